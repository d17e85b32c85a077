/*
 * Loads the notification entries for one plant, type and tag name from a web service and shows
 * them in a RecyclerView. Each entry has four alert flags, TYPE_A to TYPE_D, which the user can
 * change, and each entry can also open a chart screen. onCreate reads the intent extras and posts
 * the list query. Its response is parsed with Gson into one wrapper object, stored as element 0 of
 * MLAE_SQCNotificationComponent_menuList, and a new adapter and click listener are then built from
 * it on the UI thread. Choosing an action in a row's dialog first changes the flags in memory and
 * then sends all four through setNotification. setNotificationAll posts a plant-wide flag, repeats
 * the list query and rebuilds the adapter in the same way.
 */
package tw.com.solroro.factorycloud.ML_AE;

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
import tw.com.solroro.factorycloud.ML_AE.Adapter.MLAESPCNotificationDescriptionListAdapter;
import tw.com.solroro.factorycloud.ML_AE.Model.MLAESQCNotificationPlantUnitSampleMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

/**
 * Relies on CommonActivity for the progress bar helpers, print and processExceptionMain used
 * throughout; every network callback below routes its errors and UI work through those inherited
 * members.
 */
public class MLAENotificationDescriptionList extends CommonActivity {

    /**
     * Set to this activity in onCreate so the anonymous callbacks and dialog listeners can build
     * Toasts, dialogs, adapters and intents without capturing an outer reference themselves.
     */
    Context context;
    Toolbar MLAESQCNotificationComponentListtoolbar;

    Intent intent;

    /**
     * plant, type and tagName are the three keys of the list query, both in onCreate and in the
     * re-query inside setNotificationAll; type is also shown as the toolbar title.
     */
    String plant;
    String type;
    String tagName;
    /**
     * APPLY_NO, SETPURPOSE, REALPURPOSE, BATCH_NAME and GRADENAME come from the intent and are
     * sent only by setNotificationAll; getStringExtra leaves any of them null when the caller did
     * not supply that extra.
     */
    String APPLY_NO;
    String SETPURPOSE;
    String REALPURPOSE;
    String BATCH_NAME;
    String GRADENAME;
    String INSTRU_NO;
    String EQP;
    String DEVICE;

    /**
     * Passed unchanged to every adapter built here and forwarded as the "mode" extra to the chart
     * screen, so this screen itself never branches on it.
     */
    String mode;

    RecyclerView recyclerView;
    MLAESPCNotificationDescriptionListAdapter mlaeSQCNotificationDescriptionListAdapter;
    TextView toolbar_title;
    TextView tvNoData;

