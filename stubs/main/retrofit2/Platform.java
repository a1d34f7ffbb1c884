package retrofit2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for Retrofit's platform, here Android: hasJava8Types tells whether Java 8 types are
 * there (Android 7.0, N, on), defaultCallbackExecutor() gives the executor that runs callbacks on the main
 * thread.
 */
public final class Platform {
    private static final Platform PLATFORM = new Platform(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);

    public final boolean hasJava8Types;

    private Platform(boolean hasJava8Types) {
        this.hasJava8Types = hasJava8Types;
    }

    public static Platform get() {
        return PLATFORM;
    }

    public Executor defaultCallbackExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
