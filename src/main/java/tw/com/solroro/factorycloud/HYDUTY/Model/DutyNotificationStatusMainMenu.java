/*
 * Reply holder pairing a result string with one DutyNotificationStatus in data.
 */
package tw.com.solroro.factorycloud.HYDUTY.Model;

public class DutyNotificationStatusMainMenu { public String result = ""; public DutyNotificationStatus data; }
