package o3;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * Stand-in for the HTTP client's URL; g is its path segments, "" last when it ends in "/".
 */
public final class t_2 {
    public final HttpUrl url;
    public final List<String> g;

    t_2(HttpUrl url) {
        this.url = url;
        g = url.pathSegments();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
