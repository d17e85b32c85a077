/*
 * Pairs a result string with a list of main equipment group entries.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPequipmentMainGroupListMainMenu {

    public String result = "";
    public List<CFPequipmentMainGroupListMenu> data ;


}
