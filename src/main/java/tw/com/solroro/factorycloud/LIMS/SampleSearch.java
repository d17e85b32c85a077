/*
 * Lists the plant units returned for the current mode. It calls the ML or JW userPlantUnit
 * endpoint, parses the JSON with Gson, and appends the result to a shared list. Then, on the UI
 * thread, it sets each unit's visible and open flags and attaches both a RecyclerView adapter and
 * an expandable-list adapter over that same list. Tapping a child in the expandable list opens the
 * screen registered under the plantUnitSample key, passing the chosen unit's group id, unit code
 * and unit name. A progress bar is shown in onCreate and hidden after either a response or a
 * failure.
 */
package tw.com.solroro.factorycloud.LIMS;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsSampleSearchAdapter;
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsSampleSearchExAdapter;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSampleSearchMainMenu;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSampleSearchPLANTUNITS;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class SampleSearch extends CommonActivity {
    Intent intent;
    LimsSampleSearchAdapter limsSampleSearchAdapter;
    Context context;
    Toolbar LimsSampleSearchToolbar;
    /**
     * Each response is appended, but every reader uses element 0 only.
     */
    public ArrayList<LIMSSampleSearchMainMenu> LIMS_SampleSearch_menuList = new ArrayList<>();
    RecyclerView recyclerView;
    ExpandableListView EXPANListView;
    /**
     * If the first result has more groups than this threshold, every plant unit starts hidden and
     * collapsed. For example, 3 groups gives false for all units, while 2 groups gives true for
     * all.
     */
    public int size = 2;//判斷與控制更多與摺疊選單是否顯示

    public String mode = "";
    public String titleName = "";

    TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lims_activity_sample_search);
        context = this;
        intent = getIntent();
        // Expected to be "ML" or "JW". The endpoint choice below and the extras passed on child
        // clicks both depend on it.
        mode = intent.getStringExtra("mode"); //取出Intent裡的mode字串
        titleName = intent.getStringExtra("titleName");
        CreateProgressBar(this);
        ShowProgressBar(context);

        EXPANListView = findViewById(R.id.EXPANListView);
        EXPANListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {//展開選單裡的裡層子選單被點選時
                Intent intent = new Intent();
                // The target screen is looked up by key in FunctionCode2Activity.table rather than
                // named directly.
                intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_REALTIME_SAMPLE_QUERY_plantUnitSample"));
                intent.putExtra("mode", mode);
                // The extra named "plant" carries the unit's GROUP_ID, and "plantUnit" carries
                // PLANT_UNIT.
                intent.putExtra("plant", LIMS_SampleSearch_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).GROUP_ID);
                intent.putExtra("plantUnit", LIMS_SampleSearch_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).PLANT_UNIT);
                intent.putExtra("CHINESE_UNIT_NAME", LIMS_SampleSearch_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).CHINESE_UNIT_NAME);
                context.startActivity(intent);
                Log.v("exclick：" ,
                        "I got clicked childPosition:[" + childPosition + "] groupPosition:[" + groupPosition + "] id:[" + id + "]");
                // Returning true marks the tap as handled.
                return true;
            }
        });

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(titleName);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider is built with HORIZONTAL orientation.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        LimsSampleSearchToolbar = findViewById(R.id.LimsSampleSearchToolbar);
        LimsSampleSearchToolbar.setBackgroundColor(Color.parseColor("#" + "EFEFEF"));
        setSupportActionBar(LimsSampleSearchToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The URL is chosen by mode, and any mode other than ML or JW posts to an empty string; no
        // parameters are sent.
        API.post(mode.equals("ML") ? API.LIMS.ML_LIMS_userPlantUnit : mode.equals("JW") ? API.LIMS.JW_LIMS_userPlantUnit : "", new String[]{}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
                // Parsing happens on the callback's thread, and only the view updates below are
                // posted to the UI thread.
                LIMSSampleSearchMainMenu l = new Gson().fromJson(response, LIMSSampleSearchMainMenu.class);

                LIMS_SampleSearch_menuList.add(l);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (LIMS_SampleSearch_menuList.size() != 0) {//檢查從網路端有沒有資料回來
                            for (int i = 0; i < LIMS_SampleSearch_menuList.get(0).data.size(); i++) { //初始化每個groupPosition
                                for (int j = 0; j < LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.size(); j++) { //初始化每個childPosition的顯示與展開狀態

                                    // The test depends on the group count, not on i or j, so all
                                    // units in a result get the same flags.
                                    if (LIMS_SampleSearch_menuList.get(0).data.size() > size) {
                                        LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(j).visible = false; //超過數量時預設隱藏
                                        LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(j).open = false; //超過數量時預設摺疊
                                    } else {
                                        LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(j).visible = true; //未超過數量時預設顯示
                                        LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(j).open = true; //未超過數量時預設展開
                                    }
                                }
                            }

                            limsSampleSearchAdapter = new LimsSampleSearchAdapter(context, LIMS_SampleSearch_menuList);
                            recyclerView.setAdapter(limsSampleSearchAdapter);
                            limsSampleSearchAdapter.notifyDataSetChanged();

                            //下方是建立展開功能的部分
                            LimsSampleSearchExAdapter limsSampleSearchExAdapter = new LimsSampleSearchExAdapter(context, LIMS_SampleSearch_menuList, mode);
                            // Shares the same list and mode with the RecyclerView adapter, so flag
                            // changes made by one adapter are visible to the other.
                            EXPANListView.setAdapter(limsSampleSearchExAdapter);
                        }

                        // Runs whether or not the adapters were built, so the progress bar never
                        // stays up after a response.
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void processException(String filename, Object e) {
                // Parsing or handling errors are passed to the shared handler in CommonActivity.
                processExceptionMain(filename, e);
            }

            @Override
            public void failure() {
                // The toast and progress bar are UI work, so they are posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }
}
