/*
 * Pairs a result string with a list of per-person duty entries.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPFormDutyPersonListMainMenu {

    public String result = "";
    public List<CFPFormDutyPersonListMenu> data ;

}
