/*
 * Holds the form-field names sent in request bodies; API.post always adds appVersion itself, and
 * refreshToken and deviceID name the token-exchange fields.
 */
package tw.com.solroro.FPCDynamicForm.Util;

public class JSONKey {
    public static String Token = "token";

    public static String model = "model";
    public static String title = "title";
    public static String name = "name";
    public static String aid = "aid";
    public static String id = "id";
    public static String account = "account";
    public static String pushToken = "pushToken";

    public static String accessToken = "accessToken";
    public static String refreshToken = "refreshToken";
    public static String deviceID = "deviceID";
    public static String appVersion = "appVersion";

    public static String content = "content";

    public static String formId = "formId";
}
