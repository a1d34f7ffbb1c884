package C3;

import java.lang.reflect.Type;

/**
 * Stand-in for the HTTP interface client's call adapter factory: for a service method's return
 * type it gives the body type, or null when it does not take that return type, and adapts the call
 * into what the method returns.
 */
public abstract class i_2 {
    public Type responseType(Type returnType) {
        return null;
    }

    public Object adapt(h_2<Object> call) {
        throw new UnsupportedOperationException();
    }
}
