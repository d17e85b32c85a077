/*
 * One person's duty entry, with begintime and endtime held as long values rather than strings. The
 * visible and open flags default to true and keep that value when the JSON omits them.
 */
package tw.com.solroro.factorycloud.HYDUTY.Model;

public class DutyMenuHumanData {
    public int rid = 0;
    public int aid = 0;
    public String name = "";
    public String account = "";
    public String departName = "";
    public String position = "";
    public String remarks = "";
    public String status = "";
    public long begintime;
    public long endtime;
    public String destination = "";
    public String departID = "";

    public boolean visible = true;
    public boolean open = true;
}
