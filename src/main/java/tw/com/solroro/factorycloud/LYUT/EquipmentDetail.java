/*
 * Shows details for one device. onCreate reads DeviceID, Name and mode from the launching intent,
 * posts DeviceID to one of two endpoints chosen by mode ("LYUT" or "JWUT"), and shows a progress
 * bar while the request runs. On a response, the JSON body is parsed with Gson into a single
 * LYUTEquipmentDetailMainMenu and appended to the list. Then, on the UI thread, the list is bound
 * to a LYUTEquipmentDetailAdapter in the RecyclerView and the no-data layout is hidden. On failure
 * a toast is shown and the bar is hidden, and the toolbar title is the Name extra.
 */
package tw.com.solroro.factorycloud.LYUT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.Adapter.LYUTEquipmentDetailAdapter;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTEquipmentDetailMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class EquipmentDetail extends CommonActivity {
    Toolbar EquipmentDetailToolbar;
    Context context;
    Intent intent;
    RecyclerView recyclerView;
    LYUTEquipmentDetailAdapter lyutEquipmentDetailAdapter;
    /**
     * Static, so the Name from the most recently created instance is shared by every instance of
     * this activity; here it is only read back as the toolbar title.
     */
    public static String Name = "";
    TextView tv1,toolbar_title;
    LinearLayout layoutText, layoutRecyclerView;//沒資料時顯示
    /**
     * Static like Name; overwritten from the intent on each onCreate and sent as the
     * JSONKey.DeviceID value of the request.
     */
    public static String DeviceID = "";

    /**
     * Filled only by the response callbacks, one parsed object per response, and never cleared, so
     * every response adds a row.
     */
    public ArrayList<LYUTEquipmentDetailMainMenu> lyutEquipmentDetailMainMenuArrayList = new ArrayList<>();
    /**
     * Selects the endpoint: "LYUT" and "JWUT" each post a request, and any other value posts
     * nothing.
     */
    public String mode = "";


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow (android.R.id.home) closes this screen; the item is still passed to
        // the superclass and its result returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyut_activity_equipment_detail);

        context = this;

        // The bar is hidden by failure() and by the response runnable after the views are updated.
        CreateProgressBar(this);
        ShowProgressBar(context);
        intent = getIntent();
        DeviceID = intent.getStringExtra("DeviceID");
        Name = intent.getStringExtra("Name");
        mode = intent.getStringExtra("mode");

        if (mode.equals("LYUT")) {
            // Only DeviceID is sent, as a key/value pair in a flat String array; every view or
            // toast change inside these callbacks is posted through runOnUiThread.
            API.post(API.LYUT.lyutEquipmentDetail, new String[]{JSONKey.DeviceID,DeviceID}, new ResponseCallback() {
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

                @Override
                public void processException(String json, Object exception) {
                    // Exception handling is handed to processExceptionMain in CommonActivity; this
                    // callback does not touch any view or the progress bar itself.
                    processExceptionMain(json, exception);
                }

                @Override
                public void response(String json) {
                    print(json);
                    Gson gson = new Gson();
                    // The whole body maps to one LYUTEquipmentDetailMainMenu, which becomes one
                    // entry in the list the adapter reads.
                    LYUTEquipmentDetailMainMenu lyutEquipmentDetailMainMenu = gson.fromJson(json,LYUTEquipmentDetailMainMenu.class);
                    lyutEquipmentDetailMainMenuArrayList.add(lyutEquipmentDetailMainMenu);


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With entries present, the no-data layout is swapped for the list
                            // layout and a new adapter is built over the same list reference.
                            if(lyutEquipmentDetailMainMenuArrayList.size() != 0){
                                layoutText = findViewById(R.id.layoutText);
                                layoutRecyclerView = findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.GONE);
                                layoutRecyclerView.setVisibility(View.VISIBLE);
                                recyclerView = findViewById(R.id.recyclerView);
                                lyutEquipmentDetailAdapter = new LYUTEquipmentDetailAdapter(context, lyutEquipmentDetailMainMenuArrayList);
                                // A new LinearLayoutManager replaces the one set in onCreate, and
                                // a further divider decoration is added on top of the one added
                                // there.
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));

                                recyclerView.setAdapter(lyutEquipmentDetailAdapter);
                                lyutEquipmentDetailAdapter.notifyDataSetChanged();
                            } else {
                                layoutText = findViewById(R.id.layoutText);
                                layoutRecyclerView = findViewById(R.id.layoutRecyclerView);
                                lyutEquipmentDetailAdapter = new LYUTEquipmentDetailAdapter(context, lyutEquipmentDetailMainMenuArrayList);
                                recyclerView.setAdapter(lyutEquipmentDetailAdapter);
                                lyutEquipmentDetailAdapter.notifyDataSetChanged();
                                layoutText.setVisibility(View.VISIBLE);
                                layoutRecyclerView.setVisibility(View.GONE);
                                tv1 = findViewById(R.id.tv1);
                                tv1.setText(R.string.lims_nocontent);
                            }
                            hideProgressBar(context);
                        }
                    });
                }
            });
        } else if (mode.equals("JWUT")) {
            // Same flow as the LYUT branch but against the JWUT endpoint; the only difference is
            // that the mode string is copied onto the first parsed entry before the adapter is
            // built.
            API.post(API.LYUT.jwutEquipmentDetail, new String[]{JSONKey.DeviceID,DeviceID}, new ResponseCallback() {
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

                @Override
                public void processException(String json, Object exception) {
                    processExceptionMain(json, exception);
                }

                @Override
                public void response(String json) {
                    print(json);
                    Gson gson = new Gson();
                    LYUTEquipmentDetailMainMenu lyutEquipmentDetailMainMenu = gson.fromJson(json,LYUTEquipmentDetailMainMenu.class);
                    lyutEquipmentDetailMainMenuArrayList.add(lyutEquipmentDetailMainMenu);

                    runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(lyutEquipmentDetailMainMenuArrayList.size() != 0){
                                    layoutText = findViewById(R.id.layoutText);
                                    layoutRecyclerView = findViewById(R.id.layoutRecyclerView);
                                    layoutText.setVisibility(View.GONE);
                                    layoutRecyclerView.setVisibility(View.VISIBLE);
                                    // Stamps "JWUT" onto the model so anything reading the entry's
                                    // mode sees this screen's mode; the LYUT branch leaves that
                                    // field as Gson parsed it.
                                    lyutEquipmentDetailMainMenuArrayList.get(0).mode = mode;
                                    recyclerView = findViewById(R.id.recyclerView);
                                    lyutEquipmentDetailAdapter = new LYUTEquipmentDetailAdapter(context, lyutEquipmentDetailMainMenuArrayList);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                    recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));

                                    recyclerView.setAdapter(lyutEquipmentDetailAdapter);
                                    lyutEquipmentDetailAdapter.notifyDataSetChanged();
                                } else {
                                    layoutText = findViewById(R.id.layoutText);
                                    layoutRecyclerView = findViewById(R.id.layoutRecyclerView);
                                    lyutEquipmentDetailMainMenuArrayList.get(0).mode = mode;
                                    lyutEquipmentDetailAdapter = new LYUTEquipmentDetailAdapter(context, lyutEquipmentDetailMainMenuArrayList);
                                    recyclerView.setAdapter(lyutEquipmentDetailAdapter);
                                    lyutEquipmentDetailAdapter.notifyDataSetChanged();
                                    layoutText.setVisibility(View.VISIBLE);
                                    layoutRecyclerView.setVisibility(View.GONE);
                                    tv1 = findViewById(R.id.tv1);
                                    tv1.setText(R.string.lims_nocontent);
                                }
                                hideProgressBar(context);
                            }
                        });
                    }
                });
            }

        // Runs in onCreate right after the request is started, independent of its callbacks, so
        // the list has a layout manager and divider before any data arrives.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));


        EquipmentDetailToolbar = (Toolbar) findViewById(R.id.EquipmentDetailToolbar);
        EquipmentDetailToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));

        toolbar_title = findViewById(R.id.toolbar_title);
        // Set once from the Name extra; the response does not change the title.
        toolbar_title.setText(Name);

        // Initializing Toolbar and setting it as the actionbar
        setSupportActionBar(EquipmentDetailToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //左上角返回鍵的新增
        getSupportActionBar().setHomeButtonEnabled(true);
    }


}
