/*
 * Shows equipment from the server as an expandable, grouped list, lets the user filter it by name
 * and tick items, and opens the repair form for all ticked items at once. onResume posts the tid
 * to the equipment-list API, parses the reply with Gson into one main-menu object and puts that
 * same object into both the static full list and the displayed list. Typing in the search box
 * rebuilds only the displayed list from the full list, while the batch menu item reads ticks from
 * the full list. The tick count is kept in GlobalData.GD.isClickCount, recounted by refresh or
 * Refresh and shown in the menu title after invalidateOptionsMenu.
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpAllEquipmentListAdapter;
import tw.com.solroro.factorycloud.CFP.Adapter.CfpRepairAllEquipmentListExAdapter;
import tw.com.solroro.factorycloud.CFP.Delegate.RefrshToolBarMenuDelegate;
import tw.com.solroro.factorycloud.CFP.Model.CFPallEquipmentListMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPallEquipmentListMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPallEquipmentListMenuitem;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

//全區設備清單-> 從此選擇設備 建立工單
public class CFPallEquipmentList extends CommonActivity implements RefrshToolBarMenuDelegate {

    //全設備列表List
    public ArrayList<CFPallEquipmentListMainMenu> cfPallEquipmentListMainMenus_new = new ArrayList<>();
    /**
     * Holds the unfiltered server data (at most one main menu at index 0); the search filter and
     * the batch action both read from here, while cfPallEquipmentListMainMenus_new holds what is
     * currently displayed.
     */
    public static ArrayList<CFPallEquipmentListMainMenu> cfPallEquipmentListSelect = new ArrayList<>();

    /**
     * SharedPreferences file name and key used by readData and saveData to keep the GroupSwitch
     * state.
     */
    private static final String is_notify  = "IS_NOTIFY";
    private static final String data ="DATA";
    private SharedPreferences settings;

    Context context;
    Intent intent;

    /**
     * Group-count threshold: when the response has more groups than this, every item starts hidden
     * and closed; otherwise every item starts visible and open.
     */
    public int size=2;

    //toolbar需要的元件
    Toolbar CfpAllEquipmentListToolbar;
    TextView toolbar_title;

    ExpandableListView EXPANListView;
    TextView textSendToGroup;

    Switch GroupSwitch;
    EditText etInput;
    ImageView imSearch;
    LinearLayout progressinglayout;

    public static LinearLayoutManager linearLayoutManager;
    public static RecyclerView recyclerView;
    CfpRepairAllEquipmentListExAdapter adapter;

    public static CfpAllEquipmentListAdapter cfpAllEquipmentListAdapter;

    /**
     * Sent as the tid parameter of the equipment-list request; it stays empty unless the starting
     * intent carries a non-empty "tid" extra.
     */
    public String tid="";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cfp_allequipment_item, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Assumes the batch item is the first entry of the inflated menu; its title is rebuilt
        // each time invalidateOptionsMenu is called, for example "批次開單(3)" when three items are
        // ticked.
        MenuItem mItem = menu.getItem(0);
        mItem.setTitle("批次開單(" + (String.valueOf(GlobalData.GD.isClickCount)) + ")");

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns true for every key code, so all key presses are treated as handled here and only
        // back has an action.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                // Setting the flag to "false" makes the next onResume of this screen reload from
                // the API.
                GlobalData.GD.repairfromBackToEquimentReloadlist = "false";
                break;
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                GlobalData.GD.repairfromBackToEquimentReloadlist = "false";
                break;

            //批次開單
            case R.id.multiple:

                // The target activity is looked up by the "CFP_REPAIR_FORM" function code.
                Intent intent = new Intent();
                intent.setClass(context, FunctionCode2Activity.table.get("CFP_REPAIR_FORM"));
                JSONObject jsonobj = new JSONObject();
                JSONArray jsonget = new JSONArray();

                String string = "";
                // Walks every group and item of the full list, not the filtered one, so items
                // ticked and then hidden by the search are still included; the size check in the
                // loop condition skips everything when no response has arrived yet.
                for(int i=0;cfPallEquipmentListSelect.size() != 0 && i<cfPallEquipmentListSelect.get(0).data.size();i++){
                    for(int j=0;j<cfPallEquipmentListSelect.get(0).data.get(i).list.size();j++){

                        if(cfPallEquipmentListSelect.get(0).data.get(i).list.get(j).isClick) {
                            // Names are joined with a trailing newline each, so ticking A then B
                            // gives "A\nB\n", and eids are added in the same group-then-item
                            // order.
                            string += cfPallEquipmentListSelect.get(0).data.get(i).list.get(j).name + "\n";
                            jsonget.put(cfPallEquipmentListSelect.get(0).data.get(i).list.get(j).eid);

                        }

                    }
                }

                Log.v("jsonget",jsonget.toString());
                Log.v("jsonget2",string.toString());

                intent.putExtra("eidList", jsonget.toString());
                intent.putExtra("nameList", string.toString());
                try {
                    // With nothing ticked, get(0) throws a JSONException that is caught and
                    // printed, leaving the "eid" extra unset; the length check below then shows a
                    // toast instead of starting the form.
                    intent.putExtra("eid", jsonget.get(0).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("acid", "0");
                intent.putExtra("name", "");
                intent.putExtra("status", "NEW");
                intent.putExtra("statusName", "開單報修");
                intent.putExtra("AbnormalStart", "false");
                intent.putExtra("COMPLETEDMode", "false");
                intent.putExtra("CREATEMode", "true");
                intent.putExtra("MultipleMode", "true");

                // The form starts only when at least one eid was collected.
                if(jsonget.length() != 0){
                    context.startActivity(intent);
                }else{

                    Toast.makeText(context, "請至少勾選一個設備", Toast.LENGTH_LONG).show();

                }

                break;

            default:
                break;
        }

        // Falls through to the superclass for the home and batch items as well as unhandled ones.
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Registers this activity as the adapter's static delegate so the adapter can reach
        // Refresh for a tick recount.
        CfpRepairAllEquipmentListExAdapter.delegate = this;

        // 如果是按返回鍵回來不要重新呼API和刷新頁面
        if (GlobalData.GD.repairfromBackToEquimentReloadlist.equals("false")) {
            // Resets the saved scroll position in GlobalData before a fresh load.
            GlobalData.GD.ScrollCSPAllEquipmentListPosition = 0;

            // The callbacks may run off the main thread, so every UI change below is posted with
            // runOnUiThread.
            API.post(API.CFP.allEquipmentList, new String[]{JSONKey.tid, tid}, new ResponseCallback() {
                @Override
                public void failure() {
                    print("API Call fail");
                    // On failure the spinner is hidden and a connection-failed toast is shown; the
                    // lists are left as they were.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressBar(context);
                            Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        }
                    });


                }

                @Override
                public void processException(String tag, Object object) {
                    // Delegates exception handling to the shared handler in CommonActivity.
                    processExceptionMain(tag, object);
                }

                @Override
                public void response(String response) {
                    print(response);

                    // Both lists are replaced on each response, so earlier ticks in the full list
                    // are discarded.
                    cfPallEquipmentListSelect = new ArrayList<CFPallEquipmentListMainMenu>();

                    cfPallEquipmentListMainMenus_new = new ArrayList<CFPallEquipmentListMainMenu>();
                    // The same parsed object goes into both lists, so the visibility changes below
                    // also show up in cfPallEquipmentListSelect.
                    CFPallEquipmentListMainMenu CFallEquipmentListMenuItem1 = new Gson().fromJson(response, CFPallEquipmentListMainMenu.class);
                    cfPallEquipmentListSelect.add(CFallEquipmentListMenuItem1);
                    cfPallEquipmentListMainMenus_new.add(CFallEquipmentListMenuItem1);


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Always true here because one element was just added.
                            if(cfPallEquipmentListMainMenus_new.size() != 0){

                                for(int i=0;i<cfPallEquipmentListMainMenus_new.get(0).data.size();i++) {
                                    for (int j = 0; j < cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.size(); j++) {

                                        // The condition depends only on the group count, so all
                                        // items get the same flags; for example three groups give
                                        // visible and open false for every item.
                                        if(cfPallEquipmentListMainMenus_new.get(0).data.size() > size){
                                            cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.get(j).visible = false;
                                            cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.get(j).open = false;
                                        }else{
                                            cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.get(j).visible = true;
                                            cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.get(j).open = true;
                                        }
                                    }
                                }

                                // When GlobalData.GD.Reloadlist is "true" a new adapter is
                                // attached; otherwise the existing adapter gets the new list and
                                // is invalidated, which needs adapter to have been created by an
                                // earlier load.
                                if (GlobalData.GD.Reloadlist.equals("true")) {

                                    adapter = new CfpRepairAllEquipmentListExAdapter(context,cfPallEquipmentListMainMenus_new,"");
                                    EXPANListView.setAdapter(adapter);

                                } else {

                                    adapter.list = cfPallEquipmentListMainMenus_new;
                                    adapter.notifyDataSetInvalidated();

                                }
                                hideProgressBar(context);
                            }


                        }
                    });
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfp_activity_allequipment_list);
        // Keeps the soft keyboard hidden when the screen opens so the search box does not grab
        // focus with the keyboard up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        intent = getIntent();
        // Clears the shared tick count so the menu title starts at zero for this screen.
        GlobalData.GD.isClickCount = 0;
        // An empty or missing extra leaves tid as an empty string.
        if(intent.getStringExtra("tid") != null && !intent.getStringExtra("tid").equals("")){
            tid = intent.getStringExtra("tid");
        }


        EXPANListView = (ExpandableListView) findViewById(R.id.EXPANListView);
        progressinglayout = (LinearLayout) findViewById(R.id.progressinglayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //Toolbar
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        textSendToGroup = (TextView) findViewById(R.id.textSendToGroup);

        etInput = (EditText) findViewById(R.id.etInput);

        //Toolbar 改名稱
        toolbar_title.setText(R.string.cfp_allequipment);
        textSendToGroup.setText(R.string.lims_instrument_sendtogroup);

        //Toolbar
        CfpAllEquipmentListToolbar = (Toolbar) findViewById(R.id.CfpAllEquipmentListToolbar);
        CfpAllEquipmentListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));//自動加分隔線
        //toolbar 設定
        setSupportActionBar(CfpAllEquipmentListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        GroupSwitch = (Switch) findViewById(R.id.GroupSwitch);

        // The progress bar stays visible until the first response or failure hides it.
        CreateProgressBar(context);
        ShowProgressBar(context);

        // An empty main menu is added so index 0 exists before the server reply arrives.
        cfPallEquipmentListMainMenus_new.add(new CFPallEquipmentListMainMenu());

        final TextWatcher txwatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty search box restores the full list; the condition also needs loaded
                // data, so clearing the box before the first response goes to the filter branch
                // and shows an empty list.
                if(etInput.getText().toString().length() == 0 && cfPallEquipmentListSelect.size() != 0){

                    // The displayed list now refers to the very same list object as the full list,
                    // not a copy.
                    cfPallEquipmentListMainMenus_new =cfPallEquipmentListSelect;

                    //重新刷新頁面
                    refresh();
                    CfpRepairAllEquipmentListExAdapter adapter = new CfpRepairAllEquipmentListExAdapter(context,cfPallEquipmentListMainMenus_new,"");
                    EXPANListView.setAdapter(adapter);

                }else{

                    // Builds a fresh single-menu structure so filtering never adds or removes
                    // entries in the full list.
                    cfPallEquipmentListMainMenus_new = new ArrayList<CFPallEquipmentListMainMenu>();
                    cfPallEquipmentListMainMenus_new.add(new CFPallEquipmentListMainMenu());
                    cfPallEquipmentListMainMenus_new.get(0).data = new ArrayList<>();

                    if(cfPallEquipmentListSelect != null && cfPallEquipmentListSelect.size() != 0 && cfPallEquipmentListSelect.get(0).data != null){

                        if(cfPallEquipmentListSelect.get(0).data.size() != 0){

                            for(int i=0;i<cfPallEquipmentListSelect.get(0).data.size();i++) {

                                CFPallEquipmentListMenu CFPallEquipmentListMenu = new CFPallEquipmentListMenu();
                                CFPallEquipmentListMenu.isClick = cfPallEquipmentListSelect.get(0).data.get(i).isClick;
                                CFPallEquipmentListMenu.longClickMode = cfPallEquipmentListSelect.get(0).data.get(i).longClickMode;
                                CFPallEquipmentListMenu.groupname = cfPallEquipmentListSelect.get(0).data.get(i).groupname;
                                // The group's list reference is copied here but replaced with a
                                // new empty list before items are added, so the original group
                                // list is not changed by filtering.
                                CFPallEquipmentListMenu.list = cfPallEquipmentListSelect.get(0).data.get(i).list;
                                CFPallEquipmentListMenu.tid = cfPallEquipmentListSelect.get(0).data.get(i).tid;
                                CFPallEquipmentListMenu.typeName = cfPallEquipmentListSelect.get(0).data.get(i).typeName;

                                cfPallEquipmentListMainMenus_new.get(0).data.add(CFPallEquipmentListMenu);

                                cfPallEquipmentListMainMenus_new.get(0).data.get(i).list = new ArrayList<>();
                                for(int j=0;j<cfPallEquipmentListSelect.get(0).data.get(i).list.size();j++){

                                    // Keeps items whose name contains the typed text as a
                                    // case-sensitive substring, e.g. "P1" keeps "Pump P1-A";
                                    // groups with no match stay in the list with zero children.
                                    if(cfPallEquipmentListSelect.get(0).data.get(i).list.get(j).name.contains(String.valueOf(s))){

                                        CFPallEquipmentListMenuitem CFPallEquipmentListMainMenu = new CFPallEquipmentListMenuitem();
                                        CFPallEquipmentListMainMenu.isClick = cfPallEquipmentListSelect.get(0).data.get(i).list.get(j).isClick;
                                        CFPallEquipmentListMainMenu.eid = cfPallEquipmentListSelect.get(0).data.get(i).list.get(j).eid;
                                        CFPallEquipmentListMainMenu.name = cfPallEquipmentListSelect.get(0).data.get(i).list.get(j).name;
                                        CFPallEquipmentListMainMenu.open = cfPallEquipmentListSelect.get(0).data.get(i).list.get(j).open;
                                        CFPallEquipmentListMainMenu.status = cfPallEquipmentListSelect.get(0).data.get(i).list.get(j).status;
                                        CFPallEquipmentListMainMenu.visible = cfPallEquipmentListSelect.get(0).data.get(i).list.get(j).visible;

                                        cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.add(CFPallEquipmentListMainMenu);
                                    }

                                }


                            }
                        }
                    }

                    // A new adapter is attached on each keystroke instead of updating the existing
                    // one.
                    CfpRepairAllEquipmentListExAdapter adapter = new CfpRepairAllEquipmentListExAdapter(context,cfPallEquipmentListMainMenus_new,"");
                    EXPANListView.setAdapter(adapter);

                    // Expands every group so matching items are shown without tapping each header.
                    for(int i=0;i<cfPallEquipmentListMainMenus_new.get(0).data.size();i++){
                        EXPANListView.expandGroup(i);
                    }

                }

            }
        };
        // The watcher is attached after all views are looked up because its callback touches
        // etInput and EXPANListView.
        etInput.addTextChangedListener(txwatcher);

    }
    public void readData() {
        settings = getSharedPreferences(data, MODE_PRIVATE);
        // Defaults to false when the key has never been saved.
        GroupSwitch.setChecked(settings.getBoolean(is_notify, false));//取出鍵值為IS_NOTIFY的資料，如果不存在就回傳false

    }

    //儲存Switch狀態
    public void saveData(Boolean notify) {
        settings = getSharedPreferences(data, MODE_PRIVATE);

        // commit writes synchronously and blocks until the value is stored.
        settings.edit()
                .putBoolean(is_notify, notify)
                .commit();

    }

    public void refresh() {
        // An empty full list or one with no groups leaves the count as it was, but the menu is
        // still invalidated.
        if (cfPallEquipmentListSelect.size() == 0 || cfPallEquipmentListSelect.get(0).data.size() == 0) {
        } else {
            // The count is rebuilt from scratch by scanning every item in the full list, so ticks
            // on items hidden by the search are counted too.
            GlobalData.GD.isClickCount = 0;
            for (int i = 0; i < cfPallEquipmentListSelect.get(0).data.size(); i++) {
                for (int j = 0; j < cfPallEquipmentListSelect.get(0).data.get(i).list.size(); j++)
                    if (cfPallEquipmentListSelect.get(0).data.get(i).list.get(j).isClick) {
                        GlobalData.GD.isClickCount++;
                    }
            }
        }
        // Makes Android call onPrepareOptionsMenu again so the title shows the new count.
        invalidateOptionsMenu();
    }

    @Override
    public void Refresh() {
        if (cfPallEquipmentListSelect.size() == 0 || cfPallEquipmentListSelect.get(0).data.size() == 0) {
        } else {
            GlobalData.GD.isClickCount = 0;
            for (int i = 0; i < cfPallEquipmentListSelect.get(0).data.size(); i++) {
                for (int j = 0; j < cfPallEquipmentListSelect.get(0).data.get(i).list.size(); j++)
                    if (cfPallEquipmentListSelect.get(0).data.get(i).list.get(j).isClick) {
                        GlobalData.GD.isClickCount++;
                    }
            }
        }
        invalidateOptionsMenu();
    }

}
