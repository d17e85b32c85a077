/*
 * Shows the detail list for one record, chosen by the PID and mode extras of the launching intent,
 * under a toolbar titled with the Con extra. The request posts PID to one of two endpoints picked
 * by mode. It parses the JSON reply with Gson into one LYUTCoalHistoryDetailMainMenu and appends
 * it to lyutCoalHistoryDetailMainMenuArrayList. Then, on the UI thread, it shows either the
 * RecyclerView or a no-content message. A progress bar is shown before the request and hidden once
 * the response or failure callback has updated the screen. The toolbar's up button resets
 * GlobalData.GD and closes the screen.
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

import tw.com.solroro.factorycloud.Adapter.LYUTCoalHistoryDetailListAdapter;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTCoalHistoryDetailMainMenu;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class CoalHistoryDetail extends CommonActivity {
    /**
     * Static, so it is shared across instances of this activity; each successful response replaces
     * it with a new adapter over this instance's list.
     */
    public static LYUTCoalHistoryDetailListAdapter lyutCoalHistoryDetailListAdapter;
    LinearLayout layoutText, layoutRecyclerView;
    TextView tv1, toolbar_title;
    Context context;
    Toolbar CoalHistoryDetailListToolbar;
    RecyclerView recyclerView;
    /**
     * Each response appends one parsed wrapper object, and the UI code below reads only index 0,
     * so the first response appended decides what is displayed.
     */
    public ArrayList<LYUTCoalHistoryDetailMainMenu> lyutCoalHistoryDetailMainMenuArrayList = new ArrayList<>();
    Intent intent;
    public String Con = "";
    /**
     * Kept as text because the request body takes string pairs; it is built from an int extra in
     * onCreate.
     */
    public String PID = "";
    public String mode = "";

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up button is handled here; any other item goes straight to the superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Replaces the shared GlobalData with a fresh instance before leaving, so the next
                // screen does not see state carried from this one.
                GlobalData.GD = new GlobalData();
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyut_activity_coal_history_detail);

        context = this;
        // The bar is created and shown before the request starts, so it covers the whole wait for
        // the network reply.
        CreateProgressBar(this);
        ShowProgressBar(context);
        intent = getIntent();
        Con = intent.getStringExtra("Con");
        // getIntExtra falls back to 0 when the extra is missing, so PID becomes "0" rather than
        // null.
        PID = String.valueOf(intent.getIntExtra("PID", 0));
        // mode must be supplied by the caller, because the branch below calls equals on it
        // directly.
        mode = intent.getStringExtra("mode");

        CoalHistoryDetailListToolbar = (Toolbar) findViewById(R.id.CoalHistoryDetailListToolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(Con);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // "LYUT" and "JWUT" select the endpoint; any other value sends no request, and the list
        // stays empty.
        if (mode.equals("LYUT")) {
            // The body is given as key/value pairs, here the single pair PID key and PID value.
            API.post(API.LYUT.lyutcoalHistoryDetailList, new String[]{JSONKey.PID, PID}, new ResponseCallback() {
                @Override
                public void response(String result) {
                    print(result);
                    // The whole reply maps to one object whose data list holds the rows; an empty
                    // data list means no content.
                    LYUTCoalHistoryDetailMainMenu lyutCoalHistoryDetailMainMenu = new Gson().fromJson(result, LYUTCoalHistoryDetailMainMenu.class);
                    lyutCoalHistoryDetailMainMenuArrayList.add(lyutCoalHistoryDetailMainMenu);
                    // The callback is not assumed to run on the UI thread, so every view change is
                    // posted through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For example, a reply with three rows in data takes this branch,
                            // while one whose data holds zero rows takes the else branch.
                            if (lyutCoalHistoryDetailMainMenuArrayList.get(0).data.size() != 0) {
                                layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.GONE);
                                layoutRecyclerView.setVisibility(View.VISIBLE);
                                // The adapter receives the list of wrapper objects, not the rows,
                                // and is left to read the rows from it.
                                lyutCoalHistoryDetailListAdapter = new LYUTCoalHistoryDetailListAdapter(context, lyutCoalHistoryDetailMainMenuArrayList);
                                recyclerView.setAdapter(lyutCoalHistoryDetailListAdapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
                                recyclerView.setAdapter(lyutCoalHistoryDetailListAdapter);
                                lyutCoalHistoryDetailListAdapter.notifyDataSetChanged();
                            } else {
                                layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                // In the empty case an adapter is still attached, so the
                                // RecyclerView is bound even while its container is hidden.
                                lyutCoalHistoryDetailListAdapter = new LYUTCoalHistoryDetailListAdapter(context, lyutCoalHistoryDetailMainMenuArrayList);
                                recyclerView.setAdapter(lyutCoalHistoryDetailListAdapter);
                                lyutCoalHistoryDetailListAdapter.notifyDataSetChanged();
                                layoutText.setVisibility(View.VISIBLE);
                                layoutRecyclerView.setVisibility(View.GONE);
                                tv1 = (TextView) findViewById(R.id.tv1);
                                // The placeholder text is set only in the empty case, after the
                                // list container has been hidden.
                                tv1.setText(R.string.lims_nocontent);
                            }
                            // Runs after either branch, so the bar disappears once the screen
                            // shows rows or the empty message.
                            hideProgressBar(context);
                        }
                    });
                }

                @Override
                public void processException(String message, Object object) {
                    // Exception reports are handed to the shared handler inherited from
                    // CommonActivity.
                    processExceptionMain(message, object);
                }

                @Override
                public void failure() {
                    // The toast must be shown on the UI thread, so it is posted along with hiding
                    // the progress bar.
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
        } else if (mode.equals("JWUT")) {
            // Same flow as the LYUT branch, but with the JWUT endpoint; the reply is parsed into
            // the same model class.
            API.post(API.LYUT.jwutcoalHistoryDetailList, new String[]{JSONKey.PID, PID}, new ResponseCallback() {
                @Override
                public void response(String result) {
                    print(result);
                    LYUTCoalHistoryDetailMainMenu lyutCoalHistoryDetailMainMenu = new Gson().fromJson(result, LYUTCoalHistoryDetailMainMenu.class);
                    lyutCoalHistoryDetailMainMenuArrayList.add(lyutCoalHistoryDetailMainMenu);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (lyutCoalHistoryDetailMainMenuArrayList.get(0).data.size() != 0) {
                                layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.GONE);
                                layoutRecyclerView.setVisibility(View.VISIBLE);
                                lyutCoalHistoryDetailListAdapter = new LYUTCoalHistoryDetailListAdapter(context, lyutCoalHistoryDetailMainMenuArrayList);
                                recyclerView.setAdapter(lyutCoalHistoryDetailListAdapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
                                recyclerView.setAdapter(lyutCoalHistoryDetailListAdapter);
                                lyutCoalHistoryDetailListAdapter.notifyDataSetChanged();
                            } else {
                                layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                lyutCoalHistoryDetailListAdapter = new LYUTCoalHistoryDetailListAdapter(context, lyutCoalHistoryDetailMainMenuArrayList);
                                recyclerView.setAdapter(lyutCoalHistoryDetailListAdapter);
                                lyutCoalHistoryDetailListAdapter.notifyDataSetChanged();
                                layoutText.setVisibility(View.VISIBLE);
                                layoutRecyclerView.setVisibility(View.GONE);
                                tv1 = (TextView) findViewById(R.id.tv1);
                                tv1.setText(R.string.lims_nocontent);
                            }
                            hideProgressBar(context);
                        }
                    });
                }

                @Override
                public void processException(String message, Object object) {
                    processExceptionMain(message, object);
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
        // Runs right after the request is issued, before any reply arrives, so the RecyclerView
        // already has a layout manager while it waits for an adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        // The colour string gives full alpha and full red, green and blue, so the toolbar
        // background is opaque white.
        CoalHistoryDetailListToolbar.setBackgroundColor(Color.parseColor("#ffffffff"));
        // The toolbar becomes the action bar, so getSupportActionBar below returns it rather than
        // null.
        setSupportActionBar(CoalHistoryDetailListToolbar);
        // Enabling the up arrow is what makes a tap on it arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
}
