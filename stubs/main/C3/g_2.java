package C3;

import java.lang.reflect.Type;

import kotlin.Unit;
import okhttp3.ResponseBody;

/**
 * Stand-in for the HTTP interface client's built-in converters: a raw body is passed on as it is;
 * with a set, a Kotlin Unit body is read as Unit.
 */
public final class g_2 extends Converter.Factory {
    public boolean a;

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type) {
        if (type == ResponseBody.class) {
            return body -> body;
        }
        return a && type == Unit.class ? body -> Unit.INSTANCE : null;
    }
}
