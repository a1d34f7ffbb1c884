package retrofit2;

/**
 * Stand-in for Retrofit's response: the raw response and the converted body (null unless the code
 * is 2xx).
 */
public final class Response<T> {
    private final okhttp3.Response rawResponse;
    private final T body;

    Response(okhttp3.Response rawResponse, T body) {
        this.rawResponse = rawResponse;
        this.body = body;
    }

    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }

    public T body() {
        return body;
    }
}
