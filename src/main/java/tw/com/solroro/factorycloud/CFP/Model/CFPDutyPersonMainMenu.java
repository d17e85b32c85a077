/*
 * Wraps a list of duty-person entries; the list starts null.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPDutyPersonMainMenu {
    public List<CFPDutyPersonMenu> data;
}
