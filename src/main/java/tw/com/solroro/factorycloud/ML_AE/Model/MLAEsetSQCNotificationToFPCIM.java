/*
 * Outer holder that nests one MLAEsetSQCNotificationToFPCIMdata in its data field.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

public class MLAEsetSQCNotificationToFPCIM {
    public MLAEsetSQCNotificationToFPCIMdata data;
}
