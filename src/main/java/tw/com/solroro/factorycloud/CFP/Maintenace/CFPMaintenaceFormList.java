/*
 * Shows a maintenance form list fetched from a server in an expandable list grouped by type, and
 * narrows it to equipment whose name contains the typed keyword. onCreate reads the intent extras,
 * binds the views through initView, then calls getData, which posts to the endpoint chosen by the
 * mode and fills two static lists before setting a new adapter. Each keyword change, resume with
 * saved text, or picked date rebuilds the filtered list from the full list's first element and
 * recounts the shown equipment. The lists are public static, so they outlive this instance and are
 * shared with other classes.
 */
package tw.com.solroro.factorycloud.CFP.Maintenace;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpMaintenceFormListExAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetMaintenaceFormListItem;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetMaintenaceFormListMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetMaintenaceFormListMenu;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class CFPMaintenaceFormList extends CommonActivity {

    Intent intent;
    Context context;

    /**
     * Holds the whole parsed response as its single element; every read uses get(0). getData
     * replaces it with a new list on success and on a processing exception.
     */
    public static ArrayList<CFPgetMaintenaceFormListMainMenu> cfpgetMaintenaceFormList=new ArrayList<CFPgetMaintenaceFormListMainMenu>();
    /**
     * The list currently shown. After a fetch its element is the same object as in the full list;
     * after filtering it holds a newly built object with only matching equipment. Group and count
     * loops read its get(0).data.
     */
    public static ArrayList<CFPgetMaintenaceFormListMainMenu> cfpgetMaintenaceFormList_Select = new ArrayList<CFPgetMaintenaceFormListMainMenu>();

    public ExpandableListView EXPANListView;
    public CfpMaintenceFormListExAdapter adapter;
    public static RecyclerView recyclerView;
    public static LinearLayoutManager linearLayoutManager;
    public Toolbar CfpMaintenaceListToolbar;
    public TextView toolbar_title;
    public LinearLayout KeyWordInputLayout;
    public ImageView imDelete;
    public TextView tvCount;
    public EditText tvKeyWord;
    public String KeyWord="";
    /**
     * When true at resume time, the list is fetched again and the flag is reset to false.
     */
    public static Boolean DataAllCloseAndReload = false;
    public int size = 2;
    Calendar c;
    /**
     * These three hold today's date as strings for selectStartDate; mMonth keeps Calendar's
     * zero-based month.
     */
    public String mYear;
    public String mMonth;
    public String mDay;
    public String titleName = "";
    public String getJsonDataString = "";
    /**
     * Taken from the "mode" extra. It must be non-null before getData runs, since equals is called
     * on it; "TEST" picks the test endpoint, and it is also passed to every adapter.
     */
    public String maintenMode="";
    public String UseAPI="";
    //region onKeyDown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Every key returns true, so no key event reaches the default handling; only the back key
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            // finish() only schedules closing, so this global flag is still set afterwards.
            GlobalData.GD.Reloadlist = "false";
        }
        return true;
    }
    //endregion

    //region onOptionsItemSelected
    @Override //當按下ActionBar的按鈕時
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar Up button behaves like the back key.
        switch(item.getItemId())
        {
            case android.R.id.home:
                finish();
                GlobalData.GD.Reloadlist = "false";
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    //回首頁刷新
    @Override
    protected void onResume() {
        super.onResume();
        // A shared scroll position is reset to 0 on every resume.
        GlobalData.GD.ScrollCSPAllEquipmentListPosition = 0;

        if(DataAllCloseAndReload){
            getData();
            DataAllCloseAndReload = false;
        }

        // Re-applies a non-empty keyword to the cached list. The emptiness check is needed because
        // getSearchData reads get(0). A reload started just above returns before its response
        // arrives, so this filter runs on the previous data.
        if(!tvKeyWord.getText().toString().equals("") && !cfpgetMaintenaceFormList.isEmpty()){
            getSearchData(tvKeyWord.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.cfp_activity_maintenaceform_list);
        context=this;
        CreateProgressBar(this);
        // The bar stays visible until a getData callback hides it.
        ShowProgressBar(context);


        //region 取得上頁傳輸資料
        intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        maintenMode = intent.getStringExtra("mode");
        //endregion

        //region 初始化物件
        initView();
        // initView must run first, because getData's callbacks touch EXPANListView, tvCount and
        // imDelete.
        getData();
        //endregion

        //region 輸入關鍵字時
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A new list is assigned, so the earlier filtered result is dropped on every
                // change.
                cfpgetMaintenaceFormList_Select = new ArrayList<CFPgetMaintenaceFormListMainMenu>();
                // Clearing the text fetches the full list again. This happens only once an adapter
                // exists, i.e. after a getData callback has set one.
                if (editable.length() == 0) {
                    if (adapter != null) {
                        getData();
                        adapter.KeyWord = "";
                    }
                } else if(!cfpgetMaintenaceFormList.isEmpty()){
                    CFPgetMaintenaceFormListMainMenu maintenaceFormListMainMenu = new CFPgetMaintenaceFormListMainMenu();
                    maintenaceFormListMainMenu.data = new ArrayList<CFPgetMaintenaceFormListMenu>();
                    // Walks every group of the full response and keeps equipment whose name
                    // contains the text. contains is a case-sensitive substring test: "PUMP" keeps
                    // "PUMP-01" and drops "pump-01".
                    for(int i1 = 0 ;i1<cfpgetMaintenaceFormList.get(0).data.size();i1++){
                        CFPgetMaintenaceFormListMenu maintenaceFormListMenu = new CFPgetMaintenaceFormListMenu();
                        maintenaceFormListMenu.equipmentList = new ArrayList<CFPgetMaintenaceFormListItem>();
                        for(int i2 = 0;i2<cfpgetMaintenaceFormList.get(0).data.get(i1).equipmentList.size();i2++){
                            if(cfpgetMaintenaceFormList.get(0).data.get(i1).equipmentList.get(i2).name.contains(editable.toString())){
                                CFPgetMaintenaceFormListItem maintenaceFormListItem = new CFPgetMaintenaceFormListItem();
                                // The group's tid and typeName are copied only when at least one
                                // item matches. They are written again on each match with the same
                                // values.
                                maintenaceFormListMenu.tid = cfpgetMaintenaceFormList.get(0).data.get(i1).tid;
                                maintenaceFormListMenu.typeName = cfpgetMaintenaceFormList.get(0).data.get(i1).typeName;
                                // The part list reference is shared with the full list's item, not
                                // copied.
                                maintenaceFormListItem.partList = cfpgetMaintenaceFormList.get(0).data.get(i1).equipmentList.get(i2).partList;
                                maintenaceFormListItem.name = cfpgetMaintenaceFormList.get(0).data.get(i1).equipmentList.get(i2).name;
                                maintenaceFormListItem.eid = cfpgetMaintenaceFormList.get(0).data.get(i1).equipmentList.get(i2).eid;
                                maintenaceFormListMenu.equipmentList.add(maintenaceFormListItem);
                            }
                        }
                        // Groups with no matching equipment are left out, so group indexes in the
                        // filtered view can differ from the full one.
                        if(0 != maintenaceFormListMenu.equipmentList.size()){
                            maintenaceFormListMainMenu.data.add(maintenaceFormListMenu);
                        }
                    }
                    cfpgetMaintenaceFormList_Select.add(maintenaceFormListMainMenu);
                    // A new adapter is built for each change, and the keyword is given to it
                    // before it is attached.
                    adapter = new CfpMaintenceFormListExAdapter(context,maintenMode);
                    adapter.KeyWord = editable.toString();
                    EXPANListView.setAdapter(adapter);
                    // Collapsing and then expanding each group leaves every group open.
                    for (int i5 = 0; i5 < cfpgetMaintenaceFormList_Select.get(0).data.size(); i5++) {
                        EXPANListView.collapseGroup(i5);
                        EXPANListView.expandGroup(i5);
                    }
                    adapter.notifyDataSetChanged();

                    // The count is the sum of equipment sizes over all groups: groups with 3 and 2
                    // matches show 5.
                    int data_Quantity = 0;
                    for (int k = 0; k < cfpgetMaintenaceFormList_Select.get(0).data.size(); k++) {
                        List<CFPgetMaintenaceFormListItem> equipmentList = cfpgetMaintenaceFormList_Select.get(0).data.get(k).equipmentList;
                        data_Quantity = data_Quantity + equipmentList.size();
                    }
                    tvCount.setText(String.valueOf(data_Quantity));
                }
            }
        };

        //endregion
        tvKeyWord.addTextChangedListener(textWatcher);
        // The delete icon reloads the full list from the server; the keyword text itself is not
        // cleared here.
        imDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

    }

    public void initView(){


        EXPANListView = findViewById(R.id.EXPANListView);
        recyclerView = findViewById(R.id.recyclerView);
        toolbar_title = findViewById(R.id.toolbar_title);
        KeyWordInputLayout = findViewById(R.id.KeyWordInputLayout);
        imDelete = findViewById(R.id.imDelete);
        tvCount = findViewById(R.id.tvCount);
        tvKeyWord = findViewById(R.id.tvKeyWord);

        // The title is fixed text; the titleName extra does not feed it.
        toolbar_title.setText("定保設備清單");

        //region 取得Toolbar並set給虛擬Actionbar
        CfpMaintenaceListToolbar = findViewById(R.id.CfpMaintenaceListToolbar);
        CfpMaintenaceListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        // recyclerView and its layout manager are static fields, reassigned on each onCreate.
        linearLayoutManager = new LinearLayoutManager(CFPMaintenaceFormList.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.HORIZONTAL));
        // setSupportActionBar must come before getSupportActionBar, which otherwise has no toolbar
        // to return.
        setSupportActionBar(CfpMaintenaceListToolbar);// 引用虛擬的ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 顯示返回鍵
        getSupportActionBar().setHomeButtonEnabled(true); // 觸發點為返回鍵
        //endregion


    }

    public void getData(){
        // "TEST" mode uses the test endpoint; any other non-null mode uses the regular one.
        if(maintenMode.equals("TEST")){
            UseAPI = API.CFP_TEST.getMaintainFormList ;
        }else{
            UseAPI = API.CFP.getMaintainFormList ;
        }
        // Posts with an empty parameter array. View work in the callbacks is wrapped in
        // runOnUiThread, so they may arrive off the UI thread.
        API.post(UseAPI, new String[]{},
                new ResponseCallback() {
                    @Override
                    public void failure() {
                        // On failure the lists and the displayed adapter stay as they were; only
                        // the progress bar is hidden and a toast shown.
                        print("API Call fail");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar(context);
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    @Override
                    public void processException(String result, Object e) {
                        // After the shared handler runs, both lists are emptied and an empty
                        // adapter with a count of 0 is shown. The keyword filter and onResume then
                        // skip filtering until a later fetch succeeds.
                        processExceptionMain(result, e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.v("getjsonStringEx", result);
                                cfpgetMaintenaceFormList = new ArrayList<CFPgetMaintenaceFormListMainMenu>();
                                cfpgetMaintenaceFormList_Select = new ArrayList<CFPgetMaintenaceFormListMainMenu>();
                                adapter = new CfpMaintenceFormListExAdapter(context,maintenMode);
                                EXPANListView.setAdapter(adapter);
                                tvCount.setText(String.valueOf(0));
                                adapter.notifyDataSetChanged(); //刷新
                                hideProgressBar(context);
                            }
                        });
                    }

                    @Override
                    public void response(final String jsonString) {
                        print(jsonString);
                        // The raw response text is kept on the instance.
                        getJsonDataString = jsonString;
                        // Both lists are replaced with new objects here on the callback thread,
                        // before the UI update is queued.
                        cfpgetMaintenaceFormList_Select = new ArrayList<CFPgetMaintenaceFormListMainMenu>();
                        cfpgetMaintenaceFormList = new ArrayList<CFPgetMaintenaceFormListMainMenu>();
                        Gson gson = new Gson();
                        // The whole response is parsed into one main-menu object, and that same
                        // instance is added to both lists.
                        CFPgetMaintenaceFormListMainMenu getMaintenaceFormList = gson.fromJson(jsonString, CFPgetMaintenaceFormListMainMenu.class);
                        cfpgetMaintenaceFormList.add(getMaintenaceFormList);
                        cfpgetMaintenaceFormList_Select.add(getMaintenaceFormList);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter = new CfpMaintenceFormListExAdapter(context,maintenMode);
                                EXPANListView.setAdapter(adapter);
                                // Every group of the fresh data is shown expanded.
                                for (int i5 = 0; i5 < cfpgetMaintenaceFormList_Select.get(0).data.size(); i5++) {
                                    EXPANListView.collapseGroup(i5);
                                    EXPANListView.expandGroup(i5);
                                }
                                adapter.notifyDataSetChanged();
                                // After a full load the delete icon is hidden.
                                imDelete.setVisibility(View.GONE);
                                //region 筆數顯示

                                int data_Quantity = 0;
                                // Same count as in the keyword filter, here over the unfiltered
                                // data.
                                for (int k = 0; k < cfpgetMaintenaceFormList_Select.get(0).data.size(); k++) {
                                    List<CFPgetMaintenaceFormListItem> equipmentList = cfpgetMaintenaceFormList_Select.get(0).data.get(k).equipmentList;
                                    data_Quantity = data_Quantity + equipmentList.size();
                                }
                                tvCount.setText(String.valueOf(data_Quantity));
                                //endregion

                                hideProgressBar(context);
                            }
                        });
                    }
                });

    }

    /**
     * Performs the same filtering as the text watcher, for a given string. Its caller must ensure
     * the full list is non-empty, since get(0) is read unguarded; onResume checks this and
     * selectStartDate does not.
     */
    public void getSearchData(String s){
                cfpgetMaintenaceFormList_Select = new ArrayList<CFPgetMaintenaceFormListMainMenu>();
                    CFPgetMaintenaceFormListMainMenu maintenaceFormListMainMenu = new CFPgetMaintenaceFormListMainMenu();
                    maintenaceFormListMainMenu.data = new ArrayList<CFPgetMaintenaceFormListMenu>();
                    for(int i1 = 0 ;i1<cfpgetMaintenaceFormList.get(0).data.size();i1++){
                        CFPgetMaintenaceFormListMenu maintenaceFormListMenu = new CFPgetMaintenaceFormListMenu();
                        maintenaceFormListMenu.equipmentList = new ArrayList<CFPgetMaintenaceFormListItem>();
                        for(int i2 = 0;i2<cfpgetMaintenaceFormList.get(0).data.get(i1).equipmentList.size();i2++){
                            if(cfpgetMaintenaceFormList.get(0).data.get(i1).equipmentList.get(i2).name.contains(s.toString())){
                                CFPgetMaintenaceFormListItem maintenaceFormListItem = new CFPgetMaintenaceFormListItem();
                                maintenaceFormListMenu.tid = cfpgetMaintenaceFormList.get(0).data.get(i1).tid;
                                maintenaceFormListMenu.typeName = cfpgetMaintenaceFormList.get(0).data.get(i1).typeName;
                                maintenaceFormListItem.partList = cfpgetMaintenaceFormList.get(0).data.get(i1).equipmentList.get(i2).partList;
                                maintenaceFormListItem.name = cfpgetMaintenaceFormList.get(0).data.get(i1).equipmentList.get(i2).name;
                                maintenaceFormListItem.eid = cfpgetMaintenaceFormList.get(0).data.get(i1).equipmentList.get(i2).eid;
                                maintenaceFormListMenu.equipmentList.add(maintenaceFormListItem);
                            }
                        }
                        if(0 != maintenaceFormListMenu.equipmentList.size()){
                            maintenaceFormListMainMenu.data.add(maintenaceFormListMenu);
                        }
                    }
                    // The filtered object becomes the single element of the shown list, even when
                    // no group matched, which shows an empty list with a count of 0.
                    cfpgetMaintenaceFormList_Select.add(maintenaceFormListMainMenu);
                    adapter = new CfpMaintenceFormListExAdapter(context,maintenMode);
                    // The search text is handed to the adapter before it is attached.
                    adapter.KeyWord = s.toString();
                    EXPANListView.setAdapter(adapter);
                    // Expands every remaining group, as in the watcher.
                    for (int i5 = 0; i5 < cfpgetMaintenaceFormList_Select.get(0).data.size(); i5++) {
                        EXPANListView.collapseGroup(i5);
                        EXPANListView.expandGroup(i5);
                    }
                    adapter.notifyDataSetChanged();


                    int data_Quantity = 0;
                    for (int k = 0; k < cfpgetMaintenaceFormList_Select.get(0).data.size(); k++) {
                        List<CFPgetMaintenaceFormListItem> equipmentList = cfpgetMaintenaceFormList_Select.get(0).data.get(k).equipmentList;
                        data_Quantity = data_Quantity + equipmentList.size();
                    }
                    tvCount.setText(String.valueOf(data_Quantity));



    }

    /**
     * Opens a date picker that starts at today and writes the picked date into the keyword field.
     */
    public void selectStartDate() {
        c = Calendar.getInstance();
        mYear = String.valueOf(c.get(Calendar.YEAR)); // 獲取當前年份
        // Calendar.MONTH is zero-based, and DatePickerDialog takes a zero-based month, so it is
        // passed unchanged.
        mMonth = String.valueOf(c.get(Calendar.MONTH)); // 獲取當前月份
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 獲取當前月份的日期號碼
        String[] str=new String[1];
        str[0] = "";
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // The picker reports a zero-based month, so 1 is added for display: index
                        // 2 becomes 3.
                        monthOfYear = monthOfYear+1 ;

                        String monthOfYear_final = "00";
                        String dayOfMonth_final = "00";

                        // Single digits get a leading zero: month 3 becomes "03", day 5 becomes
                        // "05".
                        if(monthOfYear < 10){
                            monthOfYear_final = "0" + String.valueOf(monthOfYear);
                        }else {
                            monthOfYear_final = String.valueOf(monthOfYear);
                        }

                        if(dayOfMonth < 10){
                            dayOfMonth_final = "0" + String.valueOf(dayOfMonth);
                        }else {
                            dayOfMonth_final = String.valueOf(dayOfMonth);
                        }

                        // Setting the text fires the text watcher, which already filters when data
                        // is loaded; the call below then filters the same text again.
                        tvKeyWord.setText( String.valueOf(year) + "-" + monthOfYear_final + "-" + dayOfMonth_final);

                        // The text was just set to a non-empty date string, so the else branch is
                        // the one taken.
                        if (tvKeyWord.getText().toString().equals("")) {
                            Toast.makeText(context, "請選擇日期", Toast.LENGTH_SHORT).show();
                        } else {
                            // Runs without checking the full list, so this needs data already
                            // loaded.
                            getSearchData(tvKeyWord.getText().toString());
                        }

                    }
                }, Integer.valueOf(mYear), Integer.valueOf(mMonth), Integer.valueOf(mDay));
        // Nothing changes until a date is confirmed in the dialog.
        datePickerDialog.show();
    }

}
