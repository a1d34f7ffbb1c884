/*
 * Drives PWECheckoutActivity through Checkout under Robolectric: each test opens it with chosen
 * extras, plays the page's script calls, links, back presses or insets, and checks the result code
 * and the result and payment_response extras it finishes with. One gateway serves the whole class,
 * and the expected page URLs begin with its address. That holds only if the gateway property named
 * that address before PWEStaticDataModel loaded, since its URLs are fixed then. Work posted by
 * HTTP callbacks is run through waitFor, and the delayed error result by moving the main looper's
 * clock.
 */
package com.mellalix.payment.kit;

import static com.mellalix.payment.kit.Checkout.cancel;
import static com.mellalix.payment.kit.Checkout.dialogText;
import static com.mellalix.payment.kit.Checkout.fromPage;
import static com.mellalix.payment.kit.Checkout.open;
import static com.mellalix.payment.kit.Checkout.payStatus;
import static com.mellalix.payment.kit.Checkout.tap;
import static com.mellalix.payment.kit.Checkout.waitFor;
import static com.mellalix.payment.kit.Checkout.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.WindowInsets;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import datamodels.PWEStaticDataModel;

import gateway.GatewayStub;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PWECheckoutActivityTest {
    /**
     * Address returned by GatewayStub.start(), the prefix of each expected page URL.
     */
    private static String gateway;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = GatewayStub.start();
    }

    /**
     * getResultIntent stays null unless a result was set, so a checkout finished without one fails
     * at data.
     */
    private static void assertResult(PWECheckoutActivity activity, int code, String result, String response) {
        assertTrue(activity.isFinishing());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(code, shadowOf(activity).getResultCode());
        assertEquals(result, data.getStringExtra("result"));
        assertEquals(response, data.getStringExtra("payment_response"));
    }

    @Test
    public void opensThePaymentPageOfEachPayMode() {
        // Maps each accepted pay mode to the host whose base URL it should load; any mode but test
        // and dev gets REST_BASE_URL.
        Map<String, String> hosts = Map.of("production", "pay", "test", "testpay", "dev", "devpay");
        hosts.forEach((payMode, host) -> {
            WebView webView = webView(open("KEY1", payMode));
            // For production this traces to gateway + "/pay.mellalix.in", as gatewayURL joins base
            // and host, then the key path; platform_identifier is android because neither Flutter
            // nor React Native classes are on the test class path.
            assertEquals(gateway + "/" + host + ".mellalix.in/v2/pay/KEY1?platform_identifier=android&os_version=Android-"
                    + Uri.encode(Build.VERSION.RELEASE) + "&sdk_version=v2_06_25", shadowOf(webView).getLastLoadedUrl());
            // Each opened page gets the PwePayStatus bridge the page's script calls.
            assertNotNull(shadowOf(webView).getJavascriptInterface("PwePayStatus"));
        });
    }

    @Test
    public void badExtrasHandBackRetryFailError() {
        // An empty key is rejected before any page loads, and error_msg names the rejected extra.
        PWECheckoutActivity noKey = open("", "test");
        assertEquals("Invalid Parameter", dialogText(R.id.text_error_title));
        tap(R.id.btn_alert_ok);
        assertResult(noKey, Activity.RESULT_CANCELED, "retry_fail_error", "{\"error\":\"Invalid Parameter\",\"error_msg\":\" access_key ,\"}");

        // live is not an accepted pay mode, so error_msg names pay_mode and no URL is ever loaded.
        PWECheckoutActivity badMode = open("KEY1", "live");
        tap(R.id.btn_alert_ok);
        assertResult(badMode, Activity.RESULT_CANCELED, "retry_fail_error", "{\"error\":\"Invalid Parameter\",\"error_msg\":\" pay_mode \"}");
        assertNull(shadowOf(webView(badMode)).getLastLoadedUrl());
    }

    @Test
    public void offlineHandsBackServerError() {
        // With no active network isInternetAvailable gives false, so the no-connection text is
        // shown instead of a page.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PWECheckoutActivity activity = open("KEY1", "test");
        assertEquals(PWEStaticDataModel.NO_INTERNET_CONNECTION_TEXT, dialogText(R.id.text_error_desc));
        tap(R.id.btn_alert_ok);
        assertResult(activity, Activity.RESULT_CANCELED, "error_server_error", "{\"error\":\"" + PWEStaticDataModel.SERVER_ERROR_STR
                + "\",\"error_msg\":\"" + PWEStaticDataModel.NO_INTERNET_CONNECTION_TEXT + "\"}");
    }

    @Test
    public void pageResponseHandsBackItsStatus() throws Exception {
        // Each row pairs a page response with its expected result; the fifth shows that success
        // false outranks status success, and the last that an unlisted status counts as a failure.
        String[][] cases = {
                {"{\"status\":\"success\"}", "payment_successfull"},
                {"{\"status\":\"pending\"}", "payment_pending"},
                {"{\"status\":\"userCancelled\"}", "user_cancelled"},
                {"{\"status\":\"bounced\"}", "trxn_not_allowed"},
                {"{\"success\":false,\"status\":\"success\"}", "txn_session_timeout"},
                {"{\"status\":\"failure\"}", "payment_failed"},
        };
        for (String[] c : cases) {
            PWECheckoutActivity activity = open("KEY1", "test");
            PWECheckoutActivity.PWEPaymentStatus page = payStatus(activity);
            fromPage(() -> page.onResponse(c[0]));
            // Only success and pending hand back RESULT_OK.
            int code = c[1].equals("payment_successfull") || c[1].equals("payment_pending") ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
            // The page's JSON comes back unchanged as payment_response.
            assertResult(activity, code, c[1], c[0]);
        }

        PWECheckoutActivity elsewhere = open("KEY1", "test");
        PWECheckoutActivity.PWEPaymentStatus foreignPage = payStatus(elsewhere);
        // Once the WebView shows another site, that page's calls are ignored: both calls run and
        // the clock passes the error delay, yet the activity stays open.
        webView(elsewhere).loadUrl("https://shop.example/pay");
        fromPage(() -> foreignPage.onResponse("{\"status\":\"success\"}"));
        fromPage(() -> foreignPage.onErrorResponse("{\"success\":\"false\"}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(elsewhere.isFinishing());
    }

    @Test
    public void pageErrorHandsBackTrxnNotAllowedThreeSecondsLater() throws Exception {
        PWECheckoutActivity declined = open("KEY1", "test");
        PWECheckoutActivity.PWEPaymentStatus page = payStatus(declined);
        fromPage(() -> page.onErrorResponse("{\"success\":\"false\",\"description\":\"Card declined\",\"message\":\"Limit exceeded\"}"));
        // The error result is posted three seconds later: at 2999 ms it has not run, and one more
        // millisecond runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertFalse(declined.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // description and message become error and error_msg.
        assertResult(declined, Activity.RESULT_CANCELED, "trxn_not_allowed", "{\"error\":\"Card declined\",\"error_msg\":\"Limit exceeded\"}");

        PWECheckoutActivity bare = open("KEY1", "test");
        PWECheckoutActivity.PWEPaymentStatus barePage = payStatus(bare);
        // success as a boolean counts like the string, and with no description and no message the
        // texts Transaction failed and ERROR_DESC_STR are used.
        fromPage(() -> barePage.onErrorResponse("{\"success\":false,\"description\":null}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertResult(bare, Activity.RESULT_CANCELED, "trxn_not_allowed",
                "{\"error\":\"Transaction failed\",\"error_msg\":\"" + PWEStaticDataModel.ERROR_DESC_STR + "\"}");

        PWECheckoutActivity other = open("KEY1", "test");
        PWECheckoutActivity.PWEPaymentStatus otherPage = payStatus(other);
        // success true is no error, so nothing is handed back.
        fromPage(() -> otherPage.onErrorResponse("{\"success\":\"true\",\"description\":\"Card declined\"}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(other.isFinishing());
    }

    @Test
    public void pageLinksGoToTheBrowserOrAPaymentApp() {
        PWECheckoutActivity activity = open("KEY1", "test");
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // This help link goes to the browser as an ACTION_VIEW intent, and true keeps the WebView
        // from loading it.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://mellalix.in/help")));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://mellalix.in/help", browser.getDataString());

        // A package_name query parameter aims the intent at that app.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("upi://pay?pa=shop@bank&package_name=com.upi.app")));
        assertEquals("com.upi.app", shadowOf(activity).getNextStartedActivity().getPackage());

        // Without package_name a upi link goes through a chooser wrapping an intent with the same
        // URI.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("upi://pay?pa=shop@bank")));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("upi://pay?pa=shop@bank", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getDataString());

        // package_name is read on https links too.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://bank.example/pay?a=1&package_name=com.bank.app")));
        assertEquals("com.bank.app", shadowOf(activity).getNextStartedActivity().getPackage());

        assertTrue(client.shouldOverrideUrlLoading(webView,
                request("intent://pay?pa=shop@bank#Intent;scheme=upi;package=com.upi.app;S.browser_fallback_url=https%3A%2F%2Fbank.example;end")));
        Intent upi = shadowOf(activity).getNextStartedActivity();
        assertEquals("upi://pay?pa=shop@bank", upi.getDataString());
        assertEquals("com.upi.app", upi.getPackage());

        // A pay.mellalix.in link returns false, so the WebView loads it and no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://pay.mellalix.in/v2/next")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void systemBarInsetsPadTheFrame() {
        FrameLayout frame = open("KEY1", "test").findViewById(R.id.frame_layout);
        // Only system bars pad the frame: the 300 keyboard inset is left out, so the bottom is 40.
        frame.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 30, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 40))
                .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 300))
                .build());
        assertEquals(30, frame.getPaddingTop());
        assertEquals(40, frame.getPaddingBottom());
    }

    @Test
    public void cancellingHandsBackTheGatewaysFinalResponse() throws Exception {
        PWECheckoutActivity activity = open("KEY1", "test");
        // Back only asks; OK on Cancel Transaction leaves the payment running.
        activity.onBackPressed();
        assertEquals("Cancel Transaction", dialogText(R.id.text_error_title));
        tap(R.id.btn_alert_ok);
        assertFalse(activity.isFinishing());

        // cancel presses back again and taps the cancel link, which sends the cancel over HTTP.
        cancel(activity);
        waitFor(activity::isFinishing);
        // For a plain key the gateway's answer, with an empty cancellation_reason, becomes
        // payment_response.
        assertResult(activity, Activity.RESULT_CANCELED, "user_cancelled",
                "{\"access_key\":\"KEY1\",\"type\":\"payment\",\"status\":\"userCancelled\",\"cancellation_reason\":\"\"}");
    }

    @Test
    public void cancellingAnAutoCollectKeyHandsBackTheRawAnswer() throws Exception {
        // The AC_ prefix makes this an auto-collect key, so the answer's type is auto_collect and
        // it carries no cancellation_reason.
        PWECheckoutActivity activity = open("AC_KEY1", "test");
        cancel(activity);
        waitFor(activity::isFinishing);
        assertResult(activity, Activity.RESULT_CANCELED, "user_cancelled",
                "{\"access_key\":\"AC_KEY1\",\"type\":\"auto_collect\",\"status\":\"userCancelled\"}");
    }

    @Test
    public void refusedOrUnreachableCancelKeepsTheCheckoutOpen() throws Exception {
        // With an empty key the gateway refuses the cancel; a toast appears and the checkout stays
        // open.
        PWECheckoutActivity refused = open("", "test");
        cancel(refused);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());

        PWECheckoutActivity unreachable = open("KEY1", "test");
        // The port is bound and closed at once, leaving a loopback address with nothing listening,
        // so the cancel fails to connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            unreachable.base_url = "http://127.0.0.1:" + closed.getLocalPort();
        }
        cancel(unreachable);
        // A connection failure shows a Failed dialog rather than finishing.
        waitFor(() -> "Failed".equals(dialogText(R.id.text_error_title)));
        assertEquals("Failed", dialogText(R.id.text_error_title));
        assertFalse(unreachable.isFinishing());
    }

    @Test
    public void clientNeedsABaseUrlEndingInSlash() {
        // A base without a trailing slash would lose its last segment when a relative path is
        // resolved against it, so getClient refuses it.
        assertThrows(IllegalArgumentException.class, () -> PWERetrofitclient.getClient(gateway + "/pay.mellalix.in/webservice"));
    }

    /** A link the page follows; the kit reads only its URL. */
    private static WebResourceRequest request(String url) {
        // Every method returns the parsed Uri, right only for getUrl; a call to a boolean method
        // such as isForMainFrame would throw ClassCastException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }
}
