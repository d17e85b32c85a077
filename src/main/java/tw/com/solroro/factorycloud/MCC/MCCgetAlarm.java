/*
 * Fetches the alarm list for one system and factory and shows it in a list, or an empty-state text
 * when there is none. onCreate reads systemName, FactoryCode and titleName from the launching
 * intent, builds the toolbar and the list, shows the progress bar and calls getData. getData posts
 * those two values to the alarm API and parses the reply with Gson where the callback runs. All
 * view changes then move to the UI thread through runOnUiThread, and the whole parsed reply
 * becomes the single element of the list handed to the adapter.
 */
package tw.com.solroro.factorycloud.MCC;

import android.app.AlertDialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.MCC.Adapter.MCCgetAlarmAdapter;
import tw.com.solroro.factorycloud.MCC.Model.MCCgetAlarmMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class MCCgetAlarm extends CommonActivity {
    Context context;
    Intent intent;
    TextView toolbar_title;
    RecyclerView recyclerView;
    MCCgetAlarmAdapter mccgetAlarmAdapter;
    Toolbar MCCgetAlarmToolbar;
    LinearLayout layoutText;
    LinearLayout layoutRecyclerView;
    public ArrayList<MCCgetAlarmMainMenu> mccgetAlarmMainMenuArrayList = new ArrayList<>();
    public String systemName = "";
    public String FactoryCode = "";
    public String titleName = "";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, arrives as android.R.id.home and closes
        // this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcc_getalarm);
        context = this;
        // The progress bar must be created before it is shown, and it stays up until the failure
        // or response path hides it.
        CreateProgressBar(this);
        ShowProgressBar(this);

        intent = getIntent();
        // These extras are request parameters for getData, so they must be read before getData
        // runs at the end of onCreate.
        systemName = intent.getStringExtra("systemName");
        FactoryCode = intent.getStringExtra("FactoryCode");
        titleName = intent.getStringExtra("titleName");

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(titleName);
        layoutText = (LinearLayout) findViewById(R.id.layoutText);
        layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MCCgetAlarmToolbar = (Toolbar) findViewById(R.id.MCCgetAlarmToolbar);
        MCCgetAlarmToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(MCCgetAlarmToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getData();
    }

    public void getData() {
        // Parameters go as alternating key/value pairs: system then systemName, factoryId then
        // FactoryCode.
        API.post(API.MCC.MCCgetAlarm, new String[]{JSONKey.system, systemName, JSONKey.factoryId, FactoryCode}, new ResponseCallback() {
            @Override
            public void processException(String transID, Object obj) {
                processExceptionMain(transID, obj);
            }

            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MCCgetAlarm.this, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(MCCgetAlarm.this);
                    }
                });
            }

            @Override
            public void response(String json) {
                print(json);
                final MCCgetAlarmMainMenu models = new Gson().fromJson(json, MCCgetAlarmMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(MCCgetAlarm.this);
                        // Without permission a non-cancelable dialog appears, and the method
                        // returns before either layout's visibility is set, so both keep their
                        // state from the layout file.
                        if (!models.data.isAuth) {
                            new AlertDialog.Builder(MCCgetAlarm.this).setTitle("提示訊息").setMessage("沒有權限")
                                    .setIcon(R.drawable.appiconandroid).setCancelable(false).setPositiveButton("確認", null).show();
                            return;
                        }
                        // Null and empty alarm lists are treated alike; for example zero alarms
                        // shows layoutText and hides the list, while one or more alarms does the
                        // reverse.
                        boolean empty = models.data.alarmData == null || models.data.alarmData.size() == 0;
                        layoutText.setVisibility(empty ? View.VISIBLE : View.GONE);
                        layoutRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                        if (empty) return;
                        // A new list is built for each response, so the adapter gets only this
                        // reply, wrapped as its one element.
                        mccgetAlarmMainMenuArrayList = new ArrayList<>();
                        mccgetAlarmMainMenuArrayList.add(models);
                        // The display mode is read from the static MCCcheckAuth.mode at the moment
                        // the adapter is built.
                        mccgetAlarmAdapter = new MCCgetAlarmAdapter(MCCgetAlarm.this, mccgetAlarmMainMenuArrayList, MCCcheckAuth.mode);
                        mccgetAlarmAdapter.setOnItemClickListener(new MCCgetAlarmAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                            }

                            @Override
                            public void onCellClick(View view) {
                            }
                        });
                        recyclerView.setAdapter(mccgetAlarmAdapter);
                    }
                });
            }
        });
    }
}
