// Stand-in for Google Play Services Vision (play-services-vision): com.google.android.gms.vision.barcode.BarcodeDetector.
// Finds the code in a picture with zxing's MultiFormatReader.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

public class BarcodeDetector extends Detector<Barcode> {

    @Override
    public SparseArray<Barcode> detect(LuminanceSource picture) {
        SparseArray<Barcode> barcodes = new SparseArray<>();
        try {
            // Finds at most one code, unlike Vision, which can return several per frame.
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(picture))).getText();
            barcodes.append(0, new Barcode(text));
        } catch (ReaderException e) {
            // no code in the picture
        }
        return barcodes;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Formats argument ignored here.
         */
        public Builder setBarcodeFormats(int formats) {
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
