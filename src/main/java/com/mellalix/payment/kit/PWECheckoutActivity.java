/*
 * Runs a WebView checkout for an access key: onCreate checks connectivity and the intent's
 * access_key and pay_mode, then loads the gateway's pay page for that key. The page reports
 * results through the PwePayStatus JavaScript bridge. Its callbacks move to the UI thread and are
 * mapped to a result flag, the raw response and RESULT_OK or RESULT_CANCELED. Back press opens a
 * confirmation dialog whose cancel action posts a cancel request to one of two endpoints, chosen
 * by isAutoCollectKey; that reply also ends the checkout. PWEWebViewClient hands UPI links and app
 * intents to other apps, and every ending passes through sendResponseToMerchant, which sets the
 * result and finishes.
 */
package com.mellalix.payment.kit;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import datamodels.PWEStaticDataModel;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PWECheckoutActivity extends AppCompatActivity {
    /**
     * Assigned in initViews, which onCreate runs only when a connection is available.
     */
    WebView webview_pwe_payment;
    /**
     * Filled from the intent extra in getParameters; the empty default fails
     * validatePaymentParameters when no extras arrive. It is the pay page's path segment and the
     * key sent in both cancel requests.
     */
    String access_key = "";

    /**
     * Replaced by the pay_mode extra when extras exist. It must be prod, production, test or dev,
     * and getPweAPIBaseURL uses it to pick the gateway base URL.
     */
    String pay_mode = "production";

    private PWEGeneralHelper generalHelper;
    /**
     * Replaced in loadPaymentPage; sendUserCancelRequest builds its endpoint from that replaced
     * value.
     */
    String base_url = PWEStaticDataModel.REST_BASE_URL;


    /**
     * When true and the WebView has history, back navigates inside the page instead of asking to
     * cancel.
     */
    boolean isBackRedirection = false;
    /**
     * Title and text of the error dialog that onCreate shows when validatePaymentParameters fails;
     * that method sets both.
     */
    private String client_error = "", client_error_description = "";
    /**
     * upiPackageName is written when an intent URL is converted to a upi URL and is read straight
     * after in shouldOverrideUrlLoading.
     */
    private String upiPackageName = "", error_json_response = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwecoupons);

        FrameLayout frameLayout = findViewById(R.id.frame_layout);

        // Pads the root frame by the system bar insets so the WebView is not drawn under the
        // status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(frameLayout, PWECheckoutActivity::onApplyWindowInsets);

        generalHelper = new PWEGeneralHelper(this);

        String error_title, error_desc="";

        // Without a connection nothing is set up or loaded; the dialog's button reports
        // error_server_error and finishes.
        if (PWEGeneralHelper.isInternetAvailable(this)) {
            initViews();
            // Parameters must be read before validation and page loading, which both use
            // access_key and pay_mode.
            getParameters();

            // Returning true marks every console message as handled, so page console output does
            // not reach the default logging.
            webview_pwe_payment.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    return true;
                }
            });

            PWEWebViewClient pwe_webview_client = new PWEWebViewClient();
            webview_pwe_payment.setWebViewClient(pwe_webview_client);

            // The bridge is added only for a valid key and mode, so an invalid launch shows the
            // error dialog without ever exposing it.
            if (validatePaymentParameters()) {
                initializeJavaScriptInterfaces();
                loadPaymentPage(webview_pwe_payment, access_key);
            } else {
                error_title = client_error;
                error_desc = client_error_description;
                showErrorDialog(error_title, error_desc, "retry_fail_error");
            }

        } else {
            error_title = PWEStaticDataModel.SERVER_ERROR_STR;
            error_desc = PWEStaticDataModel.NO_INTERNET_CONNECTION_TEXT;
            showErrorDialog(error_title, error_desc, "error_server_error");
        }

    }

    private void addJavaScriptInterface(Object object, String name) {
        webview_pwe_payment.addJavascriptInterface(object, name);
    }

    /**
     * Auto-collect cancel: posts {access_key} as the request body to the auto-collect host. A
     * successful, non-empty reply ends the checkout as user_cancelled through
     * handleUserCancelResponse. An HTTP error or empty body only shows a toast and leaves the page
     * open.
     */
    private void autoCollectCancelRequest() {
        HashMap<String, Object> jsonparams = new HashMap<>();

        jsonparams.put("access_key", access_key);

        PWERetrofitApiService cancel_api_service = PWERetrofitclient.getClient(PWEStaticDataModel.AUTOCOLLECT_BASE_URL).create(PWERetrofitApiService.class);

        Call<ResponseBody> cancel_handler = cancel_api_service.autoCollectCancelRequest(jsonparams);

        cancel_handler.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        try {
                            String body = null;
                            // string() reads the whole body once; an IOException is logged and the
                            // checkout stays open.
                            body = responseBody.string();
                            handleUserCancelResponse(body);
                        } catch (IOException e) {
                            Log.e("IOException", e.toString());
                        }

                    } else {
                        Toast.makeText(PWECheckoutActivity.this, "Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PWECheckoutActivity.this, "Please try again.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Exception", t.getMessage());
                // A network failure reopens the confirmation dialog titled Failed, so the user can
                // send the cancel again or go back to the page.
                showUserConfirmationDialog("Failed", "Please check your internet connection.");
            }
        });
    }

    private void disableScreenRecording() {
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception | Error ignored) {
        }
    }

    private String extractBajajUpiUrl(String url) {
        String upiUrl = "";
        try {
            if (url.startsWith("intent")) {
                int packageStartIndex = url.lastIndexOf(";package=") + 9;
                int packageEndIndex = url.lastIndexOf(";S.browser_fallback_url=");
                upiPackageName = url.substring(packageStartIndex, packageEndIndex);
                upiUrl = url.split("#Intent")[0].replace("intent", "upi");
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
            return null;
        }
        return upiUrl;
    }

    /**
     * Returns the package_name query value, or null when the URL lacks it or parsing throws.
     */
    private String extractPackageName(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter("package_name");
        } catch (Exception e) {
            Log.e("Exception", "Error extracting package name: " + e.getMessage(), e);
            return null;
        }
    }




    /**
     * Reads the success field when present, otherwise status; optString gives "" for a missing
     * key. For {"success":false} the result is "false", and for {"status":"pending"} it is
     * "pending".
     */
    private String getTransactionStatus(JSONObject result) {
        String status;
        try {
            String status_key = "status";
            String success_key = "success";
            String statusKey = !result.has(success_key) ? status_key : success_key;
            status = result.optString(statusKey);
        } catch (Exception e) {
            e.printStackTrace();
            status = "";
        }
        return status;
    }

    /**
     * Maps the page's status to a result flag and code: success and pending finish with RESULT_OK,
     * every other value with RESULT_CANCELED. Unlisted or empty statuses keep the payment_failed
     * default, and the raw response is passed on unchanged.
     */
    private void handleTransactionStatus(JSONObject result, String payment_response) {
        int result_code = RESULT_CANCELED;
        String mfs_status = "payment_failed";

        switch (getTransactionStatus(result)) {
            case "success":
                mfs_status = "payment_successfull";
                result_code = RESULT_OK;
                break;
            case "pending":
                mfs_status = "payment_pending";
                result_code = RESULT_OK;
                break;
            case "userCancelled":
            case "dropped":
                mfs_status = "user_cancelled";
                break;
            case "bounced":
                mfs_status = "trxn_not_allowed";
                break;
            // A success field of false, as read by getTransactionStatus, counts as a session
            // timeout.
            case "false":
                mfs_status = "txn_session_timeout";
                break;
        }

        sendResponseToMerchant(mfs_status, payment_response, result_code);
    }

    /**
     * With a package name the intent goes to that app only; without one, a chooser lets the user
     * pick. A failure to start, such as no app handling the scheme, is logged and the WebView
     * stays as it was.
     */
    private void handleUPIRedirection(String upi_url, String package_name) {
        try {
            Intent upi_intent = new Intent();
            upi_intent.setAction(Intent.ACTION_VIEW);
            upi_intent.setData(Uri.parse(upi_url));

            if (!TextUtils.isEmpty(package_name)) {
                upi_intent.setPackage(package_name);
                startActivity(upi_intent);
            } else {
                startActivity(Intent.createChooser(upi_intent, "Pay with..."));
            }
        } catch (Exception e) {
            Log.e("Exception :", e.toString());
        }
    }

    /**
     * For keys that are not auto-collect, the response is unwrapped to its final_response, which
     * becomes "" if the field is missing. A body that isn't JSON is passed on as raw text.
     */
    private void handleUserCancelResponse(String responseBody) {
        // Auto-collect replies are forwarded exactly as received.
        boolean auto_collect = PWEGeneralHelper.isAutoCollectKey(access_key);

        if (!auto_collect) {
            try {
                JSONObject responseJson = new JSONObject(responseBody);
                responseBody = responseJson.optString("final_response", "");
            } catch (JSONException e) {
                Log.e("JSONException", "Error parsing responseJson", e);
            }
        }

        sendResponseToMerchant("user_cancelled", responseBody, RESULT_CANCELED);
    }

    /**
     * JavaScript must be on for the page and the PwePayStatus bridge to work. Long presses are
     * consumed, so no text selection or context menu appears.
     */
    private void initViews() {
        webview_pwe_payment = findViewById(R.id.webview_pwe_payment);
        WebSettings webSettings = webview_pwe_payment.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        webview_pwe_payment.setHapticFeedbackEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview_pwe_payment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void initializeJavaScriptInterfaces() {
        addJavaScriptInterface(new PWEPaymentStatus(), "PwePayStatus");
    }

    /**
     * True when the WebView shows a page from base_url's origin; the status bridge acts only then,
     * so a page the checkout navigated on to cannot report a result. Runs on the UI thread.
     */
    private boolean isGatewayPage() {
        // String.valueOf turns a null URL into "null". That parses with no scheme, so it does not
        // match a base_url that has one.
        Uri page = Uri.parse(String.valueOf(webview_pwe_payment.getUrl()));
        Uri gateway = Uri.parse(base_url);
        return TextUtils.equals(gateway.getScheme(), page.getScheme()) && TextUtils.equals(gateway.getEncodedAuthority(), page.getEncodedAuthority());
    }

    /**
     * Matches only that exact host, ignoring case; subdomains and other hosts give false.
     */
    private boolean isMellalixUrl(String urlString) {
        try {
            Uri uri = Uri.parse(urlString);
            String host = uri.getHost();
            return "mellalix.in".equalsIgnoreCase(host);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
            return false;
        }
    }


    /**
     * Sets base_url from pay_mode before building the URL, which the form cancel request and
     * isGatewayPage rely on later. The result is base_url/v2/pay/<key> with encoded
     * platform_identifier, os_version ("Android-" plus the release string) and sdk_version query
     * parameters.
     */
    private void loadPaymentPage(WebView webView, String access_key) {
        String platform_identifier = PWEGeneralHelper.identifyPlatform();

        base_url = generalHelper.getPweAPIBaseURL(pay_mode);

        String os_version = Build.VERSION.RELEASE;

        String loadurl = Uri.parse(base_url + "/v2/pay/" + access_key)
                .buildUpon()
                .appendQueryParameter("platform_identifier", platform_identifier)
                .appendQueryParameter("os_version", "Android-" + os_version)
                .appendQueryParameter("sdk_version", "v2_06_25")
                .build()
                .toString();

        webView.loadUrl(loadurl);
    }

    private void openInExternalBrowser(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            // A launch failure is rethrown as RuntimeException; the WebView client catches it and
            // lets the WebView load the URL itself.
            throw new RuntimeException("Error: " + e.getMessage());
        }
    }

    /**
     * Reads both extras only when extras exist. A missing pay_mode makes equals throw
     * NullPointerException, which the generic branch reports as unable to parse. Failures here
     * only show the dialog; onCreate still goes on to validatePaymentParameters.
     */
    private void getParameters() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                access_key = extras.getString("access_key");
                pay_mode = extras.getString("pay_mode");

                if (access_key == null || access_key.isEmpty()) {
                    throw new IllegalArgumentException("access_key is null or empty");
                }

                if (!pay_mode.equals("prod") && !pay_mode.equals("production") && !pay_mode.equals("test") && !pay_mode.equals("dev")) {
                    throw new IllegalArgumentException("Invalid pay_mode");
                }
            } catch (IllegalArgumentException e) {
                client_error_description = e.getMessage();
                showErrorDialog(client_error, client_error_description, "retry_fail_error");

            } catch (Exception | Error e) {
                client_error_description = "Unable to parse parameters: " + e.getMessage();
                showErrorDialog(client_error, client_error_description, "retry_fail_error");

            }
        }

    }

    /**
     * Left and right padding are set to 0, and the insets are returned unconsumed so child views
     * still receive them.
     */
    public static WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // System bars: the status, navigation and caption bars
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(0, bars.top, 0, bars.bottom);
        return insets;
    }

    /**
     * isNull is true for a missing key and for a JSON null, so both give defaultValue.
     */
    public static String optString(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject.isNull(key)) {
            return defaultValue;
        } else {
            return jsonObject.optString(key, defaultValue);
        }
    }

    /**
     * The launching activity receives result_code, with the flag in the result extra and the
     * response in payment_response; finish then closes this screen.
     */
    private void sendResponseToMerchant(String result_flag, String payment_response, int result_code) {
        Intent checkout_return = new Intent();
        checkout_return.putExtra("result", result_flag);
        checkout_return.putExtra("payment_response", payment_response);
        setResult(result_code, checkout_return);
        finish();
    }

    /**
     * Cancel path for keys that are not auto-collect; it sends status 1 and an empty reason. It
     * relies on base_url already being set by loadPaymentPage. The "/webservice/" suffix
     * supplies the trailing slash that getClient requires.
     */
    private void sendUserCancelRequest() {
        PWERetrofitApiService cancel_api_service = PWERetrofitclient.getClient(base_url + "/webservice/").create(PWERetrofitApiService.class);

        Call<String> cancel_handler_old = cancel_api_service.userCancelRequest(access_key, 1, "");

        cancel_handler_old.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String body = response.body();
                    if (body != null) {
                        handleUserCancelResponse(body);

                    } else {
                        Toast.makeText(PWECheckoutActivity.this, "Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PWECheckoutActivity.this, "Please try again.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("Exception", t.getMessage());
                showUserConfirmationDialog("Failed", "Please check your internet connection.");
            }
        });
    }

    /**
     * Sets the dialog title, then returns false when access_key is empty or pay_mode is not prod,
     * production, test or dev. A null access_key throws in equals and is caught as invalid.
     */
    private boolean validatePaymentParameters() {
        client_error = "Invalid Parameter";
        boolean valid = true;
        try {
            if (access_key.equals("") || access_key == null || access_key.isEmpty()) {
                valid = false;
                client_error_description = " access_key ,";
            }
        } catch (Exception | Error ignored) {
            valid = false;
            client_error_description = " access_key ,";
        }
        try {
            if (pay_mode == null || !pay_mode.equals("prod") && !pay_mode.equals("production") && !pay_mode.equals("test") && !pay_mode.equals("dev")) {
                valid = false;
                client_error_description = " pay_mode ";
            }
        } catch (Exception | Error ignored) {
            valid = false;
            client_error_description = " pay_mode ";
        }
        return valid;
    }

    @Override
    public void onBackPressed() {
        // Back moves through page history only when isBackRedirection is set; otherwise the user
        // is asked before the transaction is cancelled.
        if (isBackRedirection && webview_pwe_payment.canGoBack()) {
            webview_pwe_payment.goBack();
        } else {
            showUserConfirmationDialog("Cancel Transaction", "Are you sure you want to cancel this transaction?");
        }
    }


    /**
     * Reports {"error": title, "error_msg": desc} with RESULT_CANCELED.
     */
    public void sendFailedResponseMerchant(String error_title, String error_desc, String result_status) {
        // A failed put is ignored, so any field it could not add is left out of the JSON.
        JSONObject failed_response = new JSONObject();
        try {
            failed_response.put("error", error_title);
            failed_response.put("error_msg", error_desc);
        } catch (JSONException ignored) {
        }

        sendResponseToMerchant(result_status, failed_response.toString(), RESULT_CANCELED);
    }

    /**
     * result_code is a result flag string, not an Activity result code; the button passes it to
     * sendFailedResponseMerchant, which always uses RESULT_CANCELED. The cancel view is hidden but
     * keeps its space. If the dialog cannot be shown, the failure is reported at once as
     * error_server_error.
     */
    public void showErrorDialog(String error_title, String error_desc, String result_code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View alert_layout = inflater.inflate(R.layout.pwe_error_dialog, null);
        builder.setView(alert_layout);
        builder.setCancelable(false);

        AlertDialog alertDialog;

        TextView textAlertError = alert_layout.findViewById(R.id.text_error_title);
        TextView textAlertErrorDesc = alert_layout.findViewById(R.id.text_error_desc);
        Button btnAlertOk = alert_layout.findViewById(R.id.btn_alert_ok);
        TextView btnAlertCancel = alert_layout.findViewById(R.id.btn_alert_cancel);

        btnAlertOk.setText("Try Again");

        btnAlertCancel.setVisibility(View.INVISIBLE);

        try {
            alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception ignored) {
            sendFailedResponseMerchant(PWEStaticDataModel.SERVER_ERROR_STR, PWEStaticDataModel.ERROR_DESC_STR, "error_server_error");
            return;
        }

        // Reached only when show succeeded; tapping the button reports the error and ends the
        // checkout.
        textAlertError.setText(error_title);
        textAlertErrorDesc.setText(error_desc);
        btnAlertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFailedResponseMerchant(error_title, error_desc, result_code);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Keeps the checkout open unless the user taps the underlined cancel view, which sends the
     * cancel request and closes the dialog; the OK button only closes it. The cancel request's
     * reply, not this dialog, finishes the activity.
     */
    public void showUserConfirmationDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View alert_layout = inflater.inflate(R.layout.pwe_error_dialog, null);
        builder.setView(alert_layout);
        builder.setCancelable(false);

        AlertDialog userCancelAlertDialog;


        TextView textAlertError = alert_layout.findViewById(R.id.text_error_title);
        TextView textAlertErrorDesc = alert_layout.findViewById(R.id.text_error_desc);
        Button btnAlertOk = alert_layout.findViewById(R.id.btn_alert_ok);
        TextView btnAlertCancel = alert_layout.findViewById(R.id.btn_alert_cancel);

        btnAlertCancel.setPaintFlags(btnAlertCancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        try {
            userCancelAlertDialog = builder.create();
            userCancelAlertDialog.show();
        } catch (Exception Ignored) {
            sendFailedResponseMerchant(PWEStaticDataModel.SERVER_ERROR_STR, PWEStaticDataModel.ERROR_DESC_STR, "error_server_error");
            return;
        }

        textAlertError.setText(title);
        textAlertErrorDesc.setText(message);

        btnAlertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userCancelAlertDialog.dismiss();
            }
        });


        btnAlertCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Auto-collect keys cancel through the JSON endpoint, others through the form
                // endpoint at base_url.
                boolean auto_collect = PWEGeneralHelper.isAutoCollectKey(access_key);
                if (auto_collect) {
                    autoCollectCancelRequest();
                } else {
                    sendUserCancelRequest();
                }

                userCancelAlertDialog.dismiss();
            }
        });
    }


    /**
     * Page script calls these on a WebView background thread, not on the UI thread. Only the
     * gateway's own page (isGatewayPage) can end the checkout through them.
     */
    public class PWEPaymentStatus {
        @JavascriptInterface
        public void onErrorResponse(String jsonResponse) {
            // Keeps the last raw error payload on the activity.
            PWECheckoutActivity.this.error_json_response = jsonResponse;
            JSONObject jsonObject;

            try {
                jsonObject = new JSONObject(jsonResponse);

                // Only a success value of "false" reports a failure; any other payload is ignored.
                // The description gives the title and the message gives the text, each with a
                // default when missing or null.
                if (jsonObject.optString("success").equals("false")) {
                    String error_title = PWECheckoutActivity.optString(jsonObject, "description", "Transaction failed");
                    String error_desc = PWECheckoutActivity.optString(jsonObject, "message", PWEStaticDataModel.ERROR_DESC_STR);

                    // The failure is reported on the UI thread 3000 ms after this callback, if the
                    // gateway's page is still shown.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isGatewayPage()) {
                                return;
                            }
                            PWECheckoutActivity.this.sendFailedResponseMerchant(error_title, error_desc, "trxn_not_allowed");
                        }
                    }, 3000);
                }
            }
            catch (JSONException e) {
                // A payload that cannot be parsed is dropped without ending the checkout.
                e.printStackTrace();
                return;
            }
        }

        @JavascriptInterface
        public void onResponse(String response) {
            try {
                // Parsing happens on the bridge thread, so bad JSON is rejected there; the status
                // handling, which sets the result and finishes, runs on the UI thread.
                JSONObject jsonObject = new JSONObject(response);

                PWECheckoutActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isGatewayPage()) {
                            return;
                        }
                        handleTransactionStatus(jsonObject, response);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For each navigation, decides whether the WebView loads the URL (false) or another app takes
     * it (true).
     */
    public class PWEWebViewClient extends WebViewClient {
        private PWEWebViewClient() {
        }

        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            try {
                String url = webResourceRequest.getUrl().toString();

                if (PWEGeneralHelper.isNullOrEmpty(url)) {
                    Log.e("Exception", "URL is null or empty.");
                    return false;
                }

                // Pages on that host open in the external browser instead of the WebView; if that
                // fails, the WebView loads them.
                if (isMellalixUrl(url)) {
                    try {
                        openInExternalBrowser(url);
                        return true;
                    } catch (Exception e) {
                        Log.e("Exception", e.getMessage());
                        return false;
                    }
                } else if (url.startsWith("upi://")) {
                    String packageName = extractPackageName(url);
                    if (PWEGeneralHelper.isNullOrEmpty(packageName)) {
                        handleUPIRedirection(url, "");
                    } else {
                        handleUPIRedirection(url, packageName);
                    }
                    return true;
                } else if (url.contains("&package_name=")) {
                    String packageName = extractPackageName(url);
                    if (!PWEGeneralHelper.isNullOrEmpty(packageName)) {
                        handleUPIRedirection(url, packageName);
                        return true;
                    }
                    return false;
                } else if (url.startsWith("intent")) {
                    String upi_url = extractBajajUpiUrl(url);
                    if (upi_url != null) {
                        handleUPIRedirection(upi_url, upiPackageName);
                        return true;
                    }
                    Log.e("Exception", "Failed to extract UPI URL");
                }

                return false;
            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
                return false;
            }
        }
    }
}
