/*
 * Fetches a string resource by id from the App singleton's Resources.
 */
package tw.com.solroro.factorycloud.Util;

import tw.com.solroro.factorycloud.App;

public class Localizable {

    public static String valueOf(int id) {
        return App.sInstance.getResources().getString(id);
    }

}
