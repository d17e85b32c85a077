/*
 * Shows the parts of one piece of equipment from a maintenance form, and lets the user open a part
 * or close every part at once. The equipment is found through static lists owned by
 * CFPMaintenaceFormList, indexed by the groupPosition and childPosition strings from the launching
 * Intent. getData fetches the form list from the server and rebuilds those shared lists, filtered
 * by KeyWord when one is given. It then builds the RecyclerView adapter on the UI thread.
 * closeForm sends every part id of the equipment to the close endpoint, and on success sets
 * CFPMaintenaceFormList.DataAllCloseAndReload before finishing.
 */
package tw.com.solroro.factorycloud.CFP.Maintenace;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpMaintenaceFormListPartAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPShutdownCloseFormMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPequipmentMainGroupListMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetMaintenaceFormListItem;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetMaintenaceFormListMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetMaintenaceFormListMenu;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class CFPMaintenaceFormListPart extends CommonActivity {
    Context context;
    Intent intent;

    Toolbar CfpAllEquipmentGroupListToolbar;
    Switch GroupSwitch;
    /**
     * Static, so every instance shares one layout manager, and each onCreate replaces it with one
     * bound to the newest activity.
     */
    public static LinearLayoutManager linearLayoutManager;

    /**
     * Static as well and overwritten by each onCreate, so the adapter set in getData goes to
     * whichever RecyclerView was assigned last.
     */
    public static RecyclerView recyclerView;

    /**
     * Stays null until the first getData response has been handled on the UI thread, and onResume
     * relies on that null to skip reloading before data was ever shown.
     */
    public CfpMaintenaceFormListPartAdapter cfpMaintenaceFormListPartAdapter;
    public ArrayList<CFPequipmentMainGroupListMainMenu> cfPequipmentMainGroupListMainMenus = new ArrayList<>();
    public int size = 2;
    /**
     * Index strings rather than ints, so they pass straight through Intent extras. They are parsed
     * at each use and index into the filtered list cfpgetMaintenaceFormList_Select, not the full
     * one.
     */
    public String groupPosition = "";
    public String childPosition = "";
    /**
     * Empty means no filtering; otherwise only equipment whose name contains this text is kept,
     * using case-sensitive String.contains.
     */
    public String KeyWord = "";
    /**
     * Exactly "TEST" routes both requests to API.CFP_TEST endpoints; any other value uses API.CFP.
     */
    public String maintenMode = "";
    /**
     * Holds the endpoint last chosen by getData or closeForm; each method sets it right before
     * posting.
     */
    public String UseAPI = "";

    ExpandableListView EXPANListView;
    TextView toolbar_title, textSendToGroup;
    private SharedPreferences settings;
    /**
     * SharedPreferences file name and key for the notification switch state, shared by readData
     * and saveData.
     */
    private static final String data = "DATA";
    private static final String is_notify = "IS_NOTIFY";
    EditText etInput;
    ImageView imSearch;

    @Override
    protected void onResume() {

        super.onResume();
        // Resets shared GlobalData values on every resume, before the reload decision below.
        GlobalData.GD.ScrollCSPAllEquipmentListPosition = 0;
        GlobalData.GD.Reloadlist = "true";
        if (cfpMaintenaceFormListPartAdapter != null) {
            // An equipment with no parts left is treated as fully closed: the flag tells
            // CFPMaintenaceFormList to reload its list, and this screen closes instead of
            // refetching.
            if (CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select.get(0).data.get(Integer.valueOf(groupPosition)).equipmentList.get(Integer.valueOf(childPosition)).partList.size() == 0) {
                //結案狀態重新取得清單
                CFPMaintenaceFormList.DataAllCloseAndReload = true;
                finish();
            } else {
                // Otherwise the list is fetched again, so the rows reflect the server's current
                // state after returning from another screen.
                getData();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfp_activity_allequipment_group_list);
        //一開始開啟不要彈出鍵盤
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        //值接收
        intent = getIntent();
        // Both positions must be numeric strings, and KeyWord and mode must be present, because
        // they are later parsed or compared with equals without null checks.
        groupPosition = intent.getStringExtra("groupPosition");
        childPosition = intent.getStringExtra("childPosition");
        KeyWord = intent.getStringExtra("KeyWord");
        maintenMode = intent.getStringExtra("mode");
        //id抓取
        EXPANListView = (ExpandableListView) findViewById(R.id.EXPANListView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The title is read from the equipment at groupPosition/childPosition in the filtered
        // shared list, so that list must already be filled when this screen starts.
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        textSendToGroup = (TextView) findViewById(R.id.textSendToGroup);
        etInput = (EditText) findViewById(R.id.etInput);
        //toolbar 抬頭建立
        toolbar_title.setText(CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select.get(0).data.get(Integer.parseInt(groupPosition)).equipmentList.get(Integer.parseInt(childPosition)).name);
        textSendToGroup.setText(R.string.lims_instrument_sendtogroup);

        CfpAllEquipmentGroupListToolbar = (Toolbar) findViewById(R.id.CfpAllEquipmentGroupListToolbar);
        CfpAllEquipmentGroupListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL));
        setSupportActionBar(CfpAllEquipmentGroupListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        GroupSwitch = (Switch) findViewById(R.id.GroupSwitch);
        // First load; the adapter exists only after this response arrives.
        getData();
    }

    /**
     * 讀取通知開關狀態
     */
    public void readData() {
        // Reads IS_NOTIFY from the private DATA preferences, and gets false when it was never
        // saved.
        settings = getSharedPreferences(data, MODE_PRIVATE);
        GroupSwitch.setChecked(settings.getBoolean(is_notify, false));
    }

    /**
     * 儲存通知開關狀態
     *
     * @param sw
     */
    public void saveData(Boolean sw) {
        settings = getSharedPreferences(data, MODE_PRIVATE);
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        settings.edit().putBoolean(is_notify, sw).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Save, delete, close and authorization items are all hidden here; the close item is still
        // retitled, and onOptionsItemSelected still handles it.
        getMenuInflater().inflate(R.menu.cfp_shutdown_form_detail_menu, menu);
        CfpAllEquipmentGroupListToolbar.getMenu().findItem(R.id.save).setVisible(false);
        CfpAllEquipmentGroupListToolbar.getMenu().findItem(R.id.formdelete).setVisible(false);
        CfpAllEquipmentGroupListToolbar.getMenu().findItem(R.id.close).setVisible(false);
        CfpAllEquipmentGroupListToolbar.getMenu().findItem(R.id.close).setTitle("全數結案");
        CfpAllEquipmentGroupListToolbar.getMenu().findItem(R.id.qrcodeAuthorization).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home branch does not return, so after finish the call still falls through to the
        // close check and the superclass handler.
        int id = item.getItemId();
        // 處理箭頭的動作
        if (id == android.R.id.home) {
            finish();
        }
        //結案全部
        if (id == R.id.close) {
            // Closing needs confirmation first; only the positive button sends the request.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("確定結束" + CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select.get(0).data.get(Integer.valueOf(groupPosition)).equipmentList.get(Integer.valueOf(childPosition)).name + "所有部位的定保作業？");
            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    JSONArray getPid=new JSONArray();
                    // Collects the pid of every part of the selected equipment, in list order. For
                    // an equipment with two parts the string sent is a two-element JSON array; an
                    // empty part list gives [].
                    for (int i = 0; i < CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select.get(0).data.get(Integer.valueOf(groupPosition)).equipmentList.get(Integer.valueOf(childPosition)).partList.size(); i++) {
                        getPid.put(CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select.get(0).data.get(Integer.valueOf(groupPosition)).equipmentList.get(Integer.valueOf(childPosition)).partList.get(i).pid);
                    }
                    closeForm(getPid.toString());
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
        return super.onOptionsItemSelected(item);
    }

    public void getData() {
        // The mode string picks the endpoint; equals throws if mode was absent from the Intent.
        if (maintenMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.getMaintainFormList;
        } else {
            UseAPI = API.CFP.getMaintainFormList;
        }
        // No extra fields are posted; the whole form list is requested and then filtered locally.
        String fields[] = {};
        API.post(UseAPI, fields, new ResponseCallback() {

            @Override
            public void failure() {
                // A failed call only logs, and the current list stays as it was.
                print("API Call fail");
            }

            @Override
            public void processException(String result, Object object) {
                // Error handling is delegated to CommonActivity; hiding the progress bar touches
                // views, so it runs on the UI thread.
                processExceptionMain(result, object);
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void response(String result) {
                print(result);
                // Both shared lists are replaced by new one-element lists holding the parsed
                // response, so any code still holding the old lists keeps the old data.
                CFPgetMaintenaceFormListMainMenu cfPgetMaintenaceFormListMainMenu = new Gson().fromJson(result, CFPgetMaintenaceFormListMainMenu.class);
                CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select = new ArrayList<>();
                CFPMaintenaceFormList.cfpgetMaintenaceFormList = new ArrayList<>();
                CFPMaintenaceFormList.cfpgetMaintenaceFormList.add(cfPgetMaintenaceFormListMainMenu);
                CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select.add(cfPgetMaintenaceFormListMainMenu);
                // With an empty keyword the filtered name is pointed at the very same list object
                // as the full one, so both names refer to one list.
                if (!KeyWord.equals("")) {
                    //關鍵字被切換
                    CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select = new ArrayList<>();
                    // Filtering keeps the group structure: a group stays only if at least one
                    // equipment name contains KeyWord. Each kept equipment copies name and eid and
                    // shares the same partList reference. Example: keyword "Pump" with groups A
                    // {Pump1, Fan} and B {Fan2} yields one group A {Pump1}, so groupPosition 0 and
                    // childPosition 0 point at Pump1.
                    CFPgetMaintenaceFormListMainMenu cfPgetMaintenaceFormListMainMenu1 = new CFPgetMaintenaceFormListMainMenu();
                    cfPgetMaintenaceFormListMainMenu1.data = new ArrayList<>();
                    for (int i = 0; i < CFPMaintenaceFormList.cfpgetMaintenaceFormList.get(0).data.size(); i++) {
                        CFPgetMaintenaceFormListMenu cfPgetMaintenaceFormListMenu = new CFPgetMaintenaceFormListMenu();
                        cfPgetMaintenaceFormListMenu.equipmentList = new ArrayList<>();
                        for (int j = 0; j < CFPMaintenaceFormList.cfpgetMaintenaceFormList.get(0).data.get(i).equipmentList.size(); j++) {
                            if (CFPMaintenaceFormList.cfpgetMaintenaceFormList.get(0).data.get(i).equipmentList.get(j).name.contains(KeyWord)) {
                                CFPgetMaintenaceFormListItem cfPgetMaintenaceFormListItems = new CFPgetMaintenaceFormListItem();
                                cfPgetMaintenaceFormListMenu.tid = CFPMaintenaceFormList.cfpgetMaintenaceFormList.get(0).data.get(i).tid;
                                cfPgetMaintenaceFormListMenu.typeName = CFPMaintenaceFormList.cfpgetMaintenaceFormList.get(0).data.get(i).typeName;
                                cfPgetMaintenaceFormListItems.partList = CFPMaintenaceFormList.cfpgetMaintenaceFormList.get(0).data.get(i).equipmentList.get(j).partList;
                                cfPgetMaintenaceFormListItems.name = CFPMaintenaceFormList.cfpgetMaintenaceFormList.get(0).data.get(i).equipmentList.get(j).name;
                                cfPgetMaintenaceFormListItems.eid = CFPMaintenaceFormList.cfpgetMaintenaceFormList.get(0).data.get(i).equipmentList.get(j).eid;
                                cfPgetMaintenaceFormListMenu.equipmentList.add(cfPgetMaintenaceFormListItems);
                            }
                        }
                        if (cfPgetMaintenaceFormListMenu.equipmentList.size() != 0) {
                            cfPgetMaintenaceFormListMainMenu1.data.add(cfPgetMaintenaceFormListMenu);
                        }
                        // The same filtered object is appended once per source group, and this
                        // screen reads only index 0.
                        CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select.add(cfPgetMaintenaceFormListMainMenu1);
                    }
                } else {
                    //關鍵字為空還是取得全部
                    CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select = CFPMaintenaceFormList.cfpgetMaintenaceFormList;
                }

                // Adapter creation touches views, so it is posted to the UI thread from the
                // network callback.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A fresh adapter is built on each load instead of updating the old one.
                        // It gets the shared filtered list and both positions so it can locate the
                        // parts.
                        cfpMaintenaceFormListPartAdapter = new CfpMaintenaceFormListPartAdapter(context,
                                CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select, groupPosition, childPosition, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The clicked view's tag must be an Integer row index, which
                                // becomes the part position; the cast throws otherwise.
                                int position = (int) v.getTag();
                                if (v.getId() == R.id.layout1) {
                                    Intent intent = new Intent();
                                    // The target activity is looked up by key in
                                    // FunctionCode2Activity.table. It gets the same group and
                                    // child positions plus PartPosition and mode, so it indexes
                                    // the same filtered list.
                                    intent.setClass(context, FunctionCode2Activity.table.get("CFP_CFPMaintenaceFormListPartDetail"));
                                    intent.putExtra("groupPosition", groupPosition);
                                    intent.putExtra("childPosition", childPosition);
                                    intent.putExtra("PartPosition", String.valueOf(position));
                                    intent.putExtra("mode", maintenMode);
                                    context.startActivity(intent);
                                }
                            }
                        });
                        recyclerView.setAdapter(cfpMaintenaceFormListPartAdapter);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        cfpMaintenaceFormListPartAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Asks the server to close every part whose pid is in pidList, the JSON array text built by
     * the close menu action.
     */
    public void closeForm(String pidList) {
        Log.v("getPid", pidList);
        if (maintenMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.closeMaintainForm;
        } else {
            UseAPI = API.CFP.closeMaintainForm;
        }
        // Fields are passed as a flat key-value array: the pidList key followed by its value.
        String fields[] = {JSONKey.pidList, pidList};
        API.post(UseAPI, fields, new ResponseCallback() {

            @Override
            public void failure() {
                print("API Call fail");
            }

            @Override
            public void processException(String result, Object object) {
                processExceptionMain(result, object);
                Log.v("getresult", result);
                runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }

            @Override
            public void response(String result) {
                print(result);
                // Parsing happens on the callback thread; only the dialogs are posted to the UI
                // thread.
                final CFPShutdownCloseFormMainMenu cfpShutdownCloseFormMainMenu = new Gson().fromJson(result, CFPShutdownCloseFormMainMenu.class);
                runOnUiThread(new Runnable() {
                    public void run() {

                        // Only the exact string SUCCESS counts as success; any other result text
                        // is shown to the user as is, and the screen stays open.
                        if (cfpShutdownCloseFormMainMenu.result.equals("SUCCESS")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CFPMaintenaceFormListPart.this);
                            builder.setMessage("完成");
                            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                    // This is the same flag onResume sets when no parts remain, so
                                    // the form list screen learns that this equipment needs
                                    // reloading.
                                    CFPMaintenaceFormList.DataAllCloseAndReload = true;
                                    finish();
                                }
                            });
                            builder.create().show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CFPMaintenaceFormListPart.this);
                            builder.setMessage(cfpShutdownCloseFormMainMenu.result);
                            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                });
            }
        });
    }
}
