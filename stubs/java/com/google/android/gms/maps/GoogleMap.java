// Stand-in for Google Maps (play-services-maps): com.google.android.gms.maps.GoogleMap.
// Keeps the markers added and where the camera was moved.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final List<Marker> markers = new ArrayList<>();
    public LatLng cameraTarget;
    public float cameraZoom;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.position, options.title, options.snippet);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }
}
