// Stand-in for code-scanner (com.budiyev.android:code-scanner): com.budiyev.android.codescanner.CodeScanner.
// The device camera: startPreview() takes the picture (device.Camera) on its own thread, decodes it with
// zxing's MultiFormatReader and hands the result to the DecodeCallback, once per startPreview().
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CodeScanner {
    private DecodeCallback decodeCallback;
    private volatile int preview;

    /**
     * Both arguments are ignored here; code-scanner's CodeScanner shows its camera preview in the
     * view.
     */
    public CodeScanner(Context context, CodeScannerView view) {
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        final int started = ++preview;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LuminanceSource picture = device.Camera.picture();
                if (picture == null) return;
                Result result;
                try {
                    result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(picture)));
                } catch (ReaderException e) {
                    return;
                }
                if (started == preview && decodeCallback != null) {
                    decodeCallback.onDecoded(result);
                }
            }
        }).start();
    }

    public void releaseResources() {
        preview++;
    }
}
