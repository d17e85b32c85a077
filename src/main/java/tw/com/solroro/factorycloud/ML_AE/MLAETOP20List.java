/*
 * Fetches the top-deviation list from the MLAE API and shows it as an expandable list with every
 * group opened. onCreate starts the request first, then wires up the list views and the toolbar.
 * The callbacks hand all view work to runOnUiThread. A response is parsed with Gson into one menu
 * object. Its per-tag visible and open flags are set from how many groups arrived, and a new
 * adapter is built with the mode extra taken from the launching intent.
 */
package tw.com.solroro.factorycloud.ML_AE;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsSQCNotificationPlantUnitListAdapter;
import tw.com.solroro.factorycloud.ML_AE.Adapter.MLAESQCTOP20ListExAdapter;
import tw.com.solroro.factorycloud.ML_AE.Model.MLAESQCTOP20MainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class MLAETOP20List extends CommonActivity {
    Context context;
    Intent intent;
    /**
     * Group-count threshold: when there are more groups than this, every tag row starts hidden and
     * closed.
     */
    public int size = 2;
    Toolbar MLAESQCTOP20ListToolbar;
    TextView toolbar_title, textSendToGroup;
    ExpandableListView EXPANListView;

    public ArrayList<MLAESQCTOP20MainMenu> mlaesqctop20MainMenuArrayList;
    /**
     * These static fields let other classes reach this screen's layout manager, adapters and list
     * without holding the activity.
     */
    public static LinearLayoutManager linearLayoutManager;

    private static final String is_notify="IS_NOTIFY";
    private static final String data="DATA";



    public static MLAESQCTOP20ListExAdapter adapter;
    private SharedPreferences settings;

    Switch GroupSwitch;

    public static LimsSQCNotificationPlantUnitListAdapter mlaeSQCNotificationPlantUnitListAdapter;
    public static RecyclerView recyclerView;


    /**
     * Copied from the launching intent's "mode" extra and handed to the adapter; it is null if the
     * extra is absent.
     */
    public String mode="";

    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlae_activity_sqc_top20_unit);
        context = MLAETOP20List.this;

        intent=getIntent();
        mode=intent.getStringExtra("mode");

        CreateProgressBar(context);
        // The progress bar is shown before the request so that both the failure path and the
        // response path can hide it.
        ShowProgressBar(context);
        // The request sends no parameters; its result arrives in the callbacks below.
        API.post(API.MLAE.SPCTopDeviationList, new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {

                // The toast and the progress bar are views, so they are changed through
                // runOnUiThread.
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
            public void processException(String classAndMethodName, Object e) {
                processExceptionMain(classAndMethodName, e);
            }

            @Override
            public void response(String response) {
                print(response);
                // A fresh list is built for each response, and it holds exactly the one parsed
                // object.
                mlaesqctop20MainMenuArrayList=new ArrayList<MLAESQCTOP20MainMenu>();

                Gson gson = new Gson();
                MLAESQCTOP20MainMenu s = gson.fromJson(response, MLAESQCTOP20MainMenu.class);
                mlaesqctop20MainMenuArrayList.add(s);


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mlaesqctop20MainMenuArrayList.size()!=0) {

                            // The test is on the group count, not the tag count: with 3 groups, 3
                            // > 2, so every tag in every group gets visible and open false; with 2
                            // groups, all become true.
                            for (int i = 0; i <  mlaesqctop20MainMenuArrayList.get(0).data.size(); i++) {
                                for (int j = 0; j <  mlaesqctop20MainMenuArrayList.get(0).data.get(i).TAGNAMES.size(); j++) {
                                    if( mlaesqctop20MainMenuArrayList.get(0).data.size()> size){
                                        ( mlaesqctop20MainMenuArrayList.get(0).data.get(i).TAGNAMES.get(j)).visible=false;//藏儀器
                                        ( mlaesqctop20MainMenuArrayList.get(0).data.get(i).TAGNAMES.get(j)).open=false;//預設開關都是關閉的
                                    }else{
                                        ( mlaesqctop20MainMenuArrayList.get(0).data.get(i).TAGNAMES.get(j)).visible=true;//顯示儀器
                                        ( mlaesqctop20MainMenuArrayList.get(0).data.get(i).TAGNAMES.get(j)).open=true;//預設開關都是開啟的
                                    }
                                }
                            }

                            // The adapter is rebuilt on each response and stored in the static
                            // field.
                            adapter = new MLAESQCTOP20ListExAdapter(context, mlaesqctop20MainMenuArrayList,mode);
                            EXPANListView.setAdapter(adapter);
                            // Each group is expanded only after setAdapter, because expandGroup
                            // needs the groups to exist.
                            for (int i=0; i<mlaesqctop20MainMenuArrayList.get(0).data.size(); i++) {
                                EXPANListView.expandGroup(i);
                            }
                        }
                        // Runs whether or not any data arrived, so a parsed response always clears
                        // the spinner.
                        hideProgressBar(context);
                    }
                });
            }
        });

        EXPANListView = (ExpandableListView) findViewById(R.id.EXPANListView);
        // Both listeners return false, which leaves the list's default handling of child and group
        // taps in place, including expand and collapse.
        EXPANListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                return false;
            }
        });

        EXPANListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title=(TextView)findViewById(R.id.toolbar_title);
        textSendToGroup=(TextView)findViewById(R.id.textSendToGroup);
        toolbar_title.setText("通報前20名");
        textSendToGroup.setText(R.string.lims_instrument_sendtogroup);
        MLAESQCTOP20ListToolbar =(Toolbar)findViewById(R.id.MLAESQCTOP20ListToolbar);
        MLAESQCTOP20ListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));


        // Sets recyclerView up as a vertical list, with a divider decoration drawn between items.
        linearLayoutManager = new LinearLayoutManager(MLAETOP20List.this);
        recyclerView.setLayoutManager(linearLayoutManager);//指定出來的形式為   listView
        RecyclerView.ItemDecoration mDivider = new DividerItemDecoration(context,DividerItemDecoration.HORIZONTAL);//資料與資料的間牆
        recyclerView.addItemDecoration(mDivider);

        setSupportActionBar(MLAESQCTOP20ListToolbar);
        // Shows the toolbar's up arrow; its taps arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//顯示左上角圖示
        getSupportActionBar().setHomeButtonEnabled(true);//讓左上角圖示可以點擊
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)   {
        int id = item.getItemId();
        // The up arrow closes this screen; the call still falls through to super for every item.
        if(id ==android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
