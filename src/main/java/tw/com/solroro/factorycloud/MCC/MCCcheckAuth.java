/*
 * Asks the server which entries the user may open for a given mode, then shows them in a list or
 * shows an empty-state text instead. onCreate reads the mode and title from the launching intent,
 * sets up the toolbar with an up button, shows a progress bar and then calls getData. getData
 * posts the system key and mode. The callback either shows the text layout for an empty reply or
 * parses the reply with Gson into MCCcheckAuthMainMenuArrayList and binds it to a RecyclerView.
 * Tapping a row opens the next activity when its isAuth flag is set, and otherwise shows a notice
 * dialog.
 */
package tw.com.solroro.factorycloud.MCC;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.MCC.Adapter.MCCcheckAuthAdapter;
import tw.com.solroro.factorycloud.MCC.Model.MCCcheckAuthMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class MCCcheckAuth extends CommonActivity {
    /**
     * Static, so one value is kept for the class rather than per screen. onCreate overwrites it
     * from the "mode" extra (null if the extra is absent), and the up button resets it to empty.
     */
    public static String mode = "";

    Context context;
    Intent intent;

    TextView toolbar_title;
    TextView tv1;
    RecyclerView recyclerView;
    MCCcheckAuthAdapter MCCcheckAuthAdapter;
    Toolbar MCCcheckauthToolbar;

    LinearLayout layoutText;
    LinearLayout layoutRecyclerView;

    /**
     * Parsed replies are appended here, but every read in this class uses only element 0, the
     * first reply added.
     */
    public ArrayList<MCCcheckAuthMainMenu> MCCcheckAuthMainMenuArrayList = new ArrayList<>();

    public String titleName = "";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives here as android.R.id.home. The superclass is
        // still called afterwards for every item, home included.
        int id = item.getItemId();
        //在ToolBar上選了東西之後，把隨主畫面返回-->finish
        if (id == android.R.id.home) {
            // Cleared before finishing, so reads of MCCcheckAuth.mode after leaving this screen
            // see an empty string rather than this screen's value.
            MCCcheckAuth.mode = "";
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcc_checkauth);
        context = this;

        // The bar is created and shown before the request; the failure path and both response
        // branches hide it again.
        CreateProgressBar(this);
        ShowProgressBar(this);

        //接收傳遞過來的訊息
        intent = getIntent();
        mode = intent.getStringExtra("mode");
        titleName = intent.getStringExtra("titleName");

        toolbar_title = (TextView)findViewById(R.id.toolbar_title);
        toolbar_title.setText(titleName);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        MCCcheckauthToolbar = (Toolbar) findViewById(R.id.MCCcheckauthToolbar);
        MCCcheckauthToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        //將toolbar當成ActionBar
        setSupportActionBar(MCCcheckauthToolbar);
        //設定顯示返回按鈕
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //設定返回按鈕是否啟動
        getSupportActionBar().setHomeButtonEnabled(true);

        // Called last, so the toolbar and RecyclerView already exist when the callback looks them
        // up.
        getData();
    }

    public void getData() {

        // The callbacks below do their view work in failure and in the parsed branch through
        // runOnUiThread.
        API.post(API.MCC.MCCcheckAuth, new String[]{JSONKey.system, mode}, new ResponseCallback() {
            // API 錯誤內容
            @Override
            public void processException(String transID, Object obj) {
                // Error replies are passed on with their transaction id to processExceptionMain.
                processExceptionMain(transID, obj);
            }

            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast tells the user the connection failed, and the spinner is
                        // removed so the screen does not stay blocked.
                        Toast.makeText(MCCcheckAuth.this, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(MCCcheckAuth.this);
                    }
                });
            }

            @Override
            public void response(String json) {
                print(json);

                // Only the exact body "{}" counts as no data. Any other text, even "{ }", goes to
                // the Gson branch.
                if (json.equals("{}")) {
                    layoutText = (LinearLayout) findViewById(R.id.layoutText);
                    layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                    layoutText.setVisibility(View.VISIBLE);
                    layoutRecyclerView.setVisibility(View.GONE);

                    // The guard is needed because the list is only filled in the else branch. On a
                    // first reply of "{}" the list is empty, and get(0) would throw without it.
                    if (!MCCcheckAuthMainMenuArrayList.isEmpty()) {
                        MCCcheckAuthMainMenuArrayList.get(0).mode = mode;
                    }
                    hideProgressBar(MCCcheckAuth.this);
                } else {
                    // Gson maps the whole reply onto one MCCcheckAuthMainMenu, whose data list
                    // holds the rows.
                    final MCCcheckAuthMainMenu models = new Gson().fromJson(json, MCCcheckAuthMainMenu.class);
                    MCCcheckAuthMainMenuArrayList.add(models);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // One or more rows shows the list. Zero rows shows the same
                            // empty-state text as a "{}" reply.
                            if (MCCcheckAuthMainMenuArrayList.get(0).data.size() != 0) {
                                layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.GONE);
                                layoutRecyclerView.setVisibility(View.VISIBLE);

                                recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                                // The current mode is copied onto the model and also passed to the
                                // adapter's constructor.
                                MCCcheckAuthMainMenuArrayList.get(0).mode = mode;
                                MCCcheckAuthAdapter = new MCCcheckAuthAdapter(MCCcheckAuth.this, MCCcheckAuthMainMenuArrayList, mode);
                                //設定RecyclerView的排列方式
                                recyclerView.setLayoutManager(new LinearLayoutManager(MCCcheckAuth.this));
                                recyclerView.setAdapter(MCCcheckAuthAdapter);
                                MCCcheckAuthAdapter.notifyDataSetChanged();
                                // Only clicks on a view with id layout1 are handled. Other ids
                                // fall through the switch, and onCellClick does nothing.
                                MCCcheckAuthAdapter.setOnItemClickListener(new MCCcheckAuthAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        switch (view.getId()) {
                                            case R.id.layout1:
                                                // The row's isAuth flag decides the outcome. If
                                                // true, the activity is started with the row's
                                                // System and FactoryCode. If false, no activity is
                                                // started and the dialog appears instead.
                                                if (MCCcheckAuthMainMenuArrayList.get(0).data.get(position).isAuth) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("systemName", MCCcheckAuthMainMenuArrayList.get(0).data.get(position).System);
                                                    intent.putExtra("FactoryCode", MCCcheckAuthMainMenuArrayList.get(0).data.get(position).FactoryCode);
                                                    intent.putExtra("titleName", "資料查詢");
                                                    // The target class is looked up in
                                                    // FunctionCode2Activity.table by this key, so the
                                                    // key must match an entry there.
                                                    intent.setClass(context, FunctionCode2Activity.table.get("FACTORY_CLOUD_MCC_SecondPage"));
                                                    context.startActivity(intent);
                                                    // Shown after the start call, as Factory and
                                                    // FactoryName joined by one space.
                                                    Toast.makeText(MCCcheckAuth.this, MCCcheckAuthMainMenuArrayList.get(0).data.get(position).Factory +
                                                            " " + MCCcheckAuthMainMenuArrayList.get(0).data.get(position).FactoryName, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    //如果這個功能按不到.．跳出來的視窗
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MCCcheckAuth.this);
                                                    builder.setTitle("提示訊息");
                                                    builder.setMessage("沒有權限");
                                                    builder.setIcon(R.drawable.appiconandroid);
                                                    // Not cancelable, so back or an outside tap does not
                                                    // close it; only the confirm button's dismiss does.
                                                    builder.setCancelable(false);
                                                    builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    AlertDialog dialog = builder.create();
                                                    dialog.show();
                                                }
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onCellClick(View view) {
                                    }
                                });
                            } else {
                                layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.VISIBLE);
                                layoutRecyclerView.setVisibility(View.GONE);
                                // The model was just added, so get(0) here cannot hit an empty
                                // list.
                                MCCcheckAuthMainMenuArrayList.get(0).mode = mode;
                            }
                            // Runs for both row counts, which ends the spinner started in
                            // onCreate.
                            hideProgressBar(MCCcheckAuth.this);
                        }
                    });
                }
            }
        });
    }
}
