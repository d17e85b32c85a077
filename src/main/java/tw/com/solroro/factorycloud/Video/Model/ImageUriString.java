/*
 * Mutable record of one media item: URI, bitmap, file path, download and MP4 flags.
 */
package tw.com.solroro.factorycloud.Video.Model;

import android.graphics.Bitmap;

public class ImageUriString {
    public String uri = "";
    public Bitmap bitmap;
    public String FilePath = "";

    public Boolean isDownload = false;
    public Boolean isMP4 = false;
}
