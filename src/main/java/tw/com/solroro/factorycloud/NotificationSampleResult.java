/*
 * Opens the sample-result screen from a notification. It parses the "JsonData" extra into a
 * JsonData record, chooses the ML or JW LIMS sample-result endpoint from the "mode" extra, and
 * posts that record's ID_NUMERIC as the sample ID. The server reply is parsed into a
 * LIMSPlantUnitSampleSearchSampleResult and appended to a list. Back on the UI thread, that list
 * either fills the RecyclerView through NotificationSampleResultAdapter or is replaced by a "no
 * content" text. The toolbar title comes from the same record's SAMPLING_POINT, and the progress
 * bar stays visible until the request fails or its reply has been rendered.
 */
package tw.com.solroro.factorycloud;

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

import tw.com.solroro.factorycloud.Adapter.NotificationSampleResultAdapter;
import tw.com.solroro.factorycloud.GCM.MyGcmListenerService;
import tw.com.solroro.factorycloud.LIMS.Model.JsonData;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSPlantUnitSampleSearchSampleResult;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class NotificationSampleResult extends CommonActivity{
    Context context;
    Intent intent;
    /**
     * Raw JSON string from the "JsonData" intent extra; mode is the "mode" extra and picks the
     * endpoint in onCreate.
     */
    public String jason = "";
    public String mode = "";
    /**
     * Receives the parsed server reply; only index 0 is inspected, but the adapter is handed the
     * whole list.
     */
    public ArrayList<LIMSPlantUnitSampleSearchSampleResult> notificationSampleResult = new ArrayList<LIMSPlantUnitSampleSearchSampleResult>();
    /**
     * Holds the single JsonData parsed from the intent; index 0 supplies both the posted sample ID
     * and the toolbar title.
     */
    public ArrayList<JsonData> notificationJasonData = new ArrayList<JsonData>();
    TextView toolbar_title, tv1;
    RecyclerView recyclerView;
    Toolbar NotificationSampleResultToolbar;
    LinearLayout layoutText, layoutRecyclerView;
    NotificationSampleResultAdapter notificationSampleResultAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_sample_result);

        context = this;
        CreateProgressBar(this);
        // Shown before the request is issued; hidden in the failure callback or after the response
        // has been rendered.
        ShowProgressBar(context);
        intent = getIntent();
        // Resets the static badge string held by MyGcmListenerService to empty when this screen
        // opens.
        MyGcmListenerService.badge = "";
        jason = intent.getStringExtra("JsonData");
        mode = intent.getStringExtra("mode");
        Gson gson = new Gson();
        JsonData listJsonData = gson.fromJson(jason, JsonData.class);
        notificationJasonData.add(listJsonData);
        Log.v("getJson:", jason);
        Log.v("getJsonMode:", mode);
        String url = "";
        // Only "ML" and "JW" choose an endpoint; for any other mode, url stays "".
        if (mode.equals("ML")) {
            url = API.LIMS.ML_LIMS_sampleResult;
        } else if (mode.equals("JW")) {
            url = API.LIMS.JW_LIMS_sampleResult;
        }
        if (!(notificationJasonData.size() == 0)) {
            // Parameters are passed as a flat key/value array, here sampleID -> ID_NUMERIC of the
            // parsed record.
            API.post(url,

                    new String[]{
                            JSONKey.sampleID, notificationJasonData.get(0).ID_NUMERIC
                    },

                    new ResponseCallback() {
                        @Override
                        public void failure() {
                            // Toast and progress-bar changes touch views, so they are posted to
                            // the UI thread from the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                    hideProgressBar(context);
                                }
                            });
                            print("API Call fail");
                        }

                        @Override
                        public void processException(String Tag, Object e) {
                            processExceptionMain(Tag, e);
                        }

                        @Override
                        public void response(String returnJson) {
                            print(returnJson);
                            LIMSPlantUnitSampleSearchSampleResult sampleResult = null;
                            Gson gson = new Gson();
                            sampleResult = gson.fromJson(returnJson, LIMSPlantUnitSampleSearchSampleResult.class);
                            // Appended rather than assigned, so the UI block below reads this
                            // reply back as element 0.
                            notificationSampleResult.add(sampleResult);
                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  // All three conditions must hold to show the list;
                                                  // for example, data present but SAMPLE_RESULTS an
                                                  // empty list falls to the else branch and shows the
                                                  // text.
                                                  if (notificationSampleResult.get(0).data != null && notificationSampleResult.get(0).data.SAMPLE_RESULTS != null && !(notificationSampleResult.get(0).data.SAMPLE_RESULTS.size() == 0)) {
                                                      // list中有數值，正常顯示列表
                                                      layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                                      layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                                      layoutText.setVisibility(View.GONE);
                                                      layoutRecyclerView.setVisibility(View.VISIBLE);
                                                      recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                                                      // The adapter is built over the result list, not
                                                      // over SAMPLE_RESULTS directly.
                                                      notificationSampleResultAdapter = new NotificationSampleResultAdapter(context, notificationSampleResult);
                                                      recyclerView.setLayoutManager((new LinearLayoutManager(context)));
                                                      recyclerView.setAdapter(notificationSampleResultAdapter);
                                                      notificationSampleResultAdapter.notifyDataSetChanged();
                                                  } else {
                                                      // list中沒有數值，顯示textView
                                                      layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                                      layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                                      layoutText.setVisibility(View.VISIBLE);
                                                      layoutRecyclerView.setVisibility(View.GONE);
                                                      // An adapter is still attached here even though its
                                                      // container is hidden.
                                                      notificationSampleResultAdapter = new NotificationSampleResultAdapter(context, notificationSampleResult);
                                                      recyclerView.setLayoutManager((new LinearLayoutManager(context)));
                                                      recyclerView.setAdapter(notificationSampleResultAdapter);
                                                      tv1 = (TextView) findViewById(R.id.tv1);
                                                      tv1.setText(R.string.lims_nocontent);
                                                  }
                                                  // Runs after either branch, so the spinner ends once
                                                  // a reply has been rendered.
                                                  hideProgressBar(context);
                                              }
                                          }
                            );
                        }
                    });
        }
        // These lines run as soon as the request is issued, without waiting for the response, so
        // the toolbar is set up while the reply is pending.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Toolbar 標題
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(String.valueOf(notificationJasonData.get(0).SAMPLING_POINT));
        // Toolbar 背景顏色
        NotificationSampleResultToolbar = (Toolbar) findViewById(R.id.NotificationSampleResultToolbar);
        NotificationSampleResultToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must precede the getSupportActionBar calls below, which configure this toolbar's Up
        // button.
        setSupportActionBar(NotificationSampleResultToolbar);

        // 啟動返回鍵
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 覆寫返回鍵UP動作
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
