/*
 * Shows the sampling points of one plant unit for the sample notification settings, and fetches
 * them again each time the screen comes back to the front. onCreate reads plant, plantUnit, the
 * display name and mode from the launching intent, then sets up the list and the toolbar. onResume
 * posts plant and plantUnit to the endpoint that mode selects. It wraps the parsed reply as the
 * single entry of a fresh list and hands that list to LimsNotificationPlantUnitSampleAdapter. A
 * connection failure shows a toast, and both outcomes hide the progress bar that onCreate showed.
 */
package tw.com.solroro.factorycloud.LIMS;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsNotificationPlantUnitSampleAdapter;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSampleNotificationPlantUnitSampleMainMenu;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

//樣品通知設定：單位的採樣點
public class NotificationPlantUnitSample extends CommonActivity {
    Context context;
    Intent intent;
    Toolbar LimsNotificationPlantUnitSampleToolbar;
    RecyclerView recyclerView;
    TextView toolbar_title;
    /**
     * Static, so the layout manager can be reached without this activity instance; it is replaced
     * on every onCreate.
     */
    public static LinearLayoutManager linearLayoutManager;
    /**
     * Holds at most one element, the whole parsed reply. onResume replaces the list instead of
     * appending to it, so repeated resumes never stack copies.
     */
    public ArrayList<LIMSSampleNotificationPlantUnitSampleMainMenu> LIMS_SampleNotificationPlantUnit_menuList = new ArrayList<>();
    public String plant = "", plantUnit = "", CHINESE_UNIT_NAME = "", mode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lims_activity_notification_plant_unit_sample);
        context = this;
        intent = getIntent();
        plant = intent.getStringExtra("plant");
        plantUnit = intent.getStringExtra("plantUnit");
        CHINESE_UNIT_NAME = intent.getStringExtra("CHINESE_UNIT_NAME");
        mode = intent.getStringExtra("mode");
        // The bar is shown here but hidden only in the onResume callbacks, which run after
        // onCreate, so the first load stays covered until a reply or a failure arrives.
        CreateProgressBar(context);
        ShowProgressBar(context);

        recyclerView = findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(CHINESE_UNIT_NAME);
        LimsNotificationPlantUnitSampleToolbar = findViewById(R.id.LimsNotificationPlantUnitSampleToolbar);
        LimsNotificationPlantUnitSampleToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(LimsNotificationPlantUnitSampleToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    //回到此頁時重新取得，更新各採樣點的通知設定
    @Override
    protected void onResume() {
        super.onResume();
        // "ML" and "JW" each select their own endpoint; any other mode posts to an empty URL
        // string. The body pairs keys with values in order, plant then plantUnit. Because this
        // runs in onResume, the settings are fetched again whenever the user returns to this
        // screen.
        API.post(mode.equals("ML") ? API.LIMS.ML_LIMS_notificationPlantUnitSample : mode.equals("JW") ? API.LIMS.JW_LIMS_notificationPlantUnitSample : "",
                new String[]{JSONKey.plant, plant, JSONKey.plantUnit, plantUnit}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
                // Parsing happens in the callback itself, and only the view work below is posted
                // with runOnUiThread, because Android views may only be touched on the main
                // thread.
                final LIMSSampleNotificationPlantUnitSampleMainMenu l = new Gson().fromJson(response, LIMSSampleNotificationPlantUnitSampleMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LIMS_SampleNotificationPlantUnit_menuList = new ArrayList<>();
                        LIMS_SampleNotificationPlantUnit_menuList.add(l);
                        recyclerView.setAdapter(new LimsNotificationPlantUnitSampleAdapter(context, LIMS_SampleNotificationPlantUnit_menuList, mode));
                        // Scrolls to the row index held in the shared GlobalData field; without
                        // this, the newly set adapter would show the list from the top.
                        recyclerView.scrollToPosition(GlobalData.GD.ScrollNotificationPlantUnitSamplePosition);
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void processException(String filename, Object e) {
                processExceptionMain(filename, e);
            }

            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure only shows a short toast; any list already shown stays in
                        // place.
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
