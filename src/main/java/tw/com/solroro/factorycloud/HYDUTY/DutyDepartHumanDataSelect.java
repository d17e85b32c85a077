/*
 * Lets the user pick a person from server data and opens the duty edit screen prefilled with that
 * person. At startup, when a logged-in account exists, getData posts that account and shows the
 * people it returns. Every change to the keyword box calls getSelectData, which posts the keyword
 * and replaces the list. Both paths parse the reply into one DutyHumanDepartMainMenu and store it
 * as the sole element of a list, and the adapter builds its rows from that element's data list.
 * Tapping a row's layout sends that person's details to the edit screen and closes this picker.
 */
package tw.com.solroro.factorycloud.HYDUTY;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.HYDUTY.Model.DutyHumanDepartMainMenu;
import tw.com.solroro.factorycloud.Model.User;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class DutyDepartHumanDataSelect extends CommonActivity {
    Context context;
    Intent intent;
    String account = "";
    Toolbar DutyDepartHumanDataSelectToolbar;
    RecyclerView recyclerView;
    /**
     * Stays empty until a reply arrives and then holds the parsed reply as its only element. The
     * rows come from that element's data list, not from the entries of this list.
     */
    public ArrayList<DutyHumanDepartMainMenu> DepartHumanDataSelectList = new ArrayList<>();
    HydutyHumanDataSelectAdapter hydutyHumanDataSelectAdapter;
    EditText etKeyWord;
    TextView toolbar_title;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                Intent intent = new Intent();
                // Home resolves the edit screen's class through the FunctionCode2Activity.table
                // lookup and starts it with no extras. It then finishes this activity, so the
                // picker is not left underneath.
                intent.setClass(context, FunctionCode2Activity.table.get("ML_HYDUTY_DutyDataEdit"));
                DutyDepartHumanDataSelect.this.context.startActivity(intent);
                DutyDepartHumanDataSelect.this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the keyword box is on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_duty_depart_human_data_select);
        context = this;
        intent = getIntent();
        account = User.getAccount();
        etKeyWord = findViewById(R.id.etKeyWord);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.hyduty_human_data);
        etKeyWord.setHint(R.string.hyduty_keyword);
        recyclerView = findViewById(R.id.recyclerView);

        //Toolbar
        DutyDepartHumanDataSelectToolbar = findViewById(R.id.DutyDepartHumanDataSelectToolbar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        DutyDepartHumanDataSelectToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(DutyDepartHumanDataSelectToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The first load only runs when User.getAccount() gives a non-empty account. Otherwise the
        // list stays blank until the user types a keyword.
        if (!account.equals("")) {
            getData();
        }
        etKeyWord.addTextChangedListener(etKeyWordWatcher);
    }
    /**
     * Loads the people tied to the logged-in account and shows them in a new adapter.
     */
    private void getData() {
        // Starts from a fresh list so that repeated loads add one reply, not several.
        DepartHumanDataSelectList = new ArrayList<>();
        // The request body is given as a key and value pair: the account key followed by the
        // account.
        API.post(API.HYDUTY.getUserGroupData, new String[]{JSONKey.account, account}, new ResponseCallback() {
            @Override
            public void failure() {
                print("API Call fail");
            }

            @Override
            public void processException(String proc, Object exception) {
                processExceptionMain(proc,exception);
            }

            @Override
            public void response(String response) {
                print(response);
                Gson gson = new Gson();
                // Gson maps the whole reply body onto a single DutyHumanDepartMainMenu, whose data
                // field lists the people.
                DutyHumanDepartMainMenu result = gson.fromJson(response, DutyHumanDepartMainMenu.class);
                DepartHumanDataSelectList.add(result);
                if(DepartHumanDataSelectList.size() != 0){
                    // RecyclerView must only be changed on the main thread, so the adapter is set
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hydutyHumanDataSelectAdapter = new HydutyHumanDataSelectAdapter(context,DepartHumanDataSelectList);
                            recyclerView.setAdapter(hydutyHumanDataSelectAdapter);
                            hydutyHumanDataSelectAdapter.notifyDataSetChanged();
                        }
                    });
                }else {
                    DutyHumanDepartMainMenu comDataList = gson.fromJson(response,DutyHumanDepartMainMenu.class);
                    DepartHumanDataSelectList.add(comDataList);
                }
            }
        });
    }
    /**
     * Searches people by the current text in etKeyWord and shows the matches.
     */
    private void getSelectData () {
        // The field is reset before the request, but the current adapter keeps its own reference
        // to the old list. The old rows therefore stay visible until a reply is applied.
        DepartHumanDataSelectList = new ArrayList<>();
        // Captured as final so the callback can later check whether this reply still matches the
        // box.
        final String keyword = etKeyWord.getText().toString();
        API.post(API.HYDUTY.searchHumandDataByKeyWord, new String[]{JSONKey.keyword,  keyword}, new ResponseCallback() {
            @Override
            public void failure() {
                print("API Call fail");
            }

            @Override
            public void processException(String proc, Object exception) {
                processExceptionMain(proc,exception);
            }

            @Override
            public void response(String response) {
                print(response);
                Gson gson = new Gson();
                DutyHumanDepartMainMenu result = gson.fromJson(response, DutyHumanDepartMainMenu.class);
                // The reply goes into a local list first, so a stale reply never touches the field
                // before the keyword check below.
                final ArrayList<DutyHumanDepartMainMenu> resultList = new ArrayList<>();
                resultList.add(result);
                if(resultList.size() != 0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Drops replies for outdated keywords. For example, typing "a" and
                            // then "ab" sends two requests. If the "a" reply arrives last, "a"
                            // differs from "ab", so it returns and the "ab" results stay on
                            // screen.
                            if (!keyword.equals(etKeyWord.getText().toString())) {
                                return;
                            }
                            DepartHumanDataSelectList = resultList;
                            hydutyHumanDataSelectAdapter = new HydutyHumanDataSelectAdapter(context,DepartHumanDataSelectList);
                            recyclerView.setAdapter(hydutyHumanDataSelectAdapter);
                            hydutyHumanDataSelectAdapter.notifyDataSetChanged();
                        }
                    });
                }else {
                    DutyHumanDepartMainMenu comDataList = gson.fromJson(response,DutyHumanDepartMainMenu.class);
                    resultList.add(comDataList);
                }
            }
        });
    }
    private final TextWatcher etKeyWordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs a search after every edit, including deletions. Emptying the box sends an empty
            // keyword.
            getSelectData();
        }
    };
    /**
     * Shows one row per person in the first element's data list, and handles row taps through its
     * ViewHolder.
     */
    public class HydutyHumanDataSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        Context context;
        /**
         * Shadows the activity's field. It is fixed by the constructor, so later reassignments in
         * the activity do not affect this adapter.
         */
        ArrayList<DutyHumanDepartMainMenu> DepartHumanDataSelectList = new ArrayList<>();

        public HydutyHumanDataSelectAdapter(Context context, ArrayList<DutyHumanDepartMainMenu> DepartHumanDataSelectList){
            this.context = context;
            this.DepartHumanDataSelectList = DepartHumanDataSelectList;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hydutyhumandataitem, parent, false);
            ViewHolder holder = new ViewHolder(view);
            view.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The row position is stored as a tag on each view. The click handler reads it back
            // from layout1 to find the person.
            holder.itemView.setTag(position);
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).layout1.setTag(position);
                ((ViewHolder) holder).tvname.setTag(position);
                ((ViewHolder) holder).tvId.setTag(position);
                ((ViewHolder) holder).tvDepartGroupName.setTag(position);
                ((ViewHolder) holder).tvPosition.setTag(position);

                ((ViewHolder) holder).tvname.setText(DepartHumanDataSelectList.get(0).data.get(position).name);
                ((ViewHolder) holder).tvId.setText(DepartHumanDataSelectList.get(0).data.get(position).account);
                ((ViewHolder) holder).tvDepartGroupName.setText(DepartHumanDataSelectList.get(0).data.get(position).departgroupname);
                ((ViewHolder) holder).tvPosition.setText(DepartHumanDataSelectList.get(0).data.get(position).position);
            }
        }
        /**
         * Holds the row's text views, and opens the edit screen when the row's layout is tapped.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvname;
            TextView tvId;
            TextView tvPosition,tvDepartGroupName;
            LinearLayout layout1;

            public ViewHolder(View view) {
                super(view);
                tvname = view.findViewById(R.id.tvname);
                tvId = view.findViewById(R.id.tvId);
                tvPosition = view.findViewById(R.id.tvPosition);
                tvDepartGroupName = view.findViewById(R.id.tvDepartGroupName);

                layout1 = view.findViewById(R.id.layout1);
                // Taps are caught on layout1, which is the view whose tag holds the position.
                layout1.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (v == layout1) {
                    Intent intent = new Intent();
                    intent.setClass(context, FunctionCode2Activity.table.get("ML_HYDUTY_DutyDataEdit"));
                    // Sends rid 0 plus empty strings for times, status, destination and remarks,
                    // so the edit screen gets a blank record filled only with the chosen person.
                    // uneditname is passed as the string "false", not as a boolean.
                    intent.putExtra("rid", 0);
                    // The position was stored as an Integer tag in onBindViewHolder, so the cast
                    // unboxes it to index data.
                    intent.putExtra("account", DepartHumanDataSelectList.get(0).data.get((int)v.getTag()).account);
                    intent.putExtra("name", DepartHumanDataSelectList.get(0).data.get((int)v.getTag()).name);
                    intent.putExtra("departID", DepartHumanDataSelectList.get(0).data.get((int)v.getTag()).departID);
                    intent.putExtra("departgroupname", DepartHumanDataSelectList.get(0).data.get((int)v.getTag()).departgroupname);
                    intent.putExtra("begintime", "");
                    intent.putExtra("endtime", "");
                    intent.putExtra("getstatus", "");
                    intent.putExtra("destination", "");
                    intent.putExtra("remarksgreen", "");
                    intent.putExtra("uneditname", "false");
                    context.startActivity(intent);
                    // Closes the picker after starting the edit screen, which matches what the
                    // Home button does.
                    DutyDepartHumanDataSelect.this.finish();
                }
            }

        }
        @Override
        public int getItemCount() {
            // Returns 0 before any reply is stored. Otherwise it returns the size of the first
            // element's data. For example, a reply listing 3 people gives a list of size 1 and a
            // count of 3, and positions 0 to 2 each read data.get(position).
            return  DepartHumanDataSelectList.size() == 0 ? 0 : DepartHumanDataSelectList.get(0).data.size();
        }

        @Override
        public void onClick(View v) {
        }
    }
}
