/*
 * Shows today's shutdown forms in an expandable list, one group per data entry. Every group is
 * opened, and the total number of forms is written to tvCount. onCreate only builds the views and
 * sets the child-click handler. onResume calls getTodayData each time the screen comes to the
 * front, so the list is fetched again on every return. setData swaps in a fresh parsed list and
 * rebuilds the adapter on the UI thread. Leaving through the toolbar or the back key finishes the
 * screen and sets GlobalData's Reloadlist to "false".
 */
package tw.com.solroro.factorycloud.CFP.Shutdown;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpShutdownHistoryFormListExAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetHistoryShutdownFormListMainMenu;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class CFPTodayShutdownForm extends CommonActivity {
    public Toolbar CfpAbnormalEquipmentListToolbar;
    public ExpandableListView EXPANListView; //可展開的下拉選單
    /**
     * Each setData call replaces this with a new one-element list, so element 0 is always the
     * latest reply.
     */
    public ArrayList<CFPgetHistoryShutdownFormListMainMenu> cfpgetShutdownFormList = new ArrayList<>();
    public CfpShutdownHistoryFormListExAdapter adapter;
    public static LinearLayoutManager linearLayoutManager;
    public static RecyclerView recyclerView;
    public int size = 2;
    public TextView toolbar_title;


    Intent intent;

    private static final String data = "DATA";
    private static final String is_notify = "IS_NOTIFY";

    private SharedPreferences settings;
    private String noRefresh = "";
    public String titleName = "";
    public String shutDownMode = "";
    public String UseAPI = "";
    public String getJsonDataString = "";
    Calendar c;
    Context context;
    Handler handler =new Handler();

    public String mYear, mMonth, mDay;

    public EditText etKeyWord;

    public LinearLayout etLayout, tvLayout,KeySearchlayout;

    public ImageView imDelete;

    public TextView tvCount, tvKeyWord;

    public Boolean searchMode =true;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Reloadlist is set after finish(), because finish() only schedules the close and the code
        // after it still runs.
        if(id == android.R.id.home ) {
            finish();
            GlobalData.GD.Reloadlist="false";

        }
        return super.onOptionsItemSelected(item);
    }

    //點選實體返回鍵
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event returns true and is reported as handled, so keys other than back get no
        // default handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            GlobalData.GD.Reloadlist="false";

        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so initView has already set up the views when the first
        // fetch happens here.
        GlobalData.GD.ScrollCSPAllEquipmentListPosition = 0;
        getTodayData();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfp_activity_shutdownform_history_list);
        context = this;
        CreateProgressBar(this);
        ShowProgressBar(context);


        intent = getIntent();
        // titleName has to be read before initView, which copies it into the toolbar title.
        titleName = intent.getStringExtra("titleName");
        shutDownMode = intent.getStringExtra("mode");
        initView();

        EXPANListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(CFPTodayShutdownForm.this, CFPShutdownHistoryFormListSearchDetail.class);
                // The detail title joins zone and equipment with an underscore. For example, zone
                // "A" and equipment "P1" give "A_P1".
                intent.putExtra("titleName",cfpgetShutdownFormList.get(0).data.get(groupPosition).formList.get(childPosition).zoneName+"_"+cfpgetShutdownFormList.get(0).data.get(groupPosition).formList.get(childPosition).equipmentName);
                intent.putExtra("fid", String.valueOf(cfpgetShutdownFormList.get(0).data.get(groupPosition).formList.get(childPosition).fid));
                intent.putExtra("mode", shutDownMode);
                // The detail screen is told that it was opened from today's list and not from a
                // history search.
                intent.putExtra("isTodayShutdownForm", "true");
                Log.v("getfid", ":" + String.valueOf(cfpgetShutdownFormList.get(0).data.get(groupPosition).formList.get(childPosition).fid));
                context.startActivity(intent);


                // Returning false reports the click as not handled by this listener.
                return false;
            }

        });
    }

    public void initView() {
        EXPANListView = (ExpandableListView) findViewById(R.id.EXPANListView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        etLayout = (LinearLayout) findViewById(R.id.etLayout);
        tvLayout = (LinearLayout) findViewById(R.id.tvLayout);
        KeySearchlayout = (LinearLayout) findViewById(R.id.KeySearchlayout);
        imDelete = (ImageView) findViewById(R.id.imDelete);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvKeyWord = (TextView) findViewById(R.id.tvKeyWord);
        etKeyWord = (EditText) findViewById(R.id.etKeyWord);
        toolbar_title.setText(titleName);
        CfpAbnormalEquipmentListToolbar = (Toolbar) findViewById(R.id.CfpAbnormalEquipmentListToolbar);
        CfpAbnormalEquipmentListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        // The keyword search row is hidden because this screen lists only today's forms.
        KeySearchlayout.setVisibility(View.GONE);
        setSupportActionBar(CfpAbnormalEquipmentListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    public void getTodayData() {
        // "TEST" picks the test endpoint and any other mode value picks the regular one, the same
        // as the group list screen.
        if (shutDownMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.getTodayShutdownForm;
        } else {
            UseAPI = API.CFP.getTodayShutdownForm;
        }

        API.post(UseAPI, new String[]{}, new ResponseCallback() {
            // The failure and exception paths both hide the progress bar on the UI thread, so a
            // failed request does not leave it showing.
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
            public void processException(String message, Object e) {
                processExceptionMain(message, e);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
            }

            public void response(String jsonData) {
                print(jsonData);
                setData(jsonData);
            }
        });
    }

    public void setData(String jsonData) {
        // A new list is made each time, so repeated onResume fetches do not pile up old replies
        // behind index 0.
        cfpgetShutdownFormList = new ArrayList<>();
        CFPgetHistoryShutdownFormListMainMenu cfpgetShutdownFormListCell = new Gson().fromJson(jsonData, CFPgetHistoryShutdownFormListMainMenu.class);
        cfpgetShutdownFormList.add(cfpgetShutdownFormListCell);

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adapter = new CfpShutdownHistoryFormListExAdapter(CFPTodayShutdownForm.this, cfpgetShutdownFormList);
                EXPANListView.setAdapter(adapter);
                int count=0;
                // Each group is collapsed and then expanded so every group ends up open. The count
                // adds up each group's forms: groups holding 2 and 3 forms show "5".
                for (int i = 0; i < cfpgetShutdownFormList.get(0).data.size(); i++) {
                    EXPANListView.collapseGroup(i);
                    EXPANListView.expandGroup(i);
                    count=count+cfpgetShutdownFormList.get(0).data.get(i).formList.size();

                }
                    // Invalidating makes the list redraw from the new adapter data after the
                    // expand calls.
                    adapter.notifyDataSetInvalidated();
                    imDelete.setVisibility(View.VISIBLE);
                    tvCount.setText(String.valueOf(count));

                hideProgressBar(context);

            }
        });
    }

}
