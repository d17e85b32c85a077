/*
 * Shows the top SQC deviation list in an expandable list. onCreate posts to the endpoint chosen by
 * the "mode" extra and parses the reply into one LIMSSQCTOP10MainMenu. It sets visible and open on
 * every sampling point according to how many data groups came back, then hands the result, with
 * the mode, to LimsSQCTOP10ListExAdapter. The same method sets up the toolbar, the title and a
 * RecyclerView with a layout manager, and the home button closes the screen.
 */
package tw.com.solroro.factorycloud.LIMS;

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
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsSQCTOP10ListExAdapter;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCTOP10MainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class SQCTOP10List extends CommonActivity {

    /**
     * Static, so it refers to the adapter of the most recently loaded instance.
     */
    public static LimsSQCTOP10ListExAdapter adapter;
    Context context;
    Intent intent;
    public static RecyclerView recyclerView;
    public static LinearLayoutManager linearLayoutManager;
    public static LimsSQCNotificationPlantUnitListAdapter limsSQCNotificationPlantUnitListAdapter;
    Toolbar LimsSQCTOP10ListToolbar;
    Switch GroupSwitch;
    TextView toolbar_title,textSendToGroup;
    ExpandableListView EXPANListView;
    public ArrayList<LIMSSQCTOP10MainMenu> limssqctop10MainMenuArrayList;
    /**
     * Group-count threshold: when more than this many data groups arrive, every sampling point
     * starts hidden and closed.
     */
    public int size=2;
    public String mode="";

    private SharedPreferences settings;
    private static final String is_notify = "IS_NOTIFY";
    private static final String data = "DATA";

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lims_activity_sqc_top10_unit);
        context = this;
        intent = getIntent();
        // The intent must carry a "mode" extra; a null value makes the equals calls below throw.
        mode = intent.getStringExtra("mode");
        CreateProgressBar(context);
        ShowProgressBar(context);

        String subUrl = "";
        if (mode.equals("ML")) {
            subUrl = API.LIMS.ML_LIMS_SQCTopDeviationList;
        }else if(mode.equals("JW")) subUrl = API.LIMS.JW_LIMS_SQCTopDeviationList;
        // The request goes out before EXPANListView is looked up further down; the UI runnable
        // that sets its adapter relies on that lookup having happened by the time it runs.
        API.post(subUrl,new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,R.string.prompt_connection_failed_to_open,Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }
            @Override
            public void processException(String functionName,Object e){
                processExceptionMain(functionName,e);
            }
            @Override
            public void response(String response) {
                print(response);
                // A new list is made per response, so a repeated response replaces the data
                // instead of adding to it.
                limssqctop10MainMenuArrayList = new ArrayList<>();
                Gson GsonOB;
                GsonOB = new Gson();
                LIMSSQCTOP10MainMenu LIMS_SQCTOP10_Plant;
                LIMS_SQCTOP10_Plant = GsonOB.fromJson(response, LIMSSQCTOP10MainMenu.class);
                limssqctop10MainMenuArrayList.add(LIMS_SQCTOP10_Plant);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (limssqctop10MainMenuArrayList.size() != 0) {
                            for(int i=0;i<limssqctop10MainMenuArrayList.get(0).data.size();i++){
                                for(int j=0;j<limssqctop10MainMenuArrayList.get(0).data.get(i).SAMPLING_POINTS.size();j++){
                                    // The test uses the total number of groups, not i, so every
                                    // point gets the same flags. For example, 3 groups exceed size
                                    // 2 and all points are hidden and closed, while 2 groups leave
                                    // all of them visible and open.
                                    if(limssqctop10MainMenuArrayList.get(0).data.size()>size){
                                        limssqctop10MainMenuArrayList.get(0).data.get(i).SAMPLING_POINTS.get(j).visible=false;
                                        limssqctop10MainMenuArrayList.get(0).data.get(i).SAMPLING_POINTS.get(j).open=false;

                                    }
                                    else{
                                        limssqctop10MainMenuArrayList.get(0).data.get(i).SAMPLING_POINTS.get(j).visible=true;
                                        limssqctop10MainMenuArrayList.get(0).data.get(i).SAMPLING_POINTS.get(j).open=true;
                                    }

                                }
                            }


                            // The flags are set before the adapter is created over this list.
                            adapter = new LimsSQCTOP10ListExAdapter(context, limssqctop10MainMenuArrayList,mode);
                            EXPANListView.setAdapter(adapter);


                        }
                        hideProgressBar(context);
                    }
                });

            }
        });

        EXPANListView = (ExpandableListView)findViewById(R.id.EXPANListView);
        EXPANListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Returning false leaves the click unhandled, so ExpandableListView's default
                // behaviour runs.
                return false;
            }
        });
        EXPANListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                                  @Override
                                                  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                                      // Returning false lets the list expand or collapse
                                                      // the group as usual.
                                                      return false;
                                                  }
                                              }
        );





        // The RecyclerView is only given a layout manager and a divider here; the list data goes
        // through EXPANListView.
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        toolbar_title=(TextView)findViewById(R.id.toolbar_title);
        textSendToGroup=(TextView)findViewById(R.id.textSendToGroup);
        toolbar_title.setText("通報前10名");
        textSendToGroup.setText(R.string.lims_instrument_sendtogroup);
        LimsSQCTOP10ListToolbar=(Toolbar)findViewById(R.id.LimsSQCTOP10ListToolbar);
        LimsSQCTOP10ListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

         recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));

        setSupportActionBar(LimsSQCTOP10ListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//標题可點擊
        getSupportActionBar().setHomeButtonEnabled(true); //設置返回鍵
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home button closes this screen, and the call still reaches the
                // superclass afterwards.
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
