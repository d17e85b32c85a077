// Stand-in for Google Play Services Vision (play-services-vision): com.google.android.gms.vision.barcode.Barcode.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int ALL_FORMATS = 0;

    public String displayValue;

    public Barcode(String displayValue) {
        this.displayValue = displayValue;
    }
}
