/*
 * Lists coal batches for the coal history screen and offers a menu action that opens the average
 * calculation screen. onCreate shows the progress bar, reads mode and title from the intent, and
 * sets up the list and the toolbar. It then posts an empty request to the list endpoint that mode
 * selects, "LYUT" or "JWUT". The parsed reply is tagged with mode and stored as the only list
 * entry. If its data is non-empty it goes to LYUTCoalHistoryListAdapter; otherwise a no-content
 * message replaces the list. The success and failure callbacks both hide the progress bar, and
 * exceptions go to processExceptionMain.
 */
package tw.com.solroro.factorycloud.LYUT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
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

import tw.com.solroro.factorycloud.Adapter.LYUTCoalHistoryListAdapter;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTCoalHistoryMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

//充配履歷：煤炭批次清單，點選進入該批品質資料，選單進入平均值計算
public class CoalHistory extends CommonActivity {
    Context context;
    Intent intent;
    Toolbar CoalHistoryListToolbar;
    RecyclerView recyclerView;
    TextView toolbar_title, tv1;
    LinearLayout layoutText, layoutRecyclerView;
    /**
     * Holds the single parsed reply; the adapter receives this whole list.
     */
    public ArrayList<LYUTCoalHistoryMainMenu> lyutCoalHistoryMainMenuArrayList = new ArrayList<>();
    LYUTCoalHistoryListAdapter lyutCoalHistoryListAdapter;

    public String mode = "";
    public String titleName = "";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu provides the action_average item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.lyut_coal_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_average:
                // This local Intent shadows the field of the same name, and mode is the only extra
                // forwarded to the average calculation screen.
                Intent intent = new Intent();
                intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_CoalHistoryAverageCalculation"));
                intent.putExtra("mode", mode);
                context.startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyut_activity_coal_history);

        context = this;
        CreateProgressBar(this);
        ShowProgressBar(context);

        intent = getIntent();
        mode = intent.getStringExtra("mode");
        titleName = intent.getStringExtra("titleName");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(titleName);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        CoalHistoryListToolbar = (Toolbar) findViewById(R.id.CoalHistoryListToolbar);
        CoalHistoryListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(CoalHistoryListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Any mode other than "LYUT" or "JWUT" leaves the URL empty.
        String url = "";
        if (mode.equals("LYUT")) {
            url = API.LYUT.lyutcoalHistoryList;
        } else if (mode.equals("JWUT")) {
            url = API.LYUT.jwutcoalHistoryList;
        }
        // The list endpoint is sent no parameters, so the key/value array is empty.
        API.post(url, new String[]{}, new ResponseCallback() {
            @Override
            public void response(final String strResponse) {
                print(strResponse);
                LYUTCoalHistoryMainMenu lyutCoalHistoryMainMenu = new Gson().fromJson(strResponse, LYUTCoalHistoryMainMenu.class);
                // Copies this screen's mode onto the parsed model, which is the object the adapter
                // is given.
                lyutCoalHistoryMainMenu.mode = mode;
                lyutCoalHistoryMainMenuArrayList.add(lyutCoalHistoryMainMenu);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both containers are looked up when the reply arrives, and exactly one of
                        // them is made visible depending on whether the batch list is empty.
                        layoutText = (LinearLayout) findViewById(R.id.layoutText);
                        layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                        // Reads element 0, the reply added just above. A reply with zero batches
                        // shows the no-content text instead of an empty list.
                        if (lyutCoalHistoryMainMenuArrayList.get(0).data.size() != 0) {
                            layoutText.setVisibility(View.GONE);
                            layoutRecyclerView.setVisibility(View.VISIBLE);
                            lyutCoalHistoryListAdapter = new LYUTCoalHistoryListAdapter(context, lyutCoalHistoryMainMenuArrayList);
                            recyclerView.setAdapter(lyutCoalHistoryListAdapter);
                            lyutCoalHistoryListAdapter.notifyDataSetChanged();
                        } else {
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
            public void processException(String TAG, Object object) {
                processExceptionMain(TAG, object);
            }
        });
    }
}
