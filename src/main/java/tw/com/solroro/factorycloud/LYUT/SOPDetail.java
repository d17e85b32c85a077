/*
 * Shows the detail of one SOP. The activity reads a mode, an SOP id and a title from its launching
 * intent. It posts the id to the LYUT or JWUT detail endpoint chosen by mode and parses the JSON
 * reply with Gson into a LYUTSOPDetailMainMenu. The parsed model goes into lyutSOPDetailArrayList,
 * and on the UI thread the activity either binds that list to a LYUTSOPDetailAdapter or shows the
 * text layout when the reply has no contents. The progress bar shown in onCreate is hidden again
 * after a reply or a failure.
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

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTSOPDetailMainMenu;
import tw.com.solroro.factorycloud.LYUTSOPDetailAdapter;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class SOPDetail extends CommonActivity {
    Context context;
    LYUTSOPDetailAdapter lyutsopDetailAdapter;
    /**
     * Holds the parsed replies; the UI code below only reads index 0, the first reply added, while
     * the adapter receives the whole list.
     */
    public ArrayList<LYUTSOPDetailMainMenu> lyutSOPDetailArrayList = new ArrayList<>();
    public int size = 5;
    Intent intent;
    /**
     * Filled in onCreate from the intent extras of the same names, replacing these empty defaults
     * with whatever getStringExtra returns.
     */
    public String SOPId = "";
    public String mode = "";
    public String title = "";
    TextView toolbar_title;

    TextView tv1;

    RecyclerView recyclerView;
    LinearLayout layoutText, layoutRecyclerView;
    Toolbar SOPDetailToolbar;

    /**
     * Handles the toolbar up arrow: the home id finishes the activity, and every item, home
     * included, is then passed on to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyut_activity_sopdetail);

        // Kept as a field so the callbacks and runnables below can pass the activity to the
        // adapter, Toast and progress-bar helpers.
        context = this;

        //Progress Bar
        CreateProgressBar(this);
        // The bar stays up until one of the callbacks hides it; if mode matches neither branch
        // below, no request is sent and nothing hides it.
        ShowProgressBar(context);

        intent = getIntent();
        // mode chooses the endpoint below and is also copied onto the parsed model.
        mode = intent.getStringExtra("mode");
        SOPId = intent.getStringExtra("SOPId");
        title = intent.getStringExtra("title");

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.lyut_equipmentList);

        //******************RecycleView****************************

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        // Replaces the string resource set a few lines earlier, so the toolbar ends up showing the
        // title extra.
        toolbar_title.setText(title);
        //**************Toolbar SETTING************************
        SOPDetailToolbar = (Toolbar) findViewById(R.id.SOPDetailToolbar);
        SOPDetailToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(SOPDetailToolbar);
        // Enabling home-as-up is what lets the android.R.id.home item reach onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Only the exact strings LYUT and JWUT send a request; the two branches differ only in the
        // endpoint they post to.
        if (mode.equals("LYUT")) {
            // The parameters are a two-element array: the SOPId key constant followed by the id
            // taken from the intent.
            API.post(API.LYUT.lyutSOPDetail, new String[]{JSONKey.SOPId, SOPId}, new ResponseCallback() {
                @Override
                public void processException(String url, Object exception) {
                    // Exceptions go to the shared handler from CommonActivity; this callback does
                    // not hide the progress bar itself.
                    processExceptionMain(url, exception);
                }

                @Override
                public void response(String result) {
                    print(result);
                    // The whole reply body is mapped onto LYUTSOPDetailMainMenu, and the check
                    // below then reads data.contents from it.
                    LYUTSOPDetailMainMenu model = new Gson().fromJson(result, LYUTSOPDetailMainMenu.class);
                    lyutSOPDetailArrayList.add(model);
                    // View changes are posted with runOnUiThread, so they run on the main thread
                    // whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Branches on the first stored reply: a non-empty contents list shows
                            // the recycler layout, while an empty one shows the text layout
                            // instead.
                            if (lyutSOPDetailArrayList.get(0).data.contents.size() != 0) {

                                layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.GONE);
                                layoutRecyclerView.setVisibility(View.VISIBLE);

                                // mode is set on the model before the adapter is built from the
                                // list.
                                lyutSOPDetailArrayList.get(0).mode = mode;
                                lyutsopDetailAdapter = new LYUTSOPDetailAdapter(context, lyutSOPDetailArrayList);
                                recyclerView.setAdapter(lyutsopDetailAdapter);
                                lyutsopDetailAdapter.notifyDataSetChanged();
                            } else {


                                layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.VISIBLE);
                                layoutRecyclerView.setVisibility(View.GONE);

                                // mode is still stored here even though no adapter is attached in
                                // this branch.
                                lyutSOPDetailArrayList.get(0).mode = mode;


                            }
                            // Reached after either branch, so the bar is hidden whether or not
                            // contents were found.
                            hideProgressBar(context);
                        }
                    });
                }

                @Override
                public void failure() {
                    print("API Call fail");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure nothing is added to the list and neither layout is
                            // changed; the user only sees a short toast.
                            Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            hideProgressBar(context);
                        }
                    });
                }
            });
        } else {
            if (mode.equals("JWUT")) {
                // Same flow as the LYUT branch, posted to the JWUT detail endpoint with the same
                // id parameter.
                API.post(API.LYUT.jwutSOPDetail, new String[]{JSONKey.SOPId, SOPId}, new ResponseCallback() {
                    @Override
                    public void processException(String url, Object exception) {
                        processExceptionMain(url, exception);
                    }

                    @Override
                    public void response(String result) {
                        print(result);
                        LYUTSOPDetailMainMenu model = new Gson().fromJson(result, LYUTSOPDetailMainMenu.class);
                        lyutSOPDetailArrayList.add(model);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (lyutSOPDetailArrayList.get(0).data.contents.size() != 0) {

                                    layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                    layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                    layoutText.setVisibility(View.GONE);
                                    layoutRecyclerView.setVisibility(View.VISIBLE);
                                    lyutSOPDetailArrayList.get(0).mode = mode;
                                    lyutsopDetailAdapter = new LYUTSOPDetailAdapter(context, lyutSOPDetailArrayList);
                                    recyclerView.setAdapter(lyutsopDetailAdapter);
                                    lyutsopDetailAdapter.notifyDataSetChanged();
                                } else {


                                    layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                    layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                    layoutText.setVisibility(View.VISIBLE);
                                    layoutRecyclerView.setVisibility(View.GONE);

                                    lyutSOPDetailArrayList.get(0).mode = mode;


                                }

                                hideProgressBar(context);
                            }
                        });
                    }

                    @Override
                    public void failure() {
                        print("API Call fail");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                hideProgressBar(context);
                            }
                        });
                    }
                });
            }
        }


    }

}
