/*
 * Shows a list of equipment groups that one request with no parameters fetches and a RecyclerView
 * adapter draws. onCreate reads the optional abnormalcount and titleName extras, sets up the
 * toolbar and list, shows a progress bar and then posts the request. The response callback parses
 * the JSON with Gson into one menu object and appends it to the instance list; on the UI thread it
 * builds a new adapter and hides the progress bar. The failure path shows a toast and also hides
 * the bar. readData and saveData read and write one boolean flag in a private preferences file.
 */
package tw.com.solroro.factorycloud.CFP.Repair;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpAllEquipmentGroupListAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPequipmentMainGroupListMainMenu;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class CFPequipmentMainGroupList extends CommonActivity {
    /**
     * Name of the preferences file. readData and saveData both open it in private mode.
     */
    private static final String data = "DATA";
    /**
     * Key of the boolean flag in that file. readData treats a missing key as false.
     */
    private static final String is_notify = "IS_NOTIFY";
    /**
     * Each successful response appends one entry, and the whole list is handed to the adapter.
     */
    public ArrayList<CFPequipmentMainGroupListMainMenu> cfPequipmentMainGroupListMainMenus = new ArrayList<CFPequipmentMainGroupListMainMenu>();
    /**
     * Public static, so each onCreate replaces it with the newest screen's manager, as it does for
     * recyclerView and the adapter below.
     */
    public static LinearLayoutManager linearLayoutManager;
    public int size = 2;
    /**
     * Empty, never null, once onCreate has run: a missing extra becomes empty before it reaches
     * the adapter.
     */
    public String abnormalcount = "";
    public String titleName = "";
    Context context;
    ExpandableListView EXPANListView;
    public static RecyclerView recyclerView;
    Toolbar CfpAllEquipmentGroupListToolbar;
    TextView textSendToGroup;
    public static CfpAllEquipmentGroupListAdapter cfpAllEquipmentGroupListAdapter;
    ImageView imSearch;
    EditText etInput;
    TextView toolbar_title;
    Switch GroupSwitch;
    private SharedPreferences settings;
    Intent intent;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only on first creation. It zeroes the global
        // scroll position and sets the reload flag as the string "true", not as a boolean.
        GlobalData.GD.ScrollCSPAllEquipmentListPosition = 0;
        GlobalData.GD.Reloadlist = "true";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfp_activity_allequipment_group_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        context = CFPequipmentMainGroupList.this;

        CreateProgressBar(this);
        // Shown before the request is sent. The response path and the failure path each hide it on
        // the UI thread.
        ShowProgressBar(context);
        intent = getIntent();
        abnormalcount = intent.getStringExtra("abnormalcount");
        titleName = intent.getStringExtra("titleName");

        EXPANListView = (ExpandableListView) findViewById(R.id.EXPANListView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        textSendToGroup = (TextView) findViewById(R.id.textSendToGroup);
        etInput = (EditText) findViewById(R.id.etInput);

        // A present abnormalcount selects the fixed statistics title. Otherwise the value is set
        // to empty and the regular title resource is used.
        if (abnormalcount != null) {
            toolbar_title.setText("異常統計");
        } else {
            abnormalcount = "";
            toolbar_title.setText(R.string.cfp_allequipment);
        }
        textSendToGroup.setText(R.string.lims_instrument_sendtogroup);
        CfpAllEquipmentGroupListToolbar = findViewById(R.id.CfpAllEquipmentGroupListToolbar);

        CfpAllEquipmentGroupListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL));
        setSupportActionBar(CfpAllEquipmentGroupListToolbar);
        // Shows the up arrow. Its tap reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        GroupSwitch = findViewById(R.id.GroupSwitch);
        // The parameter array is empty, so the request sends no key/value fields.
        API.post(
                API.CFP.equipmentMainGroupList,
                new String[]{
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
                        CFPequipmentMainGroupListMainMenu cfPequipmentMainGroupListMainMenu = gson.fromJson(json, CFPequipmentMainGroupListMainMenu.class);
                        cfPequipmentMainGroupListMainMenus.add(cfPequipmentMainGroupListMainMenu);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list can't be empty here, because an entry was appended just
                                // before. Each response therefore rebuilds the adapter over the
                                // full list, together with abnormalcount.
                                if (cfPequipmentMainGroupListMainMenus.size() != 0) {
                                    cfpAllEquipmentGroupListAdapter = new CfpAllEquipmentGroupListAdapter(context, cfPequipmentMainGroupListMainMenus, abnormalcount);
                                    recyclerView.setAdapter(cfpAllEquipmentGroupListAdapter);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    cfpAllEquipmentGroupListAdapter.notifyDataSetChanged();
                                }
                                hideProgressBar(context);
                            }
                        });
                    }
                });
    }

    public void readData() {
        settings = getSharedPreferences(data, Context.MODE_PRIVATE);
        // Needs GroupSwitch to be bound already, so call it only after onCreate has run.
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
        // The up arrow finishes this activity. The superclass call below still runs for every
        // item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
