/*
 * Shows a list of coal ships fetched from a server endpoint that the launching intent's "mode"
 * extra chooses, either the LYUT or the JWUT list. onCreate sets up the toolbar, list and progress
 * bar, then posts the request; the callback parses the JSON into one LYUTCoalShipListMainMenu and
 * stores it as element 0 of a shared list. UI work is then posted to the main thread: a non-empty
 * result fills the RecyclerView through LYUTCoalShipListAdapter, while an empty one shows the text
 * layout instead. Tapping a row opens a ship-location screen or an other-data screen, both looked
 * up in FunctionCode2Activity.table, depending on mode and on whether the row has a ship name and
 * IMO number.
 */
package tw.com.solroro.factorycloud.LYUT;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.Adapter.LYUTCoalShipListAdapter;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTCoalShipListMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

/**
 * Both request branches in onCreate hold the same response handling and click logic, so a change
 * to one usually has to be repeated in the other.
 */
public class CoalShip extends CommonActivity {
    /**
     * Set to this activity in onCreate, before any callback runs, and used by the anonymous
     * listeners to build dialogs and start activities.
     */
    Context context;
    Intent intent;
    Toolbar coalShipListToolbar;
    RecyclerView recyclerView;
    TextView toolbar_title, tv1;
    LinearLayout layoutText, layoutRecyclerView;
    /**
     * Receives exactly one parsed response per successful request, so element 0 is the only entry
     * read; the adapter is handed this whole list.
     */
    public ArrayList<LYUTCoalShipListMainMenu> lyutCoalShipListMainMenuArrayList = new ArrayList<>();
    /**
     * Created only when the response has at least one row; it stays null when the list is empty or
     * the request fails.
     */
    LYUTCoalShipListAdapter lyutCoalShipListAdapter;

    /**
     * Copied from the launching intent; it picks the endpoint in onCreate and the click behaviour
     * per row, and is also stored into the parsed response object.
     */
    public String mode = "";
    public String titleName = "";

