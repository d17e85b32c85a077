/*
 * Shows the duty list for one date. onCreate sets the shared static year, month, day and weekday
 * character to today and wires the views. Every onResume formats those statics into the date
 * header and posts the date to the daily duty endpoint. The parsed response becomes the single
 * entry of the static Duty_menuList, and a new adapter is set on the RecyclerView on the UI
 * thread. Tapping the date or the add button opens the activity that FunctionCode2Activity.table
 * maps to that control's key.
 */
package tw.com.solroro.factorycloud.HYDUTY;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import tw.com.solroro.factorycloud.Adapter.HydutyListAdapter;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.HYDUTY.Model.DutyMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class DutyList extends CommonActivity {
    /**
     * Static, so it outlives this activity instance; onCreate and each response replace it with a
     * new list rather than clearing the old one.
     */
    public static ArrayList<DutyMainMenu> Duty_menuList = new ArrayList<>();
    public static HydutyListAdapter hydutyListAdapter;
    /**
     * Public and static, and onResume reads them every time, so whatever they hold when the screen
     * resumes decides the date shown and requested, not only today's. month is one-based, from
     * Calendar.MONTH + 1.
     */
    public static String year, month, day, chday;
    Context context;
    Toolbar DutyListToolbar;
    TextView toolbar_title, tvDate;
    Button btAdd;
    RecyclerView recyclerView;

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
        setContentView(R.layout.activity_duty_list);
        context = this;
        //預設今天
        Calendar cal = Calendar.getInstance();
        year = String.valueOf(cal.get(Calendar.YEAR));
        month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        // Takes the character at index 1 of the short weekday name formatted in Traditional
        // Chinese; the name must have at least two characters, or substring throws.
        chday = new SimpleDateFormat("E", Locale.TRADITIONAL_CHINESE).format(cal.getTime()).substring(1, 2);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.hyduty_human_dynamic);
        tvDate = findViewById(R.id.tvDate);
        btAdd = findViewById(R.id.btAdd);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Duty_menuList = new ArrayList<>();
        hydutyListAdapter = new HydutyListAdapter(this);
        recyclerView.setAdapter(hydutyListAdapter);

        DutyListToolbar = findViewById(R.id.DutyListToolbar);
        DutyListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(DutyListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FunctionCode2Activity.table.get("ML_HYDUTY_DutyCalendarList")));
            }
        });
        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FunctionCode2Activity.table.get("ML_HYDUTY_DutyDepartHumanDataSelect")));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is unpadded: month "3" and day "5" appear as "/3/5" before the weekday.
        tvDate.setText(year + "/" + month + "/" + day + " (" + chday + ")");
        // The request date is zero-padded: month "3" and day "5" become "03" and "05", and
        // Locale.US keeps the digits ASCII. month and day must hold decimal integers, or parseInt
        // throws.
        String date = String.format(Locale.US, "%s/%02d/%02d", year, Integer.parseInt(month), Integer.parseInt(day));
        CreateProgressBar(context);
        ShowProgressBar(context);
        // UI work in every callback goes through runOnUiThread, so views and toasts are touched on
        // the main thread.
        API.post(API.HYDUTY.dutyDailyList, new String[]{JSONKey.SELECT_DATE, date}, new ResponseCallback() {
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
            public void processException(String result, Object obj) {
                processExceptionMain(result, obj);
            }

            @Override
            public void response(String json) {
                print(json);
                final DutyMainMenu dutyMainMenu = new Gson().fromJson(json, DutyMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is replaced before the adapter is built, and each response sets
                        // a new adapter instead of notifying the old one.
                        Duty_menuList = new ArrayList<>();
                        Duty_menuList.add(dutyMainMenu);
                        hydutyListAdapter = new HydutyListAdapter(context);
                        recyclerView.setAdapter(hydutyListAdapter);
                        hideProgressBar(context);
                    }
                });
            }
        });
    }
}
