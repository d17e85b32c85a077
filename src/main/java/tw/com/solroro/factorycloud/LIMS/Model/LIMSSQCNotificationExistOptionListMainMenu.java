/*
 * Holds a list of existing option menus that starts as an empty ArrayList rather than null.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.ArrayList;

public class LIMSSQCNotificationExistOptionListMainMenu {
    public ArrayList<LIMSSQCNotificationExistOptionListMenu> data = new ArrayList();
}
