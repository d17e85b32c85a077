/*
 * Bundles a file name, URL, bitmap and type set in one constructor call, the same last four fields
 * as BusinessreportPhoto.
 */
package tw.com.solroro.FPCDynamicForm.Model;

import android.graphics.Bitmap;

public class photo {
    /**
     * No defaults are applied, so any null argument stays null in its field.
     */
    public photo(String fileName, String url,Bitmap photo, String type){
        FileName = fileName;
        Url = url;
        Photo = photo;
        Type = type;
    }
    public String FileName;
    public String Url;
    public Bitmap Photo;
    public String Type;
}
