/*
 * One plant unit entry with name and group fields, plus two display flags.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class LIMSSampleSearchPLANTUNITS {

    /**
     * PLANT_UNIT : FPC/MA/1
     * chinese_unit_name : 一廠公用設備
     * group_id : FPC-MI1
     */
    public boolean visible = true;
    /**
     * Both flags start out true.
     */
    public boolean open = true;
    public String PLANT_UNIT = "";
    public String CHINESE_UNIT_NAME = "";
    public String GROUP_ID = "";
}
