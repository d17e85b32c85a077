/*
 * Four notification flags plus aid, read by DutyNotificationSetting. The flags are boxed Booleans
 * that default to false.
 */
package tw.com.solroro.factorycloud.HYDUTY.Model;

public class DutyNotificationStatus {
    public int aid = 0;
    public Boolean eightAMclock = false;
    public Boolean fourPMclock = false;
    public Boolean twelveAMclock = false;
    public Boolean sendToGroupNet = false;
}
