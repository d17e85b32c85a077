/*
 * Pairs a result with a list of entries of the repair-form comment type.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPGetMessageMainMenu {

    public String result = "";
    public List<CFPRepairFromMenuComments> data;

}
