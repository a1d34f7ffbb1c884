package retrofit2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

/**
 * Stand-in for Retrofit's default call adapter factory: it takes Call return types and reports
 * each call's outcome through the callback executor.
 */
public final class DefaultCallAdapterFactory extends CallAdapter.Factory {
    private final Executor callbackExecutor;

    public DefaultCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public Type responseType(Type returnType) {
        // A raw Call return type gives null here, where Retrofit throws; Retrofit also reads
        // Call<? extends Foo> as Foo.
        if (returnType instanceof ParameterizedType && ((ParameterizedType) returnType).getRawType() == Call.class) {
            return ((ParameterizedType) returnType).getActualTypeArguments()[0];
        }
        return null;
    }

    @Override
    public Object adapt(Call<Object> call) {
        return new Call<Object>() {
            @Override
            public void enqueue(Callback<Object> callback) {
                Call<Object> adapted = this;
                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> c, Response<Object> response) {
                        callbackExecutor.execute(() -> callback.onResponse(adapted, response));
                    }

                    @Override
                    public void onFailure(Call<Object> c, Throwable t) {
                        callbackExecutor.execute(() -> callback.onFailure(adapted, t));
                    }
                });
            }
        };
    }
}
