package com.mellalix.payment.kit;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the checkout as a merchant's app, its page and its user do: for the tests and the start. */
final class Checkout {
    private Checkout() {
    }

    /** Starts the checkout with the extras a merchant passes; a null extra is left out. */
    static PWECheckoutActivity open(String accessKey, String payMode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PWECheckoutActivity.class);
        if (accessKey != null) {
            intent.putExtra("access_key", accessKey);
        }
        if (payMode != null) {
            intent.putExtra("pay_mode", payMode);
        }
        return Robolectric.buildActivity(PWECheckoutActivity.class, intent).setup().get();
    }

    static WebView webView(PWECheckoutActivity activity) {
        return activity.findViewById(R.id.webview_pwe_payment);
    }

    static PWECheckoutActivity.PWEPaymentStatus payStatus(PWECheckoutActivity activity) {
        return (PWECheckoutActivity.PWEPaymentStatus) shadowOf(webView(activity)).getJavascriptInterface("PwePayStatus");
    }

    /** Runs a call of the page's script on a thread of its own, as the WebView does. */
    static void fromPage(Runnable call) throws InterruptedException {
        Thread page = new Thread(call);
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String dialogText(int id) {
        return dialog() == null ? null : ((TextView) dialog().findViewById(id)).getText().toString();
    }

    static void tap(int id) {
        dialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses back and taps the cancel link of the dialog that asks. */
    static void cancel(PWECheckoutActivity activity) {
        activity.onBackPressed();
        tap(R.id.btn_alert_cancel);
    }

    /** Lets the main thread run what the HTTP callbacks post until done, for five seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
