/*
 * Shows a searchable history of shutdown forms, grouped in an ExpandableListView and filtered by
 * an optional date and an optional keyword. onCreate, onResume, the date picker, the clear icon
 * and a delayed text watcher each choose one of getData, getSearchDataByDate, getSearchDataByKey
 * or getSearchDataByKeyAndDate, depending on which of tvKeyWord and etKeyWord hold text. Each of
 * these posts to the form-list endpoint, choosing the test or normal API set from shutDownMode,
 * and passes the reply to setData. setData parses the JSON with Gson into a single menu object,
 * rebuilds the adapter, expands every group and shows the total form count. Tapping a child opens
 * the detail screen for that form's fid.
 */
package tw.com.solroro.factorycloud.CFP.Shutdown;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpShutdownHistoryFormListExAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetHistoryShutdownFormListMainMenu;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class CFPShutdownHistoryFormListSearch extends CommonActivity {
    Context context;
    public Toolbar CfpAbnormalEquipmentListToolbar;
    public ExpandableListView EXPANListView;

    /**
     * Holds at most one parsed response, at index 0; setData replaces the whole list on every
     * reply, and both the child-click handler and the item count read element 0.
     */
    public ArrayList<CFPgetHistoryShutdownFormListMainMenu> cfpgetShutdownFormList = new ArrayList<>();
    /**
     * Static, so one reference is shared by every instance of this activity and is reassigned
     * whenever initView runs.
     */
    public static RecyclerView recyclerView;
    public static LinearLayoutManager linearLayoutManager;
    public CfpShutdownHistoryFormListExAdapter adapter;
    public int size = 2;
    public TextView toolbar_title;
    public LinearLayout etLayout;
    public LinearLayout tvLayout;
    public LinearLayout KeySearchlayout;
    public ImageView imDelete;
    public TextView tvCount;
    public String titleName = "";
    /**
     * "TEST" selects the API.CFP_TEST endpoints and any other value selects API.CFP; the same
     * value is forwarded as "mode" to every activity launched from here.
     */
    public String shutDownMode = "";
    private String noRefresh = "";
    /**
     * Overwritten by each fetch method just before it posts, so it only reflects the most recent
     * request.
     */
    public String UseAPI = "";
    /**
     * Read from the launching intent; "true" makes the first successful setData open the today
     * form once, then it is set to "false".
     */
    public String isTodayShutdownForm = "";
    public String getJsonDataString = "";
    //由時間
    public TextView tvKeyWord;
    /**
     * Together with tvKeyWord, decides which request to send: date only, keyword only, both, or
     * neither (full list).
     */
    public EditText etKeyWord;
    /**
     * Created while the activity is constructed, so the runnables the text watcher posts through
     * it run on that thread.
     */
    Handler handler = new Handler();

    /**
     * Filled by selectStartDate; mMonth holds the zero-based Calendar month, which the
     * DatePickerDialog constructor also expects.
     */
    Calendar calendar;
    public String mYear;
    public String mMonth;
    public String mDay;
    Intent intent;
    public Boolean searchMode = true;
    private static final String data = "DATA";
    private static final String is_notify = "IS_NOTIFY";
    private SharedPreferences settings;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and sets GlobalData.GD.Reloadlist to "false". The method
        // returns true for every key code, not only Back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            GlobalData.GD.Reloadlist = "false";
        }
        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cfp_shutdown_search_menu, menu);
        return true;
    }

    /**
     * Home behaves like Back. The today-form item opens CFPTodayShutdownForm with a fixed title
     * and the current mode. Both cases then fall through to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                GlobalData.GD.Reloadlist = "false";
                break;
            case R.id.todayShutdownForm:
                Intent intent = new Intent(this, CFPTodayShutdownForm.class);
                intent.putExtra("titleName", "今日作業狀況");
                intent.putExtra("mode", shutDownMode);
                context.startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the shared scroll position every time the screen comes to the front.
        GlobalData.GD.ScrollCSPAllEquipmentListPosition = 0;
        // Repeats whichever filtered search the two fields describe, so the list refreshes after
        // returning from the detail screen. When both fields are empty, no request is sent here,
        // and the list from onCreate or the last search stays.
        if (!tvKeyWord.getText().toString().equals("") && etKeyWord.getText().toString().equals("")) {
            getSearchDataByDate(tvKeyWord.getText().toString());
        } else if (tvKeyWord.getText().toString().equals("") && !etKeyWord.getText().toString().equals("")) {
            getSearchDataByKey(etKeyWord.getText().toString());
        } else if (!tvKeyWord.getText().toString().equals("") && !etKeyWord.getText().toString().equals("")) {
            getSearchDataByKeyAndDate(tvKeyWord.getText().toString(),etKeyWord.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfp_activity_shutdownform_history_list);
        context = CFPShutdownHistoryFormListSearch.this;
        // The progress bar has to be created before it is shown. It is hidden later by setData or
        // by the error callbacks.
        CreateProgressBar(this);
        ShowProgressBar(context);
        intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        shutDownMode = intent.getStringExtra("mode");
        isTodayShutdownForm = intent.getStringExtra("isTodayShutdownForm");
        // Must run after the intent extras are read, because initView copies titleName into the
        // toolbar title.
        initView();

        // Same four-way choice as onResume, except that two empty fields load the unfiltered list
        // through getData.
        if (tvKeyWord.getText().toString().equals("") && etKeyWord.getText().toString().equals("")) {
            getData();
        } else if (!tvKeyWord.getText().toString().equals("") && etKeyWord.getText().toString().equals("")) {
            getSearchDataByDate(tvKeyWord.getText().toString());
        } else if (tvKeyWord.getText().toString().equals("") && !etKeyWord.getText().toString().equals("")) {
            getSearchDataByKey(etKeyWord.getText().toString());
        } else {
            getSearchDataByKeyAndDate(tvKeyWord.getText().toString(),etKeyWord.getText().toString());
        }


        EXPANListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(CFPShutdownHistoryFormListSearch.this, CFPShutdownHistoryFormListSearchDetail.class);
                // Group and child positions index straight into data and formList of the single
                // response at index 0. The title is zoneName and equipmentName joined by "_", and
                // fid is sent as a string.
                intent.putExtra("titleName", cfpgetShutdownFormList.get(0).data.get(groupPosition).formList.get(childPosition).zoneName + "_" + cfpgetShutdownFormList.get(0).data.get(groupPosition).formList.get(childPosition).equipmentName);
                intent.putExtra("fid", String.valueOf(cfpgetShutdownFormList.get(0).data.get(groupPosition).formList.get(childPosition).fid));
                intent.putExtra("mode", shutDownMode);
                // The detail screen always receives "false", so it never opens the today form.
                intent.putExtra("isTodayShutdownForm","false");
                Log.v("getfid", ":"+ String.valueOf(cfpgetShutdownFormList.get(0).data.get(groupPosition).formList.get(childPosition).fid));
                context.startActivity(intent);
                return false;
            }
        });

        tvKeyWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStartDate();
            }
        });
        // Tapping either the date text or the row that contains it opens the same date picker.
        tvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStartDate();
            }
        });
        // Clearing the date re-queries with the keyword alone, or fetches the full list when the
        // keyword is empty. The request takes its argument directly, so blanking tvKeyWord
        // afterwards does not affect it.
        imDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!etKeyWord.getText().toString().equals("")) {
                    getSearchDataByKey(etKeyWord.getText().toString());
                } else {
                    getData();
                }
                tvKeyWord.setText("");
            }
        });

        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.v("watchInput0:", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.v("watchInput1:", s.toString());
            }

            @Override
            public void afterTextChanged(final Editable s) {
                Log.v("watchInput2:", s.toString());
                // Each change posts a new request 500 ms later, and earlier posts are not removed.
                // Typing three characters therefore sends three requests. Each reads s when it
                // runs, so all three send the text as it stands at that moment.
                if (!s.toString().equals("")) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!tvKeyWord.getText().toString().equals("")) {
                                getSearchDataByKeyAndDate(tvKeyWord.getText().toString(),s.toString());
                            } else {
                                getSearchDataByKey(s.toString());
                            }

                        }
                    }, 500);
                } else {
                    // When the keyword is cleared with a date still set, the combined search is
                    // sent with an empty keyword. With no date set, the full list is fetched
                    // instead.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!tvKeyWord.getText().toString().equals("")) {
                                getSearchDataByKeyAndDate(tvKeyWord.getText().toString(),s.toString());
                            } else {
                                getData();
                            }
                        }
                    }, 500);
                }
            }
        };

        etKeyWord.addTextChangedListener(textWatcher);
    }

    /**
     * Binds the views, styles the toolbar and installs it as the action bar with an up arrow. It
     * reads titleName, so callers must set that field first.
     */
    public void initView() {
        EXPANListView = findViewById(R.id.EXPANListView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        etLayout = (LinearLayout) findViewById(R.id.etLayout);
        tvLayout = (LinearLayout) findViewById(R.id.tvLayout);
        KeySearchlayout = (LinearLayout) findViewById(R.id.KeySearchlayout);
        imDelete = (ImageView) findViewById(R.id.imDelete);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvKeyWord = (TextView) findViewById(R.id.tvKeyWord);
        etKeyWord = (EditText) findViewById(R.id.etKeyWord);


        toolbar_title.setText(titleName);
        CfpAbnormalEquipmentListToolbar = (Toolbar) findViewById(R.id.CfpAbnormalEquipmentListToolbar);
        CfpAbnormalEquipmentListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The RecyclerView gets a layout manager and a horizontal divider here. The form data
        // itself is shown in EXPANListView.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        setSupportActionBar(CfpAbnormalEquipmentListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    public void getTodayData() {
        // Same request flow as getData, but it posts to the getTodayShutdownForm endpoint and
        // passes the reply through the same setData parsing.
        if (shutDownMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.getTodayShutdownForm;
        } else {
            UseAPI = API.CFP.getTodayShutdownForm;
        }
        // Parameters are given as a flat array of alternating keys and values. An empty array
        // sends no filter.
        API.post(UseAPI
                , new String[]{}, new ResponseCallback() {
                    @Override
                    public void failure() {
                        print("API Call fail");
                        // Progress-bar changes go through runOnUiThread, so they run on the main
                        // thread whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar(context);
                            }
                        });
                    }

                    @Override
                    public void processException(final String where, final Object e) {
                        processExceptionMain(where, e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar(context);
                            }
                        });
                    }

                    @Override
                    public void response(final String output) {
                        print(output);
                        setData(output);
                    }
                });
    }

    public void getData() {
        if (shutDownMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.getShutdownFormList;
        } else {
            UseAPI = API.CFP.getShutdownFormList;
        }
        // Sends no filter parameters, so the reply is the unfiltered form list that setData then
        // groups and counts.
        API.post(UseAPI
                , new String[]{}, new ResponseCallback() {
                    @Override
                    public void failure() {
                        print("API Call fail");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar(context);
                            }
                        });
                    }

                    @Override
                    public void processException(final String where, final Object e) {
                        processExceptionMain(where, e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar(context);
                            }
                        });
                    }

                    @Override
                    public void response(final String output) {
                        print(output);
                        setData(output);
                    }
                });
    }

    public void getSearchDataByKey(String keyword) {
        if (shutDownMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.getShutdownFormList;
        } else {
            UseAPI = API.CFP.getShutdownFormList;
        }

        // Uses the same endpoint as getData, narrowed by the keyword pair. In this method failure
        // only logs, while processException also hides the progress bar.
        API.post(UseAPI
                , new String[]{JSONKey.keyword, keyword},
                new ResponseCallback() {
                    @Override
                    public void failure() {
                        print("API Call fail");
                    }

                    @Override
                    public void processException(final String where, final Object e) {
                        processExceptionMain(where, e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar(context);
                            }
                        });
                    }

                    @Override
                    public void response(final String output) {
                        print(output);
                        setData(output);
                    }
                });
    }

    public void getSearchDataByDate(String startDate) {
        if (shutDownMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.getShutdownFormList;
        } else {
            UseAPI = API.CFP.getShutdownFormList;
        }
        // startDate is sent in the yyyy-MM-dd form that selectStartDate writes into tvKeyWord.
        API.post(UseAPI
                , new String[]{JSONKey.startDate, startDate},
                new ResponseCallback() {
                    @Override
                    public void failure() {
                        print("API Call fail");
                    }

                    @Override
                    public void processException(final String where, final Object e) {
                        processExceptionMain(where, e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar(context);
                            }
                        });
                    }

                    @Override
                    public void response(final String output) {
                        print(output);
                        setData(output);
                    }
                });
    }

    /**
     * The date comes first and the keyword second, and every caller passes tvKeyWord's text and
     * then the keyword in that order.
     */
    public void getSearchDataByKeyAndDate(String startDate, String keyword) {
        if (shutDownMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.getShutdownFormList;
        } else {
            UseAPI = API.CFP.getShutdownFormList;
        }
        // Both filters travel in one array as two key-value pairs, date then keyword.
        API.post(UseAPI
                , new String[]{JSONKey.startDate, startDate, JSONKey.keyword, keyword},
                new ResponseCallback() {
                    @Override
                    public void failure() {
                        print("API Call fail");
                    }

                    @Override
                    public void processException(final String where, final Object e) {
                        processExceptionMain(where, e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar(context);
                            }
                        });
                    }

                    @Override
                    public void response(final String output) {
                        print(output);
                        setData(output);
                    }
                });
    }

    public void setData(final String output) {
        // Parsing and list replacement run on the calling thread. Only the view updates below are
        // posted to the UI thread.
        cfpgetShutdownFormList = new ArrayList<>();
        Gson gson = new Gson();
        CFPgetHistoryShutdownFormListMainMenu cfpShutdownFormListMainMenu = gson.fromJson(output, CFPgetHistoryShutdownFormListMainMenu.class);
        cfpgetShutdownFormList.add(cfpShutdownFormListMainMenu);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter = new CfpShutdownHistoryFormListExAdapter(context, cfpgetShutdownFormList);
                EXPANListView.setAdapter(adapter);
                int countItem = 0;
                // Collapsing and then expanding each group leaves every group open under the new
                // adapter. Meanwhile the loop sums the size of each group's formList.
                for (int i = 0; i < cfpgetShutdownFormList.get(0).data.size(); i++) {
                    EXPANListView.collapseGroup(i);
                    EXPANListView.expandGroup(i);
                    countItem += cfpgetShutdownFormList.get(0).data.get(i).formList.size();
                }
                adapter.notifyDataSetInvalidated();

                imDelete.setVisibility(View.VISIBLE);
                // The count is the total number of forms across all groups, not the number of
                // groups; for example, groups holding 3 and 2 forms show 5.
                tvCount.setText(String.valueOf(countItem));

                hideProgressBar(context);
                // The flag is cleared before the activity launches, so later replies (from
                // onResume, searches or the watcher) do not reopen the today form.
                if (isTodayShutdownForm.equals("true")){
                    isTodayShutdownForm = "false";
                    Intent intent = new Intent(CFPShutdownHistoryFormListSearch.this, CFPTodayShutdownForm.class);
                    intent.putExtra("titleName", "今日作業狀況");
                    intent.putExtra("mode", shutDownMode);
                    CFPShutdownHistoryFormListSearch.this.startActivity(intent);
                }
            }
        });
    }

    public void selectStartDate() {
        calendar = Calendar.getInstance();
        mYear = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based. It is passed back to the dialog unchanged, so the picker
        // opens on the current day.
        mMonth = String.valueOf(calendar.get(Calendar.MONTH));
        mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String mDate = "";
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                String day = "";
                String month = "";

                // The picker reports a zero-based month (i1), so one is added. Month and day are
                // padded to two digits: month index 8 becomes "09" and day 5 becomes "05", which
                // gives a yyyy-MM-dd value.
                if (i1 + 1 >= 10) {
                    month = String.valueOf(i1 + 1);
                } else {
                    month = "0" + String.valueOf(i1 + 1);
                }
                if (i2 >= 10) {
                    day = String.valueOf(i2);
                } else {
                    day = "0" + String.valueOf(i2);
                }

                tvKeyWord.setText(String.valueOf(i) + "-" + month + "-" + day);

                if (tvKeyWord.getText().toString().equals("")) {
                    Toast.makeText(context, "請選擇日期", Toast.LENGTH_SHORT).show();
                } else {
                    // Once a date is chosen, the search also applies the keyword if one is typed,
                    // and otherwise filters by date only.
                    if (!etKeyWord.getText().toString().equals("")) {
                        getSearchDataByKeyAndDate(tvKeyWord.getText().toString(),etKeyWord.getText().toString());
                    }else{
                        getSearchDataByDate(tvKeyWord.getText().toString());
                    }

                }

            }
        }, Integer.valueOf(mYear).intValue(), Integer.valueOf(mMonth).intValue(), Integer.valueOf(mDay).intValue());
        // The dialog only triggers the search when a date is confirmed; closing it another way
        // leaves the list and the date field unchanged.
        dialog.show();
    }
}
