package retrofit2;

/**
 * Stand-in for Retrofit's call adapter factory for CompletableFuture return types, one of the
 * platform's extras; the kit declares none, so it takes no return type here.
 */
public final class CompletableFutureCallAdapterFactory extends CallAdapter.Factory {
    public static final CompletableFutureCallAdapterFactory INSTANCE = new CompletableFutureCallAdapterFactory();
}
