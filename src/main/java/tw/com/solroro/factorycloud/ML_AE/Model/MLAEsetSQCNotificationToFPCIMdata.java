/*
 * Carries just aid and an IS_NOTIFY flag, starting at 0 and false.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

public class MLAEsetSQCNotificationToFPCIMdata {
    public int aid = 0;
    public Boolean IS_NOTIFY =false;
}
