/*
 * Checks the camera and storage permissions and, if either is missing, requests both and returns
 * false; true means both were already granted.
 */
package tw.com.solroro.factorycloud;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

//相機與儲存空間權限：未允許時要求權限並回傳false
public class PermissionCheck {
    public static final int REQUEST_PERMISSION = 1;

    public boolean PermissionCheck(Activity activity) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Both permissions are requested together even if only one is missing, and the
                // answer arrives later in the activity's onRequestPermissionsResult with request
                // code REQUEST_PERMISSION.
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSION);
                return false;
            }
        }
        return true;
    }
}
