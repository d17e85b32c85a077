/*
 * Wraps a single notification payload object, which is null until assigned.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class IOTNotificationToFPCIM {
    public IOTNotificationToFPCIMdata data;
}
