/*
 * Shows the open shutdown forms, grouped by zone in an expandable list, and routes a tapped form
 * to its detail screen or, for INSPECTION lists, to an authorization check first. Each onResume
 * calls getData, which posts to the list endpoint of the TEST or FORMAL API set and parses the
 * reply with Gson into one CFPgetShutdownFormListMainMenu. That object is stored as element 0 of
 * both the full list and the displayed selection list. The keyword box replaces the selection with
 * a filtered copy, and the adapter is re-pointed at it each time. Extras read in onCreate can
 * trigger one automatic jump, to history search or to a given form, after the first load.
 */
package tw.com.solroro.factorycloud.CFP.Shutdown;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpShutdownFormListExAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPCheckAuthQRCode;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormListMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormListMainMenuSection;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormListMenu;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.PermissionCheck;
import tw.com.solroro.factorycloud.QRCode.CFPShutdownQRCodeScanner;
import tw.com.solroro.factorycloud.QRCode.CFPShutdownQRCodeScanner2;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

/**
 * 停車作業清單
 */
public class CFPShutdownFormList extends CommonActivity {
    /**
     * Set to this activity in onCreate. Used as the Context for the progress bar, the adapter and
     * every startActivity call.
     */
    Context context;
    Intent intent;
    /**
     * Groups are zones and children are forms. Click positions index into element 0 of
     * cfpgetShutdownFormList_Select, so they always match what the adapter is showing.
     */
    public ExpandableListView EXPANListView;
    public TextView toolbar_title;
    public Toolbar CfpAbnormalEquipmentListToolbar;
    Calendar c;

    /**
     * Static, so every initView call replaces the value seen by all instances of this class.
     */
    public static RecyclerView recyclerView;
    public static LinearLayoutManager linearLayoutManager;
    public LinearLayout KeyWordInputLayout, QRCodeScannerLayout;
    public ImageView imDelete;
    public EditText tvKeyWord;
    public TextView tvCount;
    public String mYear, mMonth, mDay;
    private SharedPreferences settings;
    private static final String is_notify = "IS_NOTIFY";
    private static final String data = "DATA";
    /**
     * The unfiltered result of the last load. Only element 0 is ever read; its data field holds
     * the zones, and each zone's formList holds the forms.
     */
    public ArrayList<CFPgetShutdownFormListMainMenu> cfpgetShutdownFormList = new ArrayList<>();
    /**
     * What the list and the count show. It is either the very same list object as
     * cfpgetShutdownFormList (no keyword) or a new one-element list holding a filtered copy.
     * Replacing it does not update the adapter, so every path also assigns
     * adapter.cfpgetShutdownFormList_Select.
     */
    public ArrayList<CFPgetShutdownFormListMainMenu> cfpgetShutdownFormList_Select = new ArrayList<>();
    public int size = 2;
    private String noRefresh = "";
    /**
     * Null until the first successful response. The keyword watcher checks for null before
     * touching it.
     */
    public CfpShutdownFormListExAdapter adapter;
    public String titleName = "";
    /**
     * "true" from the launch extra makes getData open the form whose fid is in JsonData. It is
     * reset to "" once that navigation runs, or by isAuthorization's result handlers.
     */
    public String isPostComment = "";
    /**
     * "true" makes the first finished load open history search. It is then set to "false", so the
     * reloads in later onResume calls do not open it again.
     */
    public String isTodayShutdownForm = "";
    /**
     * Raw JsonData extra. onCreate reads isTest from it, and getData reads fid from it.
     */
    public String jsondata = "";
    public Switch GroupSwitch;
    /**
     * "TEST", "FORMAL", the raw "mode" extra, or "". Only "TEST" selects the CFP_TEST endpoints;
     * every other value uses CFP. It is forwarded as "mode" to each screen this activity opens.
     */
    public String shutDownMode = "";
    /**
     * Overwritten just before each API.post, so it only holds the endpoint of the latest request.
     */
    public String UseAPI = "";
    public TextView textSendToGroup;
    public String getJsonDataString = "";
    PermissionCheck permissionCheck = new PermissionCheck();

