/*
 * Plain data holder for one person's duty record, filled from JSON. Times are kept as strings and
 * text fields default to empty strings.
 */
package tw.com.solroro.factorycloud.HYDUTY.Model;

public class DutyDataHumanData {
    public int aid = 0;
    public String name = "";
    public String account = "";
    public String departName = "";
    public String position = "";
    public String remarks = "";
    public String begintime = "";
    public String endtime = "";
    public String destination = "";
    public String departgroupname = "";
    public String departID = "";
}