    /**
     * After a successful response this list holds exactly one element: the whole parsed response,
     * whose data field holds the rows. Every row lookup is therefore get(0).data.get(index). The
     * field is replaced by a new list on each response, and an adapter built earlier keeps the
     * older list, which is why each response also builds a new adapter.
     */
    public ArrayList<MLAESQCNotificationPlantUnitSampleMainMenu> MLAE_SQCNotificationComponent_menuList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlae_sqcnotification_component_list);
        context = this;

        // The bar is created and shown before the request is sent; the failure callback and the
        // end of the success path are where it is hidden again.
        CreateProgressBar(this);
        ShowProgressBar(context);

        // Each missing extra reads as null; the three query keys go straight into the request
        // array, so a null plant, type or tagName is sent as whatever API.post does with a null
        // value.
        intent = getIntent();
        plant = intent.getStringExtra("plant");
        type = intent.getStringExtra("type");
        tagName = intent.getStringExtra("tagName");
        APPLY_NO = intent.getStringExtra("APPLY_NO");
        SETPURPOSE = intent.getStringExtra("SETPURPOSE");
        REALPURPOSE = intent.getStringExtra("REALPURPOSE");
        BATCH_NAME = intent.getStringExtra("BATCH_NAME");
        GRADENAME = intent.getStringExtra("GRADENAME");
        INSTRU_NO = intent.getStringExtra("INSTRU_NO");
        EQP = intent.getStringExtra("EQP");
        DEVICE = intent.getStringExtra("DEVICE");
        mode = intent.getStringExtra("mode");

        tvNoData = (TextView) findViewById(R.id.tvNoData);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(type);
        MLAESQCNotificationComponentListtoolbar = findViewById(R.id.MLAESQCNotificationComponentListtoolbar);
        // Gives the toolbar a fixed light grey background regardless of the layout's own colour.
        MLAESQCNotificationComponentListtoolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are laid out vertically by the LinearLayoutManager; the decoration is added with
        // the HORIZONTAL orientation constant.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));

        // The toolbar must become the support action bar before getSupportActionBar() is called on
        // the next lines, otherwise those calls would have no bar to configure.
        setSupportActionBar(MLAESQCNotificationComponentListtoolbar);           //To enable ActionBar
        // Shows the up arrow; its press arrives in onOptionsItemSelected as android.R.id.home and
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);               //Back Navigation
        getSupportActionBar().setHomeButtonEnabled(true);

        String url = API.MLAE.SPCNotificationDescriptionList;
        // Logs the endpoint and the three query values under one tag so the outgoing request can
        // be followed in logcat.
        Log.v("getUrl", url);
        Log.v("getUrl", "plant:" + plant);
        Log.v("getUrl", "type:" + type);
        Log.v("getUrl", "tagName:" + tagName);
        // API.post takes the body as a flat array of alternating keys and values: index 0 is a
        // key, index 1 its value, and so on. Here that gives three pairs. The UI work inside the
        // callbacks is wrapped in runOnUiThread, because the callbacks may run off the main
        // thread.
        API.post(url, new String[]{JSONKey.plant, plant, JSONKey.type, type, JSONKey.tagName, tagName}, new ResponseCallback() {

            @Override
            public void failure() {
                // On a connection failure the user gets a toast and the spinner is removed,
                // leaving an empty list; no retry is attempted.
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
            public void processException(String message, Object can_send_Object) {
                // Server-side error reports are handed to the shared handler in CommonActivity
                // rather than handled on this screen.
                processExceptionMain(message, can_send_Object);
            }

            @Override
            public void response(String jsonString) {
                print(jsonString);
                Log.v("getUrl", "jsonString:" + jsonString);
                Gson gson = new Gson();
                // A fresh list is made before parsing, so a second response cannot leave two
                // wrapper objects in it and get(0) always refers to the newest data.
                MLAE_SQCNotificationComponent_menuList = new ArrayList<>();

                // The whole body is parsed as a single wrapper object, not as an array. A body
                // that does not match the model makes fromJson throw here, before the UI runnable
                // is posted, so the spinner stays visible.
                MLAESQCNotificationPlantUnitSampleMainMenu obj = gson.fromJson(jsonString, MLAESQCNotificationPlantUnitSampleMainMenu.class);
                // The wrapper becomes element 0; the dialog and chart handlers below all index
                // through this element.
                MLAE_SQCNotificationComponent_menuList.add(obj);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is built over the new list and the current mode. The click
                        // listener must be attached after construction, because it is set on this
                        // specific adapter instance.
                        mlaeSQCNotificationDescriptionListAdapter = new MLAESPCNotificationDescriptionListAdapter(context, MLAE_SQCNotificationComponent_menuList, mode);
                        recyclerView.setAdapter(mlaeSQCNotificationDescriptionListAdapter);
                        // setAdapter already triggers a layout; this extra notify forces every row
                        // to rebind against the freshly parsed data.
                        mlaeSQCNotificationDescriptionListAdapter.notifyDataSetChanged();

                        //點選動作
                        mlaeSQCNotificationDescriptionListAdapter.setOnItemClickListener(new MLAESPCNotificationDescriptionListAdapter.OnRecyclerViewItemClickListener() {
                            // The tapped child view's id decides the action: layout1 opens the
                            // flag dialog for the row at position, and tvChart opens the chart.
                            // The chart branch takes its row index from the view's tag rather than
                            // from position.
                            @Override
                            public void onItemClick(View view, int position) {
                                if (view.getId() == R.id.layout1) {
                                    // Six choices; which equals the array index. Indexes 0 to 3
                                    // toggle TYPE_A to TYPE_D respectively, 4 ("全部通知") turns all
                                    // four on, and 5 ("全部取消") turns all four off.
                                    String[] data = new String[]{"A(一點超出3倍)", "B(連續兩點超出2倍)", "C(連續五點中的四點超出1倍)", "D(連續八點的上升與下降)", "全部通知","全部取消"};
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("請選擇動作");
                                    builder.setIcon(R.drawable.appiconandroid);
                                    // Not cancelable, so a back press or an outside tap will not
                                    // close it; only an item or the 取消 button dismisses it.
                                    builder.setCancelable(false);
                                    builder.setItems(data, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Boxed true and false used by the set-all and
                                            // clear-all choices.
                                            Boolean b1 = true;
                                            Boolean b2 = false;
                                            if (which == 0) {
                                                // Flips only TYPE_A and then sends the row's full
                                                // state. For example, with A=false, B=true, C=false,
                                                // D=false, the post carries A "true", B "true", C
                                                // "false", D "false".
                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A = !MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A;
                                                // The server always receives all four flags together
                                                // with PLANT, TYPE, TAGNAME and DESCRIPTION of this
                                                // row, so the post reflects the state after the
                                                // toggle above.
                                                setNotification(MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).PLANT, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TAGNAME,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).DESCRIPTION);
                                            } else if (which == 1) {
                                                // Same pattern as choice 0, but for TYPE_B; the
                                                // other three flags are sent with their current
                                                // values.
                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B = !MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B;
                                                setNotification(MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).PLANT, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TAGNAME,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).DESCRIPTION);
                                            } else if (which == 2) {
                                                // Same pattern for TYPE_C.
                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C = !MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C;
                                                setNotification(MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).PLANT, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TAGNAME,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).DESCRIPTION);
                                            } else if (which == 3) {
                                                // Same pattern for TYPE_D.
                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D = !MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D;
                                                setNotification(MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).PLANT, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TAGNAME,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).DESCRIPTION);
                                            } else if (which == 4) {
                                                // Sets every flag to true whatever it was before.
                                                // For example, A=true, B=false becomes A=B=C=D=true,
                                                // and all four are sent as "true".
                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A = b1;
                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B = b1;
                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C = b1;
                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D = b1;
                                                setNotification(MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).PLANT, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TAGNAME,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).DESCRIPTION);
                                            } else if (which == 5) {
                                                // Clears every flag. A row with any combination of
                                                // flags is posted with all four as "false".
                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A = b2;
                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B = b2;
                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C = b2;
                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D = b2;
                                                setNotification(MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).PLANT, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TAGNAME,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D,
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).DESCRIPTION);
                                            }
                                            // Redraws the rows from the changed in-memory flags at
                                            // once, without waiting for the server.
                                            // setNotification does not restore them if the post
                                            // fails, so the failure toast is the only signal.
                                            mlaeSQCNotificationDescriptionListAdapter.notifyDataSetChanged();
                                            dialog.dismiss();
                                        }
                                    });

                                    // 新增一個按鈕監聽事件
                                    builder.setPositiveButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                // The 取消 button only closes the dialog; no flag is
                                                // changed and nothing is posted.
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    // show() returns at once, so the notify below runs before the
                                    // user picks anything; the flag changes themselves are redrawn
                                    // by the notify inside the item handler.
                                    builder.create().show();
                                    mlaeSQCNotificationDescriptionListAdapter.notifyDataSetChanged();
                                }
                                // The adapter must tag the tvChart view with an Integer row index.
                                // A missing or non-Integer tag makes the cast or the list lookup
                                // fail.
                                if (view.getId() == R.id.tvChart) {
                                    Intent intent = new Intent();
                                    // The target activity class is looked up by a string key in
                                    // FunctionCode2Activity.table rather than referenced directly.
                                    intent.setClass(context, FunctionCode2Activity.table.get("ML_AE_SQC_NOTIFICATION_ComponentChart"));
                                    intent.putExtra("mode", mode);
                                    // plant, type, tagName, description and UNITS are all taken
                                    // from the tapped row, so the chart may belong to a different
                                    // tag than the one this screen was opened for.
                                    intent.putExtra("plant", MLAE_SQCNotificationComponent_menuList.get(0).data.get((Integer) view.getTag()).PLANT);
                                    intent.putExtra("type", MLAE_SQCNotificationComponent_menuList.get(0).data.get((Integer) view.getTag()).TYPE);
                                    intent.putExtra("tagName", MLAE_SQCNotificationComponent_menuList.get(0).data.get((Integer) view.getTag()).TAGNAME);
                                    intent.putExtra("description", MLAE_SQCNotificationComponent_menuList.get(0).data.get((Integer) view.getTag()).DESCRIPTION);
                                    intent.putExtra("UNITS", MLAE_SQCNotificationComponent_menuList.get(0).data.get((Integer) view.getTag()).UNITS);
                                    startActivity(intent);
                                }
                            }

                            // Cell taps are part of the listener interface but trigger nothing on
                            // this screen.
                            @Override
                            public void onCellClick(View view) {
                            }
                        });
                        // The spinner is hidden only after the adapter and listener are in place,
                        // so the list is interactive once it disappears.
                        hideProgressBar(context);
                    }
                });
            }
        });
    }

    /**
     * Returns true without inflating any menu, so the bar shows only the up arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns to the previous one; super still runs for
        // any other item.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    // Call Web Service
    public void setNotification(String plant, String type, String tagName, Boolean a, Boolean b, Boolean c, Boolean d, String description) {
        // Posts one row's identifiers and its four flags. String.valueOf turns each Boolean into
        // "true" or "false", or into "null" if the value is null.
        API.post(API.MLAE.setSPCNotification, new String[]{
                JSONKey.PLANT, plant,
                JSONKey.TYPE, type,
                JSONKey.TAGNAME, tagName,
                JSONKey.DESCRIPTION, description,
                JSONKey.TYPE_A, String.valueOf(a),
                JSONKey.TYPE_B, String.valueOf(b),
                JSONKey.TYPE_C, String.valueOf(c),
                JSONKey.TYPE_D, String.valueOf(d)

        }, new ResponseCallback() {
            // Server error reports go to the shared CommonActivity handler, as with the list
            // query.
            @Override
            public void processException(String msg, Object can_send_Object) {
                processExceptionMain(msg, can_send_Object);
            }

            @Override
            public void response(String getString) {
                // A successful reply is only logged; the list is not re-fetched, so the screen
                // keeps the flags changed locally before the call.
                Log.v("getString :", getString);
            }

            @Override
            public void failure() {
                // A connection failure shows a toast but leaves the toggled flags as they are in
                // memory and on screen; no spinner was shown for this call, so none is hidden.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //後台新增全部通知(JSON多型別(不同JSON) String + boolean)
    public void setNotificationAll(Boolean enable) {
        // Sends the activity-level extras plus TYPE_ALL, which holds "true" or "false" from
        // enable. Unlike setNotification, no single row's flags are sent; the change covers
        // everything these keys select, and the list is re-read afterwards to show the result.
        API.post(API.MLAE.setSPCPlantUnitNotificationAll, new String[]{
                JSONKey.PLANT, plant,
                JSONKey.TYPE, type,
                JSONKey.tagName, tagName,
                JSONKey.APPLY_NO, APPLY_NO,
                JSONKey.SETPURPOSE, SETPURPOSE,
                JSONKey.REALPURPOSE, REALPURPOSE,
                JSONKey.BATCH_NAME, BATCH_NAME,
                JSONKey.GRADENAME, GRADENAME,
                JSONKey.TYPE_ALL, String.valueOf(enable)
        }, new ResponseCallback() {
            // Left empty: an error report for the plant-wide post has no effect on the screen, and
            // no re-query follows.
            @Override
            public void processException(String msg, Object can_send_Object) {
            }

            @Override
            public void response(String getString) {
                // Only after the plant-wide post succeeds is the list re-queried, with the same
                // three keys as onCreate, so the rows show the state the server now holds.
                Log.v("getString :", getString);
                //重新取得列表
                String url = API.MLAE.SPCNotificationDescriptionList;
                API.post(url, new String[]{
                        JSONKey.plant, plant,
                        JSONKey.type, type,
                        JSONKey.tagName, tagName
                }, new ResponseCallback() {
                    @Override
                    public void failure() {
                        // A failed re-query is only printed; the old adapter and its data stay on
                        // screen.
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String message, Object can_send_Object) {
                        // Error reports from the re-query go to the shared handler.
                        processExceptionMain(message, can_send_Object);
                    }

                    @Override
                    public void response(String jsonString) {
                        print(jsonString);
                        Gson gson = new Gson();
                        // Replaced as in onCreate, so element 0 is again the newest wrapper and
                        // the old adapter keeps the previous list.
                        MLAE_SQCNotificationComponent_menuList = new ArrayList<>();
                        // Parses the re-query body the same way as the first load; a non-matching
                        // body throws here before any UI change.
                        MLAESQCNotificationPlantUnitSampleMainMenu obj = gson.fromJson(jsonString, MLAESQCNotificationPlantUnitSampleMainMenu.class);
                        MLAE_SQCNotificationComponent_menuList.add(obj);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A new adapter replaces the old one on the RecyclerView, and the
                                // same dialog and chart handling is attached to it below.
                                mlaeSQCNotificationDescriptionListAdapter = new MLAESPCNotificationDescriptionListAdapter(context, MLAE_SQCNotificationComponent_menuList, mode);
                                recyclerView.setAdapter(mlaeSQCNotificationDescriptionListAdapter);
                                mlaeSQCNotificationDescriptionListAdapter.notifyDataSetChanged();

                                mlaeSQCNotificationDescriptionListAdapter.setOnItemClickListener(new MLAESPCNotificationDescriptionListAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // The flag dialog behaves exactly like the one built in
                                        // onCreate: same six choices, same non-cancelable setting,
                                        // same per-row post.
                                        if (view.getId() == R.id.layout1) {
                                            String[] data = new String[]{"A(一點超出3倍)", "B(連續兩點超出2倍)", "C(連續五點中的四點超出1倍)", "D(連續八點的上升與下降)", "全部通知","全部取消"};
                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setTitle("請選擇動作");
                                            builder.setIcon(R.drawable.appiconandroid);
                                            builder.setCancelable(false);
                                            builder.setItems(data, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Boolean b1 = true;
                                                    Boolean b2 = false;
                                                    // Choices 0 to 3 each toggle one flag and then post
                                                    // all four for this row.
                                                    if (which == 0) {
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A = !MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A;
                                                        setNotification(MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).PLANT, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TAGNAME,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).DESCRIPTION);
                                                    } else if (which == 1) {
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B = !MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B;
                                                        setNotification(MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).PLANT, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TAGNAME,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).DESCRIPTION);
                                                    } else if (which == 2) {
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C = !MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C;
                                                        setNotification(MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).PLANT, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TAGNAME,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).DESCRIPTION);
                                                    } else if (which == 3) {
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D = !MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D;
                                                        setNotification(MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).PLANT, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TAGNAME,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).DESCRIPTION);
                                                    } else if (which == 4) {
                                                        // Choice 4 forces every flag on before posting.
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A = b1;
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B = b1;
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C = b1;
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D = b1;
                                                        setNotification(MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).PLANT, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TAGNAME,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).DESCRIPTION);
                                                    } else if (which == 5) {
                                                        // Choice 5 forces every flag off before posting.
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A = b2;
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B = b2;
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C = b2;
                                                        MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D = b2;
                                                        setNotification(MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).PLANT, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TAGNAME,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C, MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D,
                                                                MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).DESCRIPTION);
                                                    }
                                                    // Redraws the rows from the local flags without
                                                    // waiting for the post's reply.
                                                    mlaeSQCNotificationDescriptionListAdapter.notifyDataSetChanged();
                                                    dialog.dismiss();
                                                }
                                            });

                                            // 新增一個按鈕監聽事件
                                            builder.setPositiveButton("取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Closes the dialog with no change.
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            // The notify after show runs before any choice is
                                            // made, as in onCreate.
                                            builder.create().show();
                                            mlaeSQCNotificationDescriptionListAdapter.notifyDataSetChanged();
                                        }
                                        // Unlike the onCreate listener, this branch takes plant,
                                        // type and tagName from the activity's extras, reads only
                                        // DESCRIPTION from the tagged row, and sends no UNITS
                                        // extra.
                                        if (view.getId() == R.id.tvChart) {
                                            Intent intent = new Intent();
                                            intent.setClass(context, FunctionCode2Activity.table.get("ML_AE_SQC_NOTIFICATION_ComponentChart"));
                                            intent.putExtra("mode", mode);
                                            intent.putExtra("plant", plant);
                                            intent.putExtra("type", type);
                                            intent.putExtra("tagName", tagName);
                                            intent.putExtra("description", MLAE_SQCNotificationComponent_menuList.get(0).data.get((Integer) view.getTag()).DESCRIPTION);
                                            startActivity(intent);
                                        }
                                    }

                                    // Cell taps do nothing here either.
                                    @Override
                                    public void onCellClick(View view) {

                                    }
                                });
                            }
                        });
                    }
                });
            }

            // Left empty: if the plant-wide post cannot connect, no toast is shown and the list is
            // not re-queried.
            @Override
            public void failure() {
            }
        });
    }
}
