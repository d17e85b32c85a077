package tw.com.solroro.FPCDynamicForm.Model;

/**
 * Font settings for values: a size of 0 and an empty color and alignment by default.
 */
public class FPCDynamicFormValueFont
{
    public FPCDynamicFormValueFont()
    {
        size = 0;
        color = "";
        alignment = "";
    }

    public int size;
    public String color;
    public String alignment;
}
