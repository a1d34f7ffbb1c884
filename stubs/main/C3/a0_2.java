package C3;

import com.mellalix.payment.kit.PWERetrofitApiService;

import E3.a_2;
import E3.c_2;
import E3.e_2;
import E3.o_2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the HTTP interface client: b() gives the kit's PWERetrofitApiService, whose calls
 * are built from the annotations of its methods and sent with the HTTP client.
 */
public final class a0_2 {
    private final OkHttpClient callFactory;
    private final HttpUrl baseUrl;
    private final List<?> converterFactories;
    private final List<?> callAdapterFactories;

    public a0_2(OkHttpClient callFactory, HttpUrl baseUrl, List<?> converterFactories, List<?> callAdapterFactories, boolean validateEagerly) {
        this.callFactory = callFactory;
        this.baseUrl = baseUrl;
        this.converterFactories = converterFactories;
        this.callAdapterFactories = callAdapterFactories;
    }

    public Object b() {
        Class<?> service = PWERetrofitApiService.class;
        return Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            Type returnType = method.getGenericReturnType();
            for (Object factory : callAdapterFactories) {
                Type bodyType = ((i_2) factory).responseType(returnType);
                if (bodyType != null) {
                    return ((i_2) factory).adapt(call(method, args, bodyType));
                }
            }
            throw new IllegalArgumentException("No call adapter for " + returnType);
        });
    }

    private h_2<Object> call(Method method, Object[] args, Type bodyType) throws IOException {
        @SuppressWarnings("unchecked")
        Converter<ResponseBody, Object> responseConverter = (Converter<ResponseBody, Object>) converter(bodyType, true);
        FormBody.Builder form = method.isAnnotationPresent(e_2.class) ? new FormBody.Builder() : null;
        RequestBody body = RequestBody.create(new byte[0]);
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        Type[] parameterTypes = method.getGenericParameterTypes();
        for (int i = 0; i < parameterAnnotations.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof c_2) {
                    form.add(((c_2) annotation).value(), String.valueOf(args[i]));
                } else if (annotation instanceof a_2) {
                    @SuppressWarnings("unchecked")
                    Converter<Object, RequestBody> requestConverter = (Converter<Object, RequestBody>) converter(parameterTypes[i], false);
                    body = requestConverter.convert(args[i]);
                }
            }
        }
        Request request = new Request.Builder()
                .url(baseUrl.resolve(method.getAnnotation(o_2.class).value()))
                .post(form != null ? form.build() : body)
                .build();

        return new h_2<Object>() {
            @Override
            public void b(k_2<Object> callback) {
                h_2<Object> self = this;
                callFactory.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFailure(self, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try (ResponseBody raw = response.body()) {
                            // Read whole here, so the callback can read it later on another thread.
                            ResponseBody buffered = ResponseBody.create(raw.bytes(), raw.contentType());
                            Object converted = response.isSuccessful() ? responseConverter.convert(buffered) : null;
                            callback.onResponse(self, new Y_2<>(response, converted));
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
        for (Object factory : converterFactories) {
            Converter.Factory converters = (Converter.Factory) factory;
            Converter<?, ?> converter = responseBody ? converters.responseBodyConverter(type) : converters.requestBodyConverter(type);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("No converter for " + type);
    }
}
