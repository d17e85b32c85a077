/*
 * Holds a notification payload as seventeen public strings, from the device OS id and alert text
 * through the push, report and recipient details.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class Notificationjsondata {
    public Notificationjsondata()
    {
        // The chained assignment evaluates right to left, so all seventeen fields end up holding
        // the same empty string.
        DEVICE_OS_ID=alert=aid=sound=vibrate=messageType=icon=pushType=ownerName=reportID=USER_ID=toUserName=pushKey=reportSubject=reportOwnerName=BU=motifyTime = "";
    }

    public String DEVICE_OS_ID;
    public String alert;
    public String aid;
    public String sound;
    public String vibrate;
    public String messageType;
    public String icon;
    public String pushType;
    public String ownerName;
    public String reportID;
    //誰要收到推播
    public String USER_ID;
    public String toUserName;
    public String pushKey;
    public String reportSubject;
    public String reportOwnerName;
    public String BU;
    public String motifyTime;
}
