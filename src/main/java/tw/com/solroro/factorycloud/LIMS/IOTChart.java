/*
 * Shows the history of one instrument component as a line chart. onCreate copies the component,
 * instrument, limits, label texts, flags and mode from the launching Intent into fields, then sets
 * up the toolbar and chart. In "IOT" mode it calls getIOTChartData, which posts the identifiers to
 * the history API and parses the reply with Gson into limsInstrumentDataMainMenulist. On the UI
 * thread it then either shows a no-data message, or builds time labels and calls setIOTChartData,
 * which turns the readings and fixed limits into line data sets and passes them to ScreenShowCount
 * for axis setup by orientation. The toolbar's calendar item opens a date picker that only updates
 * the shared static date fields.
 */
package tw.com.solroro.factorycloud.LIMS;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSInstrumentDataMainMenu;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSInstrumentDataMainMenuData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

/**
 * Uses CommonActivity's progress-bar, print and processExceptionMain helpers. The progress bar is
 * shown during creation and hidden on request failure and on each parsed response, whether empty
 * or not.
 */
public class IOTChart extends CommonActivity {

    /**
     * Holds the parsed history reply. getIOTChartData replaces it with a fresh list before each
     * request and adds one parsed object, so all chart code reads element 0.
     */
    public ArrayList<LIMSInstrumentDataMainMenu> limsInstrumentDataMainMenulist = new ArrayList<>();
    Context context;
    /**
     * Filled from the Intent in onCreate, and getStringExtra gives null for a missing extra, so
     * the "" defaults do not survive it. The *_TEXT values become legend or status text.
     * VALUE_H_L, VALUE_L_L, ALG_H_L and ALG_L_L are parsed as floats for the limit lines. The two
     * flags must be exactly "true" or "false" to select a chart layout.
     */
    public String VALUE_H_L_TEXT = "",VALUE_L_L_TEXT = "",ALG_H_L_TEXT = "",ALG_L_L_TEXT = "",ALG_SET_TEXT = "", ALG_SET = "",VALUE_H_L = "",VALUE_L_L = "",ALG_H_L = "",
            ALG_L_L = "",mode = "",INSTRU_NO = "",DEVICE = "",EQP = "",COMPONENT = "",COMPONENT_CH = "",UNIT = "",
            SHOW_RANGE_FLAG = "", SHOW_ALG_FLAG = "";

