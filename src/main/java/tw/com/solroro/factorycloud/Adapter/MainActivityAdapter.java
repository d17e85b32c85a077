/*
 * Turns the first entry of a menu list into one flat RecyclerView list in which every function
 * group contributes a title row followed by one row per function, and opens the matching screen
 * when a function row is tapped. Rows are found only by adapter position: onBindViewHolder,
 * getItemType and the get* lookups all walk the groups with a running start index tmp. A position
 * is a title when it equals tmp, and the function at index position - tmp - 1 when it falls inside
 * that group's range. onBindViewHolder stores the position as a tag and the function code in a
 * hidden TextView, and the item holder's click handler reads both back to choose a target.
 * Functions with sub functions open a sub menu, functions without a web address are routed by code
 * through FunctionCode2Activity.table, and functions with a web address open a dynamic form (type
 * 3) or a web page after a token request.
 */
package tw.com.solroro.factorycloud.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tw.com.solroro.FPCDynamicForm.DynamicForm;
import tw.com.solroro.factorycloud.AgentWeb.BaseWebActivity;
import tw.com.solroro.factorycloud.CLOUD.Model.GetDisposableTokenMainMenu;
import tw.com.solroro.factorycloud.FPHI.FPHIEcommerce;
import tw.com.solroro.factorycloud.MainActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.Model.MainMenu;
import tw.com.solroro.factorycloud.Model.User;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

/**
 * Implements View.OnClickListener so this one instance can be the root click listener of every
 * inflated row; those clicks go to the optional external listener, while the routing to target
 * screens lives in ViewHolderitem.onClick.
 */
