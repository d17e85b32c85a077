/*
 * Wraps a result string and a list of device menus; the list is null until assigned.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

public class IOTDeviceMainMenu {
    public String result = "";
    public List<IOTDeviceMenu> data;
}
