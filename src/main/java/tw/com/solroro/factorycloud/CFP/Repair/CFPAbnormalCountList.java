/*
 * Fetches abnormality counts for the equipment type given by the tid extra and shows them in a
 * list. The request runs once, from onCreate. The JSON reply is parsed with Gson in the callback.
 * The UI thread then wraps the single parsed object in a one-element list and installs a fresh
 * adapter. The layout is borrowed from the equipment group list, so its header is relabelled and
 * its input box hidden.
 */
package tw.com.solroro.factorycloud.CFP.Repair;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpAbnormalCountListAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPAbormalCountListMainMenu;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

//異常次數統計：此設備類別各異常原因的次數
public class CFPAbnormalCountList extends CommonActivity {
    /**
     * Holds at most one element, the latest parsed reply, because the adapter takes a list.
     */
    public ArrayList<CFPAbormalCountListMainMenu> cfpAbormalCountListMainMenus = new ArrayList<CFPAbormalCountListMainMenu>();
    /**
     * Passed both to the request and to the adapter; a missing extra leaves it null.
     */
    public String tid = "";
    Context context;
    Toolbar CfpAllEquipmentGroupListToolbar;
    TextView toolbar_title;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfp_activity_allequipment_group_list);
        context = this;
        tid = getIntent().getStringExtra("tid");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("異常統計");
        ((TextView) findViewById(R.id.textSendToGroup)).setText("異常原因");
        // The borrowed layout's text input has no use on this screen.
        findViewById(R.id.etInput).setVisibility(View.GONE);
        CfpAllEquipmentGroupListToolbar = (Toolbar) findViewById(R.id.CfpAllEquipmentGroupListToolbar);
        CfpAllEquipmentGroupListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(CfpAllEquipmentGroupListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CreateProgressBar(context);
        // The progress bar is shown before the post and hidden on failure or success;
        // processExceptionMain handles the third outcome.
        ShowProgressBar(context);
        API.post(API.CFP.errorStatisticTypeList, new String[]{JSONKey.tid, tid}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // There is no retry, so the list stays empty until the screen is opened
                        // again.
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void processException(String tag, Object object) {
                processExceptionMain(tag, object);
            }

            @Override
            public void response(String response) {
                print(response);
                final CFPAbormalCountListMainMenu data = new Gson().fromJson(response, CFPAbormalCountListMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before adding keeps the list at exactly one element.
                        cfpAbormalCountListMainMenus.clear();
                        cfpAbormalCountListMainMenus.add(data);
                        // A new adapter is built for each reply instead of notifying an existing
                        // one.
                        recyclerView.setAdapter(new CfpAbnormalCountListAdapter(context, cfpAbormalCountListMainMenus, tid));
                        hideProgressBar(context);
                    }
                });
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
