/*
 * Shows SQC statistical results as a line chart: the activity posts the plants string to an
 * endpoint chosen by the mode extra, parses the reply with Gson, and writes the covered date range
 * above the chart. Two groups of buttons share boolean flags. One group picks how many of the
 * latest points each series plots (30, 90, 180 or 360). The other picks which series group is
 * drawn (all, A, B, C or D). Every click updates the flags, recolours the buttons, then calls
 * setChart1Data and setChartLabels. Both of those read element 0 of limsSOCStatisticChart, so they
 * do nothing until a response has arrived. A custom marker shows the timestamp and value of a
 * tapped point.
 */
package tw.com.solroro.factorycloud.LIMS;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCStatisticMainMenu;
import tw.com.solroro.factorycloud.LIMS.Model.SQCJsonData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

/**
 * The progress bar helpers (CreateProgressBar, ShowProgressBar, hideProgressBar), print and
 * processExceptionMain are inherited from CommonActivity. The progress bar has to be created in
 * onCreate before getChartData shows it.
 */
public class SQCStatisticChart extends CommonActivity{

    Context context;
    Intent intent;
    /**
     * Static, so it is shared across instances. onCreate sets it to the current time and reads it
     * only to build initYear, initMonth and initDay.
     */
    public static Calendar cal;
    /**
     * Holds the parsed server reply. getChartData replaces it with a new empty list before each
     * request, and the callback adds exactly one element, so every reader uses get(0). While it is
     * empty, setChart1Data and setChartLabels return without touching the chart.
     */
    public ArrayList<LIMSSQCStatisticMainMenu> limsSOCStatisticChart = new ArrayList<>();
    /**
     * Read from the "plants" intent extra and sent unchanged as the value of the JSONKey.plants
     * field of the request.
     */
    public String plants = "";
    public String plant = "";
    public String plantUnit = "";
    public String samplingPoint = "";
    public String analysis = "";
    public String componentName = "";
    public String APPLY_NO = "";
    public String SETPURPOSE = "";
    public String REALPURPOSE = "";
    public String BATCH_NAME = "";
    public String GRADENAME = "";
    public String UNITS = "";
    /**
     * Read from the "mode" intent extra. getChartData matches it against "ML", "JW" and "MLAE" to
     * choose the request URL.
     */
    public String mode = "";
    public String initYear = "";
    public String initMonth = "";
    public String initDay = "";
    /**
     * Static, so it outlives the activity instance. onCreate fills it with the current date as
     * year/month/day, without zero padding.
     */
    public static String SELECT_DATE = "";
    public static int day, month, year;
    String mDay, mMonth, mYear;
    LineChart chart1;

