/*
 * Lists extra data for one stock record, chosen by the id extra. onCreate shows a progress
 * indicator, sets up the title, toolbar and list, then posts the id to an endpoint. The reply is
 * parsed with Gson into a JWUTCoalStockListMainMenu, appended to a list and handed to
 * LYUTCoalStockOtherDataAdapter on the UI thread. The progress indicator is hidden after a parsed
 * reply or a failure.
 */
package tw.com.solroro.factorycloud.LYUT;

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

import tw.com.solroro.factorycloud.Adapter.LYUTCoalStockOtherDataAdapter;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LYUT.Model.JWUTCoalStockListMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class CoalStockOtherData extends CommonActivity {
    RecyclerView recyclerView;
    LYUTCoalStockOtherDataAdapter lyutCoalStockOtherDataAdapter;
    Toolbar coalStockOtherDataToolbar;
    Intent intent;
    TextView toolbar_title;
    TextView tv1;
    String id = "";
    Context context;
    /**
     * This list holds the parsed replies, and the adapter is given this same list object.
     */
    public ArrayList<JWUTCoalStockListMainMenu> jwutCoalStockListMainMenus
            = new ArrayList<>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home/up item closes the screen; every item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyut_activity_coal_stock_other_data);
        context = this;
        // The progress bar is created before it is shown; both helpers come from CommonActivity.
        CreateProgressBar(this);
        ShowProgressBar(context);
        intent = getIntent();
        // The id is sent as received. A missing extra makes getStringExtra return null, which
        // replaces the empty default.
        id = intent.getStringExtra("id");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        toolbar_title.setText("其他資料");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        coalStockOtherDataToolbar = (Toolbar) findViewById(R.id.coalStockOtherDataToolbar);
        coalStockOtherDataToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(coalStockOtherDataToolbar);
        // getSupportActionBar relies on setSupportActionBar having just installed the toolbar, so
        // these calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        // The only request parameter is the id under JSONKey.id.
        API.post(API.LYUT.jwutcoalStockOtherData,
                new String[]{JSONKey.id, id},
                new ResponseCallback() {
                    @Override
                    public void response(String response) {
                        // print and processExceptionMain are inherited from CommonActivity.
                        print(response);
                        JWUTCoalStockListMainMenu jwutCoalStockListMainMenu = new Gson().fromJson(response, JWUTCoalStockListMainMenu.class);
                        jwutCoalStockListMainMenus.add(jwutCoalStockListMainMenu);
                        // The views and the adapter are touched only inside runOnUiThread, which
                        // runs the block on the main thread.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

                                // A new adapter is built for each reply over the whole list, so it
                                // shows every reply appended so far.
                                lyutCoalStockOtherDataAdapter = new LYUTCoalStockOtherDataAdapter(context, jwutCoalStockListMainMenus);
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
                                recyclerView.setAdapter(lyutCoalStockOtherDataAdapter);
                                lyutCoalStockOtherDataAdapter.notifyDataSetChanged();

                                // The progress indicator is hidden only after the adapter is in
                                // place.
                                hideProgressBar(context);
                            }

                        });
                    }

                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed call shows a short toast and hides the progress
                                // indicator.
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                hideProgressBar(context);
                            }
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String method, Object exception) {
                        // Exceptions are forwarded to the shared handler together with the method
                        // name.
                        processExceptionMain(method, exception);
                    }
                });
    }
}
