package retrofit2;

/**
 * Stand-in for Retrofit's callback.
 */
public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
