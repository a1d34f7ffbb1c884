package C3;

import okhttp3.Response;

/**
 * Stand-in for the HTTP interface client's response: a is the raw response, b the converted body
 * (null unless the code is 2xx).
 */
public final class Y_2<T> {
    public final Response a;
    public final T b;

    Y_2(Response a, T b) {
        this.a = a;
        this.b = b;
    }
}
