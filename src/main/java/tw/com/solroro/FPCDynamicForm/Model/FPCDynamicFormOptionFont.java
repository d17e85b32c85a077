/*
 * Font settings for options: a size of 0 and an empty color and alignment by default.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class FPCDynamicFormOptionFont
{
    public FPCDynamicFormOptionFont()
    {
        size = 0;
        color = "";
        alignment = "";
    }

    public int size;
    public String color;
    public String alignment;
}
