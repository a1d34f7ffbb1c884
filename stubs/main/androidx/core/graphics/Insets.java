package androidx.core.graphics;

/**
 * Stand-in for AndroidX core's insets value, with the top and bottom insets the kit reads.
 */
public final class Insets {
    public final int top;
    public final int bottom;

    public Insets(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }
}
