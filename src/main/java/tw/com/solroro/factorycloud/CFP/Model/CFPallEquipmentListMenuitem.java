/*
 * One equipment item, built empty or from eid, status, name and a click flag.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPallEquipmentListMenuitem {


    public int eid = 0;
    public String status = "";
    public String name = "";
    public boolean visible = true;
    public boolean open = true;
    public boolean isClick = false;

    public CFPallEquipmentListMenuitem(){

    }

    /**
     * isClick is a boxed Boolean unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public CFPallEquipmentListMenuitem(int eid, String status, String name,Boolean isClick){
        this.eid = eid;
        this.status = status;
        this.name = name;
        this.isClick = isClick;

    }
}
