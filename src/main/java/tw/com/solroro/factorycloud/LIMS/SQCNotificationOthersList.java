/*
 * Lets the user pick one value from each option group reported for a sampling point, then opens
 * the SQC component list with those picks. onCreate clears the five shared static selection
 * fields, reads mode and location from the intent, and posts plant, unit and sampling point to the
 * endpoint that mode selects. Each group in the reply is copied into a checkable model with one
 * check item per item name, and the result is shown through LimsSQCNotificationOthersListAdapter.
 * The toolbar's confirm action forwards the location together with whatever the static fields hold
 * at that moment.
 */
package tw.com.solroro.factorycloud.LIMS;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsSQCNotificationOthersListAdapter;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCNotificationOthersListMainMenu;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCNotificationOthersListMenu;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCOthersListCheckMainMenu;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCOthersListChck;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCOthersListChckMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

//SQC通知設定：每組選項各選一個，再到成分清單
public class SQCNotificationOthersList extends CommonActivity {
    //由LimsSQCNotificationOthersListAdapter寫入所選的值
    public static String APPLY_NO = "", SETPURPOSE = "", REALPURPOSE = "", BATCH_NAME = "", GRADENAME = "";
    Context context;
    Intent intent;
    Toolbar LimsSQCNotificationOthersListToolbar;
    RecyclerView recyclerView;
    TextView toolbar_title;
    /**
     * Gets one entry per successful fetch; the fetch runs once in onCreate.
     */
    public ArrayList<LIMSSQCOthersListCheckMainMenu> listChecks = new ArrayList<>();
    public String mode = "", plant = "", plantUnit = "", samplingPoint = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lims_activity_sqcnotification_others_list);
        context = this;
        // These fields are static and outlive the activity, so each launch resets them; without
        // this, choices from an earlier visit would be forwarded on confirm.
        APPLY_NO = "";
        SETPURPOSE = "";
        REALPURPOSE = "";
        BATCH_NAME = "";
        GRADENAME = "";
        intent = getIntent();
        mode = intent.getStringExtra("mode");
        plant = intent.getStringExtra("PLANT");
        plantUnit = intent.getStringExtra("PLANT_UNIT");
        samplingPoint = intent.getStringExtra("samplingPoint");
        CreateProgressBar(context);
        ShowProgressBar(context);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(samplingPoint);
        LimsSQCNotificationOthersListToolbar = findViewById(R.id.LimsSQCNotificationOthersListToolbar);
        LimsSQCNotificationOthersListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(LimsSQCNotificationOthersListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        API.post(mode.equals("ML") ? API.LIMS.ML_LIMS_SQCNotificationOthersList : mode.equals("JW") ? API.LIMS.JW_LIMS_SQCNotificationOthersList : "",
                new String[]{JSONKey.plant, plant, JSONKey.plantUnit, plantUnit, JSONKey.samplingPoint, samplingPoint}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
                // Each option group becomes a LIMSSQCOthersListChckMenu carrying its option and
                // name, and each of its item names becomes one LIMSSQCOthersListChck. The
                // conversion runs in the callback, and only the adapter setup is posted to the
                // main thread.
                LIMSSQCNotificationOthersListMainMenu l = new Gson().fromJson(response, LIMSSQCNotificationOthersListMainMenu.class);
                final LIMSSQCOthersListCheckMainMenu check = new LIMSSQCOthersListCheckMainMenu();
                for (LIMSSQCNotificationOthersListMenu menu : l.data) {
                    LIMSSQCOthersListChckMenu chckMenu = new LIMSSQCOthersListChckMenu(menu.option, menu.name, -1);
                    for (String itemname : menu.item) {
                        chckMenu.item.add(new LIMSSQCOthersListChck(itemname));
                    }
                    check.data.add(chckMenu);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listChecks.add(check);
                        // Besides the converted groups, the adapter also receives plant, unit and
                        // sampling point.
                        recyclerView.setAdapter(new LimsSQCNotificationOthersListAdapter(context, listChecks, plant, plantUnit, samplingPoint));
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void processException(String filename, Object e) {
                processExceptionMain(filename, e);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu provides the OthersConfirm action handled below.
        getMenuInflater().inflate(R.menu.sqc_others_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.OthersConfirm:
                Intent intent = new Intent();
                // The target activity class is looked up by key in FunctionCode2Activity.table
                // instead of being referenced directly.
                intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQC_NOTIFICATION_ComponentList"));
                intent.putExtra("mode", mode);
                intent.putExtra("PLANT", plant);
                intent.putExtra("PLANT_UNIT", plantUnit);
                intent.putExtra("samplingPoint", samplingPoint);
                // A group the adapter never wrote to is forwarded as the empty string set in
                // onCreate.
                intent.putExtra("APPLY_NO", APPLY_NO);
                intent.putExtra("SETPURPOSE", SETPURPOSE);
                intent.putExtra("REALPURPOSE", REALPURPOSE);
                intent.putExtra("BATCH_NAME", BATCH_NAME);
                intent.putExtra("GRADENAME", GRADENAME);
                context.startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
