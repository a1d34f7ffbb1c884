package retrofit2.converter.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Stand-in for Retrofit's Gson converter factory: it takes every type, writing
 * and reading bodies as JSON with the given Gson.
 */
public final class GsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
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
