/*
 * Loads the shutdown equipment groups from a server and shows them as a clickable list. The "mode"
 * extra picks the test or the regular endpoint. The JSON reply is parsed with Gson into one menu
 * object, which goes into a list that the adapter reads. Every view change made from the network
 * callback goes through runOnUiThread. A row click opens one of two screens, looked up in
 * FunctionCode2Activity.table. An empty abnormalcount opens the equipment list, and a non-empty
 * one opens the abnormal count list. The progress bar shown in onCreate is hidden on failure and
 * after each response.
 */
package tw.com.solroro.factorycloud.CFP.Shutdown;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpShutdownAllEquipmentGroupListAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPequipmentMainGroupListMainMenu;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class CFPShutdownequipmentMainGroupList extends CommonActivity {
    /**
     * Each response adds one parsed object here, but the click handler only ever reads element 0.
     * So the first response that was added supplies every row's tid, zid and name.
     */
    public ArrayList<CFPequipmentMainGroupListMainMenu> cfPequipmentMainGroupListMainMenus = new ArrayList<>();
    /**
     * These three are static, so they are shared by every instance and are overwritten each time
     * onCreate or a response runs.
     */
    public static CfpShutdownAllEquipmentGroupListAdapter cfpAllEquipmentGroupListAdapter;
    public static LinearLayoutManager linearLayoutManager;
    public static RecyclerView recyclerView;
    public int size = 2;
    Toolbar CfpAllEquipmentGroupListToolbar;
    Switch GroupSwitch;
    TextView toolbar_title, textSendToGroup;
    EditText etInput;
    Intent intent;
    ExpandableListView EXPANListView; //可展開的下拉選單
    Context context;
    ImageView imSearch;
    /**
     * Non-empty means abnormal-statistics mode and empty means plain list mode. onCreate turns a
     * missing extra into "" so that the equals("") check in the click handler can be made safely.
     */
    public String abnormalcount = "";
    public String titleName = "";
    /**
     * onCreate calls equals on this right after reading it, so the launching intent is expected to
     * carry a "mode" extra.
     */
    public String shutDownMode = "";
    public String UseAPI = "";

    // 保存資料使用
    private SharedPreferences settings;
    /**
     * Preference file name and key under which readData and saveData keep the notification switch
     * state.
     */
    private static final String data = "DATA";
    private static final String is_notify = "IS_NOTIFY";


    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground resets the shared scroll position to 0 and sets the
        // Reloadlist flag to the string "true". The today-form screen sets that flag to "false"
        // when it is left through back.
        GlobalData.GD.ScrollCSPAllEquipmentListPosition = 0;
        GlobalData.GD.Reloadlist="true";

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfp_activity_allequipment_group_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        // The bar has to be created before it can be shown, and it stays up until a callback hides
        // it.
        CreateProgressBar(this);
        ShowProgressBar(context);
        intent = getIntent();
        abnormalcount  = intent.getStringExtra("abnormalcount");
        titleName  = intent.getStringExtra("titleName");
        shutDownMode = intent.getStringExtra("mode");

        EXPANListView = (ExpandableListView) findViewById(R.id.EXPANListView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        textSendToGroup = (TextView) findViewById(R.id.textSendToGroup);
        etInput = (EditText) findViewById(R.id.etInput);
        // Whether the "abnormalcount" extra is present picks the title: "異常統計" (abnormal
        // statistics) when it is present, "列清單" (list) when it is absent.
        if(abnormalcount!=null) {
            toolbar_title.setText("異常統計");
        }
        else
        {
            abnormalcount ="" ;
            toolbar_title.setText("列清單");
        }
        textSendToGroup.setText(R.string.lims_instrument_sendtogroup);
        CfpAllEquipmentGroupListToolbar = (Toolbar) findViewById(R.id.CfpAllEquipmentGroupListToolbar);
        CfpAllEquipmentGroupListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        setSupportActionBar(CfpAllEquipmentGroupListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        GroupSwitch = (Switch) findViewById(R.id.GroupSwitch);

        // "TEST" routes the request to the test endpoint set, and any other value uses the regular
        // CFP endpoint.
        if (shutDownMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.getShutdownEquipmentType;
        } else {
            UseAPI = API.CFP.getShutdownEquipmentType;
        }

        // The request sends no parameters. The response and failure callbacks touch views only
        // through runOnUiThread.
        API.post(UseAPI, new String[]{},new ResponseCallback() {
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure path shows a toast and hides the bar, so the screen is not
                        // left stuck on the spinner.
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String message, Object e) {
                processExceptionMain(message, e);
            }


            public void response(String jsonData) {
                print(jsonData);
                // The whole reply becomes one object whose data list holds the groups, one per
                // row.
                CFPequipmentMainGroupListMainMenu cfPequipmentMainGroupListMainMenu = new Gson().fromJson(jsonData, CFPequipmentMainGroupListMainMenu.class);
                cfPequipmentMainGroupListMainMenus.add(cfPequipmentMainGroupListMainMenu);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After the add above, the list has at least one element, so on this path
                        // the adapter is always built.
                        if (cfPequipmentMainGroupListMainMenus.size() != 0) {
                            cfpAllEquipmentGroupListAdapter = new CfpShutdownAllEquipmentGroupListAdapter(context, cfPequipmentMainGroupListMainMenus, abnormalcount, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The adapter must tag each clickable view with its Integer
                                    // row position, otherwise this cast fails.
                                    int position = (Integer) v.getTag();
                                    switch (v.getId()) {
                                        case R.id.layout1:
                                            // For example, with abnormalcount "" a click on row 2
                                            // sends data[2]'s tid, zid, name and mode to
                                            // CFP_ShutdownallEquipment. With abnormalcount "3" it
                                            // sends only tid, zid and mode to
                                            // CFP_CFPAbnormalCountList.
                                            if (abnormalcount.equals("")) {

                                                Intent intent = new Intent();
                                                intent.setClass(context, FunctionCode2Activity.table.get("CFP_ShutdownallEquipment"));
                                                intent.putExtra("tid", String.valueOf(cfPequipmentMainGroupListMainMenus.get(0).data.get(position).tid));
                                                intent.putExtra("zid", String.valueOf(cfPequipmentMainGroupListMainMenus.get(0).data.get(position).zid));
                                                intent.putExtra("titleName", String.valueOf(cfPequipmentMainGroupListMainMenus.get(0).data.get(position).name));
                                                intent.putExtra("mode", shutDownMode);
                                                context.startActivity(intent);
                                            } else {
                                                Intent intent = new Intent();
                                                intent.setClass(context, FunctionCode2Activity.table.get("CFP_CFPAbnormalCountList"));
                                                intent.putExtra("tid", String.valueOf(cfPequipmentMainGroupListMainMenus.get(0).data.get(position).tid));
                                                intent.putExtra("zid", String.valueOf(cfPequipmentMainGroupListMainMenus.get(0).data.get(position).zid));
                                                intent.putExtra("mode", shutDownMode);
                                                context.startActivity(intent);

                                            }

                                            break;
                                    }

                                }
                            });
                            // The adapter is set and then notified, so the new data is drawn at
                            // once.
                            recyclerView.setAdapter(cfpAllEquipmentGroupListAdapter);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            cfpAllEquipmentGroupListAdapter.notifyDataSetChanged();
                        }
                        // This runs whether or not the list was filled, so the bar always closes
                        // after a response.
                        hideProgressBar(context);

                    }
                });
            }
        });
    }


    public void readData()
    {
        // Reads the saved switch state, which is off when nothing has been saved yet.
        settings = getSharedPreferences(data, MODE_PRIVATE);
        GroupSwitch.setChecked(settings.getBoolean(is_notify,false));
    }

    // 寫入通知開關狀態到SharedPreferences
    public void saveData(Boolean status)
    {
        // commit() writes the value synchronously before returning, unlike apply().
        settings = getSharedPreferences(data, MODE_PRIVATE);
        settings.edit()
                .putBoolean(is_notify,status)
                .commit();
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen, and the super call still handles every other
        // item.
        if(id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
