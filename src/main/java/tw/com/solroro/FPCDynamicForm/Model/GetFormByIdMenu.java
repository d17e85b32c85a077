/*
 * Holds a form id and a JSON string, both starting empty through one chained assignment.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class GetFormByIdMenu {

    public GetFormByIdMenu()
    {
        formId =formJson = "";
    }

    public String formId;
    public String formJson;
}
