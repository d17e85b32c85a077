/*
 * Shows the equipment that belongs to one task as a list, built from JSON strings passed in the
 * launching Intent. The group JSON and a position pick the toolbar title. The equipment array,
 * filtered by the task id, fills the list given to the adapter. onResume resets two fields in the
 * shared GlobalData.GD object each time the screen returns. readData and saveData keep a notify
 * flag in SharedPreferences and bind it to the group switch.
 */
package tw.com.solroro.factorycloud.CFP.Shutdown;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpShutdownEquipmentListAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPEquipmentItemMainMenu;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;

public class CFPShutdownEquipmentCheckList extends CommonActivity {

    Toolbar CfpAllEquipmentGroupListToolbar;

    /**
     * Static, so these are shared by every instance of this screen, and each onCreate replaces
     * them.
     */
    public static RecyclerView recyclerView;
    public CfpShutdownEquipmentListAdapter cfpShutdownEquipmentListAdapter;
    public static LinearLayoutManager linearLayoutManager;
    public ArrayList<CFPEquipmentItemMainMenu> equipmentArrayList = new ArrayList<>();

    Context context;
    Intent intent;

    ExpandableListView EXPANListView;
    TextView toolbar_title, textSendToGroup;

    Switch GroupSwitch;
    EditText etInput;

    public int size = 2;

    /**
     * data names the SharedPreferences file and is_notify is the boolean key read and written
     * inside it.
     */
    private static final String data = "DATA";
    private static final String is_notify = "IS_NOTIFY";
    private SharedPreferences settings;


    public String titleName = "";
    public String tid = "";
    public String equipmentList = "";
    public String position = "";
    public String GroupName = "";
    public String shutDownMode = "";
    public String UseAPI = "";


    @Override
    protected void onResume() {
        super.onResume();
        // These run after onCreate and again each time the screen comes back, so the scroll
        // position is reset to 0 and Reloadlist is set to the string "true" every time.
        GlobalData.GD.ScrollCSPAllEquipmentListPosition = 0;
        GlobalData.GD.Reloadlist = "true";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfp_activity_allequipment_group_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        context = this;
        intent = getIntent();

        // All extras are strings. tid and position are later parsed with Integer.valueOf, and that
        // throws NumberFormatException for a missing or non-numeric value, which the JSONException
        // handlers below do not catch.
        tid = intent.getStringExtra("tid");
        equipmentList = intent.getStringExtra("equipmentList");
        GroupName = intent.getStringExtra("GroupName");
        position = intent.getStringExtra("position");
        shutDownMode = intent.getStringExtra("mode");

        Log.v("getEquipmentDetail",equipmentList);
        Log.v("getEquipmentDetail",GroupName);
        Log.v("getEquipmentDetail",position);
        Log.v("getEquipmentDetail",tid);

        EXPANListView = (ExpandableListView) findViewById(R.id.EXPANListView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        textSendToGroup = (TextView) findViewById(R.id.textSendToGroup);
        etInput = (EditText) findViewById(R.id.etInput);

        try {
            // GroupName must be a JSON object holding a "data" array. The element at index
            // position supplies the title, so position "1" shows the second group's "name". Bad
            // JSON, a missing key or an index out of range only prints the trace, and the title
            // keeps its layout text.
            JSONObject jsonObject = new JSONObject(GroupName);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            toolbar_title.setText((CharSequence)jsonArray.getJSONObject(Integer.valueOf(position)).get("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        textSendToGroup.setText(R.string.lims_instrument_sendtogroup);


        CfpAllEquipmentGroupListToolbar = findViewById(R.id.CfpAllEquipmentGroupListToolbar);
        CfpAllEquipmentGroupListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));

        // setSupportActionBar must run first, or getSupportActionBar returns null on the next
        // line.
        setSupportActionBar(CfpAllEquipmentGroupListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        GroupSwitch = findViewById(R.id.GroupSwitch);

        try {
            // Start from an empty list so that only entries from this Intent are shown.
            equipmentArrayList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(equipmentList);

            for(int email_JSONObject_postion = 0; email_JSONObject_postion < jsonArray.length(); email_JSONObject_postion++) {

                // Keeps only objects whose integer "tid" equals the tid extra, so tid "5" keeps
                // every object with "tid":5. A kept object without "eid" or "name" throws
                // JSONException, which ends the loop and skips the adapter setup below.
                if(jsonArray.getJSONObject(email_JSONObject_postion).getInt("tid") == Integer.valueOf(tid))
                {
                    CFPEquipmentItemMainMenu equipmentItemMainMenu = new CFPEquipmentItemMainMenu();
                    equipmentItemMainMenu.tid = jsonArray.getJSONObject(email_JSONObject_postion).getInt("tid");
                    equipmentItemMainMenu.eid = jsonArray.getJSONObject(email_JSONObject_postion).getInt("eid");
                    equipmentItemMainMenu.name = jsonArray.getJSONObject(email_JSONObject_postion).getString("name");
                    equipmentArrayList.add(equipmentItemMainMenu);
                }

            }

            // The adapter receives the filtered list and the tid string. The click listener reads
            // the row's tag as an Integer position.
            cfpShutdownEquipmentListAdapter = new CfpShutdownEquipmentListAdapter(context, equipmentArrayList, tid, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (Integer) view.getTag();
                }
            });

            recyclerView.setAdapter(cfpShutdownEquipmentListAdapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            cfpShutdownEquipmentListAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void readData() {
        // Returns false when the flag was never saved. GroupSwitch is found in onCreate, so this
        // must be called after onCreate.
        settings = getSharedPreferences(data, MODE_PRIVATE);
        boolean isNotify = settings.getBoolean(is_notify, false);
        GroupSwitch.setChecked(isNotify);
    }

    public void saveData(Boolean check) {
        settings = getSharedPreferences(data, MODE_PRIVATE);
        // commit writes synchronously and blocks until the value is stored.
        settings.edit().putBoolean(is_notify, check).commit();
    }

    /**
     * ActionBar 返回理事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        switch (i) {
            // The up arrow finishes the screen. With no break, it falls into default, so both
            // paths still return the superclass result.
            case android.R.id.home:
                finish();
            default:
        }
        return super.onOptionsItemSelected(item);
    }


}
