/*
 * Alarm payload holding the list of alarm entries and an authorization flag.
 */
package tw.com.solroro.factorycloud.MCC.Model;

import java.util.List;

public class MCCgetAlarmMenu {
    public List<MCCgetAlarmMenuItem> alarmData;
    public Boolean isAuth = false;
}