public class MainActivityAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Used by Picasso to load icons and as the source of every startActivity call and toast in
     * this adapter.
     */
    Context context;
    /**
     * Only element 0 is read; its menu field is the list of groups, each with a functionGroupName
     * and a functions list. getItemCount returns 0 when this list is empty, which keeps binding
     * and the lookups from reaching get(0) while there are no rows.
     */
    ArrayList<MainMenu> menuList;
    RecyclerView recyclerView;

    /**
     * Null until setOnItemClickListener is called; onClick checks for null, so clicks on row roots
     * are ignored until a listener is set.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    /**
     * Stores the collaborators and attaches a scroll listener that only prints the scroll state to
     * standard output; it has no effect on binding or clicks.
     */
    public MainActivityAdapter(Context context, ArrayList<MainMenu> menuList, RecyclerView recyclerView) {
        this.context = context;
        this.menuList = menuList;
        this.recyclerView= recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 当不滚动时
                        System.out.println("recyclerview已经停止滚动");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖拽滑动时
                        System.out.println("recyclerview正在被拖拽");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动时
                        System.out.println("recyclerview正在依靠惯性滚动");
                        break;
                }
            }
        });
    }

    /**
     * Only the ordinals are used, as the int view types: ITEM_TYPE_TITLE is 0 and ITEM_TYPE_ITEM
     * is 1. getItemType returns them and onCreateViewHolder compares against them, so both sides
     * stay consistent if the constants are reordered.
     */
    public enum Item_TYPE {
        ITEM_TYPE_TITLE,
        ITEM_TYPE_ITEM
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the title ordinal gets the item layout. Both kinds of row
        // register the adapter itself as the root click listener, which forwards to
        // mOnItemClickListener.
        if (viewType == Item_TYPE.ITEM_TYPE_TITLE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menutitle, parent, false);
            ViewHoldertitle holderTitle = new ViewHoldertitle(view);
            view.setOnClickListener(this);
            return holderTitle;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menuitem, parent, false);
            ViewHolderitem holderItem = new ViewHolderitem(view);
            view.setOnClickListener(this);
            return holderItem;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every row tags its root with its position, so an external click listener can tell from
        // the view which row was tapped.
        holder.itemView.setTag(position);
        if (holder instanceof ViewHoldertitle) {
            ViewHoldertitle viewHoldertitle = (ViewHoldertitle) holder;
            viewHoldertitle.menutitle.setTag(position);
            // tmp holds the title position of group i; the text is set only when position equals
            // some group's start. Example: groups of 2 and 3 functions start at 0 and 3, so
            // position 3 shows the second group's name.
            int tmp = 0;

            for (int i = 0; i < menuList.get(0).menu.size(); i++) {
                if (position == tmp) {
                    viewHoldertitle.menutitle.setText(menuList.get(0).menu.get(i).functionGroupName);
                }
                // Skips the title row plus the group's functions to reach the next group's title
                // position; a group with no functions still moves tmp by 1.
                tmp += menuList.get(0).menu.get(i).functions.size() + 1;
            }
        }

        if (holder instanceof ViewHolderitem) {

            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;
            // The same position goes on each child view, because ViewHolderitem.onClick reads it
            // from layout1 to look the function up again. Holders are recycled, so the tags must
            // be rewritten on every bind or a tap would act on an older row.
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.im1.setTag(position);
            viewHolderitem.tv1.setTag(position);
            viewHolderitem.tvTitleName.setTag(position);

            int tmp = 0;
            for (int i = 0; i < menuList.get(0).menu.size(); i++) {
                // Matches only when position lies after this group's title and no further than its
                // last function; the function index is then position - tmp - 1. Example: with the
                // second group starting at 3 and holding 3 functions, positions 4 to 6 match and
                // position 5 gives index 1.
                if (position > tmp && position < tmp + menuList.get(0).menu.get(i).functions.size() + 1) {
                    // The function code is stored in tv1 and hidden with GONE; the click handler
                    // compares tv1's text against known codes, so tv1 serves as per-row storage
                    // rather than as a visible label.
                    viewHolderitem.tv1.setText(menuList.get(0).menu.get(i).functions.get(position - tmp - 1).functionCode);
                    viewHolderitem.tv1.setVisibility(View.GONE);
                    // The name is always written; isShowNameText only picks VISIBLE or INVISIBLE,
                    // and INVISIBLE still reserves the label's space in the row layout.
                    if (menuList.get(0).menu.get(i).functions.get(position - tmp - 1).isShowNameText) {
                        viewHolderitem.tvTitleName.setText(menuList.get(0).menu.get(i).functions.get(position - tmp - 1).functionName);
                        viewHolderitem.tvTitleName.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderitem.tvTitleName.setText(menuList.get(0).menu.get(i).functions.get(position - tmp - 1).functionName);
                        viewHolderitem.tvTitleName.setVisibility(View.INVISIBLE);
                    }


                    // A non-empty iconURL is loaded from the network and scaled with fit() to the
                    // ImageView's size. iconURL must be non-null here because equals is called on
                    // it.
                    if (!menuList.get(0).menu.get(i).functions.get(position - tmp - 1).iconURL.equals("")) {
                        Picasso.with(context).load(menuList.get(0).menu.get(i).functions.get(position - tmp - 1).iconURL).fit().into(viewHolderitem.im1);
                    } else {
                        // Without an iconURL the function code picks a bundled drawable. Several
                        // codes share one image, such as the LY_ and JW_ variants of the same coal
                        // function and the two daily report codes.
                        switch (menuList.get(0).menu.get(i).functions.get(position - tmp - 1).functionCode) {
                            case "LY_COAL_DISTRIBUTION":
                                Picasso.with(context).load(R.drawable.mid_coal_distribution).fit().into(viewHolderitem.im1);
                                break;
                            case "LY_COAL_RESUME":
                                Picasso.with(context).load(R.drawable.mid_coal_history).fit().into(viewHolderitem.im1);
                                break;
                            case "LY_COAL_WAREHOUSE_EQUIPMENT":
                                Picasso.with(context).load(R.drawable.mid_coal_equipment).fit().into(viewHolderitem.im1);
                                break;
                            case "LY_COAL_SHIP_POSITION":
                                Picasso.with(context).load(R.drawable.shiplocation).fit().into(viewHolderitem.im1);
                                break;
                            case "LY_COAL_FIRE_FIGHT_EQUIPMENT":
                                Picasso.with(context).load(R.drawable.mid_fire_equipment).fit().into(viewHolderitem.im1);
                                break;
                            case "LY_COAL_DOCUMENTATION":
                                Picasso.with(context).load(R.drawable.mid_reference_document).fit().into(viewHolderitem.im1);
                                break;
                            case "LY_COAL_SCR_MONITOR":
                                Picasso.with(context).load(R.drawable.mid_scr_monitor).fit().into(viewHolderitem.im1);
                                break;

                            case "JW_COAL_DISTRIBUTION":
                                Picasso.with(context).load(R.drawable.mid_coal_distribution).fit().into(viewHolderitem.im1);
                                break;
                            case "JW_COAL_RESUME":
                                Picasso.with(context).load(R.drawable.mid_coal_history).fit().into(viewHolderitem.im1);
                                break;
                            case "JW_COAL_WAREHOUSE_EQUIPMENT":
                                Picasso.with(context).load(R.drawable.mid_coal_equipment).fit().into(viewHolderitem.im1);
                                break;
                            case "JW_COAL_SHIP_POSITION":
                                Picasso.with(context).load(R.drawable.shiplocation).fit().into(viewHolderitem.im1);
                                break;
                            case "JW_COAL_FIRE_FIGHT_EQUIPMENT":
                                Picasso.with(context).load(R.drawable.mid_fire_equipment).fit().into(viewHolderitem.im1);
                                break;
                            case "JW_COAL_DOCUMENTATION":
                                Picasso.with(context).load(R.drawable.mid_reference_document).fit().into(viewHolderitem.im1);
                                break;

                            case "ML_LIMS_REALTIME_SAMPLE_QUERY":
                                Picasso.with(context).load(R.drawable.lims_sample_search).fit().into(viewHolderitem.im1);
                                break;

                            case "ML_LIMS_INSPECT_ALARM_NOTIFICATION":
                                Picasso.with(context).load(R.drawable.lims_notification_set).fit().into(viewHolderitem.im1);
                                break;

                            case "ML_LIMS_SAMPLE_MANAGEMENT":
                                Picasso.with(context).load(R.drawable.lims_manage).fit().into(viewHolderitem.im1);
                                break;

                            case "ML_LIMS_HT_MONITOR":
                                Picasso.with(context).load(R.drawable.lims_instrument).fit().into(viewHolderitem.im1);
                                break;

                            case "ML_LIMS_SQC":
                                Picasso.with(context).load(R.drawable.lims_sqc).fit().into(viewHolderitem.im1);
                                break;

                            case "HY_DUTY_STAFF_DYNAMIC":
                                Picasso.with(context).load(R.drawable.hy_duty).fit().into(viewHolderitem.im1);
                                break;

                            case "HY_DUTY_NOTIFICATION_SETTING":
                                Picasso.with(context).load(R.drawable.hyduty_notification).fit().into(viewHolderitem.im1);
                                break;

                            case "JW_LIMS_REALTIME_SAMPLE_QUERY":
                                Picasso.with(context).load(R.drawable.lims_sample_search).fit().into(viewHolderitem.im1);
                                break;

                            case "JW_LIMS_INSPECT_ALARM_NOTIFICATION":
                                Picasso.with(context).load(R.drawable.lims_notification_set).fit().into(viewHolderitem.im1);
                                break;

                            case "JW_LIMS_SQC":
                                Picasso.with(context).load(R.drawable.lims_sqc).fit().into(viewHolderitem.im1);
                                break;

                            case "CLOUD_TESTING_SHIFT_RECORD":
                                Picasso.with(context).load(R.drawable.shiftrecord).fit().into(viewHolderitem.im1);
                                break;

                            case "FPC_PLASTIC_DAILY_REPORT":
                                Picasso.with(context).load(R.drawable.productiondaily).fit().into(viewHolderitem.im1);
                                break;

                            case "CLOUD_TESTING_PVC_DAILY_REPORT":
                                Picasso.with(context).load(R.drawable.productiondaily).fit().into(viewHolderitem.im1);
                                break;

                            case "CFP_APPLY_FOR_REPAIR":
                                Picasso.with(context).load(R.drawable.cfp_apply_for_repair).fit().into(viewHolderitem.im1);
                                break;

                            case "CFP_ABNORMAL_EQUIPMENT":
                                Picasso.with(context).load(R.drawable.cfp_abnormal_equipment).fit().into(viewHolderitem.im1);
                                break;

                            case "CFP_EQUIPMENT_STATUS":
                                Picasso.with(context).load(R.drawable.cfp_equipment_status).fit().into(viewHolderitem.im1);
                                break;
                            // Any code not listed here, including codes that onClick does route
                            // such as MCC_CEMS or CFP_SHUTDOWN_WORK, gets this fallback image.
                            default:
                                Picasso.with(context).load(R.drawable.ic_update_app).fit().into(viewHolderitem.im1);

                                break;
                        }
                    }
                }
                // Moves tmp to the next group's title position even after a match; the loop keeps
                // scanning later groups, which cannot match again because their ranges start
                // further on.
                tmp = tmp + menuList.get(0).menu.get(i).functions.size() + 1;
            }
        }
    }

    @Override
    public int getItemCount() {

        // Guards the empty list so getSize, which reads element 0, is never reached; any non-empty
        // list shows only its first entry's groups.
        if (menuList.size() == 0) {
            return 0;
        } else {
            return getSize();
        }
    }

    /**
     * Counts one title row per group plus one row per function. Example: groups with 2 and 3
     * functions give 2 + 5 = 7 rows, positions 0 to 6.
     */
    public int getSize() {
        int size = 0;
        size += menuList.get(0).menu.size();
        for (int i = 0; i < menuList.get(0).menu.size(); i++) {
            size += menuList.get(0).menu.get(i).functions.size();
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to getItemType, so the same position walk decides both the view type and,
        // through onCreateViewHolder, which holder class the row gets.
        return getItemType(position);
    }

    // Each group takes one title row followed by one row per function
    public int getItemType(int position) {
        int tmp = 0;
        for (int i = 0; i < menuList.get(0).menu.size(); i++) {
            // Checked before the range test because a group's title sits exactly at tmp, while its
            // functions occupy tmp + 1 through tmp + size.
            if (position == tmp) {
                return Item_TYPE.ITEM_TYPE_TITLE.ordinal();
            } else if (position > tmp && position < tmp + menuList.get(0).menu.get(i).functions.size() + 1) {
                return Item_TYPE.ITEM_TYPE_ITEM.ordinal();
            }
            tmp += menuList.get(0).menu.get(i).functions.size() + 1;

        }
        // A position past the last function falls through to 0, the same value as the title
        // ordinal, so such a position would be built as a title row.
        return 0;
    }

    /**
     * Holds only the group name TextView that onBindViewHolder fills from functionGroupName.
     */
    class ViewHoldertitle extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView menutitle;

        public ViewHoldertitle(@NonNull View itemView) {
            super(itemView);
            menutitle = itemView.findViewById(R.id.menutitle);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Holds the icon, the hidden code label, the name label and the clickable layout of one
     * function row, and routes taps on that layout to a target screen.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv1, tv2, tv3, tvTitleName;
        ImageView im1, im2, im3;
        LinearLayout layout1;


        public ViewHolderitem(@NonNull View itemView) {
            super(itemView);

            im1 = itemView.findViewById(R.id.im1);
            tv1 = itemView.findViewById(R.id.tv1);
            tvTitleName = itemView.findViewById(R.id.tvTitleName);
            layout1 = itemView.findViewById(R.id.layout1);

            // layout1 gets this holder as its click listener, so taps on it run the routing in
            // onClick below rather than the adapter-level listener set on the row root.
            layout1.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            // layout1 is the only view registered with this holder's listener, so the check
            // selects it; the position comes from the tag written during bind.
            if (v == layout1) {

                // Each getter walks the groups separately to find the function at this position;
                // for a title or out-of-range position they return an empty string or false.
                String webURL = getWebURL((int) v.getTag());
                String uuid = getuuid((int) v.getTag());
                Boolean hasSubFunction = gethasSubFunction((int) v.getTag());
                // getType returns the function's int type as a string, which is parsed back here;
                // type 3 later selects the dynamic form path.
                int type = Integer.valueOf(getType((int) v.getTag()));

                 // A function with sub functions always opens the sub menu screen, whatever its
                 // web address or code, and passes its uuid and webURL as extras.
                 if (hasSubFunction.equals(true)) {
                    Intent intent = new Intent();
                    intent.setClass(context, FunctionCode2Activity.table.get("SubActivity"));
                    intent.putExtra("uuid", uuid);
                    intent.putExtra("webURL", webURL);
                    context.startActivity(intent);
                  }
                else {
                    // An empty webURL means the function code held in tv1 decides which native
                    // screen opens; target classes come from FunctionCode2Activity.table by key,
                    // and the titleName extra carries the row's displayed name.
                    if (webURL.equals("") && hasSubFunction.equals(false)){
                    // The mode extra lets one screen serve several sites: the ML and JW LIMS codes
                    // share the sample query, notification and SQC screens and differ only in mode
                    // ML or JW.
                    if (tv1.getText().equals("ML_LIMS_REALTIME_SAMPLE_QUERY")) {
                        Intent intent = new Intent();
                        intent.putExtra("mode", "ML");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_REALTIME_SAMPLE_QUERY"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("ML_LIMS_IOT")) {
                        Intent intent = new Intent();
                        intent.putExtra("mode", "IOT");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_IOT"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("JW_LIMS_INSPECT_ALARM_NOTIFICATION")) {
                        Intent intent = new Intent();
                        intent.putExtra("mode", "JW");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_REALTIME_NOTIFICATION_SET"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("JW_LIMS_SQC")) {
                        Intent intent = new Intent();
                        intent.putExtra("mode", "JW");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQCNotificationUserPlantUnitList"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("JW_LIMS_REALTIME_SAMPLE_QUERY")) {
                        Intent intent = new Intent();
                        intent.putExtra("mode", "JW");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_REALTIME_SAMPLE_QUERY"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("ML_LIMS_INSPECT_ALARM_NOTIFICATION")) {
                        Intent intent = new Intent();
                        intent.putExtra("mode", "ML");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_REALTIME_NOTIFICATION_SET"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("ML_LIMS_SAMPLE_MANAGEMENT")) {
                        // Shows the prompt_undeveloped message instead of opening a screen for
                        // this code.
                        Toast.makeText(context, R.string.prompt_undeveloped, Toast.LENGTH_SHORT).show();
                    } else if (tv1.getText().equals("ML_LIMS_HT_MONITOR")) {
                        Intent intent = new Intent();
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_Instrument"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("ML_LIMS_SQC")) {
                        Intent intent = new Intent();
                        intent.putExtra("mode", "ML");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQCNotificationUserPlantUnitList"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("HY_DUTY_STAFF_DYNAMIC")) {
                        // Opens a web page through getWebToken; since this branch is only reached
                        // with an empty webURL, getWebToken sends an empty webURL extra together
                        // with the function name as title.
                        getWebToken((int) v.getTag());
                    } else if (tv1.getText().equals("HY_DUTY_NOTIFICATION_SETTING")) {
                        // no action for this function

                    }  else if (tv1.getText().equals("LY_COAL_DISTRIBUTION")) {
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_CoalDistribution"));
                        intent.putExtra("mode", "LYUT");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("LY_COAL_RESUME")) {
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_CoalHistory"));
                        intent.putExtra("mode", "LYUT");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        context.startActivity(intent);

                    } else if (tv1.getText().equals("LY_COAL_WAREHOUSE_EQUIPMENT")) {
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_Equipment"));
                        intent.putExtra("mode", "LYUT");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("LY_COAL_SHIP_POSITION")) {
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_coalShip"));
                        intent.putExtra("mode", "LYUT");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("LY_COAL_FIRE_FIGHT_EQUIPMENT")) {
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_FireEquipment"));
                        intent.putExtra("mode", "LYUT");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("LY_COAL_DOCUMENTATION")) {
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_SOP"));
                        intent.putExtra("mode", "LYUT");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("LY_COAL_SCR_MONITOR")) {
                        // The SCR monitor and boiler analysis screens receive only the title, with
                        // no mode extra.
                        Intent intent = new Intent();
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_SCR"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("APPID_1_GROUP_2_FUNCTION_8")) {
                        Intent intent = new Intent();
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_BoilerAnalysis_List"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("JW_COAL_DISTRIBUTION")) {
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_CoalDistribution"));
                        intent.putExtra("mode", "JWUT");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("JW_COAL_RESUME")) {
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_CoalHistory"));
                        intent.putExtra("mode", "JWUT");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("JW_COAL_WAREHOUSE_EQUIPMENT")) {
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_Equipment"));
                        intent.putExtra("mode", "JWUT");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("JW_COAL_SHIP_POSITION")) {
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_coalShip"));
                        intent.putExtra("mode", "JWUT");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("JW_COAL_FIRE_FIGHT_EQUIPMENT")) {
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_FireEquipment"));
                        intent.putExtra("mode", "JWUT");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("JW_COAL_DOCUMENTATION")) {
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_SOP"));
                        intent.putExtra("mode", "JWUT");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("JW_COAL_SCR_MONITOR")) {
                        // The JW SCR monitor has no screen here and shows a short toast instead.
                        Toast.makeText(context, "功能開發中", Toast.LENGTH_SHORT).show();
                    } else if (tv1.getText().equals("CFP_APPLY_FOR_REPAIR")) {
                        Intent intent = new Intent();
                        // Sets a string flag on the shared GlobalData.GD instance before
                        // startActivity, so it is already set when the target screen starts; this
                        // code uses Reloadlist, while the CFP screens below set Reload.
                        GlobalData.GD.Reloadlist = "true";
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("CFP_EquipmentMainGroupList"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("CFP_ABNORMAL_EQUIPMENT")) {
                        Intent intent = new Intent();
                        GlobalData.GD.Reload = "true";
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("CFP_ABNORMAL_EQUIPMENT"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("CFP_EQUIPMENT_STATUS")) {
                        Intent intent = new Intent();
                        // Opens the same group list screen as CFP_APPLY_FOR_REPAIR but adds an
                        // abnormalcount extra instead of setting the Reloadlist flag.
                        intent.putExtra("abnormalcount", "true");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("CFP_EquipmentMainGroupList"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("CFP_SHUTDOWN_WORK")) {
                        // The formal and test variants open the same screen and differ only in the
                        // mode extra, FORMAL or TEST; both set the Reload flag first.
                        Intent intent = new Intent();
                        GlobalData.GD.Reload = "true";
                        intent.putExtra("mode", "FORMAL");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("CFP_SHUTDOWN_WORK"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("CFP_SHUTDOWN_WORK_TEST")) {
                        Intent intent = new Intent();
                        GlobalData.GD.Reload = "true";
                        intent.putExtra("mode", "TEST");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("CFP_SHUTDOWN_WORK"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("CFP_REGULAR_MAINTENANCE")) {
                        Intent intent = new Intent();
                        GlobalData.GD.Reload = "true";
                        intent.putExtra("mode", "FORMAL");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("CFP_REGULAR_MAINTENANCE"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("CFP_REGULAR_MAINTENANCE_TEST")) {
                        Intent intent = new Intent();
                        GlobalData.GD.Reload = "true";
                        intent.putExtra("mode", "TEST");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("CFP_REGULAR_MAINTENANCE"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("MCC_CEMS")) {
                        // The three MCC codes share the FACTORY_CLOUD_MCC screen and are told
                        // apart by mode CEMS, CWMS or BILLING.
                        Intent intent = new Intent();
                        intent.putExtra("mode", "CEMS");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("FACTORY_CLOUD_MCC"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("MCC_CWMS")) {
                        Intent intent = new Intent();
                        intent.putExtra("mode", "CWMS");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("FACTORY_CLOUD_MCC"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("MCC_BILLING")) {
                        Intent intent = new Intent();
                        intent.putExtra("mode", "BILLING");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("FACTORY_CLOUD_MCC"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("ML_AE_SPC")) {
                        Intent intent = new Intent();
                        intent.putExtra("mode", "MLAE");
                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_AE_SQCNotificationTypeList"));
                        context.startActivity(intent);
                    } else if (tv1.getText().equals("FHI_ECOMMERCE_EMPLOYEE")) {
                        // This code names its target class directly instead of looking it up in
                        // the table.
                        Intent intent = new Intent();

                        intent.putExtra("titleName", tvTitleName.getText().toString());
                        intent.setClass(context, FPHIEcommerce.class);
                        context.startActivity(intent);

                    } else if (tv1.getText().equals("CLOUD_TESTING_SHIFT_RECORD")) {
                        getWebToken((int) v.getTag());
                    }else {
                        // Codes with no branch here show a prompt to update the app.
                        Toast.makeText(context, R.string.prompt_update_to_open_function, Toast.LENGTH_SHORT).show();
                    }}
                    else if (!webURL.equals("")){
                        if (type == 3) {
                            Log.v("getWebURL", webURL);
                            Log.v("getWebURL", API.getDisposableToken);

                            DynamicForm.createForm(context, webURL, API.getDisposableToken, User.getAccessToken(), "factorycloudToken");


                        } else getWebToken((int) v.getTag());

                    }
                }

            }
        }
    }

    /**
     * Finds the function at a row position with the same group walk as onBindViewHolder and
     * returns its type as a string, or an empty string for title rows and positions past the end.
     * Both branches of the webURL test assign the same value.
     */
    public String getType(int position) {

        String tmpIcon = "";
        int tmp = 0;
        for (int i = 0; i < menuList.get(0).menu.size(); i++) {
            for (int j = 0; j < menuList.get(0).menu.get(i).functions.size(); j++) {
                // Inside group i, position > tmp together with position - tmp - 1 == j selects
                // function j; later groups fail position > tmp and earlier groups fail the index
                // test, so at most one function matches.
                if (position > tmp) {
                    if (position - tmp - 1 == j) {
                        if (!menuList.get(0).menu.get(i).functions.get(j).webURL.equals("")) {
                            tmpIcon = String.valueOf(menuList.get(0).menu.get(i).functions.get(j).type);
                        } else {

                            tmpIcon = String.valueOf(menuList.get(0).menu.get(i).functions.get(j).type);
                        }

                    }
                }
            }
            int sz = menuList.get(0).menu.get(i).functions.size();
            tmp = tmp + menuList.get(0).menu.get(i).functions.size() + 1;

        }
        return tmpIcon;
    }

    /**
     * Returns the webURL of the function at position, or an empty string when nothing matches; an
     * empty result is what sends a click to the code-based routing in onClick.
     */
    public String getWebURL(int position) {

        String tmpIcon = "";
        int tmp = 0;
        for (int i = 0; i < menuList.get(0).menu.size(); i++) {
            for (int j = 0; j < menuList.get(0).menu.get(i).functions.size(); j++) {
                if (position > tmp) {
                    if (position - tmp - 1 == j) {
                        if (!menuList.get(0).menu.get(i).functions.get(j).webURL.equals("")) {
                            tmpIcon = menuList.get(0).menu.get(i).functions.get(j).webURL;
                        } else {

                            tmpIcon = menuList.get(0).menu.get(i).functions.get(j).webURL;
                        }

                    }
                }

            }
            int sz = menuList.get(0).menu.get(i).functions.size();
            tmp = tmp + menuList.get(0).menu.get(i).functions.size() + 1;


        }
        return tmpIcon;
    }

    /**
     * Returns the uuid of the function at position, which onClick passes to the sub menu screen;
     * empty for a title row.
     */
    public String getuuid(int position) {

        String tmpuuid = "";
        int tmp = 0;
        for (int i = 0; i < menuList.get(0).menu.size(); i++) {
            for (int j = 0; j < menuList.get(0).menu.get(i).functions.size(); j++) {
                if (position > tmp) {
                    if (position - tmp - 1 == j) {
                        tmpuuid = menuList.get(0).menu.get(i).functions.get(j).uuid;
                    }
                }

            }
            int sz = menuList.get(0).menu.get(i).functions.size();
            tmp = tmp + menuList.get(0).menu.get(i).functions.size() + 1;


        }
        return tmpuuid;
    }

    /**
     * Returns the function's hasSubFunction flag, defaulting to false for title rows and
     * out-of-range positions, so such positions never open the sub menu.
     */
    public Boolean gethasSubFunction(int position) {

        Boolean tmpbool = false;
        int tmp = 0;
        for (int i = 0; i < menuList.get(0).menu.size(); i++) {
            for (int j = 0; j < menuList.get(0).menu.get(i).functions.size(); j++) {
                if (position > tmp) {
                    if (position - tmp - 1 == j) {
                        tmpbool = menuList.get(0).menu.get(i).functions.get(j).hasSubFunction;
                    }
                }

            }
            int sz = menuList.get(0).menu.get(i).functions.size();
            tmp = tmp + menuList.get(0).menu.get(i).functions.size() + 1;


        }
        return tmpbool;
    }


    /**
     * Registers the listener that receives clicks on row roots; passing null turns the forwarding
     * off.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }

    }

    /**
     * Receives only the clicked row view; the position is available through the tag that
     * onBindViewHolder sets on it.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Requests a disposable token, then opens BaseWebActivity with the token and the webURL and
     * title of the function at clickIndex. The token is stored in the static
     * MainActivity.MainWebToken, so each call overwrites it. clickIndex is final because the
     * callback reads it after the request returns.
     */
    public void getWebToken(final int clickIndex) {
        // Posts to the token endpoint with an empty parameter array; the result arrives in
        // response(), while failure and processException do nothing, so no screen opens when the
        // request fails.
        API.post(API.CLOUD.getDisposableToken, new String[]{}, new ResponseCallback() {
            @Override
            public void response(String response) {

                // The JSON is parsed and the token stored before the checks below, so MainWebToken
                // takes whatever value the response carries.
                GetDisposableTokenMainMenu getDisposableTokenMainMenu = new Gson().fromJson(response, GetDisposableTokenMainMenu.class);
                MainActivity.MainWebToken = getDisposableTokenMainMenu.data.accessTokenSHA256;

                // The web screen starts only when the response text and the token are both
                // non-empty.
                if (!response.equals(null) && !response.equals("") && !MainActivity.MainWebToken.equals("")) {
                    Intent intent = new Intent();
                    intent.setClass(context, BaseWebActivity.class);
                    intent.putExtra("webToken", MainActivity.MainWebToken);
                    // Walks the groups again to find the function at clickIndex; a function
                    // without a webURL sends an empty webURL extra but still sends its name as
                    // title.
                    int tmp = 0;
                    for (int i = 0; i < menuList.get(0).menu.size(); i++) {
                        for (int j = 0; j < menuList.get(0).menu.get(i).functions.size(); j++) {
                            if (clickIndex > tmp) {
                                if (clickIndex - tmp - 1 == j) {
                                    if (!menuList.get(0).menu.get(i).functions.get(j).webURL.equals("")) {
                                        intent.putExtra("webURL", menuList.get(0).menu.get(i).functions.get(j).webURL);
                                        intent.putExtra("title", menuList.get(0).menu.get(i).functions.get(j).functionName);
                                        Log.v("WebTokenGet2:", menuList.get(0).menu.get(i).functions.get(j).webURL);
                                    } else {
                                        intent.putExtra("webURL", "");
                                        intent.putExtra("title", menuList.get(0).menu.get(i).functions.get(j).functionName);
                                        Log.v("WebTokenGet2:", menuList.get(0).menu.get(i).functions.get(j).webURL);
                                    }

                                }
                            }

                        }
                        int sz = menuList.get(0).menu.get(i).functions.size();
                        // Advances tmp to the next group's title position, the same step as in the
                        // other lookups.
                        tmp = tmp + menuList.get(0).menu.get(i).functions.size() + 1;
                    }

                    Log.v("clickIndex:", String.valueOf(clickIndex));
                    // If clickIndex matches no function, the intent starts with only the webToken
                    // extra and no webURL or title.
                    context.startActivity(intent);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void processException(String e, Object ex) {

            }
        });
    }
}
