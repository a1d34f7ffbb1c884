package D3;

import C3.Converter;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Stand-in for the HTTP interface client's JSON converter factory: it takes every type, writing
 * and reading bodies as JSON with the given Gson.
 */
public final class a_2 extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    private final Gson gson;

    public a_2(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type) {
        return body -> gson.fromJson(body.string(), type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type) {
        return value -> RequestBody.create(gson.toJson(value, type), JSON);
    }
}
