package H;

import android.graphics.Insets;
import android.view.WindowInsets;

import A.d_2;

/**
 * Stand-in for the support library's window insets compat; field a is its implementation, whose
 * f(typeMask) gives the insets of those types (1 status bars, 2 navigation bars, 4 caption bar).
 */
public final class w0_2 {
    public final Impl a;

    public w0_2(WindowInsets insets) {
        a = new Impl(insets);
    }

    public static final class Impl {
        final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public d_2 f(int typeMask) {
            Insets bars = insets.getInsets(typeMask);
            return new d_2(bars.top, bars.bottom);
        }
    }
}
