/*
 * Paints a ZXing BitMatrix as a QR image: a white background, then each set module as a filled
 * square in the paint's default black, scaled to the view's width and centered.
 */
package tw.com.solroro.factorycloud.QRCode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.google.zxing.common.BitMatrix;

public class QRCodeDrawer extends View {

    BitMatrix bitmatrix;
    Paint paint;

    public QRCodeDrawer(Context context, BitMatrix bitmatrix) {
        super(context);
        this.bitmatrix = bitmatrix;
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmatrix == null) return;
        canvas.drawColor(Color.WHITE);
        Rect rect = canvas.getClipBounds();
        int width = rect.width();
        int height = rect.height();
        int dim = bitmatrix.getHeight();
        // Integer scale from width only, reading the matrix as square: width 500 and dim 29 give
        // multiple 17, real_w 493 and start_w 3, and height 800 gives start_h 153.
        int multiple = width / dim;
        int real_w = multiple * dim;
        int start_h = (height - real_w) / 2;
        int start_w = (width - real_w) / 2;

        for (int y = 0; y < dim; ++y)
            for (int x = 0; x < dim; ++x)
                if (bitmatrix.get(x, y))
                    canvas.drawRect(x * multiple + start_w, y * multiple + start_h, (x + 1) * multiple + start_w, (y + 1) * multiple + start_h, paint);
    }
}
