/*
 * Plain data holder for one history action entry; every field starts at zero or an empty string.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPhistoryActionMenu {

    public int eid = 0;
    public int acid = 0;
    public long createTime = 0;
    public String comment = "";
    public String status = "";
    public String name = "";
    public int commentCounter = 0;

}
