/*
 * Shows a coal yard's distribution in two charts. The pie chart has equal slices, one per storage
 * position, each coloured by the country of the coal held there. The stacked bar chart has one bar
 * per position and one stack slot per DateTime group. onCreate builds the views and one empty list
 * per position in barChartdata, then getChartData posts to the API for the current mode. On a
 * non-empty reply it runs setPieChart, then setBarChartData, on the UI thread and fills in the
 * totals. Both drawing methods read only the first parsed reply and append to barChartdata, so
 * barChartdata must be rebuilt with count lists before each fetch, as onCreate and
 * onOptionsItemSelected do.
 */
package tw.com.solroro.factorycloud.LYUT;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTCoalDistributionMainMenu;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTCoalDistributionMenuitem;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class CoalDistribution extends CommonActivity  {
    Context context;
    /**
     * Static, so it is shared by every instance of this activity; onCreate overwrites it with the
     * current resource configuration.
     */
    public static Configuration configuration;
    public static int year, month, day;
    /**
     * Static calendar that onCreate resets to the current time and reads to build SELECT_DATE.
     */
    public static Calendar cal;
    TextView toolbar_title;
    Toolbar ChartToolbar;
    /**
     * Serves two purposes: it is the number of positions in the current yard (32 for CIRCLE, 21
     * for SQUARE), which sets how many lists barChartdata holds, and it is the number of empty
     * items added to each list for every new DateTime group.
     */
    int count;
    private PieChart pieChart;
    BarChart barchart;
    public static int l, p;
    /**
     * Holds today's date as year/month/day text, built in onCreate.
     */
    public static String SELECT_DATE = "";
    String mYear,mMonth,mDay;
    TextView tvCoalTotal,tvpillarPosition,tvdailyCost,tvRecord_TimeValue,tvAmountName;
    public static String Datetime2 ="";
    public static Boolean positionSet;
    Legend legend;
    /**
     * The setPieChart, setBarChartData and response code read only index 0. getChartData replaces
     * this list before each request, so it holds the reply for the latest request once that reply
     * has arrived.
     */
    public ArrayList<LYUTCoalDistributionMainMenu> lyutCoalDistributionMainMenuList = new ArrayList<>();
    /**
     * One inner list per position, where index k is position k+1. Each inner list holds the stack
     * values for that position's bar, one slot per DateTime group, filled by setBarChartData.
     */
    public ArrayList<ArrayList<LYUTCoalDistributionMenuitem>> barChartdata = new ArrayList<>();

    public String initYear = "";
    public String initMonth = "";
    public String initDay = "";
    public String mode = "";
    public String titleName ="";
    LinearLayout pieChartLayout;
    /**
     * Selects the yard type: "CIRCLE" or "SQUARE". In JWUT mode it is sent as the type parameter,
     * and it picks the titles and menu item visibility.
     */
    public String selectType="CIRCLE";
    /**
     * Fixed number of positions that setPieChart colours. It stays at 32 even when the square yard
     * has only 21 slices, and in that case only the first 21 colours are used.
     */
    public int ChartNumber = 32;
    Intent intent;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mode.equals("JWUT")) {
            getMenuInflater().inflate(R.menu.lyut_coaldistributton, menu);
            if (selectType.equals("SQUARE")) {
                ChartToolbar.getMenu().findItem(R.id.CIRCLE).setVisible(true);
                ChartToolbar.getMenu().findItem(R.id.SQUARE).setVisible(false);
            } else if (selectType.equals("CIRCLE")) {
                ChartToolbar.getMenu().findItem(R.id.SQUARE).setVisible(true);
                ChartToolbar.getMenu().findItem(R.id.CIRCLE).setVisible(false);
            }
        }

        // Returns true in every mode, so the menu is displayed even when nothing was inflated for
        // LYUT.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piechart);

        context = this;
        // The progress bar stays visible until a response or failure handler calls
        // hideProgressBar.
        CreateProgressBar(this);
        ShowProgressBar(context);

        intent = getIntent();
        // mode ("LYUT" or "JWUT") and titleName come from the launching intent; every later branch
        // depends on mode.
        mode = intent.getStringExtra("mode");
        titleName = intent.getStringExtra("titleName");
        this.cal = Calendar.getInstance();
        cal.setTime(new Date());
        configuration = this.getResources().getConfiguration();
        l = 2;
        p = 1;
        toolbar_title = findViewById(R.id.toolbar_title);
        tvCoalTotal = findViewById(R.id.tvCoalTotal);
        tvpillarPosition = findViewById(R.id.tvpillarPosition);
        tvdailyCost = findViewById(R.id.tvdailyCost);
        tvRecord_TimeValue = findViewById(R.id.tvRecord_TimeValue);

        tvAmountName = findViewById(R.id.tvAmountName);
        ChartToolbar = (Toolbar) findViewById(R.id.ChartToolbar);
        pieChartLayout = (LinearLayout) findViewById(R.id.pieChartLayout);
        setSupportActionBar(ChartToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The menu is also inflated straight into the toolbar. Here the item matching the default
        // selectType is shown, while onCreateOptionsMenu later shows the opposite item.
        ChartToolbar.inflateMenu(R.menu.lyut_coaldistributton);
        if (selectType.equals("SQUARE")){
            ChartToolbar.getMenu().findItem(R.id.SQUARE).setVisible(true);
            ChartToolbar.getMenu().findItem(R.id.CIRCLE).setVisible(false);
        } else if(selectType.equals("CIRCLE")){
            ChartToolbar.getMenu().findItem(R.id.CIRCLE).setVisible(true);
            ChartToolbar.getMenu().findItem(R.id.SQUARE).setVisible(false);
        }

        pieChart = findViewById(R.id.piechart_1);
        // Calendar.MONTH counts from 0, so 1 is added. String.valueOf gives no zero padding, so
        // month 3, day 5 becomes ".../3/5".
        initYear = String.valueOf(cal.get(Calendar.YEAR));
        initMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
        initDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));

        SELECT_DATE = initYear + "/" + initMonth + "/" + initDay;

            // Matches the default selectType CIRCLE, which has 32 positions; one empty list per
            // position is created below.
            count = 32;
            for (int i=1; i<=count; i++){
                barChartdata.add(new ArrayList<LYUTCoalDistributionMenuitem>());
            }
            // Asynchronous: the charts are drawn later from the response callback, not here.
            getChartData(selectType);

            pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // These log calls only print the selected entry and highlight.
                    Log.v("entryget", String.valueOf(e.getY()));
                    Log.v("entryget2", String.valueOf(e));
                    Log.v("entryget3", String.valueOf(e.getX()));
                    Log.v("entryget4", String.valueOf(e.getData()));
                    Log.v("entryget5", String.valueOf(h.getY()));
                    Log.v("entryget6", String.valueOf(h));
                    Log.v("entryget7", String.valueOf(h.getX()));
                    Log.v("entryget8", String.valueOf(h.getDataIndex()));
                    Log.v("entryget9", String.valueOf(pieChart.getData()));
                    // A pie highlight's x is the slice index, starting at 0, while bar entries sit
                    // at x = position number. Adding 1 therefore scrolls the bar chart to the same
                    // position: tapping slice index 4 (label "5") moves the view to bar 5.
                    barchart.moveViewToX(h.getX()+  1);
                }

                @Override
                public void onNothingSelected() {

                }
            });


        barchart = (BarChart) findViewById(R.id.chart1);
        barchart.getDescription().setEnabled(false);
        // Values are not drawn anyway, since setBarChartData turns them off, so this cap has no
        // visible effect.
        barchart.setMaxVisibleValueCount(40);
        barchart.setPinchZoom(false);
        barchart.setDrawGridBackground(false);
        barchart.setDrawBarShadow(false);
        barchart.setDrawValueAboveBar(false);
        barchart.setHighlightFullBarEnabled(false);

        // Bars start at zero and only the left axis is shown; setBarChartData sets the minimum
        // again after loading data.
        barchart.getAxisLeft().setAxisMinimum(0f);
        barchart.getAxisRight().setEnabled(false);

        XAxis xAxis = barchart.getXAxis();
        // Position numbers are shown along the top, with about five labels at a time.
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setLabelCount(5);
        xAxis.setValueFormatter(new MyXAxisValueFormatter());
        barchart.getXAxis().setDrawGridLines(true);
        barchart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        // Bar selection has no action; only pie selection moves the view.
        barchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });



        // Keeps the first and last x labels inside the chart when the view is scrolled.
        barchart.getXAxis().setAvoidFirstLastClipping(true);
        barchart.setTouchEnabled(true);
        // Dragging is needed because setBarChartData shows at most 10 bars at once.
        barchart.setDragEnabled(true);

        legend = barchart.getLegend();
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setWordWrapEnabled(true);
        legend.setDrawInside(false);
        legend.setFormSize(8f);

        legend.setFormToTextSpace(4f);

        // The legend is set up and then hidden, so its layout settings have no effect while it
        // stays disabled.
        legend.setEnabled(false);

        // These formatters replace the X formatter set above and add the Y axis format, which
        // appends " MT".
        MyYAxisValueFormatter formatStruture1 = new MyYAxisValueFormatter();
        MyXAxisValueFormatter formatStruture2 = new MyXAxisValueFormatter();
        barchart.getAxisLeft().setValueFormatter(formatStruture1);
        barchart.getXAxis().setValueFormatter(formatStruture2);


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                finish();
                break;

            case R.id.CIRCLE:
                selectType ="CIRCLE";
                count = 32;
                // A fresh outer list with 32 empty position lists.
                barChartdata = new ArrayList<ArrayList<LYUTCoalDistributionMenuitem>>();
                for (int i=1; i<=count; i++){
                    barChartdata.add(new ArrayList<LYUTCoalDistributionMenuitem>());
                }
                pieChartLayout.setVisibility(View.VISIBLE);
                ChartToolbar.getMenu().findItem(R.id.CIRCLE).setVisible(false);
                ChartToolbar.getMenu().findItem(R.id.SQUARE).setVisible(true);
                tvAmountName.setText("圓形煤場煤炭總量");
                toolbar_title.setText("圓形煤場");
                getChartData(selectType);
                break;

            case R.id.SQUARE:
                selectType ="SQUARE";
                // The square yard has 21 positions, so barChartdata gets 21 lists and the pie
                // chart gets 21 slices.
                count = 21;
                barChartdata = new ArrayList<ArrayList<LYUTCoalDistributionMenuitem>>();
                for (int i=1; i<=count; i++){
                    barChartdata.add(new ArrayList<LYUTCoalDistributionMenuitem>());
                }
                // INVISIBLE hides the pie chart but keeps its space in the layout, so the bar
                // chart does not move.
                pieChartLayout.setVisibility(View.INVISIBLE);
                ChartToolbar.getMenu().findItem(R.id.CIRCLE).setVisible(true);
                ChartToolbar.getMenu().findItem(R.id.SQUARE).setVisible(false);
                tvAmountName.setText("方形煤場煤炭總量");
                toolbar_title.setText("方形煤場");
                getChartData(selectType);
                break;
        }

        // Returns the superclass's result after handling the item.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds the pie from the first reply: one equal slice per position list in barChartdata. Each
     * slice takes the colour of the country stored at that position, or grey when no item has that
     * position or its country is not in the mapping. It must run after barChartdata has been sized
     * and after the reply has been added to the list.
     */
    public void setPieChart() {
        // Percent mode with equal values makes every slice the same size. Values are hidden later,
        // so only the labels are shown.
        pieChart.setUsePercentValues(true);
        pieChart.setDrawEntryLabels(true);

        pieChart.getDescription().setEnabled(false);

        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.9f);



        pieChart.setHoleColor(Color.WHITE);
        pieChart.getLegend().setEnabled(false);

        // One-second easing animation on the Y axis when the chart draws.
        pieChart.animateY(1000, Easing.EasingOption.EaseInOutCubic);

        pieChart.setDrawHoleEnabled(false);


        pieChart.setRotationEnabled(false);


        pieChart.setEntryLabelColor(Color.BLACK);



        ArrayList<PieEntry> yValues = new ArrayList<>();
        ArrayList<Integer> colorList = new ArrayList<>();

        // Both modes use the same country-to-colour mapping; only LYUT also sets the toolbar title
        // from the intent.
        if (mode.equals("LYUT")){
            toolbar_title.setText(titleName);
            // Starts with ChartNumber grey entries, one per position. Entry i-1 belongs to
            // position i.
            for (int i=1; i<=ChartNumber; i++) {
                colorList.add(Color.parseColor("#EEEEEE"));
            }
            for (int i=1; i<=ChartNumber; i++) {


                    // Scans every item for position i. When several items share a position, the
                    // last one with a mapped country decides the colour. An unmapped country
                    // leaves the earlier colour in place.
                    for (int j = 0; j < lyutCoalDistributionMainMenuList.get(0).data.coalList.size(); j++) {
                        if (i == lyutCoalDistributionMainMenuList.get(0).data.coalList.get(j).Position) {
                            if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(j).Country.equals("俄羅斯")) {
                                colorList.set(i - 1, Color.parseColor("#2191FB"));
                            } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(j).Country.equals("澳洲")) {
                                colorList.set(i - 1, Color.parseColor("#177E89"));
                            } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(j).Country.equals("印尼")) {
                                colorList.set(i - 1, Color.parseColor("#F45D01"));
                            } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(j).Country.equals("美國")) {
                                colorList.set(i - 1, Color.parseColor("#FFDD55"));
                            } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(j).Country.equals("南非")) {
                                colorList.set(i - 1, Color.parseColor("#AA7942"));
                            }
                        }
                    }

            }
        }else if(mode.equals("JWUT")) {

                // Same colouring as LYUT; position i's colour ends up at index i-1.
                for (int i=1; i<=ChartNumber; i++){
                    colorList.add(Color.parseColor("#EEEEEE"));
                }
                for (int i=1; i<=ChartNumber; i++) {
                    for (int j=0; j<lyutCoalDistributionMainMenuList.get(0).data.coalList.size(); j++) {
                        if (i == lyutCoalDistributionMainMenuList.get(0).data.coalList.get(j).Position) {
                        if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(j).Country.equals("俄羅斯")) {
                            colorList.set(i - 1, Color.parseColor("#2191FB"));
                        } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(j).Country.equals("澳洲")) {
                            colorList.set(i - 1, Color.parseColor("#177E89"));
                        } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(j).Country.equals("印尼")) {
                            colorList.set(i - 1, Color.parseColor("#F45D01"));
                        } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(j).Country.equals("美國")) {
                            colorList.set(i - 1, Color.parseColor("#FFDD55"));
                        } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(j).Country.equals("南非")) {
                            colorList.set(i - 1, Color.parseColor("#AA7942"));
                        }
                    }
                }
            }
        }

        // Collects countries, but only removes adjacent duplicates, so a country appearing again
        // after another one is added again. The list is only logged.
        ArrayList<String> coalCountry = new ArrayList<String>();
        String m1 = "";
        for (int i=0; i<lyutCoalDistributionMainMenuList.get(0).data.coalList.size(); i++){
            if (!m1.equals(lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country)){
                coalCountry.add(lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country);
            }
            m1 = lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country;
        }
        for (int i=0; i<coalCountry.size(); i++){
            Log.v("Cname:"+ String.valueOf(i)+"-->",coalCountry.get(i));
        }
        // every new DateTime group adds another block of empty items to each position
        int datacount = -1;
        String m2 = "";
        for (int i=0; i<lyutCoalDistributionMainMenuList.get(0).data.coalList.size(); i++){
                if (!m2.equals(lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).DateTime)) {
                    datacount++;
                    for (int p=0; p<barChartdata.size(); p++){
                        for(int j = 0; j<count; j++){
                            barChartdata.get(p).add(new LYUTCoalDistributionMenuitem());
                        }
                    }
                }
                m2 = lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).DateTime;
            }

        // equal-sized slices, one per position
        for (int i = 0; i< barChartdata.size(); i++) {
            // Label i+1 is the position number, matching the bar chart's x value for that
            // position.
            yValues.add(new PieEntry((25), String.valueOf(i + 1)));
        }

        String m3 = "";
        // Appends extra colours after the ChartNumber position colours, one for each country
        // change, repeated for every i. The data set reads colours by entry index, and there are
        // at most 32 slices, so the slices take their colours from the first entries.
        for (int i=0; i< barChartdata.size()+1; i++){
            for (int j=0; j<lyutCoalDistributionMainMenuList.get(0).data.coalList.size(); j++){
                if (!m3.equals(lyutCoalDistributionMainMenuList.get(0).data.coalList.get(j).Country)){
                    // Math.max keeps the divisor at least 1 when there are zero or one DateTime
                    // groups (datacount -1 or 0). For example, datacount 2 and i 1 give c = 127,
                    // so the colour is rgb(128,157,137).
                    int c = (255/Math.max(datacount, 1)) * i;
                    colorList.add(Color.rgb(255 - c,0+30+c,0+10+c));
                }
                m3 = lyutCoalDistributionMainMenuList.get(0).data.coalList.get(j).Country;
            }
        }

            PieDataSet dataSet = new PieDataSet(yValues, "");
            dataSet.setSliceSpace(1f);
            dataSet.setSelectionShift(3f);
            // Slice k takes colorList[k], the colour of position k+1.
            dataSet.setColors(colorList);


            PieData data = new PieData(dataSet);
            data.setValueTextSize(10f);
            data.setValueTextColor(Color.BLACK);
            // Slice values (always 25) are not drawn; only the position labels are shown.
            data.setDrawValues(false);

            pieChart.setData(data);
            pieChart.invalidate();
            pieChart.notifyDataSetChanged();

    }

    /**
     * Builds one stacked bar per position. Slot k of each bar holds the Value of the item in
     * DateTime group k at that position, and each group is labelled with the country of its first
     * item. moveToXposition is the x value the view scrolls to after loading; getChartData passes
     * 0 to start at the first bar.
     */
    public void setBarChartData(float moveToXposition){
        ArrayList<String> coalCountry = new ArrayList<String>();
        String m1 = "";
        String m2 = "";
        // Adds one label per DateTime group: the country of the first item in each group. These
        // become the stack labels.
        for (int i=0; i<lyutCoalDistributionMainMenuList.get(0).data.coalList.size(); i++){
            if (!m2.equals(lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).DateTime)){
                coalCountry.add(lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country);
            }
            m1 = lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country;
            m2 = lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).DateTime;
        }
        for (int i=0; i<coalCountry.size(); i++){
            Log.v("Cname:"+ String.valueOf(i)+"-->",coalCountry.get(i));
        }

        ArrayList<BarEntry> yValues = new ArrayList<>();
        // Index of the current DateTime group, starting at -1 so that the first group becomes 0.
        // Groups are detected only by a change between neighbouring items, so the reply must list
        // each DateTime's items together.
        int datacount = -1;
        String m3 = "";
        for (int i=0; i<lyutCoalDistributionMainMenuList.get(0).data.coalList.size(); i++){
            LYUTCoalDistributionMenuitem menu = lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i);
            int position = menu.Position;
            // Every new group adds count empty items to every position list, so slot datacount
            // exists in every list before it is written.
            if (!m3.equals(lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).DateTime)) {
                datacount++;
                for (int p=0; p<barChartdata.size(); p++){
                    for(int j = 0; j<count; j++){
                        barChartdata.get(p).add(new LYUTCoalDistributionMenuitem());
                    }
                }
            }
            // The write that follows needs Position to be in 1..barChartdata.size(). For example,
            // items (A, position 3, value 10), (A, position 5, value 20), (B, position 3, value 7)
            // put 10 and 7 in slots 0 and 1 of bar 3, and 20 in slot 0 of bar 5. When two items
            // share a group and a position, the later value replaces the earlier one.
            m3 = lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).DateTime;

            // stack slot datacount of the bar at this position
            barChartdata.get(position-1).get(datacount).Value = menu.Value;
        }
        for (int i=0; i<barChartdata.size(); i++) {
            // Copies every slot of the position's list into the stack array, including empty
            // slots, so each bar's stack is as long as its list.
            float BarChartData[] = new float[barChartdata.get(i).size()];
            Log.v("barchartSize：",String.valueOf(barChartdata.get(i).size()));
            for (int j=0; j<barChartdata.get(i).size();j++) {
                BarChartData[j] = barChartdata.get(i).get(j).Value.floatValue();
            }
            // x = i+1 puts each bar at its position number; the pie selection handler relies on
            // this.
            yValues.add(new BarEntry(i+1, BarChartData));
        }


        // One colour per DateTime group, taken from the country of the group's first item, in
        // group order, alongside the stack labels. A country outside the mapping adds no colour,
        // so later groups shift onto earlier colours.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        m2 = "";
        if (mode.equals("LYUT")) {
            for (int i = 0; i < lyutCoalDistributionMainMenuList.get(0).data.coalList.size(); i++) {
                if (!m2.equals(lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).DateTime)) {
                    if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country.equals("俄羅斯")) {
                        colors.add(Color.parseColor("#2191FB"));
                    } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country.equals("澳洲")) {
                        colors.add(Color.parseColor("#177E89"));
                    } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country.equals("印尼")) {
                        colors.add(Color.parseColor("#F45D01"));
                    } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country.equals("美國")) {
                        colors.add(Color.parseColor("#FDCA40"));
                    } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country.equals("南非")) {
                        colors.add(Color.parseColor("#AA7942"));
                    }
                }
                m1 = lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country;
                m2 = lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).DateTime;
            }
        } else if (mode.equals("JWUT")) {
            // Both JWUT yard types use the same mapping; only the order of the checks differs from
            // LYUT.
            if (selectType.equals("SQUARE")) {
                for (int i = 0; i < lyutCoalDistributionMainMenuList.get(0).data.coalList.size(); i++) {
                    if (!m2.equals(lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).DateTime)) {
                        if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country.equals("印尼")) {
                            colors.add(Color.parseColor("#F45D01"));
                        } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country.equals("美國")) {
                            colors.add(Color.parseColor("#FDCA40"));
                        } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country.equals("澳洲")) {
                            colors.add(Color.parseColor("#177E89"));
                        } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country.equals("俄羅斯")) {
                            colors.add(Color.parseColor("#2191FB"));
                        } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country.equals("南非")) {
                            colors.add(Color.parseColor("#AA7942"));
                        }

                    }
                    m1 = lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country;
                    m2 = lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).DateTime;
                }
            } else if (selectType.equals("CIRCLE")) {
                for (int i = 0; i < lyutCoalDistributionMainMenuList.get(0).data.coalList.size(); i++) {
                    if (!m2.equals(lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).DateTime)) {
                        if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country.equals("印尼")) {
                            colors.add(Color.parseColor("#F45D01"));
                        } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country.equals("美國")) {
                            colors.add(Color.parseColor("#FDCA40"));
                        } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country.equals("澳洲")) {
                            colors.add(Color.parseColor("#177E89"));
                        } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country.equals("俄羅斯")) {
                            colors.add(Color.parseColor("#2191FB"));
                        } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country.equals("南非")) {
                            colors.add(Color.parseColor("#AA7942"));
                        }

                    }
                    m1 = lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Country;
                    m2 = lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).DateTime;
                }
            }
        }

        // BarDataSet.setColors takes an int array here, so the boxed list is copied.
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colors.size(); i++) {
            colorArray[i] = colors.get(i);
        }

        // One stack label per DateTime group.
        String[] colName =  new String[coalCountry.size()];
        for (int i =0; i<coalCountry.size(); i++){
            colName[i] = coalCountry.get(i);
        }

        // The empty label does not matter because the legend is disabled.
        BarDataSet set1 = new BarDataSet(yValues, "");
        set1.setColors(colorArray);
        set1.setStackLabels(colName);
        set1.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);



        BarData data = new BarData(dataSets);
        data.setValueTextColor(Color.BLACK);

        barchart.setScaleEnabled(true);
        barchart.setData(data);



        barchart.getAxisRight().setEnabled(false);
        // The zero minimum is set again after data changes so that stacks always start from zero.
        barchart.getAxisLeft().setAxisMinValue(0f);

        barchart.animateXY(1000, 2000);
        // Shows at most 10 bars at a time; the rest are reached by dragging or by tapping a pie
        // slice.
        barchart.setVisibleXRangeMaximum(10f);
        // Must come after setData and the visible range are set, so the scroll position is
        // computed for the new data.
        barchart.moveViewToX(moveToXposition);

       barchart.setFitBars(true);
        barchart.invalidate();
        barchart.notifyDataSetChanged();

    }

    /**
     * Sends the request for the current mode and draws both charts from the reply. type is sent
     * only in JWUT mode; LYUT ignores it. Replies arrive through ResponseCallback, and all view
     * work is passed to runOnUiThread.
     */
    public void getChartData(String type ){
        if(mode.equals("LYUT")){
            // A fresh list, so index 0 is this request's reply once it arrives.
            lyutCoalDistributionMainMenuList = new ArrayList<>();
            // The LYUT request sends no parameters.
            API.post(API.LYUT.lyutcoalDistributionList, new String[]{}, new ResponseCallback() {
                @Override
                public void response(String json) {
                    print(json);
                    Log.v("getChartData", json);
                    // The reply's JSON is mapped onto LYUTCoalDistributionMainMenu. The code then
                    // needs data.coalList to be present, since it calls size() on it directly.
                    LYUTCoalDistributionMainMenu lyutCoalDistributionMainMenu = (new Gson()).fromJson(json, LYUTCoalDistributionMainMenu.class);
                    lyutCoalDistributionMainMenuList.add(lyutCoalDistributionMainMenu);
                    // An empty list hides the pie chart and stops the progress bar without drawing
                    // anything.
                    if (lyutCoalDistributionMainMenuList.get(0).data.coalList.size() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pieChart.setVisibility(View.GONE);
                                hideProgressBar(context);
                            }
                        });
                    } else if (lyutCoalDistributionMainMenuList.get(0).data.coalList.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<String> displayP = new ArrayList<>();
                                SimpleDateFormat mm_dd = new SimpleDateFormat("MM/dd");
                                SimpleDateFormat hh_mm = new SimpleDateFormat("HH:mm");
                                SimpleDateFormat EE = new SimpleDateFormat("EEEE");
                                for (int i = 0; i < lyutCoalDistributionMainMenuList.get(0).data.coalList.size(); i++) {
                                    displayP.add(String.valueOf(lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Position));
                                }
                                // Pie first, then bars. Both append to barChartdata, and the bar
                                // code then fills slots from index 0.
                                setPieChart();
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                                tvRecord_TimeValue.setText("");
                                barchart.setVisibility(View.VISIBLE);
                                setBarChartData(0f);

                                // Total of every item's Value. For example, 1234.7 + 10.5 =
                                // 1245.2, which floors to "1245 MT".
                                Double Value2 = 0.0;
                                for (int i=0; i<lyutCoalDistributionMainMenuList.get(0).data.coalList.size(); i++){
                                    Value2 = Value2 + lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Value;
                                }
                                int status = (int) Math.floor(Value2);
                                tvCoalTotal.setText(String.valueOf(status)+ " MT");
                                // Shows the pillar range as "start ~ end" from the reply.
                                tvpillarPosition.setText(String.valueOf(lyutCoalDistributionMainMenuList.get(0).data.pillarStartPosition)+ " ~ "+ String.valueOf(lyutCoalDistributionMainMenuList.get(0).data.pillarEndPosition));
                                tvdailyCost.setText(String.valueOf(lyutCoalDistributionMainMenuList.get(0).data.dailyCost) + " MT");
                                hideProgressBar(context);
                            }
                        });
                    }
                }

                @Override
                public void failure() {
                    // API Call fail
                    print("API Call fail");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast errorToast = Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT);
                            errorToast.show();
                            hideProgressBar(context);
                        }
                    });

                }

                @Override
                public void processException(final String status, final Object object) {
                    // Status-driven errors are passed to the shared handler in CommonActivity.
                    processExceptionMain(status, object);
                }
            });
        }else if(mode.equals("JWUT")){
            // Each JWUT request gets its own list, and the field is pointed at it. The reply is
            // added to this list, and the runnables compare it with the field to detect whether a
            // newer request has replaced it.
            final ArrayList<LYUTCoalDistributionMainMenu> requestList = new ArrayList<>();
            lyutCoalDistributionMainMenuList = requestList;
            // Sends selectType ("CIRCLE" or "SQUARE") under JSONKey.type.
            API.post(API.LYUT.jwutcoalDistributionList, new String[]{JSONKey.type,type}, new ResponseCallback() {
                @Override
                public void response(String json) {
                    print(json);
                    Log.v("getChartData", json);
                    LYUTCoalDistributionMainMenu lyutCoalDistributionMainMenu = (new Gson()).fromJson(json, LYUTCoalDistributionMainMenu.class);
                    requestList.add(lyutCoalDistributionMainMenu);
                    if (requestList.get(0).data.coalList.size() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Drops a stale reply. If the user switched yard type before this
                                // reply arrived, the field now points to the newer request's list
                                // and nothing is drawn.
                                if (requestList != lyutCoalDistributionMainMenuList) return;
                                pieChart.setVisibility(View.GONE);
                                hideProgressBar(context);
                            }
                        });
                    } else if (requestList.get(0).data.coalList.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same stale check. For example, tapping SQUARE and then CIRCLE
                                // quickly means the SQUARE reply returns here without drawing into
                                // the 32-position barChartdata.
                                if (requestList != lyutCoalDistributionMainMenuList) return;
                                // Titles follow the yard type current at draw time, which the
                                // stale check above keeps consistent with this reply.
                                if (selectType.equals("SQUARE")) {
                                    tvAmountName.setText("方形煤場煤炭總量");
                                    toolbar_title.setText("方形煤場");
                                }else if (selectType.equals("CIRCLE")) {
                                    tvAmountName.setText("圓形煤場煤炭總量");
                                    toolbar_title.setText("圓形煤場");
                                }
                                List<String> displayP = new ArrayList<>();
                                SimpleDateFormat mm_dd = new SimpleDateFormat("MM/dd");
                                SimpleDateFormat hh_mm = new SimpleDateFormat("HH:mm");
                                SimpleDateFormat EE = new SimpleDateFormat("EEEE");
                                for (int i = 0; i < lyutCoalDistributionMainMenuList.get(0).data.coalList.size(); i++) {
                                    displayP.add(String.valueOf(lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Position));
                                }
                                // Makes the pie chart visible again, because an earlier empty
                                // reply may have hidden it.
                                pieChart.setVisibility(View.VISIBLE);
                                setPieChart();
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                                tvRecord_TimeValue.setText("");
                                barchart.setVisibility(View.VISIBLE);
                                setBarChartData(0f);

                                Double Value2 = 0.0;
                                // Same total as in LYUT: sum of all Values, floored, shown in MT.
                                for (int i=0; i<lyutCoalDistributionMainMenuList.get(0).data.coalList.size(); i++){
                                    Value2 = Value2 + lyutCoalDistributionMainMenuList.get(0).data.coalList.get(i).Value;
                                }
                                int status = (int) Math.floor(Value2);
                                tvCoalTotal.setText(String.valueOf(status)+ " MT");
                                tvpillarPosition.setText(String.valueOf(lyutCoalDistributionMainMenuList.get(0).data.pillarStartPosition)+ " ~ "+ String.valueOf(lyutCoalDistributionMainMenuList.get(0).data.pillarEndPosition));
                                tvdailyCost.setText(String.valueOf(lyutCoalDistributionMainMenuList.get(0).data.dailyCost) + " MT");
                                hideProgressBar(context);
                            }
                        });
                    }
                }

                @Override
                public void failure() {
                    // API Call fail
                    print("API Call fail");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast errorToast = Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT);
                            errorToast.show();
                            hideProgressBar(context);
                        }
                    });

                }

                @Override
                public void processException(final String status, final Object object) {
                    processExceptionMain(status, object);
                }
            });
        }
    }

    /**
     * Formats x values as whole numbers with thousands grouping, so bar positions show as "5"
     * rather than "5.0".
     */
    public class MyXAxisValueFormatter implements IAxisValueFormatter {


        private DecimalFormat mFormat;

        public MyXAxisValueFormatter() {
            // No fraction digits are allowed, so for example 1234f becomes "1,234".
            mFormat = new DecimalFormat("###,###,###,###");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            return mFormat.format(value);
        }


        @Override
        public int getDecimalDigits() {
            // Required by IAxisValueFormatter; reports 0 decimal digits.
            return 0;
        }
    }

    /**
     * Formats the left axis in metric tons with at most one decimal digit.
     */
    public class MyYAxisValueFormatter implements IAxisValueFormatter {


        private DecimalFormat mFormat;

        public MyYAxisValueFormatter() {
            // For example, 2500f becomes "2,500" and 0.5f becomes "0.5"; the "0" before the point
            // keeps a leading zero.
            mFormat = new DecimalFormat("###,###,###,##0.#");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            // The " MT" unit matches the totals shown in the text views.
            return mFormat.format(value) + " MT";
        }


        @Override
        public int getDecimalDigits() {
            // Reports 0 even though the pattern allows one fraction digit.
            return 0;
        }
    }
}
