/*
 * BaseJson subclass with the default function code, two boxed flags, a Notification and the list
 * of Menu groups.
 */
package tw.com.solroro.factorycloud.Model;

import java.util.List;

public class MainMenu extends BaseJson {

    public String defaultFunctionCode = "";
    public Boolean pushTokenNeedRefreshFlag = false;
    public Notification notification;
    public Boolean isSuperUser = false;
    public List<Menu> menu;

}
