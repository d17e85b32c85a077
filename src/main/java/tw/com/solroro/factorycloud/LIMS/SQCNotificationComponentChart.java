/*
 * Shows a statistical quality-control trend chart for one lab analysis component. The screen is
 * opened either from a component list, with the query values as separate intent extras, or from a
 * notification, with one JSON string extra. onCreate reads the extras, sets the toolbar title and
 * chart styling, then calls getChartData, which posts the query fields to one of two history-trend
 * endpoints chosen by mode and parses the reply into limsComponentChart. Element 0 of that list is
 * then shared by setChart1Data, which plots the samples in reversed list order beside flat average
 * and ±1, ±2 and ±3 standard deviation lines, and by CustomMarkerView, which maps a touched x
 * position back to the same sample.
 */
package tw.com.solroro.factorycloud.LIMS;

import android.annotation.SuppressLint;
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
import tw.com.solroro.factorycloud.LIMS.Model.LIMSComponentChartMainMenu;
import tw.com.solroro.factorycloud.LIMS.Model.SQCJsonData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

/**
 * Whether jason is null decides the mode throughout: the title source, the request fields and the
 * main series label all branch on it. It must therefore be set in onCreate before getChartData
 * runs.
 */
public class SQCNotificationComponentChart extends CommonActivity {

    //記住從主選單列表item帶進來的項目
    public ArrayList<LIMSComponentChartMainMenu> limsComponentChart=new ArrayList<>();

    /**
     * Query fields for component-list mode. Each is copied in onCreate from the intent extra of
     * the same role and is null when that extra is absent.
     */
    public String plant="";
    public String plantUnit="";
    public String samplingPoint="";
    public String analysis="";
    public String componentName="";

    //子目錄需要的參數
    public String APPLY_NO="";
    public String SETPURPOSE="";
    public String REALPURPOSE="";

    public String BATCH_NAME="";
    public String GRADENAME="";
    /**
     * Normalised in onCreate so it is never null: a missing or empty extra becomes "". The marker
     * label appends it in both modes.
     */
    public String UNITS="";
    /**
     * Selects the endpoint in getChartData: "ML" or "JW". Any other value leaves the request URL
     * as the empty string.
     */
    public String mode="";

    /**
     * Today's date parts as unpadded strings, filled from cal in onCreate and joined into
     * SELECT_DATE.
     */
    public String initYear="";
    public String initMonth="";
    public String initDay="";
    public static String SELECT_DATE="";//選擇的日期
    /*日曆轉換用*/
    public static int year,month,day;
    /**
     * Static, so it is shared by every instance of this activity; onCreate resets it to the
     * current time.
     */
    public static Calendar cal;

    //給component的圖使用
    LineChart chart1;

    //從notification點進來的部分
    public String jason="";
    /**
     * Holds exactly one element after onCreate. That element is the parsed notification JSON, or
     * null when no JsonData extra was passed, because Gson returns null for null input. Element 0
     * is only read on paths guarded by jason != null.
     */
    public ArrayList<SQCJsonData> notificationJasonData=new ArrayList<>();
    Intent intent;

    /**
     * Snapshot of the resource configuration taken once in onCreate. setChart1Data compares its
     * orientation against the two constants below, and all three statics are shared across
     * instances.
     */
    public static Configuration configuration;
    public static int orientationLandscape;//Configuration.ORIENTATION_LANDSCAPE = 2
    public static int orientationPortrait;//Configuration.ORIENTATION_PORTRAIT = 1

