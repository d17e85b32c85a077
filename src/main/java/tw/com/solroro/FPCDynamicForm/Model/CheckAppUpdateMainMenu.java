/*
 * Carries a result string and three update-related strings at the top level, with no nested data
 * object; the constructor sets all four to empty strings.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class CheckAppUpdateMainMenu {
    public CheckAppUpdateMainMenu() {
        result = "";
        storeAppURL = "";
        webDownloadAppURL = "";
        updateComment = "";
    }

    public String result;
    public String storeAppURL;
    public String webDownloadAppURL;
    public String updateComment;
}
