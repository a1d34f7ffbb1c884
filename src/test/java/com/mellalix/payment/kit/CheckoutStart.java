/*
 * Opens the checkout once under Robolectric with the GatewayStub server running, taking the key,
 * pay mode and page event from system properties. It then settles any open dialog and prints the
 * toast and the result handed back.
 */
package com.mellalix.payment.kit;

import static com.mellalix.payment.kit.Checkout.dialog;
import static com.mellalix.payment.kit.Checkout.dialogText;
import static com.mellalix.payment.kit.Checkout.fromPage;
import static com.mellalix.payment.kit.Checkout.payStatus;
import static com.mellalix.payment.kit.Checkout.tap;
import static com.mellalix.payment.kit.Checkout.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import gateway.GatewayStub;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the checkout as a merchant's app does, on the Android host, with the gateway stand-in on
 * loopback; see the README. It prints what the screen shows and the result it hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutStart {
    @Test
    public void start() throws Exception {
        System.out.println("Gateway stand-in: " + GatewayStub.start());
        PWECheckoutActivity activity = Checkout.open(System.getProperty("access_key"), System.getProperty("pay_mode"));
        System.out.println("Page loaded: " + shadowOf(Checkout.webView(activity)).getLastLoadedUrl());

        String response = System.getProperty("on_response");
        String error = System.getProperty("on_error");
        // Only the first of on_response, on_error and cancel that is set is acted on; with none
        // set, the run only reports the opened page.
        if (response != null) {
            fromPage(() -> payStatus(activity).onResponse(response));
        } else if (error != null) {
            fromPage(() -> payStatus(activity).onErrorResponse(error));
            // onErrorResponse hands its result back three seconds later, so the main looper's
            // clock is moved on by that much.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        } else if (System.getProperty("cancel") != null) {
            activity.onBackPressed();
            printDialog();
            System.out.println("Tapping the cancel link");
            tap(R.id.btn_alert_cancel);
            // The wait covers the three outcomes the tests see for a cancel: accepted finishes,
            // refused shows a toast, unreachable shows a Failed dialog.
            waitFor(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null || dialog().isShowing());
        }
        if (!activity.isFinishing() && dialog() != null && dialog().isShowing()) {
            printDialog();
            // A Failed dialog is only printed. Any other dialog gets OK tapped: for Invalid
            // Parameter or no connection that hands a result back, for Cancel Transaction it keeps
            // the checkout open.
            if (!"Failed".equals(dialogText(R.id.text_error_title))) {
                System.out.println("Tapping its button");
                tap(R.id.btn_alert_ok);
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (activity.isFinishing()) {
            Intent data = shadowOf(activity).getResultIntent();
            System.out.println("Result code: " + shadowOf(activity).getResultCode());
            System.out.println("result: " + data.getStringExtra("result"));
            System.out.println("payment_response: " + data.getStringExtra("payment_response"));
        } else {
            System.out.println("The checkout is still open.");
        }
    }

    /**
     * With no dialog, both parts print as null.
     */
    private static void printDialog() {
        System.out.println("Dialog: " + dialogText(R.id.text_error_title) + " | " + dialogText(R.id.text_error_desc));
    }
}
