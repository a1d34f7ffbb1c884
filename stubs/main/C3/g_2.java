package C3;

import java.lang.reflect.Type;

import kotlin.Unit;
import o3.K_2;

/**
 * Stand-in for the HTTP interface client's built-in converters: a raw body is passed on as it is;
 * with a set, a Kotlin Unit body is read as Unit.
 */
public final class g_2 extends Converter.Factory {
    public boolean a;

    @Override
    public Converter<K_2, ?> responseBodyConverter(Type type) {
        if (type == K_2.class) {
            return body -> body;
        }
        return a && type == Unit.class ? body -> Unit.INSTANCE : null;
    }
}
