/*
 * Shows and edits one maintenance part taken from the static form list held by
 * CFPMaintenaceFormList, addressed by three position strings from the intent. getEquipment and
 * getPart walk that shared list on every call, so an edit made here, such as a picked start date,
 * lands in the same objects the list screen holds. The save item posts the part's pid, form number
 * and start date. The close item asks for confirmation and then posts a one-id pid list. Both go
 * through post, which on success shows a blocking dialog whose OK button finishes the screen,
 * first removing the part from the shared list when closing.
 */
package tw.com.solroro.factorycloud.CFP.Maintenace;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpMaintenaceFormPartDetailAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetMaintenaceFormListItem;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetMaintenaceFormListItemPart;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

//定期保養：單一部位的保養日期、表單編號，儲存或結案
public class CFPMaintenaceFormListPartDetail extends CommonActivity {
    Context context;
    Toolbar CfpRepairFormToolbar;
    TextView toolbar_title;
    RecyclerView recyclerView;
    public CfpMaintenaceFormPartDetailAdapter adapter;
    /**
     * These position strings must parse as decimal integers, because getEquipment and getPart call
     * Integer.parseInt on them; a missing or non-numeric extra throws NumberFormatException.
     */
    public String groupPosition = "";
    public String childPosition = "";
    public String PartPosition = "";
    /**
     * A value of "TEST" selects the CFP_TEST endpoints and anything else selects the CFP ones; it
     * must be non-null because equals is called on it.
     */
    public String mode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfp_repair_form);
        context = this;
        groupPosition = getIntent().getStringExtra("groupPosition");
        childPosition = getIntent().getStringExtra("childPosition");
        PartPosition = getIntent().getStringExtra("PartPosition");
        mode = getIntent().getStringExtra("mode");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // The shared list is read before any view is wired, so the positions must already be valid
        // here or creation fails.
        toolbar_title.setText(getPart().partName);
        CfpRepairFormToolbar = (Toolbar) findViewById(R.id.CfpRepairFormToolbar);
        CfpRepairFormToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(CfpRepairFormToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CreateProgressBar(context);
        adapter = new CfpMaintenaceFormPartDetailAdapter(context, groupPosition, childPosition, PartPosition,
                CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select, getEquipment().name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the start-date view is handled; any other click the adapter forwards is
                // ignored.
                if (v.getId() == R.id.tvStartDate) {
                    selectStartDate();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public CFPgetMaintenaceFormListItem getEquipment() {
        // Always reads element 0 of the shared list, then the group and child indexes; an
        // out-of-range position throws IndexOutOfBoundsException.
        return CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select.get(0).data.get(Integer.parseInt(groupPosition)).equipmentList.get(Integer.parseInt(childPosition));
    }

    public CFPgetMaintenaceFormListItemPart getPart() {
        return getEquipment().partList.get(Integer.parseInt(PartPosition));
    }

    public void selectStartDate() {
        Calendar c = Calendar.getInstance();
        // A timestamp of 0 means no date has been set, so the picker opens on today instead of the
        // epoch.
        if (getPart().maintenanceTimeStamp != 0) {
            c.setTimeInMillis(getPart().maintenanceTimeStamp);
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear zeroes the time fields, so the stored value is local midnight of the
                // picked day; months are zero-based in both the picker and Calendar, so picking
                // March 5 sets month 2.
                picked.clear();
                picked.set(year, monthOfYear, dayOfMonth);
                // Writes into the shared part object, so the list screen sees the new date even if
                // it is never saved.
                getPart().maintenanceTimeStamp = picked.getTimeInMillis();
                adapter.notifyDataSetChanged();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cfp_shutdown_form_detail_menu, menu);
        // The menu resource is shared with the shutdown detail screen, and its delete and QR
        // authorization items do not apply here.
        menu.findItem(R.id.formdelete).setVisible(false);
        menu.findItem(R.id.qrcodeAuthorization).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.save) {
            // An unset date (0) is sent as an empty string; otherwise the timestamp is formatted
            // in the device's default time zone, so midnight of the picked day comes out as that
            // day's yyyy-MM-dd.
            String startDate = getPart().maintenanceTimeStamp == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(getPart().maintenanceTimeStamp);
            post(mode.equals("TEST") ? API.CFP_TEST.saveMaintainForm : API.CFP.saveMaintainForm,
                    new String[]{JSONKey.pid, String.valueOf(getPart().pid), JSONKey.formNumber, getPart().formNumber, JSONKey.startDate, startDate}, false);
        } else if (id == R.id.close) {
            new AlertDialog.Builder(this).setMessage("確定結束" + getPart().partName + "的定保作業？").setPositiveButton("確定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // pidList is sent as a bracketed list of one id, so pid 42 becomes "[42]".
                    post(mode.equals("TEST") ? API.CFP_TEST.closeMaintainForm : API.CFP.closeMaintainForm,
                            new String[]{JSONKey.pidList, "[" + getPart().pid + "]"}, true);
                }
            }).setNegativeButton("取消", null).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * close decides whether the part leaves the shared list after success. The progress bar is
     * hidden on both failure and success, while processException is passed to
     * processExceptionMain.
     */
    public void post(String url, String[] fields, final boolean close) {
        ShowProgressBar(context);
        API.post(url, fields, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgressBar(context);
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void processException(String result, Object object) {
                processExceptionMain(result, object);
            }

            @Override
            public void response(String result) {
                print(result);
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgressBar(context);
                        // The dialog is not cancelable, so the screen can only be left through OK,
                        // which makes the removal and finish run together.
                        new AlertDialog.Builder(context).setMessage("完成").setCancelable(false).setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                if (close) {
                                    // Removing at PartPosition shifts every later part of this
                                    // equipment down one index.
                                    getEquipment().partList.remove(Integer.parseInt(PartPosition));
                                }
                                finish();
                            }
                        }).show();
                    }
                });
            }
        });
    }
}