    TextView tvProb_setTempValue, tvProbTempValue, tvCoilTempValue, tvHe_Levelvalue, tvN2_LevelValue, tvRecord_TimeValue, toolbar_title;
    LineChart chart1;
    LineChart chart2;
    Toolbar ChartToolbar;
    public Calendar cal;
    /**
     * Static and shared by all instances: year, month and day receive the picked date, and
     * landscape and portrait hold the Configuration orientation constants that ScreenShowCount
     * compares against.
     */
    public static int year,month,day,landscape,portrait;
    String mYear,mMonth,mDay;
    /**
     * Year/month/day text without zero padding. onCreate writes today's date here and the date
     * picker overwrites it.
     */
    public static String SELECT_DATE = "";
    Intent intent;
    /**
     * Today's date parts as text, with the month already converted to one-based.
     */
    public String initYear = "",initMonth = "",initDay = "";
    /**
     * Captured once in onCreate; ScreenShowCount reads its orientation when the data arrives.
     */
    public static Configuration configuration;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (!mode.equals("IOT")) {
            getMenuInflater().inflate(R.menu.instrumentchart_menu, menu);
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        context = this;

        // The bar must be created before it can be shown; the request callbacks hide it again.
        CreateProgressBar(this);
        ShowProgressBar(context);

        // Each extra is read once here; the rest of the class uses only these fields.
        intent = getIntent();
        EQP = intent.getStringExtra("EQP");
        COMPONENT = intent.getStringExtra("COMPONENT");
        COMPONENT_CH= intent.getStringExtra("COMPONENT_CH");
        UNIT = intent.getStringExtra("UNIT");
        INSTRU_NO = intent.getStringExtra("INSTRU_NO");
        DEVICE = intent.getStringExtra("DEVICE");
        mode = intent.getStringExtra("mode");
        VALUE_H_L_TEXT= intent.getStringExtra("VALUE_H_L_TEXT");
        VALUE_L_L_TEXT= intent.getStringExtra("VALUE_L_L_TEXT");
        ALG_H_L_TEXT= intent.getStringExtra("ALG_H_L_TEXT");
        ALG_L_L_TEXT= intent.getStringExtra("ALG_L_L_TEXT");
        ALG_SET_TEXT = intent.getStringExtra("ALG_SET_TEXT");
        ALG_SET = intent.getStringExtra("ALG_SET");
        VALUE_H_L= intent.getStringExtra("VALUE_H_L");
        VALUE_L_L= intent.getStringExtra("VALUE_L_L");
        ALG_H_L= intent.getStringExtra("ALG_H_L");
        ALG_L_L= intent.getStringExtra("ALG_L_L");
        SHOW_RANGE_FLAG= intent.getStringExtra("SHOW_RANGE_FLAG");
        SHOW_ALG_FLAG= intent.getStringExtra("SHOW_ALG_FLAG");

        // Holds the creation time and supplies both today's SELECT_DATE and the date picker's
        // preset.
        cal = Calendar.getInstance();
        cal.setTime(new Date());
        configuration = getResources().getConfiguration();

        landscape = Configuration.ORIENTATION_LANDSCAPE;
        portrait = Configuration.ORIENTATION_PORTRAIT;

        tvRecord_TimeValue = (TextView) findViewById(R.id.tvRecord_TimeValue);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        ChartToolbar = (Toolbar) findViewById(R.id.ChartToolbar);
        // Making the toolbar the action bar routes its up arrow to onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(ChartToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ChartToolbar.inflateMenu(R.menu.instrumentchart_menu);
        ChartToolbar.getMenu().findItem(R.id.action_calender).setVisible(true);


        // Title becomes the component followed by the unit in parentheses when the unit is
        // non-empty, e.g. component "A" and unit "u" give "A (u) "; otherwise it is the component
        // alone.
        if (mode.equals("IOT")) {
            if (UNIT != null && !UNIT.equals("")) {
                toolbar_title.setText(COMPONENT + " (" + UNIT + ") ");
            }else {
                toolbar_title.setText(COMPONENT);
            }
        }

        chart1 = findViewById(R.id.chart1);
        // Zoom is horizontal only; pinch, drag and touch stay on so long histories can be
        // scrolled.
        chart1.setScaleXEnabled(true);
        chart1.setScaleYEnabled(false);
        chart1.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart1.getAxisRight().setEnabled(false);
        chart1.setDescription(null);
        chart1.setDrawGridBackground(false);
        chart1.getXAxis().setAvoidFirstLastClipping(true);
        chart1.setTouchEnabled(true);
        chart1.setDragEnabled(true);
        chart1.setPinchZoom(true);
        chart1.getXAxis().setDrawGridLines(true);
        // Vertical grid lines are drawn dashed, with 10-pixel dashes and 10-pixel gaps.
        chart1.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        chart1.getAxis(YAxis.AxisDependency.LEFT).setTextSize(14);
        chart1.getXAxis().setTextSize(10);

        initYear = String.valueOf(cal.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so one is added for the displayed date.
        initMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
        initDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        SELECT_DATE = initYear + "/" + initMonth + "/" + initDay;

        // The history request is made only in "IOT" mode; in other modes no data set is given to
        // the chart here.
        if (mode.equals("IOT")) {
            getIOTChartData();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_calender:
                mYear = String.valueOf(cal.get(Calendar.YEAR));
                // Left zero-based because DatePickerDialog takes a zero-based month. The preset is
                // always the creation time in cal, not the last picked date.
                mMonth = String.valueOf(cal.get(Calendar.MONTH));
                mDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        String FixMonth = "";
                        String FixDay = "";
                        // Converts the picker's zero-based month to one-based and pads both parts
                        // to two digits.
                        if (month + 1 >= 10) {
                            FixMonth = String.valueOf(month + 1);
                        } else {
                            FixMonth = "0" + String.valueOf(month + 1);

                        }

                        if (day >= 10) {
                            FixDay = String.valueOf(day);

                        } else {
                            FixDay = "0" + String.valueOf(day);
                        }

                        // The static fields are qualified because the callback's year, month and
                        // day parameters shadow them.
                        IOTChart.year = year;
                        // Integer.valueOf drops the padding again. For example, month index 2 and
                        // day 5 give "03" and "05", then 3 and 5, so SELECT_DATE ends in "/3/5".
                        IOTChart.month = Integer.valueOf(FixMonth);
                        IOTChart.day = Integer.valueOf(FixDay);

                        SELECT_DATE = String.valueOf(IOTChart.year) + "/" + String.valueOf(IOTChart.month) +"/" + String.valueOf(IOTChart.day);

                    }
                }, Integer.valueOf(mYear), Integer.valueOf(mMonth), Integer.valueOf(mDay)).show();

