/*
 * Lets the user pick one or more plants and open the SQC statistic chart for them. onCreate posts
 * to the plant-unit endpoint chosen by the "mode" extra, parses the whole reply with Gson into one
 * menu object, stores it as the only element of LIMS_SQCNotification_menuList and binds that list
 * to the RecyclerView. The nested adapter holds the same list, so the row taps that flip isSelect
 * are what the StartCalculate menu item later reads. StartCalculate builds a JSON array of the
 * selected PLANT codes and passes it, with the mode, to the chart screen.
 */
package tw.com.solroro.factorycloud.LIMS;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCNotificationPlantUnitMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class SQCStatisticList extends CommonActivity {

    /**
     * Filled only by the response callback, with one parsed object; both the adapter and
     * StartCalculate read entry 0's data, so the rows and their selections live there.
     */
    public ArrayList<LIMSSQCNotificationPlantUnitMainMenu> LIMS_SQCNotification_menuList = new ArrayList<>();
    LimsSQCStatisticDataListAdapter limsSQCStatisticDataListAdapter;
    Context context;
    Intent intent;
    Switch GroupSwitch;
    public static RecyclerView recyclerView;
    public static LinearLayoutManager linearLayoutManager;
    Toolbar LimsSQCNotificationUserPlantUnitListToolbar;
    TextView toolbar_title,textSendToGroup;
    String mode="";

    private SharedPreferences settings;

    /**
     * PLANT codes chosen at the last StartCalculate; it is replaced with a new list each time, and
     * being static it stays reachable after this activity is gone.
     */
    public static ArrayList<String> Answer = new ArrayList<>();
    private static final String is_notify = "IS_NOTIFY";
    private static final String data = "DATA";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lims_activity_sqc_statistic);
        context=this;
        intent = getIntent();
        // The intent must carry a "mode" extra; a missing one leaves mode null, and the equals
        // calls below then throw.
        mode = intent.getStringExtra("mode");
        CreateProgressBar(context);
        // The progress bar stays up until the request ends and is hidden in both the failure path
        // and the response path.
        ShowProgressBar(context);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        toolbar_title=(TextView)findViewById(R.id.toolbar_title);
        textSendToGroup=(TextView)findViewById(R.id.textSendToGroup);
        toolbar_title.setText("偏移統計");
        textSendToGroup.setText(R.string.lims_instrument_sendtogroup);
        LimsSQCNotificationUserPlantUnitListToolbar=(Toolbar)findViewById(R.id.LimsSQCNotificationUserPlantUnitListToolbar);
        LimsSQCNotificationUserPlantUnitListToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));

       setSupportActionBar(LimsSQCNotificationUserPlantUnitListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//標题可點擊
        getSupportActionBar().setHomeButtonEnabled(true); //設置返回鍵
         GroupSwitch=(Switch)findViewById(R.id.GroupSwitch);


        String subUrl = "";
        // "ML" and "JW" each pick their own endpoint; any other mode leaves subUrl empty, and the
        // post still goes out with it.
        if (mode.equals("ML")) {
            subUrl = API.LIMS.ML_LIMS_sqcnotificationUserPlantUnit;
        }else if(mode.equals("JW")) subUrl = API.LIMS.JW_LIMS_sqcnotificationUserPlantUnit;
        // The request carries no parameters.
        API.post(subUrl,new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // View and Toast work is posted through runOnUiThread so that it runs on
                        // the main thread.
                        Toast.makeText(context,R.string.prompt_connection_failed_to_open,Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }
            @Override
            public void processException(String functionName,Object e){
                processExceptionMain(functionName,e);
            }
            @Override
            public void response(String response) {
                print(response);
                Gson GsonOB;
                GsonOB = new Gson();
                LIMSSQCNotificationPlantUnitMainMenu LIMS_SQCNotification_Plant;
                // The whole body is one JSON object mapped onto
                // LIMSSQCNotificationPlantUnitMainMenu; its data list gives one row per plant.
                LIMS_SQCNotification_Plant = GsonOB.fromJson(response, LIMSSQCNotificationPlantUnitMainMenu.class);
                LIMS_SQCNotification_menuList.add(LIMS_SQCNotification_Plant);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list has just been given an element, so this check passes on every
                        // response, and a new adapter is built over the shared list each time.
                        if (LIMS_SQCNotification_menuList.size() != 0) {
                            limsSQCStatisticDataListAdapter = new LimsSQCStatisticDataListAdapter(context, LIMS_SQCNotification_menuList);
                            recyclerView.setAdapter(limsSQCStatisticDataListAdapter);
                            limsSQCStatisticDataListAdapter.notifyDataSetChanged();
                        }
                        hideProgressBar(context);
                    }
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The inflated menu supplies the StartCalculate item handled below.
        getMenuInflater().inflate(R.menu.sqc_statisticdata_item2, menu);
        return true;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            // Gathers the PLANT code of each row whose isSelect is true, in list order. For
            // example, rows P1 (selected), P2 (not selected) and P3 (selected) give Answer [P1,
            // P3] and the plants extra ["P1","P3"].
            case R.id.StartCalculate:
                Answer = new ArrayList<String>();
                // The plant list may not have loaded yet
                if(LIMS_SQCNotification_menuList.size()!=0){
                    for(int i=0;i<LIMS_SQCNotification_menuList.get(0).data.size();i++){
                        if(LIMS_SQCNotification_menuList.get(0).data.get(i).isSelect){
                            Answer.add(LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT);
                        }
                    }
                }


                JSONArray js = new JSONArray();
                for(int j=0;j<Answer.size();j++){
                    js.put(Answer.get(j));
                    Log.v("Testget",js.toString());
                }
                Log.v("jsonget",js.toString());

                // An empty JSONArray prints as "[]", so this branch means no row was picked; a
                // toast asks for at least one plant and nothing opens.
                if(js.toString().equals("[]")){
                    Toast.makeText(context,"請至少選擇一個廠處",Toast.LENGTH_SHORT).show();
                }
                else{

                    Intent intent2=new Intent();
                    intent2.putExtra("mode",mode);
                    intent2.putExtra("plants",js.toString());
                    // The target class is looked up under the ML chart key for either mode; the
                    // mode reaches the chart as an extra instead.
                    intent2.setClass(context,FunctionCode2Activity.table.get("ML_LIMS_SQC_Statistic_Chart"));
                    context.startActivity(intent2);
                }

                break;

        }
        // Both handled cases still fall through to the superclass call, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reads and writes the list it is handed, so selection changes made here are the ones the
     * activity sees at StartCalculate.
     */
    public static class LimsSQCStatisticDataListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
        ArrayList<LIMSSQCNotificationPlantUnitMainMenu> LIMS_SQCNotification_menuList;
        Context context;
        private LimsSQCStatisticDataListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;


        public LimsSQCStatisticDataListAdapter (Context context, ArrayList<LIMSSQCNotificationPlantUnitMainMenu> LIMS_SQCNotification_menuList) {
            this.context=context;
            this.LIMS_SQCNotification_menuList=LIMS_SQCNotification_menuList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.limssqcmenuitem, viewGroup, false);
            LimsSQCStatisticDataListAdapter.ViewHolderitem viewHolder = new LimsSQCStatisticDataListAdapter.ViewHolderitem(v);
            // The row root sends its clicks to the adapter's onClick, while the inner layout1 gets
            // its own listener in the holder.
            v.setOnClickListener(this);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The position is stored as a tag so the holder's click handler knows which entry to
            // toggle; it is rewritten on every bind because holders are reused for other
            // positions.
            holder.itemView.setTag(position);
            if (holder instanceof LimsSQCStatisticDataListAdapter.ViewHolderitem) {
                ((LimsSQCStatisticDataListAdapter.ViewHolderitem) holder).layout1.setTag(position);
                ((LimsSQCStatisticDataListAdapter.ViewHolderitem) holder).tv1.setTag(position);
                ((LimsSQCStatisticDataListAdapter.ViewHolderitem) holder).imStatus.setTag(position);
                // The icon follows isSelect: check when the entry is selected, nocheck otherwise.
                if(LIMS_SQCNotification_menuList.get(0).data.get(position).isSelect)
                    ((ViewHolderitem) holder).imStatus.setImageResource(R.drawable.check);
                else
                    ((ViewHolderitem) holder).imStatus.setImageResource(R.drawable.nocheck);
                ((LimsSQCStatisticDataListAdapter.ViewHolderitem) holder).tv1.setText(LIMS_SQCNotification_menuList.get(0).data.get(position).PLANT+"-"+LIMS_SQCNotification_menuList.get(0).data.get(position).CHINESE_PLANT_NAME);
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows until the response arrives, then one row per element of entry 0's data.
            if(LIMS_SQCNotification_menuList.size()==0){
                return 0;
            }
            else{
                return LIMS_SQCNotification_menuList.get(0).data.size();
            }
             }
        /**
         * A non-static inner class, so it can reach the adapter's list and notifyDataSetChanged.
         */
        class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView tv1,tvNotification_Setting;
            ImageView imStatus;
            LinearLayout layout1;

            public ViewHolderitem(View view) {
                super(view);
                tv1=(TextView)view.findViewById(R.id.tv1);
                imStatus=(ImageView) view.findViewById(R.id.imStatus);

                layout1 = (LinearLayout) view.findViewById(R.id.layout1);
                layout1.setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {
                if(v == layout1){
                    // Flips the selection of the entry at the tagged position;
                    // notifyDataSetChanged then rebinds every row so the check icon updates.
                    LIMS_SQCNotification_menuList.get(0).data.get((Integer) v.getTag()).isSelect = !LIMS_SQCNotification_menuList.get(0).data.get((Integer) v.getTag()).isSelect;
                    notifyDataSetChanged();
                }
            }
        }
        /**
         * Callback for clicks on a row's root view.
         */
        public interface OnRecyclerViewItemClickListener {
            void onItemClick(View view);
        }

        public void setOnItemClickListener(LimsSQCStatisticDataListAdapter.OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped when no listener has been set.
            if(mOnItemClickListener != null){
                mOnItemClickListener.onItemClick(v);
            }
        }

    }
}
