package C3;

import o3.RawResponse;

/**
 * Stand-in for the HTTP interface client's response: a is the raw response, b the converted body
 * (null unless the code is 2xx).
 */
public final class Y_2<T> {
    public final RawResponse a;
    public final T b;

    Y_2(RawResponse a, T b) {
        this.a = a;
        this.b = b;
    }
}
