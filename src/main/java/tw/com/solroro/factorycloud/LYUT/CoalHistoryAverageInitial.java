/*
 * Shows a selectable list fetched from the server and passes the chosen entry back to
 * CoalHistoryAverageCalculation. onCreate reads the "mode" extra, posts to the LYUT or JWUT
 * endpoint, parses the JSON reply with Gson into one LYUTCoalHistoryAverageInitialMainMenu and
 * appends it to the activity's list. On the UI thread, a first reply with a non-empty data list is
 * bound to the RecyclerView through the inner adapter; an empty one hides the list and shows a
 * no-content message. Tapping a row copies its text into CoalHistoryAverageCalculation's static
 * selectSupplier and tvSupplier and closes this screen.
 */
package tw.com.solroro.factorycloud.LYUT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import tw.com.solroro.factorycloud.LYUT.Model.LYUTCoalHistoryAverageInitialMainMenu;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class CoalHistoryAverageInitial extends CommonActivity {
    /**
     * Set to this activity in onCreate; the callbacks and the adapter use it for the Toast, the
     * progress bar helpers, the layout manager and the divider.
     */
    public static Context context;
    Intent intent;
    /**
     * Rebuilt on every response, in both the empty and the non-empty case, and always wraps the
     * list field below.
     */
    public static LYUTCoalHistoryAverageInitialAdapter lyutCoalHistoryAverageInitialAdapter;
    /**
     * Holds the parsed replies; each response appends one, but the empty check and the adapter
     * only read index 0.
     */
    public ArrayList<LYUTCoalHistoryAverageInitialMainMenu> lyutCoalHistoryAverageInitialMainMenuArrayList=new ArrayList<>();
    LinearLayout layoutText,layoutRecyclerView;
    TextView tv1;
    /**
     * Copied from the "mode" intent extra; only "LYUT" and "JWUT" start a request, and with any
     * other value no request is made.
     */
    public String mode = "";
    TextView toolbar_title,tvSupplier,tvBegin,tvend;
    Toolbar CoalHistoryAverageInitialToolbar;
    RecyclerView recyclerView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow in the toolbar, enabled at the end of onCreate.
        if (id == android.R.id.home) {
            // Replaces the shared GlobalData.GD with a new instance before closing, so the static
            // field no longer refers to the object used up to now.
            GlobalData.GD = new GlobalData();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lyut_coal_history_average_initial);
        context = this;

        // The progress bar is created and shown before the request; the callbacks hide it on
        // failure and after a response.
        CreateProgressBar(this);
        ShowProgressBar(context);
        intent = getIntent();
        mode = intent.getStringExtra("mode");

        CoalHistoryAverageInitialToolbar = findViewById(R.id.CoalHistoryAverageInitialToolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        tvSupplier=(TextView)findViewById(R.id.tvSupplier);
        toolbar_title.setText(R.string.lyut_coal_history_average_initial_supplier);
        recyclerView= (RecyclerView)findViewById(R.id.recyclerView);



        // Both branches send an empty parameter array and handle the reply the same way; they
        // differ in endpoint and in where hideProgressBar is called.
        if (mode.equals("LYUT")) {
            API.post(API.LYUT.lyutCoalHistoryAverageInitial, new String[]{}, new ResponseCallback() {
                @Override
                public void failure() {
                    // The Toast is posted to the UI thread; on failure the list and the layouts
                    // stay as they are.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        }
                    });
                    hideProgressBar(context);
                    print("API Call fail");
                }

                @Override
                public void processException(String s, Object o) {
                    // Handling is delegated to processExceptionMain from CommonActivity.
                    processExceptionMain(s, o);
                }

                @Override
                public void response(String res) {
                    print(res);
                    // Gson maps the whole body onto one LYUTCoalHistoryAverageInitialMainMenu,
                    // whose data list supplies the rows and drives the size check below.
                    LYUTCoalHistoryAverageInitialMainMenu lyutCoalHistoryAverageInitialMainMenu=new Gson().fromJson(res, LYUTCoalHistoryAverageInitialMainMenu.class);
                    lyutCoalHistoryAverageInitialMainMenuArrayList.add(lyutCoalHistoryAverageInitialMainMenu);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: if data holds three entries, the list is shown with three
                            // rows; an empty data list falls to the else branch and shows the
                            // no-content text.
                            if (lyutCoalHistoryAverageInitialMainMenuArrayList.get(0).data.size()!=0){
                                layoutText=(LinearLayout)findViewById(R.id.layoutText);
                                layoutRecyclerView=(LinearLayout)findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.GONE);
                                layoutRecyclerView.setVisibility(View.VISIBLE);
                                // The adapter keeps a reference to the activity's list, not a
                                // copy, so it reads the same first reply that was checked above.
                                lyutCoalHistoryAverageInitialAdapter = new LYUTCoalHistoryAverageInitialAdapter(context, lyutCoalHistoryAverageInitialMainMenuArrayList);
                                recyclerView.setAdapter(lyutCoalHistoryAverageInitialAdapter);
                                // Replaces the LinearLayoutManager set at the end of onCreate; the
                                // divider is only added here, so the empty case gets none.
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                                recyclerView.setAdapter(lyutCoalHistoryAverageInitialAdapter);
                                lyutCoalHistoryAverageInitialAdapter.notifyDataSetChanged();

                            }else {
                                layoutText=(LinearLayout)findViewById(R.id.layoutText);
                                layoutRecyclerView=(LinearLayout)findViewById(R.id.layoutRecyclerView);
                                // An adapter is attached even with no data; getItemCount then
                                // returns 0, so the hidden RecyclerView has no rows.
                                lyutCoalHistoryAverageInitialAdapter = new LYUTCoalHistoryAverageInitialAdapter(context, lyutCoalHistoryAverageInitialMainMenuArrayList);
                                recyclerView.setAdapter(lyutCoalHistoryAverageInitialAdapter);
                                lyutCoalHistoryAverageInitialAdapter.notifyDataSetChanged();
                                layoutText.setVisibility(View.VISIBLE);
                                layoutRecyclerView.setVisibility(View.GONE);
                                tv1=(TextView)findViewById(R.id.tv1);
                                tv1.setText(R.string.lims_nocontent);

                            }

                        }
                    });
                    hideProgressBar(context);
                }
            });

        }else if (mode.equals("JWUT")){
            // Same flow as the LYUT branch, sent to the JWUT endpoint.
            API.post(API.LYUT.jwutCoalHistoryAverageInitial, new String[]{}, new ResponseCallback() {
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
                public void processException(String s, Object o) {
                    processExceptionMain(s, o);
                }

                @Override
                public void response(String res) {
                    print(res);
                    LYUTCoalHistoryAverageInitialMainMenu lyutCoalHistoryAverageInitialMainMenu=new Gson().fromJson(res, LYUTCoalHistoryAverageInitialMainMenu.class);
                    lyutCoalHistoryAverageInitialMainMenuArrayList.add(lyutCoalHistoryAverageInitialMainMenu);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (lyutCoalHistoryAverageInitialMainMenuArrayList.get(0).data.size()!=0){
                                layoutText=(LinearLayout)findViewById(R.id.layoutText);
                                layoutRecyclerView=(LinearLayout)findViewById(R.id.layoutRecyclerView);
                                layoutText.setVisibility(View.GONE);
                                layoutRecyclerView.setVisibility(View.VISIBLE);
                                lyutCoalHistoryAverageInitialAdapter = new LYUTCoalHistoryAverageInitialAdapter(context, lyutCoalHistoryAverageInitialMainMenuArrayList);
                                recyclerView.setAdapter(lyutCoalHistoryAverageInitialAdapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                                recyclerView.setAdapter(lyutCoalHistoryAverageInitialAdapter);
                                lyutCoalHistoryAverageInitialAdapter.notifyDataSetChanged();

                            }else {
                                layoutText=(LinearLayout)findViewById(R.id.layoutText);
                                layoutRecyclerView=(LinearLayout)findViewById(R.id.layoutRecyclerView);
                                lyutCoalHistoryAverageInitialAdapter = new LYUTCoalHistoryAverageInitialAdapter(context, lyutCoalHistoryAverageInitialMainMenuArrayList);
                                recyclerView.setAdapter(lyutCoalHistoryAverageInitialAdapter);
                                lyutCoalHistoryAverageInitialAdapter.notifyDataSetChanged();
                                layoutText.setVisibility(View.VISIBLE);
                                layoutRecyclerView.setVisibility(View.GONE);
                                tv1=(TextView)findViewById(R.id.tv1);
                                tv1.setText(R.string.lims_nocontent);

                            }
                            // In this branch the progress bar is hidden inside the UI-thread
                            // runnable, after the layouts have been switched.
                            hideProgressBar(context);
                        }
                    });
                }
            });
        }


        // Runs right after the post is issued and gives the RecyclerView its layout manager in
        // onCreate itself; the non-empty response case sets a new one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Gives the toolbar an opaque white background, then makes it the action bar so the home
        // arrow reaches onOptionsItemSelected.
        CoalHistoryAverageInitialToolbar.setBackgroundColor(Color.parseColor("#ffffffff"));
        setSupportActionBar(CoalHistoryAverageInitialToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }


    /**
     * Binds the data list of the first reply to single-text rows; it is an inner, non-static
     * class, so its holders can call the activity's finish().
     */
    public class LYUTCoalHistoryAverageInitialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        Context context;
        ArrayList<LYUTCoalHistoryAverageInitialMainMenu> lyutCoalHistoryAverageInitialMainMenuArrayList;

        public LYUTCoalHistoryAverageInitialAdapter( Context context, ArrayList <LYUTCoalHistoryAverageInitialMainMenu> lyutCoalHistoryAverageInitialMainMenuArrayList) {
            this.context = context;
            this.lyutCoalHistoryAverageInitialMainMenuArrayList=lyutCoalHistoryAverageInitialMainMenuArrayList;


        }


        @Override

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Each row inflates limsmenuitemtype1; the adapter's own onClick is registered on the
            // row view but is empty, and selection is handled by the holder's listener on layout1.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.limsmenuitemtype1, parent, false);
            ViewHolder holder = new ViewHolder(view);
            view.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // The position is stored as a tag on the row, on layout1 and on tv1;
            // ViewHolder.onClick reads it back from layout1 to know which entry was tapped.
            holder.itemView.setTag(position);
            if (holder instanceof ViewHolder) {
                ViewHolder item = (ViewHolder) holder;

                item.layout1.setTag(position);
                item.tv1.setTag(position);
                // Row n shows element n of data from the first reply.
                item.tv1.setText(lyutCoalHistoryAverageInitialMainMenuArrayList.get(0).data.get(position));


            }


        }

        @Override
        public int getItemCount() {
            // Before any reply the list is empty and the count is 0; otherwise the count is the
            // size of the first reply's data, not the total across replies.
            if (lyutCoalHistoryAverageInitialMainMenuArrayList.size()==0){
                return 0;
            }else {
                return lyutCoalHistoryAverageInitialMainMenuArrayList.get(0).data.size();
            }

        }

        @Override
        public void onClick(View v) {
        }


        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tv1;
            LinearLayout layout1;


            public ViewHolder(View itemView) {
                super(itemView);

                tv1 = (TextView) itemView.findViewById(R.id.tv1);
                layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);

                // Only layout1 gets this holder as its listener, which is why onClick compares v
                // with layout1.
                layout1.setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {
                if (v == layout1) {
                    // Example: tapping row 2 reads tag 2 from layout1 and copies data.get(2), as a
                    // string, into CoalHistoryAverageCalculation.selectSupplier.
                    CoalHistoryAverageCalculation.selectSupplier=lyutCoalHistoryAverageInitialMainMenuArrayList.get(0).data.get((Integer)v.getTag()).toString();
                    // finish() only asks for the activity to close, so the next line still runs
                    // and writes the same text into CoalHistoryAverageCalculation's static
                    // tvSupplier.
                    finish();
                    CoalHistoryAverageCalculation.tvSupplier.setText(lyutCoalHistoryAverageInitialMainMenuArrayList.get(0).data.get((Integer)v.getTag()).toString());

                }

            }
        }
    }

}
