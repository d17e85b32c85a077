/*
 * Describes one attached file by type, title and URL, each defaulting to an empty string.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class FPCDynamicFormDynamicfileList
{
    public FPCDynamicFormDynamicfileList()
    {
        type = "";
        title = "";
        url = "";
    }
    public String type;
    public String title;
    public String url;
}
