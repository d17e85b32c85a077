/*
 * Bundles repair-form data with a list of answers and a list of message items.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.ArrayList;

public class CFPRepairFormMainMenu {

    /**
     * Answer starts empty and ready for adds; MessageItem starts null.
     */
    public ArrayList<CFPRepairFormAnwser> Answer = new ArrayList<>() ;

    public CFPRepairFormMenu data;
    public ArrayList<CFPGetMessageitem> MessageItem;

}
