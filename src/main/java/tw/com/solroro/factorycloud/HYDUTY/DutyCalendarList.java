/*
 * Shows a month calendar that marks each day on which a duty entry falls, and returns a tapped day
 * to DutyList. onCreate, left and right each set or move the shown month, refresh the header and
 * post that month as yyyy/MM to dutyOfTheMonthList. Each request gets a fresh list that also
 * becomes Duty_menuList, and the UI-thread handler acts only while that list is still current, so
 * a reply for a month already left is ignored. The three reply handlers are identical copies, so
 * any change to the marking has to be made in all three.
 */
package tw.com.solroro.factorycloud.HYDUTY;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.airsaid.calendarview.widget.CalendarView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.HYDUTY.Model.DutyMainMenu;
import tw.com.solroro.factorycloud.HYDUTY.Model.DutyMenuHumanData;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class DutyCalendarList extends CommonActivity {
    Toolbar DutyCalendarListToolbar;
    CalendarView calendarView;
    private TextView mTxtDate;
    private TextView toolbar_title;
    Context context;
    public  static Calendar cal;
    /**
     * Replaced by a new empty list at the start of every request, it marks which request is
     * current. The matching reply stores its parsed DutyMainMenu as element 0.
     */
    public ArrayList<DutyMainMenu> Duty_menuList = new ArrayList<>();
    public ArrayList<DutyMainMenu> Duty_menuListToday = new ArrayList<>();
    /**
     * Entries are only added here and never removed. Days marked for months loaded earlier
     * therefore stay in the list passed to setSelectDate.
     */
    List<String> dates = new ArrayList<>();
    /**
     * Static scratch values that hold the current entry's start and end in seconds; after a reply
     * they keep the last entry processed.
     */
    public static long begintimestamp,endtimestamp;
    public static String Message="";
    LinearLayout buttonLeft,buttonRight;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    private List<String> initData() {
        List<String> data = new ArrayList<>();
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        SimpleDateFormat format = new SimpleDateFormat(calendarView.getDateFormatPattern(), Locale.CHINESE);
        String date = format.format(calendar.getTime());


        return data;
    }
    /**
     * The calendar has to move before ym is built, because ym is read back from it.
     */
    public void right() {
        calendarView.nextMonth();
        setCurDate();
        // getMonth() is 0-based, so one is added and single digits get a leading zero: getMonth()
        // 2 gives year/03 and getMonth() 10 gives year/11.
        String ym="";
        if( calendarView.getMonth()+1 >=10 ){
            ym =  calendarView.getYear() +"/"+ ( calendarView.getMonth()+1);
        }else if( calendarView.getMonth()+1 <10){
            ym =  calendarView.getYear() + "/0"+( calendarView.getMonth()+1);
        }
        final ArrayList<DutyMainMenu> requestList = new ArrayList<>();
        // Publishing the new list makes any older request stale, because its handler compares
        // against Duty_menuList.
        Duty_menuList = requestList;
        API.post(API.HYDUTY.dutyOfTheMonthList, new String[]{JSONKey.Month, ym}, new ResponseCallback() {
            @Override
            public void failure() {
                print("API Call fail");
            }
            @Override
            public void processException(String response, Object errorMessage) {
                processExceptionMain(response, errorMessage);
            }
            @Override
            public void response(String json) {
                print(json);
                Log.v("getjason",json);
                DutyMainMenu post = new Gson().fromJson(json, DutyMainMenu.class);
                requestList.add(post);

                // Marking touches views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This is a reference comparison: a reply is applied only while no newer
                        // request has replaced Duty_menuList.
                        if(Duty_menuList == requestList && Duty_menuList.size()!=0) {

                            for(int i = 0 ;i<Duty_menuList.get(0).data.size();i++){
                                for(int j = 0; j<Duty_menuList.get(0).data.get(i).humandata.size();j++){
                                    // begintime and endtime are divided by 1000, so they arrive in
                                    // milliseconds and are handled in seconds from here on.
                                    begintimestamp = Duty_menuList.get(0).data.get(i).humandata.get(j).begintime/1000;
                                    endtimestamp = Duty_menuList.get(0).data.get(i).humandata.get(j).endtime/1000;
                                    // Adding the seconds elapsed since local midnight to the
                                    // duration counts the local midnights the entry crosses. At
                                    // UTC+8, a start at 22:00 is 79200 s past midnight. A 4-hour
                                    // entry gives (14400 + 79200) / 86400 = 1, so the next day is
                                    // marked as well.
                                    int day_time = (int)((endtimestamp-begintimestamp+(begintimestamp+TimeZone.getDefault().getOffset(begintimestamp*1000)/1000)%86400)/86400);//跨日未滿24小時也標記結束日

                                    Log.v("getdaytimeduring",String.valueOf(endtimestamp-begintimestamp));
                                    Log.v("getdaytimebegin",String.valueOf(begintimestamp));
                                    Log.v("getdaytimeend",String.valueOf(endtimestamp));
                                    Log.v("getdaytime",String.valueOf(day_time));

                                    // The bound is inclusive, so an entry that stays within one
                                    // day still marks its start day.
                                    for(int k = 0 ; k <= day_time;k++ ){

                                        // Steps whole days from the start instant. In the example,
                                        // k = 1 lands on 22:00 the next day, which formats to the
                                        // following date.
                                        long timestamp = (begintimestamp+86400*k)*1000;
                                        Date date = new Date(timestamp);//如果不需要轉換時區，默認創建Date對象就會使用當地時區
                                        // The formatter uses the default time zone, the same one
                                        // that supplied the offset above, so the marked days agree
                                        // with the midnight arithmetic.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                        String schedulday = String.valueOf(sdf.format(date));
                                        dates.add(schedulday);
                                    }
                                }
                            }
                            calendarView.setSelectDate(dates);
                        }
                    }
                });

            }
        });
    }
    /**
     * Mirror of right(): it steps back one month, then requests and marks that month with the same
     * logic.
     */
    public void left() {
        calendarView.lastMonth();
        setCurDate();
        String ym="";
        if( calendarView.getMonth()+1 >=10 ){
            ym =  calendarView.getYear() +"/"+ ( calendarView.getMonth()+1);
        }else if( calendarView.getMonth()+1 <10){
            ym =  calendarView.getYear() + "/0"+( calendarView.getMonth()+1);
        }
        final ArrayList<DutyMainMenu> requestList = new ArrayList<>();
        Duty_menuList = requestList;
        API.post(API.HYDUTY.dutyOfTheMonthList, new String[]{JSONKey.Month, ym}, new ResponseCallback() {
            @Override
            public void failure() {
                print("API Call fail");
            }
            @Override
            public void processException(String response, Object errorMessage) {
                processExceptionMain(response, errorMessage);
            }
            @Override
            public void response(String json) {
                print(json);
                Log.v("getjason",json);


                DutyMainMenu post = new Gson().fromJson(json, DutyMainMenu.class);
                requestList.add(post);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(Duty_menuList == requestList && Duty_menuList.size()!=0) {

                            for(int i = 0 ;i<Duty_menuList.get(0).data.size();i++){
                                for(int j = 0; j<Duty_menuList.get(0).data.get(i).humandata.size();j++){
                                    begintimestamp = Duty_menuList.get(0).data.get(i).humandata.get(j).begintime/1000;
                                    endtimestamp = Duty_menuList.get(0).data.get(i).humandata.get(j).endtime/1000;
                                    int day_time = (int)((endtimestamp-begintimestamp+(begintimestamp+TimeZone.getDefault().getOffset(begintimestamp*1000)/1000)%86400)/86400);//跨日未滿24小時也標記結束日

                                    Log.v("getdaytimeduring",String.valueOf(endtimestamp-begintimestamp));
                                    Log.v("getdaytimebegin",String.valueOf(begintimestamp));
                                    Log.v("getdaytimeend",String.valueOf(endtimestamp));
                                    Log.v("getdaytime",String.valueOf(day_time));

                                    for(int k = 0 ; k <= day_time;k++ ){

                                        long timestamp = (begintimestamp+86400*k)*1000;
                                        Date date = new Date(timestamp);//如果不需要轉換時區，默認創建Date對象就會使用當地時區
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                        String schedulday = String.valueOf(sdf.format(date));
                                        dates.add(schedulday);
                                    }
                                }
                            }
                            calendarView.setSelectDate(dates);
                        }
                    }
                });
            }
        });
    }
    /**
     * The header reads year, 年, the 1-based month, then 月; it is refreshed after every month
     * change.
     */
    private void setCurDate() {
        mTxtDate.setText((calendarView.getYear()) + "年" + (calendarView.getMonth() + 1) + "月");
    }

    /**
     * Binds the views and toolbar, installs the month buttons and the day-tap listener, then loads
     * the month the calendar opens on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duty_calendar_list);
        context=this;
        DutyCalendarListToolbar = (Toolbar)findViewById(R.id.DutyCalendarListToolbar);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        mTxtDate = (TextView) findViewById(R.id.txt_date);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        buttonLeft = (LinearLayout)findViewById(R.id.buttonLeft);
        buttonRight = (LinearLayout)findViewById(R.id.buttonRight);



        toolbar_title.setText(R.string.hyduty_human_dynamic);
        DutyCalendarListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        // The toolbar becomes the action bar, which routes the home arrow to
        // onOptionsItemSelected.
        setSupportActionBar(DutyCalendarListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        initData();
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                left();

            }
        });
        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                right();

            }
        });
        Calendar calendar = calendarView.getCalendar();
        calendar.add(Calendar.MONTH,0);
        calendarView.setCalendar(calendar);
        calendarView.setTypeface(Typeface.SERIF);
        // A tapped day is handed back through DutyList's static fields, and this screen then
        // closes.
        calendarView.setOnDataClickListener(new CalendarView.OnDataClickListener() {


            @Override
            public void onDataClick(CalendarView agendaView, int year, int month, int day) {

                GlobalData.GD = new GlobalData();
                DutyList.year = String.valueOf(year);
                // month arrives 0-based and is stored 1-based.
                DutyList.month = String.valueOf(month+1);
                DutyList.day = String.valueOf(day);

                SimpleDateFormat sdf = new SimpleDateFormat("E", Locale.TRADITIONAL_CHINESE);
                // Date(int, int, int) takes years since 1900 and a 0-based month
                String week = sdf.format(new Date(Integer.valueOf(DutyList.year) - 1900,Integer.valueOf(DutyList.month) - 1,Integer.valueOf(DutyList.day)));
                // Keeps only the second character of the short Traditional Chinese weekday name.
                DutyList.chday = week.substring(1,2);
                // finish() does not end this method, so the notify call below still runs and makes
                // DutyList's adapter redraw with the new date.
                finish();
                DutyList.hydutyListAdapter.notifyDataSetChanged();


            }
        });
        calendarView.setClickable(true);
        setCurDate();
        // Same formatting and request as right(), here for the month shown when the screen opens.
        String ym="";
        if( calendarView.getMonth()+1 >=10 ){
            ym =  calendarView.getYear() +"/"+ ( calendarView.getMonth()+1);
        }else if( calendarView.getMonth()+1 <10){
            ym =  calendarView.getYear() + "/0"+( calendarView.getMonth()+1);
        }
        final ArrayList<DutyMainMenu> requestList = new ArrayList<>();
        Duty_menuList = requestList;
        API.post(API.HYDUTY.dutyOfTheMonthList, new String[]{JSONKey.Month, ym}, new ResponseCallback() {
            @Override
            public void failure() {
                print("API Call fail");
            }
            @Override
            public void processException(String response, Object errorMessage) {
                processExceptionMain(response, errorMessage);
            }
            @Override
            public void response(String json) {
                print(json);
                Log.v("getjason",json);


                DutyMainMenu post = new Gson().fromJson(json, DutyMainMenu.class);
                requestList.add(post);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(Duty_menuList == requestList && Duty_menuList.size()!=0) {

                            for(int i = 0 ;i<Duty_menuList.get(0).data.size();i++){
                                for(int j = 0; j<Duty_menuList.get(0).data.get(i).humandata.size();j++){
                                    begintimestamp = Duty_menuList.get(0).data.get(i).humandata.get(j).begintime/1000;
                                    endtimestamp = Duty_menuList.get(0).data.get(i).humandata.get(j).endtime/1000;
                                    int day_time = (int)((endtimestamp-begintimestamp+(begintimestamp+TimeZone.getDefault().getOffset(begintimestamp*1000)/1000)%86400)/86400);//跨日未滿24小時也標記結束日

                                    Log.v("getdaytimeduring",String.valueOf(endtimestamp-begintimestamp));
                                    Log.v("getdaytimebegin",String.valueOf(begintimestamp));
                                    Log.v("getdaytimeend",String.valueOf(endtimestamp));
                                    Log.v("getdaytime",String.valueOf(day_time));

                                    for(int k = 0 ; k <= day_time;k++ ){

                                        long timestamp = (begintimestamp+86400*k)*1000;
                                        Date date = new Date(timestamp);//如果不需要轉換時區，默認創建Date對象就會使用當地時區
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                        String schedulday = String.valueOf(sdf.format(date));
                                        dates.add(schedulday);
                                    }
                                }
                            }
                            calendarView.setSelectDate(dates);
                        }
                    }
                });

            }
        });

    }
}
