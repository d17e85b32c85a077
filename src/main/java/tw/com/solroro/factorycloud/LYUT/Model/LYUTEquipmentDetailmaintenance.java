/*
 * Maintenance record keyed by an EQNO string; all six fields are strings defaulting to empty.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTEquipmentDetailmaintenance {
//<LY保修紀錄列表>

    public String EQNO = "";
    public String ENDDAT = "";
    public String TRNDAT = "";
    public String EQNM = "";
    public String ABMODELNM = "";
    public String TRNCOMT = "";
}
