/*
 * Builds a new Retrofit instance for the given base URL on every call, using an OkHttp client with
 * 60-second connect and read timeouts. It puts Retrofit's parts together by hand: the built-in
 * converters, then ToStringConverterFactory, then Gson, plus Optional support when the platform
 * has Java 8 types. The call adapters end with the default adapter, which delivers callbacks on
 * the platform executor.
 */
package com.mellalix.payment.kit;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.BuiltInConverters;
import retrofit2.CallAdapter;
import retrofit2.CompletableFutureCallAdapterFactory;
import retrofit2.Converter;
import retrofit2.DefaultCallAdapterFactory;
import retrofit2.OptionalConverterFactory;
import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PWERetrofitclient {
    /**
     * Overwritten on every getClient call; callers use the returned instance.
     */
    private static Retrofit pwe_retrofit;

    public static Retrofit getClient(String BASE_URL) {
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        okhttpBuilder.connectTimeout(60, unit);
        okhttpBuilder.readTimeout(60, unit);

        OkHttpClient okhttpClient = okhttpBuilder.build();

        Platform platform = Platform.get();
        ArrayList<Converter.Factory> converterFactories = new ArrayList<>();
        ArrayList<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

        // Base URL must parse and end with a slash
        Objects.requireNonNull(BASE_URL, "baseUrl == null");
        HttpUrl baseUrl = HttpUrl.get(BASE_URL);
        List<String> pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        // Retrofit uses the first factory that can convert a type, so ToStringConverterFactory is
        // asked before Gson.
        converterFactories.add(new ToStringConverterFactory());
        Gson gson = new Gson();
        converterFactories.add(GsonConverterFactory.create(gson));

        // On Android this executor posts to the main thread, so enqueue callbacks can update
        // views.
        Executor callbackExecutor = platform.defaultCallbackExecutor();
        ArrayList<CallAdapter.Factory> adapterFactories = new ArrayList<>(callAdapterFactories);
        DefaultCallAdapterFactory defaultCallAdapterFactory = new DefaultCallAdapterFactory(callbackExecutor);
        // The 1 or 0 serves both as a flag and as the count of extra converters when sizing the
        // list below.
        int hasJava8Types = platform.hasJava8Types ? 1 : 0;
        adapterFactories.addAll(hasJava8Types != 0 ? Arrays.asList(new CallAdapter.Factory[]{CompletableFutureCallAdapterFactory.INSTANCE, defaultCallAdapterFactory}) : Collections.singletonList(defaultCallAdapterFactory));

        // Built-in converters first, then the added ones, then platform extras
        ArrayList<Converter.Factory> allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + hasJava8Types);
        BuiltInConverters builtInConverters = new BuiltInConverters();
        builtInConverters.checkForKotlinUnit = true;
        allConverterFactories.add(builtInConverters);
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(hasJava8Types != 0 ? Collections.singletonList(OptionalConverterFactory.INSTANCE) : Collections.emptyList());

        pwe_retrofit = new Retrofit(okhttpClient, baseUrl, Collections.unmodifiableList(allConverterFactories), Collections.unmodifiableList(adapterFactories), false);

        return pwe_retrofit;
    }
}
