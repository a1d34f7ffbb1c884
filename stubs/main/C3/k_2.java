package C3;

/**
 * Stand-in for the HTTP interface client's callback.
 */
public interface k_2<T> {
    void onResponse(h_2<T> call, Y_2<T> response);

    void onFailure(h_2<T> call, Throwable t);
}
