/*
 * Wraps one aid and notify-flag object; data stays null until assigned.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class LIMSsetSQCNotificationToFPCIM {

    /**
     * data : {"aid":3,"IS_NOTIFY":true}
     */

    public LIMSsetSQCNotificationToFPCIMdata data;

}
