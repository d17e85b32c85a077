/*
 * Pairs a result string with a list of history shutdown form classes.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPgetHistoryShutdownFormListMainMenu {

    public String result = "";
    public List<CFPgetHistoryShutdownFormListMenu> data ;

}
