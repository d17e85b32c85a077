/*
 * Shows one zone's shutdown equipment as groups of items in an expandable list, lets the user tick
 * items and filter them by name, and sends the ticked ones to the activity registered under
 * CFP_ShutdownCreateForm. onCreate reads the tid, zid, title and mode extras and wires up the
 * views and the search box. onResume posts zid to the normal or TEST endpoint, parses the reply
 * with Gson and hands it to the adapter. The static MainMenus keeps the unfiltered data, while
 * cfPallEquipmentListMainMenus_new holds what is shown. The adapter calls back through Refresh to
 * recount ticked items into GlobalData.GD.isClickCount, and the options menu shows that count in
 * its title.
 */
package tw.com.solroro.factorycloud.CFP.Shutdown;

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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpShutdownAllEquipmentListExAdapter;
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

public class CFPShutdownallEquipmentList extends CommonActivity implements RefrshToolBarMenuDelegate {
    /**
     * The list the adapter is given and the batch action reads from. After a load it holds the
     * same menu object as MainMenus. After the search box is cleared it is MainMenus itself. While
     * text is typed it is a filtered copy.
     */
    public ArrayList<CFPallEquipmentListMainMenu> cfPallEquipmentListMainMenus_new = new ArrayList<>();//用filter過得到新ArrayList

    /**
     * Key of the switch state inside the preferences file named by data; only readData and
     * saveData use these two keys.
     */
    private static final String is_notify="IS_NOTIFY";//顯示開關狀態
    private static final String data="DATA";
    private SharedPreferences settings;

    /**
     * Static fields are shared by every instance of this activity, and onCreate replaces them each
     * time.
     */
    public static RecyclerView recyclerView;
    Toolbar CfpAllEquipmentListToolbar;
    TextView toolbar_title;
    ImageView imSearch;//搜尋icon
    TextView textSendToGroup;//文字
    public ArrayList<CFPallEquipmentListMainMenu> Select = new ArrayList<>();
    public static LinearLayoutManager linearLayoutManager;
    CfpShutdownAllEquipmentListExAdapter adapter;
    ExpandableListView EXPANListView;
    Switch GroupSwitch;
    EditText etInput;
    Context context;
    Intent intent;
    /**
     * Unfiltered data from the last load: one parsed menu whose data holds the groups, with each
     * group's list holding its equipment items. It is static, and both the search filter and the
     * tick counters read from it.
     */
    public static ArrayList<CFPallEquipmentListMainMenu> MainMenus = new ArrayList<>();
    /**
     * Group-count threshold. When a load returns more groups than this, every item starts hidden
     * and closed; with this many groups or fewer, every item starts visible and open.
     */
    public int size=2;//2層為預設，show出最後一層
    public String tid = "";
    public String zid = "";
    public String titleName = "";
    /**
     * Set from the mode extra. The value TEST selects the test endpoint in onResume, and the mode
     * is also passed to the adapter and the create form.
     */
    public String shutDownMode = "";
    public String UseAPI="";
    LinearLayout progressinglayout;

