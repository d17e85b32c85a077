/*
 * Describes one function entry by id, sort order, code, name, level, icon URL, web URL and an
 * optional bitmap.
 */
package tw.com.solroro.FPCDynamicForm.Model;

import android.graphics.Bitmap;

public class Functions {
    public Functions() {
        // functionID and sortOrder start at -1, so -1 means the default was never replaced; level
        // starts at 0 and image stays null.
        functionID = -1;
        sortOrder = -1;
        functionCode = "";
        functionName = "";
        level = 0;
        iconURL = "";
        webURL = "";
    }
    public int functionID;
    public int sortOrder;
    public String functionCode;
    public String functionName;
    public int level;
    public String iconURL;
    public String webURL;
    public Bitmap image;
}
