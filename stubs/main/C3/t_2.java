package C3;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

/**
 * Stand-in for the HTTP interface client's default call adapter factory: it takes h_2 return types
 * and reports each call's outcome through the callback executor.
 */
public final class t_2 extends i_2 {
    private final Executor callbackExecutor;

    public t_2(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public Type responseType(Type returnType) {
        if (returnType instanceof ParameterizedType && ((ParameterizedType) returnType).getRawType() == h_2.class) {
            return ((ParameterizedType) returnType).getActualTypeArguments()[0];
        }
        return null;
    }

    @Override
    public Object adapt(h_2<Object> call) {
        return new h_2<Object>() {
            @Override
            public void b(k_2<Object> callback) {
                h_2<Object> adapted = this;
                call.b(new k_2<Object>() {
                    @Override
                    public void onResponse(h_2<Object> c, Y_2<Object> response) {
                        callbackExecutor.execute(() -> callback.onResponse(adapted, response));
                    }

                    @Override
                    public void onFailure(h_2<Object> c, Throwable t) {
                        callbackExecutor.execute(() -> callback.onFailure(adapted, t));
                    }
                });
            }
        };
    }
}
