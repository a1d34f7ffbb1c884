package o3;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Stand-in for the HTTP client's response body; l reads it as text.
 */
public final class K_2 {
    private final ResponseBody body;

    public K_2(ResponseBody body) {
        this.body = body;
    }

    public String l() throws IOException {
        return body.string();
    }
}
