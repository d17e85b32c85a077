/*
 * Serializable spinner entry holding an id, a display name and a selection flag that starts false
 * rather than null.
 */
package tw.com.solroro.FPCDynamicForm.Model;

import java.io.Serializable;

public class FPCDynamicSpinnerSelectData implements Serializable{

    public FPCDynamicSpinnerSelectData(){
        id = "";
        Name = "";
        isSelect = false;
    }
    public String id;
    public String Name;
    public Boolean isSelect;

}
