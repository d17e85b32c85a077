/*
 * An Android screen that fetches sample-point notification data for one plant unit and shows it in
 * a vertical list. onCreate reads plant, plantUnit, unit name and mode from the launching intent,
 * picks the endpoint by mode, posts the request and builds the adapter on the UI thread once the
 * response arrives. onResume reads the intent again and repeats the same request, so the list is
 * rebuilt each time the screen returns to the foreground. The adapter, the layout manager and the
 * intent strings are static, so they are shared beyond this instance. Pressing Up refreshes the
 * plant-unit list screen's adapters before closing.
 */
package tw.com.solroro.factorycloud.LIMS;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsSQCNotificationPlantUnitSampleAdapter;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCNotificationPlantUnitSampleMainMenu;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class SQCNotificationPlantUnitSample extends CommonActivity
{

    Toolbar LimsSQCNotificationSetPlaintUnitToolbar;
    Context context;
    Intent intent;
    RecyclerView recyclerView;
    /**
     * Static, and replaced by a new adapter on every successful response from either onCreate or
     * onResume.
     */
    public static LimsSQCNotificationPlantUnitSampleAdapter limsSQCNotificationPlantUnitSampleAdapter;
    public static LinearLayoutManager linearLayoutManager;

    /**
     * Overwritten from the intent in both onCreate and onResume; mode also chooses the endpoint
     * and is passed to the adapter.
     */
    public static String plant = "", plantUnit = "", CHINESE_UNIT_NAME = "", mode = "", position = "";
    /**
     * Holds the parsed response objects handed to the adapter; each response is parsed into a
     * single element.
     */
    public ArrayList<LIMSSQCNotificationPlantUnitSampleMainMenu> LIMS_SQCNotificationPlantUnit_menuList = new ArrayList<>();

    TextView toolbar_title;

    @Override
    protected void onResume ()
    {
        super.onResume();
        // Uses the intent saved in onCreate, which always runs before the first onResume, so the
        // request matches the one that started the screen.
        plant = intent.getStringExtra("plant");
        plantUnit = intent.getStringExtra("plantUnit");
        CHINESE_UNIT_NAME = intent.getStringExtra("CHINESE_UNIT_NAME");

        mode = intent.getStringExtra("mode") ;
        String url = "";

        // Only "ML" and "JW" pick an endpoint; any other mode leaves url as the empty string.
        if (mode.equals("ML"))
        {
            url = API.LIMS.ML_LIMS_sqcnotificationSamplePoint;
        }
        else if (mode.equals("JW"))
        {
            url = API.LIMS.JW_LIMS_sqcnotificationSamplePoint;
        }
        // Resets the shared option-list position to the first entry on every resume, before the
        // reload starts.
        GlobalData.GD.SQCNotificationExistOptionListPosition = 0;
        API.post
        (
                url,
                new String[]{JSONKey.plant, plant, JSONKey.plantUnit, plantUnit}, new ResponseCallback()
                 {
                     @Override
                     public void failure ()
                     {
                         // Toast is posted to the main thread because the callback is not
                         // guaranteed to run there; unlike onCreate, no progress bar is shown
                         // here, so none is hidden.
                         runOnUiThread(new Runnable()
                         {
                             @Override
                             public void run ()
                             {
                                 Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                             }
                         });
                         print("API Call fail");
                     }

                     @Override
                     public void processException (String API_Name, Object exception)
                     {
                         processExceptionMain(API_Name, exception);
                     }

                     @Override
                     public void response (String response)
                     {
                         print(response);

                         Gson gson = new Gson();
                         // A fresh list is made here, so a resume shows exactly one parsed object
                         // instead of adding to earlier results.
                         LIMS_SQCNotificationPlantUnit_menuList = new ArrayList<>();

                         LIMSSQCNotificationPlantUnitSampleMainMenu limsSQCNotificationPlantUnitSampleMainMenu = gson.fromJson(response, LIMSSQCNotificationPlantUnitSampleMainMenu.class);

                         LIMS_SQCNotificationPlantUnit_menuList.add(limsSQCNotificationPlantUnitSampleMainMenu);

                         runOnUiThread(new Runnable()
                         {
                             @Override
                             public void run ()
                             {
                                 limsSQCNotificationPlantUnitSampleAdapter = new LimsSQCNotificationPlantUnitSampleAdapter(context, LIMS_SQCNotificationPlantUnit_menuList, mode);
                                 recyclerView.setAdapter(limsSQCNotificationPlantUnitSampleAdapter);

                                 // Restores the scroll offset kept in GlobalData, so returning to
                                 // this screen lands near the row last viewed.
                                 recyclerView.scrollToPosition(GlobalData.GD.ScrollSQCNotificationPlantUnitSamplePosition);
                                 limsSQCNotificationPlantUnitSampleAdapter.notifyDataSetChanged();
                             }
                         });

                     }
                 });
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lims_activity_sqcnotification_plant_unit_sample);

        context = this;

        // The bar is shown before the request and hidden only in the failure handler or after the
        // adapter is set.
        CreateProgressBar(this);
        ShowProgressBar(this.context);

        // Kept in a field so onResume can read the same extras later.
        intent = getIntent();
        plant = intent.getStringExtra("plant");
        plantUnit = intent.getStringExtra("plantUnit");
        CHINESE_UNIT_NAME = intent.getStringExtra("CHINESE_UNIT_NAME");

        mode = intent.getStringExtra("mode");
        String url = "";
        if (mode.equals("ML"))
        {
            url = API.LIMS.ML_LIMS_sqcnotificationSamplePoint;
        }
        else if (mode.equals("JW"))
        {
            url = API.LIMS.JW_LIMS_sqcnotificationSamplePoint;
        }

        API.post
        (
                url,
                new String[]{JSONKey.plant,plant,JSONKey.plantUnit, plantUnit}, new ResponseCallback()
        {
            @Override
            public void failure ()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run ()
                    {
                        Toast.makeText(context,R.string.prompt_connection_failed_to_open,Toast.LENGTH_SHORT).show();
                        hideProgressBar(SQCNotificationPlantUnitSample.this.context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException (String API_Name,Object exception)
            {
                processExceptionMain(API_Name,exception);
            }

            @Override
            public void response (String response)
            {
                print(response);

                Gson gson = new Gson();

                // Gson maps the whole response body onto one main-menu object.
                LIMSSQCNotificationPlantUnitSampleMainMenu limsSQCNotificationPlantUnitSampleMainMenu = gson.fromJson(response, LIMSSQCNotificationPlantUnitSampleMainMenu.class);

                // Adds to the field list instead of replacing it; onResume later swaps in its own
                // fresh list.
                LIMS_SQCNotificationPlantUnit_menuList.add(limsSQCNotificationPlantUnitSampleMainMenu);

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run ()
                    {
                        // Adapter creation and setAdapter run on the main thread, as RecyclerView
                        // requires.
                        limsSQCNotificationPlantUnitSampleAdapter = new LimsSQCNotificationPlantUnitSampleAdapter(context,LIMS_SQCNotificationPlantUnit_menuList,mode);
                        recyclerView.setAdapter(limsSQCNotificationPlantUnitSampleAdapter);
                        limsSQCNotificationPlantUnitSampleAdapter.notifyDataSetChanged();
                        hideProgressBar(SQCNotificationPlantUnitSample.this.context);
                    }
                });
            }
        });


        recyclerView = findViewById(R.id.recyclerView);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(CHINESE_UNIT_NAME);
        LimsSQCNotificationSetPlaintUnitToolbar = findViewById(R.id.LimsSQCNotificationSetPlaintUnitToolbar);
        // Fixed light grey background for this screen's toolbar.
        LimsSQCNotificationSetPlaintUnitToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));

        // Vertical linear layout; the divider decoration below draws a line between rows.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // The toolbar becomes the action bar, and the Up arrow it enables is handled in
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(LimsSQCNotificationSetPlaintUnitToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected (@NonNull MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Notifies both adapters held statically by SQCNotificationUserPlantUnitList, so
                // that list redraws when the user comes back to it.
                SQCNotificationUserPlantUnitList.limsSQCNotificationPlantUnitListAdapter.notifyDataSetChanged();
                SQCNotificationUserPlantUnitList.adapter.notifyDataSetChanged();
                // There is no break, but this is the last case, so control leaves the switch and
                // super still receives the item.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