    Toolbar ChartToolbar;
    Context context;
    TextView toolbar_title,tvHe_Levelvalue,tvN2_LevelValue,tvCoilTempValue,tvProbTempValue,tvProb_setTempValue,tvRecord_TimeValue;
    String mYear,mMonth,mDay;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow arrives as android.R.id.home and closes the activity. The case
        // has no break, but no other case follows, so every item, home included, still returns the
        // superclass result.
        switch (item.getItemId()) {

            case android.R.id.home:

                finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        context=this;
        // CreateProgressBar must come before ShowProgressBar. Each response and failure path in
        // getChartData later calls hideProgressBar, while processException hands off to
        // processExceptionMain instead.
        CreateProgressBar(this);
        ShowProgressBar(context);

        //從component列表點進來的部分
        intent=getIntent();

        // getStringExtra returns null for any extra the caller did not supply, so these fields can
        // end up null rather than empty.
        plant=intent.getStringExtra("plant");//工廠
        plantUnit=intent.getStringExtra("plantUnit");//廠區
        samplingPoint=intent.getStringExtra("samplingPoint");//采樣點
        analysis=intent.getStringExtra("analysis");//分析項目
        componentName=intent.getStringExtra("componentName");//組份名稱

        //傳給子目錄api的部分
        APPLY_NO=intent.getStringExtra("APPLY_NO");//申請單號
        SETPURPOSE=intent.getStringExtra("SETPURPOSE");//打設目的
        REALPURPOSE=intent.getStringExtra("REALPURPOSE");//實際用途
        BATCH_NAME=intent.getStringExtra("BATCH_NAME");//批號
        GRADENAME=intent.getStringExtra("GRADENAME");//槽號：TK628A
        // Both null and "" end as "", so later string concatenation never prints "null" after the
        // component name.
        if(intent.getStringExtra("UNITS")!=null && !intent.getStringExtra("UNITS").equals("")) {
            UNITS = intent.getStringExtra("UNITS");//單位
        } else {
            UNITS = "";
        }
        mode=intent.getStringExtra("mode");

        //取得現在系統時間的年月日
        cal  = Calendar.getInstance();
        cal.setTime(new Date());//設置目前為今日

        // Orientation is read only here. A later rotation does not update this value within the
        // same instance.
        configuration = getResources().getConfiguration();
        orientationLandscape = Configuration.ORIENTATION_LANDSCAPE;//Configuration.ORIENTATION_LANDSCAPE = 2
        orientationPortrait= Configuration.ORIENTATION_PORTRAIT;//Configuration.ORIENTATION_PORTRAIT = 1

        //處理點notification進來的部分
        jason=intent.getStringExtra("JsonData");
        // Parsing happens even when jason is null; the null result is still added, which keeps the
        // list at exactly one element.
        SQCJsonData Data=new Gson().fromJson(jason, SQCJsonData.class);
        notificationJasonData.add(Data);

        tvRecord_TimeValue=findViewById(R.id.tvRecord_TimeValue);
        toolbar_title=findViewById(R.id.toolbar_title);
        ChartToolbar=findViewById(R.id.ChartToolbar);
        // Setting the toolbar as the action bar makes the up arrow appear, and its clicks then
        // reach onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(ChartToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The title is "name ( unit ) " when a unit exists, otherwise the name alone. Notification
        // mode takes both from the JSON and list mode from the extras; component A with unit mg
        // reads "A ( mg ) ".
        if(jason!=null) {
            if (notificationJasonData.get(0).unit == null || notificationJasonData.get(0).unit.equals("")) {
                toolbar_title.setText("" + notificationJasonData.get(0).componentName);
            } else {
                toolbar_title.setText(notificationJasonData.get(0).componentName + " ( " + notificationJasonData.get(0).unit + " ) ");
            }
        }else{
            if (UNITS == null || UNITS.equals("")) {
                toolbar_title.setText("" + componentName);
            } else {
                toolbar_title.setText(componentName + " ( " + UNITS + " ) ");
            }
        }

        chart1 = findViewById(R.id.chart1);

        // Axis and gesture setup is done once, before any data exists. setChart1Data later changes
        // only the value formatter, label count, edge clipping and offsets.
        chart1.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart1.getAxisRight().setEnabled(false);
        chart1.setDescription(null);
        chart1.setDrawGridBackground(false);
        chart1.getXAxis().setAvoidFirstLastClipping(true);
        chart1.setTouchEnabled(true);
        chart1.setDragEnabled(true);
        chart1.setScaleEnabled(true);
        chart1.setPinchZoom(true);
        chart1.getXAxis().setDrawGridLines(true);
        chart1.getXAxis().enableGridDashedLine(10, 10, 0);

        chart1.getAxis(YAxis.AxisDependency.LEFT).setTextSize(14f);
        chart1.getXAxis().setTextSize(10f);

        // The marker reads limsComponentChart only when a point is touched, so it can be attached
        // before any data arrives.
        CustomMarkerView mv=new CustomMarkerView(context,R.layout.chart_markview);
        chart1.setMarkerView(mv);


        // Calendar.MONTH is zero-based, hence the +1. No padding is added, so the fifth day of the
        // third month gives a SELECT_DATE ending in "/3/5".
        initYear=String.valueOf(cal.get(Calendar.YEAR));
        initMonth=String.valueOf((cal.get(Calendar.MONTH)+1));
        initDay=String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        SELECT_DATE=initYear+"/"+initMonth+"/"+initDay;

        // Called last because its callbacks write to chart1 and tvRecord_TimeValue, which must
        // already be looked up.
        getChartData();

    }


    /**
     * Marker bubble shown above a touched point. It reads the activity's limsComponentChart and
     * UNITS at touch time rather than holding its own copy.
     */
    public class CustomMarkerView extends MarkerView implements IMarker{

        /**
         * Field initialisers run after the superclass constructor has inflated chart_markview into
         * this view, so findViewById searches this marker's own children and finds the text view.
         */
        private TextView tvMarkView=findViewById(R.id.tvMarkView);