                break;
            default:
                break;
        }

        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }



    /**
     * Requires element 0 of limsInstrumentDataMainMenulist with at least one reading;
     * getIOTChartData calls this only in that case. xData must list one label per reading in the
     * same order as the entries built here.
     */
    public void setIOTChartData(final List<String> xData, String dateRange) {

        // Axis values are cast to an int index into xData. With three labels, values 0 to 2 show
        // their labels, and a grid value such as 3.0 or -1.0 shows an empty string.
        chart1.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int)value;

                if(xData.size() > index && index >= 0)
                    return xData.get(index);

                return "";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        // list holds the readings, list_1 and list_2 the range high and low, and list_3 and list_4
        // the alarm high and low.
        List<Entry> list = new ArrayList<>();
        List<Entry> list_1 = new ArrayList<>();
        List<Entry> list_2 = new ArrayList<>();
        List<Entry> list_3 = new ArrayList<>();
        List<Entry> list_4 = new ArrayList<>();

        // Walks the data from its end toward its start, so the last element gets x 0. With three
        // readings, a=3 puts data[2] at x 0, a=2 puts data[1] at x 1, and a=1 puts data[0] at x 2.
        for (int a = limsInstrumentDataMainMenulist.get(0).data.size(); a > 0; a--) {

            // Each limit list repeats one parsed value at every x, which draws a flat line across
            // the whole reading range. A limit that does not parse as a float makes Float.valueOf
            // throw.
            if (SHOW_ALG_FLAG.equals("true") && SHOW_RANGE_FLAG.equals("true")) {
                list.add(new Entry(limsInstrumentDataMainMenulist.get(0).data.size() - a,
                        limsInstrumentDataMainMenulist.get(0).data.get(a - 1).VALUE));

                list_1.add(new Entry(limsInstrumentDataMainMenulist.get(0).data.size() - a,
                        Float.valueOf(VALUE_H_L).floatValue()));

                list_2.add(new Entry(limsInstrumentDataMainMenulist.get(0).data.size() - a,
                        Float.valueOf(VALUE_L_L).floatValue()));

                list_3.add(new Entry(limsInstrumentDataMainMenulist.get(0).data.size() - a,
                        Float.valueOf(ALG_H_L).floatValue()));

                list_4.add(new Entry(limsInstrumentDataMainMenulist.get(0).data.size() - a,
                        Float.valueOf(ALG_L_L).floatValue()));

            } else if (SHOW_ALG_FLAG.equals("true") && SHOW_RANGE_FLAG.equals("false")) {
                list.add(new Entry(limsInstrumentDataMainMenulist.get(0).data.size() - a,
                        limsInstrumentDataMainMenulist.get(0).data.get(a - 1).VALUE));

                list_3.add(new Entry(limsInstrumentDataMainMenulist.get(0).data.size() - a,
                        Float.valueOf(ALG_H_L).floatValue()));

                list_4.add(new Entry(limsInstrumentDataMainMenulist.get(0).data.size() - a,
                        Float.valueOf(ALG_L_L).floatValue()));

            } else if (SHOW_ALG_FLAG.equals("false") && SHOW_RANGE_FLAG.equals("true")) {
                list.add(new Entry(limsInstrumentDataMainMenulist.get(0).data.size() - a,
                        limsInstrumentDataMainMenulist.get(0).data.get(a - 1).VALUE));

                list_1.add(new Entry(limsInstrumentDataMainMenulist.get(0).data.size() - a,
                        Float.valueOf(VALUE_H_L).floatValue()));

                list_2.add(new Entry(limsInstrumentDataMainMenulist.get(0).data.size() - a,
                        Float.valueOf(VALUE_L_L).floatValue()));

            } else if (SHOW_ALG_FLAG.equals("false") && SHOW_RANGE_FLAG.equals("false")) {
                list.add(new Entry(limsInstrumentDataMainMenulist.get(0).data.size() - a,
                        limsInstrumentDataMainMenulist.get(0).data.get(a - 1).VALUE));
            }
        }

        String chartTitleH = "";

        // The legend label uses the same component-and-unit format as the toolbar title.
        if (UNIT != null && !UNIT.equals("")) {
            chartTitleH = COMPONENT + " (" + UNIT + ") ";
        }else {
            chartTitleH = COMPONENT;
        }

        // The reading line is drawn three pixels wide with no point circles. The limit lines below
        // are one pixel wide, with the range pair sharing one colour and the alarm pair another.
        LineDataSet chartTitle = new LineDataSet(list,  chartTitleH);
        chartTitle.setFillAlpha(255);
        chartTitle.setDrawCircleHole(false);
        chartTitle.setDrawCircles(false);
        chartTitle.setColor(Color.parseColor("#0000FF"));
        chartTitle.setCircleColor(Color.parseColor("#0000FF"));
        chartTitle.setLineWidth(3f);

        // All four limit data sets are built every time, even when empty; only the flag branch
        // below decides which ones reach the chart.
        LineDataSet chartTitle1 = new LineDataSet(list_1,  VALUE_H_L_TEXT);
        chartTitle1.setFillAlpha(255);
        chartTitle1.setDrawCircleHole(false);
        chartTitle1.setDrawCircles(false);
        chartTitle1.setColor(Color.parseColor("#FF0000"));
        chartTitle1.setCircleColor(Color.parseColor("#FF0000"));
        chartTitle1.setLineWidth(1f);

        LineDataSet chartTitle2 = new LineDataSet(list_2,  VALUE_L_L_TEXT);
        chartTitle2.setFillAlpha(255);
        chartTitle2.setDrawCircleHole(false);
        chartTitle2.setDrawCircles(false);
        chartTitle2.setColor(Color.parseColor("#FF0000"));
        chartTitle2.setCircleColor(Color.parseColor("#FF0000"));
        chartTitle2.setLineWidth(1f);

        LineDataSet chartTitle3 = new LineDataSet(list_3,  ALG_H_L_TEXT);
        chartTitle3.setFillAlpha(255);
        chartTitle3.setDrawCircleHole(false);
        chartTitle3.setDrawCircles(false);
        chartTitle3.setColor(Color.parseColor("#FF00FF"));
        chartTitle3.setCircleColor(Color.parseColor("#FF00FF"));
        chartTitle3.setLineWidth(1f);

        LineDataSet chartTitle4 = new LineDataSet(list_4,  ALG_L_L_TEXT);
        chartTitle4.setFillAlpha(255);
        chartTitle4.setDrawCircleHole(false);
        chartTitle4.setDrawCircles(false);
        chartTitle4.setColor(Color.parseColor("#FF00FF"));
        chartTitle4.setCircleColor(Color.parseColor("#FF00FF"));
        chartTitle4.setLineWidth(1f);



        // Each flag combination attaches only its matching limit sets. Any other flag values skip
        // ScreenShowCount, so the chart receives no new data.
        if (SHOW_ALG_FLAG.equals("true") && SHOW_RANGE_FLAG.equals("true")) {
            LineData data = new LineData(chartTitle, chartTitle1, chartTitle2, chartTitle3, chartTitle4);
            ScreenShowCount(data);

        } else if (SHOW_ALG_FLAG.equals("true") && SHOW_RANGE_FLAG.equals("false")) {
            LineData data = new LineData(chartTitle, chartTitle3, chartTitle4);
            ScreenShowCount(data);

        } else if (SHOW_ALG_FLAG.equals("false") && SHOW_RANGE_FLAG.equals("true")) {
            LineData data = new LineData(chartTitle, chartTitle1, chartTitle2);
            ScreenShowCount(data);

        } else if (SHOW_ALG_FLAG.equals("false") && SHOW_RANGE_FLAG.equals("false")) {
            LineData data = new LineData(chartTitle);
            ScreenShowCount(data);
        }

        // Wrapping keeps up to five legend entries readable on narrow screens.
        chart1.getLegend().setWordWrapEnabled(true);

        float max = limsInstrumentDataMainMenulist.get(0).data.get(0).VALUE;
        float min = limsInstrumentDataMainMenulist.get(0).data.get(0).VALUE;

        for (int b = 0; b < limsInstrumentDataMainMenulist.get(0).data.size(); b++) {
            if (limsInstrumentDataMainMenulist.get(0).data.get(b).VALUE > max) {
                max = limsInstrumentDataMainMenulist.get(0).data.get(b).VALUE;
            }
            if (limsInstrumentDataMainMenulist.get(0).data.get(b).VALUE < min) {
                min = limsInstrumentDataMainMenulist.get(0).data.get(b).VALUE;
            }
        }
        // The left axis is not forced to include zero, so it scales to the plotted values.
        chart1.getAxis(YAxis.AxisDependency.LEFT).setStartAtZero(false);


    }

    /**
     * Posts the instrument, equipment, device and component identifiers to the history endpoint.
     * All view changes in the callbacks happen inside runOnUiThread.
     */
    public void getIOTChartData() {

        // A fresh list keeps a previous reply from staying at index 0 on a repeated call.
        limsInstrumentDataMainMenulist = new ArrayList<>();
        // The parameter array alternates key and value, so each JSONKey is followed by the field
        // it sends.
        API.post(API.LIMS.IOTHistoryData,
                new String[]{
                        JSONKey.INSTRU_NO, INSTRU_NO,
                        JSONKey.EQP, EQP,
                        JSONKey.DEVICE, DEVICE,
                        JSONKey.COMPONENT, COMPONENT,
                },
                new ResponseCallback() {
                    @Override
                    public void failure() {
                        // On failure, a connection-failed toast is shown and the progress bar is
                        // hidden, leaving the chart without data.
                        print("API Call fail");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                hideProgressBar(context);
                            }
                        });
                    }
                    @Override
                    public void processException(String title, Object e) {
                        // Exceptions are passed to the shared CommonActivity handler.
                        processExceptionMain(title, e);
                    }
                    @Override
                    public void response(String response) {
                        print(response);
                        Log.v("getChartData",response);

                        Gson gson = new Gson();
                        // Gson maps the whole reply onto one object, which becomes element 0 of
                        // the list.
                        LIMSInstrumentDataMainMenu mainMenu= gson.fromJson(response, LIMSInstrumentDataMainMenu.class);

                        limsInstrumentDataMainMenulist.add(mainMenu);
                        // With no readings, the status text shows the no-data message and the
                        // chart is hidden instead of drawn.
                        if (limsInstrumentDataMainMenulist.get(0).data.size() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvRecord_TimeValue.setVisibility(View.VISIBLE);
                                    tvRecord_TimeValue.setText(R.string.lims_nodata);
                                    chart1.setVisibility(View.GONE);
                                    hideProgressBar(context);
                                }
                            });
						}else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleDateFormat show_time_format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                    String temp = show_time_format.format(limsInstrumentDataMainMenulist.get(0).data.get(0).TIMESTAMP2 - 28800000L);
                                    List<String> xVal = new ArrayList<String>();

                                    // Uses the same reversed walk as setIOTChartData, so label i
                                    // matches the reading at x i. Each label is two lines,
                                    // month/day over hour:minute; the weekday name is only logged.
                                    for (int a = limsInstrumentDataMainMenulist.get(0).data.size(); a > 0; a--) {
                                        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("MM/dd");
                                        java.text.SimpleDateFormat timefmt = new java.text.SimpleDateFormat("HH:mm");
                                        java.text.SimpleDateFormat weeknamefmt = new java.text.SimpleDateFormat("EEEE");

                                        String StrChDate = fmt.format(limsInstrumentDataMainMenulist.get(0).data.get(a-1).TIMESTAMP2) + "\n" + timefmt.format(limsInstrumentDataMainMenulist.get(0).data.get(a-1).TIMESTAMP2);
                                        Log.v("StrChDate", weeknamefmt.format(limsInstrumentDataMainMenulist.get(0).data.get(a - 1).TIMESTAMP2));
                                        xVal.add(StrChDate);
                                    }

                                    // The start date comes from the last element, which sits at x
                                    // 0, and the end date from the first element, which sits at
                                    // the right edge.
                                    java.text.SimpleDateFormat StartDate = new java.text.SimpleDateFormat("yyyy/MM/dd");
                                    String StartDay = StartDate.format(limsInstrumentDataMainMenulist.get(0).data.get(limsInstrumentDataMainMenulist.get(0).data.size() - 1).TIMESTAMP2);
                                    java.text.SimpleDateFormat EndEndate = new java.text.SimpleDateFormat("yyyy/MM/dd");
                                    String EndEndDate = EndEndate.format(limsInstrumentDataMainMenulist.get(0).data.get(0).TIMESTAMP2);

                                    String weightDateRange = StartDay + " ~ " + EndEndDate;

                                    // The chart is made visible before its data is set.
                                    chart1.setVisibility(View.VISIBLE);
                                    setIOTChartData(xVal, weightDateRange);

                                    // The alarm setting text appears below the chart only when
                                    // alarm lines are shown; otherwise the status text is hidden.
                                    if (SHOW_ALG_FLAG.equals("true")) {
                                        tvRecord_TimeValue.setVisibility(View.VISIBLE);
                                        tvRecord_TimeValue.setText(ALG_SET_TEXT + ALG_SET);
                                    }else {
                                        tvRecord_TimeValue.setVisibility(View.GONE);
                                    }
                                    hideProgressBar(context);
                                }
                            });
                        }

                    }
                });
    }

    /**
     * Puts the data into chart1 with axis settings for the orientation captured in onCreate.
     * Landscape forces five evenly spaced x labels and portrait forces four. Any other orientation
     * value leaves the chart without the data.
     */
    public void ScreenShowCount(LineData data) {
        if (configuration.orientation == landscape) {
            chart1.setData(data);
            // Set after setData so it applies to the new data. At most 100 x units are visible at
            // once, and longer histories are reached by dragging.
            chart1.setVisibleXRangeMaximum(100);
            chart1.getXAxis().setLabelCount(5, true);
            chart1.invalidate();
            chart1.animateXY(1000, 1000);
            chart1.fitScreen();//chart 大小恢復
            // Overrides the clipping avoidance enabled in onCreate, since this runs later.
            chart1.getXAxis().setAvoidFirstLastClipping(false);

            // Keeps at least 30 units of space between the chart content and its edges.
            chart1.setMinOffset(30f);


        }

        if (configuration.orientation == portrait) {
            chart1.setData(data);
            chart1.setVisibleXRangeMaximum(100);
            // Portrait uses one label fewer than landscape, as the narrower width fits fewer
            // two-line time labels.
            chart1.getXAxis().setLabelCount(4, true);
            chart1.invalidate();
            chart1.animateXY(1000, 1000);
            chart1.fitScreen();//Chart 大小恢復
            chart1.getXAxis().setAvoidFirstLastClipping(false);


            chart1.setMinOffset(30f);
        }
    }
}
