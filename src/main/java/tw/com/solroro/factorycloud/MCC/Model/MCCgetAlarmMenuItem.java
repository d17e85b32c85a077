/*
 * One alarm entry, holding an epoch-millisecond timestamp, a datetime string and a message.
 */
package tw.com.solroro.factorycloud.MCC.Model;

public class MCCgetAlarmMenuItem {
    public long timestamp = 0;          //時間戳
    public String  datetime = "";
    public String  msg = "";       //訊息內容
}
