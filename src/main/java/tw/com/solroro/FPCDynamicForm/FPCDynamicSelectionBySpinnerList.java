/*
 * Shows a searchable list of name/id pairs that arrive as two parallel string arrays in the
 * launching intent, and in single-selection mode records the tapped entry and closes. onCreate
 * reads the extras and wraps the names and ids in one FPCDynamicSearchJSON whose data list holds
 * one entry per name. It also deep-copies any previously selected data into SearchDatalist. Each
 * keystroke in the keyword box builds a filtered copy, and initAdapter installs a fresh adapter
 * over whichever list is current. The pick is left in the static selectdata, and the incoming
 * index in the static position; both outlive the activity instance.
 */
package tw.com.solroro.FPCDynamicForm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.FPCDynamicForm.Adapter.DynamicSearchListBySpinnerAdapter;
import tw.com.solroro.FPCDynamicForm.Model.FPCDynamicFormkeyValueArray;
import tw.com.solroro.FPCDynamicForm.Model.FPCDynamicSearchJSON;
import tw.com.solroro.FPCDynamicForm.Model.FPCDynamicSearchMainMenu;
import tw.com.solroro.FPCDynamicForm.UI.CommonActivity;

public class FPCDynamicSelectionBySpinnerList extends CommonActivity {

    RecyclerView recyclerView;
    LinearLayout recyclerViewLayout;
    LinearLayout selectionListLayout;

    EditText etKeyWord;
    public String title="";
    public String gettype="";
    public String url="";
    public String cellposition="";

    public String[] SpinnerDataName;
    public String[] SpinnerDataId;

    /**
     * Parsed from the "position" string extra; Integer.valueOf throws NumberFormatException if
     * that extra is absent or not an integer.
     */
    public static int position=0;
    /**
     * Always holds exactly one wrapper, whose data list is the full, unfiltered set of entries in
     * the order of SpinnerDataName.
     */
    public ArrayList<FPCDynamicSearchJSON> SpinnerName=new ArrayList<FPCDynamicSearchJSON>();
    /**
     * Replaced on every text change with one wrapper holding only the entries whose names match
     * the current keyword.
     */
    public ArrayList<FPCDynamicSearchJSON> SpinnerNameByKey=new ArrayList<>();
    /**
     * Static so it survives finish(); it is reset to an empty list on each onCreate and gets one
     * entry when a single-selection click is handled.
     */
    public static ArrayList<FPCDynamicSearchJSON> selectdata;
    /**
     * Filled from the "dynamicFieldData" extra; onCreate calls size() on it, so the extra has to
     * be present.
     */
    public List<FPCDynamicSearchJSON> dynamicFieldData = new ArrayList<FPCDynamicSearchJSON>();
    public ArrayList<FPCDynamicSearchJSON> SearchDatalist = new ArrayList<>();

    LinearLayout checkSeleclayout;
    DynamicSearchListBySpinnerAdapter dynamicSearchListBySpinnerAdapter;

    TextView tvSelectCount;//已選擇資料

