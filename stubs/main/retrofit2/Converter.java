package retrofit2;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Stand-in for Retrofit's converter, which turns a body into a value or back.
 */
public interface Converter<F, T> {
    T convert(F value) throws IOException;

    /** Makes the converters of the types it takes, and null for the others. */
    abstract class Factory {
        public Converter<ResponseBody, ?> responseBodyConverter(Type type) {
            return null;
        }

        public Converter<?, RequestBody> requestBodyConverter(Type type) {
            return null;
        }
    }
}
