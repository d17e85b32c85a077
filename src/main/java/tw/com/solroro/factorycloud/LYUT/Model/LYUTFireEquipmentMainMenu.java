/*
 * Result string plus one fire equipment map object.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTFireEquipmentMainMenu {
    public String result = "";
    public LYUTFireEquipmentMenu data;
}
