/*
 * Shows the signed-in user's plants and their units with SQC notification settings, loaded from a
 * LIMS endpoint picked by the "mode" extra ("ML" or "JW"), plus a switch for group notifications.
 * onCreate fetches the list and puts it into a RecyclerView adapter and an ExpandableListView
 * adapter over the same list object. onResume fetches again: when the plant and unit counts differ
 * from the kept copy it rebuilds with default visible/open flags, and otherwise it copies the new
 * fields into the kept copy so those flags survive. The switch posts its state to the server and
 * stores the returned flag in SharedPreferences, and getNotificationChech loads that flag from the
 * server into the switch.
 */
package tw.com.solroro.factorycloud.LIMS;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsSQCNotificationPlaintUnitListExAdapter;
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsSQCNotificationPlantUnitListAdapter;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCNotificationPlantUnitMainMenu;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCNotificationPlantUnitMenuitem;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSsetSQCNotificationPlantUnitMainMenu;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSsetSQCNotificationToFPCIM;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class SQCNotificationUserPlantUnitList extends CommonActivity {
    /**
     * Holds the parsed response; the code reads only element 0. onResume replaces the whole list
     * on each response, while onCreate appends to the initial empty list.
     */
    public ArrayList<LIMSSQCNotificationPlantUnitMainMenu> LIMS_SQCNotification_menuList= new ArrayList<>();
    /**
     * Kept copy of the menu, holding at most one element, whose visible/open flags are carried
     * over by in-place refreshes in onResume; it stays empty until onResume's first rebuild.
     */
    public ArrayList<LIMSSQCNotificationPlantUnitMainMenu> LIMS_SQCNotification_menuListold= new ArrayList<>();
    /**
     * Static expandable-list adapter, created only in onCreate's response handler; onResume
     * touches it only after a null check.
     */
    public static LimsSQCNotificationPlaintUnitListExAdapter adapter;
    public static LimsSQCNotificationPlantUnitListAdapter limsSQCNotificationPlantUnitListAdapter;
    public ArrayList<LIMSsetSQCNotificationPlantUnitMainMenu> LIMS_set_SQCNotification_menuList;
    /**
     * Receives parsed get/set notification responses; only element 0 is read. The switch listener
     * replaces the list before each post, but getNotificationChech appends to it.
     */
    public ArrayList<LIMSsetSQCNotificationToFPCIM> limSsetSQCNotificationToFPCIMAList=new ArrayList<>();
    public static RecyclerView recyclerView;
    Toolbar LimsSQCNotificationUserPlantUnitListToolbar;
    public static LinearLayoutManager linearLayoutManager;
    /**
     * Plant-count threshold for the starting unit state: with 3 plants every unit starts hidden
     * and collapsed (visible=false, open=false); with 2 or fewer every unit starts shown and open.
     */
    public int size=2;
    TextView toolbar_title,textSendToGroup;
    Switch GroupSwitch;
    Intent intent;
    ExpandableListView EXPANListView;
    private SharedPreferences settings;
    /**
     * SharedPreferences file name; is_notify below is the key that saveData writes and readData
     * reads.
     */
    private static final String data = "DATA";
    private static final String is_notify = "IS_NOTIFY";
    public String mode="";
    public String titleName="";
    Context context;
    /**
     * Runs after onCreate on every start and on each return to the screen, so the first launch
     * sends two list requests.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Uses the Intent stored by onCreate; a missing "mode" extra makes the equals call below
        // throw.
        mode=intent.getStringExtra("mode");
        titleName=intent.getStringExtra("titleName");
        String url = "";
        // A mode other than "ML" or "JW" leaves url empty and it is posted as-is.
        if (mode.equals("ML")) {
            url = API.LIMS.ML_LIMS_sqcnotificationUserPlantUnit;
        } else if (mode.equals("JW")) {
            url = API.LIMS.JW_LIMS_sqcnotificationUserPlantUnit;
        }
        // Resets the stored sample scroll position each time the screen resumes; the plant-unit
        // position is kept and used below.
        GlobalData.GD.ScrollSQCNotificationPlantUnitSamplePosition=0;

        API.post(url,new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
                // UI work in these callbacks goes through runOnUiThread; unlike onCreate's failure
                // path, this one has no progress bar to hide.
                SQCNotificationUserPlantUnitList.this.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context,R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            }
                        }
                );
                print("API Call fail");
            }
            @Override
            public void processException(String title, Object exception) {
                processExceptionMain(title, exception);
            }

            @Override
            public void response(String response) {
                print(response);

                Gson gson = new Gson();
                // A fresh list, so element 0 is always this response and never an older one.
                LIMS_SQCNotification_menuList = new ArrayList<>();
                LIMSSQCNotificationPlantUnitMainMenu limsSQCNotificationPlantUnitMainMenu = gson.fromJson(response, LIMSSQCNotificationPlantUnitMainMenu.class);
                LIMS_SQCNotification_menuList.add(limsSQCNotificationPlantUnitMainMenu);
                SQCNotificationUserPlantUnitList.this.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {

                                    if (LIMS_SQCNotification_menuList.size() != 0) {

                                        // Rebuilds when nothing is kept yet or the shape changed;
                                        // e.g. kept plants with unit counts [2,1,4] and new
                                        // [2,1,4] go to the in-place branch, while new [2,1,3]
                                        // rebuilds.
                                        if(LIMS_SQCNotification_menuListold.size()==0
                                                || !sameShape(LIMS_SQCNotification_menuListold.get(0), LIMS_SQCNotification_menuList.get(0))) {

                                            // Guards a null parse result, which Gson returns for
                                            // empty input.
                                            if (LIMS_SQCNotification_menuList.get(0) != null) {
                                                // Units start collapsed when there are more plants than size
                                                for(int i=0;i<LIMS_SQCNotification_menuList.get(0).data.size();i++){
                                                    for(int j=0;j<LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.size();j++){
                                                        if(LIMS_SQCNotification_menuList.get(0).data.size()>size) {
                                                            LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).visible = false;
                                                            LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).open = false;

                                                        } else{
                                                            LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).visible = true;
                                                            LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).open = true;
                                                        }

                                                    }

                                                }

                                                // The freshly flagged menu becomes the kept copy
                                                // that later same-shape refreshes update.
                                                LIMS_SQCNotification_menuListold.clear();
                                                LIMS_SQCNotification_menuListold.add(LIMS_SQCNotification_menuList.get(0));
                                                limsSQCNotificationPlantUnitListAdapter = new LimsSQCNotificationPlantUnitListAdapter(context,LIMS_SQCNotification_menuList,mode);
                                                recyclerView.setAdapter(limsSQCNotificationPlantUnitListAdapter);
                                                // Restores the plant-unit scroll position from
                                                // GlobalData after the adapter swap, which would
                                                // otherwise start at the top.
                                                recyclerView.scrollToPosition(GlobalData.GD.ScrollSQCNotificationPlantUnitPosition);
                                                limsSQCNotificationPlantUnitListAdapter.notifyDataSetChanged();
                                                if(adapter!=null){
                                                    // Points the expandable adapter at the kept list so
                                                    // both views share the same item objects and flags.
                                                    adapter.LIMS_SQCNotification_menuList = LIMS_SQCNotification_menuListold;
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }

                                        } else{

                                            // Refresh the kept list in place so the visible/open state survives
                                            for (int i = 0; i < LIMS_SQCNotification_menuListold.get(0).data.size(); i++) {
                                                // Copies by index; this is only reached when
                                                // sameShape matched the plant and unit counts, so
                                                // every index exists in both lists. Only names, ids
                                                // and settings are copied, never visible/open.
                                                LIMS_SQCNotification_menuListold.get(0).data.get(i).CHINESE_PLANT_NAME=LIMS_SQCNotification_menuList.get(0).data.get(i).CHINESE_PLANT_NAME;
                                                LIMS_SQCNotification_menuListold.get(0).data.get(i).PLANT=LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT;
                                                for(int j=0;j<LIMS_SQCNotification_menuListold.get(0).data.get(i).PLANT_UNITS.size();j++){
                                                    LIMS_SQCNotification_menuListold.get(0).data.get(i).PLANT_UNITS.get(j).CHINESE_UNIT_NAME = LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).CHINESE_UNIT_NAME;
                                                    LIMS_SQCNotification_menuListold.get(0).data.get(i).PLANT_UNITS.get(j).GROUP_ID = LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).GROUP_ID;
                                                    LIMS_SQCNotification_menuListold.get(0).data.get(i).PLANT_UNITS.get(j).NOTIFICATION_SETTINGS = LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).NOTIFICATION_SETTINGS;
                                                    LIMS_SQCNotification_menuListold.get(0).data.get(i).PLANT_UNITS.get(j).PLANT_UNIT = LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).PLANT_UNIT;

                                                }


                                            }
                                            // A new adapter over the kept list, so any
                                            // visible/open changes made through the adapters stay
                                            // on screen.
                                            limsSQCNotificationPlantUnitListAdapter = new LimsSQCNotificationPlantUnitListAdapter(context,LIMS_SQCNotification_menuListold,mode);

                                            recyclerView.setAdapter(limsSQCNotificationPlantUnitListAdapter);
                                            recyclerView.scrollToPosition(GlobalData.GD.ScrollSQCNotificationPlantUnitPosition);
                                            limsSQCNotificationPlantUnitListAdapter.notifyDataSetChanged();
                                            if(adapter!=null){
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }

                            }
                        }
                );
            }
        });

        // Runs right away, before the request above answers, so the expandable list redraws its
        // current data.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Builds the views and starts the first list request and the notification-flag request; the
     * list response fills both adapters.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lims_activity_sqc_plant_unit);
        context=SQCNotificationUserPlantUnitList.this;
        intent = getIntent();

        mode=intent.getStringExtra("mode");
        titleName=intent.getStringExtra("titleName");
        // The progress bar stays up until the list request answers or fails; both paths hide it.
        CreateProgressBar(context);
        ShowProgressBar(context);
        String url = "";
        if (mode.equals("ML")) {
            url = API.LIMS.ML_LIMS_sqcnotificationUserPlantUnit;
        } else if (mode.equals("JW")) {
            url = API.LIMS.JW_LIMS_sqcnotificationUserPlantUnit;
        }
        API.post(url,new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
                SQCNotificationUserPlantUnitList.this.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context,R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                hideProgressBar(context);
                            }
                        }
                );
                print("API Call fail");
            }
            @Override
            public void processException(String title, Object exception) {
                processExceptionMain(title, exception);
            }
            @Override
            public void response(String response) {
                print(response);

                Gson gson = new Gson();
                LIMSSQCNotificationPlantUnitMainMenu limsSQCNotificationPlantUnitMainMenu = gson.fromJson(response, LIMSSQCNotificationPlantUnitMainMenu.class);
                // Appends to the initial empty list, so this response becomes element 0.
                LIMS_SQCNotification_menuList.add(limsSQCNotificationPlantUnitMainMenu);
                SQCNotificationUserPlantUnitList.this.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Adapters are built only when element 0 exists and holds at least
                                // one plant; otherwise only the progress bar is hidden.
                                if (LIMS_SQCNotification_menuList != null) {
                                    if (LIMS_SQCNotification_menuList.size() != 0
                                            && LIMS_SQCNotification_menuList.get(0) != null
                                            && LIMS_SQCNotification_menuList.get(0).data.size() != 0) {

                                        for (int i = 0; i < LIMS_SQCNotification_menuList.get(0).data.size(); i++) {
                                            // Skips plants with a null or empty unit list before
                                            // walking their units.
                                            if (LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS != null
                                                    && LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.size() != 0) {
                                                for (int j = 0; j < LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.size(); j++) {

                                                    // Same threshold rule as onResume: more plants than
                                                    // size starts every unit hidden and collapsed.
                                                    if(LIMS_SQCNotification_menuList.get(0).data.size()>size) {
                                                        LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).visible = false;
                                                        LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).open = false;

                                                    } else{
                                                        LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).visible = true;
                                                        LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).open = true;
                                                    }
                                                }

                                            }
                                        }

                                        // Both adapters get the same list, so flag changes made
                                        // through one are seen by the other after a notify.
                                        limsSQCNotificationPlantUnitListAdapter = new LimsSQCNotificationPlantUnitListAdapter(context,LIMS_SQCNotification_menuList,mode);
                                        recyclerView.setAdapter(limsSQCNotificationPlantUnitListAdapter);
                                        adapter = new LimsSQCNotificationPlaintUnitListExAdapter(context,LIMS_SQCNotification_menuList,mode);
                                        EXPANListView.setAdapter(adapter);
                                    }
                                }
                                // Hides the bar whether or not adapters were built.
                                hideProgressBar(context);
                            }
                        }
                );
            }
        });

        // The response handler above uses this view and recyclerView from the UI thread, so both
        // must be assigned by the time it runs.
        EXPANListView = (ExpandableListView)findViewById(R.id.EXPANListView);
        // Returning false leaves the click to ExpandableListView's default handling.
        EXPANListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                return false;
            }
        });
        // Returning false keeps the default behaviour, so tapping a group expands or collapses it.
        EXPANListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });
        recyclerView=(RecyclerView)(findViewById(R.id.recyclerView));
        toolbar_title=(TextView) findViewById(R.id.toolbar_title);
        textSendToGroup=(TextView) findViewById(R.id.textSendToGroup);

        toolbar_title.setText(titleName);
        textSendToGroup.setText(R.string.lims_instrument_sendtogroup);

        LimsSQCNotificationUserPlantUnitListToolbar=(Toolbar) findViewById(R.id.LimsSQCNotificationUserPlantUnitListToolbar);
        LimsSQCNotificationUserPlantUnitListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        linearLayoutManager= new LinearLayoutManager(SQCNotificationUserPlantUnitList.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Uses the HORIZONTAL orientation for the divider decoration.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        setSupportActionBar(LimsSQCNotificationUserPlantUnitListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        GroupSwitch=(Switch)findViewById(R.id.GroupSwitch);

        // The response arrives after the listener below is attached, so when readData's setChecked
        // changes the switch state it fires that listener and posts the value back to the server.
        getNotificationChech();
        GroupSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Replaces the list so element 0 read below is this request's response.
                limSsetSQCNotificationToFPCIMAList=new ArrayList<>();
                String url = "";
                if (mode.equals("ML")) {
                    url = API.LIMS.ML_LIMS_setSQCNotificationToFPCIM;
                } else if (mode.equals("JW")) {
                    url = API.LIMS.JW_LIMS_setSQCNotificationToFPCIM;
                }
                // Sends the switch state as the text "true" or "false" under the IS_NOTIFY key.
                API.post(url,new String[]{JSONKey.IS_NOTIFY, String.valueOf(GroupSwitch.isChecked())},new ResponseCallback() {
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
                        Gson gson = new Gson();
                        LIMSsetSQCNotificationToFPCIM limSsetSQCNotificationToFPCIM = gson.fromJson(response, LIMSsetSQCNotificationToFPCIM.class);
                        limSsetSQCNotificationToFPCIMAList.add(limSsetSQCNotificationToFPCIM);
                        SQCNotificationUserPlantUnitList.this.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.v("isnotify",String.valueOf(limSsetSQCNotificationToFPCIMAList.get(0).data.IS_NOTIFY));
                                        // Stores the flag the server returns, not the switch's own
                                        // state.
                                        saveData(limSsetSQCNotificationToFPCIMAList.get(0).data.IS_NOTIFY);
                                    }
                                }
                        );
                    }
                });

            }
        });

    }
    /**
     * Loads the server's group-notification flag, saves it to preferences, then applies it to the
     * switch through readData.
     */
    public void getNotificationChech(){
        String url = "";
        if (mode.equals("ML")) {
            url = API.LIMS.ML_LIMS_getSQCNotificationToFPCIM;
        } else if (mode.equals("JW")) {
            url = API.LIMS.JW_LIMS_getSQCNotificationToFPCIM;
        }
        API.post(url,new String[]{},new ResponseCallback() {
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
                Gson gson = new Gson();
                LIMSsetSQCNotificationToFPCIM limSsetSQCNotificationToFPCIM = gson.fromJson(response, LIMSsetSQCNotificationToFPCIM.class);
                // Appends rather than replaces; element 0 is whatever response was added first.
                limSsetSQCNotificationToFPCIMAList.add(limSsetSQCNotificationToFPCIM);
                SQCNotificationUserPlantUnitList.this.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                Log.v("isnotify",String.valueOf(limSsetSQCNotificationToFPCIMAList.get(0).data.IS_NOTIFY));
                                saveData(limSsetSQCNotificationToFPCIMAList.get(0).data.IS_NOTIFY);
                                // Runs after saveData, whose commit writes synchronously, so
                                // readData sees the value just saved.
                                readData();
                            }
                        }
                );
            }
        });


    }
    /**
     * True only when both menus are non-null, have the same plant count, and each plant has the
     * same unit count as the plant at the same index; names, ids and settings are not compared.
     * For example, [2,1] versus [2,1] is true, and [2,1] versus [1,2] is false.
     */
    private boolean sameShape(LIMSSQCNotificationPlantUnitMainMenu a, LIMSSQCNotificationPlantUnitMainMenu b) {
        if (a == null || b == null || a.data.size() != b.data.size()) return false;
        for (int i = 0; i < a.data.size(); i++) {
            if (a.data.get(i).PLANT_UNITS.size() != b.data.get(i).PLANT_UNITS.size()) return false;
        }
        return true;
    }
    /**
     * Sets the switch from the saved flag, defaulting to false when nothing was saved yet.
     */
    public void readData(){
        settings = getSharedPreferences(data, MODE_PRIVATE);
        GroupSwitch.setChecked(settings.getBoolean(is_notify,false));

    }
    /**
     * Writes the flag with commit, which finishes before returning, unlike apply.
     */
    public void saveData(Boolean is_notify_true){
        settings = getSharedPreferences(data, MODE_PRIVATE);
        settings.edit().putBoolean(is_notify, is_notify_true).commit();

    }

    /**
     * Home closes the screen; Top10 and Statistics look up their target activity by a fixed key in
     * FunctionCode2Activity.table and pass on the current mode.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        Intent intent = new Intent();
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            case R.id.Top10:
                intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQC_TOP10_List"));
                intent.putExtra("mode",mode);
                context.startActivity(intent);
                break;
            case R.id.Statistics:
                intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQC_Statistic_List"));
                intent.putExtra("mode",mode);
                context.startActivity(intent);
                break;
        }
        // Reached for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the inflated menu in the toolbar.
        getMenuInflater().inflate(R.menu.sqc_statisticdata_item, menu);
        return true;
    }
}
