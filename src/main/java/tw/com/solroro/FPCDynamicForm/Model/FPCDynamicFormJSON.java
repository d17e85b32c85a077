/*
 * Wraps an FPCDynamicFormMainMenu with a result string; data is explicitly null until assigned.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class FPCDynamicFormJSON
{
    public FPCDynamicFormJSON()
    {
        data = null;
        result = "";
    }
    public String result;
    public FPCDynamicFormMainMenu data;

}
