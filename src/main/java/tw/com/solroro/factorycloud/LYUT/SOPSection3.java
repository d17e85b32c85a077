/*
 * Shows the third level of the SOP list, filtered by one more value, category. It reuses the
 * section-two layout and model class. On creation it reads mode, type, subtype and category from
 * the launching Intent, shows a progress bar, and posts those three values to the list endpoint
 * that mode picks. The reply is parsed into a LYUTSOPSection2MainMenu and appended to the shared
 * list. On the UI thread the list is then either bound to LYUTSOPSection3Adapter or replaced by
 * the text layout when the data is empty. Success and failure both hide the progress bar.
 */
package tw.com.solroro.factorycloud.LYUT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.Adapter.LYUTSOPSection3Adapter;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTSOPSection2MainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

// 儀器專家 SOP 區段三
public class SOPSection3 extends CommonActivity {
    /**
     * Parsed replies use the section-two model class. The handlers append to this list and then
     * read only index 0, and the same list object is given to LYUTSOPSection3Adapter.
     */
    public ArrayList<LYUTSOPSection2MainMenu> lyutSOPSection3MainMenuArrayList = new ArrayList<>(); // arrayList

    public int size = 5;
    /**
     * Named after the section-two toolbar because this screen inflates the section-two layout, and
     * the toolbar is looked up by the id SOPSection2Toolbar.
     */
    Toolbar SOPSection2Toolbar;
    LYUTSOPSection3Adapter lyutsopSection3Adapter;
    TextView toolbar_title;
    Context context;
    /**
     * category is the extra only this section reads. It becomes the title and the third request
     * field.
     */
    public String mode = "", type = "", subtype = "", category = "";
    // 儀器專家模式/問題/對應哪一區段(一或二)
    RecyclerView recyclerView;
    Intent intent;
    TextView tv1;

