/*
 * Screen that collects a supplier and a begin and end date, then, from the calculation menu item,
 * posts them to one of two endpoints chosen by the "mode" extra and lists the parsed result.
 * onCreate wires the views: tapping the supplier field opens another screen with the same mode,
 * and each date field opens a DatePickerDialog that writes a y/M/d string into it.
 * onOptionsItemSelected reads those three text fields and calls API.post. Its callback parses the
 * JSON with Gson into a one-element list, which drives either the RecyclerView or a no-content
 * message. The list, adapter and views are fields shared between the menu handler and the
 * callbacks, so onCreate must have run first.
 */
package tw.com.solroro.factorycloud.LYUT;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

import tw.com.solroro.factorycloud.Adapter.LYUTCoalHistoryAverageCalculationAdapter;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTCoalHistoryDetailMainMenu;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class CoalHistoryAverageCalculation extends CommonActivity {

    Toolbar CoalHistoryAverageCalculationToolbar;
    TextView toolbar_title, tv1;
    LinearLayout layoutText, layoutRecyclerView;

    /**
     * Set from the "mode" intent extra in onCreate; only "LYUT" and "JWUT" lead to a request, and
     * any other value makes the calculation item do nothing.
     */
    public String mode = "";

    /**
     * Replaced with a new empty list before each request, and each response is appended to it, so
     * get(0) in the callbacks reads the first response added after that reset.
     */
    public ArrayList<LYUTCoalHistoryDetailMainMenu> lyutCoalHistoryAverageCalculationMainMenuArrayList = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Static, so one adapter reference is shared by every instance of this class; a new adapter is
     * built on each response.
     */
    public static LYUTCoalHistoryAverageCalculationAdapter lyutCoalHistoryAverageCalculationAdapter;
    /**
     * Static view reference assigned in onCreate; its text is what the empty check tests and what
     * the calculation sends as the supplier.
     */
    public static TextView tvSupplier;
    public static String selectSupplier="";

    TextView tvBegin, tvend;
    /**
     * Captured once when the activity is created, so both date dialogs open on this date rather
     * than on a date already picked.
     */
    Calendar c = Calendar.getInstance();
    String mYear, mMonth, mDay;
    Timestamp tsBegin = new Timestamp(System.currentTimeMillis());
    Timestamp tsEnd = new Timestamp(System.currentTimeMillis());
    /**
     * Filled from the text views just before each request.
     */
    String EndTime, BeginTime;
    String Supplier;
    Intent intent;
    Context context;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds action_calculation, the item handled below.
        getMenuInflater().inflate(R.menu.lyut_averange_calculation, menu);
        return true;
    }

    /**
     * Handles the up button and the calculation item; in both cases the method still ends by
     * returning the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Replaces the shared GlobalData instance with a fresh one before closing the
                // screen.
                GlobalData.GD = new GlobalData();
                finish();
                break;
            case R.id.action_calculation:
                lyutCoalHistoryAverageCalculationMainMenuArrayList = new ArrayList<>();

                // The request is made only when the supplier field has text; a blank supplier only
                // shows a toast.
                if (tvSupplier.getText().equals("")) {
                    Toast.makeText(context, "供應商不能空白", Toast.LENGTH_SHORT).show();
                } else {

                    //API呼叫參數內容
                    Supplier = tvSupplier.getText().toString();
                    // Dates are sent exactly as the pickers wrote them, in y/M/d form without zero
                    // padding; a field that was never picked sends whatever text it holds.
                    BeginTime = tvBegin.getText().toString();
                    EndTime = tvend.getText().toString();

                    // Both branches send the same three key/value pairs and handle the reply the
                    // same way; only the endpoint differs.
                    if (mode.equals("LYUT")) {
                        //API呼叫觸發指令
                        API.post(API.LYUT.lyutCoalHistoryAverageCalculation, new String[]{
                                JSONKey.Sup, Supplier, JSONKey.beginDate, BeginTime, JSONKey.endDate, EndTime
                        }, new ResponseCallback() {
                            @Override
                            public void response(String message) {
                                // Logs the raw reply, then Gson maps the whole JSON body onto one
                                // LYUTCoalHistoryDetailMainMenu, which becomes the list's entry.
                                print(message);
                                Gson gson = new Gson();
                                LYUTCoalHistoryDetailMainMenu coalHistoryDetailMainMenu = gson.fromJson(message, LYUTCoalHistoryDetailMainMenu.class);
                                lyutCoalHistoryAverageCalculationMainMenuArrayList.add(coalHistoryDetailMainMenu);

                                // View changes are posted with runOnUiThread so they run on the
                                // main thread, whatever thread delivers the callback.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // A response whose data list is empty takes the else
                                        // branch and shows the no-content text instead of the
                                        // list.
                                        if (lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.size() != 0) {
                                            layoutText = findViewById(R.id.layoutText);
                                            layoutRecyclerView = findViewById(R.id.layoutRecyclerView);
                                            layoutText.setVisibility(View.GONE);
                                            layoutRecyclerView.setVisibility(View.VISIBLE);
                                            // The adapter receives the whole one-element list, not
                                            // just its data, and a new adapter is built each time
                                            // so the view reflects this response.
                                            lyutCoalHistoryAverageCalculationAdapter = new LYUTCoalHistoryAverageCalculationAdapter(context, lyutCoalHistoryAverageCalculationMainMenuArrayList);

                                            recyclerView.setAdapter(lyutCoalHistoryAverageCalculationAdapter);
                                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
                                            recyclerView.setAdapter(lyutCoalHistoryAverageCalculationAdapter);
                                            lyutCoalHistoryAverageCalculationAdapter.notifyDataSetChanged();
                                        } else {
                                            // The adapter is still rebuilt for an empty result,
                                            // replacing the previous result's adapter while its
                                            // container is hidden.
                                            layoutText = findViewById(R.id.layoutText);
                                            layoutRecyclerView = findViewById(R.id.layoutRecyclerView);
                                            lyutCoalHistoryAverageCalculationAdapter = new LYUTCoalHistoryAverageCalculationAdapter(context, lyutCoalHistoryAverageCalculationMainMenuArrayList);
                                            recyclerView.setAdapter(lyutCoalHistoryAverageCalculationAdapter);
                                            lyutCoalHistoryAverageCalculationAdapter.notifyDataSetChanged();
                                            layoutText.setVisibility(View.VISIBLE);
                                            layoutRecyclerView.setVisibility(View.GONE);
                                            // tv1 is looked up here, when it is needed, before its
                                            // text is set to the no-content string.
                                            tv1 = findViewById(R.id.tv1);
                                            tv1.setText(R.string.lims_nocontent);
                                        }
                                    }
                                });
                            }

                            // On a connection failure nothing is cleared: the list stays as the
                            // empty one made before the request, and the views keep whatever state
                            // they had.
                            @Override
                            public void failure() {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                    }
                                });

                                print("API Call fail");
                            }

                            @Override
                            public void processException(String message, Object extra) {
                                // Passes the message and extra unchanged to processExceptionMain.
                                processExceptionMain(message, extra);
                            }
                        });
                    } else if (mode.equals("JWUT")) {
                        //API呼叫觸發指令
                        API.post(API.LYUT.jwutCoalHistoryAverageCalculation, new String[]{
                                JSONKey.Sup, Supplier, JSONKey.beginDate, BeginTime, JSONKey.endDate, EndTime
                        }, new ResponseCallback() {
                            @Override
                            public void response(String message) {
                                print(message);
                                Gson gson = new Gson();
                                // Same parsing as the LYUT branch: the reply becomes the entry
                                // read at index 0 below.
                                LYUTCoalHistoryDetailMainMenu coalHistoryDetailMainMenu = gson.fromJson(message, LYUTCoalHistoryDetailMainMenu.class);
                                lyutCoalHistoryAverageCalculationMainMenuArrayList.add(coalHistoryDetailMainMenu);

                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.size() != 0) {
                                            layoutText = findViewById(R.id.layoutText);
                                            layoutRecyclerView = findViewById(R.id.layoutRecyclerView);
                                            layoutText.setVisibility(View.GONE);
                                            layoutRecyclerView.setVisibility(View.VISIBLE);
                                            lyutCoalHistoryAverageCalculationAdapter = new LYUTCoalHistoryAverageCalculationAdapter(context, lyutCoalHistoryAverageCalculationMainMenuArrayList);

                                            recyclerView.setAdapter(lyutCoalHistoryAverageCalculationAdapter);
                                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
                                            recyclerView.setAdapter(lyutCoalHistoryAverageCalculationAdapter);
                                            lyutCoalHistoryAverageCalculationAdapter.notifyDataSetChanged();
                                        } else {
                                            layoutText = findViewById(R.id.layoutText);
                                            layoutRecyclerView = findViewById(R.id.layoutRecyclerView);
                                            lyutCoalHistoryAverageCalculationAdapter = new LYUTCoalHistoryAverageCalculationAdapter(context, lyutCoalHistoryAverageCalculationMainMenuArrayList);
                                            recyclerView.setAdapter(lyutCoalHistoryAverageCalculationAdapter);
                                            lyutCoalHistoryAverageCalculationAdapter.notifyDataSetChanged();
                                            layoutText.setVisibility(View.VISIBLE);
                                            layoutRecyclerView.setVisibility(View.GONE);
                                            tv1 = findViewById(R.id.tv1);
                                            tv1.setText(R.string.lims_nocontent);
                                        }
                                    }
                                });
                            }

                            // Failure handling matches the LYUT branch: a toast on the main thread
                            // and a log line.
                            @Override
                            public void failure() {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                    }
                                });

                                print("API Call fail");
                            }

                            @Override
                            public void processException(String message, Object extra) {
                                processExceptionMain(message, extra);
                            }
                        });
                    }
                }
                // Reached both after the empty-supplier toast and right after a request is
                // started; the request finishes later, in its callback.
                break;
        }

        // Each handled item still returns the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyut_coal_history_average_calculation);
        // Must be set before any listener or callback below runs, since they all use this field as
        // their Context.
        context = this;

        intent = getIntent();
        // Read once here; the supplier screen is given the same value when it is opened.
        mode = intent.getStringExtra("mode");

        CoalHistoryAverageCalculationToolbar = findViewById(R.id.CoalHistoryAverageCalculationToolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        tvSupplier = findViewById(R.id.tvSupplier);
        tvBegin = findViewById(R.id.tvBegin);
        tvend = findViewById(R.id.tvend);
        toolbar_title.setText(R.string.lyut_coal_history_average);
        recyclerView = findViewById(R.id.recyclerView);
        // Layout manager and divider are set once here; the data-found branch in
        // onOptionsItemSelected also sets them on each non-empty result.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));

        // Opaque white toolbar background, set before the toolbar becomes the action bar.
        CoalHistoryAverageCalculationToolbar.setBackgroundColor(Color.parseColor("#ffffffff"));
        setSupportActionBar(CoalHistoryAverageCalculationToolbar);
        // Enables the up arrow, whose clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //呼叫選擇供應商初始畫面
        tvSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                // The target activity class is looked up in the FunctionCode2Activity.table map by
                // a fixed key, and the current mode is passed on as the "mode" extra.
                intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_CoalHistoryAverageInitial"));
                intent.putExtra("mode", mode);
                context.startActivity(intent);

            }
        });

        tvBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is seeded from the Calendar captured at creation; Calendar.MONTH is
                // zero-based, as DatePickerDialog expects, so no adjustment is made. The values
                // pass through strings and back to ints.
                mYear = String.valueOf(c.get(Calendar.YEAR));
                mMonth = String.valueOf(c.get(Calendar.MONTH));
                mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
                //現在日期

                //跳出DatePickerDialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        context,
                        new DatePickerDialog.OnDateSetListener() {
                            // monthOfYear arrives zero-based, hence the +1 applied below.
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                String month;
                                String day;
                                String date;

                                // Month and day are padded to two digits here, but the
                                // Integer.valueOf calls in the date line strip the padding again.
                                if (monthOfYear + 1 >= 10) {
                                    month = String.valueOf(monthOfYear + 1);
                                } else {
                                    month = "0" + String.valueOf(monthOfYear + 1);
                                }

                                if (dayOfMonth >= 10) {
                                    day = String.valueOf(dayOfMonth);
                                } else {
                                    day = "0" + String.valueOf(dayOfMonth);
                                }

                                // Example: year y, monthOfYear 2 and dayOfMonth 5 give month "03"
                                // and day "05", which Integer.valueOf turns back into 3 and 5, so
                                // the field shows "y/3/5"; this text is later sent as beginDate.
                                date = String.valueOf(year) + "/" + Integer.valueOf(month) + "/" + Integer.valueOf(day);
                                tvBegin.setText(date);
                            }
                        },
                        Integer.valueOf(mYear).intValue(),
                        Integer.valueOf(mMonth).intValue(),
                        Integer.valueOf(mDay).intValue()
                );


                // tvBegin changes only when the user confirms a date; cancelling leaves its text
                // as it was.
                datePickerDialog.show();

            }

        });

        // End date picker, built the same way as the begin picker but writing to tvend, whose text
        // is sent as endDate.
        tvend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seeded from the same creation-time Calendar as the begin dialog, so both open on
                // the same day.
                mYear = String.valueOf(c.get(Calendar.YEAR));
                mMonth = String.valueOf(c.get(Calendar.MONTH));
                mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
                //現在日期
                //跳出DatePickerDialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                String month;
                                String day;
                                String date;

                                if (monthOfYear + 1 >= 10) {
                                    month = String.valueOf(monthOfYear + 1);
                                } else {
                                    month = "0" + String.valueOf(monthOfYear + 1);
                                }
                                if (dayOfMonth >= 10) {
                                    day = String.valueOf(dayOfMonth);
                                } else {
                                    day = "0" + String.valueOf(dayOfMonth);
                                }
                                // Same conversion as for the begin date, for example monthOfYear
                                // 11 and dayOfMonth 31 give "y/12/31".
                                date = String.valueOf(year) + "/" + Integer.valueOf(month) + "/" + Integer.valueOf(day);
                                tvend.setText(date);

                            }
                        },
                        Integer.valueOf(mYear).intValue(),
                        Integer.valueOf(mMonth).intValue(),
                        Integer.valueOf(mDay).intValue()
                );


                // tvend changes only when the user confirms a date in this dialog.
                datePickerDialog.show();

            }

        });

    }

}