    TextView toolbar_title,tvRecord_TimeValue;
    public String jason = "";
    Button btOneMonth,btThreeMonth,btHalfYear,btOneYear,btAll,btA,btB,btC,btD;
    Toolbar ChartToolbar;
    TextView tvProb_setTempValue,tvProbTempValue,tvHe_Levelvalue,tvN2_LevelValue,tvCoilTempValue;
    /**
     * The first four flags and the last five each form a one-of group: every click handler sets
     * its own flag true and the rest of its group false. The defaults (one_month and AllType true)
     * decide the first chart drawn after the data arrives.
     */
    public Boolean one_month = true, three_month = false, half_year = false, one_year = false,
        AllType = true,Type_A = false, Type_B = false, Type_C = false, Type_D = false;
    /**
     * Filled only when the "JsonData" extra is present, and then with exactly one SQCJsonData
     * parsed from that string.
     */
    public ArrayList<SQCJsonData> notificationJasonData = new ArrayList<>();
    /**
     * Captured in onCreate. setChart1Data compares its orientation field with the two constants
     * below to pick the label count for the x axis.
     */
    public static Configuration configuration;
    public static int orientationPortrait;
    public static int orientationLandscape;
    /**
     * The toolbar's up arrow arrives as android.R.id.home and closes the activity. Any other item
     * goes straight to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise the lookups find no
        // views.
        setContentView(R.layout.activity_statistic_chart);
        context = this;
        intent = getIntent();
        // Creates the progress bar that getChartData shows and the response callbacks hide.
        CreateProgressBar(context);
        plants = intent.getStringExtra("plants");
        mode = intent.getStringExtra("mode");
        // Sets the calendar to the current time. It is read later in this method for the initial
        // date strings.
        cal = Calendar.getInstance();
        cal.setTime(new Date());
        // The orientation constants are copied into static fields so setChart1Data can compare
        // against plain ints.
        configuration = getResources().getConfiguration();
        orientationLandscape = Configuration.ORIENTATION_LANDSCAPE;
        orientationPortrait = Configuration.ORIENTATION_PORTRAIT;
        // The extra is optional. When present, the JSON string is kept in jason and parsed once
        // into an SQCJsonData object.
        if (intent.getStringExtra("JsonData") != null) {
            jason = intent.getStringExtra("JsonData");
            SQCJsonData sqcNotificationJasonData = new Gson().fromJson(jason, SQCJsonData.class);
            notificationJasonData.add(sqcNotificationJasonData);
        }
        // The buttons must be looked up before the backgrounds and listeners below are applied to
        // them.
        btOneMonth = (Button) findViewById(R.id.btOneMonth);
        btThreeMonth = (Button) findViewById(R.id.btThreeMonth);
        btHalfYear = (Button) findViewById(R.id.btHalfYear);
        btOneYear = (Button) findViewById(R.id.btOneYear);
        btAll = (Button) findViewById(R.id.btAll);
        btA = (Button) findViewById(R.id.btA);
        btB = (Button) findViewById(R.id.btB);
        btC = (Button) findViewById(R.id.btC);
        btD = (Button) findViewById(R.id.btD);
        // Paints each button from its flag so the first screen matches the defaults. With the
        // initial values, only btOneMonth and btAll start highlighted and the rest are grey.
        if (one_month == true) {
            btOneMonth.setBackgroundResource(R.drawable.shapeperpal);
        } else {
            btOneMonth.setBackgroundResource(R.drawable.shapegray);
        }

        if (three_month == true) {
            btThreeMonth.setBackgroundResource(R.drawable.shapeperpal);
        } else {
            btThreeMonth.setBackgroundResource(R.drawable.shapegray);
        }

        if (half_year == true) {
            btHalfYear.setBackgroundResource(R.drawable.shapeperpal);
        } else {
            btHalfYear.setBackgroundResource(R.drawable.shapegray);
        }

        if (one_year == true) {
            btOneYear.setBackgroundResource(R.drawable.shapeperpal);
        } else {
            btOneYear.setBackgroundResource(R.drawable.shapegray);
        }

        if (AllType == true) {
            btAll.setBackgroundResource(R.drawable.shapeallred);
        } else {
            btAll.setBackgroundResource(R.drawable.shapegray);
        }

        if (Type_A == true) {
            btA.setBackgroundResource(R.drawable.shapeperpal);
        } else {
            btA.setBackgroundResource(R.drawable.shapegray);
        }

        if (Type_B == true) {
            btB.setBackgroundResource(R.drawable.shapeallred);
        } else {
            btB.setBackgroundResource(R.drawable.shapegray);
        }

        if (Type_C == true) {
            btC.setBackgroundResource(R.drawable.shapeallred);
        } else {
            btC.setBackgroundResource(R.drawable.shapegray);
        }

        if (Type_D == true) {
            btD.setBackgroundResource(R.drawable.shapeallred);
        } else {
            btD.setBackgroundResource(R.drawable.shapegray);
        }

        // Period button handlers share one pattern. A false flag is first flipped to true, so the
        // following true branch is the one that runs. It clears the other three period flags,
        // highlights only this button, and redraws with the current type flags.
        btOneMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (one_month == false) {
                    one_month = !one_month;
                }
                if (one_month == true) {
                    one_month = true;
                    three_month = false;
                    half_year = false;
                    one_year = false;
                    btOneMonth.setBackgroundResource(R.drawable.shapeperpal);
                    btThreeMonth.setBackgroundResource(R.drawable.shapegray);
                    btHalfYear.setBackgroundResource(R.drawable.shapegray);
                    btOneYear.setBackgroundResource(R.drawable.shapegray);
                    // Rebuilds the datasets for the new window, then reinstalls the axis labels.
                    // Both calls return early while no response has been stored, so clicks made
                    // before the data loads only change colours and flags.
                    setChart1Data(one_month, three_month, half_year, one_year, AllType, Type_A, Type_B, Type_C, Type_D);
                    setChartLabels();

                } else {
                    btOneMonth.setBackgroundResource(R.drawable.shapegray);
                }
            }
        });
        // Same pattern as the one-month handler, but selects the 90-point window.
        btThreeMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (three_month == false) {
                    three_month = !three_month;

                }
                if (three_month == true) {
                    three_month = true;
                    one_month = false;
                    half_year = false;
                    one_year = false;
                    btOneMonth.setBackgroundResource(R.drawable.shapegray);
                    btThreeMonth.setBackgroundResource(R.drawable.shapeperpal);
                    btHalfYear.setBackgroundResource(R.drawable.shapegray);
                    btOneYear.setBackgroundResource(R.drawable.shapegray);
                    setChart1Data(one_month, three_month, half_year, one_year, AllType, Type_A, Type_B, Type_C, Type_D);
                    setChartLabels();

                } else {
                    btThreeMonth.setBackgroundResource(R.drawable.shapegray);
                }
            }
        });
        // Same pattern, selecting the 180-point window.
        btHalfYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (half_year == false) {
                    half_year = !half_year;
                }
                if (half_year == true) {
                    half_year = true;
                    one_month = false;
                    three_month = false;
                    one_year = false;
                    btOneMonth.setBackgroundResource(R.drawable.shapegray);
                    btThreeMonth.setBackgroundResource(R.drawable.shapegray);
                    btHalfYear.setBackgroundResource(R.drawable.shapeperpal);
                    btOneYear.setBackgroundResource(R.drawable.shapegray);
                    setChart1Data(one_month, three_month, half_year, one_year, AllType, Type_A, Type_B, Type_C, Type_D);
                    setChartLabels();

                } else {
                    btHalfYear.setBackgroundResource(R.drawable.shapegray);
                }
            }
        });
        // Same pattern, selecting the 360-point window.
        btOneYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (one_year == false) {
                    one_year = !one_year;
                }
                if (one_year == true) {
                    one_year = true;
                    one_month = false;
                    three_month = false;
                    half_year = false;
                    btOneMonth.setBackgroundResource(R.drawable.shapegray);
                    btThreeMonth.setBackgroundResource(R.drawable.shapegray);
                    btHalfYear.setBackgroundResource(R.drawable.shapegray);
                    btOneYear.setBackgroundResource(R.drawable.shapeperpal);
                    setChart1Data(one_month, three_month, half_year, one_year, AllType, Type_A, Type_B, Type_C, Type_D);
                    setChartLabels();

                } else {
                    btOneYear.setBackgroundResource(R.drawable.shapegray);
                }
            }
        });
        // Type button handlers mirror the period handlers. The clicked type's flag becomes true,
        // the other four type flags are cleared, the period flags are left as they are, and the
        // chart is redrawn.
        btAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AllType == false) {
                    AllType = !AllType;

                }
                if (AllType == true) {
                    AllType = true;
                    Type_A = false;
                    Type_B = false;
                    Type_C = false;
                    Type_D = false;
                    btA.setBackgroundResource(R.drawable.shapegray);
                    btB.setBackgroundResource(R.drawable.shapegray);
                    btC.setBackgroundResource(R.drawable.shapegray);
                    btD.setBackgroundResource(R.drawable.shapegray);
                    btAll.setBackgroundResource(R.drawable.shapeallred);
                    setChart1Data(one_month, three_month, half_year, one_year, AllType, Type_A, Type_B, Type_C, Type_D);
                    setChartLabels();

                } else {
                    btAll.setBackgroundResource(R.drawable.shapegray);
                }
            }
        });
        // Selects group A. setChart1Data tests AllType before Type_A, which is why AllType has to
        // be cleared here.
        btA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Type_A == false) {
                    Type_A = !Type_A;
                }
                if (Type_A == true) {
                    Type_A = true;
                    AllType = false;
                    Type_B = false;
                    Type_C = false;
                    Type_D = false;
                    btAll.setBackgroundResource(R.drawable.shapegray);
                    btB.setBackgroundResource(R.drawable.shapegray);
                    btC.setBackgroundResource(R.drawable.shapegray);
                    btD.setBackgroundResource(R.drawable.shapegray);
                    btA.setBackgroundResource(R.drawable.shapeallred);
                    setChart1Data(one_month, three_month, half_year, one_year, AllType, Type_A, Type_B, Type_C, Type_D);
                    setChartLabels();

                } else {
                    btA.setBackgroundResource(R.drawable.shapegray);
                }
            }
        });
        // Selects group B. AllType and Type_A are cleared, because both are tested before Type_B.
        btB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Type_B == false) {
                    Type_B = !Type_B;
                }
                if (Type_B == true) {
                    Type_B = true;
                    AllType = false;
                    Type_A = false;
                    Type_C = false;
                    Type_D = false;
                    btAll.setBackgroundResource(R.drawable.shapegray);
                    btA.setBackgroundResource(R.drawable.shapegray);
                    btC.setBackgroundResource(R.drawable.shapegray);
                    btD.setBackgroundResource(R.drawable.shapegray);
                    btB.setBackgroundResource(R.drawable.shapeallred);
                    setChart1Data(one_month, three_month, half_year, one_year, AllType, Type_A, Type_B, Type_C, Type_D);
                    setChartLabels();

                } else {
                    btB.setBackgroundResource(R.drawable.shapegray);
                }
            }
        });
        // Selects group C. Every flag tested earlier in setChart1Data's chain is cleared.
        btC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Type_C == false) {
                    Type_C = !Type_C;
                }
                if (Type_C == true) {
                    Type_C = true;
                    AllType = false;
                    Type_A = false;
                    Type_B = false;
                    Type_D = false;
                    btAll.setBackgroundResource(R.drawable.shapegray);
                    btB.setBackgroundResource(R.drawable.shapegray);
                    btA.setBackgroundResource(R.drawable.shapegray);
                    btD.setBackgroundResource(R.drawable.shapegray);
                    btC.setBackgroundResource(R.drawable.shapeallred);
                    setChart1Data(one_month, three_month, half_year, one_year, AllType, Type_A, Type_B, Type_C, Type_D);
                    setChartLabels();

                } else {
                    btC.setBackgroundResource(R.drawable.shapegray);
                }
            }
        });
        // Selects group D, the last branch of setChart1Data's chain. It is reached only when all
        // four other type flags are false, which this handler ensures.
        btD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Type_D == false) {
                    Type_D = !Type_D;
                }
                if (Type_D == true) {
                    Type_D = true;
                    AllType = false;
                    Type_A = false;
                    Type_B = false;
                    Type_C = false;
                    btAll.setBackgroundResource(R.drawable.shapegray);
                    btB.setBackgroundResource(R.drawable.shapegray);
                    btC.setBackgroundResource(R.drawable.shapegray);
                    btA.setBackgroundResource(R.drawable.shapegray);
                    btD.setBackgroundResource(R.drawable.shapeallred);
                    setChart1Data(one_month, three_month, half_year, one_year, AllType, Type_A, Type_B, Type_C, Type_D);
                    setChartLabels();

                } else {
                    btD.setBackgroundResource(R.drawable.shapegray);
                }
            }
        });
        // Later receives either the data date range or the no-data text from the response
        // callback.
        tvRecord_TimeValue = (TextView) findViewById(R.id.tvRecord_TimeValue);
        toolbar_title = findViewById(R.id.toolbar_title);
        ChartToolbar = findViewById(R.id.ChartToolbar);
        // Installs the layout's toolbar as the action bar. getSupportActionBar is non-null only
        // after this call, and the home button it enables is handled in onOptionsItemSelected.
        setSupportActionBar(ChartToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar_title.setText("統計結果");
        // One-time chart setup. Only the left y axis is shown, x labels sit at the bottom, and no
        // description text or grid background is drawn.
        chart1 = (LineChart) findViewById(R.id.chart1);
        chart1.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart1.getAxisRight().setEnabled(false);
        chart1.setDescription(null);

        chart1.setDrawGridBackground(false);

        // Keeps the first and last x labels from being clipped at the chart edges. setChart1Data
        // turns this off again after loading data.
        chart1.getXAxis().setAvoidFirstLastClipping(true);

        // Touch, drag, scale and pinch zoom are all on, so the user can pan through the up to 100
        // points setChart1Data leaves visible.
        chart1.setTouchEnabled(true);
        chart1.setDragEnabled(true);
        chart1.setScaleEnabled(true);
        chart1.setPinchZoom(true);
        chart1.getXAxis().setDrawGridLines(true);
        // Vertical grid lines are dashed: 10 px dash, 10 px gap, phase 0.
        chart1.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        chart1.getAxis(YAxis.AxisDependency.LEFT).setTextSize(14f);
        chart1.getXAxis().setTextSize(10f);
        // The marker is drawn over a highlighted point. Its content comes from
        // CustomMarkerView.refreshContent, which reads the same TIMESTAMP list as the axis labels.
        CustomMarkerView mv = new CustomMarkerView(context, R.layout.chart_markview);
        chart1.setMarker(mv);


        // Lets the left axis fit the data range instead of always including zero, so small
        // variations around a large value stay visible.
        chart1.getAxis(YAxis.AxisDependency.LEFT).setStartAtZero(false);
        // Calendar.MONTH is zero-based, hence the +1. No padding is added, so month index 2
        // becomes "3" and day 5 stays "5".
        initYear = String.valueOf(cal.get(Calendar.YEAR));
        initMonth = String.valueOf((cal.get(Calendar.MONTH)) + 1);
        initDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        SELECT_DATE = initYear + "/" + initMonth + "/" + initDay;
        // Starts the network request. The chart itself is filled later, from the response
        // callback, not here.
        getChartData();

    }









    // Plots the last 30/90/180/360 values of each series of the selected type, depending on the selected period
    public void setChart1Data(Boolean mone_month, Boolean mthree_month, Boolean mhalf_year,
                              Boolean mone_year, Boolean mAllType, Boolean mType_A,
                              Boolean mType_B, Boolean mType_C, Boolean mType_D) {
        // Before getChartData's callback stores a response, the list is empty and nothing is
        // drawn.
        if (this.limsSOCStatisticChart.isEmpty()) {
            return;
        }
        // The type flags are tested in the order All, A, B, C, D, and the first true one wins. The
        // click handlers keep exactly one of them true.
        if (mAllType) {
            LineData lineData = new LineData();
            // One LineDataSet is built per series in TYPE_ALL, and all of them are added to a
            // single LineData.
            for (int i = 0; i < this.limsSOCStatisticChart.get(0).data.TYPE_ALL.size(); i++) {

                List<Entry> values = new ArrayList<>();
                // The period flags are tested in the order one month, three months, half year, one
                // year. If none is true, the series gets an empty entry list.
                if (mone_month) {
                    // When the series has at least 30 values, only the last 30 are plotted. For
                    // example, 100 values give j = 70..99, so 30 entries with x from 70 to 99.
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.size() - 30) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.size()) - 30; j < this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.size(); j++) {
                            // The entry's x is the index into VALUES, not a position inside the
                            // window. setChartLabels and the marker use the same number as an
                            // index into TIMESTAMP, so the two lists are read index for index.
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.get(j))));
                        }
                    } else {
                        // A series shorter than the window is plotted whole. For example, 20
                        // values give x from 0 to 19.
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.get(j))));
                        }
                    }
                } else if (mthree_month) {
                    // Three-month window: the last 90 values. For example, 100 values start at j =
                    // 10.
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.size() - 90) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.size()) - 90; j < this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.get(j))));
                        }
                    }
                } else if (mhalf_year) {
                    // Half-year window: the last 180 values, or all of them when there are fewer.
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.size() - 180) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.size()) - 180; j < this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.get(j))));
                        }
                    }
                } else if (mone_year) {
                    // One-year window: the last 360 values, or all of them when there are fewer.
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.size() - 360) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.size()) - 360; j < this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).VALUES.get(j))));
                        }
                    }
                }
                // The series NAME becomes the dataset label, which the legend displays.
                LineDataSet d1 = new LineDataSet(values, this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).NAME);
                // Lines are 2 px wide, with no point circles and no value text.
                // setDrawValues(false) means the 14 sp text size is not visible.
                d1.setFillAlpha(255);
                d1.setDrawCircleHole(false);
                d1.setDrawCircles(false);
                // COLOR is expected as hex digits without the '#', for example "FF0000" becomes
                // "#FF0000". Color.parseColor throws IllegalArgumentException for strings it
                // cannot parse.
                d1.setColor(Color.parseColor("#" + this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).COLOR));
                d1.setCircleColor(Color.parseColor("#" + this.limsSOCStatisticChart.get(0).data.TYPE_ALL.get(i).COLOR));
                d1.setLineWidth(2f);
                d1.setValueTextSize(14f);
                d1.setDrawValues(false);
                lineData.addDataSet(d1);
            }

            // Wrapping lets legends with many series names break onto several lines instead of
            // running off the view.
            chart1.getLegend().setWordWrapEnabled(true);
            // Landscape forces exactly 5 evenly spaced x labels. The portrait branch below differs
            // only in using 4.
            if (configuration.orientation == orientationLandscape) {
                int visibleRange = 100;
                // setData must come before setVisibleXRangeMaximum, because the visible range is
                // applied against the data now loaded. 100 is in x units, which are value indices
                // here.
                chart1.setData(lineData);
                chart1.setVisibleXRangeMaximum(visibleRange);
                chart1.getXAxis().setLabelCount(5, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);
                // fitScreen resets any zoom or pan left from the previous selection, so each
                // redraw starts from the full view.
                chart1.fitScreen();
                chart1.getXAxis().setAvoidFirstLastClipping(false);
                chart1.setMinOffset(30f);
                // Adds half a unit past the largest x so the last point does not sit on the axis
                // edge. For example, x up to 99 gives an axis maximum of 99.5.
                chart1.getXAxis().setAxisMaximum(lineData.getXMax() + 0.5f);
            }

            // Portrait uses the same setup as landscape, but with 4 forced x labels.
            if (configuration.orientation == orientationPortrait) {
                int visibleRange = 100;
                chart1.setData(lineData);
                chart1.setVisibleXRangeMaximum(visibleRange);
                chart1.getXAxis().setLabelCount(4, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);
                chart1.fitScreen();
                chart1.getXAxis().setAvoidFirstLastClipping(false);
                chart1.setMinOffset(30f);
                chart1.getXAxis().setAxisMaximum(lineData.getXMax() + 0.5f);

            }
        } else if (mType_A) {
            // Group A: the same windowing, styling and chart setup as the TYPE_ALL branch, applied
            // to TYPE_A.
            LineData lineData = new LineData();
            for (int i = 0; i < this.limsSOCStatisticChart.get(0).data.TYPE_A.size(); i++) {

                List<Entry> values = new ArrayList<>();
                if (mone_month) {
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.size() - 30) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.size()) - 30; j < this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.get(j))));
                        }
                    }
                } else if (mthree_month) {
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.size() - 90) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.size()) - 90; j < this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.get(j))));
                        }
                    }
                } else if (mhalf_year) {
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.size() - 180) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.size()) - 180; j < this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.get(j))));
                        }
                    }
                } else if (mone_year) {
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.size() - 360) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.size()) - 360; j < this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).VALUES.get(j))));
                        }
                    }
                }
                LineDataSet d1 = new LineDataSet(values, this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).NAME);
                d1.setFillAlpha(255);
                d1.setDrawCircleHole(false);
                d1.setDrawCircles(false);
                d1.setColor(Color.parseColor("#" + this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).COLOR));
                d1.setCircleColor(Color.parseColor("#" + this.limsSOCStatisticChart.get(0).data.TYPE_A.get(i).COLOR));
                d1.setLineWidth(2f);
                d1.setValueTextSize(14f);
                d1.setDrawValues(false);
                lineData.addDataSet(d1);
            }

            chart1.getLegend().setWordWrapEnabled(true);
            if (configuration.orientation == orientationLandscape) {
                int visibleRange = 100;
                chart1.setData(lineData);
                chart1.setVisibleXRangeMaximum(visibleRange);
                chart1.getXAxis().setLabelCount(5, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);
                chart1.fitScreen();
                chart1.getXAxis().setAvoidFirstLastClipping(false);
                chart1.setMinOffset(30f);
                chart1.getXAxis().setAxisMaximum(lineData.getXMax() + 0.5f);
            }

            if (configuration.orientation == orientationPortrait) {
                int visibleRange = 100;
                chart1.setData(lineData);
                chart1.setVisibleXRangeMaximum(visibleRange);
                chart1.getXAxis().setLabelCount(4, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);
                chart1.fitScreen();
                chart1.getXAxis().setAvoidFirstLastClipping(false);
                chart1.setMinOffset(30f);
                chart1.getXAxis().setAxisMaximum(lineData.getXMax() + 0.5f);

            }
        } else if (mType_B) {
            // Group B: the same steps applied to TYPE_B.
            LineData lineData = new LineData();
            for (int i = 0; i < this.limsSOCStatisticChart.get(0).data.TYPE_B.size(); i++) {

                List<Entry> values = new ArrayList<>();
                if (mone_month) {
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.size() - 30) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.size()) - 30; j < this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.get(j))));
                        }
                    }
                } else if (mthree_month) {
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.size() - 90) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.size()) - 90; j < this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.get(j))));
                        }
                    }
                } else if (mhalf_year) {
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.size() - 180) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.size()) - 180; j < this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.get(j))));
                        }
                    }
                } else if (mone_year) {
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.size() - 360) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.size()) - 360; j < this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).VALUES.get(j))));
                        }
                    }
                }
                LineDataSet d1 = new LineDataSet(values, this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).NAME);
                d1.setFillAlpha(255);
                d1.setDrawCircleHole(false);
                d1.setDrawCircles(false);
                d1.setColor(Color.parseColor("#" + this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).COLOR));
                d1.setCircleColor(Color.parseColor("#" + this.limsSOCStatisticChart.get(0).data.TYPE_B.get(i).COLOR));
                d1.setLineWidth(2f);
                d1.setValueTextSize(14f);
                d1.setDrawValues(false);
                lineData.addDataSet(d1);
            }

            chart1.getLegend().setWordWrapEnabled(true);
            if (configuration.orientation == orientationLandscape) {
                int visibleRange = 100;
                chart1.setData(lineData);
                chart1.setVisibleXRangeMaximum(visibleRange);
                chart1.getXAxis().setLabelCount(5, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);
                chart1.fitScreen();
                chart1.getXAxis().setAvoidFirstLastClipping(false);
                chart1.setMinOffset(30f);
                chart1.getXAxis().setAxisMaximum(lineData.getXMax() + 0.5f);
            }

            if (configuration.orientation == orientationPortrait) {
                int visibleRange = 100;
                chart1.setData(lineData);
                chart1.setVisibleXRangeMaximum(visibleRange);
                chart1.getXAxis().setLabelCount(4, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);
                chart1.fitScreen();
                chart1.getXAxis().setAvoidFirstLastClipping(false);
                chart1.setMinOffset(30f);
                chart1.getXAxis().setAxisMaximum(lineData.getXMax() + 0.5f);

            }
        } else if (mType_C) {
            // Group C: the same steps applied to TYPE_C.
            LineData lineData = new LineData();
            for (int i = 0; i < this.limsSOCStatisticChart.get(0).data.TYPE_C.size(); i++) {

                List<Entry> values = new ArrayList<>();
                if (mone_month) {
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.size() - 30) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.size()) - 30; j < this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.get(j))));
                        }
                    }
                } else if (mthree_month) {
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.size() - 90) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.size()) - 90; j < this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.get(j))));
                        }
                    }
                } else if (mhalf_year) {
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.size() - 180) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.size()) - 180; j < this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.get(j))));
                        }
                    }
                } else if (mone_year) {
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.size() - 360) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.size()) - 360; j < this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).VALUES.get(j))));
                        }
                    }
                }
                LineDataSet d1 = new LineDataSet(values, this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).NAME);
                d1.setFillAlpha(255);
                d1.setDrawCircleHole(false);
                d1.setDrawCircles(false);
                d1.setColor(Color.parseColor("#" + this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).COLOR));
                d1.setCircleColor(Color.parseColor("#" + this.limsSOCStatisticChart.get(0).data.TYPE_C.get(i).COLOR));
                d1.setLineWidth(2f);
                d1.setValueTextSize(14f);
                d1.setDrawValues(false);
                lineData.addDataSet(d1);
            }

            chart1.getLegend().setWordWrapEnabled(true);
            if (configuration.orientation == orientationLandscape) {
                int visibleRange = 100;
                chart1.setData(lineData);
                chart1.setVisibleXRangeMaximum(visibleRange);
                chart1.getXAxis().setLabelCount(5, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);
                chart1.fitScreen();
                chart1.getXAxis().setAvoidFirstLastClipping(false);
                chart1.setMinOffset(30f);
                chart1.getXAxis().setAxisMaximum(lineData.getXMax() + 0.5f);
            }

            if (configuration.orientation == orientationPortrait) {
                int visibleRange = 100;
                chart1.setData(lineData);
                chart1.setVisibleXRangeMaximum(visibleRange);
                chart1.getXAxis().setLabelCount(4, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);
                chart1.fitScreen();
                chart1.getXAxis().setAvoidFirstLastClipping(false);
                chart1.setMinOffset(30f);
                chart1.getXAxis().setAxisMaximum(lineData.getXMax() + 0.5f);

            }
        } else if (mType_D) {
            // Group D: the same steps applied to TYPE_D.
            LineData lineData = new LineData();
            for (int i = 0; i < this.limsSOCStatisticChart.get(0).data.TYPE_D.size(); i++) {

                List<Entry> values = new ArrayList<>();
                if (mone_month) {
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.size() - 30) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.size()) - 30; j < this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.get(j))));
                        }
                    }
                } else if (mthree_month) {
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.size() - 90) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.size()) - 90; j < this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.get(j))));
                        }
                    }
                } else if (mhalf_year) {
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.size() - 180) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.size()) - 180; j < this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.get(j))));
                        }
                    }
                } else if (mone_year) {
                    if ((this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.size() - 360) >= 0) {
                        for (int j = (this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.size()) - 360; j < this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.get(j))));
                        }
                    } else {
                        for (int j = 0; j < this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.size(); j++) {
                            values.add(new Entry(j, Float.valueOf(this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).VALUES.get(j))));
                        }
                    }
                }
                LineDataSet d1 = new LineDataSet(values, this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).NAME);
                d1.setFillAlpha(255);
                d1.setDrawCircleHole(false);
                d1.setDrawCircles(false);
                d1.setColor(Color.parseColor("#" + this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).COLOR));
                d1.setCircleColor(Color.parseColor("#" + this.limsSOCStatisticChart.get(0).data.TYPE_D.get(i).COLOR));
                d1.setLineWidth(2f);
                d1.setValueTextSize(14f);
                d1.setDrawValues(false);
                lineData.addDataSet(d1);
            }

            chart1.getLegend().setWordWrapEnabled(true);
            if (configuration.orientation == orientationLandscape) {
                int visibleRange = 100;
                chart1.setData(lineData);
                chart1.setVisibleXRangeMaximum(visibleRange);
                chart1.getXAxis().setLabelCount(5, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);
                chart1.fitScreen();
                chart1.getXAxis().setAvoidFirstLastClipping(false);
                chart1.setMinOffset(30f);
                chart1.getXAxis().setAxisMaximum(lineData.getXMax() + 0.5f);
            }

            if (configuration.orientation == orientationPortrait) {
                int visibleRange = 100;
                chart1.setData(lineData);
                chart1.setVisibleXRangeMaximum(visibleRange);
                chart1.getXAxis().setLabelCount(4, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);
                chart1.fitScreen();
                chart1.getXAxis().setAvoidFirstLastClipping(false);
                chart1.setMinOffset(30f);
                chart1.getXAxis().setAxisMaximum(lineData.getXMax() + 0.5f);

            }
        }
        // Clears any highlighted point, so the marker does not stay on an entry from the previous
        // datasets.
        chart1.highlightValue(null);
        // Tells the chart its data changed so it recomputes its bounds, then forces a redraw.
        chart1.notifyDataSetChanged();
        chart1.invalidate();
    }
    public void getChartData() {
        // A fresh empty list means chart and label calls made before the reply return early, and
        // the reply ends up at index 0.
        this.limsSOCStatisticChart = new ArrayList<LIMSSQCStatisticMainMenu>();
        ShowProgressBar(context);
        Log.v("getplants",plants);
        // Picks the endpoint from mode: "ML" and "JW" use their own SQCStatisticData URLs, "MLAE"
        // uses the SPC URL, and any other value gives an empty URL.
        String GET_URL = (mode.equals("ML") ? API.LIMS.ML_LIMS_SQCStatisticData : mode.equals("JW") ? API.LIMS.JW_LIMS_SQCStatisticData : mode.equals("MLAE") ? API.MLAE.SPCStatisticData : "");
        // Request fields are passed as a flat key/value String array, here the single pair plants
        // key and plants value.
        API.post(GET_URL, new String[]{JSONKey.plants, plants}, new ResponseCallback() {
            @Override
            public void response(String res) {
                print(res);
                Log.v("getChartData", res);
                // The whole reply is parsed into one LIMSSQCStatisticMainMenu, and its data field
                // supplies TIMESTAMP and the TYPE_* series lists.
                LIMSSQCStatisticMainMenu lmsStatisticMainMenu = new Gson().fromJson(res, LIMSSQCStatisticMainMenu.class);
                limsSOCStatisticChart.add(lmsStatisticMainMenu);
                // An empty TIMESTAMP list counts as no data. The no-data text is shown, the chart
                // view is removed from the layout, and nothing is plotted.
                if (limsSOCStatisticChart.get(0).data.TIMESTAMP.size() == 0) {
                    // View changes are posted with runOnUiThread so they run on the main thread,
                    // whatever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvRecord_TimeValue.setText(R.string.lims_nodata);
                            chart1.setVisibility(View.GONE);
                            hideProgressBar(context);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the first and last timestamps as "yyyy/MM/dd ~ yyyy/MM/dd". It
                            // relies on TIMESTAMP being in time order and holding at least one
                            // element, which the check above guarantees.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                            String date = simpleDateFormat.format(limsSOCStatisticChart.get(0).data.TIMESTAMP.get(0)) + " ~ " + simpleDateFormat.format(limsSOCStatisticChart.get(0).data.TIMESTAMP.get(limsSOCStatisticChart.get(0).data.TIMESTAMP.size() - 1));
                            tvRecord_TimeValue.setText(date);
                            // The chart is made visible again, because an earlier no-data reply
                            // may have hidden it.
                            chart1.setVisibility(View.VISIBLE);
                            // Labels are installed before data is set, so the first draw already
                            // shows dates on the x axis. The progress bar is hidden after drawing
                            // starts.
                            setChartLabels();
                            setChart1Data(one_month, three_month, half_year, one_year, AllType, Type_A, Type_B, Type_C, Type_D);
                            hideProgressBar(context);
                        }
                    });
                }
            }

            @Override
            public void failure() {
                // On failure, only the progress bar is hidden. The record-time text and the chart
                // keep whatever they showed before.
                print("API Call fail");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void processException(String exception, Object object) {
                // Exceptions raised while handling the call are passed on to CommonActivity's
                // shared handler.
                processExceptionMain(exception, object);

            }
        });
    }
    public void setChartLabels() {
        // Without a stored reply there are no timestamps to format, so the current formatter is
        // left in place.
        if (this.limsSOCStatisticChart.isEmpty()) {
            return;
        }
        // Built fresh on every call and captured by the formatter below, so each redraw uses
        // labels from the current reply.
        final List<String> chartLabels = new ArrayList<>();
        for (int i = 0; i < this.limsSOCStatisticChart.get(0).data.TIMESTAMP.size(); i++) {
            SimpleDateFormat sdfYear = new SimpleDateFormat("MM/dd");
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
            new SimpleDateFormat("EEEE");
            // Each label has two lines, "MM/dd" then "HH:mm", so a timestamp shows as a date above
            // a time.
            String sdfDate = sdfYear.format(limsSOCStatisticChart.get(0).data.TIMESTAMP.get(i)) + "\n" + sdfTime.format(limsSOCStatisticChart.get(0).data.TIMESTAMP.get(i));
            Log.v("sdfDate", sdfYear.format(limsSOCStatisticChart.get(0).data.TIMESTAMP.get(i)));
            chartLabels.add(sdfDate);
        }
        // The formatter maps an axis value back to a label by index, which matches the entry x
        // values that setChart1Data derives from VALUES indices.
        chart1.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is truncated toward zero, so 70.6 reads label 70. Values below 0
                // or at or past the list size give an empty label, for example the 99.5 axis
                // maximum when only 99 labels exist.
                int getValue = (int) value;
                if (chartLabels.size() > getValue && getValue >= 0) {
                    return chartLabels.get(getValue);
                } else {
                    return "";
                }
            }
        });

    }
    /**
     * The tap marker shows the timestamp and value of the highlighted entry. It inherits the
     * layout inflation and canvas drawing from the inner MarkerView class.
     */
    public class CustomMarkerView extends MarkerView implements IMarker {
        /**
         * These initializers run after the MarkerView constructor has inflated the marker layout.
         * findViewById here is the view's own method, so the TextViews are looked up inside the
         * marker, not in the activity.
         */
        private TextView tvMarkView = (TextView) findViewById(R.id.tvMarkView);
        private TextView tvValue = (TextView) findViewById(R.id.tvValue);

