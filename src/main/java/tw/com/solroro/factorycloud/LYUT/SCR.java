/*
 * Lists SCR data. getData posts to the lyutSCR endpoint with no parameters, parses the JSON body
 * with Gson into one LYUTSCRMainMenu and appends it to the list. Then, on the UI thread, it binds
 * a fresh LYUTSCRAdapter to the RecyclerView. The options menu's process action opens the activity
 * registered under "ML_LYUT_SCRProgressView" and passes the first entry's data.imageURL as the
 * "url" extra.
 */
package tw.com.solroro.factorycloud.LYUT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.Adapter.LYUTSCRAdapter;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTSCRMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class SCR extends CommonActivity {
    Toolbar LYUTSCRToolbar;
    Context context;
    Intent intent;
    TextView toolbar_title;
    /**
     * Toolbar title, taken from the "titleName" extra.
     */
    public String titleName = "";
    RecyclerView recyclerView;

    LYUTSCRAdapter lyutscrAdapter;
    /**
     * Appended to by each non-empty response and never cleared; index 0 feeds the process action.
     */
    public ArrayList<LYUTSCRMainMenu> lyutSCRMainMenuArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr);

        context = this;

        CreateProgressBar(this);
        ShowProgressBar(context);

        intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(titleName);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));

        LYUTSCRToolbar = findViewById(R.id.LYUTSCRToolbar);
        LYUTSCRToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));//設定toolbar顏色
        setSupportActionBar(LYUTSCRToolbar);//建立起來
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //左上角返回鍵的新增
        getSupportActionBar().setHomeButtonEnabled(true);//設定左上角返回鈕

        // Called after the RecyclerView and toolbar are set up, so the response runnable attaches
        // the adapter to a recyclerView that has already been found.
        getData();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lyut_scr, menu);
        // Returning true makes the lyut_scr menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_process:
                // Before any data arrives the list is empty and get(0) would throw, so in that
                // case the action does nothing.
                if (lyutSCRMainMenuArrayList.size() != 0) {
                    Intent intent = new Intent();
                    // The target class is looked up by key in FunctionCode2Activity.table instead
                    // of being named directly.
                    intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_SCRProgressView"));
                    // Only the first entry's image URL is passed on, under the "url" key that
                    // SCRProgressView reads in onCreate.
                    intent.putExtra("url", lyutSCRMainMenuArrayList.get(0).data.imageURL);
                    context.startActivity(intent);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void getData() {
        API.post(API.LYUT.lyutSCR, new String[]{}, new ResponseCallback() {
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
            public void processException(String json, Object exception) {
                processExceptionMain(json, exception);
            }

            @Override
            public void response(String json) {
                print(json);
                // A null or empty body leaves the list and adapter untouched and only hides the
                // progress bar; this call is made directly in the callback, not through
                // runOnUiThread.
                if (json == null || json.equals("")) {//json無資料
                    hideProgressBar(context);
                } else {//json有資料
                    Gson gson = new Gson();
                    LYUTSCRMainMenu lyutSCRMainMenu = gson.fromJson(json, LYUTSCRMainMenu.class);
                    lyutSCRMainMenuArrayList.add(lyutSCRMainMenu);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new adapter is created for each response over the same list, so
                            // the RecyclerView shows every entry collected so far.
                            lyutscrAdapter = new LYUTSCRAdapter(context, lyutSCRMainMenuArrayList);
                            recyclerView.setAdapter(lyutscrAdapter);
                            lyutscrAdapter.notifyDataSetChanged();
                            hideProgressBar(context);
                        }
                    });
                }
            }
        });
    }
}
