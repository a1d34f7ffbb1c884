package R2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stand-in for the Kotlin runtime's null checks (kotlin.jvm.internal.Intrinsics).
 */
public final class i_2 {
    private i_2() {
    }

    /** Checks that an expression's value is not null. */
    public static void m(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Checks that a parameter is not null. */
    public static void n(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
