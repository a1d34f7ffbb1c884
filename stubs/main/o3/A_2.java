package o3;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the HTTP client (OkHttp), built from the builder's settings.
 */
public final class A_2 {
    public final OkHttpClient client;

    public A_2(z_2 builder) {
        client = new OkHttpClient.Builder()
                .connectTimeout(builder.s, TimeUnit.MILLISECONDS)
                .readTimeout(builder.t, TimeUnit.MILLISECONDS)
                .build();
    }
}
