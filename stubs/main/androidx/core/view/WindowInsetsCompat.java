package androidx.core.view;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/**
 * Stand-in for AndroidX core's WindowInsetsCompat, on the framework's insets: getInsets(typeMask)
 * gives the insets of those types (1 status bars, 2 navigation bars, 4 caption bar).
 */
public final class WindowInsetsCompat {
    final WindowInsets insets;

    WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public Insets getInsets(int typeMask) {
        android.graphics.Insets bars = insets.getInsets(typeMask);
        return new Insets(bars.top, bars.bottom);
    }

    /** The inset types, as the framework numbers them. */
    public static final class Type {
        private Type() {
        }

        public static int systemBars() {
            return WindowInsets.Type.systemBars();
        }
    }
}
