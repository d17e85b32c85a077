/*
 * Puts an image into an ImageView. A value starting with /storage is decoded from that file at
 * full size (inSampleSize 1), and any other value loads through Picasso, with an empty string
 * passed as null.
 */
package tw.com.solroro.FPCDynamicForm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageLoader {
    public static void display(Context context, ImageView imageView, String url){
        if(url.startsWith("/storage")){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeFile(url, options);
            imageView.setImageBitmap(bitmap);

        }
        else {
            Picasso.with(context).load(url.isEmpty() ? null : url).into(imageView);
        }
    }
}
