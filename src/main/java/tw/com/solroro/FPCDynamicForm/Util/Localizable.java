/*
 * Looks up a string resource by id through App.sInstance, which must already be set before any
 * call.
 */
package tw.com.solroro.FPCDynamicForm.Util;

import tw.com.solroro.FPCDynamicForm.App;

public class Localizable {
    public static String valueOf(int id) {
        return App.sInstance.getResources().getString(id);
    }
}
