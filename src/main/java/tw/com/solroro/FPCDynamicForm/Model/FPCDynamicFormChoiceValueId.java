/*
 * Wraps a single integer choice id, which defaults to 0.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class FPCDynamicFormChoiceValueId {
    public FPCDynamicFormChoiceValueId(){
        choiceId = 0;
    }
    public int choiceId;
}
