/*
 * Lists equipment items arranged in groups for one of two sites, chosen by the mode extra, with
 * the screen title taken from titleName. onCreate sets up the progress indicator, toolbar and
 * list, then posts an empty parameter array to the LYUT or JWUT equipment endpoint. The reply is
 * parsed with Gson into LYUTEquipmentMainMenu and appended to a list. On the UI thread, every item
 * is marked either expanded or collapsed depending on the group count, the mode is copied onto the
 * reply, and either the list or the empty-state text layout is shown. The progress indicator is
 * hidden after a parsed reply or a failure.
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

import tw.com.solroro.factorycloud.Adapter.LYUTEquipmentListAdapter;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTEquipmentMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class Equipment extends CommonActivity {
    RecyclerView recyclerView;
    LYUTEquipmentListAdapter lyutEquipmentListAdapter;
    Toolbar EquipmentToolbar;
    Intent intent;
    TextView toolbar_title;
    TextView tv1;
    Context context;
    LinearLayout layoutText;
    LinearLayout layoutRecyclerview;

    /**
     * Parsed replies are appended here. The display code reads index 0, while the adapter receives
     * the whole list.
     */
    public ArrayList<LYUTEquipmentMainMenu> lyutEquipmentMainMenuArrayList
            = new ArrayList<>();
    /**
     * This is the group-count threshold: with more groups than this, every item starts hidden and
     * closed; with this many or fewer, every item starts visible and open.
     */
    public int size = 5;
    /**
     * mode is set from the intent, selects the endpoint, and is copied onto the parsed reply
     * before the adapter is built.
     */
    public String mode = "";
    public String titleName = "";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home/up item closes the screen; every item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyut_equipment);
        context = this;
        CreateProgressBar(this);
        ShowProgressBar(context);
        intent = getIntent();
        // Both extras are null when absent; mode is compared below with LYUT and JWUT.
        mode = intent.getStringExtra("mode");
        titleName = intent.getStringExtra("titleName");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(titleName);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        EquipmentToolbar = (Toolbar) findViewById(R.id.EquipmentToolbar);
        EquipmentToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(EquipmentToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Only these two mode values send a request, and the two branches differ only in endpoint.
        if (mode.equals("LYUT")) {

            API.post(API.LYUT.lyutEquipmentList,
                    new String[]{},
                    new ResponseCallback() {
                        @Override
                        public void response(String response) {
                            print(response);
                            LYUTEquipmentMainMenu lyutEquipmentMainMenu = new Gson().fromJson(response, LYUTEquipmentMainMenu.class);
                            lyutEquipmentMainMenuArrayList.add(lyutEquipmentMainMenu);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // An empty data list shows the text layout in place of the
                                    // list and creates no adapter.
                                    if (lyutEquipmentMainMenuArrayList.get(0).data.size() != 0) {
                                        // Groups start collapsed when there are more than "size" of them
                                        for (int i = 0; i < lyutEquipmentMainMenuArrayList.get(0).data.size(); i++) {
                                            for (int j = 0; j < lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.size(); j++) {
                                                // The test compares the number of groups, not the
                                                // size of group i, so one decision covers every
                                                // item. With 6 groups, all items get visible=false
                                                // and open=false; with 5 groups, all get true.
                                                if (lyutEquipmentMainMenuArrayList.get(0).data.size() > size) {
                                                    lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(j).visible = false;
                                                    lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(j).open = false;
                                                } else {
                                                    lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(j).visible = true;
                                                    lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(j).open = true;
                                                }
                                            }
                                        }

                                        // Both layouts are looked up on first use and toggled so
                                        // that exactly one of them is visible.
                                        layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                        layoutRecyclerview = (LinearLayout) findViewById(R.id.layoutRecyclerview);
                                        layoutText.setVisibility(View.GONE);
                                        layoutRecyclerview.setVisibility(View.VISIBLE);
                                        // The mode is stored on the reply object before the
                                        // adapter receives the list.
                                        lyutEquipmentMainMenuArrayList.get(0).mode = mode;
                                        lyutEquipmentListAdapter = new LYUTEquipmentListAdapter(context, lyutEquipmentMainMenuArrayList);

                                        // A new adapter is created for each reply; the layout
                                        // manager and the divider were already set in onCreate.
                                        recyclerView.setAdapter(lyutEquipmentListAdapter);
                                        lyutEquipmentListAdapter.notifyDataSetChanged();

                                    } else {
                                        layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                        layoutRecyclerview = (LinearLayout) findViewById(R.id.layoutRecyclerview);
                                        layoutText.setVisibility(View.VISIBLE);
                                        layoutRecyclerview.setVisibility(View.GONE);
                                        // The mode is stored even when there is nothing to list.
                                        lyutEquipmentMainMenuArrayList.get(0).mode = mode;
                                    }
                                    // This runs on both the empty and the non-empty path.
                                    hideProgressBar(context);
                                }

                            });
                        }

                        @Override
                        public void failure() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed call shows a short toast and hides the progress
                                    // indicator.
                                    Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                    hideProgressBar(context);
                                }
                            });
                            print("API Call fail");
                        }

                        @Override
                        public void processException(String method, Object exception) {
                            // Exceptions are forwarded to the shared handler together with the
                            // method name.
                            processExceptionMain(method, exception);
                        }
                    });
        }else if (mode.equals("JWUT")){
            // This uses the same handling as the LYUT branch, posted to the JWUT endpoint and
            // parsed into the same model class.
            API.post(API.LYUT.jwutEquipmentList,
                    new String[]{},
                    new ResponseCallback() {
                        @Override
                        public void response(String response) {
                            print(response);
                            LYUTEquipmentMainMenu lyutEquipmentMainMenu = new Gson().fromJson(response, LYUTEquipmentMainMenu.class);
                            lyutEquipmentMainMenuArrayList.add(lyutEquipmentMainMenu);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (lyutEquipmentMainMenuArrayList.get(0).data.size() != 0) {
                                        // Groups start collapsed when there are more than "size" of them
                                        for (int i = 0; i < lyutEquipmentMainMenuArrayList.get(0).data.size(); i++) {
                                            for (int j = 0; j < lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.size(); j++) {
                                                // The same rule applies here: every item in every
                                                // group follows the group count compared with size.
                                                if (lyutEquipmentMainMenuArrayList.get(0).data.size() > size) {
                                                    lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(j).visible = false;
                                                    lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(j).open = false;
                                                } else {
                                                    lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(j).visible = true;
                                                    lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(j).open = true;
                                                }
                                            }
                                        }

                                        layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                        layoutRecyclerview = (LinearLayout) findViewById(R.id.layoutRecyclerview);
                                        layoutText.setVisibility(View.GONE);
                                        layoutRecyclerview.setVisibility(View.VISIBLE);
                                        lyutEquipmentMainMenuArrayList.get(0).mode = mode;
                                        lyutEquipmentListAdapter = new LYUTEquipmentListAdapter(context, lyutEquipmentMainMenuArrayList);

                                        recyclerView.setAdapter(lyutEquipmentListAdapter);
                                        lyutEquipmentListAdapter.notifyDataSetChanged();

                                    } else {
                                        layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                        layoutRecyclerview = (LinearLayout) findViewById(R.id.layoutRecyclerview);
                                        // With no groups, the empty-state text is shown and the
                                        // list area is removed from the layout.
                                        layoutText.setVisibility(View.VISIBLE);
                                        layoutRecyclerview.setVisibility(View.GONE);
                                        lyutEquipmentMainMenuArrayList.get(0).mode = mode;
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
                                    // A failed JWUT call gets the same short toast and
                                    // progress-indicator cleanup as the LYUT branch.
                                    Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                    hideProgressBar(context);
                                }
                            });
                            print("API Call fail");
                        }

                        @Override
                        public void processException(String method, Object exception) {
                            // Exceptions are forwarded to the shared handler together with the
                            // method name.
                            processExceptionMain(method, exception);
                        }
                    });
        }


    }
}
