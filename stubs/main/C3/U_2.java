package C3;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for the HTTP interface client's platform, here Android: a tells whether Java 8 types
 * are there (API 24 on), a() gives the executor that runs callbacks on the main thread.
 */
public final class U_2 {
    public static final U_2 c = new U_2(Build.VERSION.SDK_INT >= 24);

    public final boolean a;

    private U_2(boolean hasJava8Types) {
        a = hasJava8Types;
    }

    public Executor a() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
