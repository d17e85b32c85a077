/*
 * Displays one instrument component's history for a chosen day as a scrollable line chart, with
 * the covered time span shown above it. onCreate reads the component's identifiers and limit texts
 * from the launching intent, styles the chart and requests today's data. getChartData posts the
 * equipment, component and date to the history API and, on the UI thread, either shows a no-data
 * message or builds x-axis labels and passes them to setChart1Data. setChart1Data turns the first
 * result's data points into chart entries and sets the y-axis range, and ScreenShowCount attaches
 * the data with an orientation-dependent label count. The calendar menu item opens a date picker
 * whose choice triggers a new request, and the static SELECT_DATE lets a reply be dropped once a
 * newer date has been chosen.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSInstrumentDataMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

/**
 * The screen keeps one result list that each request replaces, and only its first element's data
 * is ever charted.
 */
public class InstrumentChart extends CommonActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The same menu resource is also inflated straight into ChartToolbar in onCreate, where
        // the calendar item is made visible.
        getMenuInflater().inflate(R.menu.instrumentchart_menu, menu);
        return true;
    }

    LineChart chart1;
    LineChart chart2;
    Intent intent;
    TextView toolbar_title;
    Toolbar ChartToolbar;
    TextView tvRecord_TimeValue, tvN2_LevelValue, tvHe_Levelvalue, tvProb_setTempValue, tvCoilTempValue, tvProbTempValue;
    String mYear, mMonth, mDay;
    /**
     * Static and overwritten by every new date choice, so a pending reply can compare the date it
     * was requested for against the latest one.
     */
    public static String SELECT_DATE = "";
    Context context;
    /**
     * Only element 0 is read anywhere, and its data list is assumed to be ordered newest first.
     */
    public ArrayList<LIMSInstrumentDataMainMenu> limsInstrumentDataMainMenulist = new ArrayList<>();
    /**
     * Captured once in onCreate and read by ScreenShowCount to pick the label count.
     */
    public static Configuration configuration;
    // orientation values compared against the current configuration
    public static int landscapeOrientation;
    public static int portraitOrientation;
    /**
     * Set only by the date picker; they hold the picked day with a 1-based month.
     */
    public static int year, month, day;
    public Calendar cal;
    //Instrument Data
    public String VALUE_H_L_TEXT = "";
    public String VALUE_L_L_TEXT = "";
    public String ALG_H_L_TEXT = "";
    public String ALG_L_L_TEXT = "";
    public String ALG_SET_TEXT = "";
    public String ALG_SET = "";
    public String VALUE_H_L = "";
    public String VALUE_L_L = "";
    public String ALG_H_L = "";
    public String ALG_L_L = "";
    public String mode = "";
    public String INSTRU_NO = "";
    public String DEVICE = "";
    public String EQP = "";
    public String COMPONENT = "";
    public String COMPONENT_CH = "";
    public String UNIT = "";
    public String SHOW_RANGE_FLAG = "";
    public String SHOW_ALG_FLAG = "";
    public String initYear = "", initMonth = "", initDay = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chart);

        context = InstrumentChart.this;
        CreateProgressBar(this);
        // The progress bar stays up until a response or failure callback in getChartData hides it.
        ShowProgressBar(context);

        // Any extra missing from the intent comes back as null and replaces the empty-string
        // default.
        intent = getIntent();
        EQP = intent.getStringExtra("EQP");
        COMPONENT = intent.getStringExtra("COMPONENT");
        COMPONENT_CH = intent.getStringExtra("COMPONENT_CH");
        UNIT = intent.getStringExtra("UNIT");
        INSTRU_NO = intent.getStringExtra("INSTRU_NO");
        DEVICE = intent.getStringExtra("DEVICE");
        mode = intent.getStringExtra("mode");
        VALUE_H_L_TEXT = intent.getStringExtra("VALUE_H_L_TEXT");
        VALUE_L_L_TEXT = intent.getStringExtra("VALUE_L_L_TEXT");
        ALG_H_L_TEXT = intent.getStringExtra("ALG_H_L_TEXT");
        ALG_L_L_TEXT = intent.getStringExtra("ALG_L_L_TEXT");
        ALG_SET_TEXT = intent.getStringExtra("ALG_SET_TEXT");
        ALG_SET = intent.getStringExtra("ALG_SET");
        VALUE_H_L = intent.getStringExtra("VALUE_H_L");
        VALUE_L_L = intent.getStringExtra("VALUE_L_L");
        ALG_H_L = intent.getStringExtra("ALG_H_L");
        ALG_L_L = intent.getStringExtra("ALG_L_L");
        SHOW_RANGE_FLAG = intent.getStringExtra("SHOW_RANGE_FLAG");
        SHOW_ALG_FLAG = intent.getStringExtra("SHOW_ALG_FLAG");

        cal = Calendar.getInstance();
        // cal is set only here, so the date picker always opens on the day the screen was created,
        // not the last picked day.
        cal.setTime(new Date());


        configuration = getResources().getConfiguration();
        landscapeOrientation = Configuration.ORIENTATION_LANDSCAPE;
        portraitOrientation = Configuration.ORIENTATION_PORTRAIT;
        tvRecord_TimeValue = (TextView) this.findViewById(R.id.tvRecord_TimeValue);

        toolbar_title = findViewById(R.id.toolbar_title);
        ChartToolbar = findViewById(R.id.ChartToolbar);
        setSupportActionBar(ChartToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true); //responsive home

        ChartToolbar.inflateMenu(R.menu.instrumentchart_menu);
        ChartToolbar.getMenu().findItem(R.id.action_calender).setVisible(true);

        // Gives, for example, "Temp (C) " when COMPONENT_CH is "Temp" and UNIT is "C".
        toolbar_title.setText(COMPONENT_CH + " (" + UNIT + ") ");

        // Chart
        chart1 = (LineChart) findViewById(R.id.chart1);
        XAxis xAxis1;
        {   // X-AXIS
            xAxis1 = chart1.getXAxis();
            xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        }
        {   // Y-AXIS
            YAxis rightAxis = chart1.getAxisRight();
            rightAxis.setEnabled(false);
        }
        {
            // no description text
            chart1.setDescription(null);

            // disable grid background
            chart1.setDrawGridBackground(false);

            // ScreenShowCount later turns this clipping avoidance off again whenever it attaches
            // data.
            chart1.getXAxis().setAvoidFirstLastClipping(true);

            // enable touch gestures
            chart1.setTouchEnabled(true);

            // enable scaling and dragging
            chart1.setDragEnabled(true);
            chart1.setScaleEnabled(true);

            chart1.setPinchZoom(true);

            XAxis xAxis2 = chart1.getXAxis();
            xAxis2.setDrawGridLines(true);
            xAxis2.enableGridDashedLine(10f, 10f, 0f);
            YAxis y2 = chart1.getAxis(YAxis.AxisDependency.LEFT);
            y2.setTextSize(14f);
            xAxis2.setTextSize(10f);
        }

        initYear = String.valueOf(cal.get(Calendar.YEAR));
        // Calendar months are zero-based, so adding 1 turns month index 2 into "3".
        initMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
        initDay = String.valueOf(cal.get(Calendar.DATE));
        // No zero padding is added, so month 3 day 5 gives "…/3/5"; the date picker path builds
        // the same unpadded form.
        SELECT_DATE = initYear + "/" + initMonth + "/" + initDay;

        // The date string is also kept in the static SELECT_DATE so the reply can be matched
        // against the latest choice.
        getChartData(SELECT_DATE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_calender:
                mYear = String.valueOf(cal.get(Calendar.YEAR));
                // Left zero-based because DatePickerDialog takes a zero-based month.
                mMonth = String.valueOf(cal.get(Calendar.MONTH));
                mDay = String.valueOf(cal.get(Calendar.DATE));
                //years, month-1, day
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int yyyy, int mm, int dd) {

                        // DatePicker reports a zero-based month, so mm 2 becomes MM 3.
                        int MM = mm + 1;
                        String mStrMonth, mStrDay;
                        if (MM >= 10) {
                            mStrMonth = String.valueOf(MM);
                        } else {
                            mStrMonth = "0" + String.valueOf(MM);
                        }
                        if (dd >= 10) {
                            mStrDay = String.valueOf(dd);
                        } else {
                            mStrDay = "0" + String.valueOf(dd);
                        }
                        year = yyyy;
                        // The "0" padding is lost again by parsing: mm 2 and dd 5 give "03" and
                        // "05", which become 3 and 5, so SELECT_DATE ends with "/3/5", matching
                        // the initial format.
                        month = Integer.valueOf(mStrMonth);
                        day = Integer.valueOf(mStrDay);
                        SELECT_DATE = String.valueOf(year) + "/" + String.valueOf(month) + "/" + String.valueOf(day);

                        // Updating SELECT_DATE before requesting makes any reply still pending for
                        // the earlier date return without touching the screen.
                        getChartData(SELECT_DATE);
                    }
                }, Integer.valueOf(mYear), Integer.valueOf(mMonth), Integer.valueOf(mDay)).show();

            // The calendar case has no break and falls into default, which only breaks, so both
            // items end in the superclass call.
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Precondition: element 0 of the result list has at least one data point; getChartData calls
     * this only on its non-empty branch, and StrChDate must list labels in the same reversed order
     * as the entries so index i names point i.
     */
    public void setChart1Data(final List<String> StrChDate, String StrChTimeBar) {

        final List<String> RS_C1_Date = StrChDate;

        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value1, AxisBase axis) {
                // The axis may ask for labels at positions outside the entries, so out-of-range
                // indexes return an empty label instead of throwing.
                int xIndex = (int) value1;
                if (RS_C1_Date.size() <= xIndex || xIndex < 0) {
                    return "";
                }
                return RS_C1_Date.get(xIndex);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        };


        XAxis xAxis1 = chart1.getXAxis();
        xAxis1.setValueFormatter(formatter);


        // values in reverse order, oldest first, to match the x-axis labels
        float[] value = new float[limsInstrumentDataMainMenulist.get(0).data.size()];
        List<Entry> vals0 = new ArrayList<>();

        // With three points, i = 3, 2, 1 fills value[0], value[1], value[2] from data[2], data[1],
        // data[0].
        for (int i = limsInstrumentDataMainMenulist.get(0).data.size(); i > 0; i--) {
            value[value.length - i] = limsInstrumentDataMainMenulist.get(0).data.get(i - 1).VALUE;
        }
        for (int i = 0; i < value.length; i++) {
            // The x value is the array index, which the formatter maps back to a label.
            vals0.add(new Entry(i, value[i]));
        }


        LineDataSet instrumentDataSet = new LineDataSet(vals0, COMPONENT_CH + " (" + UNIT + ") ");
        instrumentDataSet.setFillAlpha(255);
        instrumentDataSet.setDrawCircleHole(false);
        instrumentDataSet.setDrawCircles(false);
        instrumentDataSet.setColor(Color.parseColor("#8D6E63"));  // brown
        instrumentDataSet.setCircleColor(Color.parseColor("#8D6E63"));  // brown
        instrumentDataSet.setLineWidth(2);
        LineData instrumentData = new LineData(instrumentDataSet);
        // Attaches the data and sets the visible range and label count for the current
        // orientation.
        ScreenShowCount(instrumentData);

        float maxValue = limsInstrumentDataMainMenulist.get(0).data.get(0).VALUE;
        float minValue = limsInstrumentDataMainMenulist.get(0).data.get(0).VALUE;
        // Scans the raw list in its original order; order doesn't matter for a min and max.
        for (int i = 0; i < limsInstrumentDataMainMenulist.get(0).data.size(); i++) {
            if (limsInstrumentDataMainMenulist.get(0).data.get(i).VALUE > maxValue) {
                maxValue = limsInstrumentDataMainMenulist.get(0).data.get(i).VALUE;
            }
            if (limsInstrumentDataMainMenulist.get(0).data.get(i).VALUE < minValue) {
                minValue = limsInstrumentDataMainMenulist.get(0).data.get(i).VALUE;
            }
        }

        chart1.getAxis(YAxis.AxisDependency.LEFT).setStartAtZero(false);
        // Pads the axis 10 units past the data on both sides: values from 20 to 35 give an axis
        // from 10 to 45.
        chart1.getAxis(YAxis.AxisDependency.LEFT).setAxisMinValue(minValue - 10);
        chart1.getAxis(YAxis.AxisDependency.LEFT).setAxisMaxValue(maxValue + 10);

    }

    public void getChartData(String Date) {

        // Clears the list at once so no old result is charted while the new request runs.
        limsInstrumentDataMainMenulist = new ArrayList<>();
        API.post(API.LIMS.instrumentHistoryData, new String[]{JSONKey.EQP, EQP, JSONKey.COMPONENT, COMPONENT, JSONKey.SELECT_DATE, Date}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
                Log.v("getChartData", response);
                // Wrapped in a one-element list because the rest of the screen reads results
                // through element 0.
                LIMSInstrumentDataMainMenu limsInstrumentDataMainMenu = new Gson().fromJson(response, LIMSInstrumentDataMainMenu.class);
                final ArrayList<LIMSInstrumentDataMainMenu> resultList = new ArrayList<>();
                resultList.add(limsInstrumentDataMainMenu);
                if (resultList.get(0).data.size() == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The request's date is captured in Date; a reply for a date that is
                            // no longer selected is ignored, leaving the progress bar to the newer
                            // request.
                            if (!SELECT_DATE.equals(Date)) {
                                return;
                            }
                            limsInstrumentDataMainMenulist = resultList;
                            tvRecord_TimeValue.setVisibility(View.VISIBLE);
                            tvRecord_TimeValue.setText(R.string.lims_nodata);
                            // Hidden so the chart from an earlier date isn't left showing under
                            // the no-data message.
                            chart1.setVisibility(View.GONE);
                            hideProgressBar(context);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!SELECT_DATE.equals(Date)) {
                                return;
                            }
                            limsInstrumentDataMainMenulist = resultList;
                            SimpleDateFormat Date64 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            // Subtracts 8 × 3600 × 1000 = 28,800,000 ms, shifting the formatted
                            // time back eight hours.
                            String UploadTime = Date64.format(limsInstrumentDataMainMenulist.get(0).data.get(0).TIMESTAMP2 - (8 * 3600 * 1000));

                            final List<String> StrChDate = new ArrayList<>();

                            // Walks from the last point to the first, the same reversed order
                            // setChart1Data uses, so each label lines up with its entry.
                            for (int i = limsInstrumentDataMainMenulist.get(0).data.size(); i > 0; i--) {

                                String StrDate = new SimpleDateFormat("MM/dd").format(limsInstrumentDataMainMenulist.get(0).data.get(i - 1).TIMESTAMP2);
                                String StrTime = new SimpleDateFormat("HH:mm").format(limsInstrumentDataMainMenulist.get(0).data.get(i - 1).TIMESTAMP2);
                                // Two-line label, date above time, such as "03/05\n14:30".
                                String StrCh = StrDate + "\n" + StrTime;
                                Log.v("StrChDate", new SimpleDateFormat("EEEE").format(limsInstrumentDataMainMenulist.get(0).data.get(i - 1).TIMESTAMP2));
                                StrChDate.add(StrCh);
                            }

                            /**####Get Timebar####*/

                            DateFormat DF = new SimpleDateFormat("yyyy/MM/dd");
                            // The last element is the oldest point, so it gives the start of the
                            // span and element 0 gives the end.
                            String StartDate = DF.format(limsInstrumentDataMainMenulist.get(0).data.get(limsInstrumentDataMainMenulist.get(0).data.size() - 1).TIMESTAMP2);   //Start
                            String EndDate = DF.format(limsInstrumentDataMainMenulist.get(0).data.get(0).TIMESTAMP2);     //End
                            String TimeBar = StartDate + " ~ " + EndDate;
                            tvRecord_TimeValue.setText(TimeBar);
                            chart1.setVisibility(View.VISIBLE);
                            // The list field must already hold this result, since setChart1Data
                            // reads it rather than a parameter.
                            setChart1Data(StrChDate, TimeBar);
                            hideProgressBar(context);
                        }
                    });
                }
            }


            @Override
            public void failure() {
                print("API Call fail");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the previous chart and list stay as they were; only the
                        // progress bar is cleared.
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void processException(String error, Object response) {
                processExceptionMain(error, response);
            }
        });
    }

    public void ScreenShowCount(LineData lineData) {
        // Both branches attach the same data, differing only in label count: five labels in
        // landscape, four in portrait; any other orientation value leaves the chart without new
        // data.
        if (configuration.orientation == landscapeOrientation) {
            chart1.setData(lineData);
            // At most 100 points are visible at once, so a longer day needs dragging to see the
            // rest.
            chart1.setVisibleXRangeMaximum(100);
            // The true flag forces exactly this many labels, spaced evenly rather than at rounded
            // positions.
            chart1.getXAxis().setLabelCount(5, true);
            chart1.invalidate();
            chart1.animateXY(1000, 1000);
            chart1.fitScreen();
            chart1.getXAxis().setAvoidFirstLastClipping(false);
            chart1.setMinOffset(30);

        }
        if (configuration.orientation == portraitOrientation) {
            chart1.setData(lineData);
            chart1.setVisibleXRangeMaximum(100);
            chart1.getXAxis().setLabelCount(4, true);
            chart1.invalidate();
            chart1.animateXY(1000, 1000);
            chart1.fitScreen();
            chart1.getXAxis().setAvoidFirstLastClipping(false);
            chart1.setMinOffset(30);

        }
    }


}
