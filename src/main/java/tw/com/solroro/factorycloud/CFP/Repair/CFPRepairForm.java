/*
 * Shows one equipment repair form and lets the user pick abnormality options, create or advance a
 * repair action, post comments, edit the form number and delete the action, each through an
 * API.post call whose callback updates the screen via runOnUiThread. The activity copies its
 * launch extras into static fields in both onCreate and onResume, and onResume then calls
 * getFormData. getFormData parses the reply with Gson into cfpRepairFormMainMenus, builds a
 * CfpRepairFormAdapter over it and installs the listener that routes row taps to SendMessage,
 * editFormNumber and deleteForm. The nested adapter lays out a header row, one row per option, a
 * comment title, the comments, a message input and a delete row, and its view holders read and
 * write the activity's static fields and GlobalData.GD directly. The toolbar's create and send
 * items post the options whose isClick is set as a JSON array, and the success dialogs finish the
 * activity and may open CFPAbnormalEquipmentList.
 */
package tw.com.solroro.factorycloud.CFP.Repair;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.factorycloud.CFP.Model.CFPDeleteActionMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPGetMessageMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPJasonData;
import tw.com.solroro.factorycloud.CFP.Model.CFPRepairFormAnwser;
import tw.com.solroro.factorycloud.CFP.Model.CFPRepairFormMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPRepairFormNumberMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPRepairFromMenuComments;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

/**
 * Activity for a single repair form. The progress bar helpers, print and processExceptionMain
 * called unqualified throughout are inherited from CommonActivity. Most form state is held in
 * static fields so that the static nested adapter and its static holders can reach it. As a
 * result, a newly created instance overwrites what an older instance still on the back stack would
 * see.
 */
public class CFPRepairForm extends CommonActivity {

    Context context;
    Intent intent;
    /**
     * Static so that the adapter's header binding can read the stored form number through
     * CFPRepairForm.settings. It is reassigned to the same preferences file in onCreate, readData
     * and saveData.
     */
    public static SharedPreferences settings;
    /**
     * Name of the private SharedPreferences file that holds the last saved form number under the
     * formNumber key.
     */
    private static final String data = "DATA";
    Toolbar CfpRepairFormToolbar;
    /**
     * eid and acid identify the equipment and the action. They come either from the JsonData extra
     * or from separate extras, are sent with every API call here, and eid is also passed to the
     * history screen opened from the header row.
     */
    public static String eid = "";
    public static String acid = "";
    /**
     * Launch status taken from the status extra. It is "" rather than null after onCreate or
     * onResume, because the adapter and getFormData call equals("NEW") on it.
     */
    public static String status = "";
    public static String process = "";
    /**
     * Only compared against null and "true" in the success dialogs. When it is null or anything
     * other than "true", confirming the dialog starts CFPAbnormalEquipmentList; when it is "true",
     * confirming only finishes this screen.
     */
    public static String AbnormalStart = "";
    public static String Tag = "";
    public static String TitleName = "";
    public static String JsonData = "";
    public static String statusName = "";
    /**
     * COMPLETEDMode selects which getFormData branch runs ("true" sends the real acid, "false"
     * sends "0"). CREATEMode is recomputed from each fetched form and decides whether the header
     * form number is typed inline or edited through a dialog.
     */
    public static String COMPLETEDMode = "";
    public static String CREATEMode = "";
    /**
     * A non-null value makes the toolbar title show the form's name, whatever the status or
     * statusName.
     */
    public static String MessageTitleName = "";
    /**
     * When "true", tapping the header's text block does not open the history screen. It becomes ""
     * when the OVER extra is absent.
     */
    public static String OVER = "";
    /**
     * Used only in multiple mode: eidList is posted by CreateMultipleFromData, and nameList is
     * shown as the header's name.
     */
    public static String eidList = "";
    public static String nameList = "";
    InputMethodManager imm;
    /**
     * "true" shows a toast when the fetched action is marked deleted, and hides the delete row in
     * the adapter.
     */
    public static String NotificationPutIn = "";
    /**
     * When true, the header binding fills the form number from the preferences file rather than
     * from GD.texts or the form. The create action and every edit of the header number reset it to
     * false.
     */
    public static Boolean shereDataGet = false;

    /**
     * Holds at most the one form parsed from the latest fetch, so code here always reads index 0.
     * Each reply replaces the list object, and the adapter built in that same reply keeps a
     * reference to the new list.
     */
    public ArrayList<CFPRepairFormMainMenu> cfpRepairFormMainMenus = new ArrayList<>();
    public ArrayList<CFPGetMessageMainMenu> cfpGetMessageMainMenus = new ArrayList<>();
    public ArrayList<CFPDeleteActionMainMenu> cfpDeleteMainMenus = new ArrayList<>();
    /**
     * Static; holds the latest editFormNumber reply. The header binding checks its result to
     * decide where the shown number comes from. onCreate and onResume empty it only when the
     * CREATEMode extra is "true".
     */
    public static ArrayList<CFPRepairFormNumberMainMenu> cfpRepairFormNumber = new ArrayList<>();

    /**
     * Static so that view holders can call CFPRepairForm.cfpRepairFormAdapter.notifyDataSetChanged
     * and use its context to start activities. Each successful fetch replaces it.
     */
    public static CfpRepairFormAdapter cfpRepairFormAdapter;
    public static RecyclerView recyclerView;
    /**
     * "true" selects the multiple-equipment flow. It becomes "" when the extra is absent, is sent
     * to repairForm as isMultipleMode, and is given to the adapter to change the header layout.
     */
    public String MultipleMode = "";
    public static LinearLayoutManager linearLayoutManager;
    TextView toolbar_title;
    /**
     * Last text confirmed in the form number dialog, passed to editFormNumber.
     */
    public String repairformNumber = "";
    public Boolean DataIsSend = false;

    /**
     * Preferences key under which saveData stores the form number and the header binding reads it
     * back.
     */
    private static final String formNumber = "FORMNUMBER";

