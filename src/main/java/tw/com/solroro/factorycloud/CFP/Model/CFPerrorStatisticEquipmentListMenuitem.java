/*
 * One error-statistic item with visible and open starting true, plus uuid, time and text.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPerrorStatisticEquipmentListMenuitem {

    public boolean visible = true;
    public boolean open = true;
    public String uuid = "";
    public long createTime = 0;
    public String text = "";

}
