/*
 * Wraps one aid and notify-flag object; data stays null until assigned.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class LIMSsetSampleNotificationToFPCIM {

    /**
     * data : {"aid":4,"IS_NOTIFY":true}
     */

    public LIMSsetSampleNotificationToFPCIMdata data;
}
