package A;

/**
 * Stand-in for the support library's insets value: b is the top inset, d the bottom one.
 */
public final class d_2 {
    public final int b;
    public final int d;

    public d_2(int top, int bottom) {
        b = top;
        d = bottom;
    }
}
