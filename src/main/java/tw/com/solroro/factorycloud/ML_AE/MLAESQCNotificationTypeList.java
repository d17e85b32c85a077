/*
 * Lists notification types grouped by plant, with a switch that turns group notifications on or
 * off on the server. onCreate reads mode and titleName, sets up the views and calls
 * getNotificationCheck. That call loads the saved flag from the server, stores it in shared
 * preferences and sets the switch, and only then attaches the listener that posts changes.
 * getTypeList runs from onResume, so the list reloads every time the screen comes to the front,
 * including right after onCreate. The parsed list feeds both a RecyclerView adapter and an
 * ExpandableListView adapter, held in static fields that each load replaces.
 */
package tw.com.solroro.factorycloud.ML_AE;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.ML_AE.Adapter.MLAESPCNotificationTypeListAdapter;
import tw.com.solroro.factorycloud.ML_AE.Adapter.MLAESPCNotificationTypeListExAdapter;
import tw.com.solroro.factorycloud.ML_AE.Model.MLAESQCNotificationPlantUnitMainMenu;
import tw.com.solroro.factorycloud.ML_AE.Model.MLAEsetSQCNotificationToFPCIM;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class MLAESQCNotificationTypeList extends CommonActivity {
    /**
     * These are static, so they live beyond this activity instance, and every getTypeList response
     * replaces them.
     */
    public static MLAESPCNotificationTypeListAdapter mlaeSQCNotificationTypeListAdapter;
    public static MLAESPCNotificationTypeListExAdapter adapter;
    public static LinearLayoutManager linearLayoutManager;
    public static RecyclerView recyclerView;
    public ArrayList<MLAESQCNotificationPlantUnitMainMenu> MLAE_SQCNotification_menuList = new ArrayList<>();
    /**
     * Plant-count threshold: with this many plants or fewer every group opens expanded, and with
     * more they all start collapsed.
     */
    public int size = 2;
    Toolbar MLAESQCNotificationTypeListToolbar;
    TextView toolbar_title, textSendToGroup;
    Switch GroupSwitch;
    ExpandableListView EXPANListView;
    private SharedPreferences settings;
    /**
     * This is the name of the shared preferences file, and is_notify is the key of the stored
     * switch state inside it.
     */
    private static final String data = "DATA";
    private static final String is_notify = "IS_NOTIFY";
    /**
     * Read from the intent and handed to both adapters and to the Top20 screen.
     */
    public String mode = "";
    public String titleName = "";
    Context context;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so this call also does the first load, and the progress bar
        // shown in onCreate is hidden only when this list arrives.
        getTypeList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlae_activity_sqc_plant_unit);
        context = this;
        mode = getIntent().getStringExtra("mode");
        titleName = getIntent().getStringExtra("titleName");

        EXPANListView = (ExpandableListView) findViewById(R.id.EXPANListView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        textSendToGroup = (TextView) findViewById(R.id.textSendToGroup);
        toolbar_title.setText(titleName);
        textSendToGroup.setText(R.string.lims_instrument_sendtogroup);
        MLAESQCNotificationTypeListToolbar = (Toolbar) findViewById(R.id.MLAESQCNotificationTypeListToolbar);
        MLAESQCNotificationTypeListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        setSupportActionBar(MLAESQCNotificationTypeListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        GroupSwitch = (Switch) findViewById(R.id.GroupSwitch);

        // Shown here but hidden by getTypeList, not by getNotificationCheck.
        CreateProgressBar(context);
        ShowProgressBar(context);
        getNotificationCheck();
    }

    public void getTypeList() {
        // No parameters are sent; the server decides which list to return.
        API.post(API.MLAE.SPCNotificationTypeList, new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure path runs on the UI thread because it touches a toast and
                        // the progress bar.
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String title, Object exception) {
                processExceptionMain(title, exception);
            }

            @Override
            public void response(String response) {
                print(response);
                final MLAESQCNotificationPlantUnitMainMenu menu = new Gson().fromJson(response, MLAESQCNotificationPlantUnitMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 廠區多於size時預設收合
                        for (int i = 0; i < menu.data.size(); i++) {
                            for (int j = 0; j < menu.data.get(i).TYPES.size(); j++) {
                                // Every type's visible and open flags follow one rule based on the
                                // total plant count; for example with 2 plants and size 2 both
                                // flags are true, and with 3 plants they are all false.
                                menu.data.get(i).TYPES.get(j).visible = menu.data.size() <= size;
                                menu.data.get(i).TYPES.get(j).open = menu.data.size() <= size;
                            }
                        }
                        // The parsed menu becomes the single element of a new list that both
                        // adapters share.
                        MLAE_SQCNotification_menuList = new ArrayList<>();
                        MLAE_SQCNotification_menuList.add(menu);
                        mlaeSQCNotificationTypeListAdapter = new MLAESPCNotificationTypeListAdapter(context, MLAE_SQCNotification_menuList, mode);
                        recyclerView.setAdapter(mlaeSQCNotificationTypeListAdapter);
                        adapter = new MLAESPCNotificationTypeListExAdapter(context, MLAE_SQCNotification_menuList, mode);
                        EXPANListView.setAdapter(adapter);
                        // Expansion uses the same test as the flags above, so the expanded groups
                        // match their open flags.
                        if (menu.data.size() <= size) {
                            for (int i = 0; i < menu.data.size(); i++) {
                                EXPANListView.expandGroup(i);
                            }
                        }
                        // Restores the scroll position kept in GlobalData.GD, so the list returns
                        // to where it was left.
                        EXPANListView.setSelection(GlobalData.GD.ScrollSQCNotificationPlantUnitPosition);
                        hideProgressBar(context);
                    }
                });
            }
        });
    }

    public void getNotificationCheck() {
        // A failure here only logs, so the switch keeps its layout default and gets no listener.
        API.post(API.MLAE.getSPCNotificationToFPCIM, new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
                print("API Call fail");
            }

            @Override
            public void processException(String title, Object exception) {
                processExceptionMain(title, exception);
            }

            @Override
            public void response(String response) {
                print(response);
                final MLAEsetSQCNotificationToFPCIM fpcim = new Gson().fromJson(response, MLAEsetSQCNotificationToFPCIM.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server value is written to preferences first and then read back into
                        // the switch, which keeps the switch and the stored value in step.
                        saveData(fpcim.data.IS_NOTIFY);
                        readData();
                        // The listener is attached after setChecked, so setting the switch from
                        // the server does not post the value straight back.
                        GroupSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                setNotificationToFPCIM(isChecked);
                            }
                        });
                    }
                });
            }
        });
    }

    public void setNotificationToFPCIM(boolean isChecked) {
        // The checked state goes as the text "true" or "false" under the IS_NOTIFY key.
        API.post(API.MLAE.setSPCNotificationToFPCIM, new String[]{JSONKey.IS_NOTIFY, String.valueOf(isChecked)}, new ResponseCallback() {
            @Override
            public void failure() {
                print("API Call fail");
            }

            @Override
            public void processException(String title, Object exception) {
                processExceptionMain(title, exception);
            }

            @Override
            public void response(String response) {
                print(response);
                final MLAEsetSQCNotificationToFPCIM fpcim = new Gson().fromJson(response, MLAEsetSQCNotificationToFPCIM.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the stored preference is updated from the server reply; the switch
                        // is not read again, so it keeps the position the user set.
                        saveData(fpcim.data.IS_NOTIFY);
                    }
                });
            }
        });
    }

    public void readData() {
        settings = getSharedPreferences(data, MODE_PRIVATE);
        // The switch defaults to off when nothing has been stored yet.
        GroupSwitch.setChecked(settings.getBoolean(is_notify, false));
    }

    public void saveData(Boolean is_notify_true) {
        settings = getSharedPreferences(data, MODE_PRIVATE);
        // commit writes synchronously, so the readData call that follows sees the new value.
        settings.edit().putBoolean(is_notify, is_notify_true).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mlae_sqc_top20_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.Top20) {
            // The Top20 menu item opens the screen registered under ML_AE_SQC_TOP20_List and
            // passes the current mode along.
            Intent intent = new Intent();
            intent.setClass(context, FunctionCode2Activity.table.get("ML_AE_SQC_TOP20_List"));
            intent.putExtra("mode", mode);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