        /**
         * The constructor passes the context and layout id to MarkerView, which does the
         * inflating.
         */
        public CustomMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Text is updated only when an entry is given. With a null entry, the marker keeps its
            // previous text and size.
            if (e != null) {
                SimpleDateFormat sdfYear = new SimpleDateFormat("MM/dd");
                SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
                String index1;
                // The label is built from the TIMESTAMP element at the entry's x index, as "MM/dd
                // HH:mm". For example, an entry at x 72 shows TIMESTAMP element 72.
                if (((int) e.getX() - 1) < 0) {
                    index1 = sdfYear.format(limsSOCStatisticChart.get(0).data.TIMESTAMP.get((int) e.getX()))
                            + " " + sdfTime.format(limsSOCStatisticChart.get(0).data.TIMESTAMP.get((int) e.getX()));
                } else {
                    index1 = sdfYear.format(limsSOCStatisticChart.get(0).data.TIMESTAMP.get((int) e.getX()))
                            + " " + sdfTime.format(limsSOCStatisticChart.get(0).data.TIMESTAMP.get((int) e.getX()));
                }
                // The value is truncated to an int for display, so 12.7 shows as "12" and -3.9 as
                // "-3".
                String index2 = String.valueOf((int) e.getY());
                Log.v("getindex:", index1);
                Log.v("getindex1:", String.valueOf(highlight.getDataSetIndex()));
                Log.v("getindex2:", String.valueOf(highlight.getX()));
                Log.v("getindex3:", String.valueOf(e.getX()));
                Log.v("getindex4:", String.valueOf(e.getY()));
                tvMarkView.setText("" + index1);
                tvValue.setText("" + index2);
                // Re-measures and re-lays out the marker after the text changes, so getWidth and
                // getHeight, which the offsets use, match the new content.
                measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
            }

        }

