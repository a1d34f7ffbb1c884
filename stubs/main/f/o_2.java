package f;

import android.app.Activity;

/**
 * Stand-in for the support library's compat activity (AppCompat is not served here): the checkout
 * screen runs on a plain framework activity.
 */
public class o_2 extends Activity {
}
