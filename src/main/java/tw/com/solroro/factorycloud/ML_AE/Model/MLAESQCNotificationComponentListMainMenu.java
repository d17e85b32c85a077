/*
 * BaseJson envelope whose data field holds one MLAESQCNotificationComponentListMenu.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class MLAESQCNotificationComponentListMainMenu extends BaseJson {
    public MLAESQCNotificationComponentListMenu data;
}
