/*
 * Shows real-time instrument values in a vertical list with dividers. onCreate reads titleName
 * from the launching intent, sets up the toolbar, and posts once, with no parameters, to the
 * instrument real-time endpoint. The parsed response is appended to LIMS_Instrument_menuList, and
 * a new LimsInstrumentAdapter over that list is set on the UI thread before the progress bar is
 * hidden. A connection failure shows a toast and hides the progress bar.
 */
package tw.com.solroro.factorycloud.LIMS;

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
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsInstrumentAdapter;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSInstrumentMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

//高值儀器監控：各設備的儀器即時值
public class Instrument extends CommonActivity {
    Context context;
    Intent intent;
    Toolbar LimsInstrumentToolbar;
    RecyclerView recyclerView;
    TextView toolbar_title;
    /**
     * Receives one parsed response per onCreate; the adapter is given the whole list.
     */
    public ArrayList<LIMSInstrumentMainMenu> LIMS_Instrument_menuList = new ArrayList<>();
    public String titleName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lims_activity_instrument);
        context = this;
        intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        CreateProgressBar(context);
        ShowProgressBar(context);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a vertical divider between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(titleName);
        LimsInstrumentToolbar = findViewById(R.id.LimsInstrumentToolbar);
        LimsInstrumentToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(LimsInstrumentToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The fetch happens only in onCreate, so values stay as loaded until the activity is
        // created again.
        API.post(API.LIMS.instrumentRealTimeData, new String[]{}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
                final LIMSInstrumentMainMenu l = new Gson().fromJson(response, LIMSInstrumentMainMenu.class);
                // Gson parsing happens in the callback, while the list and adapter changes are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LIMS_Instrument_menuList.add(l);
                        recyclerView.setAdapter(new LimsInstrumentAdapter(context, LIMS_Instrument_menuList));
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void processException(String filename, Object e) {
                processExceptionMain(filename, e);
            }

            @Override
            public void failure() {
                // On connection failure the list stays empty, and the progress bar is still hidden
                // so the screen is not blocked.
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
        // The home button finishes the activity, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
