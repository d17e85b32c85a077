/*
 * Edit screen for one person's duty record. onCreate reads the record from intent extras and fills
 * the form. When an account is set, it also loads that person's allowed statuses into the spinner.
 * Begin and end are edited in place through a date dialog followed by a time dialog. Save posts
 * every field to dutyDataCreate, with rid 0 for a new record. Delete posts the rid to
 * dutyDataDelete after a confirmation. Both go through send, which shows the spinner and closes
 * the screen on success. Tapping the name, when allowed, swaps this screen for the person
 * selection screen.
 */
package tw.com.solroro.factorycloud.HYDUTY;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.HYDUTY.Model.DutyUserStandardData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class DutyDataEdit extends CommonActivity {
    Context context;
    Intent intent;
    Toolbar DutyDataEditToolbar;
    TextView toolbar_title, tvName, tvDepartGroupName, tvBegin, tvEnd;
    Spinner spStatus;
    EditText etDestination, etRemarks;
    Button btSave, btDelete;

    /**
     * 0 means a new record: the delete button is hidden and save sends rid 0. Any other value is
     * an existing record, which can be deleted.
     */
    public int rid = 0;
    /**
     * Only the exact string "false" in uneditname lets a tap on the name open person selection.
     * getstatus is the status to preselect once the status list loads.
     */
    public String account = "", name = "", departID = "", departgroupname = "", getstatus = "", uneditname = "false";
    /**
     * Both default to the current time when the activity is built, and onCreate may overwrite them
     * from extras.
     */
    public Calendar begin = Calendar.getInstance(), end = Calendar.getInstance();
    public List<String> statusList = new ArrayList<>();
    /**
     * 24-hour pattern used only for the labels. The server receives epoch milliseconds instead.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duty_data_edit);
        context = this;
        intent = getIntent();
        // A missing rid defaults to 0, which marks a new record.
        rid = intent.getIntExtra("rid", 0);
        account = extra("account");
        name = extra("name");
        departID = extra("departID");
        departgroupname = extra("departgroupname");
        getstatus = extra("getstatus");
        // getStringExtra gives null when the extra is absent, so the value defaults to "false" and
        // the name stays editable.
        uneditname = intent.getStringExtra("uneditname") == null ? "false" : intent.getStringExtra("uneditname");
        //時間由列表傳入為long(ms)，新增時為""
        Object b = intent.getExtras() == null ? null : intent.getExtras().get("begintime");
        // get returns the raw extra. The instanceof checks below therefore skip a non-Long value
        // such as a string and keep the default time.
        Object e = intent.getExtras() == null ? null : intent.getExtras().get("endtime");
        if (b instanceof Long) begin.setTimeInMillis((Long) b);
        // When endtime is not a Long, end becomes begin plus 60 * 60 * 1000 = 3,600,000 ms, one
        // hour. begin must therefore be set from its extra first.
        if (e instanceof Long) end.setTimeInMillis((Long) e);
        else end.setTimeInMillis(begin.getTimeInMillis() + 60 * 60 * 1000);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.hyduty_human_data);
        tvName = findViewById(R.id.tvName);
        tvDepartGroupName = findViewById(R.id.tvDepartGroupName);
        spStatus = findViewById(R.id.spStatus);
        tvBegin = findViewById(R.id.tvBegin);
        tvEnd = findViewById(R.id.tvEnd);
        etDestination = findViewById(R.id.etDestination);
        etRemarks = findViewById(R.id.etRemarks);
        btSave = findViewById(R.id.btSave);
        btDelete = findViewById(R.id.btDelete);
        DutyDataEditToolbar = findViewById(R.id.DutyDataEditToolbar);
        DutyDataEditToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(DutyDataEditToolbar);
        // These calls need the action bar that setSupportActionBar has just installed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // With no account, the label shows a prompt to choose a person instead of the name and
        // account.
        tvName.setText(account.equals("") ? "請選擇人員" : name + " " + account);
        tvDepartGroupName.setText(departgroupname);
        etDestination.setText(extra("destination"));
        // Remarks are read from the remarksgreen extra but saved under JSONKey.remarks.
        etRemarks.setText(extra("remarksgreen"));
        // Delete is offered only for existing records (rid other than 0).
        btDelete.setVisibility(rid == 0 ? View.GONE : View.VISIBLE);
        showTime();

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the selection screen looked up by key in FunctionCode2Activity.table and
                // finishes this one, so any unsaved edits here are dropped.
                if (uneditname.equals("false")) {
                    startActivity(new Intent(context, FunctionCode2Activity.table.get("ML_HYDUTY_DutyDepartHumanDataSelect")));
                    finish();
                }
            }
        });
        tvBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickTime changes this Calendar in place. Begin and end are edited independently
                // of each other.
                pickTime(begin);
            }
        });
        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(end);
            }
        });
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setTitle("提示訊息").setMessage("確定刪除此筆資料?")
                        .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only after the user confirms. send closes the screen once
                                // the delete succeeds.
                                send(API.HYDUTY.dutyDataDelete, new String[]{JSONKey.rid, String.valueOf(rid)}, "刪除成功");
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        // Statuses belong to a person, so they load only once an account is known. Otherwise the
        // spinner stays empty, and save stops at the account check.
        if (!account.equals("")) {
            getStatusList();
        }
    }

    String extra(String key) {
        // Turns missing string extras into "", so later equals calls and setText never see null.
        return intent.getStringExtra(key) == null ? "" : intent.getStringExtra(key);
    }

    void showTime() {
        tvBegin.setText("開始 " + sdf.format(begin.getTime()));
        tvEnd.setText("結束 " + sdf.format(end.getTime()));
    }

    /**
     * Two steps: the date dialog writes year, month and day into cal, then opens a time dialog
     * prefilled from cal. Seconds and milliseconds are cleared, so saved times fall on whole
     * minutes. Cancelling the time dialog keeps the new date in cal, but the labels are not
     * refreshed.
     */
    void pickTime(final Calendar cal) {
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                cal.set(y, m, d);
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int h, int min) {
                        cal.set(Calendar.HOUR_OF_DAY, h);
                        cal.set(Calendar.MINUTE, min);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        showTime();
                    }
                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void getStatusList() {
        // Loads the statuses allowed for this account. A network failure is only logged and leaves
        // the spinner empty.
        API.post(API.HYDUTY.getUserStandardData, new String[]{JSONKey.account, account}, new ResponseCallback() {
            @Override
            public void failure() {
                print("API Call fail");
            }

            @Override
            public void processException(String result, Object obj) {
                processExceptionMain(result, obj);
            }

            @Override
            public void response(String json) {
                print(json);
                final DutyUserStandardData standardData = new Gson().fromJson(json, DutyUserStandardData.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the list and the adapter. getstatus is preselected only if the
                        // server list contains it; otherwise the first item stays selected.
                        statusList = standardData.data.status;
                        spStatus.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, statusList));
                        if (statusList.contains(getstatus)) {
                            spStatus.setSelection(statusList.indexOf(getstatus));
                        }
                    }
                });
            }
        });
    }

    public void save() {
        // With no person chosen, nothing is sent.
        if (account.equals("")) {
            Toast.makeText(context, "請選擇人員", Toast.LENGTH_SHORT).show();
            return;
        }
        // The same endpoint serves new and existing records, told apart by rid. Status is "" when
        // the spinner has no item, for example when the list never loaded. Times go out as epoch
        // milliseconds, so a one-hour duty has endtime minus begintime of 3,600,000.
        send(API.HYDUTY.dutyDataCreate, new String[]{
                JSONKey.rid, String.valueOf(rid),
                JSONKey.account, account,
                JSONKey.name, name,
                JSONKey.departID, departID,
                JSONKey.status, spStatus.getSelectedItem() == null ? "" : spStatus.getSelectedItem().toString(),
                JSONKey.begintime, String.valueOf(begin.getTimeInMillis()),
                JSONKey.endtime, String.valueOf(end.getTimeInMillis()),
                JSONKey.destination, etDestination.getText().toString(),
                JSONKey.remarks, etRemarks.getText().toString()}, "儲存成功");
    }

    void send(String url, String[] params, final String message) {
        // ShowProgressBar also calls CreateProgressBar, so this call only makes sure the dialog
        // exists.
        CreateProgressBar(context);
        ShowProgressBar(context);
        API.post(url, params, new ResponseCallback() {
            @Override
            public void failure() {
                // A failure shows a connection error toast and hides the spinner, but keeps the
                // screen and its input open.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void processException(String result, Object obj) {
                // Error codes go to the shared handler, which hides the spinner and, for session
                // codes, moves to login.
                processExceptionMain(result, obj);
            }

            @Override
            public void response(String json) {
                print(json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the given message is shown and the screen closes. The reply
                        // body is only logged.
                        hideProgressBar(context);
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
    }
}