        @Override
        public MPPointF getOffset() {
            return null;
        }
        @Override
        public int getXOffset(float xpos) {
            // A negative half width centres the marker horizontally on the point. For example, an
            // 80 px wide marker shifts left by 40.
            return -(getWidth() / 2);
        }
        @Override
        public int getYOffset(float ypos) {
            // A negative full height puts the marker's bottom edge on the point, so it appears
            // above the point.
            return -getHeight();
        }
        @Override
        public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
            return null;
        }
    }
    /**
     * A RelativeLayout that draws itself at a given chart position. Subclasses supply the content
     * and the offsets.
     */
    public abstract class MarkerView extends RelativeLayout {
        public MarkerView(Context context, int layoutResource) {
            super(context);
            // The marker always inflates R.layout.chart_markview_type2, which is where the
            // tvMarkView and tvValue lookups in the subclass find their views.
            setupLayoutResource(R.layout.chart_markview_type2);
        }

        private void setupLayoutResource(int layoutResource) {
            // The layout is inflated as a child of this view. It is then measured with no size
            // limits and laid out at the origin, so it has a size before it is first drawn onto
            // the chart's canvas.
            View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);
            inflated.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            inflated.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
        }

        /**
         * Moves the canvas origin to the point plus the subclass offsets, draws the view, then
         * moves it back. For example, a point at (200, 300) with an 80 by 40 marker draws at (160,
         * 260).
         */
        public void draw(Canvas canvas, float posX, float posY) {
            posX = posX + getXOffset(posX);
            posY = posY + getYOffset(posY);
            canvas.translate(posX, posY);
            draw(canvas);
            // Reversing the translation leaves the canvas where it started, so whatever the chart
            // draws next is not shifted.
            canvas.translate(-posX, -posY);
        }

        /**
         * The subclass fills in the text for the highlighted entry before the marker is drawn.
         */
        public abstract void refreshContent(Entry e, Highlight highlight);

        /**
         * The x offset that draw adds to the point's x position. CustomMarkerView returns minus
         * half the width.
         */
        public abstract int getXOffset(float xpos);

        /**
         * The y offset that draw adds to the point's y position. CustomMarkerView returns minus
         * the height.
         */
        public abstract int getYOffset(float ypos);
    }
}
