/*
 * Shows sample-notification settings by plant and its units, in a RecyclerView and an expandable
 * list fed from the same LIMS_SampleNotification_menuList. The mode extra, "ML" or "JW", picks the
 * endpoint for every request. onCreate wires the views and fetches the group-notification switch
 * state once. Each onResume refetches the plant units and refills the list in place. It builds
 * both adapters on the first response and only notifies them afterwards, then restores the
 * RecyclerView scroll position from GlobalData. Tapping a unit opens the per-unit sample screen
 * with its group id, unit code and Chinese name.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsNotificationPlaintUnitExAdapter;
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsNotificationPlantUnitAdapter;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSampleNotificationPlantUnitMainMenu;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSampleNotificationPlantUnitPLANTUNITS;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSsetSampleNotificationToFPCIM;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

//樣品通知設定：廠處與其單位
public class NotificationPlantUnit extends CommonActivity {
    Context context;
    Intent intent;
    Toolbar LimsNotificationPlantUnitToolbar;
    RecyclerView recyclerView;
    ExpandableListView EXPANListView;
    TextView toolbar_title, textSendToGroup;
    Switch GroupSwitch;
    LimsNotificationPlantUnitAdapter limsNotificationPlantUnitAdapter;
    LimsNotificationPlaintUnitExAdapter adapter;
    /**
     * Public and static, so it is shared across instances; each onCreate replaces it.
     */
    public static LinearLayoutManager linearLayoutManager;
    public ArrayList<LIMSSampleNotificationPlantUnitMainMenu> LIMS_SampleNotification_menuList = new ArrayList<>();
    /**
     * Threshold on the number of plant groups. With this many or fewer, every unit starts visible
     * and open; with more, every unit starts hidden and closed.
     */
    public int size = 2;//判斷與控制更多與摺疊選單是否顯示
    public String mode = "";
    public String titleName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lims_activity_notification_plant_unit);
        context = this;
        intent = getIntent();
        // Must not be null, because every endpoint choice calls equals on it.
        mode = intent.getStringExtra("mode");
        titleName = intent.getStringExtra("titleName");
        CreateProgressBar(context);
        ShowProgressBar(context);

        EXPANListView = findViewById(R.id.EXPANListView);
        EXPANListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition indexes data of the single stored response, and childPosition
                // indexes that group's PLANT_UNITS.
                LIMSSampleNotificationPlantUnitPLANTUNITS unit = LIMS_SampleNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition);
                Intent intent = new Intent();
                intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_REALTIME_NOTIFICATION_plantUnit_Sample"));
                intent.putExtra("mode", mode);
                // The unit's GROUP_ID is sent under the key "plant", next to the unit code and its
                // Chinese name.
                intent.putExtra("plant", unit.GROUP_ID);
                intent.putExtra("plantUnit", unit.PLANT_UNIT);
                intent.putExtra("CHINESE_UNIT_NAME", unit.CHINESE_UNIT_NAME);
                context.startActivity(intent);
                return true;
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(titleName);
        textSendToGroup = findViewById(R.id.textSendToGroup);
        textSendToGroup.setText(R.string.lims_instrument_sendtogroup);
        LimsNotificationPlantUnitToolbar = findViewById(R.id.LimsNotificationPlantUnitToolbar);
        LimsNotificationPlantUnitToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(LimsNotificationPlantUnitToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        GroupSwitch = findViewById(R.id.GroupSwitch);
        // Fetched only here, not on resume, so the switch keeps its state while the user returns
        // from the unit screens.
        getNotificationToFPCIM();
    }

    //回到此頁時重新取得，更新各單位的通知設定數
    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every return to this screen before the refetch. The unit-level position used
        // after the refresh is read here but not reset.
        GlobalData.GD.ScrollNotificationPlantUnitSamplePosition = 0;
        // "ML" and "JW" each map to their own endpoint; any other mode passes an empty string as
        // the endpoint.
        API.post(mode.equals("ML") ? API.LIMS.ML_LIMS_notificationUserPlantUnit : mode.equals("JW") ? API.LIMS.JW_LIMS_notificationUserPlantUnit : "", new String[]{}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
                final LIMSSampleNotificationPlantUnitMainMenu l = new Gson().fromJson(response, LIMSSampleNotificationPlantUnitMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < l.data.size(); i++) {
                            for (int j = 0; j < l.data.get(i).PLANT_UNITS.size(); j++) {
                                // The visibility rule depends only on the group count. For
                                // example, a response with 2 plants sets visible and open to true
                                // on every unit, and one with 3 plants sets both to false on every
                                // unit.
                                l.data.get(i).PLANT_UNITS.get(j).visible = l.data.size() <= size;
                                l.data.get(i).PLANT_UNITS.get(j).open = l.data.size() <= size;
                            }
                        }
                        // Cleared and refilled rather than replaced, so the same list object given
                        // to both adapters on the first response now holds the new data.
                        LIMS_SampleNotification_menuList.clear();
                        LIMS_SampleNotification_menuList.add(l);
                        // Only adapter is checked, but both adapters are created together here, so
                        // limsNotificationPlantUnitAdapter is non-null whenever adapter is.
                        if (adapter == null) {
                            limsNotificationPlantUnitAdapter = new LimsNotificationPlantUnitAdapter(context, LIMS_SampleNotification_menuList);
                            recyclerView.setAdapter(limsNotificationPlantUnitAdapter);
                            adapter = new LimsNotificationPlaintUnitExAdapter(context, LIMS_SampleNotification_menuList, mode);
                            EXPANListView.setAdapter(adapter);
                        } else {
                            limsNotificationPlantUnitAdapter.notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                        }
                        // Runs after both adapters are set or notified, so the saved position
                        // applies to the refreshed rows.
                        recyclerView.scrollToPosition(GlobalData.GD.ScrollNotificationPlantUnitPosition);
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
                        // On failure both lists keep what they last showed, and the progress bar
                        // is hidden.
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }
        });
    }

    //發送至群組：先取得目前設定，再由使用者切換
    public void getNotificationToFPCIM() {
        API.post(mode.equals("ML") ? API.LIMS.ML_LIMS_getSampleNotificationToFPCIM : mode.equals("JW") ? API.LIMS.JW_LIMS_getSampleNotificationToFPCIM : "", new String[]{}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
                final LIMSsetSampleNotificationToFPCIM l = new Gson().fromJson(response, LIMSsetSampleNotificationToFPCIM.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The checked state is set before the listener is attached, so loading the
                        // stored value does not post it back. If this fetch fails, no listener is
                        // attached, and toggling sends nothing.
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
                print("API Call fail");
            }
        });
    }

    public void setNotificationToFPCIM(boolean isChecked) {
        // Uses the same mode-to-endpoint choice as the other requests and posts IS_NOTIFY as
        // "true" or "false"; a successful response is only logged.
        API.post(mode.equals("ML") ? API.LIMS.ML_LIMS_setSampleNotificationToFPCIM : mode.equals("JW") ? API.LIMS.JW_LIMS_setSampleNotificationToFPCIM : "", new String[]{JSONKey.IS_NOTIFY, String.valueOf(isChecked)}, new ResponseCallback() {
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A connection failure shows a toast but leaves the switch where the user
                        // put it.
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
