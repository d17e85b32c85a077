/*
 * SOP list entry with the fields of LYUTSOPSection2Menu plus visible and open flags, both starting
 * true.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTSOPItem {
    public boolean visible = true;
    public boolean open = true;

    public int SOPId = 0;
    public String title = "";
    public String subtype = "";
    public String category = "";
    public boolean isDetail = false;
}
