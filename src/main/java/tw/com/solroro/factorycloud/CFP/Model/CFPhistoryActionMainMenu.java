/*
 * Response wrapper holding a result string and a list of history action entries.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPhistoryActionMainMenu {

    public String result = "";
    public List<CFPhistoryActionMenu> data;

}
