/*
 * Shows a dashboard of form counts for three form categories, each a tab whose grid cells pair a
 * status label, a count and an icon. On every resume, date pick or search tap, getHomeData posts
 * the current start and end dates. On a SUCCESS reply it fills the count and icon arrays, rebuilds
 * the toolbar badge and views, and shows the grid for the current formtype. Tapping a cell or the
 * toolbar's home item opens FPHIOverview. A FromMessage launch forwards once to FPHIOverview with
 * the form type and sn taken from the passed JSON.
 */
package tw.com.solroro.factorycloud.FPHI;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.gridlayout.widget.GridLayout;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.FPHI.Model.HomeDataMainMenu;
import tw.com.solroro.factorycloud.FPHI.PageAdapter.CustomGrid;
import tw.com.solroro.factorycloud.Model.FHIECMessageMainmenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class FPHIEcommerce extends CommonActivity {
    Toolbar mainPageToolbar;
    FrameLayout fphi_messagelayout;

    TextView toolbar_title;
    ImageView imBack;
    TextView FPHItxtCount;
    LinearLayout basepagelayout;

    /**
     * Static, so these values outlive this activity instance and are shared by every instance of
     * the class.
     */
    public static String Datatype = "";
    /**
     * An empty startDate sends no lower bound. onCreate resets both fields on every creation, with
     * endDate set to today as yyyy-MM-dd.
     */
    public static String startDate = "", endDate = "";
    /**
     * Set to true only after a SUCCESS reply; nothing in this class reads it back.
     */
    public static Boolean DataisLoad = false;

    /**
     * Selected tab, 1 to 3. It picks which label, count and icon triple feeds the grid, and it is
     * passed on to FPHIOverview.
     */
    public int formtype=1;
    public HomeDataMainMenu homeData=new HomeDataMainMenu();

    String titleName;
    /**
     * Labels of tab 1. number1 and imageId1 are built index for index against this array, so
     * reordering it changes which count and icon each cell shows.
     */
    private String [] text1 = {"待核簽","進行中", "已完成", "退回","取消"};
    /**
     * Empty until a SUCCESS reply fills it in setGridDataformtype, as setImageId does for the icon
     * array below.
     */
    private String [] number1 = {};
    private int[] imageId1 = {};

    /**
     * Tab 2 has no pending-signature label, so its count array has four entries, all taken from
     * data entry 1.
     */
    private String [] text2 = {"進行中", "已完成", "退回","取消"};
    private String [] number2 = {};
    private int[] imageId2 = {};

    private String [] text3 = {"待核簽","進行中", "已完成", "退回","取消"};
    private String [] number3 = {};
    private int[] imageId3 = {};

    Context context;
    private GridView grid;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this activity, so the counts refresh after FPHIOverview or
        // FPHIMessage closes.
        getHomeData();
    }

    //region initToolBar
    private void initToolBar() {
        mainPageToolbar = findViewById(R.id.mainPageToolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(titleName);
        toolbar_title.setTextColor(Color.parseColor("#f0000000"));

        imBack = findViewById(R.id.imBack);
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This method runs after every successful load and the menu persists between calls.
        // Inflating only when the menu is empty keeps its items from being added twice.
        if (mainPageToolbar.getMenu().size() == 0) {
            mainPageToolbar.inflateMenu(R.menu.fphi_mainpageitem);
            mainPageToolbar.getMenu().findItem(R.id.basepage).setVisible(true);//常駐
            mainPageToolbar.getMenu().findItem(R.id.fphi_message).setVisible(true);//常駐
            mainPageToolbar.getMenu().findItem(R.id.messageedit).setVisible(false);
        }

        // Listeners are set again on every load, and each one replaces the previous listener, so a
        // tap still starts a single activity.
        View basepage = mainPageToolbar.getMenu().findItem(R.id.basepage).getActionView();
        basepagelayout = basepage.findViewById(R.id.basepage);
        basepagelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FPHIOverview.class);
                startActivity(intent);
            }
        });


        View view = mainPageToolbar.getMenu().findItem(R.id.fphi_message).getActionView();
        FPHItxtCount = view.findViewById(R.id.FPHItxtCount);
        // The badge total is the sum of msgnum over all data entries, e.g. 2, 0 and 3 give 5. A
        // zero total hides the badge.
        int Msgnum=0;
        for(int i=0;i<homeData.data.size();i++){
            Msgnum=Msgnum+homeData.data.get(i).msgnum;
        }
        if(Msgnum!=0){
            FPHItxtCount.setVisibility(View.VISIBLE);
            FPHItxtCount.setText(String.valueOf(Msgnum));
        }else{
            FPHItxtCount.setVisibility(View.GONE);
        }

        fphi_messagelayout = view.findViewById(R.id.fphi_messagelayout);
        fphi_messagelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FPHIMessage.class);
                intent.putExtra("titleName", "系統通知");
                startActivity(intent);
            }
        });
    }
    //endregion

    GridLayout gridLayout;
    LinearLayout func1layout;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fphi_ecommerce);
        /**
         * add CreateProgressBar here
         */
        context = this;
        // The progress bar is created here because onResume, which follows onCreate, calls
        // getHomeData and shows it.
        CreateProgressBar(this);
        intent = getIntent();
        titleName = intent.getStringExtra("titleName");

        // These extras drive the FromMessage redirect in setGridDataformtype. Missing values
        // become empty strings, so the later equals call on mode always has a non-null receiver.
        if(intent.getStringExtra("JsonData")!=null){
            JsonData=intent.getStringExtra("JsonData");
        }else{
            JsonData="";
        }

        if(intent.getStringExtra("mode")!=null){
            mode=intent.getStringExtra("mode");
        }else{
            mode="";
        }


        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date =df.format(new Date());
        // Each new instance starts with no start date and today as the end date, overwriting any
        // static values left by an earlier instance.
        startDate="";
        endDate=date;
        // Captured once, so both date pickers open on this moment rather than on the date last
        // picked.
        c = Calendar.getInstance();
    }


    String JsonData="";
    String mode="";
    /**
     * Posts the current date range and, on SUCCESS, refreshes icons, counts, toolbar and tabs
     * through setImageId and setGridDataformtype. Every view change in the callbacks goes through
     * runOnUiThread.
     */
    public void getHomeData() {

        runOnUiThread(new Runnable() {
            public void run() {
                ShowProgressBar(context);
            }
        });

        API.post(API.FHIEC.getHomeData, new String[]{
                JSONKey.dtstart, startDate,
                JSONKey.dtend, endDate
        }, new ResponseCallback() {
            @Override
            public void failure() {
                // A failed call only hides the progress bar; the grid and counts keep their
                // previous values.
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String e, Object obj) {
                processExceptionMain(e,obj);
            }

            @Override
            public void response(String response) {
                print(response);
                Gson gson = new Gson();
                final HomeDataMainMenu homeDataMainMenu = gson.fromJson(response, HomeDataMainMenu.class);
                homeData=homeDataMainMenu;

                runOnUiThread(new Runnable() {
                    public void run() {
                        // Only SUCCESS refreshes the screen. On this path the progress bar is
                        // hidden only through initView.
                        switch (homeDataMainMenu.result) {
                            case "SUCCESS":
                                DataisLoad= true;
                                setImageId();
                                setGridDataformtype(homeData);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds each icon array to the length of its label array. The drawable is chosen by label
     * text rather than by position, so an icon follows its label wherever the label sits.
     */
    public void setImageId(){
        imageId1=new int[text1.length];
        imageId2=new int[text2.length];
        imageId3=new int[text3.length];

        for (int i=0;i<text1.length;i++){
            if(text1[i].equals("待核簽")){
                imageId1[i]=R.drawable.fphi_wait;
            }else if(text1[i].equals("進行中")){
                imageId1[i]=R.drawable.fphi_progressing;
            }else if(text1[i].equals("已完成")){
                imageId1[i]=R.drawable.fphi_finish;
            }else if(text1[i].equals("退回")){
                imageId1[i]=R.drawable.fphi_return;
            }else if(text1[i].equals("取消")){
                imageId1[i]=R.drawable.fphi_cancel;
            }
        }
        for (int i=0;i<text2.length;i++){
            if(text2[i].equals("待核簽")){
                imageId2[i]=R.drawable.fphi_wait;
            }else if(text2[i].equals("進行中")){
                imageId2[i]=R.drawable.fphi_progressing;
            }else if(text2[i].equals("已完成")){
                imageId2[i]=R.drawable.fphi_finish;
            }else if(text2[i].equals("退回")){
                imageId2[i]=R.drawable.fphi_return;
            }else if(text2[i].equals("取消")){
                imageId2[i]=R.drawable.fphi_cancel;
            }
        }
        for (int i=0;i<text3.length;i++){
            if(text3[i].equals("待核簽")){
                imageId3[i]=R.drawable.fphi_wait;
            }else if(text3[i].equals("進行中")){
                imageId3[i]=R.drawable.fphi_progressing;
            }else if(text3[i].equals("已完成")){
                imageId3[i]=R.drawable.fphi_finish;
            }else if(text3[i].equals("退回")){
                imageId3[i]=R.drawable.fphi_return;
            }else if(text1[i].equals("取消")){
                imageId3[i]=R.drawable.fphi_cancel;
            }
        }
    }

    /**
     * Needs at least three data entries: entry 0 fills tab 1, entry 1 fills tab 2 and entry 2
     * fills tab 3. Each count goes to the index of its label, e.g. number1[0] is the signing count
     * shown under text1[0].
     */
    public void setGridDataformtype(HomeDataMainMenu dataMainMenu){
        number1=new String[text1.length];
        number1[0]=String.valueOf(dataMainMenu.data.get(0).signing);
        number1[1]=String.valueOf(dataMainMenu.data.get(0).processing);
        number1[2]=String.valueOf(dataMainMenu.data.get(0).completed);
        number1[3]=String.valueOf(dataMainMenu.data.get(0).back);
        number1[4]=String.valueOf(dataMainMenu.data.get(0).cancel);

        number2=new String[text2.length];
        // No signing value is copied for tab 2, so each index here is one less than the same
        // status in tab 1.
        number2[0]=String.valueOf(dataMainMenu.data.get(1).processing);
        number2[1]=String.valueOf(dataMainMenu.data.get(1).completed);
        number2[2]=String.valueOf(dataMainMenu.data.get(1).back);
        number2[3]=String.valueOf(dataMainMenu.data.get(1).cancel);

        number3=new String[text3.length];
        number3[0]=String.valueOf(dataMainMenu.data.get(2).signing);
        number3[1]=String.valueOf(dataMainMenu.data.get(2).processing);
        number3[2]=String.valueOf(dataMainMenu.data.get(2).completed);
        number3[3]=String.valueOf(dataMainMenu.data.get(2).back);
        number3[4]=String.valueOf(dataMainMenu.data.get(2).cancel);

        // The toolbar is built after homeData is replaced, so the badge sums fresh msgnum values.
        // initView then shows the grid for formtype.
        initToolBar();
        initView();

        // Redirect for launches from a message. formtype is taken from the JSON, so the grid shows
        // that tab on return. Clearing mode keeps later reloads from opening the overview again.
        if(mode.equals("FromMessage")){
            FHIECMessageMainmenu dataECMessageMainmenu = new Gson().fromJson(JsonData, FHIECMessageMainmenu.class);
            formtype=dataECMessageMainmenu.formtype;
            Intent intent = new Intent(context, FPHIOverview.class);
            intent.putExtra("formtype", formtype);
            intent.putExtra("sn", dataECMessageMainmenu.sn);
            intent.putExtra("mode", mode);
            startActivity(intent);
            mode="";
        }

    }

    LinearLayout Function1;
    LinearLayout Function2;
    LinearLayout Function3;
    LinearLayout StartDateLayout;
    LinearLayout EndDateLayout;
    ImageView imHomeSearch;
    TextView tvStartDate,tvEndDate;
    TextView tvClientList,tvAccountSet ;
    EditText etAccount,etClient;
    ImageView SearchAccount,SearchClient;

    private void initView() {
        Function1 =findViewById(R.id.Function1);
        Function2 =findViewById(R.id.Function2);
        Function3 = findViewById(R.id.Function3);
        StartDateLayout =findViewById(R.id.StartDateLayout);
        EndDateLayout =findViewById(R.id.EndDateLayout);
        imHomeSearch =findViewById(R.id.imHomeSearch);
        tvClientList =findViewById(R.id.tvClientList);
        tvAccountSet =findViewById(R.id.tvAccountSet);
        tvStartDate =findViewById(R.id.tvStartDate);
        tvEndDate =findViewById(R.id.tvEndDate);

        tvStartDate.setText(startDate);
        tvEndDate.setText(endDate);

        // An empty start date leaves the field with no text.
        if(!startDate.equals("")){
            tvStartDate.setText(startDate);
        }else{
            tvStartDate.setText(null);
        }
        if(!endDate.equals("")){
            tvEndDate.setText(endDate);
        }
        SearchAccount =findViewById(R.id.SearchAccount);
        SearchClient =findViewById(R.id.SearchClient);
        etAccount =findViewById(R.id.etAccount);
        etClient =findViewById(R.id.etClient);
        grid =findViewById(R.id.grid);
        // Reapplies the current tab, so a reload does not jump back to tab 1.
        setGridAdapter(formtype);
        // Ends the progress shown by getHomeData; this is the only hide on the success path.
        hideProgressBar(context);

        StartDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDataSelect();
            }
        });

        EndDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EndDataSelect();
            }
        });

        Function1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formtype=1;
                setGridAdapter(formtype);

            }
        });
        Function2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formtype=2;
                setGridAdapter(formtype);
            }
        });
        Function3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formtype=3;
                setGridAdapter(formtype);
            }
        });
        imHomeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("SearchNewData",String.valueOf(startDate));
                Log.v("SearchNewData",String.valueOf(endDate));
                // Reloads with the dates already held in startDate and endDate, which both date
                // pickers update before they reload.
                getHomeData();
            }
        });
    }

    /**
     * Highlights the chosen tab with its own drawable, clears the other two with resource 0, and
     * binds the matching labels, counts and icons. A formtype outside 1 to 3 leaves the adapter
     * null and the label array empty.
     */
    public void setGridAdapter(int formtype){
        CustomGrid adapter=null;
        String text[]={};
        if (formtype == 1) {
            Function1.setBackgroundResource(R.drawable.shapefphi1);
            Function2.setBackgroundResource(0);
            Function3.setBackgroundResource(0);
            adapter = new CustomGrid(context, text1, number1, imageId1);
            text=text1;
        }else if (formtype == 2) {
            Function1.setBackgroundResource(0);
            Function2.setBackgroundResource(R.drawable.shapefphi2);
            Function3.setBackgroundResource(0);
            adapter = new CustomGrid(context, text2, number2, imageId2);
            text=text2;
        }else if (formtype == 3) {
            Function1.setBackgroundResource(0);
            Function2.setBackgroundResource(0);
            Function3.setBackgroundResource(R.drawable.shapefphi3);
            adapter = new CustomGrid(context, text3, number3, imageId3);
            text=text3;
        }
        grid.setAdapter(adapter);
        // An effectively final copy, so the click listener can index labels by the tapped
        // position.
        String finalText[] = text;
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Turns the tapped label into a status key, e.g. tab 2 position 0 gives
                // processing. The temporary branch matches no label in the three arrays, and an
                // unmatched label sends an empty key.
                String desdesc_status= finalText[position];
                if (desdesc_status.equals("暫存"))
                    desdesc_status= "temporary";
                else if (desdesc_status.equals("已完成"))
                    desdesc_status= "completed";
                else if (desdesc_status.equals("進行中"))
                    desdesc_status= "processing";
                else if (desdesc_status.equals("待核簽"))
                    desdesc_status= "signing";
                else if (desdesc_status.equals("退回"))
                    desdesc_status= "back";
                else if (desdesc_status.equals("取消"))
                    desdesc_status= "cancel";
                else
                    desdesc_status= "";

                Intent intent = new Intent(FPHIEcommerce.this, FPHIOverview.class);
                intent.putExtra("desc_status", desdesc_status);
                // Sends the formtype parameter captured when this adapter was built, which is the
                // tab on screen.
                intent.putExtra("formtype", formtype);
                startActivity(intent);
            }
        });
    }
    Calendar c;
    String  mYear;
    String  mMonth;
    String  mDay;

    public void StartDataSelect(){
        // Kept as strings and parsed back with Integer.valueOf for the dialog. The month stays
        // zero-based, as both Calendar and DatePickerDialog count it.
        mYear =String.valueOf(c.get(Calendar.YEAR)); // 獲取當前年份
        mMonth =String.valueOf(c.get(Calendar.MONTH));// 獲取當前月份
        mDay =String.valueOf(c.get(Calendar.DAY_OF_MONTH));//獲取當前月份的日期號碼
        String  date[]={""};
        DatePickerDialog datePickerDialog =new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String monthStr,dayStr;
                // Pads month and day to two digits to match the yyyy-MM-dd form used for endDate
                // and the request, e.g. month index 2 and day 5 give 03 and 05.
                if (month+1 >=10){
                    monthStr = String.valueOf(month+1);
                }else{
                    monthStr = "0"+ String.valueOf(month+1);
                }
                if(day>=10){
                    dayStr = String.valueOf(day);
                }else{
                    dayStr = "0"+ String.valueOf(day);
                }
                try {
                    // If an end date is set, a start on or after it is clamped to the end date.
                    // For example, picking day 12 when the end is day 10 of that month makes both
                    // dates day 10. Each branch stores the text in startDate and then reloads.
                    if(!tvEndDate.getText().toString().equals("")) {


                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date d1 = sdf.parse(year + "-" + monthStr + "-" + dayStr);
                        Date d2 = sdf.parse(tvEndDate.getText().toString());
                        if (d1.getTime() >= d2.getTime()) {
                            tvStartDate.setText(tvEndDate.getText().toString());
                            startDate = tvEndDate.getText().toString();

                            getHomeData();

                        } else {
                            tvStartDate.setText(year + "-" + monthStr + "-" + dayStr);
                            startDate = tvStartDate.getText().toString();
                            getHomeData();
                        }
                    }else{
                        tvStartDate.setText(year + "-" + monthStr + "-" + dayStr);
                        startDate = tvStartDate.getText().toString();
                        getHomeData();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }



            }
        }, Integer.valueOf(mYear), Integer.valueOf(mMonth), Integer.valueOf(mDay));
        datePickerDialog.show();
    }

    /**
     * Unlike the start picker, this one makes no comparison with the start date, so an end date
     * before the start is stored and sent as chosen.
     */
    public void EndDataSelect(){
        mYear =String.valueOf(c.get(Calendar.YEAR)); // 獲取當前年份
        mMonth =String.valueOf(c.get(Calendar.MONTH));// 獲取當前月份
        mDay =String.valueOf(c.get(Calendar.DAY_OF_MONTH));//獲取當前月份的日期號碼
        String  date[]={""};
        DatePickerDialog  datePickerDialog =new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String monthStr,dayStr;
                if (month+1 >=10){
                    monthStr = String.valueOf(month+1);
                }else{
                    monthStr = "0"+ String.valueOf(month+1);
                }
                if(day>=10){
                    dayStr = String.valueOf(day);
                }else{
                    dayStr = "0"+ String.valueOf(day);
                }
                tvEndDate.setText(year+"-"+monthStr+"-"+dayStr);
                endDate=tvEndDate.getText().toString();

                getHomeData();
            }
        }, Integer.valueOf(mYear), Integer.valueOf(mMonth), Integer.valueOf(mDay));
        datePickerDialog.show();
    }
}