    Intent intent;
    Context context;
    @Override
    protected void onResume() {
        super.onResume();
        // The hint is only set while the box is empty, so typed text is never disturbed on resume.
        if(etKeyWord.getText().toString().equals("")){
            etKeyWord.setHint("請輸入關鍵字進行查詢");
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();
        return super.onOptionsItemSelected(item);
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aar_activity_dynamic_selection_list);
        context=this;
        intent=getIntent();
        dynamicFieldData = (ArrayList<FPCDynamicSearchJSON>) getIntent().getSerializableExtra("dynamicFieldData");//已選擇資料

        // A missing type falls back to single selection; a missing title or cell position becomes
        // an empty string.
        if(intent.getStringExtra("type")==null) {
            gettype="singleSelection";
        }else{
            gettype=intent.getStringExtra("type");
        }
        if(intent.getStringExtra("title")==null) {
            title="";
        }else{
            title=intent.getStringExtra("title");
        }

        if(intent.getStringExtra("cellposition")==null) {
            cellposition="";
        }else{
            cellposition=intent.getStringExtra("cellposition");
        }

        // Missing arrays become empty, so the building loops below run zero times.
        if(intent.getStringArrayExtra("SpinnerDataName")==null) {
            SpinnerDataName= new String[]{};
        }else{
            SpinnerDataName=intent.getStringArrayExtra("SpinnerDataName");
        }
        if(intent.getStringArrayExtra("SpinnerDataId")==null) {
            SpinnerDataId= new String[]{};
        }else{
            SpinnerDataId=intent.getStringArrayExtra("SpinnerDataId");
        }

        // Clearing the static list here drops a selection made in an earlier instance.
        selectdata=new ArrayList<FPCDynamicSearchJSON>();//已選擇資料
        SpinnerName=new ArrayList<FPCDynamicSearchJSON>();
        // The adapter and click handler always read datalist.get(0), so this single wrapper must
        // exist even when there are no names.
        FPCDynamicSearchJSON work=new FPCDynamicSearchJSON();
        SpinnerName.add(work);

        for(int i=0;i<SpinnerDataName.length;i++){
            FPCDynamicSearchMainMenu main=new FPCDynamicSearchMainMenu();
            main.name=SpinnerDataName[i];
            SpinnerName.get(0).data.add(main);
        }
        // Ids are attached by index to the entries made above; an id array longer than the name
        // array throws IndexOutOfBoundsException, and a shorter one leaves the remaining ids
        // unset.
        for(int i=0;i<SpinnerDataId.length;i++){
            SpinnerName.get(0).data.get(i).id=SpinnerDataId[i];
        }


        position=Integer.valueOf(intent.getStringExtra("position"));

        // Each entry and each keyValueArray item is rebuilt as a new object, so the copy in
        // SearchDatalist shares no entry objects with the list passed in.
        if (dynamicFieldData.size()!=0){
            SearchDatalist = new ArrayList<FPCDynamicSearchJSON>();
            FPCDynamicSearchJSON dynamicFieldword=new FPCDynamicSearchJSON();
            SearchDatalist.add(dynamicFieldword);

            for(int i=0;i<dynamicFieldData.get(0).data.size();i++){
                FPCDynamicSearchMainMenu main=new FPCDynamicSearchMainMenu();
                main.id=dynamicFieldData.get(0).data.get(i).id;
                main.name=dynamicFieldData.get(0).data.get(i).name;
                main.isSelected=dynamicFieldData.get(0).data.get(i).isSelected;
                main.isRemove=dynamicFieldData.get(0).data.get(i).isRemove;
                main.jsonString=dynamicFieldData.get(0).data.get(i).jsonString;
                for(int j=0;j<dynamicFieldData.get(0).data.get(i).keyValueArray.size();j++){
                    FPCDynamicFormkeyValueArray keyValueArray=new FPCDynamicFormkeyValueArray();
                    keyValueArray.size=dynamicFieldData.get(0).data.get(i).keyValueArray.get(j).size;
                    keyValueArray.color=dynamicFieldData.get(0).data.get(i).keyValueArray.get(j).color;
                    keyValueArray.title=dynamicFieldData.get(0).data.get(i).keyValueArray.get(j).title;
                    main.keyValueArray.add(keyValueArray);
                }
                SearchDatalist.get(0).data.add(main);
            }
        }
        else{
            // An empty wrapper keeps get(0) valid when nothing was selected before.
            SearchDatalist = new ArrayList<FPCDynamicSearchJSON>();
            FPCDynamicSearchJSON dynamicFieldword=new FPCDynamicSearchJSON();
            SearchDatalist.add(dynamicFieldword);
        }


        setTitle("選擇項目");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.aar_backgroundcolor));

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerViewLayout = (LinearLayout)findViewById(R.id.recyclerViewLayout);
        selectionListLayout = (LinearLayout)findViewById(R.id.selectionListLayout);

        checkSeleclayout = (LinearLayout)findViewById(R.id.checkSeleclayout);
        tvSelectCount = (TextView)findViewById(R.id.tvSelectCount);

        etKeyWord = (EditText)findViewById(R.id.etKeyWord);

        selectionListLayout.setVisibility(View.VISIBLE);
        CreateProgressBar(context);

        // Single selection resets the shared isAllClear flag and hides checkSeleclayout; any other
        // type shows it.
        if(gettype.equals("singleSelection")){
            GlobalData.GD.isAllClear=false;
            checkSeleclayout.setVisibility(View.GONE);
        }else {
            checkSeleclayout.setVisibility(View.VISIBLE);
        }
        // The first display is the full list; filtering only starts once the user types.
        initAdapter(SpinnerName);//初始化接口

        TextWatcher serach_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The match is a case-sensitive substring test: with the keyword "ab", "cab"
                // matches but "AB" does not. Clearing the box restores the full list.
                FPCDynamicSearchJSON work=new FPCDynamicSearchJSON();
                SpinnerNameByKey=new ArrayList<FPCDynamicSearchJSON>();
                SpinnerNameByKey.add(work);
                if(!s.toString().equals(""))
                {
                    for(int i=0;i<SpinnerName.get(0).data.size();i++)
                    {
                        if(SpinnerName.get(0).data.get(i).name.contains(s.toString())){
                            DataByKey(i);
                        }
                    }

                    initAdapter(SpinnerNameByKey);

                } else {
                    initAdapter(SpinnerName);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etKeyWord.addTextChangedListener(serach_watcher);

    }

    /**
     * Copies only name and id, so filtered entries carry no selection flags, jsonString or
     * keyValueArray. Index i lines up with SpinnerDataName because SpinnerName's entries were
     * built from that array in the same order.
     */
    private void DataByKey(int i) {
        FPCDynamicSearchMainMenu main=new FPCDynamicSearchMainMenu();
        main.name=SpinnerDataName[i];
        main.id=SpinnerName.get(0).data.get(i).id;
        SpinnerNameByKey.get(0).data.add(main);
    }

    /**
     * Each call creates a new adapter and layout manager. The click listener captures this
     * datalist, so a view's tag index refers to the list being shown. For example, if a filter
     * leaves only the third original name, tag 0 maps to that name.
     */
    public void initAdapter(final ArrayList<FPCDynamicSearchJSON> datalist) {


        dynamicSearchListBySpinnerAdapter = new DynamicSearchListBySpinnerAdapter(context, datalist, gettype, new View.OnClickListener() {
            public void onClick(View v) {
                int index = (int)v.getTag();
                print("Click index : " + index);
                // Only taps on layout1 in single-selection mode are acted on; other clicks are
                // just printed.
                if (v.getId() == R.id.layout1 && gettype.equals("singleSelection")) {
                    FPCDynamicSearchMainMenu main=new FPCDynamicSearchMainMenu();
                    main.name = datalist.get(0).data.get(index).name;
                    main.id = datalist.get(0).data.get(index).id;
                    main.isSelected = datalist.get(0).data.get(index).isSelected;
                    main.isRemove = datalist.get(0).data.get(index).isRemove;
                    main.jsonString = datalist.get(0).data.get(index).jsonString;
                    // The chosen entry is deep-copied field by field, including its keyValueArray
                    // items, so selectdata holds no entry objects from datalist.
                    for(int j=0;j<datalist.get(0).data.get(index).keyValueArray.size();j++){
                        FPCDynamicFormkeyValueArray keyValueArray=new FPCDynamicFormkeyValueArray();
                        keyValueArray.size=datalist.get(0).data.get(index).keyValueArray.get(j).size;
                        keyValueArray.color=datalist.get(0).data.get(index).keyValueArray.get(j).color;
                        keyValueArray.title=datalist.get(0).data.get(index).keyValueArray.get(j).title;
                        main.keyValueArray.add(keyValueArray);
                    }
                    // A new wrapper is appended on each click, but the entry always goes into the
                    // first wrapper, get(0).
                    selectdata.add(new FPCDynamicSearchJSON());
                    selectdata.get(0).data.add(main);
                    finish();//結束此頁面
                }

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(dynamicSearchListBySpinnerAdapter);
        dynamicSearchListBySpinnerAdapter.notifyDataChange();
    }
}
