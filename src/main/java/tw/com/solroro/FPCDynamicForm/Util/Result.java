/*
 * Lists result codes that the server puts in a reply's JSON result field; API.post compares them
 * with equals to choose which callback method runs.
 */
package tw.com.solroro.FPCDynamicForm.Util;

public class Result {
    public static String SUCCESS = "SUCCESS";
    public static String NO_ACCOUNT = "NO_ACCOUNT";
    public static String ACCOUNT_DISABLED = "ACCOUNT_DISABLED";
    public static String LOGIN_FAILED = "LOGIN_FAILED";
    public static String TOKEN_EXPIRED = "TOKEN_EXPIRED";
    public static String TOKEN_INVALID = "TOKEN_INVALID";
    public static String APP_UPDATE_TIP = "APP_UPDATE_TIP";
    public static String APP_FORCE_UPDATE = "APP_FORCE_UPDATE";
}
