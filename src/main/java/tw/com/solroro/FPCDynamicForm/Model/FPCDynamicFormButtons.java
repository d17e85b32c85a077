/*
 * Describes a form button by name, URL, type and action tip, and holds the FPCDynamicFormActions
 * attached to it.
 */
package tw.com.solroro.FPCDynamicForm.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCDynamicFormButtons
{
    public FPCDynamicFormButtons()
    {
        name = "";
        url = "";
        type = "";
        actionTip = "";
        // The list starts empty rather than null, so looping over a button's actions needs no null
        // check.
        actions = new ArrayList<FPCDynamicFormActions>();
    }
    public String name;
    public String url;
    public String type;
    public String actionTip;
    public List<FPCDynamicFormActions> actions;
    
}
