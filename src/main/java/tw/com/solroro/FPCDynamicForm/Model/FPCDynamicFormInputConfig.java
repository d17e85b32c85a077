/*
 * Holds an input's placeholder text, which is empty by default.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class FPCDynamicFormInputConfig
{
    public FPCDynamicFormInputConfig()
    {
        placeholder = "";
    }

    public String placeholder;
}
