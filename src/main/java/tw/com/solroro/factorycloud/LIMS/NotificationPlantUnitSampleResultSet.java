/*
 * Edits the notification settings of one sampling point. A switch controls its inspection-complete
 * notice, and a list of components each carry an abnormal-result notice that can be toggled.
 * onCreate reads mode, plant, unit, sampling point and the current inspection flag from the
 * intent, then fetches the component results and builds the adapter with a row click listener. A
 * row click calls setNotificationSampleResult, which asks the server to flip that row's flag and
 * writes the server's answer back into the row. A switch change calls setInspectComplete, which
 * sends the new switch state. All three requests choose their endpoint by mode, "ML" or "JW".
 */
package tw.com.solroro.factorycloud.LIMS;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsNotificationPlantUnitSampleResultSetAdapter;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSampleNotificationPlantUnitSampleResultMainMenu;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSampleNotificationPlantUnitSampleResultMenu;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSampleNotificationPlantUnitSampleResultSet;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSsetNotificationSamplePointInspectCompleteMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

//樣品通知設定：採樣點各成分的異常通知與檢驗完成通知
public class NotificationPlantUnitSampleResultSet extends CommonActivity {
    Context context;
    Intent intent;
    Toolbar LimsNotificationPlantUnitSampleResultSetToolbar;
    RecyclerView recyclerView;
    TextView toolbar_title;
    Switch InspectCompleteSwitch;
    /**
     * Kept as a field because setNotificationSampleResult refreshes it after a toggle reply; it
     * stays null until the first fetch succeeds.
     */
    LimsNotificationPlantUnitSampleResultSetAdapter adapter;
    /**
     * Filled with the single parsed reply; setNotificationSampleResult always reads element 0.
     */
    public ArrayList<LIMSSampleNotificationPlantUnitSampleResultMainMenu> LIMS_SampleNotificationPlantUnitResult_menuList = new ArrayList<>();
    public String mode = "", PLANT = "", PLANT_UNIT = "", samplingPoint = "";
    /**
     * Starts as the value passed in the intent and is later overwritten by the server's reply in
     * setInspectComplete.
     */
    public boolean IS_NOTIFY = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lims_activity_notification_plant_unit_sample_result_set);
        context = this;
        intent = getIntent();
        mode = intent.getStringExtra("mode");
        PLANT = intent.getStringExtra("PLANT");
        PLANT_UNIT = intent.getStringExtra("PLANT_UNIT");
        samplingPoint = intent.getStringExtra("samplingPoint");
        IS_NOTIFY = intent.getBooleanExtra("IS_NOTIFY", false);
        CreateProgressBar(context);
        ShowProgressBar(context);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(samplingPoint);
        LimsNotificationPlantUnitSampleResultSetToolbar = findViewById(R.id.LimsNotificationPlantUnitSampleResultSetToolbar);
        LimsNotificationPlantUnitSampleResultSetToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(LimsNotificationPlantUnitSampleResultSetToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        InspectCompleteSwitch = findViewById(R.id.InspectCompleteSwitch);
        // The initial state is set before the listener is attached, so restoring the passed value
        // does not post a change to the server.
        InspectCompleteSwitch.setChecked(IS_NOTIFY);
        InspectCompleteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setInspectComplete(isChecked);
            }
        });

        // Sends plant, unit and sampling point under the lowercase key constants; the two setter
        // requests below use the uppercase ones instead.
        API.post(mode.equals("ML") ? API.LIMS.ML_LIMS_notificationSampleResult : mode.equals("JW") ? API.LIMS.JW_LIMS_notificationSampleResult : "",
                new String[]{JSONKey.plant, PLANT, JSONKey.plantUnit, PLANT_UNIT, JSONKey.samplingPoint, samplingPoint}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
                final LIMSSampleNotificationPlantUnitSampleResultMainMenu l = new Gson().fromJson(response, LIMSSampleNotificationPlantUnitSampleResultMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appended rather than replaced; this fetch runs once per onCreate, so the
                        // list holds one entry.
                        LIMS_SampleNotificationPlantUnitResult_menuList.add(l);
                        adapter = new LimsNotificationPlantUnitSampleResultSetAdapter(context, LIMS_SampleNotificationPlantUnitResult_menuList);
                        adapter.setOnItemClickListener(new LimsNotificationPlantUnitSampleResultSetAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                setNotificationSampleResult(position);
                            }

                            @Override
                            public void onCellClick(View v) {
                            }
                        });
                        recyclerView.setAdapter(adapter);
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
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }
        });
    }

    //切換一個成分的異常通知
    public void setNotificationSampleResult(int position) {
        // Final so that the callbacks below can update this same row object once the reply
        // arrives.
        final LIMSSampleNotificationPlantUnitSampleResultMenu result = LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position);
        // The request carries the opposite of the row's current flag: a row with IS_NOTIFY true
        // sends "false". ANALYSIS and COMPONENT_NAME identify the component within the sampling
        // point.
        API.post(mode.equals("ML") ? API.LIMS.ML_LIMS_setNotificationSampleResult : mode.equals("JW") ? API.LIMS.JW_LIMS_setNotificationSampleResult : "",
                new String[]{JSONKey.PLANT, PLANT, JSONKey.PLANT_UNIT, PLANT_UNIT, JSONKey.SAMPLING_POINT, samplingPoint,
                        JSONKey.ANALYSIS, result.ANALYSIS, JSONKey.COMPONENT, result.COMPONENT_NAME, JSONKey.IS_NOTIFY, String.valueOf(!result.IS_NOTIFY)}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
                final LIMSSampleNotificationPlantUnitSampleResultSet l = new Gson().fromJson(response, LIMSSampleNotificationPlantUnitSampleResultSet.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The row takes the value the server reports, not the value that was sent,
                        // so the display follows the server's stored state. notifyDataSetChanged
                        // then redraws every row.
                        result.IS_NOTIFY = l.data.IS_NOTIFY;
                        adapter.notifyDataSetChanged();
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
                        // On failure the row object is left as it was, so the list keeps showing
                        // the old setting.
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                    }
                });
                print("API Call fail");
            }
        });
    }

    //切換採樣點的檢驗完成通知
    public void setInspectComplete(boolean isChecked) {
        // isChecked is the switch's new state, which the screen already shows before the server
        // answers.
        API.post(mode.equals("ML") ? API.LIMS.ML_LIMS_setNotificationSamplePointInspectComplete : mode.equals("JW") ? API.LIMS.JW_LIMS_setNotificationSamplePointInspectComplete : "",
                new String[]{JSONKey.PLANT, PLANT, JSONKey.PLANT_UNIT, PLANT_UNIT, JSONKey.SAMPLING_POINT, samplingPoint, JSONKey.IS_NOTIFY, String.valueOf(isChecked)}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
                final LIMSsetNotificationSamplePointInspectCompleteMainMenu l = new Gson().fromJson(response, LIMSsetNotificationSamplePointInspectCompleteMainMenu.class);
                // Records the flag as the server reports it; the switch view is not updated from
                // this value.
                IS_NOTIFY = l.data.IS_NOTIFY;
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
                        // A failed request only shows a toast; IS_NOTIFY keeps its previous value.
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                    }
                });
                print("API Call fail");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
