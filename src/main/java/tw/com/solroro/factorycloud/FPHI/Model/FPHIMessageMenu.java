/*
 * Gson model of one notification. projectsn and formtype choose the form it opens.
 */
package tw.com.solroro.factorycloud.FPHI.Model;

//系統通知：time_read 空白為未讀
public class FPHIMessageMenu {
    public int sn = 0;
    public int projectsn = 0;
    public int formtype = 0;
    public String body = "";
    public String time_send = "";
    public String time_read = "";
}
