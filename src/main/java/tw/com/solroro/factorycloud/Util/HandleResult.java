/*
 * Turns the data Uri of a result Intent into a local path stored in mTmpFilePath. Content URIs on
 * KitKat and later are copied through CopyFile.handleRemoteFile, and every other case goes through
 * RealPathUtil.getRealPath.
 */
package tw.com.solroro.factorycloud.Util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;

public class HandleResult {

    public String mTmpFilePath = "";

    public void handleFileResult(Intent data, Activity activity) {
        Uri returnUri = data.getData();
        if ("content".equalsIgnoreCase(returnUri.getScheme())) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mTmpFilePath = CopyFile.handleRemoteFile(returnUri, activity);
                } else {
                    mTmpFilePath = RealPathUtil.getRealPath(activity, returnUri);
                }
            } catch (IOException e) {
                // When copying fails, mTmpFilePath keeps its previous value, which starts as the
                // empty string.
                e.printStackTrace();
            }
        } else {
            mTmpFilePath = RealPathUtil.getRealPath(activity, returnUri);
        }
    }

}
