/*
 * Outer holder whose data field lists ExtensionTableMenu entries.
 */
package tw.com.solroro.factorycloud.Model;

import java.util.List;

public class ExtensionTableMainMenu {
    public List<ExtensionTableMenu> data;
}
