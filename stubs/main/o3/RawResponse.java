package o3;

import okhttp3.Response;

/**
 * Stand-in for the HTTP client's raw response; b tells whether its code is 2xx.
 */
public final class RawResponse {
    private final Response response;

    public RawResponse(Response response) {
        this.response = response;
    }

    public boolean b() {
        return response.isSuccessful();
    }
}
