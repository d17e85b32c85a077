/*
 * Shows a client list screen. onCreate reads the launching intent's mode extra, sets up a toolbar
 * with an up button, and gives the list a linear layout with vertical dividers. getData then
 * attaches an FPHIClientListAdapter over ListArray. Clicks on a row's layout1 view open
 * FPHIClientDetailData when mode is "ClientData" and FPHIClientAccountEdit otherwise, and in both
 * cases only for the item at index 0.
 */
package tw.com.solroro.factorycloud.FPHI.Client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.FPHI.AccountEdit.FPHIClientAccountEdit;
import tw.com.solroro.factorycloud.FPHI.Adapter.FPHIClientListAdapter;
import tw.com.solroro.factorycloud.R;

public class FPHIClientList extends CommonActivity {

    String mDay, mMonth, mYear;
    Calendar c;
    Context context;
    Intent intent;

    public TextView toolbar_title;

    FPHIClientListAdapter fphiClientListAdapter;
    public RecyclerView recyclerView;
    public ArrayList<String> ListArray = new ArrayList<String>();

    public Toolbar FPHIClientListToolbar;

    /**
     * Set from the intent in onCreate and read in the click listener. The launching intent must
     * carry a mode extra, or the first click on a layout1 view throws NullPointerException.
     */
    String mode;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity and returns to the previous screen; super still runs
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no menu items; returning true still lets the menu be shown.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fphi_client_list);

        context = this;

        intent = getIntent();
        mode = intent.getStringExtra("mode");

        recyclerView = findViewById(R.id.recyclerView);

        FPHIClientListToolbar = findViewById(R.id.FPHIClientListToolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        // The toolbar must be installed as the action bar before the getSupportActionBar calls
        // below can configure it.
        setSupportActionBar(FPHIClientListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar_title.setText("客戶資料總覽");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.VERTICAL));

        getData();
    }

    public void getData(){

        fphiClientListAdapter = new FPHIClientListAdapter(context, ListArray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast expects the adapter to have stored an Integer position as the clicked
                // view's tag; any other tag type throws ClassCastException.
                int idx = (int) v.getTag();
                print("Click index : " + idx);
                    // Only clicks on a view with id layout1 navigate; clicks on other views only
                    // log the index.
                    if (v.getId() == R.id.layout1) {
                        if (mode.equals("ClientData")) {
                            if (idx == 0) {
                                Intent intent = new Intent(FPHIClientList.this, FPHIClientDetailData.class);
                                startActivity(intent);
                            }
                        } else {
                            if (idx == 0) {
                                Intent intent = new Intent(FPHIClientList.this, FPHIClientAccountEdit.class);
                                startActivity(intent);
                            }
                        }
                    }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Reads the same Integer tag as the click handler and only logs it.
                int idx = (int) view.getTag();
                print("Click index : " + idx);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        recyclerView.setAdapter(fphiClientListAdapter);
        fphiClientListAdapter.notifyDataSetChanged();
    }

}