    /**
     * Closes the screen when the toolbar's up arrow is pressed; that arrow exists because onCreate
     * enables home-as-up, and the call still passes every item on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyut_activity_coal_ship);

        // Kept as a field so that the nested Runnable and listener classes can reach the activity
        // without writing CoalShip.this each time.
        context = this;
        // The progress bar is created first and shown at once; both the response and the failure
        // handlers hide it again on the main thread.
        CreateProgressBar(this);
        ShowProgressBar(context);

        intent = getIntent();
        // The "mode" and "titleName" extras are read here and used unchecked, so a launcher is
        // expected to supply both.
        mode = intent.getStringExtra("mode");
        titleName = intent.getStringExtra("titleName");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(titleName);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        coalShipListToolbar = (Toolbar) findViewById(R.id.coalShipListToolbar);
        // Sets a light grey background on the toolbar from a hex colour string.
        coalShipListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        // getSupportActionBar reflects the toolbar installed here, so the two calls below must
        // come after this one to enable the up arrow.
        setSupportActionBar(coalShipListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Only the values "LYUT" and "JWUT" lead to a request; any other mode leaves the list
        // unloaded.
        if (mode.equals("LYUT")) {
            // Empty parameter array: the list endpoint is posted with no arguments, and the answer
            // comes back through the three ResponseCallback methods below.
            API.post(API.LYUT.lyutcoalShipList, new String[]{}, new ResponseCallback() {
                @Override
                public void response(final String strResponse) {
                    print(strResponse);
                    // Gson maps the whole response body onto one LYUTCoalShipListMainMenu; its
                    // data list holds the rows read below.
                    LYUTCoalShipListMainMenu lyutCoalShipListMainMenu = new Gson().fromJson(strResponse, LYUTCoalShipListMainMenu.class);
                    // Adding rather than replacing means the code below relies on this being the
                    // first and only entry, which holds because the request is sent once per
                    // onCreate.
                    lyutCoalShipListMainMenuArrayList.add(lyutCoalShipListMainMenu);

                    // View changes are posted with runOnUiThread so they run on the main thread
                    // whatever thread delivers this callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-zero row count chooses the list view; zero rows take the else
                            // branch, which shows the text layout and hides the list.
                            if (lyutCoalShipListMainMenuArrayList.get(0).data.size() != 0) {
                                layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.GONE);
                                layoutRecyclerView.setVisibility(View.VISIBLE);

                                // Looked up again because this code runs later on the main thread;
                                // it finds the same view that onCreate configured.
                                recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                                // Stores the mode on the response object so the click handler can
                                // later pass it on as the "mode" extra.
                                lyutCoalShipListMainMenuArrayList.get(0).mode = mode;
                                // The adapter gets the full list and the mode, and binds rows from
                                // the data list of element 0.
                                lyutCoalShipListAdapter = new LYUTCoalShipListAdapter(CoalShip.this.context, lyutCoalShipListMainMenuArrayList, mode);
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                                // Attaching the adapter and then notifying makes the RecyclerView
                                // lay out the freshly parsed rows.
                                recyclerView.setAdapter(lyutCoalShipListAdapter);
                                lyutCoalShipListAdapter.notifyDataSetChanged();

                                // Row taps come back here with the tapped view and its adapter
                                // position; onCellClick is left empty, so only onItemClick reacts.
                                lyutCoalShipListAdapter.setOnItemClickListener(new LYUTCoalShipListAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(final View view, int position) {
                                        // Only taps reported for the row container with id
                                        // layoutItem are handled; taps on other views do nothing.
                                        if (view.getId() == R.id.layoutItem) {
                                            // mode is read again at tap time, so the path taken
                                            // follows the field's current value, which in this
                                            // branch was "LYUT" when the request was sent.
                                            if (mode.equals("LYUT")) {
                                                // In LYUT mode a row with an empty ship name is
                                                // ignored; with a name it opens the ship-location
                                                // screen straight away, without a menu.
                                                if (!lyutCoalShipListMainMenuArrayList.get(0).data.get(position).shipname.equals("")) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_coalShipLocation"));
                                                    // The extras use the row index stored in the view's
                                                    // tag, while the checks above use position; both
                                                    // must name the same row, and the tag must hold an
                                                    // Integer or the cast throws.
                                                    intent.putExtra("imo", lyutCoalShipListMainMenuArrayList.get(0).data.get((Integer) view.getTag()).IMO);
                                                    intent.putExtra("shipname", lyutCoalShipListMainMenuArrayList.get(0).data.get((Integer) view.getTag()).shipname);
                                                    intent.putExtra("mode", lyutCoalShipListMainMenuArrayList.get(0).mode);
                                                    context.startActivity(intent);
                                                }
                                            } else if (mode.equals("JWUT")) {
                                                // In JWUT mode a row with a ship name opens a
                                                // two-item menu; a row without one skips the menu
                                                // and goes to the other-data screen below.
                                                if (!lyutCoalShipListMainMenuArrayList.get(0).data.get(position).shipname.equals("")) {
                                                    // Menu items are ship position (index 0) and other
                                                    // data (index 1); the which value in the item
                                                    // listener matches these indices.
                                                    String[] choice = {"船隻位置", "其他資料"};
                                                    final AlertDialog.Builder ab = new AlertDialog.Builder(context);

                                                    ab.setTitle("請選擇動作");
                                                    ab.setIcon(R.drawable.appiconandroid);
                                                    // Not cancelable, so the menu closes only through a
                                                    // choice or the cancel button, never by pressing
                                                    // back or tapping outside.
                                                    ab.setCancelable(false);
                                                    ab.setItems(choice, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Choice 0 needs an IMO number: with an empty IMO a
                                                            // message dialog asks the user to check that the IMO
                                                            // number in the ship schedule is filled in, and no
                                                            // screen opens.
                                                            if (which == 0) {
                                                                if (lyutCoalShipListMainMenuArrayList.get(0).data.get(position).IMO.equals("")) {
                                                                    new AlertDialog.Builder(context)
                                                                            .setTitle("訊息提示")
                                                                            .setIcon(R.drawable.appiconandroid)
                                                                            .setMessage("沒有船隻的IMO編號，請確認船期表內的IMO編號是否空白")
                                                                            .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                    dialog.dismiss();
                                                                                }
                                                                            })
                                                                            .show();
                                                                } else {
                                                                    // Same ship-location launch as the LYUT path,
                                                                    // carrying imo, shipname and the stored mode.
                                                                    Intent intent = new Intent();
                                                                    intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_coalShipLocation"));
                                                                    intent.putExtra("imo", lyutCoalShipListMainMenuArrayList.get(0).data.get((Integer) view.getTag()).IMO);
                                                                    intent.putExtra("shipname", lyutCoalShipListMainMenuArrayList.get(0).data.get((Integer) view.getTag()).shipname);
                                                                    intent.putExtra("mode", lyutCoalShipListMainMenuArrayList.get(0).mode);
                                                                    context.startActivity(intent);
                                                                }
                                                            } else if (which == 1) {
                                                                // Choice 1 opens the other-data screen, passing the
                                                                // row id converted to a String, so the receiver
                                                                // reads the "id" extra as text.
                                                                Intent intent = new Intent();
                                                                intent.setClass(context, FunctionCode2Activity.table.get("ML_JWUT_coalStockOtherData"));
                                                                intent.putExtra("id", String.valueOf(lyutCoalShipListMainMenuArrayList.get(0).data.get(position).id));
                                                                context.startActivity(intent);
                                                            }

                                                            // Closes the menu after either choice has been
                                                            // handled.
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    // Cancel button: it only closes the menu and leaves
                                                    // the row list as it was.
                                                    ab.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    ab.create().show();
                                                }

                                                //空船期，只有其他資料
                                                else {
                                                    // For a row without a ship name the other-data
                                                    // screen is the only destination, opened directly
                                                    // with the row id as a String.
                                                    Intent intent = new Intent();
                                                    intent.setClass(context, FunctionCode2Activity.table.get("ML_JWUT_coalStockOtherData"));
                                                    intent.putExtra("id", String.valueOf(lyutCoalShipListMainMenuArrayList.get(0).data.get(position).id));
                                                    context.startActivity(intent);
                                                }
                                            }
                                        }
                                    }


                                    @Override
                                    public void onCellClick(View view) {

                                    }
                                });
                            } else {
                                // Empty result: the text layout is shown and the list hidden, and
                                // the mode is still stored on element 0 so the object matches the
                                // non-empty case.
                                layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.VISIBLE);
                                layoutRecyclerView.setVisibility(View.GONE);
                                lyutCoalShipListMainMenuArrayList.get(0).mode = mode;
                            }
                            // Runs after either branch, so the progress bar is hidden whether or
                            // not rows were found.
                            hideProgressBar(context);
                        }
                    });
                }

                // Network failure: a short toast reports that the connection failed, and the
                // progress bar is hidden on the main thread.
                @Override
                public void failure() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            hideProgressBar(context);
                        }
                    });
                }

                // Exceptions raised while handling the call are passed to processExceptionMain in
                // CommonActivity together with their tag and object.
                @Override
                public void processException(String TAG, Object object) {
                    processExceptionMain(TAG, object);
                }
            });
        } else if (mode.equals("JWUT")) {
            // JWUT branch: the same flow as the LYUT branch above, posted to the JWUT list
            // endpoint instead.
            API.post(API.LYUT.jwutcoalShipList, new String[]{}, new ResponseCallback() {
                @Override
                public void response(final String strResponse) {
                    print(strResponse);
                    LYUTCoalShipListMainMenu lyutCoalShipListMainMenu = new Gson().fromJson(strResponse, LYUTCoalShipListMainMenu.class);
                    // As in the LYUT branch, the single parsed response becomes element 0 and is
                    // the only entry the UI code reads.
                    lyutCoalShipListMainMenuArrayList.add(lyutCoalShipListMainMenu);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Zero rows show the text layout; otherwise the list is filled and the
                            // adapter is built with the JWUT mode.
                            if (lyutCoalShipListMainMenuArrayList.get(0).data.size() != 0) {
                                layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.GONE);
                                layoutRecyclerView.setVisibility(View.VISIBLE);

                                recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                                // Stored so the "mode" extra sent to the ship-location screen
                                // carries the mode this list was loaded with.
                                lyutCoalShipListMainMenuArrayList.get(0).mode = mode;
                                lyutCoalShipListAdapter = new LYUTCoalShipListAdapter(CoalShip.this.context, lyutCoalShipListMainMenuArrayList, mode);
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                                recyclerView.setAdapter(lyutCoalShipListAdapter);
                                lyutCoalShipListAdapter.notifyDataSetChanged();

                                // The click logic repeats the LYUT branch; when mode is still
                                // "JWUT", taps follow the menu path below.
                                lyutCoalShipListAdapter.setOnItemClickListener(new LYUTCoalShipListAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(final View view, int position) {
                                        if (view.getId() == R.id.layoutItem) {
                                            if (mode.equals("LYUT")) {
                                                // LYUT path at tap time: reached only if mode has
                                                // changed to "LYUT" after the request; it opens the
                                                // location screen for named rows.
                                                if (!lyutCoalShipListMainMenuArrayList.get(0).data.get(position).shipname.equals("")) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_coalShipLocation"));
                                                    intent.putExtra("imo", lyutCoalShipListMainMenuArrayList.get(0).data.get((Integer) view.getTag()).IMO);
                                                    intent.putExtra("shipname", lyutCoalShipListMainMenuArrayList.get(0).data.get((Integer) view.getTag()).shipname);
                                                    intent.putExtra("mode", lyutCoalShipListMainMenuArrayList.get(0).mode);
                                                    context.startActivity(intent);
                                                }
                                            } else if (mode.equals("JWUT")) {
                                                // A named row gets the ship-position or other-data
                                                // menu; an unnamed row goes straight to the
                                                // other-data screen.
                                                if (!lyutCoalShipListMainMenuArrayList.get(0).data.get(position).shipname.equals("")) {
                                                    String[] choice = {"船隻位置", "其他資料"};
                                                    final AlertDialog.Builder ab = new AlertDialog.Builder(context);

                                                    ab.setTitle("請選擇動作");
                                                    ab.setIcon(R.drawable.appiconandroid);
                                                    ab.setCancelable(false);
                                                    // The which index follows the order of the choice
                                                    // array: 0 opens the ship location, 1 opens the
                                                    // other data.
                                                    ab.setItems(choice, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            if (which == 0) {
                                                                // An empty IMO number stops the location launch and
                                                                // shows an explanatory message that has a single
                                                                // confirm button.
                                                                if (lyutCoalShipListMainMenuArrayList.get(0).data.get(position).IMO.equals("")) {
                                                                    new AlertDialog.Builder(context)
                                                                            .setTitle("訊息提示")
                                                                            .setIcon(R.drawable.appiconandroid)
                                                                            .setMessage("沒有船隻的IMO編號，請確認船期表內的IMO編號是否空白")
                                                                            .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                    dialog.dismiss();
                                                                                }
                                                                            })
                                                                            .show();
                                                                } else {
                                                                    Intent intent = new Intent();
                                                                    intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_coalShipLocation"));
                                                                    intent.putExtra("imo", lyutCoalShipListMainMenuArrayList.get(0).data.get((Integer) view.getTag()).IMO);
                                                                    intent.putExtra("shipname", lyutCoalShipListMainMenuArrayList.get(0).data.get((Integer) view.getTag()).shipname);
                                                                    intent.putExtra("mode", lyutCoalShipListMainMenuArrayList.get(0).mode);
                                                                    context.startActivity(intent);
                                                                }
                                                            } else if (which == 1) {
                                                                Intent intent = new Intent();
                                                                // The other-data screen is keyed only by the row id;
                                                                // the ship name and IMO number are not passed.
                                                                intent.setClass(context, FunctionCode2Activity.table.get("ML_JWUT_coalStockOtherData"));
                                                                intent.putExtra("id", String.valueOf(lyutCoalShipListMainMenuArrayList.get(0).data.get(position).id));
                                                                context.startActivity(intent);
                                                            }

                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    ab.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    ab.create().show();
                                                }

                                                //空船期，只有其他資料
                                                else {
                                                    // Rows without a ship name have no location to show,
                                                    // so only the other-data screen is reachable from
                                                    // them.
                                                    Intent intent = new Intent();
                                                    intent.setClass(context, FunctionCode2Activity.table.get("ML_JWUT_coalStockOtherData"));
                                                    intent.putExtra("id", String.valueOf(lyutCoalShipListMainMenuArrayList.get(0).data.get(position).id));
                                                    context.startActivity(intent);
                                                }
                                            }
                                        }
                                    }


                                    @Override
                                    public void onCellClick(View view) {

                                    }
                                });
                            } else {
                                // Empty result for JWUT: the placeholder text is shown in place of
                                // the list.
                                layoutText = (LinearLayout) findViewById(R.id.layoutText);
                                layoutRecyclerView = (LinearLayout) findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.VISIBLE);
                                layoutRecyclerView.setVisibility(View.GONE);
                                lyutCoalShipListMainMenuArrayList.get(0).mode = mode;
                            }
                            // Hides the progress bar shown in onCreate once the result has been
                            // rendered.
                            hideProgressBar(context);
                        }
                    });
                }

                @Override
                public void failure() {
                    // The toast and progress-bar change run on the main thread; the log line below
                    // runs on the callback's own thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            hideProgressBar(context);
                        }
                    });
                    // Writes a failure note through the print helper, in addition to the
                    // user-facing toast.
                    print("API Call fail");
                }

                @Override
                public void processException(String TAG, Object object) {
                    // Exception handling is shared with the LYUT branch through the same
                    // CommonActivity method.
                    processExceptionMain(TAG, object);
                }
            });
        }
    }
}
