/*
 * Result and mode strings plus one equipment detail object.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTEquipmentDetailMainMenu {
    public String result = "";
    public String mode = "";
    public LYUTEquipmentDetailMenu data;
}
