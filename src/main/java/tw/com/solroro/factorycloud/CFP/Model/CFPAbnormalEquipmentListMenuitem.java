/*
 * One abnormal-equipment entry whose strings start empty and numbers zero, so no field begins
 * null.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPAbnormalEquipmentListMenuitem {

    /**
     * visible and open both start true.
     */
    public boolean visible = true;
    public boolean open = true;
    public int eid = 0;
    public int acid = 0;
    /**
     * createTime is a long, wide enough for timestamp values beyond int range.
     */
    public long createTime = 0;
    public String comment = "";
    public String status = "";
    public String equipmentName = "";
    public String processorName = "";
    public int commentCounter = 0;



}
