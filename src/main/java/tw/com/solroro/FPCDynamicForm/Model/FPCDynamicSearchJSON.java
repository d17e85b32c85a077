/*
 * Pairs a result string with a list of FPCDynamicSearchMainMenu entries. The list starts empty,
 * and both this class and its element type are Serializable.
 */
package tw.com.solroro.FPCDynamicForm.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FPCDynamicSearchJSON implements Serializable{
    public FPCDynamicSearchJSON()
    {
        result = "";
        data = new ArrayList<FPCDynamicSearchMainMenu>();
    }
    public String result;
    public List<FPCDynamicSearchMainMenu> data;
}
