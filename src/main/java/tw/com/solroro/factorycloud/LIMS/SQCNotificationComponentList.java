/*
 * Shows the SQC notification settings for the components of one sampling point and lets the user
 * change them. onCreate reads plant, unit, sampling point and batch fields from the launching
 * intent, posts them to a component-list endpoint chosen by mode, parses the JSON reply with Gson
 * into one menu object kept at index 0 of a list, and binds that list to a RecyclerView adapter.
 * Tapping a row opens a dialog that changes that component's four rule flags locally and posts
 * them through setNotification. Tapping the chart cell opens a chart screen for that component.
 * The toolbar's SetAll item posts one flag for the whole sampling point through
 * setNotificationAll, which then refetches the list and rebuilds the adapter.
 */
package tw.com.solroro.factorycloud.LIMS;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Adapter.LimsSQCNotificationComponentAdapter;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCNotificationComponentListMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

/**
 * Activity whose fields hold the request context taken from the intent once in onCreate and reused
 * by every later request and by the chart intent.
 */
public class SQCNotificationComponentList extends CommonActivity {

    Context context;
    RecyclerView recyclerView;
    Toolbar LimsSQCNotificationComponentListtoolbar;
    TextView toolbar_title;
    LimsSQCNotificationComponentAdapter limsSQCNotificationComponentAdapter;
    TextView tvNoData;
    Intent intent;
    /**
     * Selects the endpoint family. "ML" and "JW" are the two values compared against, and the same
     * check is repeated before each post.
     */
    String mode;
    /**
     * Plant, plant unit and sampling point identify the component list. The sampling point also
     * becomes the toolbar title.
     */
    String plant, plantUnit, samplingPoint;
    /**
     * Batch fields sent with every request in this activity and forwarded to the chart screen.
     */
    String APPLY_NO, SETPURPOSE, REALPURPOSE, GRADENAME, BATCH_NAME;
    String DEVICE, EQP, INSTRU_NO;

