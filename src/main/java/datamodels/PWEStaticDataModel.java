package datamodels;

/**
 * The gateway's addresses and the texts the checkout shows and sends back.
 */
public class PWEStaticDataModel {
    /**
     * System property that points every gateway URL at another base, such as a stand-in on
     * loopback: https://H becomes base + "/" + H. It is read when this class loads.
     */
    public static final String GATEWAY_PROPERTY = "mellalix.gateway";

    public static final String REST_BASE_URL = gatewayURL("pay.mellalix.in");
    public static final String TEST_BASE_URL = gatewayURL("testpay.mellalix.in");
    public static final String DEV_BASE_URL = gatewayURL("devpay.mellalix.in");
    public static final String AUTOCOLLECT_BASE_URL = gatewayURL("autocollect.mellalix.in") + "/";

    public static final String SERVER_ERROR_STR = "Server Error";
    public static final String NO_INTERNET_CONNECTION_TEXT = "No internet connection. Please check your network and try again.";
    public static final String ERROR_DESC_STR = "Something went wrong. Please try again.";

    private static String gatewayURL(String host) {
        String base = System.getProperty(GATEWAY_PROPERTY);
        return base == null || base.isEmpty() ? "https://" + host : base + "/" + host;
    }
}
