/*
 * Lists the samples of one plant unit and filters them by sampling point. onCreate reads plant,
 * plantUnit, the unit's display name and mode from the intent, posts plant and plantUnit to the ML
 * or JW sample endpoint, and on reply shows the samples or a no-content message on the UI thread.
 * A TextWatcher on the input field rebuilds a filtered copy in a second list whenever the text
 * changes, and swaps the adapter between the full list and the filtered one. Both lists are read
 * only at their first element, whose data field holds the rows.
 */
package tw.com.solroro.factorycloud.LIMS;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsPlantUnitSampleSearchAdapter;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSPlantUnitSampleSearchMainMenu;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSPlantUnitSampleSearchMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class PlantUnitSampleSearch extends CommonActivity {

    RecyclerView recyclerView;
    Toolbar LimsPlantUnitSampleSearchToolbar;
    LimsPlantUnitSampleSearchAdapter limsPlantUnitSampleSearchAdapter;
    Intent intent;
    Context context;
    TextView etInput;
    ImageView imSearch;
    TextView tv1, toolbar_title;
    LinearLayout layoutText, layoutRecyclerView;

    public String mode = "";
    /**
     * These static fields take the values of the most recently created instance's intent extras;
     * CHINESE_UNIT_NAME becomes the toolbar title.
     */
    public static String plant = "";
    public static String plantUnit = "";
    public static String CHINESE_UNIT_NAME = "";
    public static String position = "";
    /**
     * One parsed reply is appended per response; index 0's data holds every row and is the source
     * the filter reads from.
     */
    public ArrayList<LIMSPlantUnitSampleSearchMainMenu> LIMS_PlantUnitSampleSearch_menuList = new ArrayList<>();
    /**
     * onCreate adds one placeholder element to this list, and the watcher reads and writes only
     * that element's data.
     */
    public ArrayList<LIMSPlantUnitSampleSearchMainMenu> LIMS_PlantUnitSampleSearch_menuList_Resault = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though it has a text input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.lims_activity_plant_unit_sample_search);
        context = this;
        CreateProgressBar(this);
        ShowProgressBar(context);

        intent = getIntent();
        plant = intent.getStringExtra("plant");
        plantUnit = intent.getStringExtra("plantUnit");
        CHINESE_UNIT_NAME = intent.getStringExtra("CHINESE_UNIT_NAME");

        mode = intent.getStringExtra("mode");
        String url = "";
        // Any mode other than ML or JW leaves url empty, and the post is still made with it.
        if (mode.equals("ML")) {
            url = API.LIMS.ML_LIMS_plantUnitSample;
        } else if (mode.equals("JW")) {
            url = API.LIMS.JW_LIMS_plantUnitSample;
        }

        // The request body holds two key/value pairs: plant and plantUnit.
        API.post(url, new String[]{JSONKey.plant, plant, JSONKey.plantUnit, plantUnit}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
                LIMSPlantUnitSampleSearchMainMenu limsPlantUnitSampleSearchMainMenu = new Gson().fromJson(response, LIMSPlantUnitSampleSearchMainMenu.class);
                LIMS_PlantUnitSampleSearch_menuList.add(limsPlantUnitSampleSearchMainMenu);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rows are shown only when the first reply has a non-null, non-empty data
                        // list; otherwise the no-content text appears.
                        if (LIMS_PlantUnitSampleSearch_menuList.get(0).data != null && LIMS_PlantUnitSampleSearch_menuList.get(0).data.size() != 0) {
                            layoutText = findViewById(R.id.layoutText);
                            layoutRecyclerView = findViewById(R.id.layoutRecyclerView);
                            layoutText.setVisibility(View.GONE);
                            layoutRecyclerView.setVisibility(View.VISIBLE);
                            recyclerView = findViewById(R.id.recyclerView);
                            limsPlantUnitSampleSearchAdapter = new LimsPlantUnitSampleSearchAdapter(context, LIMS_PlantUnitSampleSearch_menuList, mode);
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            // This horizontal divider is added in addition to the vertical divider
                            // set up in onCreate, so the list carries both decorations.
                            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
                            recyclerView.setAdapter(limsPlantUnitSampleSearchAdapter);
                            limsPlantUnitSampleSearchAdapter.notifyDataSetChanged();
                        } else {
                            layoutText = findViewById(R.id.layoutText);
                            layoutRecyclerView = findViewById(R.id.layoutRecyclerView);
                            limsPlantUnitSampleSearchAdapter = new LimsPlantUnitSampleSearchAdapter(context, LIMS_PlantUnitSampleSearch_menuList, mode);
                            // The no-content branch binds an adapter to the recyclerView field
                            // from onCreate, so it depends on that lookup having run before this
                            // runnable.
                            recyclerView.setAdapter(limsPlantUnitSampleSearchAdapter);
                            limsPlantUnitSampleSearchAdapter.notifyDataSetChanged();
                            layoutText.setVisibility(View.VISIBLE);
                            layoutRecyclerView.setVisibility(View.GONE);
                            tv1 = findViewById(R.id.tv1);
                            tv1.setText(R.string.lims_nocontent);
                        }
                        hideProgressBar(context);
                    }
                });
                // These logs run on the callback's own thread and may print before the UI runnable
                // has executed.
                print(limsPlantUnitSampleSearchMainMenu.result);
                if (limsPlantUnitSampleSearchMainMenu.data != null) {
                    print(limsPlantUnitSampleSearchMainMenu.data.size());
                    for (LIMSPlantUnitSampleSearchMenu menu : limsPlantUnitSampleSearchMainMenu.data) {
                        print(menu.SAMPLE_NAME);
                        print(menu.SAMPLE_TYPE);

                    }
                }
            }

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
            public void processException(String message, Object exception) {
                processExceptionMain(message, exception);
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // This vertical divider is added before any reply, so it is present even when the
        // no-content branch is taken.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        etInput = findViewById(R.id.etInput);
        imSearch = findViewById(R.id.imSearch);

        // The placeholder has to exist before any text change, because afterTextChanged writes
        // get(0).data without checking the list's size.
        LIMS_PlantUnitSampleSearch_menuList_Resault.add(new LIMSPlantUnitSampleSearchMainMenu());
        TextWatcher inputMessagesTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter starts from an empty list on every change, so matches never carry
                // over from earlier input; typing "A" and then "AB" filters the full list both
                // times.
                LIMS_PlantUnitSampleSearch_menuList_Resault.get(0).data = new ArrayList<>();
                // Clearing the field rebinds an adapter over the full reply list and leaves the
                // filtered list unused.
                if (etInput.getText().toString().equals("")) {
                    limsPlantUnitSampleSearchAdapter = new LimsPlantUnitSampleSearchAdapter(context, LIMS_PlantUnitSampleSearch_menuList, mode);
                    recyclerView.setAdapter(limsPlantUnitSampleSearchAdapter);
                    limsPlantUnitSampleSearchAdapter.notifyDataSetChanged();
                } else {
                    Log.v("inputvalues:", String.valueOf(s));
                    // If no reply has arrived, or it had no rows, nothing is filtered and
                    // whichever adapter was bound before stays in place.
                    if (LIMS_PlantUnitSampleSearch_menuList != null && LIMS_PlantUnitSampleSearch_menuList.size() != 0 && LIMS_PlantUnitSampleSearch_menuList.get(0) != null && LIMS_PlantUnitSampleSearch_menuList.get(0).data != null && LIMS_PlantUnitSampleSearch_menuList.get(0).data.size() != 0 ) {
                        for(int i = 0; i < LIMS_PlantUnitSampleSearch_menuList.get(0).data.size(); i++){
                            // Matching is a case-sensitive substring test on SAMPLING_POINT: with
                            // points "A-01", "B-02" and "A-03", input "A" keeps the first and
                            // third, while input "-0" keeps all three.
                            if (LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(i).SAMPLING_POINT.contains(String.valueOf(s))) {
                                // Each match is copied field by field into a new menu entry, so
                                // the filtered list does not share entries with the full list.
                                LIMS_PlantUnitSampleSearch_menuList_Resault.get(0).data.add(new LIMSPlantUnitSampleSearchMenu(LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(i).PLANT, LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(i).PLANT_UNIT, LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(i).ID_NUMERIC, LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(i).SAMPLE_TYPE, LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(i).SAMPLE_NAME, LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(i).SAMPLED_DATE, LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(i).SAMPLING_POINT, LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(i).STATUS));
                            }
                            // The adapter is rebuilt inside the loop, so after the last row it is
                            // bound to the complete set of matches; when nothing matches it shows
                            // an empty list rather than the no-content text.
                            limsPlantUnitSampleSearchAdapter = new LimsPlantUnitSampleSearchAdapter(context, LIMS_PlantUnitSampleSearch_menuList_Resault, mode);
                            recyclerView.setAdapter(limsPlantUnitSampleSearchAdapter);
                            limsPlantUnitSampleSearchAdapter.notifyDataSetChanged();
                       }
                    }
                }


            }
        };
        // The watcher is attached only after the placeholder and the view references it uses are
        // in place.
        etInput.addTextChangedListener(inputMessagesTextWatcher);

        LimsPlantUnitSampleSearchToolbar = findViewById(R.id.LimsPlantUnitSampleSearchToolbar);
        LimsPlantUnitSampleSearchToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(CHINESE_UNIT_NAME);
        setSupportActionBar(LimsPlantUnitSampleSearchToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this activity; other items fall through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