    LinearLayout layoutText, layoutRecyclerView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { //回首頁鍵新增事件聲明
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override// 覆寫 onCreate 事件
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the section-two layout is inflated here, every view id looked up below comes
        // from that layout.
        setContentView(R.layout.lyut_activity_sopsection2);
        context = this;
        CreateProgressBar(this);
        ShowProgressBar(context);
        // 接 intent etc.
        intent = getIntent();
        mode = intent.getStringExtra("mode");
        type = intent.getStringExtra("type");
        subtype = intent.getStringExtra("subtype");
        category = intent.getStringExtra("category");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // The category text set a few lines below replaces this resource string, so the toolbar
        // ends up showing category.
        toolbar_title.setText(R.string.lyut_equipmentList);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL));
        // Overrides the title set above. If the caller passed no category extra, getStringExtra
        // gives null.
        toolbar_title.setText(category);

        SOPSection2Toolbar = (Toolbar) findViewById(R.id.SOPSection2Toolbar);
        SOPSection2Toolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        // Must come before getSupportActionBar() is used, since that call returns the toolbar
        // installed here.
        setSupportActionBar(SOPSection2Toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 是否顯示定義的左上角圖示
        getSupportActionBar().setHomeButtonEnabled(true);// 是否允許圖示為可點選的按鈕

        // Only "LYUT" and "JWUT" send a request. Any other mode leaves the list empty and makes no
        // call.
        if (mode.equals("LYUT")) {
            // Compared with section two, the body adds category as a third key and value pair,
            // after type and subtype.
            API.post(API.LYUT.lyutSOPList, new String[]{JSONKey.type, type ,JSONKey.subtype, subtype, JSONKey.category, category}, new ResponseCallback() {
                @Override
                public void response(String response) { //伺服器有返回的動作
                    print(response);
                    // Gson maps the whole reply onto one menu object. Adding it before posting the
                    // Runnable lets the Runnable read it at index 0.
                    LYUTSOPSection2MainMenu lyutSOPSection3MainMenu = new Gson().fromJson(response, LYUTSOPSection2MainMenu.class);
                    lyutSOPSection3MainMenuArrayList.add(lyutSOPSection3MainMenu);
                    // runOnUiThread moves the view and adapter changes onto the main thread, where
                    // Android requires them.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A data list with any rows shows the RecyclerView, while size 0 shows
                            // the text layout and attaches no adapter.
                            if (lyutSOPSection3MainMenuArrayList.get(0).data.size() != 0) {
                                layoutText = findViewById(R.id.layoutText);
                                layoutRecyclerView = findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.GONE);
                                layoutRecyclerView.setVisibility(View.VISIBLE);
                                // mode and type ride on the menu object so the adapter, given the
                                // whole list, can read them next to the rows.
                                lyutSOPSection3MainMenuArrayList.get(0).mode = mode;
                                lyutSOPSection3MainMenuArrayList.get(0).type = type;
                                // A new adapter is built over the list on each successful reply
                                // and attached to the RecyclerView.
                                lyutsopSection3Adapter = new LYUTSOPSection3Adapter(context, lyutSOPSection3MainMenuArrayList);
                                recyclerView.setAdapter(lyutsopSection3Adapter);
                                lyutsopSection3Adapter.notifyDataSetChanged();
                            }else {
                                layoutText = findViewById(R.id.layoutText);
                                layoutRecyclerView = findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.VISIBLE);
                                layoutRecyclerView.setVisibility(View.GONE);
                                lyutSOPSection3MainMenuArrayList.get(0).mode = mode;
                                lyutSOPSection3MainMenuArrayList.get(0).type = type;
                            }
                            // Reached on both branches, ending the progress display begun in
                            // onCreate.
                            hideProgressBar(context);
                        }
                    });
                }

                @Override
                public void processException(String screen, Object data) { //API 有例外 exception 的動作
                    processExceptionMain(screen, data);
                }

                @Override
                public void failure() { //回傳失敗
                    print("API Call fail");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            hideProgressBar(context);
                        }
                    });
                }
            });
        } else if (mode.equals("JWUT")) {
            // Sends the same three fields to the JWUT list endpoint. The callbacks follow the LYUT
            // branch's pattern.
            API.post(API.LYUT.jwutSOPList, new String[]{JSONKey.type, type ,JSONKey.subtype, subtype, JSONKey.category, category}, new ResponseCallback() {
                @Override
                public void response(String response) { //伺服器有返回的動作
                    print(response);
                    LYUTSOPSection2MainMenu lyutSOPSection3MainMenu = new Gson().fromJson(response, LYUTSOPSection2MainMenu.class);
                    lyutSOPSection3MainMenuArrayList.add(lyutSOPSection3MainMenu);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same test as the LYUT branch: only the first parsed reply decides
                            // between the list and the text layout.
                            if (lyutSOPSection3MainMenuArrayList.get(0).data.size() != 0) {
                                layoutText = findViewById(R.id.layoutText);
                                layoutRecyclerView = findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.GONE);
                                layoutRecyclerView.setVisibility(View.VISIBLE);
                                lyutSOPSection3MainMenuArrayList.get(0).mode = mode;
                                lyutSOPSection3MainMenuArrayList.get(0).type = type;
                                lyutsopSection3Adapter = new LYUTSOPSection3Adapter(context, lyutSOPSection3MainMenuArrayList);
                                recyclerView.setAdapter(lyutsopSection3Adapter);
                                lyutsopSection3Adapter.notifyDataSetChanged();
                            }else {
                                layoutText = findViewById(R.id.layoutText);
                                layoutRecyclerView = findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.VISIBLE);
                                layoutRecyclerView.setVisibility(View.GONE);
                                lyutSOPSection3MainMenuArrayList.get(0).mode = mode;
                            }
                            // Hides the progress bar after either branch has set the visible
                            // layout.
                            hideProgressBar(context);
                        }
                    });
                }

                @Override
                public void processException(String screen, Object data) { //API 有例外 exception 的動作
                    processExceptionMain(screen, data);
                }

                @Override
                public void failure() { //回傳失敗
                    // Connection failure prints a fixed message, then shows a toast and hides the
                    // progress bar on the main thread.
                    print("API Call fail");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            hideProgressBar(context);
                        }
                    });
                }
            });
        }
    }
}
