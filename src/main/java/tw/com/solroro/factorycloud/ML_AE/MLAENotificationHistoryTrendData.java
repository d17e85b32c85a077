/*
 * Shows a history trend line chart for one measured tag, drawn with its mean and bands at plus and
 * minus one, two and three standard deviations. onCreate takes the query keys either from plain
 * intent extras or from a JSON extra parsed into SPCJsonData, sets up the toolbar and chart, and
 * calls getChartData. getChartData posts plant, type, tagName and description to the trend
 * endpoint and parses the reply into mlaeComponentChart. On the UI thread it then builds time
 * labels and calls setChart1Data. setChart1Data and the marker both read element 0 of that shared
 * list, and both use the same reversed index mapping between list position and chart x. Whether
 * jason is null picks the key source, the title and the legend label throughout.
 */
package tw.com.solroro.factorycloud.ML_AE;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.ML_AE.Model.MLAEComponentChartMainMenu;
import tw.com.solroro.factorycloud.ML_AE.Model.SPCJsonData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

/**
 * Screen that loads and plots one tag's trend; mlaeComponentChart is only usable after a
 * successful response has added its model at index 0.
 */
public class MLAENotificationHistoryTrendData extends CommonActivity {

    Context context;
    Intent intent;

    /**
     * Set to the current time in onCreate; only its year, month and day are read, to build
     * SELECT_DATE.
     */
    public Calendar cal;

    public static int year, month, day;
    /**
     * Static copies of the Configuration orientation constants, compared against configuration in
     * setChart1Data.
     */
    public static int orientationLandscape;
    public static int orientationPortrait;
    /**
     * Captured once in onCreate; setChart1Data reads its orientation to pick the label count, so a
     * configuration change after that is only seen if onCreate runs again.
     */
    public static Configuration configuration;

    /**
     * Today's date as unpadded year/month/day text, written in onCreate.
     */
    public static String SELECT_DATE = "";
    String mYear;
    String mMonth;
    String mDay;

    /**
     * Holds the parsed trend reply. getChartData replaces it with a new list before each request,
     * so get(0) always refers to the latest reply.
     */
    public ArrayList<MLAEComponentChartMainMenu> mlaeComponentChart = new ArrayList<>();
    public String plant = "";
    public String type = "";
    public String tagName = "";
    public String description = "";
    public String componentName = "";
    public String UNITS = "";
    public String initYear = "";
    public String initMonth = "";
    public String initDay = "";
    /**
     * Raw "JsonData" extra. When non-null, the notification's keys, unit and description are used
     * instead of the separate extras.
     */
    public String jason = "";
    /**
     * Holds the parsed form of jason at index 0. Its entry is only read on the paths where jason
     * is non-null.
     */
    public ArrayList<SPCJsonData> notificationJasonData = new ArrayList<>();

    TextView toolbar_title;
    Toolbar ChartToolbar;
    LineChart chart1;
    TextView tvRecord_TimeValue;
    TextView tvCoilTempValue;
    TextView tvHe_Levelvalue;
    TextView tvN2_LevelValue;
    TextView tvProbTempValue;
    TextView tvProb_setTempValue;

