/*
 * Wraps equipment-list groups with a long-click start position that defaults to zero.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPallEquipmentListMainMenu {

    public List<CFPallEquipmentListMenu> data ;
    public int longClickStartPosition = 0;
}
