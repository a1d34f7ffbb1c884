package C3;

/**
 * Stand-in for the HTTP interface client's call: b sends it and reports to the callback.
 */
public interface h_2<T> {
    void b(k_2<T> callback);
}
