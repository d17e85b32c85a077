/*
 * Lists IoT devices grouped by instrument in an expandable list, and holds a switch for sending
 * notifications to a group. onCreate reads the mode and titleName extras and posts for the device
 * list. It also fetches the current group setting separately. The device response is appended to
 * LIMS_IOTDeviceMainMenu and shown through LimsIOTSearchExAdapter. Tapping a device opens the
 * component list activity with the mode, instrument number, equipment and device. The switch takes
 * its state from getNotificationToFPCIM, and only after that does it post changes through
 * setNotificationToFPCIM.
 */
package tw.com.solroro.factorycloud.LIMS;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsIOTSearchExAdapter;
import tw.com.solroro.factorycloud.LIMS.Model.IOTDeviceMainMenu;
import tw.com.solroro.factorycloud.LIMS.Model.IOTNotificationToFPCIM;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

//IoT監控：各設備的裝置
public class IOTSearch extends CommonActivity {
    Context context;
    Intent intent;
    Toolbar LimsIOTSearchToolbar;
    ExpandableListView EXPANListView;
    TextView toolbar_title, textSendToGroup;
    Switch GroupSwitch;
    /**
     * Holds the parsed device responses; onCreate makes one request, so the click handler always
     * reads entry 0.
     */
    public ArrayList<IOTDeviceMainMenu> LIMS_IOTDeviceMainMenu = new ArrayList<>();
    /**
     * Taken from the launching intent and forwarded unchanged to the adapter and to the next
     * activity.
     */
    public String mode = "";
    public String titleName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lims_activity_iot_search);
        context = this;
        intent = getIntent();
        mode = intent.getStringExtra("mode");
        titleName = intent.getStringExtra("titleName");
        CreateProgressBar(context);
        ShowProgressBar(context);

        EXPANListView = findViewById(R.id.EXPANListView);
        // groupPosition indexes data of the first response and childPosition indexes that group's
        // DEVICES. The positions only match if the adapter lays out groups and children in the
        // response's order.
        EXPANListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent();
                intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_IOT_ComponenetList"));
                intent.putExtra("mode", mode);
                intent.putExtra("INSTRU_NO", LIMS_IOTDeviceMainMenu.get(0).data.get(groupPosition).INSTRU_NO);
                intent.putExtra("EQP", LIMS_IOTDeviceMainMenu.get(0).data.get(groupPosition).EQP);
                intent.putExtra("DEVICE", LIMS_IOTDeviceMainMenu.get(0).data.get(groupPosition).DEVICES.get(childPosition).DEVICE);
                context.startActivity(intent);
                // Returning true marks the click as handled.
                return true;
            }
        });

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(titleName);
        textSendToGroup = findViewById(R.id.textSendToGroup);
        textSendToGroup.setText(R.string.lims_instrument_sendtogroup);
        LimsIOTSearchToolbar = findViewById(R.id.LimsIOTSearchToolbar);
        LimsIOTSearchToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(LimsIOTSearchToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        GroupSwitch = findViewById(R.id.GroupSwitch);

        // Sends no parameters; the progress bar shown above is hidden on success or on connection
        // failure.
        API.post(API.LIMS.IOTDeviceList, new String[]{}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
                final IOTDeviceMainMenu l = new Gson().fromJson(response, IOTDeviceMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread; a new adapter is set over the whole list with the
                        // current mode.
                        LIMS_IOTDeviceMainMenu.add(l);
                        EXPANListView.setAdapter(new LimsIOTSearchExAdapter(context, LIMS_IOTDeviceMainMenu, mode));
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void processException(String filename, Object e) {
                processExceptionMain(filename, e);
            }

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
        });
        // Started right after the device request without waiting for its reply, so the two
        // requests proceed independently.
        getNotificationToFPCIM();
    }

    //發送至群組：先取得目前設定，再由使用者切換
    public void getNotificationToFPCIM() {
        API.post(API.LIMS.getIOTNotificationToFPCIM, new String[]{}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
                final IOTNotificationToFPCIM l = new Gson().fromJson(response, IOTNotificationToFPCIM.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The checked state is set before the listener is attached, so loading the
                        // stored value does not post it back. If this fetch fails, no listener is
                        // ever attached, and toggling the switch sends nothing.
                        GroupSwitch.setChecked(l.data.IS_NOTIFY);
                        GroupSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                setNotificationToFPCIM(isChecked);
                            }
                        });
                    }
                });
            }

            @Override
            public void processException(String filename, Object e) {
                processExceptionMain(filename, e);
            }

            @Override
            public void failure() {
                // A failed fetch is only logged; the switch keeps the state the layout gave it.
                print("API Call fail");
            }
        });
    }

    public void setNotificationToFPCIM(boolean isChecked) {
        // Posts IS_NOTIFY as the string "true" or "false"; a successful response is only logged.
        API.post(API.LIMS.setIOTNotificationToFPCIM, new String[]{JSONKey.IS_NOTIFY, String.valueOf(isChecked)}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
            }

            @Override
            public void processException(String filename, Object e) {
                processExceptionMain(filename, e);
            }

            @Override
            public void failure() {
                // A connection failure shows a toast but leaves the switch where the user put it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                    }
                });
                print("API Call fail");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the activity, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
