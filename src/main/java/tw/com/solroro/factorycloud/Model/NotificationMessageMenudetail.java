/*
 * One message with its id, type strings, text, raw jsondata, two colour strings and a boxed
 * timestamp.
 */
package tw.com.solroro.factorycloud.Model;

public class NotificationMessageMenudetail {
    public int nid = 0;
    public String type = "";
    public String typeText = "";
    public String message = "";
    public String jsondata = "";
    public String titleColor = "";
    public String messageColor = "";
    /**
     * This boxed Long has no default, so it is null until set, and unboxing it then throws
     * NullPointerException.
     */
    public Long timestamp;
}
