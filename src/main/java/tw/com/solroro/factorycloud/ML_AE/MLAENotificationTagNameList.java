/*
 * Screen that lists tag names for one plant and process type, fetched from the ML_AE tag-name
 * endpoint. onCreate reads plant, type, Chinese unit name and mode from the launching intent. It
 * posts the request, then binds the views and toolbar. onResume reads the same extras and posts
 * the request again. Each response is parsed with Gson into a single main-menu object and wrapped
 * in a list for MLAENotificationTagNameListAdapter, which is rebuilt on the UI thread. The static
 * fields are shared with other screens.
 */
package tw.com.solroro.factorycloud.ML_AE;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.ML_AE.Adapter.MLAENotificationTagNameListAdapter;
import tw.com.solroro.factorycloud.ML_AE.Model.MLAESQCNotificationPlantUnitSampleMainMenu;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class MLAENotificationTagNameList extends CommonActivity {
    Toolbar MLAESQCNotificationSetPlaintUnitToolbar;
    /**
     * These values are static, so they outlive this instance and are overwritten each time the
     * screen is created or resumed.
     */
    public static String type = "";//製程別
    public static String plant = "";//廠區英文
    public static String position = "";//點擊位置
    public static String CHINESE_UNIT_NAME = "";//廠區中文
    public static String mode = "";
    Context context;
    TextView toolbar_title;
    RecyclerView recyclerView;
    public ArrayList<MLAESQCNotificationPlantUnitSampleMainMenu> MLAE_SQCNotificationPlantUnit_menuList = new ArrayList<>();
    public static LinearLayoutManager linearLayoutManager;
    public static MLAENotificationTagNameListAdapter mlaeSQCNotificationTagNameListAdapter;
    Intent intent;

    /**
     * Android calls onResume right after onCreate on first launch, so the list is requested from
     * both methods on that launch and again on every return to the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //先取得前一頁的資料，依廠區英文抓取代號
        plant = intent.getStringExtra("plant");
        type = intent.getStringExtra("type");
        CHINESE_UNIT_NAME = intent.getStringExtra("CHINESE_UNIT_NAME");
        mode = intent.getStringExtra("mode");
        // Resets the shared option-list position to 0 each time this screen comes to the
        // foreground.
        GlobalData.GD.SQCNotificationExistOptionListPosition = 0;

        API.post(API.MLAE.SPCNotificationTagNameList, new String[]{JSONKey.plant, plant, JSONKey.type, type}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String location, Object e) {
                processExceptionMain(location, e);
            }

            @Override
            public void response(String result) {
                print(result);
                Gson gson = new Gson();
                // A fresh list replaces the old one here, so the adapter always receives exactly
                // one parsed menu object. In onCreate, by contrast, the response is appended to
                // the existing list.
                MLAE_SQCNotificationPlantUnit_menuList = new ArrayList<>();
                MLAESQCNotificationPlantUnitSampleMainMenu mlaeSQCNotificationSetPlantUnitMainMenu = gson.fromJson(result, MLAESQCNotificationPlantUnitSampleMainMenu.class);
                //放進item裡面去
                MLAE_SQCNotificationPlantUnit_menuList.add(mlaeSQCNotificationSetPlantUnitMainMenu);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //放進layout裡畫面更新
                        mlaeSQCNotificationTagNameListAdapter = new MLAENotificationTagNameListAdapter(context, MLAE_SQCNotificationPlantUnit_menuList, mode);
                        recyclerView.setAdapter(mlaeSQCNotificationTagNameListAdapter);
                        // Restores the scroll position kept in GlobalData so that the user returns
                        // to the same row after the list is rebuilt.
                        recyclerView.scrollToPosition(GlobalData.GD.ScrollSQCNotificationPlantUnitSamplePosition);
                        // The adapter was just created and attached, so the list is drawn from
                        // this new data.
                        mlaeSQCNotificationTagNameListAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlae_activity_sqcnotification_plant_unit_sample);
        context = this;
        CreateProgressBar(this);
        // The progress bar stays visible until the onCreate request's UI callback, or its failure
        // callback, calls hideProgressBar.
        ShowProgressBar(context);
        //先取得前一頁的資料，依廠區英文抓取代號
        intent = getIntent();
        plant = intent.getStringExtra("plant");
        type = intent.getStringExtra("type");
        CHINESE_UNIT_NAME = intent.getStringExtra("CHINESE_UNIT_NAME");
        mode = intent.getStringExtra("mode");

        // The same endpoint and the same plant and type keys are used as in onResume, sent as
        // alternating key/value strings.
        API.post(API.MLAE.SPCNotificationTagNameList, new String[]{JSONKey.plant, plant, JSONKey.type, type}, new ResponseCallback() {
            @Override
            public void failure() {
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
            public void processException(String location, Object e) {
                processExceptionMain(location, e);
            }

            @Override
            public void response(String result) {
                print(result);
                Gson gson = new Gson();
                MLAESQCNotificationPlantUnitSampleMainMenu mlaeSQCNotificationSetPlantUnitMainMenu = gson.fromJson(result, MLAESQCNotificationPlantUnitSampleMainMenu.class);
                //放進item裡面去
                MLAE_SQCNotificationPlantUnit_menuList.add(mlaeSQCNotificationSetPlantUnitMainMenu);
                // Adapter creation and setAdapter must run on the UI thread, because the response
                // callback may arrive on another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //放進layout裡畫面更新
                        mlaeSQCNotificationTagNameListAdapter = new MLAENotificationTagNameListAdapter(context, MLAE_SQCNotificationPlantUnit_menuList, mode);
                        recyclerView.setAdapter(mlaeSQCNotificationTagNameListAdapter);
                        mlaeSQCNotificationTagNameListAdapter.notifyDataSetChanged();
                        hideProgressBar(context);
                    }
                });
            }
        });

        //layout綁定物件
        recyclerView = findViewById(R.id.recyclerView);
        toolbar_title = findViewById(R.id.toolbar_title);
        // The toolbar title shows the Chinese unit name that was passed in the intent.
        toolbar_title.setText(CHINESE_UNIT_NAME);//放上廠區中文
        MLAESQCNotificationSetPlaintUnitToolbar = findViewById(R.id.MLAESQCNotificationSetPlaintUnitToolbar);
        MLAESQCNotificationSetPlaintUnitToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Adds a horizontal divider between rows of the vertical list.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        setSupportActionBar(MLAESQCNotificationSetPlaintUnitToolbar);
        // Shows the up arrow on the toolbar, and its taps arrive here as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    //點擊返回鍵重新整理上個畫面
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            //點擊返回鍵重新整理介面
            MLAESQCNotificationTypeList.mlaeSQCNotificationTypeListAdapter.notifyDataSetChanged();
            MLAESQCNotificationTypeList.adapter.notifyDataSetChanged();
            finish();//關閉此介面
        }
        // Any item other than home is passed to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
