/*
 * Top-level reply holding a result string and the detail payload.
 */
package tw.com.solroro.factorycloud.FPHI.OverViewDetail.Model;

//用戶回傳的所有格式
public class ProjectDetailDataMainMenu {
    public String result = "";
    /**
     * No default here, so data stays null until assigned.
     */
    public ProjectDetailDataMenu data;
}
