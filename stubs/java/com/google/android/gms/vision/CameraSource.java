// Stand-in for Google Play Services Vision (play-services-vision): com.google.android.gms.vision.CameraSource.
// The device camera: once started it takes the picture (device.Camera) on its own thread and gives it to the detector.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import com.google.zxing.LuminanceSource;

import java.io.IOException;

public class CameraSource {
    private final Detector<?> detector;
    private volatile boolean running;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    /**
     * Draws nothing on the holder, unlike Vision.
     */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        running = true;
        // Takes one picture per start, unlike Vision, which feeds frames until stop().
        new Thread(new Runnable() {
            @Override
            public void run() {
                LuminanceSource picture = device.Camera.picture();
                if (picture != null && running) {
                    detector.receiveFrame(picture);
                }
            }
        }).start();
        return this;
    }

    public void stop() {
        running = false;
    }

    public void release() {
        running = false;
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        /**
         * Arguments ignored.
         */
        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
