/*
 * Bundles a photo's subject, note text, file name, modification time, URL, bitmap and type, all
 * filled in one constructor call.
 */
package tw.com.solroro.FPCDynamicForm.Model;

import android.graphics.Bitmap;

public class BusinessreportPhoto {
    /**
     * No defaults are applied, so any argument passed as null stays null in the matching field,
     * including the bitmap.
     */
    public BusinessreportPhoto(String subject, String noteText, String fileName ,String modieftime,String url ,Bitmap photo, String type){
        Subject = subject;
        NoteText = noteText;
        FileName = fileName;
        Modieftime = modieftime;
        Url = url;
        Photo = photo;
        Type = type;
    }
    public String Subject;
    public String NoteText;
    public String FileName;
    public String Modieftime;
    public String Url;
    public Bitmap Photo;
    public String Type;
}
