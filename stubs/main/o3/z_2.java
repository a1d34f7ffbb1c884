package o3;

/**
 * Stand-in for the HTTP client's builder (OkHttp): s is the connect timeout and t the read
 * timeout, in milliseconds.
 */
public final class z_2 {
    public int s = 10_000;
    public int t = 10_000;
}
