/*
 * Pairs an integer aid with a notify flag; they default to zero and false.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class IOTNotificationToFPCIMdata {
    public int aid = 0;
    public Boolean IS_NOTIFY = false;
}
