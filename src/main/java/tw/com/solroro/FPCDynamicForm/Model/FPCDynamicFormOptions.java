package tw.com.solroro.FPCDynamicForm.Model;

public class FPCDynamicFormOptions
{
    /**
     * Here id is a string, unlike the int id in FPCDynamicFormChoiceValue.
     */
    public FPCDynamicFormOptions()
    {
        id = "";
        name = "";
    }
    public String id;
    public String name;
}
