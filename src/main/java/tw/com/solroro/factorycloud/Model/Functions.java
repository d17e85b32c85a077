/*
 * One menu function: ids, codes, name, level, icon and web URLs, an image, and display flags.
 */
package tw.com.solroro.factorycloud.Model;

import android.graphics.Bitmap;

public class Functions {
    /**
     * functionID and sortOrder start at -1 rather than 0, unlike the other ints here.
     */
    public int functionID = -1;
    public int sortOrder = -1;
    public String defaultFunctionCode = "";
    public String functionCode = "";
    public String functionName = "";
    public int level = 0;
    public String iconURL = "";
    public String webURL = "";
    /**
     * Because the Bitmap is marked transient, Java serialization and any library that honours the
     * modifier skip it.
     */
    public transient Bitmap image;
    public int imageFile = 0;
    public String uuid = "";
    public Boolean hasSubFunction = false;
    public Boolean isShowNameText = false;
    public int type = 0;
}
