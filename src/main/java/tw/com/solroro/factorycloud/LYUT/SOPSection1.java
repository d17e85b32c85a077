/*
 * Lists SOP groups for the mode passed in the launching intent. The activity posts an empty
 * parameter list to the LYUT or JWUT SOP list endpoint, parses the JSON reply with Gson into a
 * LYUTSOPMainMenu and stores it in lyutSOPMainMenuArrayList. On the UI thread it sets the visible
 * and open flags of every item in every group. It then binds the list to a LYUTSOPAdapter, or
 * shows the text layout when the reply has no groups. The toolbar shows the titleName extra, and
 * the progress bar shown in onCreate is hidden after a reply or a failure.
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

import tw.com.solroro.factorycloud.Adapter.LYUTSOPAdapter;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTSOPItem;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTSOPMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class SOPSection1 extends CommonActivity {
    Context context;
    LYUTSOPAdapter lyutsopAdapter;
    /**
     * Holds the parsed replies; the code below only reads and edits index 0, the first reply
     * added, and the adapter gets the whole list.
     */
    public ArrayList<LYUTSOPMainMenu> lyutSOPMainMenuArrayList = new ArrayList<>();
    /**
     * Threshold on the number of groups: more than this many starts every item hidden and closed,
     * while this many or fewer starts every item shown and open.
     */
    public int size = 5;
    Intent intent;
    public String mode = "";
    public String titleName = "";
    TextView toolbar_title;

    TextView tv1;

    RecyclerView recyclerView;
    LinearLayout layoutText, layoutRecyclerView;
    Toolbar SOPToolbar;

    /**
     * Handles the toolbar up arrow: the home id finishes the activity, and every item is then
     * passed on to the superclass, whose result is returned.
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
        setContentView(R.layout.lyut_activity_sopsection1);

        // Kept as a field so the callbacks and runnables below can hand the activity to the
        // adapter, Toast and progress-bar helpers.
        context = this;

        //Progress Bar
        CreateProgressBar(this);
        // The bar stays up until a callback hides it; if mode matches neither branch below, no
        // request is sent and nothing hides it.
        ShowProgressBar(context);

        intent = getIntent();
        mode = intent.getStringExtra("mode");
        titleName = intent.getStringExtra("titleName");

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // The toolbar title comes straight from the titleName extra read above.
        toolbar_title.setText(titleName);

        //******************RecycleView****************************

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));

        //**************Toolbar SETTING************************
        SOPToolbar = (Toolbar) findViewById(R.id.SOPToolbar);
        SOPToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(SOPToolbar);
        // Enabling home-as-up is what lets the android.R.id.home item reach onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Only the exact strings LYUT and JWUT send a request; the two branches differ only in the
        // endpoint.
        if (mode.equals("LYUT")) {
            // The list request carries no parameters, only an empty array.
            API.post(API.LYUT.lyutSOPList, new String[0], new ResponseCallback() {
                @Override
                public void processException(String url, Object exception) {
                    // Exceptions go to the shared handler from CommonActivity; this callback does
                    // not hide the progress bar itself.
                    processExceptionMain(url, exception);
                }

                @Override
                public void response(String result) {
                    print(result);
                    // The whole reply body is mapped onto LYUTSOPMainMenu, whose data is a list of
                    // groups, each holding its own item list.
                    LYUTSOPMainMenu model = new Gson().fromJson(result, LYUTSOPMainMenu.class);
                    lyutSOPMainMenuArrayList.add(model);
                    // View changes and flag edits are posted with runOnUiThread, so they run on
                    // the main thread whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // An empty data list skips the flag pass and goes straight to the
                            // text-only layout.
                            if (lyutSOPMainMenuArrayList.get(0).data.size() != 0) {

                                // Walks every item of every group; the test inside compares the
                                // group count, not the item count, so all items in the reply get
                                // the same flags.
                                for (int i = 0; i < lyutSOPMainMenuArrayList.get(0).data.size(); i++) {
                                    for (int j = 0; j < lyutSOPMainMenuArrayList.get(0).data.get(i).list.size(); j++) {
                                        // For example, a reply with 6 groups is over size 5, so
                                        // every item becomes hidden and closed, while a reply with
                                        // 5 groups leaves every item shown and open.
                                        if (lyutSOPMainMenuArrayList.get(0).data.size() > size) {
                                            lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(j).visible = false;
                                            lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(j).open = false;
                                        } else {
                                            lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(j).visible = true;
                                            lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(j).open = true;
                                        }
                                    }
                                }



                                layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.GONE);
                                layoutRecyclerView.setVisibility(View.VISIBLE);

                                // mode is set on the model and the adapter is built only after the
                                // flag pass, so the first bind already sees the flags.
                                lyutSOPMainMenuArrayList.get(0).mode = mode;
                                lyutsopAdapter = new LYUTSOPAdapter(context, lyutSOPMainMenuArrayList);
                                recyclerView.setAdapter(lyutsopAdapter);
                                lyutsopAdapter.notifyDataSetChanged();

                            } else {

                                layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.VISIBLE);
                                layoutRecyclerView.setVisibility(View.GONE);

                                // mode is still stored here even though no adapter is attached in
                                // this branch.
                                lyutSOPMainMenuArrayList.get(0).mode = mode;


                            }

                            // Reached after either branch, so the bar is hidden whether or not
                            // groups were returned.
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
                // Same flow as the LYUT branch, posted to the JWUT list endpoint with no
                // parameters.
                API.post(API.LYUT.jwutSOPList, new String[0], new ResponseCallback() {
                    @Override
                    public void processException(String url, Object exception) {
                        processExceptionMain(url, exception);
                    }

                    @Override
                    public void response(String result) {
                        print(result);
                        LYUTSOPMainMenu model = new Gson().fromJson(result, LYUTSOPMainMenu.class);
                        lyutSOPMainMenuArrayList.add(model);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (lyutSOPMainMenuArrayList.get(0).data.size() != 0) {

                                    // Same flag pass as the LYUT branch: all items are shown and
                                    // open for up to five groups, and all are hidden and closed
                                    // beyond that.
                                    for (int i = 0; i < lyutSOPMainMenuArrayList.get(0).data.size(); i++) {
                                        for (int j = 0; j < lyutSOPMainMenuArrayList.get(0).data.get(i).list.size(); j++) {
                                            if (lyutSOPMainMenuArrayList.get(0).data.size() > size) {
                                                lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(j).visible = false;
                                                lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(j).open = false;
                                            } else {
                                                lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(j).visible = true;
                                                lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(j).open = true;
                                            }
                                        }
                                    }



                                    layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                    layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                    layoutText.setVisibility(View.GONE);
                                    layoutRecyclerView.setVisibility(View.VISIBLE);

                                    lyutSOPMainMenuArrayList.get(0).mode = mode;
                                    lyutsopAdapter = new LYUTSOPAdapter(context, lyutSOPMainMenuArrayList);
                                    recyclerView.setAdapter(lyutsopAdapter);
                                    lyutsopAdapter.notifyDataSetChanged();
                                } else {


                                    layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                    layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                    layoutText.setVisibility(View.VISIBLE);
                                    layoutRecyclerView.setVisibility(View.GONE);

                                    lyutSOPMainMenuArrayList.get(0).mode = mode;


                                }

                                // Hidden after either branch, so the bar goes away even when the
                                // reply has no groups.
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
                                // A failed JWUT call leaves the list and layouts untouched and
                                // only shows a short toast.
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
