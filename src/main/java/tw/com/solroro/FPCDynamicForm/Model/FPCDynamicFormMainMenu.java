/*
 * Top level of a form, holding its buttons, its cells, a version code, a title and an id.
 */
package tw.com.solroro.FPCDynamicForm.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCDynamicFormMainMenu
{
    public FPCDynamicFormMainMenu()
    {
        buttons = new ArrayList<FPCDynamicFormButtons>();
        cells = new ArrayList<FPCDynamicFormCells>();
        versionCode = 0;
        // Chained assignment evaluates right to left: formID is set to empty first, then formTitle
        // takes the same value.
        formTitle=formID = "";
    }
    public List<FPCDynamicFormButtons> buttons;
    public List<FPCDynamicFormCells> cells;
    public int versionCode;
    public String formTitle;
    public String formID;
}
