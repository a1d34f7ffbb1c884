package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AppCompat's activity (AppCompat is not served here): the checkout screen runs on a
 * plain framework activity.
 */
public class AppCompatActivity extends Activity {
}
