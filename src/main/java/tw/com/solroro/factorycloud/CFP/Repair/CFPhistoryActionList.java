/*
 * Shows the action history of one piece of equipment, titled with the name extra and loaded with
 * the eid and uuid extras. onCreate reads four string extras without defaults, so any that are
 * absent become null. It then sets the toolbar title from name and posts the request. The response
 * is parsed with Gson into one menu object, appended to the list and shown by a new RecyclerView
 * adapter created on the UI thread. A failure shows a toast, and both paths hide the progress bar.
 * onResume zeroes the shared scroll position each time the screen comes back.
 */
package tw.com.solroro.factorycloud.CFP.Repair;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Adapter.CfphistoryActionListAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPhistoryActionMainMenu;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class CFPhistoryActionList extends CommonActivity {
    private static final String data = "DATA";
    private static final String is_notify = "IS_NOTIFY";
    /**
     * One entry is appended per successful response, and the adapter always receives the whole
     * list.
     */
    public ArrayList<CFPhistoryActionMainMenu> cfPhistoryActionMainMenus = new ArrayList<CFPhistoryActionMainMenu>();
    /**
     * Public static, so each onCreate replaces it, as it does recyclerView and the adapter field.
     */
    public static LinearLayoutManager linearLayoutManager;
    public int size = 2;

    /**
     * onCreate overwrites this empty default with the raw extra, so a missing eid becomes null.
     */
    public String eid = "";

    public String name = "";

    /**
     * The error-statistic screen supplies this as the String.valueOf text of the tapped child's
     * uuid.
     */
    public String uuid = "";

    /**
     * Filled from the errorStaticsMode extra, which the error-statistic screen sets to the string
     * "true".
     */
    public String errorStaticsMode = "";
    Context context;
    ExpandableListView EXPANListView;
    public static RecyclerView recyclerView;
    Toolbar CfphistoryActionListToolbar;
    TextView textSendToGroup;
    public static CfphistoryActionListAdapter cfphistoryActionListAdapter;
    ImageView imSearch;
    EditText etInput;
    TextView toolbar_title;
    Switch GroupSwitch;
    private SharedPreferences settings;
    Intent intent;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first, so the global scroll position is
        // always reset.
        GlobalData.GD.ScrollCSPAllEquipmentListPosition = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfp_activity_historyaction_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        context = CFPhistoryActionList.this;

        CreateProgressBar(this);
        // Shown before the request is sent. The response path and the failure path each hide it on
        // the UI thread.
        ShowProgressBar(context);
        intent = getIntent();

        eid = intent.getStringExtra("eid");

        name = intent.getStringExtra("name");

        uuid = intent.getStringExtra("uuid");

        errorStaticsMode = intent.getStringExtra("errorStaticsMode");

        EXPANListView = (ExpandableListView) findViewById(R.id.EXPANListView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        textSendToGroup = (TextView) findViewById(R.id.textSendToGroup);
        etInput = (EditText) findViewById(R.id.etInput);

        textSendToGroup.setText(R.string.lims_instrument_sendtogroup);
        CfphistoryActionListToolbar = findViewById(R.id.CfphistoryActionListToolbar);

        CfphistoryActionListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL));
        setSupportActionBar(CfphistoryActionListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        GroupSwitch = findViewById(R.id.GroupSwitch);
        // The title comes from the caller's name extra rather than from a string resource.
        toolbar_title.setText(name);
        // eid and uuid travel as alternating key/value pairs. Their values are the extras exactly
        // as received, null included.
        API.post(
                API.CFP.historyAction,
                new String[]{
                        JSONKey.eid, eid,
                        JSONKey.uuid, uuid
                },
                new ResponseCallback() {
                    @Override
                    public void failure() {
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
                    public void processException(String e, Object url) {
                        processExceptionMain(e, url);
                    }

                    @Override
                    public void response(final String json) {
                        print(json);
                        // 將 response 拆解到 model
                        Gson gson = new Gson();
                        CFPhistoryActionMainMenu cfPhistoryActionMainMenu = gson.fromJson(json, CFPhistoryActionMainMenu.class);
                        cfPhistoryActionMainMenus.add(cfPhistoryActionMainMenu);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Always true here, because an entry was just appended. The
                                // adapter is rebuilt over the full list on every response.
                                if (cfPhistoryActionMainMenus.size() != 0) {
                                    cfphistoryActionListAdapter = new CfphistoryActionListAdapter(context, cfPhistoryActionMainMenus);
                                    recyclerView.setAdapter(cfphistoryActionListAdapter);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    cfphistoryActionListAdapter.notifyDataSetChanged();
                                }
                                hideProgressBar(context);
                            }
                        });
                    }
                });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        // Registered after the request is posted. None of the watcher's callbacks acts on the
        // text.
        etInput.addTextChangedListener(textWatcher);
    }

    public void readData() {
        settings = getSharedPreferences(data, Context.MODE_PRIVATE);
        // Needs GroupSwitch to be bound, so call it only after onCreate.
        GroupSwitch.setChecked(settings.getBoolean(is_notify, false));
    }

    public void saveData(Boolean change) {
        settings = getSharedPreferences(data, Context.MODE_PRIVATE);
        settings.edit()
                .putBoolean(is_notify, change)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity. The superclass call still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
