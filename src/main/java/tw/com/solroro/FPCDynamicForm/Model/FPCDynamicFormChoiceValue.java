/*
 * Pairs a numeric choice id, starting at 0, with a display name.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class FPCDynamicFormChoiceValue {
    public FPCDynamicFormChoiceValue()
    {
        id = 0;
        name = "";
    }
    public int id;
    public String name;
}
