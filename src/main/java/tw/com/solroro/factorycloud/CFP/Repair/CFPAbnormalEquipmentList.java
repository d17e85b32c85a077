/*
 * Lists pending repair reports grouped by status in an expandable list, reloading from the server
 * each time the screen resumes, so returning from a report shows fresh data. The reply is parsed
 * with Gson and kept as a one-element list; its data holds the groups, and each group holds its
 * items. Tapping a child opens the activity registered under the CFP_REPAIR_FORM code and passes
 * the item's fields and mode flags as string extras. Both adapters are static, so they outlive any
 * one instance of the screen, and the reuse test in onResume accounts for that.
 */
package tw.com.solroro.factorycloud.CFP.Repair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpAbnormalEquipmentListAdapter;
import tw.com.solroro.factorycloud.CFP.Adapter.CfpAbnormalEquipmentListExAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPAbnormalEquipmentListMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPAbnormalEquipmentListMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPAbnormalEquipmentListMenuitem;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

//異常設備：依狀態分組列出待處理的報修
public class CFPAbnormalEquipmentList extends CommonActivity {
    /**
     * Rebuilt together with the expandable adapter on every full rebuild.
     */
    public static CfpAbnormalEquipmentListAdapter cfpAbnormalEquipmentListAdapter;
    /**
     * Static, so it is shared by every instance of this screen and kept after an instance
     * finishes; onResume compares its list reference with this instance's list to decide whether
     * it can be reused.
     */
    public static CfpAbnormalEquipmentListExAdapter adapter;
    public ArrayList<CFPAbnormalEquipmentListMainMenu> cfpAbnormalEquipmentListMainMenus = new ArrayList<CFPAbnormalEquipmentListMainMenu>();
    Context context;
    Toolbar CfpAbnormalEquipmentListToolbar;
    TextView toolbar_title;
    ExpandableListView EXPANListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfp_activity_shutdownform_list);
        context = this;
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // Falls back to the default title when the caller gives no titleName extra.
        toolbar_title.setText(getIntent().getStringExtra("titleName") == null ? "異常設備" : getIntent().getStringExtra("titleName"));
        findViewById(R.id.KeyWordInputLayout).setVisibility(View.GONE);
        findViewById(R.id.QRCodeScannerLayout).setVisibility(View.GONE);
        CfpAbnormalEquipmentListToolbar = (Toolbar) findViewById(R.id.CfpAbnormalEquipmentListToolbar);
        CfpAbnormalEquipmentListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(CfpAbnormalEquipmentListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        EXPANListView = (ExpandableListView) findViewById(R.id.EXPANListView);
        EXPANListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The positions come straight from the expandable list; they index the groups of
                // element 0, then that group's items.
                CFPAbnormalEquipmentListMenu group = cfpAbnormalEquipmentListMainMenus.get(0).data.get(groupPosition);
                CFPAbnormalEquipmentListMenuitem item = group.list.get(childPosition);
                Intent intent = new Intent();
                intent.setClass(context, FunctionCode2Activity.table.get("CFP_REPAIR_FORM"));
                // Numeric fields are sent as decimal strings, so eid 12 becomes "12", and the
                // receiving screen must parse them back.
                intent.putExtra("eid", String.valueOf(item.eid));
                intent.putExtra("acid", String.valueOf(item.acid));
                intent.putExtra("createTime", String.valueOf(item.createTime));
                intent.putExtra("comment", item.comment);
                intent.putExtra("status", item.status);
                intent.putExtra("equipmentName", item.equipmentName);
                intent.putExtra("processorName", item.processorName);
                intent.putExtra("AbnormalStart", "true");
                // COMPLETEDMode is "true" only for a group whose status is COMPLETED; this list
                // never opens the form in create mode.
                intent.putExtra("COMPLETEDMode", group.status.equals("COMPLETED") ? "true" : "false");
                intent.putExtra("CREATEMode", "false");
                intent.putExtra("statusName", group.statusName);
                startActivity(intent);
                // Returning true marks the click as handled.
                return true;
            }
        });
        CreateProgressBar(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShowProgressBar(context);
        // Posted with no fields, and it runs on every resume, including the first one after
        // onCreate.
        API.post(API.CFP.abnormalEquipment, new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void processException(String tag, Object object) {
                processExceptionMain(tag, object);
            }

            @Override
            public void response(String response) {
                print(response);
                final CFPAbnormalEquipmentListMainMenu data = new Gson().fromJson(response, CFPAbnormalEquipmentListMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cfpAbnormalEquipmentListMainMenus.clear();
                        cfpAbnormalEquipmentListMainMenus.add(data);
                        // A full rebuild happens when the global Reload flag is "true", on the
                        // first load, or when the static adapter was built for another instance's
                        // list. Otherwise this instance's list was refilled in place, so
                        // invalidating the existing adapter is enough. For example, a new instance
                        // of this screen has a new list object, the references differ, and the
                        // adapter is rebuilt against the new list.
                        if (GlobalData.GD.Reload.equals("true") || adapter == null || adapter.cfpAbnormalEquipmentListMainMenus != cfpAbnormalEquipmentListMainMenus) {
                            cfpAbnormalEquipmentListAdapter = new CfpAbnormalEquipmentListAdapter(context, cfpAbnormalEquipmentListMainMenus);
                            adapter = new CfpAbnormalEquipmentListExAdapter(context, cfpAbnormalEquipmentListMainMenus);
                            EXPANListView.setAdapter(adapter);
                            // Every group starts expanded after a rebuild.
                            for (int i = 0; i < adapter.getGroupCount(); i++) {
                                EXPANListView.expandGroup(i);
                            }
                        } else {
                            adapter.notifyDataSetInvalidated();
                        }
                        hideProgressBar(context);
                    }
                });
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
