/*
 * Shows error statistics for equipment as an expandable list of groups, each with child entries,
 * loaded with the tid and process extras. onCreate copies both extras only when tid is present and
 * non-empty, so otherwise both are sent as empty strings. It then registers a child-click
 * listener, posts the request and attaches a text watcher to the input box. The response callback
 * parses the JSON into one menu object and appends it; on the UI thread it sets each child's
 * visible and open flags from the group count, then hands the list to an expandable adapter.
 * Tapping a child opens the activity registered as CFP_History_Action and passes it the group's
 * eid and name and the child's uuid.
 */
package tw.com.solroro.factorycloud.CFP.Repair;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpAllEquipmentListAdapter;
import tw.com.solroro.factorycloud.CFP.Adapter.CfperrorStatisticEquipmentListExAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPerrorStatisticEquipmentListMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPerrorStatisticEquipmentListMenuitem;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class CFPerrorStatisticEquipmentList extends CommonActivity {
    private static final String data = "DATA";
    private static final String is_notify = "IS_NOTIFY";
    /**
     * The click listener and the flag loop read only the entry at index 0, so the first parsed
     * response is the one that drives the screen.
     */
    public ArrayList<CFPerrorStatisticEquipmentListMainMenu> cfPerrorStatisticEquipmentListMainMenus = new ArrayList<CFPerrorStatisticEquipmentListMainMenu>();
    public static LinearLayoutManager linearLayoutManager;
    /**
     * Threshold on the group count. With 3 groups against 2, every child starts hidden and closed;
     * with 2 or fewer groups, every child starts visible and open.
     */
    public int size = 2;
    /**
     * Stays empty unless the tid extra is present and non-empty. The same holds for process.
     */
    public String tid = "";
    public String process = "";
    Context context;
    ExpandableListView EXPANListView;
    public static RecyclerView recyclerView;
    Toolbar CfperrorStaticEquimentListToolbar;
    TextView textSendToGroup;
    public static CfpAllEquipmentListAdapter cfpAllEquipmentListAdapter;
    ImageView imSearch;
    EditText etInput;
    TextView toolbar_title;
    Switch GroupSwitch;
    private SharedPreferences settings;
    Intent intent;

    @Override
    protected void onResume() {
        super.onResume();
        GlobalData.GD.ScrollCSPAllEquipmentListPosition = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfp_activity_errorstatic_equipment_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        context = CFPerrorStatisticEquipmentList.this;

        CreateProgressBar(this);
        ShowProgressBar(context);
        intent = getIntent();
        // process is copied only in this branch, so without a tid both fields keep their empty
        // defaults when they are sent.
        if (intent.getStringExtra("tid") != null && !intent.getStringExtra("tid").equals("")) {
            tid = intent.getStringExtra("tid");
            process = intent.getStringExtra("process");
        }

        EXPANListView = (ExpandableListView) findViewById(R.id.EXPANListView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        textSendToGroup = (TextView) findViewById(R.id.textSendToGroup);
        etInput = (EditText) findViewById(R.id.etInput);

        toolbar_title.setText(R.string.cfp_allequipment);
        textSendToGroup.setText("統計結果");
        CfperrorStaticEquimentListToolbar = findViewById(R.id.CfperrorStaticEquimentListToolbar);

        CfperrorStaticEquimentListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL));
        setSupportActionBar(CfperrorStaticEquimentListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        GroupSwitch = findViewById(R.id.GroupSwitch);

        // groupPosition indexes data and childPosition indexes that group's list. A tap therefore
        // maps to the right record only while the adapter keeps the same order as the parsed data.
        EXPANListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The target class comes from the function-code table under this key, at click
                // time, rather than from a direct class reference.
                Class c = FunctionCode2Activity.table.get("CFP_History_Action");
                Intent intent = new Intent();
                intent.setClass(CFPerrorStatisticEquipmentList.this, c);

                // String.valueOf turns eid and uuid into text whatever their field types are,
                // because the history screen reads them with getStringExtra.
                intent.putExtra("eid", String.valueOf(cfPerrorStatisticEquipmentListMainMenus.get(0).data.get(groupPosition).eid));
                intent.putExtra("name", cfPerrorStatisticEquipmentListMainMenus.get(0).data.get(groupPosition).name);
                intent.putExtra("uuid", String.valueOf(cfPerrorStatisticEquipmentListMainMenus.get(0).data.get(groupPosition).list.get(childPosition).uuid));
                // Both mode flags are passed as the strings "false" and "true". The history screen
                // reads errorStaticsMode as a string.
                intent.putExtra("CREATEMode", "false");
                intent.putExtra("errorStaticsMode", "true");
                startActivity(intent);
                Log.v("exclick：", "I got clicked childPosition:[" + childPosition + "] groupPosition:[" + groupPosition + "] id:[" + id + "]");
                // Returning true tells the list that the child click was handled.
                return true;
            }
        });
        // tid and process travel as key/value pairs in alternating order: key, value, key, value.
        API.post(
                API.CFP.errorStatisticEquipmentList,
                new String[]{
                        JSONKey.tid, tid,
                        JSONKey.process, process
                },
                new ResponseCallback() {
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
                    public void processException(String e, Object url) {
                        processExceptionMain(e, url);
                    }

                    @Override
                    public void response(final String json) {
                        print(json);
                        // 將 response 拆解到 model
                        Gson gson = new Gson();
                        CFPerrorStatisticEquipmentListMainMenu cfPerrorStatisticEquipmentListMainMenu = gson.fromJson(json, CFPerrorStatisticEquipmentListMainMenu.class);
                        cfPerrorStatisticEquipmentListMainMenus.add(cfPerrorStatisticEquipmentListMainMenu);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (cfPerrorStatisticEquipmentListMainMenus.size() != 0) {
                                    // collapse all children when there are more groups than size
                                    for (int i = 0; i < cfPerrorStatisticEquipmentListMainMenus.get(0).data.size(); i++) {
                                        for (int x = 0; x < cfPerrorStatisticEquipmentListMainMenus.get(0).data.get(i).list.size(); x++) {

                                            // The condition depends only on how many groups there
                                            // are, so every child in every group gets the same
                                            // flags. For example, 5 groups against size 2 start
                                            // all children hidden and closed.
                                            if (cfPerrorStatisticEquipmentListMainMenus.get(0).data.size() > size) {
                                                cfPerrorStatisticEquipmentListMainMenus.get(0).data.get(i).list.get(x).visible = false;
                                                cfPerrorStatisticEquipmentListMainMenus.get(0).data.get(i).list.get(x).open = false;
                                            } else {
                                                cfPerrorStatisticEquipmentListMainMenus.get(0).data.get(i).list.get(x).visible = true;
                                                cfPerrorStatisticEquipmentListMainMenus.get(0).data.get(i).list.get(x).open = true;
                                            }
                                        }
                                    }
                                    // The flags are set before the adapter is created, so it
                                    // receives them already set. Each response builds a new
                                    // adapter over the whole list.
                                    CfperrorStatisticEquipmentListExAdapter cfperrorStatisticEquipmentListExAdapter = new CfperrorStatisticEquipmentListExAdapter(context, cfPerrorStatisticEquipmentListMainMenus);
                                    EXPANListView.setAdapter(cfperrorStatisticEquipmentListExAdapter);
                                }
                                hideProgressBar(context);
                            }
                        });
                    }
                });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        // Registered after the request is posted. None of the watcher's callbacks acts on the
        // text.
        etInput.addTextChangedListener(textWatcher);
    }

    public void readData() {
        settings = getSharedPreferences(data, Context.MODE_PRIVATE);
        // Needs GroupSwitch to be bound, so call it only after onCreate has run.
        GroupSwitch.setChecked(settings.getBoolean(is_notify, false));
    }

    public void saveData(Boolean change) {
        settings = getSharedPreferences(data, Context.MODE_PRIVATE);
        settings.edit()
                .putBoolean(is_notify, change)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity. The superclass still sees every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
