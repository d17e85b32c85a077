/*
 * Shows the duty persons for one form. onCreate reads the mode, fid and titleName extras from the
 * launching intent, wires up the toolbar and the RecyclerView, then calls getData. getData picks
 * the TEST or the regular endpoint from the mode and posts the fid. On success it parses the whole
 * JSON body into one CFPFormDutyPersonListMainMenu and binds it through a new adapter on the UI
 * thread. Each of the three callbacks hides the progress bar that getData shows. recyclerView and
 * linearLayoutManager are static, so every instance shares them and the latest onCreate wins.
 */
package tw.com.solroro.factorycloud.CFP.Shutdown;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpShutdownPersonCheckListAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPFormDutyPersonListMainMenu;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class CFPShutdownPersonCheckList extends CommonActivity {

    /**
     * Static, so a second instance of this screen replaces the view the first one bound its
     * adapter to.
     */
    public static RecyclerView recyclerView;
    public static LinearLayoutManager linearLayoutManager;
    ExpandableListView EXPANListView;
    Context context;
    Intent intent;
    Toolbar CfpAllEquipmentGroupListToolbar;
    Switch GroupSwitch;
    EditText etInput;
    TextView textSendToGroup;
    public CfpShutdownPersonCheckListAdapter cfpShutdownPersonCheckListAdapter;
    TextView toolbar_title;
    public ArrayList<CFPFormDutyPersonListMainMenu> personListMainMenus = new ArrayList<>();
    /**
     * These start empty, but onCreate overwrites them with getStringExtra, which yields null when
     * an extra is absent.
     */
    public String titleName = "";
    public String UseAPI = "";
    public String shutDownMode = "";
    public String fid = "";


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.cfp_activity_allequipment_group_list);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        intent = getIntent();
        // The "mode" extra must be supplied, because getData calls equals on shutDownMode and a
        // null value throws there.
        shutDownMode = intent.getStringExtra("mode");
        fid = intent.getStringExtra("fid");
        titleName = intent.getStringExtra("titleName");
        EXPANListView = (ExpandableListView) findViewById(R.id.EXPANListView);

        recyclerView = findViewById(R.id.recyclerView);
        toolbar_title = findViewById(R.id.toolbar_title);
        textSendToGroup = findViewById(R.id.textSendToGroup);
        etInput = findViewById(R.id.etInput);

        CfpAllEquipmentGroupListToolbar = findViewById(R.id.CfpAllEquipmentGroupListToolbar);
        CfpAllEquipmentGroupListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        //RecyclerView para 規劃
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL));

        toolbar_title.setText(titleName);
        setSupportActionBar(CfpAllEquipmentGroupListToolbar);

        // getSupportActionBar returns the toolbar only after the setSupportActionBar call above,
        // so these lines depend on that order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        GroupSwitch = findViewById(R.id.GroupSwitch);


        // Runs last because getData reads shutDownMode, context and recyclerView, which are all
        // assigned above.
        getData(fid);
    }

    /**
     * Shows a progress spinner, then posts the form id to the endpoint chosen by mode. Only the
     * response callback touches the list; failure and exception paths just hide the spinner.
     */
    public void getData(String fid) {
        CreateProgressBar(context);
        ShowProgressBar(context);
        // The match is exact and case-sensitive. "TEST" uses the test endpoint, while "test",
        // "PROD" or anything else uses the regular one.
        if (shutDownMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.getDutyPersonByFormId;
        } else {
            UseAPI = API.CFP.getDutyPersonByFormId;
        }
        // The String array is read as key/value pairs, here the fid key followed by its value.
        API.post(UseAPI, new String[]{JSONKey.fid, fid}, new ResponseCallback() {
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
            public void processException(String json, Object obj) {
                processExceptionMain(json, obj);
                Log.v("getresult", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void response(String json) {
                print(json);
                Log.v("getJsonDetail", json);
                // A fresh list per response replaces earlier results instead of appending to them.
                personListMainMenus = new ArrayList<>();
                // The entire body maps to a single object, so the list always holds exactly one
                // element.
                CFPFormDutyPersonListMainMenu cfpFormDutyPersonListMainMenu = new Gson().fromJson(json, CFPFormDutyPersonListMainMenu.class);
                personListMainMenus.add(cfpFormDutyPersonListMainMenu);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is built on every response and bound to the shared
                        // recyclerView on the UI thread, because views may only be changed there.
                        cfpShutdownPersonCheckListAdapter = new CfpShutdownPersonCheckListAdapter(context, personListMainMenus, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int position = (int) view.getTag();
                                view.getId();
                            }
                        });
                        recyclerView.setAdapter(cfpShutdownPersonCheckListAdapter);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        cfpShutdownPersonCheckListAdapter.notifyDataSetChanged();
                        hideProgressBar(context);
                    }
                });
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This is the up arrow enabled in onCreate. finish closes the screen, and the
            // superclass still receives the event afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