    /**
     * Back finishes the screen and sets the reload flags that the screen behind reads. The method
     * returns true for every key code, so no key event here reaches the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            GlobalData.GD.Reload = "false";
            GlobalData.GD.Reloadlist = "false";
            GlobalData.GD.repairfromBackToEquimentReloadlist = "true";
        }
        return true;
    }

    /**
     * Runs after onCreate and again each time the activity returns to the foreground, for example
     * after the history screen opened from the header. Each time it re-reads the extras into the
     * statics and refetches the form, so the list reflects the latest server state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        intent = this.getIntent();
        JsonData = intent.getStringExtra("JsonData");
        // With a JsonData extra, eid and acid come from the Gson-parsed CFPJasonData; without it,
        // they come from the separate eid and acid extras.
        if (JsonData != null) {
            Gson gson = new Gson();
            CFPJasonData cfpJasonData = gson.fromJson(JsonData, CFPJasonData.class);
            eid = cfpJasonData.eid;
            acid = cfpJasonData.acid;
            COMPLETEDMode = "true";

        } else {
            eid = intent.getStringExtra("eid");
            acid = intent.getStringExtra("acid");
        }

        status = intent.getStringExtra("status");
        if (status == null) {
            status = "";
        }
        Log.v("statusget", status);
        AbnormalStart = intent.getStringExtra("AbnormalStart");
        Tag = intent.getStringExtra("Tag");
        statusName = intent.getStringExtra("statusName");
        // This line follows the JsonData branch, so the COMPLETEDMode extra, not the assignment
        // above, decides which getFormData path runs.
        COMPLETEDMode = intent.getStringExtra("COMPLETEDMode");
        CREATEMode = intent.getStringExtra("CREATEMode");
        MessageTitleName = intent.getStringExtra("MessageTitleName");
        OVER = intent.getStringExtra("OVER");
        MultipleMode = intent.getStringExtra("MultipleMode");
        eidList = intent.getStringExtra("eidList");
        nameList = intent.getStringExtra("nameList");
        NotificationPutIn = intent.getStringExtra("NotificationPutIn");

        // Normalised to "" because getFormData and the adapter call equals("true") on it.
        if (NotificationPutIn == null) {
            NotificationPutIn = "";
        }
        // The CREATEMode extra must be present, since equals is called on it directly. When it is
        // "true", the previous editFormNumber reply is discarded, so the header shows the typed or
        // stored number instead of the edited one.
        if (CREATEMode.equals("true")) {
            cfpRepairFormNumber = new ArrayList<>();
        }
        if (MultipleMode == null) {
            MultipleMode = "";
        }
        if (OVER == null) {
            OVER = "";
        }
        // Cleared on entry; back, up and the success paths set the GlobalData flags again as the
        // screen is left.
        GlobalData.GD.repairfromBackToEquimentReloadlist = "false";
        getFormData();
    }

    /**
     * Builds the views and toolbar, and shows the progress bar that getFormData's UI callback
     * hides. It copies the extras the same way onResume does, except OVER, which is not read from
     * the intent here. The form itself is first fetched by onResume, which the lifecycle runs
     * right after this.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfp_repair_form);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        context = this;
        // The progress bar must be created before it is shown. It stays visible until
        // getFormData's response or failure handler hides it.
        CreateProgressBar(this);
        ShowProgressBar(context);
        intent = this.getIntent();
        // Opened here so that the adapter can read CFPRepairForm.settings even before saveData or
        // readData has run.
        settings = getSharedPreferences(data, MODE_PRIVATE);

        JsonData = intent.getStringExtra("JsonData");
        if (JsonData != null) {
            Gson gson = new Gson();
            CFPJasonData cfpJasonData = gson.fromJson(JsonData, CFPJasonData.class);
            eid = cfpJasonData.eid;
            acid = cfpJasonData.acid;
            COMPLETEDMode = "true";

        } else {
            eid = intent.getStringExtra("eid");
            acid = intent.getStringExtra("acid");
        }

        status = intent.getStringExtra("status");
        if (status == null) {
            status = "";
        }
        Log.v("statusget", status);
        AbnormalStart = intent.getStringExtra("AbnormalStart");
        Tag = intent.getStringExtra("Tag");
        statusName = intent.getStringExtra("statusName");
        COMPLETEDMode = intent.getStringExtra("COMPLETEDMode");
        CREATEMode = intent.getStringExtra("CREATEMode");
        MessageTitleName = intent.getStringExtra("MessageTitleName");
        MultipleMode = intent.getStringExtra("MultipleMode");
        eidList = intent.getStringExtra("eidList");
        nameList = intent.getStringExtra("nameList");
        NotificationPutIn = intent.getStringExtra("NotificationPutIn");

        if (NotificationPutIn == null) {
            NotificationPutIn = "";
        }
        if (CREATEMode.equals("true")) {
            cfpRepairFormNumber = new ArrayList<>();
        }
        if (MultipleMode == null) {
            MultipleMode = "";
        }

        // Only normalises whatever value the static already holds, which may be left from an
        // earlier instance. The OVER extra itself is read in onResume.
        if (OVER == null) {
            OVER = "";
        }
        GlobalData.GD.repairfromBackToEquimentReloadlist = "false";
        CfpRepairFormToolbar = (Toolbar) findViewById(R.id.CfpRepairFormToolbar);
        CfpRepairFormToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title = findViewById(R.id.toolbar_title);
        // The RecyclerView must have its layout manager before getFormData attaches an adapter.
        // The divider is drawn horizontally, between columns rather than between rows.
        linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));

        // Makes the toolbar the action bar with an up arrow, which arrives as android.R.id.home.
        // inflateMenu also puts create and send on the toolbar's own menu, and this file always
        // reaches those items through CfpRepairFormToolbar.getMenu().
        setSupportActionBar(CfpRepairFormToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        CfpRepairFormToolbar.inflateMenu(R.menu.cfp_repairformbutton);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.cfp_repairformbutton, menu);
        if (cfpRepairFormMainMenus.size() != 0) {
            if (COMPLETEDMode.equals("true")) {
                CfpRepairFormToolbar.getMenu().findItem(R.id.create).setVisible(false);
                CfpRepairFormToolbar.getMenu().findItem(R.id.send).setVisible(false);
            } else if (COMPLETEDMode.equals("false")) {
                if (cfpRepairFormMainMenus.get(0).data.status.equals("COMPLETED") || cfpRepairFormMainMenus.get(0).data.status.equals("NEW")) {
                    CfpRepairFormToolbar.getMenu().findItem(R.id.create).setVisible(true);
                    CfpRepairFormToolbar.getMenu().findItem(R.id.send).setVisible(false);
                } else {
                    CfpRepairFormToolbar.getMenu().findItem(R.id.create).setVisible(false);
                    CfpRepairFormToolbar.getMenu().findItem(R.id.send).setVisible(true);
                }
            }
        } else {
            CfpRepairFormToolbar.getMenu().findItem(R.id.create).setVisible(false);
            CfpRepairFormToolbar.getMenu().findItem(R.id.send).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            // Same exit as the back key: finish, and ask the previous screen to reload its
            // equipment list.
            case android.R.id.home:
                this.finish();
                GlobalData.GD.Reload = "false";
                GlobalData.GD.Reloadlist = "false";
                GlobalData.GD.repairfromBackToEquimentReloadlist = "true";
                break;
            case R.id.create:
                // Clears the typed-number buffers and the Answer history before posting, so later
                // header bindings do not refill an old value.
                shereDataGet = false;
                GlobalData.GD.texts = "";
                cfpRepairFormMainMenus.get(0).Answer = new ArrayList<>();
                // Both items are made non-checkable while a request is out. The create and
                // multiple-create success and error handlers, and the send error handler, make
                // them checkable again.
                CfpRepairFormToolbar.getMenu().findItem(R.id.create).setCheckable(false);
                CfpRepairFormToolbar.getMenu().findItem(R.id.send).setCheckable(false);
                try {
                    // Collects one object per selected option. For example, if options 1 and 3 are
                    // selected, the array is
                    // [{"process":p1,"comment":c1},{"process":p3,"comment":c3}], with the comments
                    // the user typed into any text-field rows.
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < cfpRepairFormMainMenus.get(0).data.options.size(); i++) {
                        if (cfpRepairFormMainMenus.get(0).data.options.get(i).isClick) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("process", cfpRepairFormMainMenus.get(0).data.options.get(i).process);
                            jsonObject.put("comment", cfpRepairFormMainMenus.get(0).data.options.get(i).comment);
                            jsonArray.put(jsonObject);
                        }

                    }

                    Log.v("jsonget", String.valueOf(jsonArray));
                    // Multiple mode posts the selection once for every equipment in eidList
                    // through createMultipleAction. Otherwise it posts for the single eid through
                    // createAction.
                    if (MultipleMode.equals("true")) {
                        // An empty JSONArray prints as "[]", so this checks that nothing was
                        // selected and shows a toast asking for at least one abnormality reason.
                        if (String.valueOf(jsonArray).equals("[]")) {
                            Toast.makeText(context, "請選擇至少一項異常原因", Toast.LENGTH_LONG).show();
                        } else {
                            CreateMultipleFromData(eidList, cfpRepairFormMainMenus.get(0).data.formNumber, jsonArray.toString(), cfpRepairFormMainMenus.get(0).data.previosUUID);
                        }
                    } else {
                        if (String.valueOf(jsonArray).equals("[]")) {
                            Toast.makeText(context, "請選擇至少一項異常原因", Toast.LENGTH_LONG).show();
                        } else {
                            CreateFromData(cfpRepairFormMainMenus.get(0).data.formNumber, jsonArray.toString(), cfpRepairFormMainMenus.get(0).data.previosUUID);
                        }
                    }
                    // Runs after either branch, even when the toast path posted nothing, and
                    // writes the form's current formNumber to preferences under FORMNUMBER.
                    saveData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.send:
                // Stays "" unless at least one option is selected.
                String nextStatus = "";
                CfpRepairFormToolbar.getMenu().findItem(R.id.create).setCheckable(false);
                CfpRepairFormToolbar.getMenu().findItem(R.id.send).setCheckable(false);
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < cfpRepairFormMainMenus.get(0).data.options.size(); i++) {
                        if (cfpRepairFormMainMenus.get(0).data.options.get(i).isClick) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("process", cfpRepairFormMainMenus.get(0).data.options.get(i).process);
                            jsonObject.put("comment", cfpRepairFormMainMenus.get(0).data.options.get(i).comment);
                            jsonArray.put(jsonObject);
                            Log.v("Testget", jsonArray.toString());
                            // Each selected option overwrites nextStatus, so the last selected
                            // option in list order decides the status sent. For example, with
                            // options 2 and 5 selected, option 5's nextStatus is used.
                            nextStatus = cfpRepairFormMainMenus.get(0).data.options.get(i).nextStatus;
                        }

                    }
                    // When no option is selected, nothing is posted and no message is shown.
                    if (jsonArray.length() != 0) {
                        SendFromData(cfpRepairFormMainMenus.get(0).data.formNumber, nextStatus, jsonArray.toString(), cfpRepairFormMainMenus.get(0).data.previosUUID);
                    }
                    Log.v("jsonget", String.valueOf(jsonArray));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the selected options with the chosen next status for the single eid, then shows a
     * completion dialog whose confirm button leaves the screen. The status parameter shadows the
     * static field of the same name, so status inside the callbacks below means the value passed
     * in.
     */
    public void SendFromData(String formnumber, String status, String process, String uuid) {

        Log.v("DataCheck1:", eid);
        Log.v("DataCheck2:", status);
        Log.v("DataCheck3:", process);
        // Modal spinner that cannot be cancelled. It is dismissed on the SUCCESS and ERROR
        // results, on failure and on processException; any other result value takes neither branch
        // below.
        final ProgressDialog dialog = new ProgressDialog(this.context);
        dialog.setCancelable(false);
        dialog.setMessage("loading...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        // The request body is a flat array of alternating keys and values; the four extra fields
        // are always sent empty.
        API.post(
                API.CFP.createAction,
                new String[]{
                        JSONKey.eid, eid,
                        JSONKey.status, status,
                        JSONKey.formNumber, formnumber,
                        JSONKey.process, process,
                        JSONKey.extra, "",
                        JSONKey.extra2, "",
                        JSONKey.extra3, "",
                        JSONKey.extra4, "",
                },

                new ResponseCallback() {
                    @Override
                    public void response(final String jsonString) {
                        print(jsonString);
                        try {
                            // getString throws JSONException when the reply has no result key.
                            // That exception is caught at the end of response and only printed.
                            JSONObject jsonObject = new JSONObject(jsonString);
                            Log.v("CreateOK", jsonString);
                            if (jsonObject.getString("result").equals("SUCCESS")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        // The completion dialog cannot be cancelled, so the user
                                        // must press confirm. Confirming always finishes this
                                        // activity before choosing where to go next.
                                        new AlertDialog.Builder(CFPRepairForm.this).setTitle("提示訊息").setMessage("完成").setCancelable(false).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                CFPRepairForm.this.finish();
                                                // A null AbnormalStart, or any value other than
                                                // "true", opens CFPAbnormalEquipmentList. "true"
                                                // only sets flags for the screen that is already
                                                // behind this one.
                                                if (AbnormalStart == null) {
                                                    Intent intent = new Intent(CFPRepairForm.this, CFPAbnormalEquipmentList.class);
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                } else if (AbnormalStart.equals("true")) {
                                                    // Uses the nextStatus parameter, not the static
                                                    // launch status. Both branches assign the same two
                                                    // flags.
                                                    if (status.equals("NEW")) {
                                                        GlobalData.GD.Reload = "false";
                                                        GlobalData.GD.abnormalcountBackForReload = "false";
                                                    } else {
                                                        GlobalData.GD.Reload = "false";
                                                        GlobalData.GD.abnormalcountBackForReload = "false";
                                                    }
                                                    dialog.dismiss();
                                                } else {
                                                    Intent intent = new Intent(CFPRepairForm.this, CFPAbnormalEquipmentList.class);
                                                    startActivity(intent);
                                                    dialog.dismiss();

                                                    // Only this branch makes the toolbar items checkable
                                                    // again, even though the activity has already been
                                                    // told to finish.
                                                    CfpRepairFormToolbar.getMenu().findItem(R.id.create).setCheckable(true);
                                                    CfpRepairFormToolbar.getMenu().findItem(R.id.send).setCheckable(true);
                                                }
                                            }
                                        }).show();

                                    }
                                });
                            } else if (jsonObject.getString("result").equals("ERROR")) {
                                // An ERROR result re-enables the toolbar items and shows a fixed
                                // message reporting that the equipment is normal now. The form
                                // stays open.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        CfpRepairFormToolbar.getMenu().findItem(R.id.create).setCheckable(true);
                                        CfpRepairFormToolbar.getMenu().findItem(R.id.send).setCheckable(true);
                                        new AlertDialog.Builder(CFPRepairForm.this).setTitle("提示訊息").setMessage("EQUIPMENT IS NORMAL NOW").setCancelable(false).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                                    }
                                });

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure() {
                        // Transport failure: dismisses the spinner and shows the connection-failed
                        // string resource.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String jsonString, Object app) {
                        processExceptionMain(jsonString, app);
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Same request and callbacks as SendFromData, but with the fixed status CREATE and the Reload
     * flags set differently on success.
     */
    public void CreateFromData(String formnumber, String process, String uuid) {
        final ProgressDialog dialog = new ProgressDialog(this.context);
        dialog.setCancelable(false);
        dialog.setMessage("loading...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        API.post(
                API.CFP.createAction,
                new String[]{
                        JSONKey.eid, eid,
                        JSONKey.status, "CREATE",
                        JSONKey.formNumber, formnumber,
                        JSONKey.process, process,
                        JSONKey.extra, "",
                        JSONKey.extra2, "",
                        JSONKey.extra3, "",
                        JSONKey.extra4, "",
                },
                new ResponseCallback() {
                    @Override
                    public void response(final String jsonString) {
                        print(jsonString);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            Log.v("CreateOK", jsonString);
                            if (jsonObject.getString("result").equals("SUCCESS")) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        // Makes the toolbar items checkable again before the
                                        // completion dialog is shown.
                                        CfpRepairFormToolbar.getMenu().findItem(R.id.create).setCheckable(true);
                                        CfpRepairFormToolbar.getMenu().findItem(R.id.send).setCheckable(true);
                                        new AlertDialog.Builder(CFPRepairForm.this).setTitle("提示訊息").setMessage("完成").setCancelable(false).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                CFPRepairForm.this.finish();
                                                // When a new CFPAbnormalEquipmentList is started,
                                                // Reload is set to "true". When AbnormalStart is
                                                // "true", the screen just finishes and Reload is set
                                                // to "false".
                                                if (AbnormalStart == null) {
                                                    Intent intent = new Intent(CFPRepairForm.this, CFPAbnormalEquipmentList.class);
                                                    startActivity(intent);
                                                    GlobalData.GD.Reload = "true";
                                                    GlobalData.GD.abnormalcountBackForReload = "false";
                                                    dialog.dismiss();
                                                } else if (AbnormalStart.equals("true")) {
                                                    GlobalData.GD.Reload = "false";
                                                    GlobalData.GD.abnormalcountBackForReload = "false";
                                                    dialog.dismiss();
                                                } else {
                                                    Intent intent = new Intent(CFPRepairForm.this, CFPAbnormalEquipmentList.class);
                                                    startActivity(intent);
                                                    GlobalData.GD.Reload = "true";
                                                    GlobalData.GD.abnormalcountBackForReload = "false";
                                                    dialog.dismiss();
                                                }
                                            }
                                        }).show();

                                    }
                                });
                            } else if (jsonObject.getString("result").equals("ERROR")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        CfpRepairFormToolbar.getMenu().findItem(R.id.create).setCheckable(true);
                                        CfpRepairFormToolbar.getMenu().findItem(R.id.send).setCheckable(true);
                                        new AlertDialog.Builder(CFPRepairForm.this).setTitle("提示訊息").setMessage("EQUIPMENT IS NORMAL NOW").setCancelable(false).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                                    }
                                });

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String jsonString, Object app) {
                        processExceptionMain(jsonString, app);
                        dialog.dismiss();
                    }
                });

    }

    /**
     * The eid parameter receives the whole eidList from the create action and is sent under the
     * eidList key to createMultipleAction. Status is always CREATE.
     */
    public void CreateMultipleFromData(String eid, String formnumber, String process, String uuid) {
        final ProgressDialog dialog = new ProgressDialog(this.context);
        dialog.setCancelable(false);
        dialog.setMessage("loading...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        API.post(
                API.CFP.createMultipleAction,
                new String[]{
                        JSONKey.eidList, eid,
                        JSONKey.status, "CREATE",
                        JSONKey.formNumber, formnumber,
                        JSONKey.process, process,
                        JSONKey.extra, "",
                        JSONKey.extra2, "",
                        JSONKey.extra3, "",
                        JSONKey.extra4, "",
                },
                new ResponseCallback() {
                    @Override
                    public void response(final String jsonString) {
                        print(jsonString);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            Log.v("CreateOK", jsonString);
                            if (jsonObject.getString("result").equals("SUCCESS")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        CfpRepairFormToolbar.getMenu().findItem(R.id.create).setCheckable(true);
                                        CfpRepairFormToolbar.getMenu().findItem(R.id.send).setCheckable(true);
                                        new AlertDialog.Builder(CFPRepairForm.this).setTitle("提示訊息").setMessage("完成").setCancelable(false).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                CFPRepairForm.this.finish();
                                                if (AbnormalStart == null) {
                                                    Intent intent = new Intent(CFPRepairForm.this, CFPAbnormalEquipmentList.class);
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                } else if (AbnormalStart.equals("true")) {
                                                    // With AbnormalStart "true",
                                                    // CFPAbnormalEquipmentList's static adapter is
                                                    // refreshed directly. That adapter must already
                                                    // exist, because it is dereferenced without a check.
                                                    CFPAbnormalEquipmentList.cfpAbnormalEquipmentListAdapter.notifyDataSetChanged();
                                                    dialog.dismiss();
                                                } else {
                                                    Intent intent = new Intent(CFPRepairForm.this, CFPAbnormalEquipmentList.class);
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                }
                                            }
                                        }).show();

                                    }
                                });
                            } else if (jsonObject.getString("result").equals("ERROR")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        CfpRepairFormToolbar.getMenu().findItem(R.id.create).setCheckable(true);
                                        CfpRepairFormToolbar.getMenu().findItem(R.id.send).setCheckable(true);
                                        new AlertDialog.Builder(CFPRepairForm.this).setTitle("提示訊息").setMessage("EQUIPMENT IS NORMAL NOW").setCancelable(false).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                                    }
                                });

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String jsonString, Object app) {
                        processExceptionMain(jsonString, app);
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Posts a comment for the current acid. cmid is the id of the newest comment already shown, or
     * "0" when there are none. The reply is parsed as a comment list, and only the entries newer
     * than cmid are appended to the form.
     */
    public void SendMessage(String comment, String cmid) {
        final ProgressDialog dialog = new ProgressDialog(this.context);
        dialog.setCancelable(false);
        dialog.setMessage("loading...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        API.post(
                API.CFP.postComment,
                new String[]{
                        JSONKey.acid, acid,
                        JSONKey.comment, comment,
                        JSONKey.cmid, cmid,

                },
                new ResponseCallback() {
                    @Override
                    public void response(final String jsonString) {
                        print(jsonString);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            Log.v("CreateOK", jsonString);
                            if (jsonObject.getString("result").equals("SUCCESS")) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The reply string is parsed again, this time with Gson,
                                        // into CFPGetMessageMainMenu. The list is replaced, so
                                        // index 0 is always the reply just received.
                                        Gson gson = new Gson();
                                        cfpGetMessageMainMenus = new ArrayList<>();
                                        CFPGetMessageMainMenu cfpGetMessageMainMenu = gson.fromJson(jsonString, CFPGetMessageMainMenu.class);
                                        cfpGetMessageMainMenus.add(cfpGetMessageMainMenu);
                                        if (!cfpGetMessageMainMenu.data.contains(cmid)) {
                                            for (int i = 0; i < cfpGetMessageMainMenus.get(0).data.size(); i++) {
                                                // Skips comments already shown. For example, with
                                                // cmid "12" and returned ids 10, 12, 13 and 14, only
                                                // 13 and 14 are appended. With cmid "0", every
                                                // returned id above 0 is appended.
                                                if (cfpGetMessageMainMenus.get(0).data.get(i).cmid <= Integer.parseInt(cmid)) continue;
                                                CFPRepairFromMenuComments cfpRepairFromMenuComments = new CFPRepairFromMenuComments();
                                                cfpRepairFromMenuComments.cmid = cfpGetMessageMainMenus.get(0).data.get(i).cmid;
                                                cfpRepairFromMenuComments.name = cfpGetMessageMainMenus.get(0).data.get(i).name;
                                                cfpRepairFromMenuComments.createTime = cfpGetMessageMainMenus.get(0).data.get(i).createTime;
                                                cfpRepairFromMenuComments.comment = cfpGetMessageMainMenus.get(0).data.get(i).comment;
                                                cfpRepairFormMainMenus.get(0).data.comments.add(cfpRepairFromMenuComments);
                                            }
                                            // Clearing the buffer makes the input row bind empty
                                            // after the refresh. This happens only inside this
                                            // branch.
                                            GlobalData.GD.postcomment = "";
                                        }
                                        // 3 + options + comments is the delete row, the last
                                        // position. For example, with 3 options and 2 comments the
                                        // list has 9 rows and this scrolls to position 8.
                                        recyclerView.scrollToPosition(3 + cfpRepairFormMainMenus.get(0).data.options.size() + cfpRepairFormMainMenus.get(0).data.comments.size());
                                        cfpRepairFormAdapter.notifyDataSetChanged();
                                        dialog.dismiss();
                                        GlobalData.GD.abnormalcountBackForReload = "false";
                                    }
                                });
                            } else if (jsonObject.getString("result").equals("ERROR")) {
                                // ERROR shows a dialog asking the user to check the network; the
                                // typed comment stays in GlobalData.GD.postcomment.
                                CFPRepairForm.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        new AlertDialog.Builder(CFPRepairForm.this).setTitle("提示訊息").setMessage("傳送失敗，請檢查網路狀態").setCancelable(false).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                                    }
                                });

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String jsonString, Object app) {
                        processExceptionMain(jsonString, app);
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Copies the stored form number into the loaded form. It needs a form at index 0, and it
     * yields "" when nothing has been saved.
     */
    public void readData() {
        settings = getSharedPreferences(data, MODE_PRIVATE);
        cfpRepairFormMainMenus.get(0).data.formNumber = settings.getString(formNumber, "");
    }

    /**
     * commit writes synchronously before returning. The loaded form's formNumber must be non-null,
     * because toString is called on it.
     */
    public void saveData() {
        settings = getSharedPreferences(data, MODE_PRIVATE);
        settings.edit().putString(formNumber, cfpRepairFormMainMenus.get(0).data.formNumber.toString())
                .commit();
    }

    /**
     * Fetches the form and rebuilds the list for it. In completed mode it sends the real acid and
     * hides both toolbar items. Otherwise it sends acid "0" and shows create or send according to
     * the form's status. A COMPLETEDMode other than "true" or "false" posts nothing and leaves the
     * progress bar showing.
     */
    public void getFormData() {
        if (COMPLETEDMode.equals("true")) {
            API.post(
                    API.CFP.repairForm,
                    new String[]{
                            JSONKey.eid, eid,
                            JSONKey.acid, acid,
                            JSONKey.isMultipleMode, MultipleMode
                    },
                    new ResponseCallback() {
                        @Override
                        public void response(final String jsonString) {
                            print(jsonString);
                            Gson gson = new Gson();
                            // The list is replaced before the UI-thread block runs, so the adapter
                            // created there wraps the freshly parsed form.
                            cfpRepairFormMainMenus = new ArrayList<>();
                            CFPRepairFormMainMenu cfpRepairFormMainMenu = gson.fromJson(jsonString, CFPRepairFormMainMenu.class);
                            cfpRepairFormMainMenus.add(cfpRepairFormMainMenu);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The size check passes whenever response ran, because one
                                    // element was just added.
                                    if (cfpRepairFormMainMenus.size() != 0) {
                                        cfpRepairFormAdapter = new CfpRepairFormAdapter(context, cfpRepairFormMainMenus, MultipleMode);
                                        recyclerView.setAdapter(cfpRepairFormAdapter);
                                        // Restores the scroll position kept in
                                        // GlobalData.GD.ScrollCSPAllEquipmentListPosition, a value
                                        // shared with other screens.
                                        recyclerView.scrollToPosition(GlobalData.GD.ScrollCSPAllEquipmentListPosition);
                                        cfpRepairFormAdapter.notifyDataSetChanged();
                                        // When the screen was opened from a notification, warns
                                        // with a toast if the action has been deleted. The form is
                                        // still shown.
                                        if (NotificationPutIn.equals("true")) {
                                            if (cfpRepairFormMainMenus.get(0).data.isDeleted) {
                                                Toast.makeText(context, "這個動作已經被刪除", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                        // The title comes from the form's name when
                                        // MessageTitleName is set, otherwise from statusName. When
                                        // statusName is absent it comes from the form status:
                                        // CREATE, WAITING and PROCESSING show the
                                        // abnormality-handling title. Any other status, such as
                                        // NEW, leaves the title unchanged.
                                        if (MessageTitleName != null) {
                                            toolbar_title.setText(cfpRepairFormMainMenus.get(0).data.name);
                                        } else {
                                            if (statusName == null) {
                                                if (cfpRepairFormMainMenus.get(0).data.status.equals("CREATE")) {
                                                    toolbar_title.setText("異常處理");
                                                } else if (cfpRepairFormMainMenus.get(0).data.status.equals("WAITING")) {
                                                    toolbar_title.setText("異常處理");
                                                } else if (cfpRepairFormMainMenus.get(0).data.status.equals("PROCESSING")) {
                                                    toolbar_title.setText("異常處理");
                                                } else if (cfpRepairFormMainMenus.get(0).data.status.equals("COMPLETED")) {
                                                    // For a COMPLETED form, acid "0" shows the
                                                    // open-repair-order title; any other acid shows the
                                                    // form's name.
                                                    if (acid.equals("0")) {
                                                        toolbar_title.setText("開單報修");
                                                    } else {
                                                        toolbar_title.setText(cfpRepairFormMainMenus.get(0).data.name);
                                                    }
                                                }
                                            } else {
                                                toolbar_title.setText(statusName);
                                            }
                                        }
                                        // CREATEMode is "true" when either the form's status or
                                        // the launch status is NEW. For example, a PROCESSING form
                                        // opened with status "" gives "false", so the number opens
                                        // the edit dialog instead of being typed inline.
                                        if (!cfpRepairFormMainMenus.get(0).data.status.equals("NEW")) {
                                            if (status.equals("NEW")) {
                                                CREATEMode = "true";
                                            } else {
                                                CREATEMode = "false";
                                            }
                                        } else {
                                            CREATEMode = "true";
                                        }
                                        // In completed mode both toolbar items are hidden,
                                        // whatever the form status.
                                        CfpRepairFormToolbar.getMenu().findItem(R.id.create).setVisible(false);
                                        CfpRepairFormToolbar.getMenu().findItem(R.id.send).setVisible(false);
                                        // Replaces the adapter's static listener. This listener
                                        // receives sendMessage, form-number and delete taps from
                                        // the holders, and also any root-row tap that the adapter
                                        // itself forwards.
                                        cfpRepairFormAdapter.setOnItemClickListener(new CfpRepairFormAdapter.OnRecyclerViewItemClickListener() {
                                            @Override
                                            public void onItemClick(View view) {
                                                if (view.getId() == R.id.sendMessage) {
                                                    // Nothing is sent while the input buffer is empty.
                                                    if (!GlobalData.GD.postcomment.equals("")) {
                                                        if (cfpRepairFormMainMenus.get(0).data.comments.size() == 0) {
                                                            SendMessage(GlobalData.GD.postcomment, "0");
                                                        } else {
                                                            // Passes the cmid of the last comment in the list,
                                                            // which SendMessage uses as the lower bound for new
                                                            // comments.
                                                            SendMessage(GlobalData.GD.postcomment, String.valueOf(cfpRepairFormMainMenus.get(0).data.comments.get(cfpRepairFormMainMenus.get(0).data.comments.size() - 1).cmid));
                                                        }
                                                    }
                                                } else if (view.getId() == R.id.tvformNumberValue || view.getId() == R.id.tvformNumber) {
                                                    // Inline typing is used when CREATEMode is "true",
                                                    // so the edit dialog only opens in the other case.
                                                    // The dialog is pre-filled with the current number.
                                                    if (!CREATEMode.equals("true")) {

                                                        final View item = LayoutInflater.from(CFPRepairForm.this).inflate(R.layout.dialog_edittext, null);
                                                        EditText editText = item.findViewById(R.id.edit_text);
                                                        editText.setText(cfpRepairFormMainMenus.get(0).data.formNumber);
                                                        new AlertDialog.Builder(CFPRepairForm.this)
                                                                .setTitle("請輸入修復單編號")
                                                                .setView(item)
                                                                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        repairformNumber = editText.getText().toString();
                                                                        // An empty entry only shows a toast. A non-empty
                                                                        // entry posts the new number, and editFormNumber
                                                                        // then refetches the form when the user confirms its
                                                                        // dialog.
                                                                        if (TextUtils.isEmpty(repairformNumber)) {
                                                                            imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
                                                                            Toast.makeText(getApplicationContext(), "請輸入修復單編號", Toast.LENGTH_SHORT).show();
                                                                        } else {
                                                                            imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
                                                                            editFormNumber(repairformNumber, cfpRepairFormMainMenus.get(0).data.previosUUID);
                                                                            cfpRepairFormAdapter.notifyDataSetChanged();
                                                                        }
                                                                    }
                                                                })
                                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                })
                                                                .show();
                                                    }
                                                } else if (view.getId() == R.id.layoutDelete) {
                                                    // Asks for confirmation, warning that deletion
                                                    // notifies everyone involved, before posting
                                                    // deleteAction with the current eid and acid.
                                                    new AlertDialog.Builder(CFPRepairForm.this.context).setTitle("提示訊息").setMessage("是否確認要刪除這個動作？（刪除動作會通知所有相關人員）").setPositiveButton("確認刪除", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            deleteForm(eid, acid);
                                                            dialog.dismiss();
                                                        }
                                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).show();

                                                }

                                            }
                                        });
                                        cfpRepairFormAdapter.notifyDataSetChanged();
                                    }
                                    // Runs whether or not the form list was filled, so the
                                    // progress bar shown in onCreate is always hidden once a reply
                                    // arrives.
                                    hideProgressBar(context);
                                }
                            });
                        }

                        @Override
                        public void failure() {
                            // Failure shows the connection-failed toast and hides the progress
                            // bar. The list keeps any adapter it already had.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, R.string.prompt_connection_failed_to_open,
                                            Toast.LENGTH_SHORT).show();
                                    hideProgressBar(context);
                                }
                            });
                            print("API Call fail");
                        }

                        @Override
                        public void processException(String jsonString, Object app) {
                            // This handler only delegates to processExceptionMain; it does not
                            // hide the progress bar.
                            processExceptionMain(jsonString, app);
                        }
                    });
        } else if (COMPLETEDMode.equals("false")) {
            // In non-completed mode the form is requested with acid "0" instead of the current
            // acid.
            API.post(
                    API.CFP.repairForm,
                    new String[]{
                            JSONKey.eid, eid,
                            JSONKey.acid, "0",
                            JSONKey.isMultipleMode, MultipleMode,
                    },
                    new ResponseCallback() {
                        @Override
                        public void response(final String jsonString) {
                            print(jsonString);
                            Log.v("getdata:", jsonString);
                            Gson gson = new Gson();
                            cfpRepairFormMainMenus = new ArrayList<>();
                            CFPRepairFormMainMenu cfpRepairFormMainMenu = gson.fromJson(jsonString, CFPRepairFormMainMenu.class);
                            cfpRepairFormMainMenus.add(cfpRepairFormMainMenu);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Also clears Answer, so the option holders start a fresh tap
                                    // history for this form.
                                    if (cfpRepairFormMainMenus != null && cfpRepairFormMainMenus.size() != 0) {
                                        cfpRepairFormAdapter = new CfpRepairFormAdapter(context, cfpRepairFormMainMenus, MultipleMode);
                                        recyclerView.setAdapter(cfpRepairFormAdapter);
                                        recyclerView.scrollToPosition(GlobalData.GD.ScrollCSPAllEquipmentListPosition);
                                        cfpRepairFormMainMenus.get(0).Answer = new ArrayList<>();
                                        cfpRepairFormAdapter.notifyDataSetChanged();
                                        if (NotificationPutIn.equals("true")) {
                                            if (cfpRepairFormMainMenus.get(0).data.isDeleted) {
                                                Toast.makeText(context, "這個動作已經被刪除", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                        if (MessageTitleName != null) {
                                            toolbar_title.setText(cfpRepairFormMainMenus.get(0).data.name);
                                        } else {
                                            if (statusName == null) {
                                                if (cfpRepairFormMainMenus.get(0).data.status.equals("CREATE")) {
                                                    toolbar_title.setText("異常處理");
                                                } else if (cfpRepairFormMainMenus.get(0).data.status.equals("WAITING")) {
                                                    toolbar_title.setText("異常處理");
                                                } else if (cfpRepairFormMainMenus.get(0).data.status.equals("PROCESSING")) {
                                                    toolbar_title.setText("異常處理");
                                                } else if (cfpRepairFormMainMenus.get(0).data.status.equals("COMPLETED")) {
                                                    // In this branch a COMPLETED form gets the
                                                    // open-repair-order title when the launch status is
                                                    // NEW, rather than when acid is "0".
                                                    if (status.equals("NEW")) {
                                                        toolbar_title.setText("開單報修");
                                                    } else {
                                                        toolbar_title.setText(cfpRepairFormMainMenus.get(0).data.name);
                                                    }
                                                }
                                            } else {
                                                toolbar_title.setText(statusName);
                                            }
                                        }
                                        if (!cfpRepairFormMainMenus.get(0).data.status.equals("NEW")) {
                                            if (status.equals("NEW")) {
                                                CREATEMode = "true";
                                            } else {
                                                CREATEMode = "false";
                                            }
                                        } else {
                                            CREATEMode = "true";
                                        }
                                        // COMPLETED and NEW forms offer create; every other status
                                        // offers send. This mirrors the rule in
                                        // onCreateOptionsMenu.
                                        if (cfpRepairFormMainMenus.get(0).data.status.equals("COMPLETED") || cfpRepairFormMainMenus.get(0).data.status.equals("NEW")) {
                                            CfpRepairFormToolbar.getMenu().findItem(R.id.create).setVisible(true);
                                            CfpRepairFormToolbar.getMenu().findItem(R.id.send).setVisible(false);
                                        } else {
                                            CfpRepairFormToolbar.getMenu().findItem(R.id.create).setVisible(false);
                                            CfpRepairFormToolbar.getMenu().findItem(R.id.send).setVisible(true);
                                        }
                                        // Same routing as the completed-mode listener: send
                                        // comment, edit the number when CREATEMode is not "true",
                                        // or confirm deletion.
                                        cfpRepairFormAdapter.setOnItemClickListener(new CfpRepairFormAdapter.OnRecyclerViewItemClickListener() {
                                            @Override
                                            public void onItemClick(View view) {
                                                if (view.getId() == R.id.sendMessage) {
                                                    if (!GlobalData.GD.postcomment.equals("")) {
                                                        if (cfpRepairFormMainMenus.get(0).data.comments.size() == 0) {
                                                            SendMessage(GlobalData.GD.postcomment, "0");
                                                        } else {
                                                            SendMessage(GlobalData.GD.postcomment, String.valueOf(cfpRepairFormMainMenus.get(0).data.comments.get(cfpRepairFormMainMenus.get(0).data.comments.size() - 1).cmid));
                                                        }
                                                    }
                                                } else if (view.getId() == R.id.tvformNumberValue || view.getId() == R.id.tvformNumber) {
                                                    if (!CREATEMode.equals("true")) {
                                                        final View item = LayoutInflater.from(CFPRepairForm.this).inflate(R.layout.dialog_edittext, null);
                                                        EditText editText = item.findViewById(R.id.edit_text);
                                                        editText.setText(cfpRepairFormMainMenus.get(0).data.formNumber);
                                                        new AlertDialog.Builder(CFPRepairForm.this)
                                                                .setTitle("請輸入修復單編號")
                                                                .setView(item)
                                                                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        repairformNumber = editText.getText().toString();
                                                                        if (TextUtils.isEmpty(repairformNumber)) {
                                                                            imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
                                                                            Toast.makeText(getApplicationContext(), "請輸入修復單編號", Toast.LENGTH_SHORT).show();

                                                                        } else {
                                                                            imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
                                                                            editFormNumber(repairformNumber, cfpRepairFormMainMenus.get(0).data.previosUUID);
                                                                            cfpRepairFormAdapter.notifyDataSetChanged();
                                                                        }
                                                                    }
                                                                })
                                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                })
                                                                .show();
                                                    }
                                                } else if (view.getId() == R.id.layoutDelete) {
                                                    new AlertDialog.Builder(CFPRepairForm.this.context).setTitle("提示訊息").setMessage("是否確認要刪除這個動作？（刪除動作會通知所有相關人員）").setPositiveButton("確認刪除", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            deleteForm(eid, acid);
                                                            dialog.dismiss();
                                                        }
                                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).show();
                                                }

                                            }
                                        });
                                        cfpRepairFormAdapter.notifyDataSetChanged();
                                    }
                                    hideProgressBar(context);
                                }
                            });
                        }

                        @Override
                        public void failure() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, R.string.prompt_connection_failed_to_open,
                                            Toast.LENGTH_SHORT).show();
                                    hideProgressBar(context);
                                }
                            });
                            print("API Call fail");
                        }

                        @Override
                        public void processException(String jsonString, Object app) {
                            processExceptionMain(jsonString, app);
                        }
                    });
        }
    }

    /**
     * Fetches a form from createMultipleAction with eid and acid and shows it with both toolbar
     * items hidden. Unlike getFormData, it does not recompute CREATEMode, show the deleted toast,
     * route delete taps or hide the progress bar.
     */
    public void getMultipleModeFormData() {

        API.post(
                API.CFP.createMultipleAction,
                new String[]{
                        JSONKey.eid, eid,
                        JSONKey.acid, acid,
                },
                new ResponseCallback() {
                    @Override
                    public void response(final String jsonString) {
                        print(jsonString);
                        Gson gson = new Gson();
                        cfpRepairFormMainMenus = new ArrayList<>();
                        CFPRepairFormMainMenu cfpRepairFormMainMenu = gson.fromJson(jsonString, CFPRepairFormMainMenu.class);
                        cfpRepairFormMainMenus.add(cfpRepairFormMainMenu);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (cfpRepairFormMainMenus.size() != 0) {
                                    cfpRepairFormAdapter = new CfpRepairFormAdapter(context, cfpRepairFormMainMenus, MultipleMode);
                                    recyclerView.setAdapter(cfpRepairFormAdapter);
                                    recyclerView.scrollToPosition(GlobalData.GD.ScrollCSPAllEquipmentListPosition);
                                    cfpRepairFormMainMenus.get(0).Answer = new ArrayList<>();
                                    cfpRepairFormAdapter.notifyDataSetChanged();
                                    if (MessageTitleName != null) {
                                        toolbar_title.setText(cfpRepairFormMainMenus.get(0).data.name);
                                    } else {
                                        toolbar_title.setText(statusName);
                                    }

                                    CfpRepairFormToolbar.getMenu().findItem(R.id.create).setVisible(false);
                                    CfpRepairFormToolbar.getMenu().findItem(R.id.send).setVisible(false);
                                    cfpRepairFormAdapter.setOnItemClickListener(new CfpRepairFormAdapter.OnRecyclerViewItemClickListener() {
                                        @Override
                                        public void onItemClick(View view) {
                                            if ((view.getId() == R.id.sendMessage)) {
                                                if (!GlobalData.GD.postcomment.equals("")) {
                                                    if (cfpRepairFormMainMenus.get(0).data.comments.size() == 0) {
                                                        SendMessage(GlobalData.GD.postcomment, "0");
                                                    } else {
                                                        SendMessage(GlobalData.GD.postcomment, String.valueOf(cfpRepairFormMainMenus.get(0).data.comments.get(cfpRepairFormMainMenus.get(0).data.comments.size() - 1).cmid));
                                                    }
                                                }
                                            } else if (view.getId() == R.id.tvformNumberValue || view.getId() == R.id.tvformNumber) {
                                                // Here the edit dialog opens on every number tap,
                                                // whatever CREATEMode is, and starts empty. The text
                                                // is read from the inflated view only when OK is
                                                // pressed.
                                                final View item = LayoutInflater.from(CFPRepairForm.this).inflate(R.layout.dialog_edittext, null);
                                                new AlertDialog.Builder(CFPRepairForm.this)
                                                        .setTitle("請輸入修復單編號")
                                                        .setView(item)
                                                        .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                EditText text = (EditText) item.findViewById(R.id.edit_text);
                                                                repairformNumber = text.getText().toString();
                                                                if (TextUtils.isEmpty(repairformNumber)) {
                                                                    Toast.makeText(getApplicationContext(), "請輸入修復單編號", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    editFormNumber(repairformNumber, cfpRepairFormMainMenus.get(0).data.previosUUID);
                                                                }
                                                            }
                                                        })
                                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                        .show();
                                            }
                                        }
                                    });
                                    cfpRepairFormAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    @Override
                    public void failure() {
                        CFPRepairForm.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String jsonString, Object app) {
                        processExceptionMain(jsonString, app);
                    }
                });
    }

    /**
     * Posts a new form number for eid under the given uuid. The reply is stored in the static
     * cfpRepairFormNumber, which the header binding consults: after a SUCCESS, the header shows
     * the refetched form's own formNumber.
     */
    public void editFormNumber(String formnumber, String uuid) {
        API.post(
                API.CFP.editFormNumber,
                new String[]{
                        JSONKey.eid, eid,
                        JSONKey.uuid, uuid,
                        JSONKey.formNumber, formnumber
                },
                new ResponseCallback() {
                    @Override
                    public void response(final String jsonString) {
                        print(jsonString);
                        Gson gson = new Gson();
                        // The reply replaces the static list, so index 0 is always the latest edit
                        // result.
                        cfpRepairFormNumber = new ArrayList<>();
                        CFPRepairFormNumberMainMenu cfpRepairFormNumberMainMenu = gson.fromJson(jsonString, CFPRepairFormNumberMainMenu.class);
                        cfpRepairFormNumber.add(cfpRepairFormNumberMainMenu);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only SUCCESS leads to a refetch, started when the user confirms
                                // the completion dialog. ERROR shows a cannot-modify toast, and
                                // any other result shows an unknown-error toast.
                                if (cfpRepairFormNumber.get(0).result.equals("SUCCESS")) {
                                    new AlertDialog.Builder(CFPRepairForm.this).setTitle("提示訊息").setMessage("完成").setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getFormData();
                                            dialog.dismiss();
                                        }
                                    }).show();
                                } else if (cfpRepairFormNumber.get(0).result.equals("ERROR")) {
                                    Toast.makeText(context, "無法修改", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(context, "未知錯誤", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String jsonString, Object app) {
                        processExceptionMain(jsonString, app);
                    }
                });
    }

    /**
     * Posts deleteAction for the given eid and acid; the parameters shadow the static fields of
     * the same names. On SUCCESS, confirming the result dialog finishes the activity.
     */
    public void deleteForm(String eid, String acid) {
        API.post(
                API.CFP.deleteAction,
                new String[]{
                        JSONKey.eid, eid,
                        JSONKey.acid, acid,
                },
                new ResponseCallback() {
                    @Override
                    public void response(final String jsonString) {
                        print(jsonString);
                        Gson gson = new Gson();
                        cfpDeleteMainMenus = new ArrayList<>();
                        CFPDeleteActionMainMenu cfpDeleteActionMainMenu = gson.fromJson(jsonString, CFPDeleteActionMainMenu.class);
                        cfpDeleteMainMenus.add(cfpDeleteActionMainMenu);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // ERROR shows a cannot-modify toast and any other result shows an
                                // unknown-error toast; in both cases the form stays open.
                                if (cfpDeleteMainMenus.get(0).result.equals("SUCCESS")) {
                                    new AlertDialog.Builder(CFPRepairForm.this).setTitle("提示訊息").setMessage("成功刪除").setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).show();
                                } else if (cfpDeleteMainMenus.get(0).result.equals("ERROR")) {
                                    Toast.makeText(context, "無法修改", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(context, "未知錯誤", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String jsonString, Object app) {
                        processExceptionMain(jsonString, app);
                    }
                });
    }

    /**
     * Static adapter that renders one form as a flat list. Position 0 is the header, then n option
     * rows, the comment title, c comment rows, the message input and the delete row, giving 4 + n
     * + c rows. The adapter also forwards root-row clicks to the static listener.
     */
    public static class CfpRepairFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        /**
         * The ordinals of these constants are the view type ints returned by getItemType and
         * matched in onCreateViewHolder, so reordering the constants changes which layout each row
         * gets.
         */
        public enum Item_TYPE {
            ITEM_TYPE_ITEM1,
            ITEM_TYPE_ITEM2,
            ITEM_TYPE_ITEM3,
            ITEM_TYPE_ITEM4,
            ITEM_TYPE_ITEM5,
            ITEM_TYPE_ITEM6,
            ITEM_TYPE_ITEM7,
            ITEM_TYPE_ITEM_MESSAGETITLE,
            ITEM_TYPE_ITEM_DELETE,

        }

        Context context;
        String MultipleMode;
        /**
         * Static, so it is shared by every adapter instance and reachable from the static holders.
         * The most recent setOnItemClickListener call wins.
         */
        private static OnRecyclerViewItemClickListener mOnItemClickListener;
        /**
         * Static; the constructor overwrites it, so every holder reads the list of the adapter
         * created last.
         */
        static ArrayList<CFPRepairFormMainMenu> cfpRepairFormMainMenus;

        public CfpRepairFormAdapter(Context context, ArrayList<CFPRepairFormMainMenu> cfpRepairFormMainMenus, String MultipleMode) {
            this.context = context;
            this.cfpRepairFormMainMenus = cfpRepairFormMainMenus;
            this.MultipleMode = MultipleMode;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == Item_TYPE.ITEM_TYPE_ITEM1.ordinal()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_repair_form_itemtype1, parent, false);
                ViewHolderitem_Form_List holder = new ViewHolderitem_Form_List(view);
                view.setOnClickListener(this);
                return holder;

            } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM2.ordinal()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_repair_form_itemtype2, parent, false);
                ViewHolderitem_SINGLE_SELECTION holder = new ViewHolderitem_SINGLE_SELECTION(view);
                view.setOnClickListener(this);
                return holder;

            } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM3.ordinal()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_repair_form_itemtype3, parent, false);
                ViewHolderitem_MULTIPLE_SELECTION holder = new ViewHolderitem_MULTIPLE_SELECTION(view);
                view.setOnClickListener(this);
                return holder;

            } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM4.ordinal()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_repair_form_itemtype4, parent, false);
                ViewHolderitem_SINGLE_TEXTFIELD holder = new ViewHolderitem_SINGLE_TEXTFIELD(view);
                view.setOnClickListener(this);
                return holder;

            } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM5.ordinal()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_repair_form_itemtype5, parent, false);
                ViewHolderitem_MULTIPLE_TEXTFIELD holder = new ViewHolderitem_MULTIPLE_TEXTFIELD(view);
                view.setOnClickListener(this);
                return holder;

            } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM6.ordinal()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_repair_form_itemtype6, parent, false);
                ViewHolderitem_MESSAGESEND holder = new ViewHolderitem_MESSAGESEND(view);
                view.setOnClickListener(this);
                return holder;

            } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM7.ordinal()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_repair_form_itemtype7, parent, false);
                ViewHolderitem_MESSAGEGET holder = new ViewHolderitem_MESSAGEGET(view);
                view.setOnClickListener(this);
                return holder;

            } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM_MESSAGETITLE.ordinal()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_repair_form_itemtype_messagetitle, parent, false);
                ViewHolderitem_MESSAGE_TITLE holder = new ViewHolderitem_MESSAGE_TITLE(view);
                view.setOnClickListener(this);
                return holder;
            } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM_DELETE.ordinal()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_repair_form_itemtype8, parent, false);
                ViewHolderitem_DELETE holder = new ViewHolderitem_DELETE(view);
                view.setOnClickListener(this);
                return holder;
            }
            return null;
        }

        /**
         * Header row: equipment details plus the repair form number field. Its text watcher writes
         * every change back into the form, and its click handler either opens the history screen
         * or forwards number taps to the item listener.
         */
        static class ViewHolderitem_Form_List extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
            TextView tvformNumber;
            /**
             * Static, so the most recently created header holder's EditText is the one that
             * onClick compares against and that binding writes to.
             */
            static EditText tvformNumberValue;
            TextView tvProcessTimeValue;
            TextView tvnameValue;
            TextView tvGroupnameValue;
            TextView tvpreviosProcessCommentValue;
            TextView tvpreviosProcessTimestampValue;
            TextView tvpreviosProcessorValue;
            LinearLayout layoutText;
            LinearLayout lyProcessTime;
            LinearLayout lyname;
            LinearLayout lyGruopname;
            LinearLayout lypreviosProcessComment;
            LinearLayout lypreviosProcessTimestamp;
            LinearLayout lypreviosProcessor;

            public ViewHolderitem_Form_List(View itemView) {
                super(itemView);
                tvGroupnameValue = (TextView) itemView.findViewById(R.id.tvGroupnameValue);
                tvnameValue = (TextView) itemView.findViewById(R.id.tvnameValue);
                tvProcessTimeValue = (TextView) itemView.findViewById(R.id.tvProcessTimeValue);
                tvpreviosProcessorValue = (TextView) itemView.findViewById(R.id.tvpreviosProcessorValue);
                tvpreviosProcessTimestampValue = (TextView) itemView.findViewById(R.id.tvpreviosProcessTimestampValue);
                tvpreviosProcessCommentValue = (TextView) itemView.findViewById(R.id.tvpreviosProcessCommentValue);
                tvformNumber = (TextView) itemView.findViewById(R.id.tvformNumber);
                tvformNumberValue = (EditText) itemView.findViewById(R.id.tvformNumberValue);
                layoutText = (LinearLayout) itemView.findViewById(R.id.layoutText);
                lyGruopname = (LinearLayout) itemView.findViewById(R.id.lyGruopname);
                lyname = (LinearLayout) itemView.findViewById(R.id.lyname);
                lyProcessTime = (LinearLayout) itemView.findViewById(R.id.lyProcessTime);
                lypreviosProcessor = (LinearLayout) itemView.findViewById(R.id.lypreviosProcessor);
                lypreviosProcessTimestamp = (LinearLayout) itemView.findViewById(R.id.lypreviosProcessTimestamp);
                lypreviosProcessComment = (LinearLayout) itemView.findViewById(R.id.lypreviosProcessComment);
                layoutText = (LinearLayout) itemView.findViewById(R.id.layoutText);
                // The number label, the number field and the text block are each wired to this
                // holder's onClick. The text watcher keeps the form's formNumber in step with the
                // field.
                tvformNumber.setOnClickListener(this);
                tvformNumberValue.setOnClickListener(this);
                tvformNumberValue.addTextChangedListener(this);
                layoutText.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The text block opens the history screen unless OVER is "true". The target class
                // comes from FunctionCode2Activity.table under the key CFP_History_Action, and the
                // intent carries eid, the form name, an empty uuid and CREATEMode "false".
                if (v == layoutText) {
                    if (!OVER.equals("true")) {
                        Intent intent = new Intent();
                        intent.setClass(cfpRepairFormAdapter.context, FunctionCode2Activity.table.get("CFP_History_Action"));
                        intent.putExtra("eid", String.valueOf(CFPRepairForm.eid));
                        intent.putExtra("name", cfpRepairFormMainMenus.get(0).data.name);
                        intent.putExtra("uuid", "");
                        intent.putExtra("CREATEMode", "false");

                        cfpRepairFormAdapter.context.startActivity(intent);
                    }
                }
                // Number taps are only forwarded to the item listener; the listener decides
                // whether to open the edit dialog.
                if (v == tvformNumberValue) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v);
                    }
                }
                if (v == tvformNumber) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v);
                    }
                }
            }

            //Textwatch
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                shereDataGet = false;
                if (status.equals("NEW")) {
                    GlobalData.GD.texts = s.toString();
                }
                cfpRepairFormMainMenus.get(0).data.formNumber = s.toString();
            }
        }

        /**
         * Single-choice option row. A tap toggles this option and clears the other options that
         * are not multiple-choice, then refreshes every row.
         */
        class ViewHolderitem_SINGLE_SELECTION extends RecyclerView.ViewHolder implements View.OnClickListener {
            LinearLayout layout1;
            TextView tv1;
            ImageView imStatus;

            public ViewHolderitem_SINGLE_SELECTION(View itemView) {
                super(itemView);
                imStatus = (ImageView) itemView.findViewById(R.id.imStatus);
                tv1 = (TextView) itemView.findViewById(R.id.tv1);
                layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
                layout1.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (v == layout1) {
                    for (int i = 0; i < cfpRepairFormMainMenus.get(0).data.options.size(); i++) {
                        // Tags hold the adapter position, and option rows start at position 1, so
                        // the option index is tag - 1. For example, the row at position 3 is
                        // option 2.
                        if (i == (int) v.getTag() - 1) {
                            cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).isClick = !cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).isClick;
                            // An answer entry is appended on every tap, whether the tap selects or
                            // deselects the option. Only isClick is read when the request is
                            // built.
                            cfpRepairFormMainMenus.get(0).Answer.add(new CFPRepairFormAnwser(cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).process, cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).comment));
                        } else {
                            // single choice: clear every other non-multiple option
                            if (!cfpRepairFormMainMenus.get(0).data.options.get(i).ui.equals("MULTIPLE_SELECTION") && !cfpRepairFormMainMenus.get(0).data.options.get(i).ui.equals("MULTIPLE_TEXTFIELD")) {
                                cfpRepairFormMainMenus.get(0).data.options.get(i).isClick = false;
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Multiple-choice option row. A tap toggles only its own option and leaves other
         * selections untouched; the loop just finds the index at tag - 1.
         */
        class ViewHolderitem_MULTIPLE_SELECTION extends RecyclerView.ViewHolder implements View.OnClickListener {
            LinearLayout layout1;
            TextView tv1;
            ImageView imStatus;

            public ViewHolderitem_MULTIPLE_SELECTION(View itemView) {
                super(itemView);
                imStatus = (ImageView) itemView.findViewById(R.id.imStatus);
                tv1 = (TextView) itemView.findViewById(R.id.tv1);
                layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
                layout1.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (v == layout1) {
                    for (int i = 0; i < cfpRepairFormMainMenus.get(0).data.options.size(); i++) {

                        if (i == (int) v.getTag() - 1) {
                            cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).isClick = !cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).isClick;
                            cfpRepairFormMainMenus.get(0).Answer.add(new CFPRepairFormAnwser(cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).process, cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).comment));
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Single-choice option with a comment box. Tapping behaves like a single selection, and
         * the text typed becomes the option's comment, which create and send include in the posted
         * JSON.
         */
        class ViewHolderitem_SINGLE_TEXTFIELD extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
            LinearLayout layout1;
            TextView tv1;
            ImageView imStatus;
            EditText etOtherSeason4;
            LinearLayout layoutOtherSeason4;

            public ViewHolderitem_SINGLE_TEXTFIELD(View itemView) {
                super(itemView);
                imStatus = (ImageView) itemView.findViewById(R.id.imStatus);
                tv1 = (TextView) itemView.findViewById(R.id.tv1);
                layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
                layoutOtherSeason4 = (LinearLayout) itemView.findViewById(R.id.layoutOtherSeason4);
                etOtherSeason4 = (EditText) itemView.findViewById(R.id.etOtherSeason4);
                etOtherSeason4.addTextChangedListener(this);
                layout1.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (v == layout1) {
                    for (int i = 0; i < cfpRepairFormMainMenus.get(0).data.options.size(); i++) {

                        if (i == (int) v.getTag() - 1) {
                            cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).isClick = !cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).isClick;
                            cfpRepairFormMainMenus.get(0).Answer.add(new CFPRepairFormAnwser(cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).process, cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).comment));
                        } else {
                            // Options shown as multiple-choice rows keep their state; every other
                            // option is deselected. For example, with options [single a, single b,
                            // multiple c] where a and c are on, tapping b leaves b and c on.
                            if (cfpRepairFormMainMenus.get(0).data.options.get(i).ui.equals("MULTIPLE_SELECTION") || cfpRepairFormMainMenus.get(0).data.options.get(i).ui.equals("MULTIPLE_TEXTFIELD")) {

                            } else {
                                cfpRepairFormMainMenus.get(0).data.options.get(i).isClick = false;
                            }
                        }
                    }
                    // Refreshes through the activity's static adapter reference, which is the
                    // adapter that created this holder as long as no newer form has been loaded.
                    CFPRepairForm.cfpRepairFormAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                cfpRepairFormMainMenus.get(0).data.options.get((int) etOtherSeason4.getTag() - 1).comment = s.toString();
            }
        }

        /**
         * Multiple-choice option with a comment box. A tap toggles only its own option; typing
         * sets that option's comment.
         */
        static class ViewHolderitem_MULTIPLE_TEXTFIELD extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
            LinearLayout layout1;
            TextView tv1;
            ImageView imStatus;
            EditText etOtherSeason5;
            LinearLayout layoutOtherSeason5;

            public ViewHolderitem_MULTIPLE_TEXTFIELD(View itemView) {
                super(itemView);
                imStatus = (ImageView) itemView.findViewById(R.id.imStatus);
                tv1 = (TextView) itemView.findViewById(R.id.tv1);
                layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
                layoutOtherSeason5 = (LinearLayout) itemView.findViewById(R.id.layoutOtherSeason5);
                etOtherSeason5 = (EditText) itemView.findViewById(R.id.etOtherSeason5);
                etOtherSeason5.addTextChangedListener(this);
                layout1.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (v == layout1) {
                    for (int i = 0; i < cfpRepairFormMainMenus.get(0).data.options.size(); i++) {

                        if (i == (int) v.getTag() - 1) {
                            cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).isClick = !cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).isClick;
                            cfpRepairFormMainMenus.get(0).Answer.add(new CFPRepairFormAnwser(cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).process, cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).comment));
                        }
                    }
                    CFPRepairForm.cfpRepairFormAdapter.notifyDataSetChanged();
                }
            }

            //Textwatch
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                cfpRepairFormMainMenus.get(0).data.options.get((int) etOtherSeason5.getTag() - 1).comment = s.toString();
            }
        }

        /**
         * Comment input row. Typing fills GlobalData.GD.postcomment, and the send label is
         * forwarded to the item listener, which posts the buffer through SendMessage.
         */
        class ViewHolderitem_MESSAGESEND extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
            LinearLayout layout1;
            TextView sendMessage;
            EditText etInputMessage;

            public ViewHolderitem_MESSAGESEND(View itemView) {
                super(itemView);
                etInputMessage = (EditText) itemView.findViewById(R.id.etInputMessage);
                sendMessage = (TextView) itemView.findViewById(R.id.sendMessage);
                layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
                etInputMessage.addTextChangedListener(this);
                sendMessage.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (v == sendMessage) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v);
                    }
                }
            }

            //Textwatch
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Kept globally so that the text survives rebinding and reaches SendMessage;
                // SendMessage clears the buffer after a successful post.
                GlobalData.GD.postcomment = s.toString();
            }
        }

        /**
         * Read-only comment row. The author name is shown in the view with id tvFactory, and the
         * photo area is always hidden when the row is bound.
         */
        class ViewHolderitem_MESSAGEGET extends RecyclerView.ViewHolder {
            LinearLayout photolayout;
            TextView tvName;
            TextView tvDate;
            TextView tvcomment;

            public ViewHolderitem_MESSAGEGET(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tvFactory);
                tvDate = (TextView) itemView.findViewById(R.id.tvDate);
                tvcomment = (TextView) itemView.findViewById(R.id.tvcomment);
                photolayout = (LinearLayout) itemView.findViewById(R.id.photolayout);
            }

        }

        /**
         * Comment section title; it is hidden while the form's status is NEW.
         */
        class ViewHolderitem_MESSAGE_TITLE extends RecyclerView.ViewHolder {
            TextView tvMessageTitle;

            public ViewHolderitem_MESSAGE_TITLE(View itemView) {
                super(itemView);
                tvMessageTitle = (TextView) itemView.findViewById(R.id.tvMessageTitle);
            }

        }

        /**
         * Delete row. A tap on layoutDelete goes to the item listener, which asks for confirmation
         * before deleting.
         */
        class ViewHolderitem_DELETE extends RecyclerView.ViewHolder implements View.OnClickListener {
            LinearLayout layout1;
            LinearLayout layoutDelete;

            public ViewHolderitem_DELETE(View itemView) {
                super(itemView);
                layoutDelete = (LinearLayout) itemView.findViewById(R.id.layoutDelete);
                layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
                layoutDelete.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (v == layoutDelete) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v);
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            holder.itemView.setTag(position);
            if (holder instanceof CfpRepairFormAdapter.ViewHolderitem_Form_List) {
                CfpRepairFormAdapter.ViewHolderitem_Form_List viewHolderitem_form_list = (CfpRepairFormAdapter.ViewHolderitem_Form_List) holder;
                viewHolderitem_form_list.layoutText.setTag(position);
                viewHolderitem_form_list.tvGroupnameValue.setTag(position);
                viewHolderitem_form_list.tvnameValue.setTag(position);
                viewHolderitem_form_list.tvpreviosProcessCommentValue.setTag(position);
                viewHolderitem_form_list.tvpreviosProcessorValue.setTag(position);
                viewHolderitem_form_list.tvpreviosProcessTimestampValue.setTag(position);
                viewHolderitem_form_list.tvProcessTimeValue.setTag(position);
                viewHolderitem_form_list.tvformNumberValue.setTag(position);
                viewHolderitem_form_list.tvformNumber.setTag(position);
                viewHolderitem_form_list.lyGruopname.setTag(position);
                viewHolderitem_form_list.lyname.setTag(position);
                viewHolderitem_form_list.lypreviosProcessComment.setTag(position);
                viewHolderitem_form_list.lypreviosProcessor.setTag(position);
                viewHolderitem_form_list.lypreviosProcessTimestamp.setTag(position);
                viewHolderitem_form_list.lyProcessTime.setTag(position);

                // In multiple mode the header shows only the equipment names from nameList.
                // Otherwise it shows group, name, process count and the previous processor, time
                // and comment.
                if (MultipleMode.equals("true")) {
                    viewHolderitem_form_list.lyGruopname.setVisibility(View.GONE);
                    viewHolderitem_form_list.lyname.setVisibility(View.VISIBLE);
                    viewHolderitem_form_list.tvnameValue.setText(nameList);
                    viewHolderitem_form_list.lyProcessTime.setVisibility(View.GONE);
                    viewHolderitem_form_list.lypreviosProcessor.setVisibility(View.GONE);
                    viewHolderitem_form_list.lypreviosProcessTimestamp.setVisibility(View.GONE);
                    viewHolderitem_form_list.lypreviosProcessComment.setVisibility(View.GONE);
                } else {
                    viewHolderitem_form_list.lyGruopname.setVisibility(View.VISIBLE);
                    viewHolderitem_form_list.lyname.setVisibility(View.VISIBLE);
                    viewHolderitem_form_list.lyProcessTime.setVisibility(View.VISIBLE);
                    viewHolderitem_form_list.lypreviosProcessor.setVisibility(View.VISIBLE);
                    viewHolderitem_form_list.lypreviosProcessTimestamp.setVisibility(View.VISIBLE);
                    viewHolderitem_form_list.lypreviosProcessComment.setVisibility(View.VISIBLE);
                    viewHolderitem_form_list.tvGroupnameValue.setText(cfpRepairFormMainMenus.get(0).data.groupname);
                    viewHolderitem_form_list.tvnameValue.setText(cfpRepairFormMainMenus.get(0).data.name);
                    viewHolderitem_form_list.tvProcessTimeValue.setText(String.valueOf(cfpRepairFormMainMenus.get(0).data.processTimes));
                    viewHolderitem_form_list.tvpreviosProcessorValue.setText(cfpRepairFormMainMenus.get(0).data.previosProcessor);
                    // previosProcessTimestamp is formatted as epoch milliseconds in the device's
                    // default time zone; 0 is shown as an empty string.
                    if (!(cfpRepairFormMainMenus.get(0).data.previosProcessTimestamp == 0)) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        String time = dateFormat.format(cfpRepairFormMainMenus.get(0).data.previosProcessTimestamp);
                        viewHolderitem_form_list.tvpreviosProcessTimestampValue.setText(time);
                    } else {
                        viewHolderitem_form_list.tvpreviosProcessTimestampValue.setText("");
                    }
                    viewHolderitem_form_list.tvpreviosProcessCommentValue.setText(cfpRepairFormMainMenus.get(0).data.previosProcessComment);
                }

                // Number source: after a SUCCESS edit, the form's own number is shown. Otherwise,
                // if shereDataGet is set, the stored preference is shown. Otherwise, for launch
                // status NEW, the typed GD.texts is shown, and for any other status, the form's
                // number is shown. For example, with status NEW, no edit reply and GD.texts "A12",
                // the field shows "A12".
                if (cfpRepairFormNumber.size() != 0) {
                    if (cfpRepairFormNumber.get(0).result.equals("SUCCESS")) {
                        viewHolderitem_form_list.tvformNumberValue.setText(cfpRepairFormMainMenus.get(0).data.formNumber);
                    } else {
                        if (status.equals("NEW")) {
                            if (shereDataGet) {
                                viewHolderitem_form_list.tvformNumberValue.setText(CFPRepairForm.settings.getString(formNumber, ""));
                            } else {
                                if (!GlobalData.GD.texts.equals("")) {
                                    viewHolderitem_form_list.tvformNumberValue.setText(GlobalData.GD.texts);
                                } else {
                                    viewHolderitem_form_list.tvformNumberValue.setText("");
                                }
                            }
                        } else {
                            if (shereDataGet) {
                                viewHolderitem_form_list.tvformNumberValue.setText(CFPRepairForm.settings.getString(formNumber, ""));
                            } else {
                                if (!cfpRepairFormMainMenus.get(0).data.formNumber.equals("")) {
                                    viewHolderitem_form_list.tvformNumberValue.setText(cfpRepairFormMainMenus.get(0).data.formNumber);
                                } else {
                                    viewHolderitem_form_list.tvformNumberValue.setText("");
                                }
                            }
                        }
                    }
                } else {
                    if (status.equals("NEW")) {
                        if (shereDataGet) {
                            viewHolderitem_form_list.tvformNumberValue.setText(CFPRepairForm.settings.getString(formNumber, ""));
                        } else {
                            if (!GlobalData.GD.texts.equals("")) {
                                viewHolderitem_form_list.tvformNumberValue.setText(GlobalData.GD.texts);
                            } else {
                                viewHolderitem_form_list.tvformNumberValue.setText("");
                            }
                        }
                    } else {
                        if (shereDataGet) {
                            viewHolderitem_form_list.tvformNumberValue.setText(CFPRepairForm.settings.getString(formNumber, ""));
                        } else {
                            if (!cfpRepairFormMainMenus.get(0).data.formNumber.equals("")) {
                                viewHolderitem_form_list.tvformNumberValue.setText(cfpRepairFormMainMenus.get(0).data.formNumber);
                            } else {
                                viewHolderitem_form_list.tvformNumberValue.setText("");
                            }
                        }
                    }
                }

                // In create mode the number is typed in place and the field takes focus. Otherwise
                // the field is not focusable and uses TYPE_NULL, so no keyboard opens, and taps go
                // through onClick to the edit dialog.
                if (CREATEMode.equals("true")) {
                    viewHolderitem_form_list.tvformNumberValue.setFocusableInTouchMode(true);
                    viewHolderitem_form_list.tvformNumberValue.setFocusable(true);
                    viewHolderitem_form_list.tvformNumberValue.requestFocus();
                    viewHolderitem_form_list.tvformNumber.setClickable(false);
                    viewHolderitem_form_list.tvformNumberValue.setClickable(false);

                } else {
                    viewHolderitem_form_list.tvformNumberValue.setFocusable(false);
                    viewHolderitem_form_list.tvformNumberValue.setFocusableInTouchMode(false);
                    viewHolderitem_form_list.tvformNumberValue.setInputType(InputType.TYPE_NULL);
                    viewHolderitem_form_list.tvformNumber.setClickable(true);
                    viewHolderitem_form_list.tvformNumberValue.setClickable(true);
                }
            }
            if (holder instanceof CfpRepairFormAdapter.ViewHolderitem_SINGLE_SELECTION) {
                CfpRepairFormAdapter.ViewHolderitem_SINGLE_SELECTION viewHolderitem_single_selection = (CfpRepairFormAdapter.ViewHolderitem_SINGLE_SELECTION) holder;

                viewHolderitem_single_selection.layout1.setTag(position);
                viewHolderitem_single_selection.tv1.setTag(position);
                viewHolderitem_single_selection.imStatus.setTag(position);
                // Option rows are offset by the header, so position p shows option p - 1. The
                // check icon reflects isClick.
                viewHolderitem_single_selection.tv1.setText(cfpRepairFormMainMenus.get(0).data.options.get(position - 1).reason);
                if (cfpRepairFormMainMenus.get(0).data.options.get(position - 1).isClick) {
                    viewHolderitem_single_selection.imStatus.setImageResource(R.drawable.singlechoice_check);
                } else if (!cfpRepairFormMainMenus.get(0).data.options.get(position - 1).isClick) {
                    viewHolderitem_single_selection.imStatus.setImageResource(R.drawable.singlechoice_no_check);
                }
            }
            if (holder instanceof CfpRepairFormAdapter.ViewHolderitem_MULTIPLE_SELECTION) {
                CfpRepairFormAdapter.ViewHolderitem_MULTIPLE_SELECTION viewHolderitem_multiple_selection = (CfpRepairFormAdapter.ViewHolderitem_MULTIPLE_SELECTION) holder;

                viewHolderitem_multiple_selection.layout1.setTag(position);
                viewHolderitem_multiple_selection.tv1.setTag(position);
                viewHolderitem_multiple_selection.imStatus.setTag(position);
                viewHolderitem_multiple_selection.tv1.setText(cfpRepairFormMainMenus.get(0).data.options.get(position - 1).reason);
                if (cfpRepairFormMainMenus.get(0).data.options.get(position - 1).isClick) {
                    viewHolderitem_multiple_selection.imStatus.setImageResource(R.drawable.mulitchoice_check);
                } else if (!cfpRepairFormMainMenus.get(0).data.options.get(position - 1).isClick) {
                    viewHolderitem_multiple_selection.imStatus.setImageResource(R.drawable.mulitchoice_no_check);
                }
            }
            if (holder instanceof CfpRepairFormAdapter.ViewHolderitem_SINGLE_TEXTFIELD) {
                CfpRepairFormAdapter.ViewHolderitem_SINGLE_TEXTFIELD
                        viewHolderitem_single_textefield = (CfpRepairFormAdapter.ViewHolderitem_SINGLE_TEXTFIELD) holder;

                viewHolderitem_single_textefield.layout1.setTag(position);
                viewHolderitem_single_textefield.tv1.setTag(position);
                viewHolderitem_single_textefield.imStatus.setTag(position);
                viewHolderitem_single_textefield.etOtherSeason4.setTag(position);
                viewHolderitem_single_textefield.layoutOtherSeason4.setTag(position);
                viewHolderitem_single_textefield.tv1.setText(cfpRepairFormMainMenus.get(0).data.options.get(position - 1).reason);
                // The comment box is shown only while the option is selected, but it is filled
                // with the stored comment either way, so deselecting keeps the text.
                if (cfpRepairFormMainMenus.get(0).data.options.get(position - 1).isClick) {
                    viewHolderitem_single_textefield.imStatus.setImageResource(R.drawable.singlechoice_check);
                    viewHolderitem_single_textefield.layoutOtherSeason4.setVisibility(View.VISIBLE);
                    if (!cfpRepairFormMainMenus.get(0).data.options.get(position - 1).comment.equals("")) {
                        viewHolderitem_single_textefield.etOtherSeason4.setText(cfpRepairFormMainMenus.get(0).data.options.get(position - 1).comment);
                    } else {
                        viewHolderitem_single_textefield.etOtherSeason4.setText("");
                    }
                } else if (!cfpRepairFormMainMenus.get(0).data.options.get(position - 1).isClick) {
                    viewHolderitem_single_textefield.imStatus.setImageResource(R.drawable.singlechoice_no_check);
                    viewHolderitem_single_textefield.layoutOtherSeason4.setVisibility(View.GONE);
                    if (!cfpRepairFormMainMenus.get(0).data.options.get(position - 1).comment.equals("")) {
                        viewHolderitem_single_textefield.etOtherSeason4.setText(cfpRepairFormMainMenus.get(0).data.options.get(position - 1).comment);
                    } else {
                        viewHolderitem_single_textefield.etOtherSeason4.setText("");
                    }
                }
            }
            if (holder instanceof CfpRepairFormAdapter.ViewHolderitem_MULTIPLE_TEXTFIELD) {
                CfpRepairFormAdapter.ViewHolderitem_MULTIPLE_TEXTFIELD viewHolderitem_multiple_textfield = (CfpRepairFormAdapter.ViewHolderitem_MULTIPLE_TEXTFIELD) holder;
                viewHolderitem_multiple_textfield.layout1.setTag(position);
                viewHolderitem_multiple_textfield.tv1.setTag(position);
                viewHolderitem_multiple_textfield.imStatus.setTag(position);
                viewHolderitem_multiple_textfield.etOtherSeason5.setTag(position);
                viewHolderitem_multiple_textfield.layoutOtherSeason5.setTag(position);

                viewHolderitem_multiple_textfield.tv1.setText(cfpRepairFormMainMenus.get(0).data.options.get(position - 1).reason);
                if (cfpRepairFormMainMenus.get(0).data.options.get(position - 1).isClick) {

                    viewHolderitem_multiple_textfield.imStatus.setImageResource(R.drawable.mulitchoice_check);
                    viewHolderitem_multiple_textfield.layoutOtherSeason5.setVisibility(View.VISIBLE);
                    if (!cfpRepairFormMainMenus.get(0).data.options.get(position - 1).comment.equals("")) {
                        viewHolderitem_multiple_textfield.etOtherSeason5.setText(cfpRepairFormMainMenus.get(0).data.options.get(position - 1).comment);
                    } else {
                        viewHolderitem_multiple_textfield.etOtherSeason5.setText("");
                    }
                } else if (!cfpRepairFormMainMenus.get(0).data.options.get(position - 1).isClick) {

                    viewHolderitem_multiple_textfield.imStatus.setImageResource(R.drawable.mulitchoice_no_check);
                    viewHolderitem_multiple_textfield.layoutOtherSeason5.setVisibility(View.GONE);
                    if (!cfpRepairFormMainMenus.get(0).data.options.get(position - 1).comment.equals("")) {
                        viewHolderitem_multiple_textfield.etOtherSeason5.setText(cfpRepairFormMainMenus.get(0).data.options.get(position - 1).comment);
                    } else {
                        viewHolderitem_multiple_textfield.etOtherSeason5.setText("");
                    }
                }
            }
            if (holder instanceof CfpRepairFormAdapter.ViewHolderitem_MESSAGE_TITLE) {
                CfpRepairFormAdapter.ViewHolderitem_MESSAGE_TITLE viewHolderitem_message_title = (CfpRepairFormAdapter.ViewHolderitem_MESSAGE_TITLE) holder;
                viewHolderitem_message_title.tvMessageTitle.setTag(position);
                // The comment title is hidden for forms whose status is NEW.
                if (cfpRepairFormMainMenus.get(0).data.status.equals("NEW")) {
                    viewHolderitem_message_title.tvMessageTitle.setVisibility(View.GONE);
                } else {
                    viewHolderitem_message_title.tvMessageTitle.setVisibility(View.VISIBLE);
                }
            }

            if (holder instanceof CfpRepairFormAdapter.ViewHolderitem_MESSAGESEND) {
                CfpRepairFormAdapter.ViewHolderitem_MESSAGESEND viewHolderitem_messagesend = (CfpRepairFormAdapter.ViewHolderitem_MESSAGESEND) holder;
                viewHolderitem_messagesend.etInputMessage.setTag(position);
                viewHolderitem_messagesend.sendMessage.setTag(position);
                viewHolderitem_messagesend.layout1.setTag(position);
                // Restores the unsent comment from the global buffer. The input row is hidden
                // entirely for NEW forms.
                viewHolderitem_messagesend.etInputMessage.setText(GlobalData.GD.postcomment);
                if (cfpRepairFormMainMenus.get(0).data.status.equals("NEW")) {
                    viewHolderitem_messagesend.layout1.setVisibility(View.GONE);
                } else {
                    viewHolderitem_messagesend.layout1.setVisibility(View.VISIBLE);
                }
            }
            if (holder instanceof CfpRepairFormAdapter.ViewHolderitem_MESSAGEGET) {
                CfpRepairFormAdapter.ViewHolderitem_MESSAGEGET viewHolderitem_messageget = (CfpRepairFormAdapter.ViewHolderitem_MESSAGEGET) holder;
                viewHolderitem_messageget.photolayout.setTag(position);
                viewHolderitem_messageget.tvcomment.setTag(position);
                viewHolderitem_messageget.tvName.setTag(position);
                viewHolderitem_messageget.tvDate.setTag(position);
                viewHolderitem_messageget.photolayout.setVisibility(View.GONE);
                // Comment rows begin after the header, the n options and the title, so comment
                // index = position - (2 + n). For example, with 3 options, position 5 shows
                // comment 0.
                viewHolderitem_messageget.tvcomment.setText(cfpRepairFormMainMenus.get(0).data.comments.get(position - (2 + cfpRepairFormMainMenus.get(0).data.options.size())).comment);
                viewHolderitem_messageget.tvName.setText(cfpRepairFormMainMenus.get(0).data.comments.get(position - (2 + cfpRepairFormMainMenus.get(0).data.options.size())).name);
                // createTime is in epoch milliseconds and is shown as month/day and time in the
                // device's default time zone.
                long time = cfpRepairFormMainMenus.get(0).data.comments.get(position - (2 + cfpRepairFormMainMenus.get(0).data.options.size())).createTime;
                Timestamp timestamp = new Timestamp(time);
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm:ss");
                String strTime = dateFormat.format(timestamp);
                viewHolderitem_messageget.tvDate.setText(strTime);
            }
            if (holder instanceof CfpRepairFormAdapter.ViewHolderitem_DELETE) {
                CfpRepairFormAdapter.ViewHolderitem_DELETE viewHolderitem_delete = (CfpRepairFormAdapter.ViewHolderitem_DELETE) holder;
                viewHolderitem_delete.layoutDelete.setTag(position);
                viewHolderitem_delete.layout1.setTag(position);
                // The delete row is visible only when the screen was not opened from a
                // notification and the form grants delete permission; every other case hides it.
                if (!NotificationPutIn.equals("true") && cfpRepairFormMainMenus.get(0).data.hasDeletePermission) {
                    viewHolderitem_delete.layoutDelete.setVisibility(View.VISIBLE);
                } else if (NotificationPutIn.equals("true") && cfpRepairFormMainMenus.get(0).data.hasDeletePermission) {
                    viewHolderitem_delete.layoutDelete.setVisibility(View.GONE);
                } else {
                    viewHolderitem_delete.layoutDelete.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (cfpRepairFormMainMenus.size() == 0) {
                return 0;
            } else {
                return getSize();
            }
        }

        public int getSize() {
            // One header, the options, a comment title, the comments, the input row and the delete
            // row. For example, 3 options and 2 comments give 4 + 3 + 2 = 9 rows.
            return 4 + cfpRepairFormMainMenus.get(0).data.options.size() + cfpRepairFormMainMenus.get(0).data.comments.size();
        }

        @Override
        public int getItemViewType(int position) {
            return getItemType(position);
        }

        /**
         * Maps a position to a view type. With n options and c comments: 0 is the header, 1..n are
         * options by their ui string, n+1 is the title, n+2..n+1+c are comments, n+2+c is the
         * input and n+3+c is delete. For example, with n=3 and c=2, position 7 is the input.
         */
        public int getItemType(int position) {
            int type = 0;
            if (position == 0) {
                type = Item_TYPE.ITEM_TYPE_ITEM1.ordinal();
            } else if (position > 0 && position < 1 + cfpRepairFormMainMenus.get(0).data.options.size()) {
                if (cfpRepairFormMainMenus.get(0).data.options.get(position - 1).ui.equals("SINGLE_SELECTION")) {
                    type = Item_TYPE.ITEM_TYPE_ITEM2.ordinal();
                } else if (cfpRepairFormMainMenus.get(0).data.options.get(position - 1).ui.equals("MULTIPLE_SELECTION")) {
                    type = Item_TYPE.ITEM_TYPE_ITEM3.ordinal();
                } else if (cfpRepairFormMainMenus.get(0).data.options.get(position - 1).ui.equals("SINGLE_TEXTFIELD")) {
                    type = Item_TYPE.ITEM_TYPE_ITEM4.ordinal();
                } else if (cfpRepairFormMainMenus.get(0).data.options.get(position - 1).ui.equals("MULTIPLE_TEXTFIELD")) {
                    type = Item_TYPE.ITEM_TYPE_ITEM5.ordinal();
                }
            } else if (position == (1 + cfpRepairFormMainMenus.get(0).data.options.size())) {
                type = Item_TYPE.ITEM_TYPE_ITEM_MESSAGETITLE.ordinal();
            } else if (position == (2 + cfpRepairFormMainMenus.get(0).data.options.size() + cfpRepairFormMainMenus.get(0).data.comments.size())) {
                type = Item_TYPE.ITEM_TYPE_ITEM6.ordinal();
            } else if (position > (1 + cfpRepairFormMainMenus.get(0).data.options.size()) && position < (2 + cfpRepairFormMainMenus.get(0).data.options.size() + cfpRepairFormMainMenus.get(0).data.comments.size())) {
                type = Item_TYPE.ITEM_TYPE_ITEM7.ordinal();
            } else if (position == (3 + cfpRepairFormMainMenus.get(0).data.options.size() + cfpRepairFormMainMenus.get(0).data.comments.size())) {
                type = Item_TYPE.ITEM_TYPE_ITEM_DELETE.ordinal();
            }
            return type;

        }

        /**
         * Writes the static field, so the listener applies to every adapter instance and to the
         * holders that read it directly.
         */
        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v);
            }
        }

        /**
         * Single callback for all row taps; the receiver tells them apart by view.getId().
         */
        public interface OnRecyclerViewItemClickListener {
            void onItemClick(View view);
        }

    }
}
