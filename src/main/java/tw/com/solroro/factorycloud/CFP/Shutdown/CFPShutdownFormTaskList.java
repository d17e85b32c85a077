/*
 * Shows the checklist of form tasks for one task id. The list lives in the static
 * CFPShutdownCreateForm.cfPgetShutDownTaskListMainMenus, whose first element must exist before
 * this screen opens. The title comes from the GroupName JSON and position, the same way as on the
 * equipment screen. Tapping a row flips isChecked directly in that shared static model, so nothing
 * is copied back: save and up both just finish the screen.
 */
package tw.com.solroro.factorycloud.CFP.Shutdown;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpShutdownFormTaskAdapter;
import tw.com.solroro.factorycloud.R;

public class CFPShutdownFormTaskList extends AppCompatActivity{

    Toolbar CfpTaskToolbar;

    public RecyclerView recyclerView;
    CfpShutdownFormTaskAdapter cfpShutdownFormTaskAdapter;
    public LinearLayoutManager linearLayoutManager;

    Context context;
    Intent intent;

    public String tid = "";
    public String GroupName = "";
    public String equipmentList = "";
    public String position = "";
    public String shutDownMode = "";
    public String UseAPI = "";

    TextView toolbar_title;

    /**
     * ActionBar
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs after onCreate, so CfpTaskToolbar is already set. It hides three of the four items
        // the menu resource defines, which leaves only save visible.
        getMenuInflater().inflate(R.menu.cfp_shutdown_form_detail_menu, menu);
        CfpTaskToolbar.getMenu().findItem(R.id.save).setVisible(true);
        CfpTaskToolbar.getMenu().findItem(R.id.qrcodeAuthorization).setVisible(false);
        CfpTaskToolbar.getMenu().findItem(R.id.close).setVisible(false);
        CfpTaskToolbar.getMenu().findItem(R.id.formdelete).setVisible(false);
        return true;
    }

    /**
     * ActionBar 返回理事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        switch (i) {
            // Save only closes the screen, because the click handler has already written every
            // toggle into the shared model.
            case R.id.save:
                finish();
                break;
            // With no break, this falls into default, so the superclass result is still returned
            // after finish.
            case android.R.id.home:
                finish();
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfp_shutdown_task_list);
        context = this;

        intent = getIntent();

        // equipmentList is not read here and stays "".
        tid = intent.getStringExtra("tid");
        GroupName = intent.getStringExtra("GroupName");
        position = intent.getStringExtra("position");
        shutDownMode = intent.getStringExtra("mode");

        CfpTaskToolbar = (Toolbar) findViewById(R.id.CfpTaskToolbar);
        CfpTaskToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        try {
            JSONObject jsonObject = new JSONObject(GroupName);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // Picks "name" from the "data" element at index position. Any JSONException only
            // prints the trace, and a non-numeric position throws NumberFormatException, which is
            // not caught.
            toolbar_title.setText((CharSequence)jsonArray.getJSONObject(Integer.valueOf(position)).get("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));

        setSupportActionBar(CfpTaskToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // get(0) throws IndexOutOfBoundsException if the shared list is empty when this screen
        // opens.
        for(int cfPgetShutDownTaskListMainMenuscount = 0;cfPgetShutDownTaskListMainMenuscount < CFPShutdownCreateForm.cfPgetShutDownTaskListMainMenus.get(0).data.size(); cfPgetShutDownTaskListMainMenuscount++)
        {
            // If several entries match tid, each match builds a new adapter and the last one is
            // kept. If none match, the adapter stays null.
            if(CFPShutdownCreateForm.cfPgetShutDownTaskListMainMenus.get(0).data.get(cfPgetShutDownTaskListMainMenuscount).tid == Integer.valueOf(tid))
            {
                // The index is copied into a separate local so the anonymous listener can capture
                // it, since the loop variable keeps changing.
                int finalCfPgetShutDownTaskListMainMenuscount = cfPgetShutDownTaskListMainMenuscount;
                // The adapter receives the matching entry's index as a string, not the tid.
                cfpShutdownFormTaskAdapter = new CfpShutdownFormTaskAdapter(context, String.valueOf(cfPgetShutDownTaskListMainMenuscount), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag holds the row's index into that entry's formTaskList.
                        int position = (int) view.getTag();

                        switch (view.getId()) {
                            case R.id.layout1:
                                // Flips the task's check state in the shared model, then redraws
                                // all rows so the change shows.
                                CFPShutdownCreateForm.cfPgetShutDownTaskListMainMenus.get(0).data.get(finalCfPgetShutDownTaskListMainMenuscount).formTaskList.get(position).isChecked = !CFPShutdownCreateForm.cfPgetShutDownTaskListMainMenus.get(0).data.get(finalCfPgetShutDownTaskListMainMenuscount).formTaskList.get(position).isChecked;
                                cfpShutdownFormTaskAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                });
            }
        }


        // Replaces the layout manager set earlier with a fresh one.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // If no entry matched, setAdapter receives null and the list stays empty. The null check
        // keeps notifyDataSetChanged from being called on null.
        recyclerView.setAdapter(cfpShutdownFormTaskAdapter);
        if(cfpShutdownFormTaskAdapter != null)
            cfpShutdownFormTaskAdapter.notifyDataSetChanged();
    }
}
