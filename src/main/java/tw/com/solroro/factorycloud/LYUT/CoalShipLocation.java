/*
 * Shows one ship's reported position on a Google map. onCreate reads the imo, shipname and mode
 * extras, may request several runtime permissions, records the current time in datenow and asks
 * the map fragment for its map. onMapReady then posts the imo to one of two endpoints, picked by
 * mode. On the UI thread, the parsed reply's latitude and longitude strings become a titled marker
 * and the camera target. The static lng and lat fields keep the last parsed position for the whole
 * process.
 */
package tw.com.solroro.factorycloud.LYUT;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tw.com.solroro.factorycloud.LYUT.Model.LYUTCoalShipLocationMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class CoalShipLocation extends FragmentActivity implements OnMapReadyCallback {
    private static final int REQUEST_PHONE_STATE = 0;
    private GoogleMap mMap;
    /**
     * These are static, so the values outlive this activity and every instance shares them; they
     * stay 0.0 until a reply is parsed.
     */
    public static Double lng = 0.0, lat = 0.0;
    RecyclerView recyclerView;
    Toolbar EquipmentToolbar;
    Intent intent;
    TextView toolbar_title;
    private String title = "";
    Context context;
    String imo;
    String shipname;
    String mode;
    String datenow;
    /**
     * Each reply is appended here, and both map branches read index 0, the first reply added.
     */
    public ArrayList<LYUTCoalShipLocationMainMenu> lyutCoalShipLocationMainMenuArrayList
            = new ArrayList<>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home/up item closes the screen; every item, home included, is still passed on to
        // super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyut_activity_coal_ship_location);
        context = this;
        intent = getIntent();
        imo = intent.getStringExtra("imo");
        shipname = intent.getStringExtra("shipname");
        mode = intent.getStringExtra("mode");
        // The request goes out only while WRITE_EXTERNAL_STORAGE is not granted, and its answer
        // comes back under REQUEST_PHONE_STATE. onCreate carries on without waiting for that
        // answer.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
                            Manifest.permission.WAKE_LOCK},
                    REQUEST_PHONE_STATE);

        }
        // The time is taken once, when the screen is created, and later becomes the marker's date
        // line. It therefore shows when the screen opened, not a time from the reply, in the
        // device's default locale and time zone.
        SimpleDateFormat sdfReservation = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
        datenow = sdfReservation.format(new Date(System.currentTimeMillis()));
        SupportMapFragment mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs once the map is available; this needs the layout to hold a
        // SupportMapFragment with id map.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // mMap is stored before the request goes out because the response callback draws on it.
        mMap = googleMap;
        // Only LYUT and JWUT send a request, and the two branches differ only in endpoint; any
        // other mode leaves the map without a marker.
        if (mode.equals("LYUT")) {
            API.post(API.LYUT.lyutcoalShipLocation,
                    new String[]{JSONKey.imo, imo},
                    new ResponseCallback() {
                        @Override
                        public void response(String response) {

                            // The whole reply is one object whose data field carries latitude and
                            // longitude as strings.
                            LYUTCoalShipLocationMainMenu lyutCoalShipLocationMainMenu = new Gson().fromJson(response, LYUTCoalShipLocationMainMenu.class);
                            lyutCoalShipLocationMainMenuArrayList.add(lyutCoalShipLocationMainMenu);
                            // Map calls must run on the main thread, so the drawing is posted
                            // there with runOnUiThread.
                            runOnUiThread(new Runnable() {


                                @Override
                                public void run() {
                                    // Double.parseDouble turns a string such as "121.5" into 121.5
                                    // and throws NumberFormatException for text that is not a
                                    // number.
                                    lng = Double.parseDouble(lyutCoalShipLocationMainMenuArrayList.get(0).data.longitude);
                                    lat = Double.parseDouble(lyutCoalShipLocationMainMenuArrayList.get(0).data.latitude);
                                    LatLng lyutlocation = new LatLng(lat, lng);
                                    // showInfoWindow opens the title and date snippet straight
                                    // away instead of waiting for a tap.
                                    mMap.addMarker(new MarkerOptions()
                                            .position(lyutlocation)
                                            .title(shipname)
                                            .snippet("日期：" + datenow)).showInfoWindow();
                                    // moveCamera jumps without animation, centring the marker at
                                    // zoom level 5.
                                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lyutlocation, 5.0f));


                                }
                            });
                        }

                        @Override
                        public void failure() {

                        }

                        @Override
                        public void processException(String method, Object exception) {

                        }
                    });
        } else if (mode.equals("JWUT")) {

            // This uses the same handling as the LYUT branch, posted to the JWUT endpoint and
            // parsed into the same model class.
            API.post(API.LYUT.jwutcoalShipLocation,
                    new String[]{JSONKey.imo, imo},
                    new ResponseCallback() {
                        @Override
                        public void response(String response) {

                            LYUTCoalShipLocationMainMenu lyutCoalShipLocationMainMenu = new Gson().fromJson(response, LYUTCoalShipLocationMainMenu.class);
                            lyutCoalShipLocationMainMenuArrayList.add(lyutCoalShipLocationMainMenu);
                            runOnUiThread(new Runnable() {


                                @Override
                                public void run() {
                                    lng = Double.parseDouble(lyutCoalShipLocationMainMenuArrayList.get(0).data.longitude);
                                    lat = Double.parseDouble(lyutCoalShipLocationMainMenuArrayList.get(0).data.latitude);
                                    LatLng jwutlocation = new LatLng(lat, lng);
                                    mMap.addMarker(new MarkerOptions()
                                            .position(jwutlocation)
                                            .title(shipname)
                                            .snippet("日期：" + datenow)).showInfoWindow();
                                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(jwutlocation, 5.0f));


                                }
                            });
                        }

                        @Override
                        public void failure() {

                        }

                        @Override
                        public void processException(String method, Object exception) {

                        }
                    });
        }


    }

    // Coordinates are passed in millionths of a degree
    public double getDistance(double lat1, double lon1, double lat2, double lon2) {
        // Each argument is scaled back to degrees; for example, 25033000 becomes 25.033.
        lat1 = lat1 / 1e6;
        lon1 = lon1 / 1e6;
        lat2 = lat2 / 1e6;
        lon2 = lon2 / 1e6;
        // distanceBetween writes the distance in metres to result[0] and, since the array has
        // room, the initial and final bearings to result[1] and result[2]. Only the distance is
        // returned, widened from float.
        float[] result = new float[3];
        Location.distanceBetween(lat1, lon1, lat2, lon2, result);
        return result[0];
    }


}