        public CustomMarkerView (Context context, int layoutResource) {
            super(context, layoutResource);
            // this markerview only displays a textview
        }

        @Override

        public void refreshContent(Entry e, Highlight highlight) {
            // Both formats use the device default locale and time zone.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format2 = new SimpleDateFormat("MM/dd");
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format3 = new SimpleDateFormat("HH:mm");
            // Inverts the plotting order used in setChart1Data, where x = size - i pairs with
            // values[i-1]. With 5 samples, x 0 reads values[4] and x 4 reads values[0]. All eight
            // data sets share these x positions, so touching a limit line also shows the sample at
            // that x.
            float num=limsComponentChart.get(0).data.values.get(limsComponentChart.get(0).data.values.size()-(int)e.getX()-1).VALUE.floatValue();
            // Always two decimals and at least one integer digit: 3.14159 shows as "3.14" and 0.5
            // as "0.50".
            DecimalFormat df = new DecimalFormat("##0.00");
            String num2 = df.format(num);

            // Two lines: value and unit, then the sample's month/day and hour:minute, e.g. "3.14
            // mg" over "03/05 14:30".
            String tvText=num2+" "+UNITS+"\n"+
                    format2.format((limsComponentChart.get(0).data.values.get(limsComponentChart.get(0).data.values.size()-(int)e.getX()-1).TIMESTAMP2))+" "+
                    format3.format((limsComponentChart.get(0).data.values.get(limsComponentChart.get(0).data.values.size()-(int)e.getX()-1).TIMESTAMP2));
            // Debug logging only; the touched data set index is not used to pick the sample.
            Log.v("getindex:",tvText);
            Log.v("getindex1:",String.valueOf(highlight.getDataSetIndex()));
            Log.v("getindex2:",String.valueOf(highlight.getX()));
            Log.v("getindex3:",String.valueOf(e.getX()));
            tvMarkView.setText(""+tvText);
            // The new text can change the bubble size, so the view is remeasured and laid out at
            // its natural size before getXOffset and getYOffset read getWidth and getHeight.
            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }

        /**
         * Half the width to the left centres the bubble on the point. An 80 px wide marker gets
         * -40.
         */
        @Override
        public int getXOffset(float xpos) {
            // this will center the marker-view horizontally
            return -(getWidth() / 2);
        }

        /**
         * Moving up by the full height puts the bubble's bottom edge on the touched point.
         */
        @Override
        public int getYOffset(float ypos) {
            // this will cause the marker-view to be above the selected value
            return -getHeight();
        }

        /**
         * MarkerView.draw positions the view through getXOffset and getYOffset and does not call
         * this method or the next one, so their null results are not read there.
         */
        @Override
        public MPPointF getOffset() {
            return null;
        }

