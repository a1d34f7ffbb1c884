package C3;

/**
 * Stand-in for the platform's extra call adapter factory, for CompletableFuture return types; the
 * kit declares none, so it takes no return type here.
 */
public final class o_2 extends i_2 {
    public static final o_2 a = new o_2();
}
