package p3;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the HTTP client's duration check: b gives the kit's timeout, 60 of the unit, in
 * milliseconds.
 */
public final class c_2 {
    private static final long TIMEOUT = 60;

    private c_2() {
    }

    public static int b(TimeUnit unit) {
        return Math.toIntExact(unit.toMillis(TIMEOUT));
    }
}
