package retrofit2;

/**
 * Stand-in for Retrofit's call: enqueue sends it and reports to the callback.
 */
public interface Call<T> {
    void enqueue(Callback<T> callback);
}
