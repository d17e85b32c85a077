/*
 * One equipment group holding its items plus long-click and click flags.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPallEquipmentListMenu {

    public int tid = 0;
    public String groupname = "";
    public String typeName = "";
    public List<CFPallEquipmentListMenuitem> list;
    public boolean longClickMode = false;
    public boolean isClick = false;

    /**
     * Fields keep their declared defaults, so the list stays null.
     */
    public CFPallEquipmentListMenu(){

    }

    // The argument is ignored.
    public CFPallEquipmentListMenu(String text){

    }
}
