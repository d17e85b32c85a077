package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class LYUTEquipmentMenu {
//API "result" "data" [LY設備列表] #EquipmentItem
    public String type = "";
    /**
     * list starts null; its entries carry visible and open flags that default to true.
     */
    public List<LYUTEquipmentItem> list;
}
