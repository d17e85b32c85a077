/*
 * Shows a list of e-commerce project forms for the date range held in the static
 * FPHIEcommerce.startDate and endDate fields, and opens a detail screen for a tapped form. getData
 * posts that range to the server, parses the reply with Gson, and either builds the adapter
 * through setAdapter or, in search mode, filters the rows by formtype and the chosen status keys.
 * The toolbar search dialog sets formtype, the dates and SelectFormDataKey before calling
 * getData(true). The text box filters the loaded rows by odno and reloads from the server when it
 * is cleared. The refresh paths reuse the adapter created by an earlier non-search load.
 */
package tw.com.solroro.factorycloud.FPHI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.DateSelect;
import tw.com.solroro.factorycloud.FPHI.Adapter.FPHIOverViewListAdapter;
import tw.com.solroro.factorycloud.FPHI.Model.ProjectListMainMenu;
import tw.com.solroro.factorycloud.FPHI.OverViewDetail.FPHIOverView_Detail;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class FPHIOverview extends CommonActivity {
    /**
     * Static, so it outlives this instance; when it is true, the next onResume clears it and
     * closes the screen.
     */
    public static Boolean isSignBack = false;
    public Toolbar FPHIOverViewToolbar;
    public TextView toolbar_title;
    public EditText etSearch;
    public LinearLayout DateInputLayout,StartDateLayout,EndDateLayout;
    public TextView tvStartDate,tvEndDate;
    public RecyclerView recyclerView;
    public ArrayList<String> ListArray =new ArrayList<>();
    Context context;
    DateSelect dateSelect =new DateSelect();
    FPHIOverViewListAdapter fphiOverViewListAdapter;
    Intent intent;
    /**
     * Scratch list that each filter pass builds before it is copied into setprojectList.
     */
    public ProjectListMainMenu selectprojectList=null;
    /**
     * Rows that later filters start from: the parsed reply, or the filtered rows after a status
     * search, so text search only narrows the current result.
     */
    public ProjectListMainMenu projectList=null;
    /**
     * Rows the adapter shows; click handlers index into this list, so it must stay the list last
     * passed to the adapter.
     */
    public ProjectListMainMenu setprojectList=null;
    /**
     * 1, 2 or 3 choose the detail title; it comes from the intent (default 0), and the search
     * dialog overwrites it.
     */
    public int formtype=0;
    /**
     * When non-empty, the first load is narrowed to rows with this status.
     */
    public String desc_status="";
    /**
     * Status values picked in the dialog; when empty, a search keeps every row of the current
     * formtype.
     */
    public ArrayList<String> SelectFormDataKey =new ArrayList<>();
    /**
     * "FromMessage" makes the first successful load open the detail for sn once, then this is
     * cleared.
     */
    public String mode="";
    public int sn=0;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fphi_overview_price_item, menu);
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();

        if (isSignBack){
            isSignBack = false;
            finish();
        }

    }
    /**
     * The search item opens the dialog only after a reply has been parsed; home closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            case R.id.searchkey:
                if(projectList!=null){
                    SearchDialog(projectList);
                }
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fphi_overview);
        context=this;
        CreateProgressBar(this);
        intent =getIntent();
        formtype =intent.getIntExtra("formtype",0);
        // A missing extra becomes an empty string, so the later equals calls never run on null.
        if(intent.getStringExtra("desc_status")!=null){
            desc_status=intent.getStringExtra("desc_status");
        }else{
            desc_status="";
        }

        if(intent.getStringExtra("mode")!=null){
            mode=intent.getStringExtra("mode");
        }else{
            mode="";
        }
        sn=intent.getIntExtra("sn",0);

        dateSelect.initDateSelect(context);
        DateInputLayout =findViewById(R.id.DateInputLayout);
        // The date bar is hidden, but its listeners are still attached below.
        DateInputLayout.setVisibility(View.GONE);
        StartDateLayout =findViewById(R.id.StartDateLayout);
        EndDateLayout =findViewById(R.id.EndDateLayout);
        tvStartDate =findViewById(R.id.tvStartDate);
        tvEndDate =findViewById(R.id.tvEndDate);
        etSearch = findViewById(R.id.etSearch);
        recyclerView = findViewById(R.id.recyclerView);
        FPHIOverViewToolbar=findViewById(R.id.FPHIOverViewToolbar);
        toolbar_title =findViewById(R.id.toolbar_title);

        setSupportActionBar(FPHIOverViewToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar_title.setText("電子商務總覽");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // Initial, non-search load; this is the one that builds the adapter.
        getData(false);

        StartDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSelect.StartDataSelect(tvStartDate,tvEndDate);
            }
        });
        EndDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSelect.EndDataSelect(tvStartDate,tvEndDate);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Typing keeps the rows whose odno contains the text (case-sensitive); for example,
            // rows "A12" and "B34" with text "12" leave only "A12". Clearing the text reloads from
            // the server, keeping the status filter when keys are set.
            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length()!=0){
                    selectprojectList =new ProjectListMainMenu();
                    selectprojectList.data=new ArrayList<>();
                    if(projectList!=null&&projectList.data!=null) {
                        for (int i = 0; i < projectList.data.size(); i++) {
                            if (projectList.data.get(i).odno.contains(s.toString())) {
                                selectprojectList.data.add(projectList.data.get(i));
                            }
                            // The refresh runs on the last pass of the loop, so an empty
                            // projectList leaves the display unchanged.
                            if (i >= projectList.data.size() - 1) {
                                setprojectList = selectprojectList;
                                fphiOverViewListAdapter.refreshData(setprojectList);
                            }
                        }
                    }
                }else{
                    if(SelectFormDataKey.size()==0){
                        getData(false);
                    }else{
                        getData(true);
                    }
                }
            }
        });
    }
    /**
     * isSearch chooses between building the adapter and filtering the reply by formtype and
     * SelectFormDataKey; the adapter must already exist for the search path.
     */
    public void getData(Boolean isSearch){
        Log.v("getDateSelect",FPHIEcommerce.startDate);
        Log.v("getDateSelect",FPHIEcommerce.endDate);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowProgressBar(context);
            }
        });

          // Alternating key and value pairs for the request body.
          String[] parameter = new String[]{
                  JSONKey.dtstart, FPHIEcommerce.startDate,
                  JSONKey.dtend, FPHIEcommerce.endDate,
          };

        API.post(API.FHIEC.getProjectList,parameter, new ResponseCallback() {
            @Override
            public void response(String Result) {
                print(Result);
                // Both fields end up referring to the same parsed object until a filter replaces
                // them.
                ProjectListMainMenu Model = new Gson().fromJson(Result, ProjectListMainMenu.class);
                projectList = new ProjectListMainMenu();
                projectList = Model;
                setprojectList =new ProjectListMainMenu();
                setprojectList =Model;
                // List and view changes are posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list changes only on a "SUCCESS" result.
                        if(projectList.result.equals("SUCCESS")){
                            if(isSearch){
                                selectprojectList =new ProjectListMainMenu();
                                for(int i=0;i<projectList.data.size();i++){
                                    if(SelectFormDataKey.size()!=0){
                                        // A row is kept when its formtype matches and its status
                                        // equals any key; for example, formtype 2 with keys
                                        // signing and back keeps (2, signing) but drops (1,
                                        // signing) and (2, completed).
                                        for(int j=0;j<SelectFormDataKey.size();j++){
                                            if(projectList.data.get(i).formtype==formtype&&projectList.data.get(i).desc_status.equals(SelectFormDataKey.get(j))){
                                                selectprojectList.data.add(projectList.data.get(i));
                                            }
                                        }
                                    }else{
                                        if(projectList.data.get(i).formtype==formtype){
                                            selectprojectList.data.add(projectList.data.get(i));
                                        }
                                    }
                                    // After the last row, the filtered list becomes both the shown
                                    // list and the base for later text searches.
                                    if(i>=projectList.data.size()-1){
                                        setprojectList =selectprojectList;
                                        projectList =selectprojectList;
                                        fphiOverViewListAdapter.refreshData(setprojectList);
                                    }
                                }
                                // Covers a reply with no rows, where the loop never reaches the
                                // refresh above.
                                if(projectList.data.size()==0){
                                    fphiOverViewListAdapter.refreshData(setprojectList);
                                }
                                hideProgressBar(context);
                            }else{
                                setAdapter();
                                hideProgressBar(context);
                            }

                            if(mode.equals("FromMessage")){
                                String FormName="";
                                // Cleared before opening, so later reloads do not open the detail
                                // again.
                                mode ="";

                                // Any formtype other than 1 to 3 leaves the title empty.
                                if(formtype==1){
                                    FormName="估算呈核表";
                                }else if(formtype==2){
                                    FormName="報價單";
                                }else if(formtype==3){
                                    FormName="售價核定表";
                                }
                                Intent intent = new Intent(FPHIOverview.this, FPHIOverView_Detail.class);
                                // sn is sent as a string, like the value sent on a row tap.
                                intent.putExtra("sn",String.valueOf(sn));
                                intent.putExtra("titleName",FormName);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });

                print("API Call fail");
            }

            @Override
            public void processException(String message, Object object) {
                // Handled by the shared handler in CommonActivity.
                processExceptionMain(message,object);
            }
        });

    }
    /**
     * Builds a new adapter over setprojectList, first narrowing it to desc_status and formtype
     * when a status came from the intent.
     */
    public void setAdapter(){

        if(!desc_status.equals("")){
            selectprojectList =new ProjectListMainMenu();
            selectprojectList.data=new ArrayList<>();
            // Because this sets a key, clearing the search text later reloads with getData(true)
            // and keeps the status filter.
            SelectFormDataKey =new ArrayList<>();
            SelectFormDataKey.add(desc_status);
            for(int i=0;i<projectList.data.size();i++){
                if(SelectFormDataKey.size()!=0){
                    if(projectList.data.get(i).formtype==formtype&&projectList.data.get(i).desc_status.equals(SelectFormDataKey.get(0))){
                        selectprojectList.data.add(projectList.data.get(i));
                    }
                }else{
                    if(projectList.data.get(i).formtype==formtype){
                        selectprojectList.data.add(projectList.data.get(i));
                    }
                }
            }
            setprojectList=selectprojectList;
            // The filtered rows also become the base for text searches.
            projectList =setprojectList;
        }

        fphiOverViewListAdapter = new FPHIOverViewListAdapter(context, setprojectList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores each row's position in the view tag; it indexes
                // setprojectList, the same list the adapter was given.
                int index = (int) v.getTag();
                print("Click index : "+index);

                switch (v.getId()) {

                    case R.id.layout1:
                        String FormName="";
                        if(setprojectList.data.get(index).formtype==1){
                            FormName="估算呈核表";
                        }else if(setprojectList.data.get(index).formtype==2){
                            FormName="報價單";
                        }else if(setprojectList.data.get(index).formtype==3){
                            FormName="售價核定表";
                        }

                        Intent intent = new Intent(FPHIOverview.this, FPHIOverView_Detail.class);
                        intent.putExtra("sn",String.valueOf(setprojectList.data.get(index).sn));
                        intent.putExtra("titleName",FormName);
                        startActivity(intent);
                        break;
                }



            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int index = (int) v.getTag();
                print("Click index : "+index);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(fphiOverViewListAdapter);
        fphiOverViewListAdapter.notifyDataSetChanged();
    }
    public void SearchDialog(ProjectListMainMenu projectList){
        // Reset on each opening, because the Search button appends keys; closing the dialog
        // without searching leaves it empty.
        SelectFormDataKey =new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View SearchView = View.inflate(context, R.layout.fphi_overview_keysearch_cell, null);
        builder.setView(SearchView);
        builder.setCancelable(true);
        LinearLayout Searchlayout = SearchView.findViewById(R.id.Searchlayout);
        LinearLayout StartDateLayout = SearchView.findViewById(R.id.StartDateLayout);
        LinearLayout EndDateLayout = SearchView.findViewById(R.id.EndDateLayout);
        LinearLayout FormKeyTitlelayout = SearchView.findViewById(R.id.FormKeyTitlelayout);
        LinearLayout FormKeylayout = SearchView.findViewById(R.id.FormKeylayout);
        LinearLayout C1layout = SearchView.findViewById(R.id.C1layout);
        LinearLayout C2layout = SearchView.findViewById(R.id.C2layout);
        LinearLayout C3layout = SearchView.findViewById(R.id.C3layout);
        ImageView imC1 = SearchView.findViewById(R.id.imC1);
        ImageView imC2 = SearchView.findViewById(R.id.imC2);
        ImageView imC3 = SearchView.findViewById(R.id.imC3);
        CheckBox CBsigning = SearchView.findViewById(R.id.CBsigning);
        CheckBox CBprocessing = SearchView.findViewById(R.id.CBprocessing);
        CheckBox CBcompleted = SearchView.findViewById(R.id.CBcompleted);
        CheckBox CBback = SearchView.findViewById(R.id.CBback);
        CheckBox CBcancel = SearchView.findViewById(R.id.CBcancel);
        TextView tvStartDate =SearchView.findViewById(R.id.tvStartDate);
        TextView tvEndDate =SearchView.findViewById(R.id.tvEndDate);
        // Only the end date is prefilled from the shared range.
        tvEndDate.setText(FPHIEcommerce.endDate);
        ImageView cancelButton = SearchView.findViewById(R.id.imCancel);

        final AlertDialog dialog = builder.create();
        final Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        imC1.setImageResource(R.drawable.singlechoice_no_check);
        imC2.setImageResource(R.drawable.singlechoice_no_check);
        imC3.setImageResource(R.drawable.singlechoice_no_check);

        // Each opening selects form type 1 and changes the field at once, even if the dialog is
        // cancelled.
        formtype=1;
        if(formtype==1){
            imC1.setImageResource(R.drawable.singlechoice_check);
        }else if(formtype==2){
            imC2.setImageResource(R.drawable.singlechoice_check);
        }else if(formtype==3){
            imC3.setImageResource(R.drawable.singlechoice_check);
        }

        // The row and its icon (below) both set formtype and redraw the three icons as one single
        // choice; the field changes before Search is pressed.
        C1layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formtype=1;
                imC1.setImageResource(R.drawable.singlechoice_check);
                imC2.setImageResource(R.drawable.singlechoice_no_check);
                imC3.setImageResource(R.drawable.singlechoice_no_check);
            }
        });
        C2layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formtype=2;
                imC1.setImageResource(R.drawable.singlechoice_no_check);
                imC2.setImageResource(R.drawable.singlechoice_check);
                imC3.setImageResource(R.drawable.singlechoice_no_check);
            }
        });
        C3layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formtype=3;
                imC1.setImageResource(R.drawable.singlechoice_no_check);
                imC2.setImageResource(R.drawable.singlechoice_no_check);
                imC3.setImageResource(R.drawable.singlechoice_check);
            }
        });

        imC1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formtype=1;
                imC1.setImageResource(R.drawable.singlechoice_check);
                imC2.setImageResource(R.drawable.singlechoice_no_check);
                imC3.setImageResource(R.drawable.singlechoice_no_check);
            }
        });
        imC2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formtype=2;
                imC1.setImageResource(R.drawable.singlechoice_no_check);
                imC2.setImageResource(R.drawable.singlechoice_check);
                imC3.setImageResource(R.drawable.singlechoice_no_check);
            }
        });
        imC3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formtype=3;
                imC1.setImageResource(R.drawable.singlechoice_no_check);
                imC2.setImageResource(R.drawable.singlechoice_no_check);
                imC3.setImageResource(R.drawable.singlechoice_check);
            }
        });

        // The shared picker writes into the dialog's own date views, not the hidden ones on the
        // screen.
        StartDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSelect.StartDataSelect(tvStartDate,tvEndDate);
            }
        });
        EndDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An end date can be picked only after a start date is shown; otherwise a toast
                // asks for the start date first.
                if(!tvStartDate.getText().toString().equals("")){
                    dateSelect.EndDataSelect(tvStartDate,tvEndDate);
                }else{
                    Toast.makeText(context,"請先選擇開始日期",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The box states are read only when Search is pressed.
        CBsigning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CBsigning.setChecked(isChecked);
            }
        });
        CBprocessing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CBprocessing.setChecked(isChecked);
            }
        });
        CBcompleted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CBcompleted.setChecked(isChecked);
            }
        });
        CBback.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CBback.setChecked(isChecked);
            }
        });
        CBcancel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CBcancel.setChecked(isChecked);
            }
        });

        // Search saves the dialog dates into the static range that getData posts, collects the
        // checked statuses, reloads in search mode and closes the dialog.
        Searchlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FPHIEcommerce.startDate=tvStartDate.getText().toString();
                FPHIEcommerce.endDate=tvEndDate.getText().toString();

                selectprojectList =new ProjectListMainMenu();
                selectprojectList.data=new ArrayList<>();

                // Each checked box adds one key; with none checked, the search keeps every row of
                // the chosen formtype.
                if(CBsigning.isChecked()){
                    SelectFormDataKey.add("signing");
                }
                if(CBprocessing.isChecked()){
                    SelectFormDataKey.add("processing");
                }
                if(CBcompleted.isChecked()){
                    SelectFormDataKey.add("completed");
                }
                if(CBback.isChecked()){
                    SelectFormDataKey.add("back");
                }
                if(CBcancel.isChecked()){
                    SelectFormDataKey.add("cancel");
                }
                // The reload runs asynchronously, so the dialog closes before the reply arrives.
                getData(true);
                dialog.dismiss();
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this way does not reload, but formtype keeps the value chosen in the
                // dialog.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
