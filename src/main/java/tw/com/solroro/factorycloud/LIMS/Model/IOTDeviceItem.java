/*
 * Holds one device name with its notify flag, which starts false.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class IOTDeviceItem {
    public String DEVICE = "";
    public Boolean IS_NOTIFY = false;
}
