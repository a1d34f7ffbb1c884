package retrofit2;

import java.lang.reflect.Type;

/**
 * Stand-in for Retrofit's call adapter, here only its factory.
 */
public interface CallAdapter {
    /**
     * For a service method's return type it gives the body type, or null when it does not take
     * that return type, and adapts the call into what the method returns.
     */
    abstract class Factory {
        public Type responseType(Type returnType) {
            return null;
        }

        public Object adapt(Call<Object> call) {
            throw new UnsupportedOperationException();
        }
    }
}
