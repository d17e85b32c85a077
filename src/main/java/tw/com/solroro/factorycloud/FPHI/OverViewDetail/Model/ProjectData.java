/*
 * Flat record of one project: identifiers, names and remarks; several date fields kept as plain
 * strings; status, price and profit figures; and who created and last modified it, with when.
 * Numbers default to zero and strings to empty, so reading an unset field never yields null.
 */
package tw.com.solroro.factorycloud.FPHI.OverViewDetail.Model;

public class ProjectData {
    public String desc_status = "";
    public int sn = 0;
    public String unit = "";
    public int formtype = 0;
    public String cuno = "";
    public String cuabr = "";
    public String account = "";
    public String projectname = "";
    public String projectno = "";
    public String odno = "";
    public String remark = "";
    public String approved_remark = "";
    public String vailddate = "";

    public String deliverydate = "";
    public String quotation_vailddate = "";
    public String quotation_deadlnedate = "";
    public String approved_deliverydate = "";
    public String approved_finishdate = "";
    public int status = 0;
    public int price = 0;
    /**
     * profit and approved_profit are boxed Doubles holding fractions, while both prices are whole
     * ints.
     */
    public Double profit = 0.0;
    public int approved_price = 0;
    public Double approved_profit = 0.0;
    public String currency = "";
    public String customer_remark = "";
    public String cancel_remark = "";
    public String return_remark = "";
    public String createtime = "";
    public String createuser = "";
    public String createuserid = "";
    public String modifytime = "";
    public String modifyuser = "";
    public String modifyuserid = "";
}
