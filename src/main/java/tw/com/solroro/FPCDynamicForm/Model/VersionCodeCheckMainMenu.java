/*
 * Carries a result string, three update-related strings and a nested VersionCodeCheckMenu; the
 * strings start empty while data stays null until assigned.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class VersionCodeCheckMainMenu {

    public VersionCodeCheckMainMenu()
    {
        result = "";
        storeAppURL = "";
        webDownloadAppURL = "";
        updateComment = "";
    }

    public String result;
    public String storeAppURL;
    public String webDownloadAppURL;
    public String updateComment;
    public VersionCodeCheckMenu data;
}
