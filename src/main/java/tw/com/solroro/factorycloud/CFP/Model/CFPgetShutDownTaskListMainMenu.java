/*
 * Pairs a result and start and end date strings with a list of shutdown task groups.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPgetShutDownTaskListMainMenu {

    public String result = "";
    public String startDate = "";
    public String endDate = "";
    public List<CFPgetShutDownTaskListMenu> data;

}
