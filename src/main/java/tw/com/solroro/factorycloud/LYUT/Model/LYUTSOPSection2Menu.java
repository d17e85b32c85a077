/*
 * Like LYUTSOPItem minus visible and open, but isDetail here is a boxed Boolean.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTSOPSection2Menu {
//<SOP搜尋>

    public int SOPId = 0;
    public String title = "";
    public String subtype = "";
    public String category = "";
    public Boolean isDetail = false;
}
