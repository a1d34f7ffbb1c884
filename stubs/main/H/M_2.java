package H;

import android.view.View;

import java.util.function.BiFunction;

/**
 * Stand-in for the support library's view compat helper: u sets a view's window-insets listener.
 */
public final class M_2 {
    private M_2() {
    }

    public static void u(View view, BiFunction<View, w0_2, w0_2> listener) {
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.apply(v, new w0_2(insets)).a.insets);
    }
}
