/*
 * Turns a Uri into a file path: file Uris give their path directly, others are looked up through
 * the content resolver's DATA column, and null is returned when nothing is found.
 */
package tw.com.solroro.factorycloud.Util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

//Uri 轉成檔案路徑
public class RealPathUtil {
    public static String getRealPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Index 0 is the DATA column, the only one requested.
                path = cursor.getString(0);
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
