/*
 * Pairs a result string with a list of abnormal count entries; the list starts null.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPAbormalCountListMainMenu {

    public String result = "";
    public List<CFPAbormalCountListMenu> data ;


}
