/*
 * Shows the laboratory results for one sample. onCreate takes the sample ID from a "sampleID"
 * extra, or from the APPLY_NO of a "JsonData" extra parsed as SQCJsonData when that extra is
 * present. It then picks the ML or JW result endpoint from the "mode" extra and posts the ID. The
 * response callback parses the reply and stores it in the menu list, then on the UI thread shows
 * either the result list or a no-content message before hiding the progress bar. Toolbar setup
 * runs in onCreate right after the request is sent, not after the reply arrives.
 */
package tw.com.solroro.factorycloud.LIMS;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsPlantUnitSampleSearchResultAdapter;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSPlantUnitSampleSearchSampleResult;
import tw.com.solroro.factorycloud.LIMS.Model.SQCJsonData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class PlantUnitSampleResult extends CommonActivity {
    RecyclerView recyclerView;
    Toolbar limsPlantUnitSampleSearchResultToolbar;
    LimsPlantUnitSampleSearchResultAdapter limsPlantUnitSampleSearchResultAdapter;
    Intent intent;
    Context context;
    TextView tv1;
    LinearLayout layoutText, layoutRecyclerView;

    /**
     * Static, so it holds the sampling point of the most recently created instance rather than a
     * per-instance value; it becomes the toolbar title.
     */
    public static String SAMPLING_POINT = "";
    public String mode = "";
    String JsonData = "";
    TextView toolbar_title;

    /**
     * Static like SAMPLING_POINT; it is set from the extra, or replaced by APPLY_NO when JsonData
     * is given.
     */
    public static String sampleID = "";

    /**
     * One parsed reply is appended per response; the UI code inspects only index 0, but the
     * adapter receives the whole list.
     */
    public ArrayList<LIMSPlantUnitSampleSearchSampleResult> LIMS_PlantUnitSampleSearchResult_menuList = new ArrayList<>();
    /**
     * Holds the parsed JsonData extra; only its first entry is read, and only for APPLY_NO.
     */
    public ArrayList<SQCJsonData> notificationJasonData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lims_activity_plant_unit_sample_result);
        context = this;
        // The progress bar is shown before the request and hidden only inside the response or
        // failure runnables.
        CreateProgressBar(this);
        ShowProgressBar(context);

        intent = getIntent();
        SAMPLING_POINT = intent.getStringExtra("SAMPLING_POINT");
        mode = intent.getStringExtra("mode");
        JsonData = intent.getStringExtra("JsonData");

        String url = "";

            // A missing extra becomes an empty string, so the log call and the request body below
            // get "" instead of null.
            if (intent.getStringExtra("sampleID") == null) {
                sampleID = "";
            } else {
                sampleID = intent.getStringExtra("sampleID");
            }
        // JsonData takes precedence: when present, its APPLY_NO overwrites any sampleID extra. The
        // list is a fresh instance field, so index 0 is the entry just added.
        if (intent.getStringExtra("JsonData") == null) {
            JsonData = "";
        } else {
            JsonData = intent.getStringExtra("JsonData");
            SQCJsonData notification = new Gson().fromJson(JsonData, SQCJsonData.class);
            notificationJasonData.add(notification);
            sampleID = notificationJasonData.get(0).APPLY_NO;
        }


        // Any mode other than ML or JW leaves url as the empty string, and the post below is still
        // made with it.
        if (mode.equals("ML")) {
            url = API.LIMS.ML_LIMS_sampleResult;
        } else if (mode.equals("JW")) {
            url = API.LIMS.JW_LIMS_sampleResult;
        }

        Log.v("getID",sampleID);
        // The request body is a flat key/value array, here a single pair: the sampleID key
        // followed by its value.
        API.post(url, new String[]{JSONKey.sampleID, sampleID}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
                LIMSPlantUnitSampleSearchSampleResult limsPlantUnitSampleSearchSampleResult = new Gson().fromJson(response, LIMSPlantUnitSampleSearchSampleResult.class);
                LIMS_PlantUnitSampleSearchResult_menuList.add(limsPlantUnitSampleSearchSampleResult);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first reply is inspected; a null data, a null SAMPLE_RESULTS or
                        // an empty SAMPLE_RESULTS all take the no-content branch.
                        LIMSPlantUnitSampleSearchSampleResult first = LIMS_PlantUnitSampleSearchResult_menuList.get(0);
                        if (first.data != null && first.data.SAMPLE_RESULTS != null
                                && first.data.SAMPLE_RESULTS.size() != 0) {
                            layoutText = findViewById(R.id.layoutText);
                            layoutRecyclerView = findViewById(R.id.layoutRecyclerView);
                            layoutText.setVisibility(View.GONE);
                            layoutRecyclerView.setVisibility(View.VISIBLE);
                            recyclerView = findViewById(R.id.recyclerView);
                            limsPlantUnitSampleSearchResultAdapter = new LimsPlantUnitSampleSearchResultAdapter(context, LIMS_PlantUnitSampleSearchResult_menuList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            recyclerView.setAdapter(limsPlantUnitSampleSearchResultAdapter);
                            limsPlantUnitSampleSearchResultAdapter.notifyDataSetChanged();
                        } else {
                            layoutText = findViewById(R.id.layoutText);
                            layoutRecyclerView = findViewById(R.id.layoutRecyclerView);
                            // This branch still binds an adapter, using the recyclerView field
                            // assigned near the end of onCreate rather than a fresh lookup, so it
                            // depends on that assignment having run before this runnable.
                            limsPlantUnitSampleSearchResultAdapter = new LimsPlantUnitSampleSearchResultAdapter(context, LIMS_PlantUnitSampleSearchResult_menuList);
                            recyclerView.setAdapter(limsPlantUnitSampleSearchResultAdapter);
                            limsPlantUnitSampleSearchResultAdapter.notifyDataSetChanged();
                            layoutText.setVisibility(View.VISIBLE);
                            layoutRecyclerView.setVisibility(View.GONE);
                            tv1 = findViewById(R.id.tv1);
                            tv1.setText(R.string.lims_nocontent);
                        }
                        hideProgressBar(context);
                    }
                });

            }

            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the user gets a short toast, and the progress bar is hidden
                        // so the screen does not stay covered.
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String message, Object exception) {
                // Exceptions raised during the call are handed to processExceptionMain with their
                // message.
                processExceptionMain(message, exception);
            }
        });


        // These view lookups run right after the request is issued, not after it completes.
        recyclerView = findViewById(R.id.recyclerView);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(SAMPLING_POINT);

        limsPlantUnitSampleSearchResultToolbar = findViewById(R.id.limsPlantUnitSampleSearchResultToolbar);
        limsPlantUnitSampleSearchResultToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setSupportActionBar(limsPlantUnitSampleSearchResultToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this activity; other items fall through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