    /**
     * The toolbar's home/up button closes this screen; every item is still passed on to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The progress bar is shown here and hidden again in getChartData's failure, no-data and data
     * paths.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        context = this;
        CreateProgressBar(this);
        ShowProgressBar(context);

        // Each of the five keyed extras falls back to "" when it is missing or empty, so later
        // concatenation and the request body see text instead of null.
        intent = getIntent();
        if (intent.getStringExtra("plant") != null && !intent.getStringExtra("plant").equals("")) {
            plant = intent.getStringExtra("plant");
        } else {
            plant = "";
        }
        if (intent.getStringExtra("type") != null && !intent.getStringExtra("type").equals("")) {
            type = intent.getStringExtra("type");
        } else {
            type = "";
        }

        if (intent.getStringExtra("tagName") != null && !intent.getStringExtra("tagName").equals("")) {
            tagName = intent.getStringExtra("tagName");
        } else {
            tagName = "";
        }
        if (intent.getStringExtra("description") != null && !intent.getStringExtra("description").equals("")) {
            description = intent.getStringExtra("description");
        } else {
            description = "";
        }
        if (intent.getStringExtra("UNITS") != null && !intent.getStringExtra("UNITS").equals("")) {
            UNITS = intent.getStringExtra("UNITS");
        } else {
            UNITS = "";
        }

        cal = Calendar.getInstance();
        cal.setTime(new Date());

        // Taken before the chart is built, so setChart1Data uses the orientation in effect at
        // creation.
        configuration = getResources().getConfiguration();

        orientationLandscape = Configuration.ORIENTATION_LANDSCAPE;
        orientationPortrait = Configuration.ORIENTATION_PORTRAIT;

        // Gson parses the JSON extra into one SPCJsonData. When the extra is absent, the parsed
        // value is stored but never dereferenced, because each later use checks jason first.
        jason = intent.getStringExtra("JsonData");
        SPCJsonData notificationJason = new Gson().fromJson(jason, SPCJsonData.class);
        notificationJasonData.add(notificationJason);
        // With a JSON payload, its unit replaces the UNITS extra. The marker text appends UNITS
        // after each value.
        if (jason != null) UNITS = notificationJason.unit;


        tvRecord_TimeValue = (TextView) findViewById(R.id.tvRecord_TimeValue);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        ChartToolbar = (Toolbar) findViewById(R.id.ChartToolbar);
        setSupportActionBar(ChartToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Title is "description ( unit )" when a unit is known, otherwise the bare description,
        // taken from the extras or from the JSON payload.
        if( jason == null) {
            if (UNITS != null && !UNITS.equals("")) {
                toolbar_title.setText(description + " ( " + UNITS + " ) ");
            } else {
                toolbar_title.setText("" + description);
            }
        }else {
            if (notificationJasonData.get(0).unit != null && !notificationJasonData.get(0).unit.equals("")) {
                toolbar_title.setText(notificationJasonData.get(0).description + " ( " + notificationJasonData.get(0).unit + " ) ");
            } else {
                toolbar_title.setText("" + notificationJasonData.get(0).description);
            }
        }

        // X labels sit at the bottom, the right axis is hidden and the description text is
        // removed, so the left axis alone carries the value scale.
        chart1 = (LineChart) findViewById(R.id.chart1);
        chart1.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart1.getAxisRight().setEnabled(false);
        chart1.setDescription(null);
        chart1.setDrawGridBackground(false);

        // Avoid-clipping is set true here, but setChart1Data sets it back to false after loading
        // data.
        chart1.getXAxis().setAvoidFirstLastClipping(true);
        chart1.setTouchEnabled(true);
        chart1.setDragEnabled(true);
        chart1.setScaleEnabled(true);
        chart1.setPinchZoom(true);
        chart1.getXAxis().setDrawGridLines(true);
        chart1.getXAxis().enableGridDashedLine(10f, 10f, 0f);

        chart1.getAxis(YAxis.AxisDependency.LEFT).setTextSize(14f);
        chart1.getXAxis().setTextSize(10f);

        // Installs the marker that shows the touched point's value, unit and time. It reads
        // mlaeComponentChart, so it only has content once data has loaded.
        CustomMarkerView mv = new CustomMarkerView(context, R.layout.chart_markview);
        chart1.setMarkerView(mv);


        // Calendar.MONTH counts from zero, hence the +1. Numbers are not padded, so month index 4
        // and day 7 give "5" and "7".
        initYear = String.valueOf(cal.get(Calendar.YEAR));
        initMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
        initDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));

        SELECT_DATE = initYear + "/"
                + initMonth + "/"
                + initDay;
        // Starts the asynchronous load. The chart stays without data until the response callback
        // calls setChart1Data.
        getChartData();

    }

    /**
     * Marker popup for a touched chart point. It extends the MarkerView declared below rather than
     * the charting library's class, and supplies the text plus the offsets that center it above
     * the touch point.
     */
    public class CustomMarkerView extends MarkerView implements IMarker {
        /**
         * This initializer runs after the superclass constructor has inflated chart_markview into
         * this view, so the lookup finds the text view inside the marker layout.
         */
        private TextView tvMarkView = (TextView) findViewById(R.id.tvMarkView);

        /**
         * Constructor. Sets up the MarkerView with a custom layout resource.
         *
         * @param context        the context
         * @param layoutResource the layout resource passed on to the MarkerView
         */
        public CustomMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        /**
         * Maps the touched x back to a list index and shows that element's value, unit and MM/dd
         * HH:mm time. Only e.getX() is used, so touching a band line at some x shows the main
         * series' value at that same x.
         */
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            SimpleDateFormat toDay = new SimpleDateFormat("MM/dd");
            SimpleDateFormat oDay2 = new SimpleDateFormat("HH:mm");

