/*
 * Aid and notify flag pair, defaulting to zero and false.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class LIMSsetSQCNotificationToFPCIMdata {

    /**
     * aid : 3
     * IS_NOTIFY : true
     */

    public int aid = 0;
    public Boolean IS_NOTIFY = false;

}
