/*
 * Lists push notifications from the server, opens the screen that matches a message's type on tap,
 * and deletes a message on long press after confirmation. onCreate clears the static badge and
 * wires the adapter to messageMenu. When launched from a notification with pendingIntent set to
 * "yes", it opens that message's screen at once, before loading the list. openMessage maps a type
 * string to a target activity, a mode and extra parameters. getNotification refills messageMenu in
 * place, and deleteNotification calls it again after a successful delete.
 */
package tw.com.solroro.factorycloud;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import tw.com.solroro.factorycloud.Adapter.NotificationMessageAdapter;
import tw.com.solroro.factorycloud.CLOUD.CloudShiftRecord;
import tw.com.solroro.factorycloud.GCM.MyGcmListenerService;
import tw.com.solroro.factorycloud.Model.NotificationMessageMenu;
import tw.com.solroro.factorycloud.Model.NotificationMessageMenudetail;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.MessageTitle;
import tw.com.solroro.factorycloud.Util.ResponseCallback;
import tw.com.solroro.factorycloud.Util.Util;

//訊息通知：列出推播訊息，點選開啟該類型的畫面，長按刪除
public class NotificationMessage extends CommonActivity {
    Context context;
    Intent intent;
    Toolbar NotificationMessageToolbar;
    TextView toolbar_title;
    RecyclerView recyclerView;
    NotificationMessageAdapter notificationMessageAdapter;
    /**
     * Holds at most one element, the whole parsed response; the adapter keeps this same instance,
     * so it is refilled in place rather than replaced.
     */
    public ArrayList<NotificationMessageMenu> messageMenu = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_message);
        context = this;
        CreateProgressBar(this);
        intent = getIntent();
        // Clears the static badge value kept by MyGcmListenerService once the message list is
        // opened.
        MyGcmListenerService.badge = "";
        //title 工具列
        NotificationMessageToolbar = (Toolbar) findViewById(R.id.NotificationMessageToolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("訊息通知");
        NotificationMessageToolbar.setBackgroundColor(Color.parseColor("#FFEFEFEF"));
        setSupportActionBar(NotificationMessageToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        notificationMessageAdapter = new NotificationMessageAdapter(context, messageMenu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row's tag carries its index into the data list of the single menu entry.
                NotificationMessageMenudetail detail = messageMenu.get(0).data.get((int) v.getTag());
                // Taps from the list pass empty strings for the four CFP values, so openMessage
                // applies its defaults.
                openMessage(detail.type, detail.jsondata, "", "", "", "");
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final NotificationMessageMenudetail detail = messageMenu.get(0).data.get((int) v.getTag());
                // Deletion runs only after the confirmation dialog is accepted.
                Util.tipMessageAndConfirm(context, "確定刪除此訊息？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteNotification(detail.nid);
                    }
                });
                // Returning true consumes the long press, so a normal click does not also fire.
                return true;
            }
        });
        recyclerView.setAdapter(notificationMessageAdapter);

        //推播開啟：直接前往該推播的畫面
        if ("yes".equals(intent.getStringExtra("pendingIntent"))) {
            // The target screen opens right away, while getNotification still loads the list so it
            // is ready on return.
            openMessage(extra("type"), extra("JsonData"), extra("COMPLETEDMode"), extra("CREATEMode"), extra("MessageTitleName"), extra("NotificationPutIn"));
        }
        getNotification();
    }

    private String extra(String name) {
        // Missing extras become "" so that openMessage's empty-string defaults apply instead of
        // null.
        return intent.getStringExtra(name) == null ? "" : intent.getStringExtra(name);
    }

    //依訊息類型開啟畫面
    public void openMessage(String type, String jsondata, String COMPLETEDMode, String CREATEMode, String MessageTitleName, String NotificationPutIn) {
        // The mode comes from the type: "JW_LIMS_SQC_ALARM" gives "JW", "ML_AE_SPC_ALARM" gives
        // "AE", "LIMS_IOT_ALERT" gives "IOT", and any other type, such as "LIMS_SQC_ALARM", gives
        // "ML".
        String mode = type.startsWith("JW_") ? "JW" : type.equals("ML_AE_SPC_ALARM") ? "AE" : type.equals("LIMS_IOT_ALERT") ? "IOT" : "ML";
        Intent open = new Intent();
        open.putExtra("JsonData", jsondata);
        open.putExtra("mode", mode);
        // Types without an entry in MessageTitle.table get an empty title.
        open.putExtra("titleName", MessageTitle.table.get(type) == null ? "" : MessageTitle.table.get(type));
        switch (type) {
            case "SAMPLE_TEST_OUT_OF_RANGE":
            case "SAMPLE_INSPECTION_COMPLETED":
            case "JW_LIMS_SAMPLE_TEST_OUT_OF_RANGE":
            case "JW_LIMS_SAMPLE_INSPECTION_COMPLETED":
                open.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_NotificationSampleResult"));
                break;
            case "LIMS_SQC_ALARM":
            case "JW_LIMS_SQC_ALARM":
                open.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQC_NOTIFICATION_ComponentChart"));
                break;
            case "ML_AE_SPC_ALARM":
                open.setClass(context, FunctionCode2Activity.table.get("ML_AE_SQC_NOTIFICATION_ComponentChart"));
                break;
            case "LIMS_INSTRUMENT_VALUE_OUT_OF_RANGE":
            case "JW_LIMS_INSTRUMENT_VALUE_OUT_OF_RANGE":
                open.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_Instrument"));
                break;
            case "LIMS_IOT_ALERT":
                //物聯網：JsonData的欄位(PLANT, PLANT_UNIT, samplingPoint...)即畫面參數
                try {
                    JSONObject jsonObject = new JSONObject(jsondata);
                    // Every top-level key is copied as a string extra, and optString turns numbers
                    // and booleans into their text.
                    for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        open.putExtra(key, jsonObject.optString(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                open.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_IOT_ComponenetList"));
                break;
            case "CFP_EQUIPMENT_ACTION":
            case "CFP_POST_COMMENT":
                // Empty values fall back to defaults (COMPLETEDMode "true", CREATEMode "false",
                // MessageTitleName "true"), while values taken from the notification intent pass
                // through unchanged.
                open.putExtra("COMPLETEDMode", COMPLETEDMode.equals("") ? "true" : COMPLETEDMode);
                open.putExtra("CREATEMode", CREATEMode.equals("") ? "false" : CREATEMode);
                open.putExtra("MessageTitleName", MessageTitleName.equals("") ? "true" : MessageTitleName);
                if (type.equals("CFP_EQUIPMENT_ACTION")) {
                    // NotificationPutIn is sent only for equipment actions, not for post comments.
                    open.putExtra("NotificationPutIn", NotificationPutIn.equals("") ? "true" : NotificationPutIn);
                }
                open.setClass(context, FunctionCode2Activity.table.get("CFP_REPAIR_FORM"));
                break;
            case "CFP_SHUTDOWN_FORM":
            case "CFP_SHUTDOWN_DELETE_FORM":
            case "CFP_SHUTDOWN_FORM_ERROR":
            case "CFP_SHUTDOWN_POST_COMMENT":
            case "CFP_UNDONE_SHUTDOWN_FORM":
                open.putExtra("MessageTitleName", "true");
                // Both flags are text; for example CFP_SHUTDOWN_POST_COMMENT sends isPostComment
                // "true" and isTodayShutdownForm "false".
                open.putExtra("isPostComment", type.equals("CFP_SHUTDOWN_POST_COMMENT") ? "true" : "false");
                open.putExtra("isTodayShutdownForm", type.equals("CFP_UNDONE_SHUTDOWN_FORM") ? "true" : "false");
                open.setClass(context, FunctionCode2Activity.table.get("CFP_SHUTDOWN_WORK"));
                break;
            case "CFP_MAINTAIN_FORM":
                try {
                    // This replaces the mode set above: isTest true gives "TEST", false or missing
                    // gives "FORMAL", and JSON that cannot be parsed also gives "FORMAL".
                    open.putExtra("mode", new JSONObject(jsondata).optBoolean("isTest") ? "TEST" : "FORMAL");
                } catch (JSONException e) {
                    open.putExtra("mode", "FORMAL");
                }
                open.setClass(context, FunctionCode2Activity.table.get("CFP_REGULAR_MAINTENANCE"));
                break;
            case "HYDUTY_OFF_DUTY_EMPLOYEE":
                open.setClass(context, FunctionCode2Activity.table.get("ML_HYDUTY_DutyList"));
                break;
            case "WEB_LINK":
                open.setClass(context, CloudShiftRecord.class);
                break;
            default:
                // Unknown types show a prompt and return without starting any screen.
                Toast.makeText(context, R.string.prompt_update_to_open_function, Toast.LENGTH_SHORT).show();
                return;
        }
        startActivity(open);
    }

    private void getNotification() {
        ShowProgressBar(context);
        API.post(API.notification, new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String errorMessage, Object response) {
                processExceptionMain(errorMessage, response);
            }

            @Override
            public void response(String data) {
                print(data);
                final NotificationMessageMenu menu = new Gson().fromJson(data, NotificationMessageMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                        // The list is cleared before data is checked, so a response with null data
                        // leaves an empty list rather than the previous messages.
                        messageMenu.clear();
                        if (menu.data != null) {
                            messageMenu.add(menu);
                        }
                        // This works because the adapter holds messageMenu itself.
                        notificationMessageAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void deleteNotification(int nid) {
        ShowProgressBar(context);
        API.post(API.deleteNotification, new String[]{JSONKey.nid, String.valueOf(nid)}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String errorMessage, Object response) {
                processExceptionMain(errorMessage, response);
            }

            @Override
            public void response(String data) {
                print(data);
                // After a delete the list is reloaded from the server rather than the row being
                // removed locally; getNotification shows the progress bar again and hides it when
                // done.
                getNotification();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
