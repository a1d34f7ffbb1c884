package retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Stand-in for Retrofit: create(service) gives an implementation of the service interface, whose
 * calls are built from the annotations of its methods and sent with the HTTP client.
 */
public final class Retrofit {
    private final OkHttpClient callFactory;
    private final HttpUrl baseUrl;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> callAdapterFactories;

    /**
     * validateEagerly is ignored here; Retrofit, when it is true, checks every service method as
     * create runs.
     */
    public Retrofit(OkHttpClient callFactory, HttpUrl baseUrl, List<Converter.Factory> converterFactories, List<CallAdapter.Factory> callAdapterFactories, boolean validateEagerly) {
        this.callFactory = callFactory;
        this.baseUrl = baseUrl;
        this.converterFactories = converterFactories;
        this.callAdapterFactories = callAdapterFactories;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        // Every method, Object's too, goes through this handler; Retrofit answers those itself and
        // calls default methods directly.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            Type returnType = method.getGenericReturnType();
            for (CallAdapter.Factory factory : callAdapterFactories) {
                Type bodyType = factory.responseType(returnType);
                if (bodyType != null) {
                    return factory.adapt(call(method, args, bodyType));
                }
            }
            throw new IllegalArgumentException("No call adapter for " + returnType);
        });
    }

    private Call<Object> call(Method method, Object[] args, Type bodyType) throws IOException {
        @SuppressWarnings("unchecked")
        Converter<ResponseBody, Object> responseConverter = (Converter<ResponseBody, Object>) converter(bodyType, true);
        FormBody.Builder form = method.isAnnotationPresent(FormUrlEncoded.class) ? new FormBody.Builder() : null;
        RequestBody body = RequestBody.create(new byte[0]);
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        Type[] parameterTypes = method.getGenericParameterTypes();
        for (int i = 0; i < parameterAnnotations.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Field) {
                    // A null argument is sent as the text null, where Retrofit leaves a null
                    // @Field out.
                    form.add(((Field) annotation).value(), String.valueOf(args[i]));
                } else if (annotation instanceof Body) {
                    @SuppressWarnings("unchecked")
                    Converter<Object, RequestBody> requestConverter = (Converter<Object, RequestBody>) converter(parameterTypes[i], false);
                    body = requestConverter.convert(args[i]);
                }
            }
        }
        // The request is built as the method is called, where Retrofit builds it when the call
        // runs, and a second enqueue is allowed, where Retrofit throws.
        Request request = new Request.Builder()
                .url(baseUrl.resolve(method.getAnnotation(POST.class).value()))
                .post(form != null ? form.build() : body)
                .build();

        return new Call<Object>() {
            @Override
            public void enqueue(Callback<Object> callback) {
                Call<Object> self = this;
                callFactory.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        callback.onFailure(self, e);
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                        try (ResponseBody raw = response.body()) {
                            // Read whole here, so the callback can read it later on another thread.
                            ResponseBody buffered = ResponseBody.create(raw.bytes(), raw.contentType());
                            Object converted = response.isSuccessful() ? responseConverter.convert(buffered) : null;
                            callback.onResponse(self, new Response<>(response, converted));
                        } catch (IOException | RuntimeException e) {
                            callback.onFailure(self, e);
                        }
                    }
                });
            }
        };
    }

    /** The first factory's converter for type: of a response body, or else of a request body. */
    private Converter<?, ?> converter(Type type, boolean responseBody) {
        for (Converter.Factory factory : converterFactories) {
            Converter<?, ?> converter = responseBody ? factory.responseBodyConverter(type) : factory.requestBodyConverter(type);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("No converter for " + type);
    }
}
