/*
 * One attribute name with its string value, both empty by default.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTEquipmentDetailattributes {
    public String AttrName = "";
    public String Value = "";
}
