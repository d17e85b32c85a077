/*
 * Marks fire equipment around a coal yard centre on a Google map. onCreate sets up the toolbar and
 * requests the map asynchronously. The data request is sent only from onMapReady, so mMap is
 * already set when the reply arrives and the markers are added. The intent's mode, "LYUT" or
 * "JWUT", selects the endpoint. The reply supplies a centre point and a list of equipment, each
 * with coordinates, a name and a distance.
 */
package tw.com.solroro.factorycloud.LYUT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTFireEquipmentItem;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTFireEquipmentMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

//火調設備：煤場中心周圍的消防設備標在地圖上，附距離
public class FireEquipment extends CommonActivity implements OnMapReadyCallback {
    /**
     * Set only in onMapReady; the reply handler uses it to add markers and move the camera.
     */
    private GoogleMap mMap;
    Toolbar FireEquipmentToolbar;
    TextView toolbar_title;
    Context context;
    Intent intent;
    public String mode = "";
    public String titleName = "";
    /**
     * Written in the response callback and read in the posted main-thread runnable, so this field
     * is what carries the reply between the two.
     */
    public LYUTFireEquipmentMainMenu lyutFireEquipmentMainMenu;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyut_activity_fire_equipment);
        context = this;
        CreateProgressBar(this);
        ShowProgressBar(context);

        intent = getIntent();
        mode = intent.getStringExtra("mode");
        titleName = intent.getStringExtra("titleName");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(titleName);

        FireEquipmentToolbar = (Toolbar) findViewById(R.id.FireEquipmentToolbar);
        FireEquipmentToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(FireEquipmentToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The cast needs the layout's map fragment to be a SupportMapFragment. getMapAsync calls
        // this activity's onMapReady once the map can be used.
        SupportMapFragment mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        String url = "";
        // Any other mode value leaves the URL empty.
        if (mode.equals("LYUT")) {
            url = API.LYUT.lyutfireEquipment;
        } else if (mode.equals("JWUT")) {
            url = API.LYUT.jwutfireEquipment;
        }
        API.post(url, new String[]{}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
                lyutFireEquipmentMainMenu = new Gson().fromJson(response, LYUTFireEquipmentMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LatLng center = new LatLng(lyutFireEquipmentMainMenu.data.centerLatitude, lyutFireEquipmentMainMenu.data.centerLongitude);
                        for (LYUTFireEquipmentItem item : lyutFireEquipmentMainMenu.data.fireEquipment) {
                            // Each equipment item becomes one marker, with its name as the title
                            // and a snippet showing the distance after a label prefix. The dis
                            // value is appended exactly as the server sent it, with no unit added.
                            mMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(item.latitude, item.longitude))
                                    .title(item.name)
                                    .snippet("距離：" + item.dis));
                        }
                        // After all markers are placed, the camera jumps without animation to the
                        // centre at zoom level 17.
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 17.0f));
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure no markers are added and the camera is not moved.
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String TAG, Object object) {
                processExceptionMain(TAG, object);
            }
        });
    }
}
