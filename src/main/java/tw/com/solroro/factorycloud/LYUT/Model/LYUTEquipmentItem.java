/*
 * Device list entry with visible and open flags, both defaulting to true.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTEquipmentItem {
    public boolean visible = true;
    public boolean open = true;

    public int DeviceID = 0;
    public String Name = "";
    public String type = "";
}
