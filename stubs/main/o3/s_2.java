package o3;

import okhttp3.HttpUrl;

/**
 * Stand-in for the HTTP client's URL builder: c parses an absolute URL (the kit gives no base), a
 * builds it. A URL that does not parse throws IllegalArgumentException.
 */
public final class s_2 {
    private HttpUrl url;

    public s_2 c(t_2 base, String input) {
        url = HttpUrl.get(input);
        return this;
    }

    public t_2 a() {
        return new t_2(url);
    }
}
