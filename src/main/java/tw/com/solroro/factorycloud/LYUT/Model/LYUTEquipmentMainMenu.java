/*
 * Result and mode strings plus a list of typed equipment groups.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class LYUTEquipmentMainMenu {
    public String result = "";
    public String mode = "";
    public List<LYUTEquipmentMenu> data;
}