        @Override
        public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
            return null;
        }
    }

    /**
     * Base for a RelativeLayout marker that the chart paints at a point through draw(Canvas,
     * float, float). Subclasses supply the text and the offsets.
     */
    public abstract class MarkerView extends RelativeLayout {

        //layoutResource 未使用，一律載入 chart_markview
        public MarkerView(Context context, int layoutResource) {
            super(context);
            setupLayoutResource(R.layout.chart_markview);
        }

        private void setupLayoutResource(int layoutResource) {
            // Because a non-null root is passed, inflate attaches the layout to this view and
            // returns this view itself. The params, measure and layout below therefore apply to
            // the marker as a whole.
            View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);
            inflated.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            // UNSPECIFIED lets wrap_content take its natural size before the first layout.
            inflated.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
        }

        public void draw(Canvas canvas, float posX, float posY) {
            // The point is shifted by the subclass offsets. At posX 200 with width 80 and posY 300
            // with height 50, the view is drawn from (160, 250).
            float offsetX = posX + getXOffset(posX);
            float offsetY = posY + getYOffset(posY);
            canvas.translate(offsetX, offsetY);
            // Calls View.draw(Canvas) on the translated canvas. The canvas is then translated back
            // so later chart drawing is not shifted.
            draw(canvas);
            canvas.translate(-offsetX, -offsetY);
        }

        public abstract int getXOffset(float xpos);

        public abstract int getYOffset(float ypos);

        public abstract void refreshContent(Entry e, Highlight highlight);
    }

    /**
     * Needs limsComponentChart.get(0) with at least one value, and xData in the same reversed
     * order as the plotted entries. It runs on the UI thread from getChartData's response handler.
     */
    public void setChart1Data(final List<String> xData, String datesDrawn) {

        // Axis values are floats, so the label index is the value truncated toward zero.
        chart1.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                int position = (int) value;

                String labelStrData = "";
                // Out-of-range positions get an empty label. With 10 labels, value 9.7 maps to
                // index 9, while -1.2 truncates to -1 and shows nothing.
                if (xData.size() > position && position >= 0) {
                    labelStrData = xData.get(position);
                }
                return labelStrData;
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        // Linear scan for the largest and smallest VALUE, seeded with element 0 so a single sample
        // gives max equal to min.
        Double temp=Double.valueOf(0);
        Double max=limsComponentChart.get(0).data.values.get(0).VALUE;
        Double min=limsComponentChart.get(0).data.values.get(0).VALUE;
        for(int x=0; x<limsComponentChart.get(0).data.values.size(); x++){
            temp=limsComponentChart.get(0).data.values.get(x).VALUE;
            if(temp>max){
                max=limsComponentChart.get(0).data.values.get(x).VALUE;
            }
            if(temp<min){
                min=limsComponentChart.get(0).data.values.get(x).VALUE;
            }
        }
        // Lets the left axis minimum follow the data instead of being pinned at zero, so the
        // control lines are not squashed near the top.
        chart1.getAxis(YAxis.AxisDependency.LEFT).setStartAtZero(false);


        // Control lines as AVG ± k·STD. AVG 10 and STD 0.5 give ±1 at 10.5/9.5, ±2 at 11/9 and ±3
        // at 11.5/8.5.
        Double plus1Std=limsComponentChart.get(0).data.AVG+limsComponentChart.get(0).data.STD,
                minus1Std=limsComponentChart.get(0).data.AVG-limsComponentChart.get(0).data.STD,
                plus2Std=limsComponentChart.get(0).data.AVG+limsComponentChart.get(0).data.STD*2,
                minus2Std=limsComponentChart.get(0).data.AVG-limsComponentChart.get(0).data.STD*2,
                plus3Std=limsComponentChart.get(0).data.AVG+limsComponentChart.get(0).data.STD*3,
                minus3Std=limsComponentChart.get(0).data.AVG-limsComponentChart.get(0).data.STD*3,
                avg=limsComponentChart.get(0).data.AVG;

        // Lists 1 to 8 hold, in order: the samples, +1σ, -1σ, +2σ, -2σ, +3σ, -3σ and the average.
        // Lists 2 to 8 are flat lines with one point per sample.
        List<Entry> yVals1 = new ArrayList<>();
        List<Entry> yVals2 = new ArrayList<>();
        List<Entry> yVals3 = new ArrayList<>();
        List<Entry> yVals4 = new ArrayList<>();
        List<Entry> yVals5 = new ArrayList<>();
        List<Entry> yVals6 = new ArrayList<>();
        List<Entry> yVals7 = new ArrayList<>();
        List<Entry> yVals8 = new ArrayList<>();

        // Walks the list backwards, so the last element plots at x 0 and the first at x size-1.
        // This matches the label order built in getChartData.
        for (int i = limsComponentChart.get(0).data.values.size(); i > 0; i--) {

            yVals1.add(new Entry((limsComponentChart.get(0).data.values.size()-i), limsComponentChart.get(0).data.values.get(i-1).VALUE.floatValue()));
            yVals2.add(new Entry((limsComponentChart.get(0).data.values.size()-i), plus1Std.floatValue()));
            yVals3.add(new Entry(limsComponentChart.get(0).data.values.size()-i, minus1Std.floatValue()));
            yVals4.add(new Entry((limsComponentChart.get(0).data.values.size()-i), plus2Std.floatValue()));
            yVals5.add(new Entry(limsComponentChart.get(0).data.values.size()-i, minus2Std.floatValue()));
            yVals6.add(new Entry((limsComponentChart.get(0).data.values.size()-i), plus3Std.floatValue()));
            yVals7.add(new Entry(limsComponentChart.get(0).data.values.size()-i, minus3Std.floatValue()));
            yVals8.add(new Entry(limsComponentChart.get(0).data.values.size()-i, avg.floatValue()));
        }

        // The two branches differ only in the main series legend label, which comes from the
        // notification JSON or from componentName.
        if(jason!=null){

            LineDataSet set1 = new LineDataSet(yVals1, notificationJasonData.get(0).componentName);//主線文字敘述
            // The main series is the only one with visible circles and value text, and it uses a
            // thicker 4 px line.
            set1.setFillAlpha(255);
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(true);
            set1.setColor(Color.BLUE);
            set1.setCircleColor(Color.BLUE);
            set1.setLineWidth(4f);
            set1.setValueTextSize(14f);

            // Legend labels mark each limit line by sign and multiple of the standard deviation,
            // plus the average.
            LineDataSet set2 = new LineDataSet(yVals2, "正1倍標準差");
            LineDataSet set3 = new LineDataSet(yVals3, "負1倍標準差");
            LineDataSet set4 = new LineDataSet(yVals4, "正2倍標準差");
            LineDataSet set5 = new LineDataSet(yVals5, "負2倍標準差");
            LineDataSet set6 = new LineDataSet(yVals6, "正3倍標準差");
            LineDataSet set7 = new LineDataSet(yVals7, "負3倍標準差");
            LineDataSet set8 = new LineDataSet(yVals8, "平均值");

            set2.setFillAlpha(255);//線的透明度
            set2.setDrawCircleHole(false);
            set2.setDrawCircles(false);
            // Each ± pair shares one colour: ±1σ one shade, ±2σ another and ±3σ a third, so
            // symmetric limits read as a pair.
            set2.setColor(Color.parseColor("#227700"));//線的顏色
            set2.setCircleColor(Color.parseColor("#227700"));//線的點周圍圈圈的顏色
            set2.setLineWidth(2f);//線的寬
            set2.setDrawValues(false);//點不要秀出數字

            set3.setFillAlpha(255);
            set3.setDrawCircleHole(false);
            set3.setDrawCircles(false);
            set3.setColor(Color.parseColor("#227700"));
            set3.setCircleColor(Color.parseColor("#227700"));
            set3.setLineWidth(2f);
            set3.setDrawValues(false);

            set4.setFillAlpha(255);
            set4.setDrawCircleHole(false);
            set4.setDrawCircles(false);
            set4.setColor(Color.parseColor("#EE7700"));
            set4.setCircleColor(Color.parseColor("#EE7700"));
            set4.setLineWidth(2f);
            set4.setDrawValues(false);

            set5.setFillAlpha(255);
            set5.setDrawCircleHole(false);
            set5.setDrawCircles(false);
            set5.setColor(Color.parseColor("#EE7700"));
            set5.setCircleColor(Color.parseColor("#EE7700"));
            set5.setLineWidth(2f);
            set5.setDrawValues(false);

            set6.setFillAlpha(255);
            set6.setDrawCircleHole(false);
            set6.setDrawCircles(false);
            set6.setColor(Color.parseColor("#FF0000"));
            set6.setCircleColor(Color.parseColor("#FF0000"));
            set6.setLineWidth(2f);
            set6.setDrawValues(false);

            set7.setFillAlpha(255);
            set7.setDrawCircleHole(false);
            set7.setDrawCircles(false);
            set7.setColor(Color.parseColor("#FF0000"));
            set7.setCircleColor(Color.parseColor("#FF0000"));
            set7.setLineWidth(2f);
            set7.setDrawValues(false);

            set8.setFillAlpha(255);
            set8.setDrawCircleHole(false);
            set8.setDrawCircles(false);
            set8.setColor(Color.parseColor("#77FF00"));
            set8.setCircleColor(Color.parseColor("#77FF00"));
            set8.setLineWidth(2f);
            set8.setDrawValues(false);

            // create a data object with the data sets
            LineData data = new LineData();

            // Data sets are drawn in the order added, so the average comes first and the sample
            // series, added last, is painted above every limit line.
            data.addDataSet(set8);
            data.addDataSet(set2);
            data.addDataSet(set3);

            data.addDataSet(set4);
            data.addDataSet(set5);
            data.addDataSet(set6);
            data.addDataSet(set7);
            data.addDataSet(set1);


            // Word wrap lets the eight legend entries flow onto several lines instead of running
            // off the chart edge.
            chart1.getLegend().setWordWrapEnabled(true);//文字敘述分行顯示

            // Landscape forces exactly 5 evenly spaced labels. For x 0 to 9 they fall at 0, 2.25,
            // 4.5, 6.75 and 9, which the formatter truncates to label indexes 0, 2, 4, 6 and 9.
            if (configuration.orientation == orientationLandscape) {
                chart1.setData(data);
                // Called after setData because the library derives the zoom limit from the x range
                // of the data already set.
                chart1.setVisibleXRangeMaximum(100);//最多顯示幾筆資料
                XAxis xAxis = chart1.getXAxis();
                xAxis.setLabelCount(5, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);//上升的動畫
                // Resets any zoom or pan left over from earlier, then turns off edge clipping and
                // adds a 30 px minimum offset so the first and last labels fit inside the view.
                chart1.fitScreen();//使資料回歸到初始狀態
                chart1.getXAxis().setAvoidFirstLastClipping(false);//使第一筆和最後一筆也顯示在圖上
                chart1.setMinOffset(30);//使第一筆和最後一筆也顯示在圖上
            }

            // Portrait forces 4 labels. If the orientation matches neither constant, neither block
            // runs and the chart receives no data.
            if (configuration.orientation == orientationPortrait) {
                chart1.setData(data);
                chart1.setVisibleXRangeMaximum(100);//最多顯示幾筆資料
                XAxis xAxis = chart1.getXAxis();
                xAxis.setLabelCount(4, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);//上升的動畫
                chart1.fitScreen();//使資料回歸到初始狀態
                chart1.getXAxis().setAvoidFirstLastClipping(false);//使第一筆和最後一筆也顯示在圖上
                chart1.setMinOffset(30);
            }

        }else {

            // List-mode version of the block above. Its only difference is that the main series is
            // labelled with componentName from the intent.
            LineDataSet set1 = new LineDataSet(yVals1, componentName);//主線文字敘述
            set1.setFillAlpha(255);
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(true);
            set1.setColor(Color.BLUE);
            set1.setCircleColor(Color.BLUE);
            set1.setLineWidth(4f);
            set1.setValueTextSize(14f);

            LineDataSet set2 = new LineDataSet(yVals2, "正1倍標準差");
            LineDataSet set3 = new LineDataSet(yVals3, "負1倍標準差");
            LineDataSet set4 = new LineDataSet(yVals4, "正2倍標準差");
            LineDataSet set5 = new LineDataSet(yVals5, "負2倍標準差");
            LineDataSet set6 = new LineDataSet(yVals6, "正3倍標準差");
            LineDataSet set7 = new LineDataSet(yVals7, "負3倍標準差");
            LineDataSet set8 = new LineDataSet(yVals8, "平均值");

            set2.setFillAlpha(255);//線的透明度
            set2.setDrawCircleHole(false);
            set2.setDrawCircles(false);
            set2.setColor(Color.parseColor("#227700"));//線的顏色
            set2.setCircleColor(Color.parseColor("#227700"));//線的點周圍圈圈的顏色
            set2.setLineWidth(2f);//線的寬
            set2.setDrawValues(false);//點不要秀出數字

            set3.setFillAlpha(255);
            set3.setDrawCircleHole(false);
            set3.setDrawCircles(false);
            set3.setColor(Color.parseColor("#227700"));
            set3.setCircleColor(Color.parseColor("#227700"));
            set3.setLineWidth(2f);
            set3.setDrawValues(false);

            set4.setFillAlpha(255);
            set4.setDrawCircleHole(false);
            set4.setDrawCircles(false);
            set4.setColor(Color.parseColor("#EE7700"));
            set4.setCircleColor(Color.parseColor("#EE7700"));
            set4.setLineWidth(2f);
            set4.setDrawValues(false);

            set5.setFillAlpha(255);
            set5.setDrawCircleHole(false);
            set5.setDrawCircles(false);
            set5.setColor(Color.parseColor("#EE7700"));
            set5.setCircleColor(Color.parseColor("#EE7700"));
            set5.setLineWidth(2f);
            set5.setDrawValues(false);

            set6.setFillAlpha(255);
            set6.setDrawCircleHole(false);
            set6.setDrawCircles(false);
            set6.setColor(Color.parseColor("#FF0000"));
            set6.setCircleColor(Color.parseColor("#FF0000"));
            set6.setLineWidth(2f);
            set6.setDrawValues(false);

            set7.setFillAlpha(255);
            set7.setDrawCircleHole(false);
            set7.setDrawCircles(false);
            set7.setColor(Color.parseColor("#FF0000"));
            set7.setCircleColor(Color.parseColor("#FF0000"));
            set7.setLineWidth(2f);
            set7.setDrawValues(false);

            set8.setFillAlpha(255);
            set8.setDrawCircleHole(false);
            set8.setDrawCircles(false);
            set8.setColor(Color.parseColor("#77FF00"));
            set8.setCircleColor(Color.parseColor("#77FF00"));
            set8.setLineWidth(2f);
            set8.setDrawValues(false);

            // create a data object with the data sets
            LineData data = new LineData();

            // Same draw order as in notification mode: the average first and the samples last, on
            // top.
            data.addDataSet(set8);
            data.addDataSet(set2);
            data.addDataSet(set3);

            data.addDataSet(set4);
            data.addDataSet(set5);
            data.addDataSet(set6);
            data.addDataSet(set7);
            data.addDataSet(set1);


            chart1.getLegend().setWordWrapEnabled(true);//文字敘述分行顯示

            // Same landscape and portrait setup as in notification mode, with 5 and 4 forced
            // labels respectively.
            if (configuration.orientation == orientationLandscape) {
                chart1.setData(data);
                chart1.setVisibleXRangeMaximum(100);//最多顯示幾筆資料
                XAxis xAxis = chart1.getXAxis();
                xAxis.setLabelCount(5, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);//上升的動畫
                chart1.fitScreen();//使資料回歸到初始狀態
                chart1.getXAxis().setAvoidFirstLastClipping(false);//使第一筆和最後一筆也顯示在圖上
                chart1.setMinOffset(30);//使第一筆和最後一筆也顯示在圖上
            }

            if (configuration.orientation == orientationPortrait) {
                chart1.setData(data);
                chart1.setVisibleXRangeMaximum(100);//最多顯示幾筆資料
                XAxis xAxis = chart1.getXAxis();
                xAxis.setLabelCount(4, true);
                chart1.invalidate();
                chart1.animateXY(1000, 1000);//上升的動畫
                chart1.fitScreen();//使資料回歸到初始狀態
                chart1.getXAxis().setAvoidFirstLastClipping(false);//使第一筆和最後一筆也顯示在圖上
                chart1.setMinOffset(30);
            }

        }

    }

    /*主選單拿的趨勢圖tags*/
    public void getChartData(){
        // Starting from a new list ensures that element 0, which every reader uses, is the
        // response of this request.
        limsComponentChart=new ArrayList<>();
        String getChartDataUrl="";

        if(jason!=null){
            // Both modes pick the endpoint the same way. An unmatched mode posts to the empty
            // string.
            if(mode.equals("ML")){
                getChartDataUrl= API.LIMS.ML_LIMS_SQCHistoryTrendData;
            }else if(mode.equals("JW")){
                getChartDataUrl= API.LIMS.JW_LIMS_SQCHistoryTrendData;
            }

            // Parameters are passed as alternating key and value entries, here all taken from the
            // parsed notification JSON.
            API.post(getChartDataUrl, new String[]{
                    JSONKey.plant,notificationJasonData.get(0).plant,
                    JSONKey.plantUnit,notificationJasonData.get(0).plantUnit,
                    JSONKey.samplingPoint,notificationJasonData.get(0).samplingPoint,
                    JSONKey.analysis,notificationJasonData.get(0).analysys,
                    JSONKey.componentName,notificationJasonData.get(0).componentName,
                    JSONKey.APPLY_NO,notificationJasonData.get(0).APPLY_NO,
                    JSONKey.SETPURPOSE,notificationJasonData.get(0).SETPURPOSE,
                    JSONKey.REALPURPOSE,notificationJasonData.get(0).REALPURPOSE,
                    JSONKey.BATCH_NAME,notificationJasonData.get(0).BATCH_NAME,
                    JSONKey.GRADENAME,notificationJasonData.get(0).GRADENAME
            }, new ResponseCallback() {

                @Override
                public void response(final String response) {
                    print(response);
                    Log.v("getChartData",response);
                    // The response body is parsed straight into the model and stored as element 0.
                    LIMSComponentChartMainMenu limsComponentChart2 = new Gson().fromJson(response, LIMSComponentChartMainMenu.class);
                    limsComponentChart.add(limsComponentChart2);

                    // An empty values list shows the no-data text and hides the chart.
                    // setChart1Data is skipped, since it reads values.get(0).
                    if(limsComponentChart.get(0).data.values.size()==0){//拉出來的資料是0

                        // View changes are posted with runOnUiThread, so they run on the main
                        // thread whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                tvRecord_TimeValue.setText(R.string.lims_nodata);
                                chart1.setVisibility(View.GONE);
                                hideProgressBar(context);

                            }
                        });

                    }else {//拉出來的資料正常

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                String StrDate = format1.format((limsComponentChart.get(0).data.values.get(0).TIMESTAMP2));

                                List<String> xValue = new ArrayList<>();
                                // Builds labels in the same reversed order as the plotted points,
                                // each with month/day on one line and hour:minute on the next.
                                for (int i = limsComponentChart.get(0).data.values.size(); i > 0; i--) {
                                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format2 = new SimpleDateFormat("MM/dd");
                                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format3 = new SimpleDateFormat("HH:mm");
                                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("EEEE");
                                    String StrChDate = format2.format((limsComponentChart.get(0).data.values.get(i-1).TIMESTAMP2))+"\n"+
                                            format3.format((limsComponentChart.get(0).data.values.get(i-1).TIMESTAMP2));
                                    // Logs the weekday name of each sample; it does not affect the
                                    // chart.
                                    Log.v("StrChDate",""+format.format((limsComponentChart.get(0).data.values.get(i-1).TIMESTAMP2)));
                                    xValue.add(StrChDate);
                                }

                            /*算出X軸的時間範圍*/
                                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                                // The range text runs from the last element's date to the first,
                                // matching the left-to-right order on the x axis.
                                String datesDrawn=format.format((limsComponentChart.get(0).data.values.get(limsComponentChart.get(0).data.values.size()-1).TIMESTAMP2))+
                                        " ~ "+
                                        format.format((limsComponentChart.get(0).data.values.get(0).TIMESTAMP2));

                                tvRecord_TimeValue.setText(datesDrawn);
                                chart1.setVisibility(View.VISIBLE);

                                // The chart is made visible before its data is set, and the
                                // progress bar is hidden only after plotting.
                                setChart1Data(xValue, datesDrawn);
                                hideProgressBar(context);

                            }
                        });

                    }

                }

                @Override
                public void failure() {
                    // On transport failure the chart keeps its empty state, and the user sees a
                    // toast while the progress bar is dismissed.
                    print("API Call fail");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context,R.string.prompt_connection_failed_to_open,
                                    Toast.LENGTH_SHORT).show();
                            hideProgressBar(context);

                        }
                    });
                }

                @Override
                public void processException(String errorCode, Object obj) {
                    // Error codes go to the shared handler in CommonActivity; this path does not
                    // itself hide the progress bar.
                    processExceptionMain(errorCode,obj);
                }

            });

        }else{//當作第一次進來
            // List mode takes the endpoint the same way; only the source of the request fields
            // differs from the branch above.
            if(mode.equals("ML")){
                getChartDataUrl= API.LIMS.ML_LIMS_SQCHistoryTrendData;
            }else if(mode.equals("JW")){
                getChartDataUrl= API.LIMS.JW_LIMS_SQCHistoryTrendData;
            }

            // Same alternating key and value layout, filled from the intent extras stored in
            // onCreate. Null fields are passed as they are.
            API.post(getChartDataUrl, new String[]
                    {JSONKey.plant,plant,
                            JSONKey.plantUnit,plantUnit,
                            JSONKey.samplingPoint,samplingPoint,
                            JSONKey.analysis,analysis,
                            JSONKey.componentName,componentName,
                            JSONKey.APPLY_NO,APPLY_NO,
                            JSONKey.SETPURPOSE,SETPURPOSE,
                            JSONKey.REALPURPOSE,REALPURPOSE,
                            JSONKey.BATCH_NAME,BATCH_NAME,
                            JSONKey.GRADENAME,GRADENAME
                    }, new ResponseCallback() {

                @Override
                public void response(final String response) {
                    print(response);
                    Log.v("getChartData",response);
                    // As in notification mode, the parsed reply becomes element 0, which the
                    // marker and setChart1Data both read.
                    LIMSComponentChartMainMenu limsComponentChart2 = new Gson().fromJson(response, LIMSComponentChartMainMenu.class);
                    limsComponentChart.add(limsComponentChart2);

                    // The no-data path again hides the chart and skips setChart1Data.
                    if(limsComponentChart.get(0).data.values.size()==0){//拉出來的資料是0

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvRecord_TimeValue.setText(R.string.lims_nodata);
                                chart1.setVisibility(View.GONE);
                                hideProgressBar(context);

                            }
                        });

                    }else {//拉出來的資料正常

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                String StrDate = format1.format((limsComponentChart.get(0).data.values.get(0).TIMESTAMP2));

                                List<String> xValue = new ArrayList<>();
                                // Label construction is identical to notification mode, so label
                                // index k names the sample plotted at x k.
                                for (int i = limsComponentChart.get(0).data.values.size(); i > 0; i--) {
                                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format2 = new SimpleDateFormat("MM/dd");
                                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format3 = new SimpleDateFormat("HH:mm");
                                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("EEEE");
                                    String StrChDate = format2.format((limsComponentChart.get(0).data.values.get(i-1).TIMESTAMP2))+"\n"+
                                            format3.format((limsComponentChart.get(0).data.values.get(i-1).TIMESTAMP2));
                                    Log.v("StrChDate",""+format.format((limsComponentChart.get(0).data.values.get(i-1).TIMESTAMP2)));
                                    xValue.add(StrChDate);
                                }

                            /*算出X軸的時間範圍*/
                                @SuppressLint("SimpleDateFormat")
                                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                                // Oldest-plotted date first, then the date of element 0, joined by
                                // " ~ ".
                                String datesDrawn=format.format((limsComponentChart.get(0).data.values.get(limsComponentChart.get(0).data.values.size()-1).TIMESTAMP2))+
                                        " ~ "+
                                        format.format((limsComponentChart.get(0).data.values.get(0).TIMESTAMP2));

                                tvRecord_TimeValue.setText(datesDrawn);
                                chart1.setVisibility(View.VISIBLE);

                                // The chart must be visible before setChart1Data so its data, zoom
                                // and animation apply to a shown view.
                                setChart1Data(xValue, datesDrawn);
                                hideProgressBar(context);

                            }
                        });

                    }

                }

                @Override
                public void failure() {
                    // The toast and progress-bar change are posted to the UI thread; the log line
                    // after them runs on the callback's own thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context,R.string.prompt_connection_failed_to_open,
                                    Toast.LENGTH_SHORT).show();
                            hideProgressBar(context);

                        }
                    });
                    print("API Call fail");
                }

                @Override
                public void processException(String errorCode, Object obj) {
                    // Same shared exception handling as in notification mode.
                    processExceptionMain(errorCode,obj);
                }
            });

        }

    }

}
