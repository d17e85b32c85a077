/*
 * One comment with the same four fields as CFPGetMessageitem, but only the default constructor.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPRepairFromMenuComments {

    public int cmid = 0; // 留言id
    public String name = ""; // 姓名
    public long createTime = 0; // 建立時間
    public String comment = ""; // 留言

}
