/*
 * Holds a single integer version code, starting at 0.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class VersionCodeCheckMenu {
    public VersionCodeCheckMenu()
    {
        versionCode = 0;
    }

    public int versionCode;
}
