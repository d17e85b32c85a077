/*
 * Lets a user build a shutdown work order for the equipment passed in. It fetches the task list
 * for the incoming tid list and shows groups, tasks and a start and end date in a RecyclerView,
 * then posts the chosen tasks to the create-shutdown-form endpoint. State is shared in two places.
 * The static list cfPgetShutDownTaskListMainMenus holds, in its first element, the fetched groups,
 * their isChecked flags and the picked dates. GroupName is a JSON string of the groups with their
 * checked tasks, handed to the adapter and to the screens this one opens. The order is: onCreate
 * reshapes GroupName and starts the fetch, the fetch callback builds the adapter, onResume
 * rebuilds GroupName from the checked flags, and the create menu item validates and submits.
 */
package tw.com.solroro.factorycloud.CFP.Shutdown;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpShutdownCreateFormAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPJasonData;
import tw.com.solroro.factorycloud.CFP.Model.CFPRepairFormNumberMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutDownTaskListMainMenu;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

/**
 * Uses the progress bar helpers, print and processExceptionMain that it inherits from
 * CommonActivity. It finishes itself on back, on home, or when the user confirms a successful
 * creation.
 */
public class CFPShutdownCreateForm extends CommonActivity {
    public RecyclerView recyclerView;
    public CfpShutdownCreateFormAdapter cfpShutdownCreateFormAdapter;
    Context context;
    public LinearLayoutManager linearLayoutManager;
    InputMethodManager imm;
    Toolbar CfpRepairFormToolbar;
    TextView toolbar_title;
    /**
     * Opened on the private preferences file named by data and reassigned by onCreate, readData
     * and saveData. Because it is static, every instance shares the last value.
     */
    public static SharedPreferences settings;
    /**
     * Preference key under which saveData writes Number and readData loads it.
     */
    private static final String formNumber = "FORMNUMBER";
    public String TitleName = "";
    Intent intent;
    /**
     * Raw JSON extra. When it is present only its eid is used, and the static tid keeps whatever
     * value it had before.
     */
    public String JsonData = "";
    /**
     * Static, so the value outlives one instance. editFormNumber sends it as the eid key.
     */
    public static String eid = "";
    public static String tid = "";
    /**
     * Only the value "true" selects the multi-equipment branch in onOptionsItemSelected. onCreate
     * turns a missing extra into the empty string, so equals is never called on null.
     */
    public String MultipleMode = "";
    public String eidList = "";
    public String tidList = "";
    /**
     * Starts as the JSON array extra. onCreate rewrites it to {"data":[...]} with an empty
     * TaskList in each group, and onResume refills each TaskList with that group's checked tasks.
     * The click listener in setAdapter counts rows from these TaskList sizes, so its groups must
     * stay in the same order as data in the shared list.
     */
    public String GroupName = "";
    public String equipmentList = "";
    public String repairformNumber = "";
    public String NotificationPutIn = "";
    public String enName = "";
    /**
     * Holds exactly one element once getShutdownTask has answered: the parsed response, read
     * everywhere through get(0) for its data groups, flags and dates. Before the first response it
     * is null unless an earlier instance filled it.
     */
    public static ArrayList<CFPgetShutDownTaskListMainMenu> cfPgetShutDownTaskListMainMenus;
    /**
     * Replaced by a fresh one-element list on every editFormNumber response.
     */
    public static ArrayList<CFPRepairFormNumberMainMenu> cfpRepairFormNumber = new ArrayList<CFPRepairFormNumberMainMenu>(); //使用List來丟JASON值
    public static Boolean shereDataGet = false;
    /**
     * Rebuilt from GroupName on each name or add-task click, so its TaskList sizes are the
     * checked-task counts written by onResume.
     */
    public ArrayList<CFPgetShutDownTaskListMainMenu> TaskListCheckMenu;
    /**
     * Date picker seed values kept as strings. The month is zero-based, as Calendar.MONTH returns
     * it and as DatePickerDialog expects it.
     */
    public String mMonth;
    public String mDay;
    public String mYear;
    Calendar c;
    /**
     * Name of the preferences file used by settings.
     */
    private static final String data = "DATA";
    /**
     * Comes from the intent "mode" extra. The value "TEST" selects the API.CFP_TEST endpoints, and
     * the mode is forwarded to every screen this one opens.
     */
    public String shutDownMode = "";
    /**
     * Endpoint picked by whichever request method ran last. All three request methods write it
     * before posting.
     */
    public String UseAPI = "";
    public Boolean DataIsSend = false;
    /**
     * Consumes every key by returning true, so no key reaches the default handling. Back finishes
     * the screen and sets the same three GlobalData flags as the home arrow in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            GlobalData.GD.Reload = "false";
            GlobalData.GD.Reloadlist = "false";
            GlobalData.GD.repairfromBackToEquimentReloadlist = "true";
        }

        return true;
    }
    /**
     * Resyncs when the activity returns to the foreground. It derives each group's isChecked from
     * its tasks, rewrites GroupName so every group's TaskList holds only its checked tasks, and
     * refreshes the adapter. It is skipped until getShutdownTask has built the adapter, which also
     * ensures the shared list is filled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(cfpShutdownCreateFormAdapter!=null){
            // Reset after every group so that a checked task in one group never marks the next
            // group.
            Boolean groupCheck = false; //判斷group

            // A group is checked when at least one of its formTaskList entries is. For example,
            // tasks [false,true] set it true, while [] or [false,false] set it false.
            for (int i = 0; i < cfPgetShutDownTaskListMainMenus.get(0).data.size(); i++) {

                for (int j = 0; j < cfPgetShutDownTaskListMainMenus.get(0).data.get(i).formTaskList.size(); j++) {

                    if (cfPgetShutDownTaskListMainMenus.get(0).data.get(i).formTaskList.get(j).isChecked) {
                        groupCheck = true;
                    }
                }
                if (groupCheck) {
                    cfPgetShutDownTaskListMainMenus.get(0).data.get(i).isChecked = true;
                    groupCheck = false;
                } else {
                    cfPgetShutDownTaskListMainMenus.get(0).data.get(i).isChecked = false;
                    groupCheck = false;
                }
            }
            try {
                JSONObject jsonObject = new JSONObject();
                // At this point GroupName is in the {"data":[...]} form written by onCreate or by
                // an earlier onResume.
                JSONObject jsonResult = new JSONObject(GroupName);
                JSONArray jsonArray = jsonResult.getJSONArray("data");
                JSONArray jsonGroup = new JSONArray();
                JSONObject obj = null;


                //==調整JSON表格位置，並加入checkbox的值
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Group i of GroupName is paired by position with data.get(i) of the shared
                    // list. Both must therefore list groups in the same order, and the shared list
                    // needs at least as many groups.
                    obj = new JSONObject(String.valueOf(jsonArray.get(i)));
                    JSONArray jsonArrayItem = new JSONArray();
                    for (int j = 0; j < cfPgetShutDownTaskListMainMenus.get(0).data.get(i).formTaskList.size(); j++) {
                        if (cfPgetShutDownTaskListMainMenus.get(0).data.get(i).formTaskList.get(j).isChecked) {
                            // Copies only checked tasks, each as six fields taken from the task.
                            // obj.put then replaces the group's previous TaskList with this new
                            // array.
                            Map map = new HashMap();
                            map.put("isChecked", cfPgetShutDownTaskListMainMenus.get(0).data.get(i).formTaskList.get(j).isChecked);
                            map.put("comment", cfPgetShutDownTaskListMainMenus.get(0).data.get(i).formTaskList.get(j).comment);
                            map.put("name", cfPgetShutDownTaskListMainMenus.get(0).data.get(i).formTaskList.get(j).name);
                            map.put("qid", cfPgetShutDownTaskListMainMenus.get(0).data.get(i).formTaskList.get(j).qid);
                            map.put("taskText", cfPgetShutDownTaskListMainMenus.get(0).data.get(i).formTaskList.get(j).taskText);
                            map.put("tid", cfPgetShutDownTaskListMainMenus.get(0).data.get(i).formTaskList.get(j).tid);
                            JSONObject jsonTemp = new JSONObject(map);
                            jsonArrayItem.put(jsonTemp);
                        }
                    }
                    obj.put("TaskList", jsonArrayItem);
                    jsonGroup.put(obj);
                    // Putting the same array on every pass leaves a single "data" key. If the
                    // array is empty the loop never runs, no key is put, and GroupName becomes
                    // "{}".
                    jsonObject.put("data", jsonGroup);
                }


                Log.v("getTaskData", jsonObject.toString());
                // The adapter keeps its own copy of the string, so both copies are updated
                // together.
                cfpShutdownCreateFormAdapter.GroupName = jsonObject.toString();
                GroupName = jsonObject.toString();

            }  catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even when JSON parsing failed, so the group flag changes made above still reach
            // the list.
            cfpShutdownCreateFormAdapter.notifyDataSetChanged(); //全局刷新
        }
    }

    /**
     * Reads the intent extras, reshapes GroupName, sets up the toolbar and the list, then starts
     * the task fetch. The progress bar shown here is hidden in the success callback of
     * getShutdownTask.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfp_repair_form);
        imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        context = this;
        CreateProgressBar(this);
        ShowProgressBar(context);

        Log.v("ModeGet","Shutdown");

        intent = getIntent();
        settings = getSharedPreferences(data, Context.MODE_PRIVATE);
        JsonData = intent.getStringExtra("JsonData");
        // JsonData takes precedence over the separate eid and tid extras. In that branch tid is
        // left unchanged.
        if(JsonData != null){
            Gson gson = new Gson();
            CFPJasonData cfpJasonData = gson.fromJson(JsonData,CFPJasonData.class);
            // eid is static, so this.eid writes the shared class field.
            this.eid = cfpJasonData.eid;
        }else{
            eid = intent.getStringExtra("eid");
            tid = intent.getStringExtra("tid");
        }
        MultipleMode = intent.getStringExtra("MultipleMode");
        eidList = intent.getStringExtra("eidList");
        tidList = intent.getStringExtra("tidList");
        //==多模式
        shutDownMode = intent.getStringExtra("mode");
        GroupName = intent.getStringExtra("GroupName");
        // Turns the incoming array of group objects into {"data":[{...,"TaskList":[]},...]}, so
        // later code can always read data and a per-group TaskList. A malformed extra throws
        // JSONException, which is only logged, and GroupName stays as received.
        try {
            //== json update
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray(GroupName);
            JSONArray jsonGroup = new JSONArray();
            JSONObject obj = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                obj = new JSONObject(String.valueOf(jsonArray.get(i)));
                JSONArray jsonArrayItem = new JSONArray(); //空值
                obj.put("TaskList",jsonArrayItem);
                jsonGroup.put(obj);
            }
            jsonObject.put("data",jsonGroup);
            Log.v("getTaskData", jsonObject.toString());
            GroupName = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        equipmentList = intent.getStringExtra("equipmentList");
        enName = intent.getStringExtra("enName");
        // A fresh list for each creation, since the static field may still hold an earlier
        // instance's result.
        cfpRepairFormNumber = new ArrayList<CFPRepairFormNumberMainMenu>();


        if(MultipleMode==null){
            MultipleMode = "";
        }

        // Cleared here and set back to "true" only when leaving through back or the home arrow.
        GlobalData.GD.repairfromBackToEquimentReloadlist = "false";
        CfpRepairFormToolbar  = (Toolbar) findViewById(R.id.CfpRepairFormToolbar);
        CfpRepairFormToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        recyclerView  = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title = (TextView)findViewById(R.id.toolbar_title);
        toolbar_title.setText("停車作業開單");
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.HORIZONTAL));
        setSupportActionBar(CfpRepairFormToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Inflates onto the toolbar's own menu. onCreateOptionsMenu later shows and hides items in
        // this menu, not in the one it inflates itself.
        CfpRepairFormToolbar.inflateMenu(R.menu.cfp_repairformbutton);
        // Passes tidList rather than the single tid extra. The response callback is what builds
        // the adapter.
        getShutdownTask(tidList);


    }
    /**
     * Inflates into the Menu the framework supplies, then shows create and hides send on the
     * toolbar menu inflated in onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu)
    {
        // 將選單繪製到 ToolBar 上
        getMenuInflater().inflate(R.menu.cfp_repairformbutton, paramMenu);
        CfpRepairFormToolbar.getMenu().findItem(R.id.create).setVisible(true);
        CfpRepairFormToolbar.getMenu().findItem(R.id.send).setVisible(false);
        return true;
    }
    /**
     * The home arrow leaves the screen the same way the back key does, and create validates then
     * submits. Both cases fall through to super, whose return value becomes the result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                GlobalData.GD.Reload = "false";
                GlobalData.GD.Reloadlist = "false";
                GlobalData.GD.repairfromBackToEquimentReloadlist = "true";
                break;
            case R.id.create:
                // Both dates must be non-empty before anything is validated or sent.
                if(cfPgetShutDownTaskListMainMenus.get(0).startDate.equals("")||cfPgetShutDownTaskListMainMenus.get(0).endDate.equals("")){
                    Toast.makeText(context,"請選擇停車日期區間",Toast.LENGTH_LONG).show();
                }else{
                    shereDataGet = false;
                    GlobalData.GD.texts = "";
                    // Clears the checkable state of both items. Only a SUCCESS or ERROR response
                    // sets it back.
                    CfpRepairFormToolbar.getMenu().findItem(R.id.create).setCheckable(false);
                    CfpRepairFormToolbar.getMenu().findItem(R.id.send).setCheckable(false);
                    Gson gson = new Gson();
                    // Serialized before the loop below runs, so any group flag that loop turns on
                    // is not part of the string that gets sent.
                    String getTaskData = gson.toJson(cfPgetShutDownTaskListMainMenus.get(0).data);
                    Log.v("jsongetTask", getTaskData.toString());
                    //== group checkbox logic


                    for (int i = 0; i < cfPgetShutDownTaskListMainMenus.get(0).data.size(); i++) {

                        // Only turns group flags on, never off. A group with no checked task keeps
                        // the flag it already had.
                        for (int j = 0; j < cfPgetShutDownTaskListMainMenus.get(0).data.get(i).formTaskList.size(); j++) {
                            if (cfPgetShutDownTaskListMainMenus.get(0).data.get(i).formTaskList.get(j).isChecked) {
                                cfPgetShutDownTaskListMainMenus.get(0).data.get(i).isChecked = true;
                            }
                        }

                    }
                    //==多設備開單
                    if(MultipleMode.equals("true")){

                        // Each unchecked group shows its own toast naming its typeName, and any
                        // one of them blocks the request. For example, with three groups and the
                        // second unselected, one toast appears and nothing is sent.
                        Boolean CheckLogic = false;

                        for(int i = 0;i<cfPgetShutDownTaskListMainMenus.get(0).data.size();i++){
                            if(cfPgetShutDownTaskListMainMenus.get(0).data.get(i).isChecked==false){
                                Toast.makeText(context,cfPgetShutDownTaskListMainMenus.get(0).data.get(i).typeName+"尚未選擇工作項目",Toast.LENGTH_LONG).show();
                                CheckLogic = true;
                            }
                        }
                        if(CheckLogic==false){
                            //API丟值
                            CreateFromData(cfpShutdownCreateFormAdapter.formNumber,equipmentList,getTaskData.toString(),
                                    cfPgetShutDownTaskListMainMenus.get(0).startDate,cfPgetShutDownTaskListMainMenus.get(0).endDate);
                            Boolean dataIsSend = false;

                        }
                    }else{
                        // Same check as the multi-equipment branch, and both branches send
                        // identical arguments.
                        Boolean taskFalse = false;
                        for(int i = 0;i<cfPgetShutDownTaskListMainMenus.get(0).data.size();i++){
                            if(cfPgetShutDownTaskListMainMenus.get(0).data.get(i).isChecked==false){
                                Toast.makeText(context,cfPgetShutDownTaskListMainMenus.get(0).data.get(i).typeName+"尚未選擇工作項目",Toast.LENGTH_LONG).show();
                                taskFalse = true;
                            }
                        }
                        if(taskFalse==false){
                            //API丟值
                            CreateFromData(cfpShutdownCreateFormAdapter.formNumber,equipmentList,getTaskData.toString(),
                                    cfPgetShutDownTaskListMainMenus.get(0).startDate,cfPgetShutDownTaskListMainMenus.get(0).endDate);
                            Boolean dataIsSend = false;
                        }
                    }
                    // Runs whether or not validation passed, and before the asynchronous request
                    // has answered. It stores the current Number.
                    saveData();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the form number, equipment list, serialized task JSON and both dates behind a spinner
     * that cannot be cancelled. On SUCCESS a completion dialog appears whose button closes this
     * screen and opens the form list. On ERROR a message dialog appears and the user stays here.
     */
    public void CreateFromData(String formName,String eidList,String taskList,String startDate,String endDate){
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setMessage("loading...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        // Every argument must be non-null, because Log.v rejects a null message.
        Log.v("getCreateData",eidList);
        Log.v("getCreateData",formName);
        Log.v("getCreateData",taskList);
        Log.v("getCreateData",startDate);
        Log.v("getCreateData",endDate);
        // The same TEST switch used by the other two request methods.
        if(shutDownMode.equals("TEST")){
            UseAPI = API.CFP_TEST.createShutdownForm;
        }else{
            UseAPI = API.CFP.createShutdownForm;
        }
        API.post(
                UseAPI,
                new String[]{
                        JSONKey.selectedEquipmentList,eidList,
                        JSONKey.formNumber,formName,
                        JSONKey.selectedTaskList,taskList,
                        JSONKey.startDate,startDate,
                        JSONKey.endDate,endDate},
                new ResponseCallback() {
                    @Override
                    public void failure() {
                        // The dismiss and the toast are posted with runOnUiThread because they
                        // touch views from the callback.
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            }});
                        print("API Call fail");
                    }
                    @Override
                    public void processException(String tag, Object exception){
                        processExceptionMain(tag, exception);
                        dialog.dismiss();
                        Log.v("CreateOK",tag);
                    }
                    @Override
                    public void response(String response) {
                        print(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.v("CreateOK",response);
                            // Only the result field is read. A body that is not JSON, or has no
                            // result, throws JSONException, which is only logged.
                            if(jsonObject.getString("result").equals("SUCCESS"))
                            {
                                runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        // Restores the checkable state that was cleared when
                                        // create was pressed.
                                        CfpRepairFormToolbar.getMenu().findItem(R.id.create).setCheckable(true);
                                        CfpRepairFormToolbar.getMenu().findItem(R.id.send).setCheckable(true);
                                        new AlertDialog.Builder(CFPShutdownCreateForm.this).setTitle("提示訊息").setMessage("完成")
                                                .setCancelable(false).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                            // This dialog parameter shadows the progress dialog
                                            // and refers to the alert itself.
                                            public void onClick(DialogInterface dialog, int which) {

                                                finish(); //關閉頁面
                                                Intent intent = new Intent(CFPShutdownCreateForm.this,CFPShutdownFormList.class);
                                                intent.putExtra("mode",shutDownMode);
                                                startActivity(intent);
                                                GlobalData.GD.Reload = "true";
                                                GlobalData.GD.abnormalcountBackForReload = "false";
                                                // Clears the dates in the static list, which
                                                // outlives this activity, so the next instance
                                                // starts without them.
                                                cfPgetShutDownTaskListMainMenus.get(0).startDate = "";
                                                cfPgetShutDownTaskListMainMenus.get(0).endDate = "";
                                                dialog.dismiss();
                                            }
                                        }).show();

                                    }});
                            }else if(jsonObject.getString("result").equals("ERROR")){
                                runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        CfpRepairFormToolbar.getMenu().findItem(R.id.create).setCheckable(true);
                                        CfpRepairFormToolbar.getMenu().findItem(R.id.send).setCheckable(true);
                                        // Only informs the user. The screen stays open and both
                                        // menu items are checkable again.
                                        new AlertDialog.Builder(CFPShutdownCreateForm.this).setTitle("提示訊息").setMessage("EQUIPMENT IS NORMAL NOW")

                                                .setCancelable(false).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                            }
                                        }).show();
                                    }});
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Loads Number from preferences, or the empty string when nothing has been saved.
     */
    public void readData(){
        settings = getSharedPreferences(data, Context.MODE_PRIVATE);
        Number =  settings.getString(formNumber, "");
    }
    /**
     * commit writes synchronously on the calling thread and returns whether the write succeeded.
     */
    public void saveData(){
        settings = getSharedPreferences(data, Context.MODE_PRIVATE);
        Boolean dataSave = settings.edit().putString(formNumber, Number).commit();
    }
    /**
     * Posts the static eid together with a uuid and the new form number, then parses the answer
     * into cfpRepairFormNumber. SUCCESS shows a dialog, ERROR shows a "cannot edit" toast, and any
     * other result shows a generic error toast.
     */
    public void editFormNumber(String formNumber,String uuid){

        if(shutDownMode.equals("TEST")){
            UseAPI = API.CFP_TEST.editFormNumber;
        }else{
            UseAPI = API.CFP.editFormNumber;
        }
        API.post(
                UseAPI,
                new String[]{
                        JSONKey.eid,eid,
                        JSONKey.uuid,uuid,
                        JSONKey.formNumber,formNumber},
                new ResponseCallback() {
                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            }});
                        print("API Call fail");
                    }
                    @Override
                    public void processException(String tag, Object exception){
                        processExceptionMain(tag, exception);
                    }

                    @Override
                    public void response(String response) {
                        print(response);
                        Gson gson = new Gson();
                        // Parsing happens on the callback thread, before the UI runnable reads
                        // get(0).
                        cfpRepairFormNumber = new ArrayList<CFPRepairFormNumberMainMenu>();
                        CFPRepairFormNumberMainMenu cfpRepairFormNumberMainMenu = gson.fromJson(response, CFPRepairFormNumberMainMenu.class);
                        cfpRepairFormNumber.add(cfpRepairFormNumberMainMenu);
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run() {

                                if(cfpRepairFormNumber.get(0).result.equals("SUCCESS")){
                                    new AlertDialog.Builder(CFPShutdownCreateForm.this).setTitle("提示訊息").setMessage("完成")
                                            .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                }else if(cfpRepairFormNumber.get(0).result.equals("ERROR")){
                                    Toast.makeText(context, "無法修改", Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(context, "未知錯誤", Toast.LENGTH_LONG).show();
                                }
                            }});

                    }
                });
    }

    /**
     * Form number kept in preferences under the formNumber key.
     */
    public String Number = "";

    /**
     * The parameter tid is the list passed in from onCreate and shadows the static tid, so the log
     * below prints the list.
     */
    public void getShutdownTask(String tid){
        if(shutDownMode.equals("TEST")){
            UseAPI = API.CFP_TEST.getShutdownTask;
        }else{
            UseAPI = API.CFP.getShutdownTask;
        }
        API.post(
                UseAPI,
                new String[]{JSONKey.tidList,tid},
                new ResponseCallback() {
                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            }});
                        print("API Call fail");
                    }
                    @Override
                    public void processException(String tag, Object exception){
                        processExceptionMain(tag, exception);
                    }
                    @Override
                    public void response(final String jsonString) {
                        print(jsonString);
                        Gson gson = new Gson();
                        // Replaced rather than appended, so get(0) always holds the latest
                        // response.
                        cfPgetShutDownTaskListMainMenus = new ArrayList<CFPgetShutDownTaskListMainMenu>();
                        CFPgetShutDownTaskListMainMenu cFPgetShutDownTaskListMainMenu = gson.fromJson(jsonString, CFPgetShutDownTaskListMainMenu.class);
                        cfPgetShutDownTaskListMainMenus.add(cFPgetShutDownTaskListMainMenu);
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                Log.v("getShutList",jsonString);
                                Log.v("getShutList",String.valueOf(cfPgetShutDownTaskListMainMenus.get(0).data.size()));
                                Log.v("getShutList",tid);
                                // The adapter is created only here. That is what lets onResume and
                                // the click handlers rely on the shared list being filled.
                                setAdapter();
                                recyclerView.setAdapter(cfpShutdownCreateFormAdapter);
                                // Restores a scroll position kept in GlobalData.
                                recyclerView.scrollToPosition(GlobalData.GD.ScrollCSPAllEquipmentListPosition);
                                if(cfpShutdownCreateFormAdapter!=null){
                                    cfpShutdownCreateFormAdapter.notifyDataSetChanged(); //全局刷新
                                }

                                // Hides the progress bar that onCreate showed.
                                hideProgressBar(context);
                            }});

                    }
                });
    }

    /**
     * Builds the adapter over the shared list, equipmentList and GroupName, with a single click
     * listener that dispatches on the clicked view's id. The name and add-task clicks open a group
     * screen, and the two date views open the pickers.
     */
    public void setAdapter(){
        cfpShutdownCreateFormAdapter = new CfpShutdownCreateFormAdapter(context, cfPgetShutDownTaskListMainMenus,equipmentList,GroupName,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must be an Integer row position, since any other type fails this cast.
                int position = (int) v.getTag(); //取得點擊視窗位置
                if(v.getId()==R.id.tvnameValue){
                    try {
                        JSONObject jsonResult = new JSONObject(GroupName);
                        JSONArray jsonArray = jsonResult.getJSONArray("data");
                        TaskListCheckMenu = new ArrayList<CFPgetShutDownTaskListMainMenu>();
                        Gson gson = new Gson();
                        // Parses GroupName into the same model class only to read each group's
                        // TaskList size.
                        CFPgetShutDownTaskListMainMenu cFPgetShutDownTaskListMainMenu = gson.fromJson(GroupName, CFPgetShutDownTaskListMainMenu.class);
                        TaskListCheckMenu.add(cFPgetShutDownTaskListMainMenu);

                        // Convert the adapter row position into the group index
                        int position2 = position;
                        // Maps an adapter row to a group index. setP counts the rows before group
                        // i, where each group takes one row plus one per TaskList entry, and row
                        // setP+1 maps to i because position-(setP-(i-1)) equals i there. For
                        // example, with TaskList sizes 2, 1 and 0, rows 1, 4 and 6 map to groups
                        // 0, 1 and 2. A row that matches no group leaves position2 as the raw
                        // position.
                        int setP = 0;
                        for(int i=0;i<TaskListCheckMenu.get(0).data.size();i++){
                            if(position==(setP+1)){
                                if(setP==0){
                                    position2 = setP;
                                }else{
                                    position2 = position-(setP-(i-1));
                                }
                            }
                            setP = setP+TaskListCheckMenu.get(0).data.get(i).TaskList.size()+1;
                        }
                        // Opens the equipment check list for that group, passing its index,
                        // GroupName, equipmentList and the group's tid read from the JSON array.
                        Intent intent = new Intent(CFPShutdownCreateForm.this.context, CFPShutdownEquipmentCheckList.class);
                        intent.putExtra("position",String.valueOf(position2));
                        intent.putExtra("GroupName", GroupName);
                        intent.putExtra("equipmentList",equipmentList);
                        // getJSONObject throws JSONException for an index outside the array. That
                        // exception is caught and logged, so no screen opens.
                        intent.putExtra("tid",String.valueOf(jsonArray.getJSONObject(position2).get("tid")));
                        intent.putExtra("mode",shutDownMode); //==多模式
                        Log.v("intentEquip",String.valueOf(position2));
                        Log.v("intentEquip",equipmentList);
                        Log.v("intentEquip",String.valueOf(jsonArray.getJSONObject(position2).get("tid")));

                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Uses the same row-to-group mapping as the name click, then opens
                // CFPShutdownFormTaskList for that group. onResume afterwards rebuilds TaskList
                // from the shared checked flags.
                if(v.getId()==R.id.imAddTask){
                    int position2 = position;
                    try {
                        JSONObject jsonResult = new JSONObject(GroupName);
                        JSONArray jsonArray = jsonResult.getJSONArray("data");



                        TaskListCheckMenu = new ArrayList<CFPgetShutDownTaskListMainMenu>();
                        Gson gson = new Gson();
                        CFPgetShutDownTaskListMainMenu cFPgetShutDownTaskListMainMenu = gson.fromJson(GroupName, CFPgetShutDownTaskListMainMenu.class);
                        TaskListCheckMenu.add(cFPgetShutDownTaskListMainMenu);

                        int setP = 0;
                        for(int i=0;i<TaskListCheckMenu.get(0).data.size();i++){
                            if(position==(setP+1)){
                                if(setP==0){
                                    position2 = setP;
                                }else{
                                    position2 = position-(setP-(i-1));
                                }
                            }
                            setP = setP+TaskListCheckMenu.get(0).data.get(i).TaskList.size()+1;
                        }
                        Log.v("getP1",String.valueOf(position));
                        Log.v("getP2",String.valueOf(position2));
                        Intent intent = new Intent(CFPShutdownCreateForm.this.context, CFPShutdownFormTaskList.class);
                        intent.putExtra("position",String.valueOf(position2));
                        intent.putExtra("GroupName", GroupName);
                        intent.putExtra("tid",String.valueOf(jsonArray.getJSONObject(position2).get("tid")));
                        //==多模式
                        intent.putExtra("mode",shutDownMode);
                        // Started through the stored context, which is this activity.
                        CFPShutdownCreateForm.this.context.startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // This refresh runs while the picker is still open. onDateSet refreshes again once
                // a date is chosen.
                if(v.getId()==R.id.tvStartDate){
                    selectStartDate();
                    cfpShutdownCreateFormAdapter.notifyDataSetChanged();
                }
                if(v.getId()==R.id.tvEndDate){
                    // An end date needs a start date to compare against in selectEndDate.
                    if(cfPgetShutDownTaskListMainMenus.get(0).startDate.toString().equals("")){
                        Toast.makeText(context,"請先選擇開始日期",Toast.LENGTH_LONG).show();
                    }else{
                        selectEndDate();
                        cfpShutdownCreateFormAdapter.notifyDataSetChanged();
                    }

                }



            }
        });
    }
    /**
     * Opens a date picker seeded with today and stores the chosen day in the shared list's
     * startDate in the form yyyy/MM/dd.
     */
    public void selectStartDate(){
        final String[] idx_date = {""};
        //date picker
        c = Calendar.getInstance();
        mYear = String.valueOf(c.get(Calendar.YEAR)); // 獲取當前年份
        mMonth = String.valueOf(c.get(Calendar.MONTH));// 獲取當前月份
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 獲取當前月份的日期號碼
        new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                String mDate = "";
                String mZero = "";
                String mZeroDay = "";
                // monthOfYear is zero-based, so it is raised by one before padding. For example,
                // monthOfYear 2 and dayOfMonth 5 give "03" and "05", and dayOfMonth 12 replaces
                // the padded "012" with "12".
                mZeroDay = "0"+String.valueOf(dayOfMonth);
                if(monthOfYear+1>=10){
                    mZero = String.valueOf(monthOfYear+1);
                }else{
                    mZero = "0"+String.valueOf(monthOfYear+1);
                }
                if(dayOfMonth>=10){
                    mZeroDay = String.valueOf(dayOfMonth);
                }
                mDate =String.valueOf(year)+"/"+mZero+"/"+mZeroDay;


                // Written straight into the shared static list, which the adapter reads when
                // refreshed.
                cfPgetShutDownTaskListMainMenus.get(0).startDate = "";
                cfPgetShutDownTaskListMainMenus.get(0).startDate = mDate;
                //adapter 更新
                cfpShutdownCreateFormAdapter.notifyDataSetChanged();
            }
        }, Integer.valueOf(mYear),Integer.valueOf(mMonth),Integer.valueOf(mDay)).show();

    }

    /**
     * Uses the same picker and formatting as selectStartDate. The choice is stored as endDate only
     * when it is not earlier than the stored startDate, so equal dates pass.
     */
    public void selectEndDate(){
        final String[] idx_date = {""};
        //date picker
        c = Calendar.getInstance();
        mYear = String.valueOf(c.get(Calendar.YEAR)); // 獲取當前年份
        mMonth = String.valueOf(c.get(Calendar.MONTH));// 獲取當前月份
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 獲取當前月份的日期號碼
        new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                String mDate = "";
                String mZero = "";
                String mZeroDay = "";
                mZeroDay = "0"+String.valueOf(dayOfMonth);
                if(monthOfYear+1>=10){
                    mZero = String.valueOf(monthOfYear+1);
                }else{
                    mZero = "0"+String.valueOf(monthOfYear+1);
                }
                if(dayOfMonth>=10){
                    mZeroDay = String.valueOf(dayOfMonth);
                }
                mDate =String.valueOf(year)+"/"+mZero+"/"+mZeroDay;

                Date date = new Date();
                Date date2 = new Date();
                // Both strings come from the pickers in yyyy/MM/dd form, so parsing them compares
                // calendar days. A pick one day before the start date gives a smaller date2, which
                // shows the toast and stores nothing.
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");

                try {
                    date = simpleDateFormat.parse(cfPgetShutDownTaskListMainMenus.get(0).startDate);
                    date2 = simpleDateFormat.parse(mDate);
                    if(date2.getTime() < date.getTime()){
                        Toast.makeText(context,"結束日期不可小於開始日期",Toast.LENGTH_SHORT).show();
                    }else{
                        cfPgetShutDownTaskListMainMenus.get(0).endDate = mDate;
                        //adapter 更新
                        cfpShutdownCreateFormAdapter.notifyDataSetChanged();
                    }
                    Log.v("getDateStart",String.valueOf(date.getTime()));
                    Log.v("getDateStart",String.valueOf(date2.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, Integer.valueOf(mYear),Integer.valueOf(mMonth),Integer.valueOf(mDay)).show();

    }

}
