/*
 * One task on a shutdown form, with remark and form number strings.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.io.Serializable;

public class CFPgetShutdownFormListformTask implements Serializable {

    public int fid = 0;
    public int qid = 0;
    public String name = "";
    /**
     * isCheck and isOpen are boxed Booleans; both start false, so neither begins null.
     */
    public Boolean isCheck = false;
    public Boolean isOpen = false;
    public String remark = "";
    public String formNumber = "";

}
