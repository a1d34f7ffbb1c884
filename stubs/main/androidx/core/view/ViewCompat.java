package androidx.core.view;

import android.view.View;

import java.util.function.BiFunction;

/**
 * Stand-in for AndroidX core's ViewCompat: setOnApplyWindowInsetsListener sets a view's
 * window-insets listener.
 */
public final class ViewCompat {
    private ViewCompat() {
    }

    public static void setOnApplyWindowInsetsListener(View view, BiFunction<View, WindowInsetsCompat, WindowInsetsCompat> listener) {
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.apply(v, new WindowInsetsCompat(insets)).insets);
    }
}
