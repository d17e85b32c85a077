/*
 * Pairs a result string with a GetFormByIdMenu that stays null until assigned.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class GetFormByIdMainMenu {

    public GetFormByIdMainMenu()
    {
        result = "";
    }

    public GetFormByIdMenu formJson;
    public String result;
}
