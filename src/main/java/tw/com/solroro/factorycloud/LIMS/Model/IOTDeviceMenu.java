/*
 * Groups device items under an instrument number and EQP string; the visible, open and IS_NOTIFY
 * flags all start false.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

public class IOTDeviceMenu {
    public String INSTRU_NO = "";
    public String EQP = "";
    public List<IOTDeviceItem> DEVICES;
    public Boolean visible = false;
    public Boolean open = false;
    public Boolean IS_NOTIFY = false;
}
