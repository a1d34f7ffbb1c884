package retrofit2;

import java.lang.reflect.Type;

import kotlin.Unit;
import okhttp3.ResponseBody;

/**
 * Stand-in for Retrofit's built-in converters: a raw body is passed on as it is; with
 * checkForKotlinUnit set, a Kotlin Unit body is read as Unit.
 */
public final class BuiltInConverters extends Converter.Factory {
    public boolean checkForKotlinUnit;

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type) {
        if (type == ResponseBody.class) {
            return body -> body;
        }
        return checkForKotlinUnit && type == Unit.class ? body -> Unit.INSTANCE : null;
    }
}
