/*
 * One message entry; it declares no no-argument constructor.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPGetMessageitem {
    public int cmid = 0; // 留言id
    public String name = ""; // 姓名
    public long createTime = 0; // 建立時間
    public String comment = ""; // 留言

    /**
     * Copies each argument into its field: cmid, name, createTime and comment.
     */
    public CFPGetMessageitem(int CmId,String Name,long CreateTime,String Comment){
        cmid = CmId;
        name = Name;
        createTime = CreateTime;
        comment = Comment;
    }

}
