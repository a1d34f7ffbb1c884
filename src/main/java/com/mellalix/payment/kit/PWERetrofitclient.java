package com.mellalix.payment.kit;

import C3.G_2;
import C3.U_2;
import C3.a0_2;
import C3.g_2;
import C3.o_2;

import D3.a_2;

import R2.i_2;

import h2.m_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import o3.A_2;
import o3.s_2;
import o3.t_2;
import o3.z_2;

import p3.c_2;

public class PWERetrofitclient {
    private static a0_2 pwe_retrofit;

    /**
     * A fresh client is built on every call; the static field only holds the most recent one.
     */
    public static a0_2 getClient(String BASE_URL) {
        z_2 okhttp_Client = new z_2();
        TimeUnit unit = TimeUnit.SECONDS;
        i_2.n(unit, "unit");
        okhttp_Client.s = c_2.b(unit);
        okhttp_Client.t = c_2.b(unit);

        A_2 build = new A_2(okhttp_Client);

        U_2 platform = U_2.c;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();

        // Base URL must parse and end with a slash
        Objects.requireNonNull(BASE_URL, "baseUrl == null");
        s_2 urlBuilder = new s_2();
        urlBuilder.c(null, BASE_URL);
        t_2 baseUrl = urlBuilder.a();
        List pathSegments = baseUrl.g;
        // Example: ".../webservice/" ends in an empty segment and passes; ".../webservice" ends in
        // "webservice" and throws.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        // Added ahead of the other converter, so it is offered each type first.
        converterFactories.add(new ToStringConverterFactory());
        m_2 gson = new m_2();
        converterFactories.add(new a_2(gson));

        Executor callbackExecutor = platform.a();
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        C3.t_2 defaultCallAdapterFactory = new C3.t_2(callbackExecutor);
        int hasJava8Types = platform.a ? 1 : 0;
        // With the flag set, one extra adapter factory goes ahead of the default; otherwise only
        // the default is used.
        adapterFactories.addAll(hasJava8Types != 0 ? Arrays.asList(new C3.i_2[]{o_2.a, defaultCallAdapterFactory}) : Collections.singletonList(defaultCallAdapterFactory));

        // Built-in converters first, then the added ones, then platform extras
        ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + hasJava8Types);
        // Capacity example with the flag set: 2 added factories + 1 built-in + 1 extra = 4 slots.
        g_2 builtInConverters = new g_2();
        builtInConverters.a = true;
        allConverterFactories.add(builtInConverters);
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(hasJava8Types != 0 ? Collections.singletonList(G_2.a) : Collections.emptyList());

        pwe_retrofit = new a0_2(build, baseUrl, Collections.unmodifiableList(allConverterFactories), Collections.unmodifiableList(adapterFactories), false);

        return pwe_retrofit;
    }
}