            // Inverse of the plotting order in setChart1Data, where element i-1 sits at x = size -
            // i. With 10 values, x 0 reads index 9 and x 9 reads index 0.
            float value = mlaeComponentChart.get(0).data.values.get((mlaeComponentChart.get(0).data.values.size() - (int) e.getX()) - 1).VALUE.floatValue();

            // Always two decimals with at least one integer digit: 3.14159 shows as "3.14" and 0.5
            // as "0.50".
            DecimalFormat df = new DecimalFormat("##0.00");
            String str = df.format(value);
            str += " " + UNITS + "\n" + toDay.format(mlaeComponentChart.get(0).data.values.get(mlaeComponentChart.get(0).data.values.size() - (int) e.getX() - 1).TIMESTAMP)
                    + " " + oDay2.format(mlaeComponentChart.get(0).data.values.get(mlaeComponentChart.get(0).data.values.size() - (int) e.getX() - 1).TIMESTAMP);
            Log.v("getindex:", str);
            Log.v("getindex1:", String.valueOf(highlight.getDataSetIndex()));
            Log.v("getindex2:", String.valueOf(highlight.getX()));
            Log.v("getindex3:", String.valueOf(e.getX()));

            tvMarkView.setText("" + str);
            // Re-measures and re-lays-out after the text changes, so getWidth and getHeight, which
            // the offsets use, match the new text size.
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }

        @Override
        public int getXOffset(float xpos) {
            // this will center the marker-view horizontally
            return -(getWidth() / 2);
        }

        @Override
        public int getYOffset(float ypos) {
            // this will cause the marker-view to be above the selected value
            return -getHeight();
        }

        /**
         * Returns null. The draw method of MarkerView below positions the marker through
         * getXOffset and getYOffset instead.
         */
        @Override
        public MPPointF getOffset() {
            return null;
        }

