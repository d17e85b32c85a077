/*
 * Holds a list of checkable option menus that starts as an empty ArrayList.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.ArrayList;

public class LIMSSQCOthersListCheckMainMenu {
    public ArrayList<LIMSSQCOthersListChckMenu> data = new ArrayList();
}