    // 按下實體Back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Returning true for every key marks it handled, so keys other than Back never reach the
        // superclass. Back closes the screen and sets the shared flag to false, the value that
        // onResume treats as fetch again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            GlobalData.GD.repairfromBackToEquimentReloadlist = "false";

        }
        return true;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.cfp_allequipment_item, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after each invalidateOptionsMenu and puts the ticked count in the first item's
        // title; for example, three ticked items give 批次開單(3).
        menu.getItem(0).setTitle("批次開單(" + String.valueOf(GlobalData.GD.isClickCount)+")");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { //選項的選取
        switch(item.getItemId()){
            // The toolbar's up arrow acts like the Back key.
            case android.R.id.home:
                finish();
                GlobalData.GD.repairfromBackToEquimentReloadlist = "false";

                break;
            // Batch action: gathers the ticked items of the shown list into JSON arrays and opens
            // the create form.
            case R.id.multiple:
                Intent intent=new Intent();
                intent.setClass(context, FunctionCode2Activity.table.get("CFP_ShutdownCreateForm"));
                JSONArray eidListTemp = new JSONArray();
                JSONArray tidListTemp = new JSONArray();
                JSONArray GroupNameListTemp = new JSONArray();
                JSONArray NameListTemp = new JSONArray();
                JSONObject equipmentData = new JSONObject();
                JSONArray equipmentList = new JSONArray();
                // Nothing has been loaded or shown yet, so it warns and stops.
                if (cfPallEquipmentListMainMenus_new.size() == 0) {
                    Toast.makeText(context, "請至少勾選一個設備", Toast.LENGTH_LONG).show();
                    break;
                }
                // First pass: a group counts as selected when any of its items is ticked, so its
                // flag is raised here before the second pass reads it.
                for (int i = 0; i < cfPallEquipmentListMainMenus_new.get(0).data.size(); i++) {
                    for (int j = 0; j < cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.size(); j++) {

                        if (cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.get(j).isClick) {
                            cfPallEquipmentListMainMenus_new.get(0).data.get(i).isClick = true;
                        }
                    }
                }

                // Second pass: each selected group adds its tid and a {tid, name} object built
                // from typeName, then its flag is cleared. Each ticked item adds {tid, eid, name}
                // to equipmentList and its name and eid to the parallel lists. For example, group
                // tid 5 with items eid 11 and 12 ticked gives tidList [5] and eidList [11,12].
                for (int i = 0; i < cfPallEquipmentListMainMenus_new.get(0).data.size(); i++){


                    if (cfPallEquipmentListMainMenus_new.get(0).data.get(i).isClick ){

                        tidListTemp.put(cfPallEquipmentListMainMenus_new.get(0).data.get(i).tid);
                        Map<String, String> businessInfo04 = new HashMap<>();
                        businessInfo04.put("tid", String.valueOf(cfPallEquipmentListMainMenus_new.get(0).data.get(i).tid));
                        businessInfo04.put("name", cfPallEquipmentListMainMenus_new.get(0).data.get(i).typeName);
                        equipmentData = new JSONObject(businessInfo04);
                        GroupNameListTemp.put(equipmentData);
                        cfPallEquipmentListMainMenus_new.get(0).data.get(i).isClick = false;
                    }
                    for (int j = 0; j < cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.size(); j++) {

                        if (cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.get(j).isClick) {
                            Map<String, String> businessInfo00 = new HashMap<>();
                            businessInfo00.put("tid", String.valueOf(cfPallEquipmentListMainMenus_new.get(0).data.get(i).tid));
                            businessInfo00.put("eid", String.valueOf(cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.get(j).eid));
                            businessInfo00.put("name", cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.get(j).name);
                            equipmentData = new JSONObject(businessInfo00);
                            equipmentList.put(equipmentData);
                            NameListTemp.put(cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.get(j).name);
                            eidListTemp.put(cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.get(j).eid);
                        }
                    }
                }
                Log.v("jsonget", eidListTemp.toString());
                Log.v("jsonget2", GroupNameListTemp.toString());
                Log.v("jsonget3", equipmentList.toString());
                Log.v("jsonget4", tidListTemp.toString());
                Log.v("jsonget5", GroupNameListTemp.toString());
                // Each array is passed as its JSON text.
                intent.putExtra("equipmentList", equipmentList.toString());
                intent.putExtra("eidList", eidListTemp.toString());
                intent.putExtra("tidList", tidListTemp.toString());
                intent.putExtra("GroupName", GroupNameListTemp.toString());

                // With no ticked item the array is empty, so get(0) throws JSONException. The
                // exception is caught, so control still reaches the length check below.
                try {
                    intent.putExtra("eid", eidListTemp.get(0).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("acid", "0");
                intent.putExtra("name", NameListTemp.toString());
                // This is the screen's own tid extra, not a group tid.
                intent.putExtra("tid", tid);
                intent.putExtra("zid", zid);
                intent.putExtra("mode", shutDownMode);


                // The form opens only when at least one eid was collected.
                if (eidListTemp.length() != 0){
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "請至少勾選一個設備", Toast.LENGTH_LONG).show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the adapter's static delegate so the adapter can call
        // Refresh. Because the field is static, it is set again on every resume.
        CfpShutdownAllEquipmentListExAdapter.delegate = this;
        // Any value other than false skips the fetch and keeps the list as it is.
        if (GlobalData.GD.repairfromBackToEquimentReloadlist.equals("false")) {//按下補登記回來不用重新抓資料
            // Resets the shared scroll position to the top before a fresh load.
            GlobalData.GD.ScrollCSPAllEquipmentListPosition = 0;
            if (shutDownMode.equals("TEST")) {
                UseAPI=API.CFP_TEST.getShutdownAllEquipment;
            } else {
                UseAPI=API.CFP.getShutdownAllEquipment;
            }
            // The request parameters are given as a flat key/value array, here only zid.
            API.post(UseAPI, new String[]{
                    JSONKey.zid, zid,
            }, new ResponseCallback() {//告訴API你要的參數
                @Override
                public void processException(String message, Object exceptionParams) {
                    processExceptionMain(message, exceptionParams);
                    //針對錯誤要做的事
                }

                @Override
                public void response(String body) {//decode，針對API回來的參數做處理
                    print(body);
                    Log.v("gatJson", body);
                    // Each reply replaces all three lists with new ones that each hold the same
                    // parsed menu object. The shown list and MainMenus therefore share groups and
                    // items until the user searches.
                    Select = new ArrayList<>();
                    MainMenus = new ArrayList<>();
                    cfPallEquipmentListMainMenus_new = new ArrayList<>();

                    CFPallEquipmentListMainMenu cfPallEquipmentListMainMenu = new Gson().fromJson(body, CFPallEquipmentListMainMenu.class);
                    Select.add(cfPallEquipmentListMainMenu);
                    MainMenus.add(cfPallEquipmentListMainMenu);
                    //用filter過得到新ArrayList
                    cfPallEquipmentListMainMenus_new.add(cfPallEquipmentListMainMenu);
                    // View changes are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cfPallEquipmentListMainMenus_new.size() != 0) {
                                for (int i = 0; i < cfPallEquipmentListMainMenus_new.get(0).data.size(); i++) {
                                    for (int j = 0; j < cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.size(); j++) {
                                        // The group count is tested for every item, so all items
                                        // get one outcome. For example, 3 groups with size 2 hide
                                        // and close every item, while 2 groups show and open them
                                        // all.
                                        if (cfPallEquipmentListMainMenus_new.get(0).data.size() > size) {//0層
                                            cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.get(j).visible = false;
                                            cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.get(j).open = false;
                                        } else {//1層
                                            cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.get(j).visible = true;//狀態顯示
                                            cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.get(j).open = true;//狀態開啟
                                        }
                                    }
                                }
                                // When Reloadlist is true a new adapter is built. Otherwise the
                                // adapter from an earlier load gets the new list, and
                                // notifyDataSetInvalidated makes the view redraw from it.
                                if (GlobalData.GD.Reloadlist.equals("true")) {
                                    adapter = new CfpShutdownAllEquipmentListExAdapter(context, cfPallEquipmentListMainMenus_new, zid, shutDownMode);
                                    EXPANListView.setAdapter(adapter);
                                } else {
                                    adapter.list = cfPallEquipmentListMainMenus_new;
                                    adapter.notifyDataSetInvalidated();
                                }
                                // Hides the progress bar that onCreate showed.
                                hideProgressBar(context);
                            }
                        }
                    });
                }

                @Override
                public void failure() {
                    print("API Call fail");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the progress bar is hidden as well, and a
                            // connection-failed toast is shown.
                            hideProgressBar(context);
                            Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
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
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        context=this;
        intent=this.getIntent();
        // Clears the shared tick count so the menu title starts at zero for this screen.
        GlobalData.GD.isClickCount = 0;

        // Each extra replaces its empty default only when it is present and non-empty.
        if (intent.getStringExtra("tid") != null && !intent.getStringExtra("tid").equals("")) {
            tid = intent.getStringExtra("tid");
        }
        if (intent.getStringExtra("zid") != null && !intent.getStringExtra("zid").equals("")) {
            zid = intent.getStringExtra("zid");
        }
        if (intent.getStringExtra("titleName") != null && !intent.getStringExtra("titleName").equals("")) {
            titleName = intent.getStringExtra("titleName");
        }
        if (intent.getStringExtra("mode") != null && !intent.getStringExtra("mode").equals("")) {
            shutDownMode = intent.getStringExtra("mode");
        }
        Log.v("getChoiceID",tid);
        Log.v("getChoiceID",zid);
        EXPANListView=(ExpandableListView)findViewById(R.id.EXPANListView);
        progressinglayout=findViewById(R.id.progressinglayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        textSendToGroup = findViewById(R.id.textSendToGroup);
        etInput = findViewById(R.id.etInput);

        // Without a titleName extra a fixed default title is shown.
        if (titleName.equals("")){
            toolbar_title.setText("設備項目清單");
        } else {
            toolbar_title.setText(titleName);
        }
        textSendToGroup.setText(R.string.lims_instrument_sendtogroup);



        CfpAllEquipmentListToolbar=(Toolbar) findViewById(R.id.CfpAllEquipmentListToolbar);
        CfpAllEquipmentListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Adds divider lines between the recycler view's rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);//分隔線
        recyclerView.addItemDecoration(dividerItemDecoration);

        setSupportActionBar(CfpAllEquipmentListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);



        GroupSwitch = findViewById(R.id.GroupSwitch);
        // The progress bar is created and shown here and hidden by the load callbacks in onResume.
        CreateProgressBar(context);
        ShowProgressBar(context);
        // EditText改變時連動
        TextWatcher Tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // An empty box with loaded data restores the unfiltered list itself, recounts
                // ticks and rebuilds the adapter.
                if (etInput.getText().toString().length() == 0 && MainMenus.size() != 0) {//無輸入回到原來資料
                    cfPallEquipmentListMainMenus_new = MainMenus;
                    refresh();

                    CfpShutdownAllEquipmentListExAdapter adapter = new CfpShutdownAllEquipmentListExAdapter(context, cfPallEquipmentListMainMenus_new, zid, shutDownMode);
                    EXPANListView.setAdapter(adapter);
                } else {
                    // Otherwise a new menu is built. Every group is copied, even one with no
                    // match, and each copy gets only copies of the items whose name contains the
                    // typed text. For example, typing A1 keeps an item named PUMP-A1 and drops
                    // PUMP-B2.
                    cfPallEquipmentListMainMenus_new = new ArrayList<>();
                    cfPallEquipmentListMainMenus_new.add(new CFPallEquipmentListMainMenu());
                    cfPallEquipmentListMainMenus_new.get(0).data = new ArrayList<>();
                    // Filters only when loaded groups exist; otherwise an empty menu is shown.
                    if (MainMenus != null && MainMenus.size() != 0 && MainMenus.get(0).data != null && MainMenus.get(0).data.size() != 0) {//有原始資料才過濾
                        for (int i = 0; i < MainMenus.get(0).data.size(); i++) {//Groupname迴圈

                            CFPallEquipmentListMenu cfPallEquipmentListMenu = new CFPallEquipmentListMenu();
                            cfPallEquipmentListMenu.isClick = MainMenus.get(0).data.get(i).isClick;
                            cfPallEquipmentListMenu.longClickMode = MainMenus.get(0).data.get(i).longClickMode;
                            cfPallEquipmentListMenu.groupname = MainMenus.get(0).data.get(i).groupname;
                            cfPallEquipmentListMenu.list = MainMenus.get(0).data.get(i).list;
                            cfPallEquipmentListMenu.tid = MainMenus.get(0).data.get(i).tid;
                            cfPallEquipmentListMenu.typeName = MainMenus.get(0).data.get(i).typeName;
                            cfPallEquipmentListMainMenus_new.get(0).data.add(cfPallEquipmentListMenu);
                            // The copied group briefly points at the original item list and then
                            // gets its own new list, so filtering never empties the groups in
                            // MainMenus. Index i is correct because exactly one group is added per
                            // pass.
                            cfPallEquipmentListMainMenus_new.get(0).data.get(i).list = new ArrayList<>();
                            for (int j = 0; j < MainMenus.get(0).data.get(i).list.size(); j++) {//比對設備名稱
                                if (MainMenus.get(0).data.get(i).list.get(j).name.contains(String.valueOf(arg0))) {

                                    // Items are copied field by field, so the shown items are new
                                    // objects, not the ones in MainMenus.
                                    CFPallEquipmentListMenuitem cfPallEquipmentListMenuitem = new CFPallEquipmentListMenuitem();
                                    cfPallEquipmentListMenuitem.isClick = MainMenus.get(0).data.get(i).list.get(j).isClick;
                                    cfPallEquipmentListMenuitem.eid = MainMenus.get(0).data.get(i).list.get(j).eid;
                                    cfPallEquipmentListMenuitem.name = MainMenus.get(0).data.get(i).list.get(j).name;
                                    cfPallEquipmentListMenuitem.open = MainMenus.get(0).data.get(i).list.get(j).open;
                                    cfPallEquipmentListMenuitem.status = MainMenus.get(0).data.get(i).list.get(j).status;
                                    cfPallEquipmentListMenuitem.visible = MainMenus.get(0).data.get(i).list.get(j).visible;
                                    cfPallEquipmentListMainMenus_new.get(0).data.get(i).list.add(cfPallEquipmentListMenuitem);
                                }
                            }
                        }
                    }
                    CfpShutdownAllEquipmentListExAdapter adapter = new CfpShutdownAllEquipmentListExAdapter(context, cfPallEquipmentListMainMenus_new, zid, shutDownMode);
                    EXPANListView.setAdapter(adapter);

                    // Expands every group so the matches are visible without tapping.
                    for (int i = 0; i < cfPallEquipmentListMainMenus_new.get(0).data.size(); i++) {
                        EXPANListView.expandGroup(i);
                    }
                }
            }
        };
        etInput.addTextChangedListener(Tw);
    }


    //讀出開關取值是TRUE還是FALSE
    public void readData(){
        // Applies the saved switch state to GroupSwitch, so onCreate must have found GroupSwitch
        // first.
        settings=getSharedPreferences(data, MODE_PRIVATE);
        boolean IS_NOTIFY=settings.getBoolean(is_notify,Boolean.parseBoolean(""));
        GroupSwitch.setChecked(IS_NOTIFY);
    }
    //開關狀態儲存
    public void saveData(Boolean toggleButton){
        settings=getSharedPreferences(data, MODE_PRIVATE);
        // commit writes the value to disk before returning.
        settings.edit().putBoolean(is_notify,toggleButton).commit();
    }

    /**
     * Counts ticked items across every group of MainMenus, not the shown list, into
     * GlobalData.GD.isClickCount. It then calls invalidateOptionsMenu so onPrepareOptionsMenu
     * rewrites the title. With no data the count is left unchanged. It is called when the search
     * box is cleared.
     */
    public void refresh() {
        if (MainMenus.size() != 0 && MainMenus.get(0).data.size() != 0) {
            GlobalData.GD.isClickCount = 0;

            for (int i = 0; i < MainMenus.get(0).data.size(); i++) {
                for (int j = 0; j < MainMenus.get(0).data.get(i).list.size(); j++) {

                    if (MainMenus.get(0).data.get(i).list.get(j).isClick) {
                        GlobalData.GD.isClickCount = GlobalData.GD.isClickCount + 1;

                    }
                }
            }
        }
        invalidateOptionsMenu();
    }

    @Override
    public void Refresh() {
        if (MainMenus.size() != 0 && MainMenus.get(0).data.size() != 0) {
            GlobalData.GD.isClickCount = 0;

            for (int i = 0; i < MainMenus.get(0).data.size(); i++) {
                for (int j = 0; j < MainMenus.get(0).data.get(i).list.size(); j++) {

                    if (MainMenus.get(0).data.get(i).list.get(j).isClick) {
                        GlobalData.GD.isClickCount = GlobalData.GD.isClickCount + 1;

                    }
                }
            }
        }
        invalidateOptionsMenu();
    }

}
