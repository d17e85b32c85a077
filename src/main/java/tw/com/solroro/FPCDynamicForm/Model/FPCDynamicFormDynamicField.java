/*
 * Describes one dynamic field by id, name, selection and removal flags, its key-value rows and a
 * raw JSON string. It has the same fields as FPCDynamicSearchMainMenu but is not Serializable.
 */
package tw.com.solroro.FPCDynamicForm.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCDynamicFormDynamicField
{
    public FPCDynamicFormDynamicField()
    {
        id = "";
        name = "";
        // The chained assignment sets isRemove to false, and isSelected takes that same value, so
        // neither boxed flag starts null.
        isRemove = isSelected = false;
        keyValueArray = new ArrayList<FPCDynamicFormkeyValueArray>();
        jsonString = "";
    }
    public String id;
    public String name;
    public Boolean isSelected;
    public Boolean isRemove;
    public List<FPCDynamicFormkeyValueArray> keyValueArray;
    //原JSON 多層結構
    public String jsonString;
}