    /**
     * The back key finishes the activity the same way the toolbar home button does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Matches the home-button path. The createForm path sets the same global to "true"
            // instead.
            GlobalData.GD.Reloadlist = "false";
        }
        // Returns true for every key code, so all key-down events are consumed here and none reach
        // the superclass.
        return true;
    }

    /**
     * Both items start hidden. Their visibility is decided later in getData's response, from the
     * list's enName. The items are looked up through the toolbar installed as action bar in
     * initView.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cfp_shutdown_form_list_menu, menu);
        CfpAbnormalEquipmentListToolbar.getMenu().findItem(R.id.createForm).setVisible(false);
        CfpAbnormalEquipmentListToolbar.getMenu().findItem(R.id.searchShutdownForm).setVisible(false);
        return true;
    }

    /**
     * Clears and re-inflates the menu each time it is prepared, so both items are hidden again
     * whenever the menu is rebuilt. Visibility set in getData only lasts until the next
     * preparation.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.cfp_shutdown_form_list_menu, menu);
        CfpAbnormalEquipmentListToolbar.getMenu().findItem(R.id.createForm).setVisible(false);
        CfpAbnormalEquipmentListToolbar.getMenu().findItem(R.id.searchShutdownForm).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                CFPShutdownFormList.this.finish();
                GlobalData.GD.Reloadlist = "false";
                break;
            // Visible only when enName is PROCESS or MAINTENANCE, which requires a loaded list, so
            // get(0) has data. The target activity is looked up by key in
            // FunctionCode2Activity.table. The global reload flag is set to "true" before leaving.
            case R.id.createForm:
                Intent shutdownIntent = new Intent();
                GlobalData.GD.Reloadlist = "true";
                shutdownIntent.putExtra("titleName", "停車作業開單");
                shutdownIntent.putExtra("enName", cfpgetShutdownFormList.get(0).enName);
                shutdownIntent.putExtra("mode", shutDownMode);
                shutdownIntent.setClass(context, FunctionCode2Activity.table.get("CFP_ShutdownequipmentMainGroup"));
                context.startActivity(shutdownIntent);
                break;
            // Opens history search with isTodayShutdownForm "false". The automatic launch in
            // getData passes "true" instead.
            case R.id.searchShutdownForm:
                Intent sshutdownIntent = new Intent();
                sshutdownIntent.putExtra("titleName", "歷史作業查詢");
                sshutdownIntent.putExtra("isTodayShutdownForm", "false");
                sshutdownIntent.putExtra("mode", shutDownMode);
                sshutdownIntent.setClass(context, CFPShutdownHistoryFormListSearch.class);
                context.startActivity(sshutdownIntent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate too, so the first load happens here. It also reloads every time the user
     * returns from a screen this activity opened. The shared scroll position is reset to 0 on each
     * return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GlobalData.GD.ScrollCSPAllEquipmentListPosition = 0;
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the window gains focus, even though the keyword
        // EditText is on screen.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.cfp_activity_shutdownform_list);
        context = CFPShutdownFormList.this;
        // The progress bar is shown before any data exists. getData's callbacks hide it on
        // success, failure and exception alike.
        CreateProgressBar(this);
        ShowProgressBar(context);
        intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        // Absent extras become "" so later .equals checks need no null test. The same is done for
        // isTodayShutdownForm below.
        if (intent.getStringExtra("isPostComment") != null) {
            isPostComment = intent.getStringExtra("isPostComment");
        } else {
            isPostComment = "";
        }
        if (intent.getStringExtra("isTodayShutdownForm") != null) {
            isTodayShutdownForm = intent.getStringExtra("isTodayShutdownForm");
        } else {
            isTodayShutdownForm = "";
        }
        // When JsonData is present, the mode comes only from its isTest boolean and any "mode"
        // extra is ignored. For example, {"isTest":true,"fid":"12"} gives "TEST". If the JSON
        // cannot be parsed or has no isTest, the JSONException is caught and shutDownMode stays
        // "", which selects the CFP endpoints.
        if (intent.getStringExtra("JsonData") != null) {
            try {
                jsondata = intent.getStringExtra("JsonData");
                JSONObject jsobj = new JSONObject(jsondata);
                if (jsobj.getBoolean("isTest")) {
                    shutDownMode = "TEST";
                } else {
                    shutDownMode = "FORMAL";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without JsonData, there is no fid to jump to. The mode comes from the "mode" extra,
            // or "" if it is missing.
            jsondata = "";
            if (intent.getStringExtra("mode") != null) {
                shutDownMode = intent.getStringExtra("mode");
            } else {
                shutDownMode = "";
            }
        }
        // Must run before the listeners below, because they attach to views that initView looks
        // up.
        initView();
        //onclick
        EXPANListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (cfpgetShutdownFormList_Select.get(0).enName.equals("INSPECTION")) {
                    // childPosition is passed as position. It is the index within the tapped zone,
                    // not across all forms.
                    isAuthorization(String.valueOf(cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.get(childPosition).fid), childPosition);
                } else {
                    Intent intent = new Intent(CFPShutdownFormList.this, CFPShutdownFormListDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fid", String.valueOf(cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.get(childPosition).fid));
                    bundle.putString("titleName", String.valueOf(cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).zoneName));
                    bundle.putString("mode", shutDownMode);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                return true;
            }
        });
        // Refilters on every edit. Only afterTextChanged does work; the other two callbacks are
        // empty.
        TextWatcher searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Starts from a fresh empty list. If the adapter is still null, that empty list is
                // what remains as the selection until the next load.
                cfpgetShutdownFormList_Select = new ArrayList<>();
                // Empty text restores the full list by sharing the same list object, not by
                // copying it.
                if (s.length() == 0) {
                    if (adapter != null) {
                        cfpgetShutdownFormList_Select = cfpgetShutdownFormList;
                        adapter.cfpgetShutdownFormList_Select = cfpgetShutdownFormList_Select;
                        adapter.notifyDataSetChanged();
                        // Count is the sum of every zone's formList size. For example, zones
                        // holding 3 and 2 forms show 5.
                        int count = 0;
                        for (int x = 0; x < cfpgetShutdownFormList_Select.get(0).data.size(); x++) {
                            count = count + cfpgetShutdownFormList_Select.get(0).data.get(x).formList.size();
                        }
                        tvCount.setText(String.valueOf(count));
                    }
                } else if (adapter != null) {
                    // The filtered copy keeps every zone in the original order with its zid and
                    // zoneName, even when no form matches. Only the data field of the new
                    // top-level object is filled in.
                    CFPgetShutdownFormListMainMenu data = new CFPgetShutdownFormListMainMenu();
                    data.data = new ArrayList<>();
                    for (int x = 0; x < cfpgetShutdownFormList.get(0).data.size(); x++) {
                        CFPgetShutdownFormListMainMenuSection section = new CFPgetShutdownFormListMainMenuSection();
                        section.zid = cfpgetShutdownFormList.get(0).data.get(x).zid;
                        section.zoneName = cfpgetShutdownFormList.get(0).data.get(x).zoneName;
                        section.formList = new ArrayList<>();
                        for (int y = 0; y < cfpgetShutdownFormList.get(0).data.get(x).formList.size(); y++) {
                            // Case-sensitive substring match on equipmentName or formNumber. For
                            // example, "A1" matches equipmentName "PumpA12".
                            if (cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).equipmentName.contains(s.toString()) ||
                                    cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).formNumber.contains(s.toString())) {
                                // Copies the form field by field. dutyPersonList and formTaskList
                                // are assigned by reference, so they are the same list objects as
                                // in the full data. The form's enName is taken from the top-level
                                // object.
                                CFPgetShutdownFormListMenu formList = new CFPgetShutdownFormListMenu();
                                formList.dutyPersonList = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).dutyPersonList;
                                formList.formNumber = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).formNumber;
                                formList.equipmentName = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).equipmentName;
                                formList.enName = cfpgetShutdownFormList.get(0).enName;
                                formList.formTaskList = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).formTaskList;
                                formList.mid = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).mid;
                                formList.endTimeStamp = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).endTimeStamp;
                                formList.startTimeStamp = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).startTimeStamp;
                                formList.createTimeStamp = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).createTimeStamp;
                                formList.eid = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).eid;
                                formList.fid = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).fid;
                                formList.commentNumber = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).commentNumber;
                                formList.isFinish = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).isFinish;
                                formList.uuid = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).uuid;
                                formList.isAuthorization = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).isAuthorization;
                                section.formList.add(formList);
                            }
                            // Also matches on duty person names. The loop stops once the section's
                            // last entry has this form's fid. So a form already added by equipment
                            // or number, or by an earlier person, is added at most once. For
                            // example, with keyword "Wan", a form with persons "Wang" and "Wanda"
                            // is added once, at "Wang".
                            for (int z = 0; z < cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).dutyPersonList.size() && (section.formList.size() == 0 || section.formList.get(section.formList.size() - 1).fid != cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).fid); z++) {
                                if (cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).dutyPersonList.get(z).name.contains(s.toString())) {
                                    CFPgetShutdownFormListMenu formList = new CFPgetShutdownFormListMenu();
                                    formList.dutyPersonList = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).dutyPersonList;
                                    formList.formNumber = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).formNumber;
                                    formList.equipmentName = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).equipmentName;
                                    formList.enName = cfpgetShutdownFormList.get(0).enName;
                                    formList.formTaskList = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).formTaskList;
                                    formList.mid = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).mid;
                                    formList.endTimeStamp = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).endTimeStamp;
                                    formList.startTimeStamp = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).startTimeStamp;
                                    formList.createTimeStamp = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).createTimeStamp;
                                    formList.eid = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).eid;
                                    formList.fid = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).fid;
                                    formList.commentNumber = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).commentNumber;
                                    formList.isFinish = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).isFinish;
                                    formList.uuid = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).uuid;
                                    formList.isAuthorization = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).isAuthorization;
                                    section.formList.add(formList);
                                }
                            }
                        }
                        // Added even when its formList is empty, which keeps group positions
                        // aligned with the full list.
                        data.data.add(section);
                    }
                    // The selection becomes a one-element list holding the filtered copy. The
                    // adapter is pointed at it and the count is recomputed from it.
                    cfpgetShutdownFormList_Select.add(data);
                    adapter.cfpgetShutdownFormList_Select = cfpgetShutdownFormList_Select;
                    adapter.notifyDataSetChanged();
                    int count = 0;
                    for (int x = 0; x < cfpgetShutdownFormList_Select.get(0).data.size(); x++) {
                        count = count + cfpgetShutdownFormList_Select.get(0).data.get(x).formList.size();
                    }
                    tvCount.setText(String.valueOf(count));
                }
            }
        };
        tvKeyWord.addTextChangedListener(searchWatcher);
        // Reloads from the server but leaves the keyword text in place. getData hides this icon
        // and reapplies the keyword through getSearchData at the end of its response.
        imDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        // Shown only for INSPECTION lists. When the permission check returns false, nothing is
        // launched here. The scanner receives the current, possibly filtered, selection and the
        // mode.
        QRCodeScannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (permissionCheck.PermissionCheck(CFPShutdownFormList.this)) {
                    Intent intent = new Intent();
                    intent.setClass(CFPShutdownFormList.this, CFPShutdownQRCodeScanner2.class);
                    intent.putExtra("titleName", "QRCode授權掃瞄器");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Json", cfpgetShutdownFormList_Select);
                    bundle.putString("mode", shutDownMode);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Must follow setContentView. After setSupportActionBar, the toolbar serves as the action bar,
     * so the menu callbacks and the home button act on it, and getSupportActionBar returns
     * non-null.
     */
    public void initView() {
        EXPANListView = (ExpandableListView) findViewById(R.id.EXPANListView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        textSendToGroup = (TextView) findViewById(R.id.textSendToGroup);
        KeyWordInputLayout = (LinearLayout) findViewById(R.id.KeyWordInputLayout);
        QRCodeScannerLayout = (LinearLayout) findViewById(R.id.QRCodeScannerLayout);
        imDelete = (ImageView) findViewById(R.id.imDelete);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvKeyWord = (EditText) findViewById(R.id.tvKeyWord);
        toolbar_title.setText("停車作業清單");
        textSendToGroup.setText(R.string.lims_instrument_sendtogroup);
        CfpAbnormalEquipmentListToolbar = (Toolbar) findViewById(R.id.CfpAbnormalEquipmentListToolbar);
        CfpAbnormalEquipmentListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        // Assigned to the static field, so it is shared like recyclerView.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        //add horizontal divider line
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        //use the toolbar as action bar with a back button
        setSupportActionBar(CfpAbnormalEquipmentListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        GroupSwitch = (Switch) findViewById(R.id.GroupSwitch);
    }

    /**
     * The endpoint is chosen from shutDownMode on each call, so a mode change takes effect on the
     * next load. Every view change in the callbacks is wrapped in runOnUiThread.
     */
    public void getData() {
        if (shutDownMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.getShutdownFormList;
        } else {
            UseAPI = API.CFP.getShutdownFormList;
        }
        // The body has a single pair: JSONKey.isFinish with the string "0".
        API.post(UseAPI, new String[]{JSONKey.isFinish, String.valueOf(0)}, new ResponseCallback() {
            @Override
            public void failure() {
                print("API Call fail");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void processException(String output, Object ex) {
                processExceptionMain(output, ex);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void response(final String options) {
                print(options);
                Log.v("getJson", options);
                cfpgetShutdownFormList_Select = new ArrayList<>();
                cfpgetShutdownFormList = new ArrayList<>();
                Gson gson = new Gson();
                CFPgetShutdownFormListMainMenu data = gson.fromJson(options, CFPgetShutdownFormListMainMenu.class);
                cfpgetShutdownFormList.add(data);
                cfpgetShutdownFormList_Select.add(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A body of exactly "{}" hides the progress bar before the rest of the
                        // block runs.
                        if (options.equals("{}")) {
                            hideProgressBar(context);
                        }
                        // PROCESS and MAINTENANCE lists get both menu items. Any other enName gets
                        // only history search.
                        if (cfpgetShutdownFormList.get(0).enName.equals("PROCESS") || cfpgetShutdownFormList.get(0).enName.equals("MAINTENANCE")) {
                            CfpAbnormalEquipmentListToolbar.getMenu().findItem(R.id.createForm).setVisible(true);
                            CfpAbnormalEquipmentListToolbar.getMenu().findItem(R.id.searchShutdownForm).setVisible(true);
                        } else {
                            CfpAbnormalEquipmentListToolbar.getMenu().findItem(R.id.createForm).setVisible(false);
                            CfpAbnormalEquipmentListToolbar.getMenu().findItem(R.id.searchShutdownForm).setVisible(true);
                        }
                        // When the global Reload flag is "true", a new adapter is built each time
                        // and every zone is collapsed then expanded, so all groups open with their
                        // forms showing. Otherwise the existing adapter is re-pointed at the new
                        // selection without touching group expansion.
                        if (GlobalData.GD.Reload.equals("true")) {
                            adapter = new CfpShutdownFormListExAdapter(context, cfpgetShutdownFormList_Select);;
                            EXPANListView.setAdapter(adapter);
                            for (int i = 0; i < cfpgetShutdownFormList_Select.get(0).data.size(); i++) {
                                EXPANListView.collapseGroup(i);
                                EXPANListView.expandGroup(i);
                            }
                            adapter.notifyDataSetInvalidated();
                        } else {
                            if (adapter != null) {
                                adapter.cfpgetShutdownFormList_Select = cfpgetShutdownFormList_Select;
                                adapter.notifyDataSetInvalidated();
                            } else {
                                adapter = new CfpShutdownFormListExAdapter(context, cfpgetShutdownFormList_Select);;
                                EXPANListView.setAdapter(adapter);
                                for (int i = 0; i < cfpgetShutdownFormList_Select.get(0).data.size(); i++) {
                                    EXPANListView.collapseGroup(i);
                                    EXPANListView.expandGroup(i);
                                }
                                adapter.notifyDataSetInvalidated();
                            }
                        }
                        // Hidden after every completed load. The keyword watcher never makes it
                        // visible.
                        imDelete.setVisibility(View.GONE);
                        // Same zone-by-zone sum as the filter paths, taken over the unfiltered
                        // data.
                        int count = 0;
                        for (int x = 0; x < cfpgetShutdownFormList_Select.get(0).data.size(); x++) {
                            count = count + cfpgetShutdownFormList_Select.get(0).data.get(x).formList.size();
                        }
                        tvCount.setText(String.valueOf(count));
                        hideProgressBar(context);
                        // The QR scanner entry depends on the list type of this load. It is
                        // re-evaluated on every reload.
                        if (cfpgetShutdownFormList_Select.get(0).enName.equals("INSPECTION")) {
                            QRCodeScannerLayout.setVisibility(View.VISIBLE);
                        } else {
                            QRCodeScannerLayout.setVisibility(View.GONE);
                        }
                        // Reset before launching, so the reload that runs in onResume on return
                        // does not open history search again.
                        if (isTodayShutdownForm.equals("true")) {
                            isTodayShutdownForm = "false";
                            Intent intent = new Intent();
                            intent.setClass(context, CFPShutdownHistoryFormListSearch.class);
                            intent.putExtra("isTodayShutdownForm", "true");
                            intent.putExtra("titleName", "歷史作業查詢");
                            intent.putExtra("mode", shutDownMode);
                            context.startActivity(intent);
                        }
                        // INSPECTION lists hand the fid to isAuthorization with position 0, and
                        // that method's result handlers clear the flag. If JsonData has no fid,
                        // getString throws, the JSONException is caught, and nothing is opened.
                        if (isPostComment.equals("true")) {
                            try {
                                JSONObject jsobj = new JSONObject(jsondata);
                                if (cfpgetShutdownFormList_Select.get(0).enName.equals("INSPECTION")) {
                                    isAuthorization(String.valueOf(jsobj.getString("fid")), 0);
                                } else {
                                    isPostComment = "";
                                    // go ends as the index of the last zone containing a form with
                                    // this fid, or 0 when none does. For example, fid "12" found
                                    // only in the third zone gives go = 2, so that zone's name
                                    // becomes the title.
                                    int go = 0;
                                    for (int i = 0; i < cfpgetShutdownFormList_Select.get(0).data.size(); i++) {
                                        for (int j = 0; j < cfpgetShutdownFormList_Select.get(0).data.get(i).formList.size(); j++) {
                                            if (String.valueOf(cfpgetShutdownFormList_Select.get(0).data.get(i).formList.get(j).fid).equals(jsobj.getString("fid"))) {
                                                go = i;
                                            }
                                        }
                                    }
                                    Intent intent = new Intent(CFPShutdownFormList.this, CFPShutdownFormListDetail.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("fid", String.valueOf(jsobj.getString("fid")));
                                    // With no zones, the title extra is omitted. A null or empty
                                    // zone name sends "" instead.
                                    if (cfpgetShutdownFormList_Select.get(0).data.size() != 0) {
                                        if (cfpgetShutdownFormList_Select.get(0).data.get(go).zoneName == null || cfpgetShutdownFormList_Select.get(0).data.get(go).zoneName.equals("")) {
                                            bundle.putString("titleName", "");
                                        } else {
                                            bundle.putString("titleName", String.valueOf(cfpgetShutdownFormList_Select.get(0).data.get(go).zoneName));
                                        }
                                    }
                                    bundle.putString("mode", shutDownMode);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The selection was rebuilt unfiltered above, so a non-empty keyword is
                        // reapplied to the new data.
                        if (!tvKeyWord.getText().toString().equals("")) {
                            getSearchData(tvKeyWord.getText().toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Same filter as the keyword watcher, taking the text as an argument. The non-empty branch
     * uses the adapter without a null check. getData calls it only after creating or re-pointing
     * an adapter.
     */
    public void getSearchData(String checkSearch) {
        cfpgetShutdownFormList_Select = new ArrayList<>();
        // Empty text shares the full list as the selection. Nothing happens if no adapter exists
        // yet.
        if (checkSearch.length() == 0) {
            if (adapter != null) {
                cfpgetShutdownFormList_Select = cfpgetShutdownFormList;
                adapter.cfpgetShutdownFormList_Select = cfpgetShutdownFormList_Select;
                adapter.notifyDataSetChanged();
                int count = 0;
                for (int x = 0; x < cfpgetShutdownFormList_Select.get(0).data.size(); x++) {
                    count = count + cfpgetShutdownFormList_Select.get(0).data.get(x).formList.size();
                }
                tvCount.setText(String.valueOf(count));
            }
        } else {
            // Builds a copy holding every zone in order, so group positions match the full list.
            CFPgetShutdownFormListMainMenu data = new CFPgetShutdownFormListMainMenu();
            data.data = new ArrayList<>();
            for (int x = 0; x < cfpgetShutdownFormList.get(0).data.size(); x++) {
                CFPgetShutdownFormListMainMenuSection section = new CFPgetShutdownFormListMainMenuSection();
                section.zid = cfpgetShutdownFormList.get(0).data.get(x).zid;
                section.zoneName = cfpgetShutdownFormList.get(0).data.get(x).zoneName;
                section.formList = new ArrayList<>();
                for (int y = 0; y < cfpgetShutdownFormList.get(0).data.get(x).formList.size(); y++) {
                    // Case-sensitive substring match on equipment name or form number, via
                    // String.contains.
                    if (cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).equipmentName.contains(checkSearch) ||
                            cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).formNumber.contains(checkSearch)) {
                        // Field-by-field copy. The person and task lists are shared references,
                        // and enName comes from the top-level object.
                        CFPgetShutdownFormListMenu formList = new CFPgetShutdownFormListMenu();
                        formList.dutyPersonList = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).dutyPersonList;
                        formList.formNumber = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).formNumber;
                        formList.equipmentName = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).equipmentName;
                        formList.enName = cfpgetShutdownFormList.get(0).enName;
                        formList.formTaskList = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).formTaskList;
                        formList.mid = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).mid;
                        formList.endTimeStamp = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).endTimeStamp;
                        formList.startTimeStamp = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).startTimeStamp;
                        formList.createTimeStamp = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).createTimeStamp;
                        formList.eid = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).eid;
                        formList.fid = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).fid;
                        formList.commentNumber = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).commentNumber;
                        formList.isFinish = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).isFinish;
                        formList.uuid = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).uuid;
                        formList.isAuthorization = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).isAuthorization;
                        section.formList.add(formList);
                    }
                    // Runs until the section's last entry has this form's fid, so a form matched
                    // by number, name or several persons appears once.
                    for (int z = 0; z < cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).dutyPersonList.size() && (section.formList.size() == 0 || section.formList.get(section.formList.size() - 1).fid != cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).fid); z++) {
                        if (cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).dutyPersonList.get(z).name.contains(checkSearch)) {
                            CFPgetShutdownFormListMenu formList = new CFPgetShutdownFormListMenu();
                            formList.dutyPersonList = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).dutyPersonList;
                            formList.formNumber = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).formNumber;
                            formList.equipmentName = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).equipmentName;
                            formList.enName = cfpgetShutdownFormList.get(0).enName;
                            formList.formTaskList = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).formTaskList;
                            formList.mid = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).mid;
                            formList.endTimeStamp = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).endTimeStamp;
                            formList.startTimeStamp = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).startTimeStamp;
                            formList.createTimeStamp = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).createTimeStamp;
                            formList.eid = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).eid;
                            formList.fid = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).fid;
                            formList.commentNumber = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).commentNumber;
                            formList.isFinish = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).isFinish;
                            formList.uuid = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).uuid;
                            formList.isAuthorization = cfpgetShutdownFormList.get(0).data.get(x).formList.get(y).isAuthorization;
                            section.formList.add(formList);
                        }
                    }
                }
                // Empty zones are kept, with no matching forms.
                data.data.add(section);
            }
            // The adapter is switched to the new one-element selection before the count is
            // recomputed from it.
            cfpgetShutdownFormList_Select.add(data);
            adapter.cfpgetShutdownFormList_Select = cfpgetShutdownFormList_Select;
            adapter.notifyDataSetChanged();
            // Sums formList sizes over all zones, empty ones included. For example, 0, 4 and 1
            // give 4 + 1 = 5.
            int count = 0;
            for (int x = 0; x < cfpgetShutdownFormList_Select.get(0).data.size(); x++) {
                count = count + cfpgetShutdownFormList_Select.get(0).data.get(x).formList.size();
            }
            tvCount.setText(String.valueOf(count));
        }
    }

    // 確認作業授權是否取得
    public void isAuthorization(String checkfid, int position) {
        // Creates and shows a progress bar for this request. Each callback path below hides it.
        CreateProgressBar(context);
        ShowProgressBar(context);
        // Same TEST or CFP choice as getData. This also overwrites UseAPI.
        if (shutDownMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.checkAuthQRCode;
        } else {
            UseAPI = API.CFP.checkAuthQRCode;
        }
        // Posts only the fid. The position argument is not sent; it is only forwarded to the next
        // screen.
        API.post(UseAPI, new String[]{JSONKey.fid, checkfid}, new ResponseCallback() {
            @Override
            public void failure() {
                print("API Call fail");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void processException(final String result, Object ex) {
                processExceptionMain(result, ex);
                Log.v("getresult", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.equals("SUCCESS")) {
                            isPostComment = "";
                            // go is the last zone holding a form with this fid, or 0 if none
                            // matches. It supplies the zone name used as the title.
                            int go = 0;
                            for (int i = 0; i < cfpgetShutdownFormList_Select.get(0).data.size(); i++) {
                                for (int j = 0; j < cfpgetShutdownFormList_Select.get(0).data.get(i).formList.size(); j++) {
                                    if (String.valueOf(cfpgetShutdownFormList_Select.get(0).data.get(i).formList.get(j).fid).equals(String.valueOf(checkfid))) {
                                        go = i;
                                    }
                                }
                            }
                            Intent intent = new Intent(CFPShutdownFormList.this, CFPShutdownFormListDetail.class);
                            Bundle bundle = new Bundle();
                            // Unlike the "IN" path in response, this path also passes the whole
                            // selection and the position.
                            bundle.putSerializable("Json", cfpgetShutdownFormList_Select);
                            bundle.putString("position", String.valueOf(position));
                            bundle.putString("fid", String.valueOf(checkfid));
                            bundle.putString("titleName", String.valueOf(cfpgetShutdownFormList_Select.get(0).data.get(go).zoneName));
                            bundle.putString("mode", shutDownMode);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            isPostComment = "";
                            AlertDialog.Builder builder = new AlertDialog.Builder(CFPShutdownFormList.this);
                            builder.setMessage("此作業尚未取得授權，請找到領班取得授權");
                            // The only button just dismisses the dialog. The user stays on the
                            // list.
                            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void response(String options) {
                print(options);
                Gson gson = new Gson();
                final CFPCheckAuthQRCode data = gson.fromJson(options, CFPCheckAuthQRCode.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same zone lookup as the exception path. It falls back to zone 0 when the
                        // fid is not in the current selection.
                        int go = 0;
                        for (int i = 0; i < cfpgetShutdownFormList_Select.get(0).data.size(); i++) {
                            for (int j = 0; j < cfpgetShutdownFormList_Select.get(0).data.get(i).formList.size(); j++) {
                                if (String.valueOf(cfpgetShutdownFormList_Select.get(0).data.get(i).formList.get(j).fid).equals(String.valueOf(checkfid))) {
                                    go = i;
                                }
                            }
                        }
                        if (data.data.equals("IN")) {
                            isPostComment = "";
                            Intent intent = new Intent(CFPShutdownFormList.this, CFPShutdownFormListDetail.class);
                            intent.putExtra("fid", String.valueOf(checkfid));
                            intent.putExtra("titleName", String.valueOf(cfpgetShutdownFormList_Select.get(0).data.get(go).zoneName));
                            intent.putExtra("mode", shutDownMode);
                            context.startActivity(intent);
                        } else {
                            // Cleared here as well, so an automatic open from the launch extras
                            // leads to the scanner at most once.
                            isPostComment = "";
                            Intent intent = new Intent();
                            intent.setClass(CFPShutdownFormList.this, CFPShutdownQRCodeScanner.class);
                            intent.putExtra("titleName", "QRCode授權掃瞄器");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Json", cfpgetShutdownFormList_Select);
                            bundle.putString("fid", String.valueOf(checkfid));
                            bundle.putString("position", String.valueOf(position));
                            bundle.putString("mode", shutDownMode);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                        // Hidden after the launch call in both branches.
                        hideProgressBar(context);
                    }
                });
            }
        });
    }

    /**
     * Checks only the first result. A denial shows a dialog that cannot be cancelled, asking the
     * user to grant permissions in the device settings. An empty result array or a grant does
     * nothing here, so the user must tap the scanner entry again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("訊息提示");
            dialog.setMessage("請允許App所需要的權限（如儲存空間，相機等），方可使用該功能\n\n如您先前按下拒絕並永不再詢問\n\n請至裝置設定處的應用程式內開啟App相關所需要的權限");
            dialog.setIcon(R.drawable.appiconandroid);
            dialog.setCancelable(false);
            dialog.setPositiveButton("確認",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            dialog.dismiss();
                        }
                    });
            dialog.create().show();
        }
    }
}
