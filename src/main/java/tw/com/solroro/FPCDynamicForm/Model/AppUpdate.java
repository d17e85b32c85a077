/*
 * Extends BaseJson with three update-related strings, each set to an empty string by the
 * constructor, so a fresh instance holds no nulls.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class AppUpdate extends BaseJson {

    public AppUpdate() {
        storeAppURL = "";
        webDownloadAppURL = "";
        updateComment = "";
    }

    public String storeAppURL;
    public String webDownloadAppURL;
    public String updateComment;
}