        /**
         * Returns null. Placement happens through getXOffset and getYOffset in MarkerView.draw.
         */
        @Override
        public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
            return null;
        }
    }

    /**
     * RelativeLayout base for the marker. It inflates the marker layout into itself and draws
     * itself on the chart canvas, shifted by the subclass's offsets.
     */
    public abstract class MarkerView extends RelativeLayout {

        /**
         * Constructor. Sets up the MarkerView, always inflating R.layout.chart_markview.
         *
         * @param context         the context
         * @param layoutResource  not used
         */
        public MarkerView(Context context, int layoutResource) {
            super(context);

            setupLayoutResource(R.layout.chart_markview);

        }

        /**
         * Inflates layout and calls measure().
         * @param layoutResource
         */
        private void setupLayoutResource(int layoutResource) {

            // Inflating with this view as root attaches the layout as a child. The measure and
            // layout calls give it a size before any text is set.
            View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);

            inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());

        }

        /**
         * Draws the MarkerView on the given touch position of the chart.
         * @param canvas        the canvas object to draw the view on
         * @param posX          touch position x-index
         * @param posY          touch position y-index
         */
        public void draw(Canvas canvas, float posX, float posY) {


                // Example: a touch at (200, 300) on a marker 80 wide and 50 high gives offsets -40
                // and -50, so the marker's top-left lands at (160, 250).
                float xPosition = posX;
                float yPosition = posY;

                // get the coordinates for the MarkerView at the x- and y-position
                int xOffset = getXOffset(xPosition);
                int yOffset = getYOffset(yPosition);

                xPosition += xOffset;
                yPosition += yOffset;

                // translate to the given position
                canvas.translate(xPosition, yPosition);

                // draw the view at the specified position
                draw(canvas);
                // Undoes the translation so the chart's later drawing on the same canvas is not
                // shifted.
                canvas.translate(-xPosition, -yPosition);


        }

        /**
         * Determines and returns the x-offset for the marker at the given
         * x-position in the chart.
         *
         * @param xpos
         * @return
         */
        public abstract int getXOffset(float xpos);

        /**
         * Determines and returns the y-offset for the marker at the given
         * y-position in the chart.
         *
         * @param ypos
         * @return
         */
        public abstract int getYOffset(float ypos);

        /**
         * Implemented by CustomMarkerView to fill the text for the touched entry before it is
         * drawn.
         */
        public abstract void refreshContent(Entry entry, Highlight highlight);
    }

    /**
     * Builds the chart from mlaeComponentChart element 0, which must hold at least one value.
     * xData must be in the same reversed order as the entries, so the label at x matches the point
     * at x.
     */
    public void setChart1Data(final List<String> xData, String str) {
        // Turns an x position into its label by truncating it to an index. Positions outside xData
        // get an empty label instead of an exception.
        chart1.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if(xData.size() > index && index >= 0) {
                    return xData.get(index);
                }
                return "";
            }
            @Override
            public int getDecimalDigits() { return 0; }
        });
        Double yMax;
        Double yMin;

        yMax = mlaeComponentChart.get(0).data.values.get(0).VALUE;
        yMin = mlaeComponentChart.get(0).data.values.get(0).VALUE;
        for (int i = 0; i < mlaeComponentChart.get(0).data.values.size(); i++) {
            if (mlaeComponentChart.get(0).data.values.get(i).VALUE > yMax) {
                yMax = mlaeComponentChart.get(0).data.values.get(i).VALUE;
            }
            if (mlaeComponentChart.get(0).data.values.get(i).VALUE < yMin) {
                yMin = mlaeComponentChart.get(0).data.values.get(i).VALUE;
            }
        }

        // Stops the left axis from being forced to include zero, so the range follows the data and
        // the band levels.
        chart1.getAxis(YAxis.AxisDependency.LEFT).setStartAtZero(false);


        // Bands are AVG plus or minus k times STD. With AVG 50 and STD 2, the bands are 48/52,
        // 46/54 and 44/56.
        Double mAVG;
        mAVG = mlaeComponentChart.get(0).data.AVG;
        Double mUp1STD;
        Double mLow1STD;
        mUp1STD = mAVG + mlaeComponentChart.get(0).data.STD;
        mLow1STD = mAVG - mlaeComponentChart.get(0).data.STD;

        Double mUp2STD;
        Double mLow2STD;
        mUp2STD = mAVG + (mlaeComponentChart.get(0).data.STD * 2);
        mLow2STD = mAVG - (mlaeComponentChart.get(0).data.STD * 2);

        Double mUp3STD;
        Double mLow3STD;
        mUp3STD = mAVG + (mlaeComponentChart.get(0).data.STD * 3);
        mLow3STD = mAVG - (mlaeComponentChart.get(0).data.STD * 3);

        // yVals holds the measured series. yVals2 through yVals7 hold the upper and lower bands
        // for 1, 2 and 3 deviations, and yVals8 holds the mean. Every band is a flat line with one
        // point at each x.
        List<Entry> yVals = new ArrayList<>();

        List<Entry> yVals2 = new ArrayList<>();
        List<Entry> yVals3 = new ArrayList<>();

        List<Entry> yVals4 = new ArrayList<>();
        List<Entry> yVals5 = new ArrayList<>();

        List<Entry> yVals6 = new ArrayList<>();
        List<Entry> yVals7 = new ArrayList<>();

        List<Entry> yVals8 = new ArrayList<>();

        // Walks the list backwards so the last element is plotted at x 0. With 3 values: i=3 gives
        // x 0 from index 2, i=2 gives x 1 from index 1, and i=1 gives x 2 from index 0.
        for (int i = mlaeComponentChart.get(0).data.values.size(); i > 0; i--) {
            yVals.add(new Entry(mlaeComponentChart.get(0).data.values.size() - i, mlaeComponentChart.get(0).data.values.get(i - 1).VALUE.floatValue()));

            yVals2.add(new Entry(mlaeComponentChart.get(0).data.values.size() - i, mUp1STD.floatValue()));
            yVals3.add(new Entry(mlaeComponentChart.get(0).data.values.size() - i, mLow1STD.floatValue()));

            yVals4.add(new Entry(mlaeComponentChart.get(0).data.values.size() - i, mUp2STD.floatValue()));
            yVals5.add(new Entry(mlaeComponentChart.get(0).data.values.size() - i, mLow2STD.floatValue()));

            yVals6.add(new Entry(mlaeComponentChart.get(0).data.values.size() - i, mUp3STD.floatValue()));
            yVals7.add(new Entry(mlaeComponentChart.get(0).data.values.size() - i, mLow3STD.floatValue()));

            yVals8.add(new Entry(mlaeComponentChart.get(0).data.values.size() - i, mAVG.floatValue()));
        }
        // opened from a notification: label the main line with the notification's description
        if(jason != null) {
            // JSON-payload case: the main line is labeled with the notification's description. The
            // band setup matches the else branch.
            LineDataSet set1;
            LineDataSet set11;

            LineDataSet set2;
            LineDataSet set22;

            LineDataSet set3;
            LineDataSet set33;

            LineDataSet set4;

            // The measured series is the only one drawn with circles and value labels, with a
            // thicker line than the bands.
            set1 = new LineDataSet(yVals, notificationJasonData.get(0).description);
            set1.setFillAlpha(255);
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(true);
            set1.setColor(Color.BLUE);
            set1.setCircleColor(Color.BLUE);
            set1.setLineWidth(4f);
            set1.setValueTextSize(14f);

            // Legend labels for the plus and minus 1, 2 and 3 standard deviation lines. Each
            // upper/lower pair below shares one color.
            set11 = new LineDataSet(yVals2, "正1倍標準差");
            set22 = new LineDataSet(yVals3, "負1倍標準差");
            set2 = new LineDataSet(yVals4, "正2倍標準差");
            set33 = new LineDataSet(yVals5, "負2倍標準差");
            set3 = new LineDataSet(yVals6, "正3倍標準差");
            set4 = new LineDataSet(yVals7, "負3倍標準差");
            // Band lines hide circles and value text, so only the measured series shows per-point
            // numbers.
            set11.setFillAlpha(255);
            set11.setDrawCircleHole(false);
            set11.setDrawCircles(false);
            set11.setColor(Color.parseColor("#227700"));
            set11.setCircleColor(Color.parseColor("#227700"));
            set11.setLineWidth(2f);
            set11.setDrawValues(false);

            set22.setFillAlpha(255);
            set22.setDrawCircleHole(false);
            set22.setDrawCircles(false);
            set22.setColor(Color.parseColor("#227700"));
            set22.setCircleColor(Color.parseColor("#227700"));
            set22.setLineWidth(2f);
            set22.setDrawValues(false);

            set2.setFillAlpha(255);
            set2.setDrawCircleHole(false);
            set2.setDrawCircles(false);
            set2.setColor(Color.parseColor("#EE7700"));
            set2.setCircleColor(Color.parseColor("#EE7700"));
            set2.setLineWidth(2f);
            set2.setDrawValues(false);


            set33.setFillAlpha(255);
            set33.setDrawCircleHole(false);
            set33.setDrawCircles(false);
            set33.setColor(Color.parseColor("#EE7700"));
            set33.setCircleColor(Color.parseColor("#EE7700"));
            set33.setLineWidth(2f);
            set33.setDrawValues(false);


            set3.setFillAlpha(255);
            set3.setDrawCircleHole(false);
            set3.setDrawCircles(false);
            set3.setColor(Color.parseColor("#FF0000"));
            set3.setCircleColor(Color.parseColor("#FF0000"));
            set3.setLineWidth(2f);
            set3.setDrawValues(false);

            set4.setFillAlpha(255);
            set4.setDrawCircleHole(false);
            set4.setDrawCircles(false);
            set4.setColor(Color.parseColor("#FF0000"));
            set4.setCircleColor(Color.parseColor("#FF0000"));
            set4.setLineWidth(2f);
            set4.setDrawValues(false);

            // Mean line, labeled with the legend text for the average value.
            LineDataSet set5 = new LineDataSet(yVals8, "平均值");
            set5.setFillAlpha(255);
            set5.setDrawCircleHole(false);
            set5.setDrawCircles(false);
            set5.setColor(Color.parseColor("#77FF00"));
            set5.setCircleColor(Color.parseColor("#77FF00"));
            set5.setLineWidth(2f);
            set5.setDrawValues(false);

            // Sets are drawn in the order added. The mean goes first and the measured series last,
            // so it sits above every band. The measured series is data set index 7.
            LineData data = new LineData();
            data.addDataSet(set5);
            data.addDataSet(set11);
            data.addDataSet(set22);
            data.addDataSet(set2);
            data.addDataSet(set33);
            data.addDataSet(set3);
            data.addDataSet(set4);
            data.addDataSet(set1);
            // Word wrap lets the legend's eight entries spread over more lines.
            chart1.getLegend().setWordWrapEnabled(true);
            // Landscape and portrait differ only in the forced label count (5 against 4). An
            // orientation that is neither value leaves the chart without data.
            if (configuration.orientation == orientationLandscape) {
                chart1.setData(data);
                // Called after setData, this caps the visible span at 100 x steps. Longer
                // histories are reached by dragging.
                chart1.setVisibleXRangeMaximum(100f);
                // The true flag forces exactly this many labels, spread evenly instead of at
                // rounded positions.
                chart1.getXAxis().setLabelCount(5, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);
                chart1.fitScreen();
                // Reverses the setting from onCreate once data is present.
                chart1.getXAxis().setAvoidFirstLastClipping(false);
                chart1.setMinOffset(30);
            }
            // Portrait variant: same calls, with four X labels.
            if (configuration.orientation == orientationPortrait) {
                chart1.setData(data);
                chart1.setVisibleXRangeMaximum(100f);
                chart1.getXAxis().setLabelCount(4, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);
                chart1.fitScreen();
                chart1.getXAxis().setAvoidFirstLastClipping(false);
                chart1.setMinOffset(30);
            }
        }else{

            // Extras case: the same eight data sets as above, but the main line takes its label
            // from the description extra.
            LineDataSet set1;
            LineDataSet set11;

            LineDataSet set2;
            LineDataSet set22;

            LineDataSet set3;
            LineDataSet set33;

            LineDataSet set4;

             // Legend label for the measured series comes from the description intent extra.
             set1 = new LineDataSet(yVals, description);
            set1.setFillAlpha(255);
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(true);
            set1.setColor(Color.BLUE);
            set1.setCircleColor(Color.BLUE);
            set1.setLineWidth(4f);
            set1.setValueTextSize(14f);

             set11 = new LineDataSet(yVals2, "正1倍標準差");
             set22 = new LineDataSet(yVals3, "負1倍標準差");
             set2 = new LineDataSet(yVals4, "正2倍標準差");
             set33 = new LineDataSet(yVals5, "負2倍標準差");
             set3 = new LineDataSet(yVals6, "正3倍標準差");
             set4 = new LineDataSet(yVals7, "負3倍標準差");
            set11.setFillAlpha(255);
            set11.setDrawCircleHole(false);
            set11.setDrawCircles(false);
            set11.setColor(Color.parseColor("#227700"));
            set11.setCircleColor(Color.parseColor("#227700"));
            set11.setLineWidth(2f);
            set11.setDrawValues(false);

            set22.setFillAlpha(255);
            set22.setDrawCircleHole(false);
            set22.setDrawCircles(false);
            set22.setColor(Color.parseColor("#227700"));
            set22.setCircleColor(Color.parseColor("#227700"));
            set22.setLineWidth(2f);
            set22.setDrawValues(false);

            set2.setFillAlpha(255);
            set2.setDrawCircleHole(false);
            set2.setDrawCircles(false);
            set2.setColor(Color.parseColor("#EE7700"));
            set2.setCircleColor(Color.parseColor("#EE7700"));
            set2.setLineWidth(2f);
            set2.setDrawValues(false);


            set33.setFillAlpha(255);
            set33.setDrawCircleHole(false);
            set33.setDrawCircles(false);
            set33.setColor(Color.parseColor("#EE7700"));
            set33.setCircleColor(Color.parseColor("#EE7700"));
            set33.setLineWidth(2f);
            set33.setDrawValues(false);


            set3.setFillAlpha(255);
            set3.setDrawCircleHole(false);
            set3.setDrawCircles(false);
            set3.setColor(Color.parseColor("#FF0000"));
            set3.setCircleColor(Color.parseColor("#FF0000"));
            set3.setLineWidth(2f);
            set3.setDrawValues(false);

            set4.setFillAlpha(255);
            set4.setDrawCircleHole(false);
            set4.setDrawCircles(false);
            set4.setColor(Color.parseColor("#FF0000"));
            set4.setCircleColor(Color.parseColor("#FF0000"));
            set4.setLineWidth(2f);
            set4.setDrawValues(false);


            LineDataSet set5 = new LineDataSet(yVals8, "平均值");
            set5.setFillAlpha(255);
            set5.setDrawCircleHole(false);
            set5.setDrawCircles(false);
            set5.setColor(Color.parseColor("#77FF00"));
            set5.setCircleColor(Color.parseColor("#77FF00"));
            set5.setLineWidth(2f);
            set5.setDrawValues(false);


                    // Same drawing order as the JSON branch: mean first, measured series last and
                    // on top.
                    LineData data = new LineData();
                    data.addDataSet(set5);
                    data.addDataSet(set11);
                    data.addDataSet(set22);
                    data.addDataSet(set2);
                    data.addDataSet(set33);
                    data.addDataSet(set3);
                    data.addDataSet(set4);
                    data.addDataSet(set1);
            chart1.getLegend().setWordWrapEnabled(true);


            // Same orientation handling as the JSON branch: 5 labels in landscape, 4 in portrait,
            // nothing set for other values.
            if (configuration.orientation == orientationLandscape) {
                chart1.setData(data);
                chart1.setVisibleXRangeMaximum(100f);
                chart1.getXAxis().setLabelCount(5, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);
                chart1.fitScreen();
                chart1.getXAxis().setAvoidFirstLastClipping(false);
                chart1.setMinOffset(30);
            }
            if (configuration.orientation == orientationPortrait) {
                chart1.setData(data);
                chart1.setVisibleXRangeMaximum(100f);
                chart1.getXAxis().setLabelCount(4, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);
                chart1.fitScreen();
                chart1.getXAxis().setAvoidFirstLastClipping(false);
                chart1.setMinOffset(30);
            }
        }
    }

    /**
     * Posts one trend request and hands the reply to the UI. Both branches run the same callbacks
     * and differ only in where the four keys come from.
     */
    public void getChartData() {
        // Cleared first so the reply of this request becomes element 0, the element that the
        // marker and setChart1Data read.
        mlaeComponentChart = new ArrayList<>();
        // opened from a notification: query with the notification's keys
        if (jason != null){
            // JSON-payload case: keys come from the parsed notification.
            String urlAddress = API.MLAE.SPCHistoryTrendData;

            Log.v("getChartDataKey",notificationJasonData.get(0).plant);
            Log.v("getChartDataKey",notificationJasonData.get(0).type);
            Log.v("getChartDataKey",notificationJasonData.get(0).tagName);
            Log.v("getChartDataKey",notificationJasonData.get(0).description);
            // The request body is a flat key/value array: plant, type, tagName and description,
            // each JSONKey followed by its value.
            API.post(urlAddress, new String[]{
                    JSONKey.plant, this.notificationJasonData.get(0).plant,
                    JSONKey.type, this.notificationJasonData.get(0).type,
                    JSONKey.tagName, this.notificationJasonData.get(0).tagName,
                    JSONKey.description, this.notificationJasonData.get(0).description}, new ResponseCallback() {
                // Connection failure: a toast is shown and the progress bar is hidden, both posted
                // to the UI thread.
                @Override
                public void failure() {
                    print("API Call fail");
                    //添加到主線程，更新UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                             Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            hideProgressBar(context);
                        }
                    });
                }

                @Override
                public void processException(String tag, Object exception) {
                    // Exceptions go to the handler inherited from CommonActivity.
                    processExceptionMain(tag, exception);
                }

                @Override
                public void response(String response) {
                    print(response);
                    Log.v("getChartData",response);
                    Gson gson = new Gson();
                    // The reply is parsed and appended to the list cleared above. The checks below
                    // read element 0 and expect data.values to be present.
                    MLAEComponentChartMainMenu model = gson.fromJson(response, MLAEComponentChartMainMenu.class);
                    mlaeComponentChart.add(model);

                    // An empty value list shows the no-data text and hides the chart, so
                    // setChart1Data, which reads values.get(0), is never reached without data.
                    if (mlaeComponentChart.get(0).data.values.size() == 0) {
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
                                SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                String str = bartDateFormat.format(mlaeComponentChart.get(0).data.values.get(0).TIMESTAMP);
                                List<String> datalist = new ArrayList<>();


                                // Builds one "MM/dd" newline "HH:mm" label per value, in the same
                                // reversed order as setChart1Data's entries, so label index equals
                                // x. The weekday is only logged.
                                for (int i = mlaeComponentChart.get(0).data.values.size(); i > 0; i--) {
                                    SimpleDateFormat toDay = new SimpleDateFormat("MM/dd");
                                    SimpleDateFormat oDay = new SimpleDateFormat("HH:mm");
                                    SimpleDateFormat week = new SimpleDateFormat("EEEE");
                                    String strDate = toDay.format(mlaeComponentChart.get(0).data.values.get(i - 1).TIMESTAMP) + '\n' + oDay.format(mlaeComponentChart.get(0).data.values.get(i - 1).TIMESTAMP);
                                    Log.v("StrChDate", week.format(mlaeComponentChart.get(0).data.values.get(i - 1).TIMESTAMP));
                                    datalist.add(strDate);
                                }


                                SimpleDateFormat toDay = new SimpleDateFormat("yyyy/MM/dd");
                                // Range text puts the last element's date first and element 0's
                                // date second, matching their left-to-right placement on the
                                // chart.
                                String strDate = toDay.format(mlaeComponentChart.get(0).data.values.get(mlaeComponentChart.get(0).data.values.size() - 1).TIMESTAMP) + " ~ " + toDay.format(mlaeComponentChart.get(0).data.values.get(0).TIMESTAMP);
                                tvRecord_TimeValue.setText(strDate);
                                chart1.setVisibility(View.VISIBLE);
                                // Runs on the UI thread after the range text is set. The progress
                                // bar is hidden only after the chart is built.
                                setChart1Data(datalist, strDate);

                                hideProgressBar(context);

                            }
                        });
                    }
                }



            });
        }else{

            // Extras case: keys come from the values read in onCreate, which are "" when an extra
            // was missing.
            String urlAddress = API.MLAE.SPCHistoryTrendData;

            Log.v("getChartDataKey2",plant);
            Log.v("getChartDataKey2",type);
            Log.v("getChartDataKey2",tagName);
            Log.v("getChartDataKey2",description);
            // Same endpoint and key order as the JSON-payload branch.
            API.post(urlAddress, new String[]{
                    JSONKey.plant, plant,
                    JSONKey.type, type,
                    JSONKey.tagName, tagName,
                    JSONKey.description, description}, new ResponseCallback() {
                // Posts the toast and progress-bar hide to the UI thread, then logs the failure.
                @Override
                public void failure() {
                    //添加到主線程，更新UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            hideProgressBar(context);
                        }
                    });

                    print("API Call fail");
                }

                @Override
                public void processException(String tag, Object exception) {
                    processExceptionMain(tag, exception);
                }

                @Override
                public void response(String response) {
                    print(response);
                    Log.v("getChartData",response);
                    Gson gson = new Gson();
                    MLAEComponentChartMainMenu model = gson.fromJson(response, MLAEComponentChartMainMenu.class);
                    mlaeComponentChart.add(model);

                    // No-data path: the range label shows the no-data text and the chart is
                    // hidden.
                    if (mlaeComponentChart.get(0).data.values.size() == 0) {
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
                                SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                String str = bartDateFormat.format(mlaeComponentChart.get(0).data.values.get(0).TIMESTAMP);
                                List<String> datalist = new ArrayList<>();


                                // Labels are built newest-index-last, mirroring the plotting loop
                                // so each label lines up with its point.
                                for (int i = mlaeComponentChart.get(0).data.values.size(); i > 0; i--) {
                                    SimpleDateFormat toDay = new SimpleDateFormat("MM/dd");
                                    SimpleDateFormat oDay = new SimpleDateFormat("HH:mm");
                                    SimpleDateFormat week = new SimpleDateFormat("EEEE");
                                    String strDate = toDay.format(mlaeComponentChart.get(0).data.values.get(i - 1).TIMESTAMP) + '\n' + oDay.format(mlaeComponentChart.get(0).data.values.get(i - 1).TIMESTAMP);
                                    Log.v("StrChDate", week.format(mlaeComponentChart.get(0).data.values.get(i - 1).TIMESTAMP));
                                    datalist.add(strDate);
                                }


                                SimpleDateFormat toDay = new SimpleDateFormat("yyyy/MM/dd");
                                // Range text runs from the last list element's date to element 0's
                                // date, in yyyy/MM/dd form.
                                String strDate = toDay.format(mlaeComponentChart.get(0).data.values.get(mlaeComponentChart.get(0).data.values.size() - 1).TIMESTAMP) + " ~ " + toDay.format(mlaeComponentChart.get(0).data.values.get(0).TIMESTAMP);
                                tvRecord_TimeValue.setText(strDate);
                                chart1.setVisibility(View.VISIBLE);
                                setChart1Data(datalist, strDate);

                                hideProgressBar(context);

                            }
                        });
                    }
                }



            });
        }




    }

}
