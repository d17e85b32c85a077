/*
 * Spare part row tied to an EQNO string, with two int quantities, SETQTY and SKQTY.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTEquipmentDetailspare {
//<LY常用零件>

    public String EQNO = "";
    public String MTNO = "";
    public String CDSR = "";
    public String UN = "";
    public int SETQTY = 0;
    public int SKQTY = 0;
}
