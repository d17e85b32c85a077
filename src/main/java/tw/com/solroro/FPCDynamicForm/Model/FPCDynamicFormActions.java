/*
 * Describes one action by its type, title and URL, all three starting as empty strings.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class FPCDynamicFormActions
{
    public FPCDynamicFormActions()
    {
        actionType = "";
        title = "";
        url = "";
    }
    public String actionType;
    public String title;
    public String url;
}
