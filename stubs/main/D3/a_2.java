package D3;

import C3.Converter;

import h2.m_2;

import java.lang.reflect.Type;

import o3.K_2;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Stand-in for the HTTP interface client's JSON converter factory: it takes every type, writing
 * and reading bodies as JSON with the given Gson.
 */
public final class a_2 extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    private final m_2 gson;

    public a_2(m_2 gson) {
        this.gson = gson;
    }

    @Override
    public Converter<K_2, ?> responseBodyConverter(Type type) {
        return body -> gson.gson.fromJson(body.l(), type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type) {
        return value -> RequestBody.create(gson.gson.toJson(value, type), JSON);
    }
}
