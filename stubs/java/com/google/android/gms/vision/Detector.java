// Stand-in for Google Play Services Vision (play-services-vision): com.google.android.gms.vision.Detector.
// A detector gets each camera picture, finds its items and hands them to the app's Processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

import com.google.zxing.LuminanceSource;

public abstract class Detector<T> {
    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public abstract SparseArray<T> detect(LuminanceSource picture);

    public void receiveFrame(LuminanceSource picture) {
        SparseArray<T> items = detect(picture);
        // A missing processor or empty result is skipped; Play Services throws without a
        // processor.
        if (processor != null && items.size() > 0) {
            processor.receiveDetections(new Detections<T>(items));
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }
}
