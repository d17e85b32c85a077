/*
 * Loads one device's real-time readings and lists them, opening a chart screen for the tapped row.
 * onCreate reads the launch extras, picks an endpoint from the "mode" extra, and sets up the
 * toolbar and list. In IOT mode it posts the instrument, equipment and device keys to the server.
 * The JSON reply is parsed into one object and appended to a shared list. On the UI thread,
 * element 0 of that list chooses between a no-data label and the list, feeds the adapter, and
 * supplies the extras handed to the chart screen. The progress indicator shown at start is hidden
 * once that reply is bound, or when the call fails.
 */
package tw.com.solroro.factorycloud.LIMS;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsIOTComponentAdapter;
import tw.com.solroro.factorycloud.LIMS.Model.IOTRealTimeMainMenu;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCNotificationComponentListMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class IOTComponentList extends CommonActivity {
    public ArrayList<LIMSSQCNotificationComponentListMainMenu> LIMS_SQCNotificationComponent_menuList = new ArrayList<>();

    /**
     * Each successful response appends one parsed reply here. All readers below use only index 0,
     * so the list rows and the chart extras come from the first reply received.
     */
    public ArrayList<IOTRealTimeMainMenu> iotRealTimeMainMenus = new ArrayList<>();

    RecyclerView recyclerView;

    Toolbar LimsSQCNotificationComponentListtoolbar;


    Intent intent;

    LimsIOTComponentAdapter limsIOTComponentAdapter;

    Context context;
    String plant;
    String plantUnit;
    String samplingPoint;
    String APPLY_NO;
    String SETPURPOSE;
    String REALPURPOSE;
    String BATCH_NAME;
    /**
     * Launch extra that selects the endpoint, whether the toolbar shows the device name, and
     * whether onCreateOptionsMenu inflates the component menu.
     */
    String mode;
    String GRADENAME;
    String INSTRU_NO;
    String DEVICE;
    String EQP;

    TextView toolbar_title;
    TextView tvNoData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_component_list);
        context = this;
        // The indicator is created, then shown at once. It stays visible until the failure
        // callback or the UI block that binds the adapter hides it.
        CreateProgressBar(this);
        ShowProgressBar(context);

        // getStringExtra returns null for any key the caller did not put. Only INSTRU_NO, EQP and
        // DEVICE feed the request below, and DEVICE also becomes the toolbar title.
        intent = getIntent();
        plant = intent.getStringExtra("PLANT");
        plantUnit = intent.getStringExtra("PLANT_UNIT");
        samplingPoint = intent.getStringExtra("samplingPoint");
        APPLY_NO = intent.getStringExtra("APPLY_NO");
        SETPURPOSE = intent.getStringExtra("SETPURPOSE");
        REALPURPOSE = intent.getStringExtra("REALPURPOSE");
        BATCH_NAME = intent.getStringExtra("BATCH_NAME");
        GRADENAME = intent.getStringExtra("GRADENAME");
        INSTRU_NO = intent.getStringExtra("INSTRU_NO");
        EQP = intent.getStringExtra("EQP");
        DEVICE = intent.getStringExtra("DEVICE");

        mode = intent.getStringExtra("mode");
        // Stays empty when mode is none of ML, JW or IOT. The request below is sent only in the
        // IOT branch.
        String api = "";
        // mode is dereferenced here without a null check, so callers must always pass the "mode"
        // extra.
        if (mode.equals("ML")) {
            api = API.LIMS.ML_LIMS_SQCNotificationComponent;
        } else if (mode.equals("JW")) {
            api = API.LIMS.JW_LIMS_SQCNotificationComponent;
        } else if (mode.equals("IOT")) {
            api = API.LIMS.IOTRealTimeData;
        }

        tvNoData = (TextView) findViewById(R.id.tvNoData);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        // Only IOT mode replaces the toolbar title, using the device name from the extras.
        if(mode.equals("IOT")){
            toolbar_title.setText(DEVICE);
        }
        LimsSQCNotificationComponentListtoolbar = (Toolbar) findViewById(R.id.LimsSQCNotificationComponentListtoolbar);
        // The color string is parsed at runtime and gives the toolbar a fixed light-grey
        // background.
        LimsSQCNotificationComponentListtoolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        LimsSQCNotificationComponentListtoolbar.inflateMenu(R.menu.sqc_component_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        // The toolbar must be installed as the action bar before getSupportActionBar is called.
        // Otherwise that call has no bar to return.
        setSupportActionBar(LimsSQCNotificationComponentListtoolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // 發送Call API請求
        if (mode.equals("IOT")) {
            // The request body is given as alternating JSONKey names and their values: instrument
            // number, equipment and device.
            API.post(api, new String[]{
                            JSONKey.INSTRU_NO, INSTRU_NO,
                            JSONKey.EQP,EQP,
                            JSONKey.DEVICE,DEVICE
                    },
                new ResponseCallback() {
                    @Override
                    public void failure() {
                        // Toast and view changes must run on the main thread, so the failure
                        // handling is posted there with runOnUiThread.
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
                    public void processException(String api, Object content) {
                        // Exception reporting is delegated to the shared handler in
                        // CommonActivity.
                        processExceptionMain(api, content);
                    }

                    @Override
                    public void response(String response) {
                        print(response);

                        // Gson maps the whole response body onto IOTRealTimeMainMenu on the
                        // callback's thread, before anything is posted to the UI.
                        IOTRealTimeMainMenu iotRealTimeMainMenu = new Gson().fromJson(response, IOTRealTimeMainMenu.class);
                        iotRealTimeMainMenus.add(iotRealTimeMainMenu);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Example: if the first reply's data.LIST is empty, the no-data
                                // text shows and the list is hidden. If it holds three readings,
                                // the list shows three rows and the label is hidden.
                                if(iotRealTimeMainMenus.get(0).data.LIST.size() ==0){
                                    tvNoData.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }else{
                                    tvNoData.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }

                                // A new adapter is built on every reply from the full reply list
                                // and the mode, then attached. The notify call refreshes the rows.
                                limsIOTComponentAdapter = new LimsIOTComponentAdapter(context, iotRealTimeMainMenus,mode);
                                recyclerView.setAdapter(limsIOTComponentAdapter);
                                limsIOTComponentAdapter.notifyDataSetChanged();

                                // Both branches below build identical extras. Tapping the row
                                // container (layout1) or its chart label (tvChart) opens the same
                                // chart screen.
                                limsIOTComponentAdapter.setOnItemClickListener(new LimsIOTComponentAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View v, int position) {

                                        if(v.getId() == R.id.layout1){
                                            Intent intent = new Intent();
                                            // The target activity class is looked up by key in the
                                            // FunctionCode2Activity table rather than referenced
                                            // directly.
                                            intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_IOT_Chart"));
                                            intent.putExtra("mode", mode);
                                            // Identity fields (instrument, equipment, device,
                                            // component) come from the tapped row, picked from
                                            // data.LIST by position.
                                            intent.putExtra("INSTRU_NO", iotRealTimeMainMenus.get(0).data.LIST.get(position).INSTRU_NO);
                                            intent.putExtra("EQP", iotRealTimeMainMenus.get(0).data.LIST.get(position).EQP);
                                            intent.putExtra("DEVICE", iotRealTimeMainMenus.get(0).data.LIST.get(position).DEVICE);
                                            intent.putExtra("COMPONENT", iotRealTimeMainMenus.get(0).data.LIST.get(position).COMPONENT);

                                            // The *_TEXT labels sit on the reply's data object,
                                            // not on a row, so every row sends the same label
                                            // strings.
                                            intent.putExtra("VALUE_H_L_TEXT", iotRealTimeMainMenus.get(0).data.VALUE_H_L_TEXT);
                                            intent.putExtra("VALUE_L_L_TEXT", iotRealTimeMainMenus.get(0).data.VALUE_L_L_TEXT);
                                            intent.putExtra("ALG_H_L_TEXT", iotRealTimeMainMenus.get(0).data.ALG_H_L_TEXT);
                                            intent.putExtra("ALG_L_L_TEXT", iotRealTimeMainMenus.get(0).data.ALG_L_L_TEXT);
                                            intent.putExtra("ALG_SET_TEXT", iotRealTimeMainMenus.get(0).data.ALG_SET_TEXT);

                                            // Limit and setpoint values are sent through
                                            // String.valueOf, so the chart screen receives them as
                                            // strings whatever their field type.
                                            intent.putExtra("VALUE_H_L", String.valueOf(iotRealTimeMainMenus.get(0).data.LIST.get(position).VALUE_H_L));
                                            intent.putExtra("VALUE_L_L", String.valueOf(iotRealTimeMainMenus.get(0).data.LIST.get(position).VALUE_L_L));
                                            intent.putExtra("ALG_H_L", String.valueOf(iotRealTimeMainMenus.get(0).data.LIST.get(position).ALG_H_L));
                                            intent.putExtra("ALG_L_L", String.valueOf(iotRealTimeMainMenus.get(0).data.LIST.get(position).ALG_L_L));
                                            intent.putExtra("ALG_SET", String.valueOf(iotRealTimeMainMenus.get(0).data.LIST.get(position).ALG_SET));
                                            intent.putExtra("UNIT", iotRealTimeMainMenus.get(0).data.LIST.get(position).UNIT);

                                            // The two display flags are also passed as strings;
                                            // the chart screen reads them to decide whether to
                                            // show the range and the alarm.
                                            intent.putExtra("SHOW_RANGE_FLAG", String.valueOf(iotRealTimeMainMenus.get(0).data.LIST.get(position).SHOW_RANGE_FLAG));
                                            intent.putExtra("SHOW_ALG_FLAG", String.valueOf(iotRealTimeMainMenus.get(0).data.LIST.get(position).SHOW_ALG_FLAG));

                                            context.startActivity(intent);
                                        }
                                        // The view's id is compared separately for each clickable
                                        // id, and a given view carries only one id. So one tap
                                        // starts at most one chart activity.
                                        if(v.getId() == R.id.tvChart) {
                                            Intent intent = new Intent();
                                            intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_IOT_Chart"));
                                            intent.putExtra("mode", mode);
                                            intent.putExtra("INSTRU_NO", iotRealTimeMainMenus.get(0).data.LIST.get(position).INSTRU_NO);
                                            intent.putExtra("EQP", iotRealTimeMainMenus.get(0).data.LIST.get(position).EQP);
                                            intent.putExtra("DEVICE", iotRealTimeMainMenus.get(0).data.LIST.get(position).DEVICE);
                                            intent.putExtra("COMPONENT", iotRealTimeMainMenus.get(0).data.LIST.get(position).COMPONENT);

                                            intent.putExtra("VALUE_H_L_TEXT", iotRealTimeMainMenus.get(0).data.VALUE_H_L_TEXT);
                                            intent.putExtra("VALUE_L_L_TEXT", iotRealTimeMainMenus.get(0).data.VALUE_L_L_TEXT);
                                            intent.putExtra("ALG_H_L_TEXT", iotRealTimeMainMenus.get(0).data.ALG_H_L_TEXT);
                                            intent.putExtra("ALG_L_L_TEXT", iotRealTimeMainMenus.get(0).data.ALG_L_L_TEXT);
                                            intent.putExtra("ALG_SET_TEXT", iotRealTimeMainMenus.get(0).data.ALG_SET_TEXT);

                                            intent.putExtra("VALUE_H_L", String.valueOf(iotRealTimeMainMenus.get(0).data.LIST.get(position).VALUE_H_L));
                                            intent.putExtra("VALUE_L_L", String.valueOf(iotRealTimeMainMenus.get(0).data.LIST.get(position).VALUE_L_L));
                                            intent.putExtra("ALG_H_L", String.valueOf(iotRealTimeMainMenus.get(0).data.LIST.get(position).ALG_H_L));
                                            intent.putExtra("ALG_L_L", String.valueOf(iotRealTimeMainMenus.get(0).data.LIST.get(position).ALG_L_L));
                                            intent.putExtra("ALG_SET", String.valueOf(iotRealTimeMainMenus.get(0).data.LIST.get(position).ALG_SET));
                                            intent.putExtra("UNIT", iotRealTimeMainMenus.get(0).data.LIST.get(position).UNIT);

                                            intent.putExtra("SHOW_RANGE_FLAG", String.valueOf(iotRealTimeMainMenus.get(0).data.LIST.get(position).SHOW_RANGE_FLAG));
                                            intent.putExtra("SHOW_ALG_FLAG", String.valueOf(iotRealTimeMainMenus.get(0).data.LIST.get(position).SHOW_ALG_FLAG));

                                            context.startActivity(intent);
                                        }
                                    }

                                    // Cell clicks from the adapter are received but trigger
                                    // nothing here.
                                    @Override
                                    public void onCellClick(View v) {

                                    }
                                });
                                // Hidden only after the adapter and click listener are in place,
                                // so the indicator covers the whole bind step.
                                hideProgressBar(context);

                            }
                        });

                    }

                });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (!mode.equals("IOT")) {
            getMenuInflater().inflate(R.menu.sqc_component_item, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow enabled in onCreate simply closes this screen, returning to the one that
        // launched it. The event still passes to the superclass afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