    /**
     * Holds the parsed server reply at index 0. Every click handler reads components through
     * get(0).data.COMPONENTS, so the list must not be empty when a handler runs.
     * setNotificationAll replaces this reference with a new list, so any code that keeps the old
     * list sees stale data.
     */
    public ArrayList<LIMSSQCNotificationComponentListMainMenu> LIMS_SQCNotificationComponent_menuList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or they return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sqcnotification_component_list);
        //CreateProgressBar
        context = this;
        // The progress bar is created and shown before the request starts. It is hidden either in
        // the success UI block or in the failure callback.
        CreateProgressBar(this);
        ShowProgressBar(context);
        // Every extra is read once here. Missing extras stay null and are passed on as null values
        // in the requests.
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
        // Stays empty unless mode matches one of the two branches below.
        String API_URL = "";

        // mode is dereferenced directly, so the launching intent must carry a "mode" extra.
        if (mode.equals("ML")) {
            API_URL = API.LIMS.ML_LIMS_SQCNotificationComponent;
        } else if (mode.equals("JW")) {
            API_URL = API.LIMS.JW_LIMS_SQCNotificationComponent;
        }

        tvNoData = (TextView) findViewById(R.id.tvNoData);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // Uses the sampling point from the intent as the screen title.
        toolbar_title.setText(samplingPoint);
        LimsSQCNotificationComponentListtoolbar = (Toolbar) findViewById(R.id.LimsSQCNotificationComponentListtoolbar);
        LimsSQCNotificationComponentListtoolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        // Inflates the SetAll menu into the toolbar itself. onCreateOptionsMenu also inflates the
        // same menu resource for the action bar.
        LimsSQCNotificationComponentListtoolbar.inflateMenu(R.menu.sqc_component_item);  //設置右上角的填充菜單

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL));
        // Making the toolbar the support action bar is what makes the getSupportActionBar calls
        // below return it, so this call must stay before them.
        setSupportActionBar(LimsSQCNotificationComponentListtoolbar);

        // Enables the up arrow, whose android.R.id.home click onOptionsItemSelected turns into
        // finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The request body is a flat array of alternating key and value entries. This call uses
        // the lowercase plant, plantUnit and samplingPoint key constants, the same ones
        // setNotificationAll uses.
        API.post(API_URL, new String[]{
                JSONKey.plant, plant,
                JSONKey.plantUnit, plantUnit,
                JSONKey.samplingPoint, samplingPoint,
                JSONKey.APPLY_NO, APPLY_NO,
                JSONKey.SETPURPOSE, SETPURPOSE,
                JSONKey.REALPURPOSE, REALPURPOSE,
                JSONKey.BATCH_NAME, BATCH_NAME,
                JSONKey.GRADENAME, GRADENAME,
        }, new ResponseCallback() {
            @Override
            public void response(String response) {
                // The callback runs off the UI thread, so parsing and list updates happen here and
                // only view work is posted with runOnUiThread.
                print(response);
                LIMSSQCNotificationComponentListMainMenu menu = new Gson().fromJson(response, LIMSSQCNotificationComponentListMainMenu.class);
                // The single parsed object is appended, so after the first reply the data sits at
                // index 0 and the adapter reads it from there.
                LIMS_SQCNotificationComponent_menuList.add(menu);
                // Views may only be touched on the UI thread, hence the hop before showing data or
                // the no-data label.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty COMPONENTS list shows the no-data text and hides the list.
                        // Otherwise the list is shown and the text hidden. For example, a reply
                        // with 3 components makes the RecyclerView visible.
                        if (LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.size() == 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            tvNoData.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                        // A new adapter receives the whole list and the mode. It is stored in a
                        // field because the dialog handlers and setNotificationAll refresh it
                        // later.
                        limsSQCNotificationComponentAdapter = new LimsSQCNotificationComponentAdapter(context, LIMS_SQCNotificationComponent_menuList, mode);
                        recyclerView.setAdapter(limsSQCNotificationComponentAdapter);
                        limsSQCNotificationComponentAdapter.notifyDataSetChanged();
                        // The listener reports which child view was clicked and the row position.
                        // The two ids checked below choose between editing flags and opening the
                        // chart.
                        limsSQCNotificationComponentAdapter.setOnItemClickListener(new LimsSQCNotificationComponentAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // A click on the row layout opens the rule dialog for the
                                // component at position.
                                if (view.getId() == R.id.layout1) {
                                    // Dialog indices 0 to 3 map to rule flags A to D. Index 4
                                    // turns all four on and index 5 turns all four off.
                                    String items[] = new String[]{"A(一點超出3倍)", "B(連續兩點超出2倍)","C(連續五點中的四點超出1倍)","D(連續八點的上升與下降)","全部通知","全部取消"};
                                    AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(context);
                                    alertdialogbuilder.setTitle("請選擇動作");
                                    alertdialogbuilder.setIcon(R.drawable.appiconandroid);
                                    // 設定alertdialog為false代表不可取消，反之為true
                                    alertdialogbuilder.setCancelable(false);
                                    // Each choice first changes the in-memory component, then
                                    // sends all four current flags together, so the server always
                                    // receives the full set rather than the one changed flag.
                                    alertdialogbuilder.setItems(items, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Indices 0 to 3 invert one flag. For example, with
                                            // A=false, B=true, C=false, D=false, choosing 0 makes
                                            // A true and posts "true","true","false","false" with
                                            // that component's analysis and name.
                                            if (which == 0) {
                                                // The local value is flipped before the request and
                                                // is not rolled back by the setNotification
                                                // callbacks.
                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A = !LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A;
                                                setNotification(LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).ANALYSIS,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).COMPONENT_NAME);
                                            } else if (which == 1) {
                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B = !LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B;
                                                setNotification(LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).ANALYSIS,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).COMPONENT_NAME);
                                            } else if (which == 2)  {
                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C = !LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C;
                                                setNotification(LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).ANALYSIS,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).COMPONENT_NAME);
                                            } else if (which == 3)  {
                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D = !LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D;
                                                setNotification(LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).ANALYSIS,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).COMPONENT_NAME);
                                            } else if (which == 4)  {
                                                // "All on" sets every flag to true whatever its
                                                // previous value, then posts them.
                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A = true;
                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B = true;
                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C = true;
                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D = true;
                                                setNotification(LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).ANALYSIS,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).COMPONENT_NAME);
                                            } else if (which == 5)  {
                                                // "All off" clears all four flags, then posts four
                                                // "false" values.
                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A = false;
                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B = false;
                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C = false;
                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D = false;
                                                setNotification(LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).ANALYSIS,
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).COMPONENT_NAME);
                                            }

                                            // Redraws rows so the changed flags show immediately,
                                            // without waiting for the server reply.
                                            limsSQCNotificationComponentAdapter.notifyDataSetChanged();

                                            // Closes the non-cancelable dialog once a choice is
                                            // handled.
                                            dialog.dismiss();
                                        }
                                    });
                                    // Because setCancelable(false) blocks back and outside taps,
                                    // this button is the only way to leave the dialog without a
                                    // change.
                                    alertdialogbuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // 建立出alertdialog
                                    AlertDialog alertDialog = alertdialogbuilder.create();
                                    // 顯示alertdialog
                                    alertDialog.show();

                                    // Runs right after the dialog is shown, before the user has
                                    // chosen anything.
                                    limsSQCNotificationComponentAdapter.notifyDataSetChanged();
                                }
                                // A click on the chart cell opens the chart activity for the row
                                // whose index is stored in the view's tag.
                                if (view.getId() == R.id.tvChart) {
                                    Intent intent = new Intent();
                                    // The target class comes from the function-code table under a
                                    // fixed key. The same key is used for both modes, and mode
                                    // travels as an extra instead.
                                    intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQC_NOTIFICATION_ComponentChart"));
                                    intent.putExtra("mode", mode);
                                    intent.putExtra("plant", plant);
                                    intent.putExtra("plantUnit", plantUnit);
                                    intent.putExtra("samplingPoint", samplingPoint);

                                    // The row index is read from the clicked view's tag as an
                                    // Integer, not from the position argument, so the adapter must
                                    // set that tag on the chart cell.
                                    intent.putExtra("analysis", LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(((Integer) view.getTag()).intValue()).ANALYSIS);
                                    intent.putExtra("componentName", LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(((Integer) view.getTag()).intValue()).COMPONENT_NAME);
                                    intent.putExtra("APPLY_NO", APPLY_NO);
                                    intent.putExtra("SETPURPOSE", SETPURPOSE);
                                    intent.putExtra("REALPURPOSE", REALPURPOSE);
                                    intent.putExtra("BATCH_NAME", BATCH_NAME);
                                    intent.putExtra("GRADENAME", GRADENAME);
                                    // Units of the same component go along so the chart can label
                                    // its values.
                                    intent.putExtra("UNITS", LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(((Integer) view.getTag()).intValue()).UNITS);
                                    // This intent's extras use keys such as "plant" and
                                    // "componentName", which differ from the uppercase keys this
                                    // activity reads from its own intent.
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onCellClick(View v) {

                            }
                        });
                        // The progress bar is hidden only after the adapter and listener are in
                        // place.
                        hideProgressBar(context);
                    }
                });
            }


            // A failed connection shows a short toast on the UI thread and hides the progress bar.
            // The list stays unset, so the rows are never bound.
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                // The log call runs on the callback thread after the UI work is queued.
                print("API Call fail");
            }

            @Override
            public void processException(String fc, Object code) {
                processExceptionMain(fc,code);
            }
        });
        // Handles the SetAll item of the toolbar menu. Other item ids fall through with no action.
        LimsSQCNotificationComponentListtoolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // 從點擊選單的item來判斷點擊的是哪個選項
                if (item.getItemId() == R.id.SetAll) {
                    // Two actions apply to the whole sampling point: index 0 turns notifications
                    // on and index 1 turns them off.
                    String items[] = new String[]{"全部通知", "全部取消"};
                    AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(context);
                    alertdialogbuilder.setTitle("請選擇動作");
                    alertdialogbuilder.setIcon(R.drawable.appiconandroid);
                    // 設定alertdialog為false代表不可取消，反之為true
                    alertdialogbuilder.setCancelable(false);
                    alertdialogbuilder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            // The choice becomes a single boolean sent by setNotificationAll. The
                            // list is refreshed by that method's refetch, not here.
                            if (which == 0) {
                                setNotificationAll(true);
                            } else if (which == 1) {
                                setNotificationAll(false);
                            }

                            // The adapter exists only after the first successful fetch, so this
                            // null check lets SetAll be used before or without loaded data.
                            if (limsSQCNotificationComponentAdapter != null) {
                                limsSQCNotificationComponentAdapter.notifyDataSetChanged();
                            }

                            dialog.dismiss();
                        }
                    });
                    alertdialogbuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // 建立出alertdialog
                    AlertDialog alertDialog = alertdialogbuilder.create();
                    // 顯示alertdialog
                    alertDialog.show();
                }

                // Returning false reports the item as not consumed by this listener.
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sqc_component_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // 對應到當按下返回按鈕，toolbar上的返回圖標 id = home
            case android.R.id.home:
                // 故將他結束掉。
                finish();
                break;

        }
        // The superclass result is returned for all items, including home after finish() has run.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the four rule flags for one component, identified by analysis and component name, with
     * the activity's plant and batch context. The reply is only logged, and no local state is
     * changed here.
     */
    public void setNotification(Boolean A, Boolean B, Boolean C, Boolean D, String analysis, String component_name) {
        String URL = "";

        // The same ML/JW choice as in onCreate, picking the per-component update endpoint.
        if (mode.equals("ML")) {
            URL = API.LIMS.ML_LIMS_setSQCNotification;
        } else if (mode.equals("JW")) {
            URL = API.LIMS.JW_LIMS_setSQCNotification;
        }
        // Uses the uppercase PLANT, PLANT_UNIT and SAMPLING_POINT key constants, unlike the list
        // requests. Flags are sent as text through String.valueOf, for example true becomes
        // "true".
        API.post(URL, new String[]{
                JSONKey.PLANT, plant,
                JSONKey.PLANT_UNIT, plantUnit,
                JSONKey.SAMPLING_POINT, samplingPoint,
                JSONKey.ANALYSIS, analysis,
                JSONKey.COMPONENT, component_name,
                JSONKey.APPLY_NO, APPLY_NO,
                JSONKey.SETPURPOSE, SETPURPOSE,
                JSONKey.REALPURPOSE, REALPURPOSE,
                JSONKey.BATCH_NAME, BATCH_NAME,
                JSONKey.GRADENAME, GRADENAME,
                JSONKey.TYPE_A, String.valueOf(A),
                JSONKey.TYPE_B, String.valueOf(B),
                JSONKey.TYPE_C, String.valueOf(C),
                JSONKey.TYPE_D, String.valueOf(D),
        }, new ResponseCallback() {
            // The success path only logs the raw reply. Row display already reflects the local
            // change made before this call.
            @Override
            public void response(String response) {
                Log.v("getString :", response);
            }

            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void processException(String fc, Object code) {
                processExceptionMain(fc,code);
            }
        });
    }

    /**
     * Sets every notification of the sampling point to TYPE_ALL on the server, then refetches the
     * component list so the rows show the server's new state. The refetch starts only after a
     * successful first reply.
     */
    public void setNotificationAll(Boolean TYPE_ALL) {
        String URL = "";

        // Picks the sampling-point-wide endpoint for the current mode.
        if (mode.equals("ML")) {
            URL = API.LIMS.ML_LIMS_setSQCNotificationBySamplingPoint;
        } else if (mode.equals("JW")) {
            URL = API.LIMS.JW_LIMS_setSQCNotificationBySamplingPoint;
        }
        // Carries the same lowercase keys and batch fields as the list request, plus the single
        // TYPE_ALL flag as "true" or "false".
        API.post(URL, new String[]{
                JSONKey.plant, plant,
                JSONKey.plantUnit, plantUnit,
                JSONKey.samplingPoint, samplingPoint,
                JSONKey.APPLY_NO, APPLY_NO,
                JSONKey.SETPURPOSE, SETPURPOSE,
                JSONKey.REALPURPOSE, REALPURPOSE,
                JSONKey.BATCH_NAME, BATCH_NAME,
                JSONKey.GRADENAME, GRADENAME,
                JSONKey.TYPE_ALL, String.valueOf(TYPE_ALL),
        }, new ResponseCallback() {
            // The refetch is chained inside this success callback, so the list reflects the update
            // only after the server has accepted it.
            @Override
            public void response(String response) {
                Log.v("getString :", response);

                // Repeats onCreate's endpoint choice for the list request.
                String API_URL = "";

                if (mode.equals("ML")) {
                    API_URL = API.LIMS.ML_LIMS_SQCNotificationComponent;
                } else if (mode.equals("JW")) {
                    API_URL = API.LIMS.JW_LIMS_SQCNotificationComponent;
                }

                // Posts the same key and value pairs as the initial fetch, so the server returns
                // the same component set.
                API.post(API_URL, new String[]{
                        JSONKey.plant, plant,
                        JSONKey.plantUnit, plantUnit,
                        JSONKey.samplingPoint, samplingPoint,
                        JSONKey.APPLY_NO, APPLY_NO,
                        JSONKey.SETPURPOSE, SETPURPOSE,
                        JSONKey.REALPURPOSE, REALPURPOSE,
                        JSONKey.BATCH_NAME, BATCH_NAME,
                        JSONKey.GRADENAME, GRADENAME,
                }, new ResponseCallback() {
                    @Override
                    public void response(String response) {
                        print(response);
                        // Parsing happens on the callback thread. Only the list swap and the
                        // adapter work go to the UI thread.
                        LIMSSQCNotificationComponentListMainMenu menu = new Gson().fromJson(response, LIMSSQCNotificationComponentListMainMenu.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A new list replaces the old one on the UI thread, so handlers
                                // that read the field afterwards see only the fresh reply at index
                                // 0.
                                LIMS_SQCNotificationComponent_menuList = new ArrayList<>();
                                LIMS_SQCNotificationComponent_menuList.add(menu);
                                // A new adapter is needed because the old one holds the previous
                                // list. Unlike onCreate, this path does not update the no-data
                                // label or the progress bar.
                                limsSQCNotificationComponentAdapter = new LimsSQCNotificationComponentAdapter(context, LIMS_SQCNotificationComponent_menuList, mode);
                                recyclerView.setAdapter(limsSQCNotificationComponentAdapter);
                                limsSQCNotificationComponentAdapter.notifyDataSetChanged();
                                // Re-registers the same row and chart handlers as onCreate, since
                                // the listener belongs to the old adapter and is lost with it.
                                limsSQCNotificationComponentAdapter.setOnItemClickListener(new LimsSQCNotificationComponentAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Same rule dialog as in onCreate, acting on the refreshed
                                        // list.
                                        if (view.getId() == R.id.layout1) {
                                            String items[] = new String[]{"A(一點超出3倍)", "B(連續兩點超出2倍)","C(連續五點中的四點超出1倍)","D(連續八點的上升與下降)","全部通知","全部取消"};
                                            AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(context);
                                            alertdialogbuilder.setTitle("請選擇動作");
                                            alertdialogbuilder.setIcon(R.drawable.appiconandroid);
                                            // 設定alertdialog為false代表不可取消，反之為true
                                            alertdialogbuilder.setCancelable(false);
                                            alertdialogbuilder.setItems(items, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // Same index mapping: 0 to 3 flip A to D, 4 sets all
                                                    // four true, 5 sets all four false, and each choice
                                                    // is then posted through setNotification.
                                                    if (which == 0) {
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A = !LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A;
                                                        setNotification(LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).ANALYSIS,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).COMPONENT_NAME);
                                                    } else if (which == 1) {
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B = !LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B;
                                                        setNotification(LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).ANALYSIS,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).COMPONENT_NAME);
                                                    } else if (which == 2)  {
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C = !LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C;
                                                        setNotification(LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).ANALYSIS,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).COMPONENT_NAME);
                                                    } else if (which == 3)  {
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D = !LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D;
                                                        setNotification(LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).ANALYSIS,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).COMPONENT_NAME);
                                                    } else if (which == 4)  {
                                                        // Sets all four flags of this one component true
                                                        // before posting them.
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A = true;
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B = true;
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C = true;
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D = true;
                                                        setNotification(LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).ANALYSIS,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).COMPONENT_NAME);
                                                    } else if (which == 5)  {
                                                        // Clears all four flags of this one component before
                                                        // posting them.
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A = false;
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B = false;
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C = false;
                                                        LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D = false;
                                                        setNotification(LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).ANALYSIS,
                                                                LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).COMPONENT_NAME);
                                                    }

                                                    // Redraws rows from the locally changed flags.
                                                    limsSQCNotificationComponentAdapter.notifyDataSetChanged();

                                                    dialog.dismiss();
                                                }
                                            });
                                            alertdialogbuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    dialog.dismiss();
                                                }
                                            });
                                            // 建立出alertdialog
                                            AlertDialog alertDialog = alertdialogbuilder.create();
                                            // 顯示alertdialog
                                            alertDialog.show();

                                            limsSQCNotificationComponentAdapter.notifyDataSetChanged();
                                        }
                                        // Opens the chart for the row index taken from the view
                                        // tag, with the same extras as in onCreate.
                                        if (view.getId() == R.id.tvChart) {
                                            Intent intent = new Intent();
                                            intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQC_NOTIFICATION_ComponentChart"));
                                            intent.putExtra("mode", mode);
                                            intent.putExtra("plant", plant);
                                            intent.putExtra("plantUnit", plantUnit);
                                            intent.putExtra("samplingPoint", samplingPoint);
                                            // Reads the component from the refreshed list at index
                                            // 0.
                                            intent.putExtra("analysis", LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(((Integer) view.getTag()).intValue()).ANALYSIS);
                                            intent.putExtra("componentName", LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(((Integer) view.getTag()).intValue()).COMPONENT_NAME);
                                            intent.putExtra("APPLY_NO", APPLY_NO);
                                            intent.putExtra("SETPURPOSE", SETPURPOSE);
                                            intent.putExtra("REALPURPOSE", REALPURPOSE);
                                            intent.putExtra("BATCH_NAME", BATCH_NAME);
                                            intent.putExtra("GRADENAME", GRADENAME);
                                            intent.putExtra("UNITS", LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(((Integer) view.getTag()).intValue()).UNITS);
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onCellClick(View v) {

                                    }
                                });
                            }
                        });
                    }

                    // A failed refetch shows a toast. The adapter built earlier keeps the previous
                    // data, while the server already holds the new setting.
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
                    public void processException(String fc, Object code) {
                        processExceptionMain(fc,code);
                    }
                });

            }

            // A failure of the sampling-point update shows a toast and skips the refetch.
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // Error codes from the update call are passed to the shared handler.
            @Override
            public void processException(String fc, Object code) {
                processExceptionMain(fc,code);
            }
        });
    }
}
