/*
 * One duty-person entry whose boxed isCheck flag starts false rather than null.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPDutyPersonMenu {
    public int mid = 0;
    public int aid = 0;
    public String name = "";
    public Boolean isCheck = false;
}
