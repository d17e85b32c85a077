// Stand-in for Google Maps (play-services-maps): com.google.android.gms.maps.model.Marker.
package com.google.android.gms.maps.model;

public class Marker {
    public final LatLng position;
    public final String title;
    public final String snippet;
    public boolean infoWindowShown;

    public Marker(LatLng position, String title, String snippet) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
    }

    /**
     * Only sets a flag; nothing is drawn.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
