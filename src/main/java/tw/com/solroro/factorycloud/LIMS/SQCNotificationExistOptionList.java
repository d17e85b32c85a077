/*
 * Shows the existing SQC notification options for one plant, plant unit and sampling point in a
 * list. onCreate reads those values and a mode from the launching intent into static fields,
 * builds the toolbar and RecyclerView, and posts the values to a mode-specific LIMS endpoint.
 * onResume posts the same request again each time the screen comes forward. A successful response
 * is parsed with Gson into a single menu object, wrapped in a one-element list and handed to a
 * freshly built adapter on the UI thread, which also hides the progress bar; a failed call shows a
 * toast instead.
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
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsSQCNotificationExistOptionListAdapter;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCNotificationExistOptionListMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class SQCNotificationExistOptionList extends CommonActivity {

    Context context;
    Intent intent;
    Toolbar LimsSQCNotificationExistOptionListToolbar;
    /**
     * Static, so the layout manager and the adapter below can be reached without an instance; each
     * new response replaces the adapter.
     */
    public static LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    TextView toolbar_title;
    public static LimsSQCNotificationExistOptionListAdapter limsSQCNotificationExistOptionListAdapter;
    /**
     * These request parameters are static, so every instance shares them and they hold the values
     * of the most recently created one; onResume reads them as onCreate left them.
     */
    public static String plant = "";
    public static String plantUnit = "";
    public static String CHINESE_UNIT_NAME = "";
    public static String samplingPoint = "";
    public static String mode = "";
    public static String position = "";

    /**
     * Rebuilt from scratch on each response and holds exactly one element, the whole parsed
     * payload.
     */
    public ArrayList<LIMSSQCNotificationExistOptionListMainMenu> LIMS_SQCNotificationExistOptionList = new ArrayList<>();

    @Override
    protected void onResume() {
        // Android calls onResume right after onCreate on first start too, so at launch the list is
        // requested twice and whichever response arrives last sets the adapter; after that it
        // refreshes each time the user comes back to this screen.
        super.onResume();

        // Only "ML" and "JW" select an endpoint; any other mode leaves the URL as initialised
        // here.
        String url = "";
        if (mode.equals("ML")){
            url = API.LIMS.ML_LIMS_SQCNotificationExistOptionList;
        }else if (mode.equals("JW")){
            url = API.LIMS.JW_LIMS_SQCNotificationExistOptionList;
        }
        // Parameters are passed as alternating key/value entries: plant, plantUnit, then
        // samplingPoint.
        API.post(url,new String[]{JSONKey.plant, plant,JSONKey.plantUnit, plantUnit,JSONKey.samplingPoint, samplingPoint}, new ResponseCallback() {
            @Override
            public void failure() {
                // The toast and progress bar are view work, so they are posted to the main thread
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String value, Object processor) {
                processExceptionMain(value, processor);
            }

            @Override
            public void response(String json) {
                print(json);

                Gson gson = new Gson();

                LIMS_SQCNotificationExistOptionList = new ArrayList<>();

                // The entire JSON body maps onto one LIMSSQCNotificationExistOptionListMainMenu,
                // so the list size is always 1 however many options the payload carries; the
                // individual options live inside that object.
                LIMSSQCNotificationExistOptionListMainMenu myClass = gson.fromJson(json,LIMSSQCNotificationExistOptionListMainMenu.class);
                LIMS_SQCNotificationExistOptionList.add(myClass);;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is created for every response and replaces the previous
                        // one on the RecyclerView; it is also given the mode.
                        limsSQCNotificationExistOptionListAdapter = new LimsSQCNotificationExistOptionListAdapter(context,LIMS_SQCNotificationExistOptionList,mode);
                        recyclerView.setAdapter(limsSQCNotificationExistOptionListAdapter);
                        limsSQCNotificationExistOptionListAdapter.notifyDataSetChanged();

                        hideProgressBar(context);
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lims_activity_sqcnotification_exist_option_list);
        context = this;

        // The bar is shown once here and hidden only from the request callbacks, so it stays
        // visible until a request finishes.
        CreateProgressBar(this);
        ShowProgressBar(context);

        String url = "";
        intent = getIntent();
        plant = intent.getStringExtra("PLANT");
        plantUnit = intent.getStringExtra("PLANT_UNIT");
        samplingPoint = intent.getStringExtra("samplingPoint");
        // The caller must supply a "mode" extra, because the equals call below is made on this
        // value directly.
        mode = intent.getStringExtra("mode");
        if (mode.equals("ML")){
            url = API.LIMS.ML_LIMS_SQCNotificationExistOptionList;
        }else if (mode.equals("JW")){
            url = API.LIMS.JW_LIMS_SQCNotificationExistOptionList;
        }
        API.post(url, new String[]{JSONKey.plant, plant,JSONKey.plantUnit, plantUnit,JSONKey.samplingPoint, samplingPoint}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String value, Object processor) {
                processExceptionMain(value, processor);
            }

            @Override
            public void response(String json) {
                print(json);

                Gson gson = new Gson();

                LIMS_SQCNotificationExistOptionList = new ArrayList<>();

                LIMSSQCNotificationExistOptionListMainMenu myClass = gson.fromJson(json,LIMSSQCNotificationExistOptionListMainMenu.class);
                LIMS_SQCNotificationExistOptionList.add(myClass);;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        limsSQCNotificationExistOptionListAdapter = new LimsSQCNotificationExistOptionListAdapter(context,LIMS_SQCNotificationExistOptionList,mode);
                        recyclerView.setAdapter(limsSQCNotificationExistOptionListAdapter);
                        limsSQCNotificationExistOptionListAdapter.notifyDataSetChanged();

                        hideProgressBar(context);
                    }
                });
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // The title shows the sampling point passed in by the caller.
        toolbar_title.setText(samplingPoint);
        LimsSQCNotificationExistOptionListToolbar = findViewById(R.id.LimsSQCNotificationExistOptionListToolbar);

        LimsSQCNotificationExistOptionListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Draws a divider between rows of the vertical list.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        // Making the toolbar the action bar is what lets its back arrow arrive as
        // android.R.id.home in onOptionsItemSelected.
        setSupportActionBar(LimsSQCNotificationExistOptionListToolbar); //toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Back arrow
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home (back arrow) item finishes this activity; every other item falls through
        // unchanged.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;


            default:
                break;
        }
        // super is still called after finish, and its result is returned for every item, including
        // home.
        return super.onOptionsItemSelected(item);
    }
}
