/*
 * Shows plant units grouped by plant as one flat RecyclerView list. Each plant gives one title row
 * followed by one row per unit. Every method maps an adapter position back to a plant and unit by
 * walking data in order and moving a running offset forward by the unit count plus one.
 * getItemViewType picks the row layout from that mapping and onBindViewHolder fills the row.
 * Tapping a title flips the visible and open flags of that plant's units and rebinds every row.
 * Tapping a unit saves the list's scroll position in GlobalData and opens the sample screen for
 * that unit. Only element 0 of the menu list is ever read.
 */
package tw.com.solroro.factorycloud.LIMS.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LIMS.Model.LIMSSampleNotificationPlantUnitMainMenu;
import tw.com.solroro.factorycloud.LIMS.NotificationPlantUnit;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

/**
 * The adapter itself is the click listener set on every inflated row view, and it passes those
 * clicks on to the optional mOnItemClickListener.
 */
public class LimsNotificationPlantUnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    /**
     * The reference from the caller is kept as is. Element 0's data holds the plants, each with a
     * PLANT_UNITS list, and this adapter also writes the visible and open flags of those units.
     */
    ArrayList<LIMSSampleNotificationPlantUnitMainMenu> LIMS_SampleNotification_menuList;

    public LimsNotificationPlantUnitAdapter(Context context, ArrayList<LIMSSampleNotificationPlantUnitMainMenu> limsmenuList) {
        this.context = context;
        this.LIMS_SampleNotification_menuList = limsmenuList;
    }

    /**
     * Stays null until setOnItemClickListener is called, and until then onClick drops row clicks.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //點擊事件用的介面
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    //宣告列舉型別
    public enum Item_TYPE {
        /**
         * The ordinals serve as the view type values: 0 for a plant title row and 1 for a unit
         * row.
         */
        ITEM_TYPE_TITLE,
        ITEM_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the title ordinal gets the unit layout.
        if (viewType == Item_TYPE.ITEM_TYPE_TITLE.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.limsmenutitle, parent, false);
            ViewHoldertitle vh1 = new ViewHoldertitle(v);
            // This whole-row listener is separate from the listeners the holders put on their
            // inner title and layout1 views.
            v.setOnClickListener(this);
            return vh1;
        }
        View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.limsmenuitemtype2, parent, false);
        ViewHolderitem vh2 = new ViewHolderitem(v2);
        v2.setOnClickListener(this);
        return vh2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //將position儲存在itemView的Tag中，以便點擊時進行判斷
        holder.itemView.setTag(position);
        if (holder instanceof ViewHoldertitle) {
            ViewHoldertitle ViewHoldertitle = (ViewHoldertitle) holder;
            // The tags on the inner views carry the position so the holders' own click handlers
            // can find their plant.
            ViewHoldertitle.limsmenutitle.setTag(position);
            ViewHoldertitle.title.setTag(position);
            // positiontitle is the position of each plant's title row; with unit counts of 2 and
            // 3, the titles sit at 0 and 3.
            int positiontitle = 0;
            for (int x = 0; x < LIMS_SampleNotification_menuList.get(0).data.size(); x++) {
                for (int y = 0; y < LIMS_SampleNotification_menuList.get(0).data.get(x).PLANT_UNITS.size(); y++) {
                    // This check sits inside the unit loop, so for the matching plant the title
                    // text is set once per unit. The open flag of the last unit decides the arrow
                    // icon.
                    if (position == positiontitle) {
                        ViewHoldertitle.limsmenutitle.setText(LIMS_SampleNotification_menuList.get(0).data.get(x).PLANT + "-" + LIMS_SampleNotification_menuList.get(0).data.get(x).CHINESE_PLANT_NAME);
                        // The open flag maps to the down arrow and a false flag maps to the up
                        // arrow.
                        if (LIMS_SampleNotification_menuList.get(0).data.get(x).PLANT_UNITS.get(y).open == true) {
                            ViewHoldertitle.titleopenorclose.setImageResource(R.drawable.down);
                        } else if (LIMS_SampleNotification_menuList.get(0).data.get(x).PLANT_UNITS.get(y).open == false) {
                            ViewHoldertitle.titleopenorclose.setImageResource(R.drawable.up);
                        }
                    }

                }
                // Skips this plant's title and all its units to reach the next title position.
                positiontitle += LIMS_SampleNotification_menuList.get(0).data.get(x).PLANT_UNITS.size() + 1;
            }
        }
        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolderItem = (ViewHolderitem) holder;
            viewHolderItem.layout1.setTag(position);
            viewHolderItem.tv1.setTag(position);
            viewHolderItem.tvPLANTUNIT.setTag(position);
            viewHolderItem.tvGROUPID.setTag(position);
            viewHolderItem.tvCHINESE_UNIT_NAME.setTag(position);
            // positionitem is the current plant's title position, and that plant's unit rows run
            // from positionitem+1 to positionitem+size.
            int positionitem = 0;
            for (int k = 0; k < LIMS_SampleNotification_menuList.get(0).data.size(); k++) {
                if (position > positionitem && position < (LIMS_SampleNotification_menuList.get(0).data.get(k).PLANT_UNITS.size() + positionitem + 1)) {
                    // The unit index is the position minus the title position minus one. For
                    // example, with unit counts 2 and 3, position 5 falls in the second plant
                    // (title at 3) and binds its unit 1.
                    viewHolderItem.tv1.setText(LIMS_SampleNotification_menuList.get(0).data.get(k).PLANT_UNITS.get(position - positionitem - 1).PLANT_UNIT + "-" + LIMS_SampleNotification_menuList.get(0).data.get(k).PLANT_UNITS.get(position - positionitem - 1).CHINESE_UNIT_NAME);
                    viewHolderItem.tvPLANTUNIT.setText(LIMS_SampleNotification_menuList.get(0).data.get(k).PLANT_UNITS.get(position - positionitem - 1).PLANT_UNIT);
                    viewHolderItem.tvGROUPID.setText(LIMS_SampleNotification_menuList.get(0).data.get(k).PLANT_UNITS.get(position - positionitem - 1).GROUP_ID);
                    viewHolderItem.tvCHINESE_UNIT_NAME.setText(LIMS_SampleNotification_menuList.get(0).data.get(k).PLANT_UNITS.get(position - positionitem - 1).CHINESE_UNIT_NAME);
                    // A nonzero NOTIFICATION_SETTINGS count gets the shapecirclered background and
                    // zero gets shapecirclegrad. The number itself is shown in both cases.
                    if (LIMS_SampleNotification_menuList.get(0).data.get(k).PLANT_UNITS.get(position - positionitem - 1).NOTIFICATION_SETTINGS != 0) {
                        viewHolderItem.tvNotification_Setting.setText(String.valueOf(LIMS_SampleNotification_menuList.get(0).data.get(k).PLANT_UNITS.get(position - positionitem - 1).NOTIFICATION_SETTINGS));
                        viewHolderItem.tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclered);
                    } else if (LIMS_SampleNotification_menuList.get(0).data.get(k).PLANT_UNITS.get(position - positionitem - 1).NOTIFICATION_SETTINGS == 0) {
                        viewHolderItem.tvNotification_Setting.setText(String.valueOf(LIMS_SampleNotification_menuList.get(0).data.get(k).PLANT_UNITS.get(position - positionitem - 1).NOTIFICATION_SETTINGS));
                        viewHolderItem.tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclegrad);
                    }
                    // Collapsed units are set to GONE so layout1 takes no space. The row still
                    // counts in getItemCount, whatever its flags.
                    if (LIMS_SampleNotification_menuList.get(0).data.get(k).PLANT_UNITS.get(position - positionitem - 1).visible == true) {
                        viewHolderItem.layout1.setVisibility(View.VISIBLE);
                    } else if (LIMS_SampleNotification_menuList.get(0).data.get(k).PLANT_UNITS.get(position - positionitem - 1).visible == false) {
                        viewHolderItem.layout1.setVisibility(View.GONE);
                    }
                }
                positionitem += LIMS_SampleNotification_menuList.get(0).data.get(k).PLANT_UNITS.size() + 1;
            }

        }
    }

    @Override
    public int getItemCount() {
        // An empty menu list gives zero rows. Otherwise getSize reads element 0, whose data it
        // expects to be non-null.
        if (LIMS_SampleNotification_menuList.size() == 0) {
            return 0;
        } else {
            return getSize();
        }
    }

    //取得總共有多少個item
    public int getSize() {
        // Starts at the number of plants to count one title row for each, then adds every unit.
        // For example, unit counts 2 and 3 give 2 + 5 = 7.
        int a = LIMS_SampleNotification_menuList.get(0).data.size();
        for (int k = 0; k < LIMS_SampleNotification_menuList.get(0).data.size(); k++) {
            a += LIMS_SampleNotification_menuList.get(0).data.get(k).PLANT_UNITS.size();
        }
        return a;
    }

    //取得Item的型別 //判斷所需的item為哪一種item
    @Override
    public int getItemViewType(int position) {
        //這裡用到的getItermType返回為Int型別的類
        //可通過Item_Type轉換為RecyclerView.ViewHolder
        return getItemType(position);
    }

    //    判斷所需的item為哪一種item
    public int getItemType(int position) {
        // s walks the title positions. A position equal to s is a title, and one within the next
        // size positions is a unit. A position past every plant falls through to 0, which is the
        // title ordinal.
        int s = 0;
        for (int k = 0; k < LIMS_SampleNotification_menuList.get(0).data.size(); k++) {
            if (position == s) {
                return Item_TYPE.ITEM_TYPE_TITLE.ordinal();
            } else if (position > s && position < (LIMS_SampleNotification_menuList.get(0).data.get(k).PLANT_UNITS.size() + s + 1)) {
                return Item_TYPE.ITEM_TYPE_ITEM.ordinal();
            }
            s += LIMS_SampleNotification_menuList.get(0).data.get(k).PLANT_UNITS.size() + 1;
        }
        return 0;
    }

    //點擊事件
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Receives taps on the whole row view and hands the view on. Its tag holds the adapter
     * position set during binding.
     */
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view);
        }

    }

    //titile viewholder
    class ViewHoldertitle extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView limsmenutitle;
        LinearLayout title;
        ImageView titleopenorclose;

        public ViewHoldertitle(@NonNull View itemView) {
            super(itemView);
            limsmenutitle = itemView.findViewById(R.id.limsmenutitle);
            title = itemView.findViewById(R.id.title);
            titleopenorclose = itemView.findViewById(R.id.titleopenorclose);
            title.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == title) {
                // postitiongroup tracks each plant's title position. It is compared with the
                // position put on the title view's tag during binding.
                int postitiongroup = 0;
                for (int grouptotal = 0; grouptotal < LIMS_SampleNotification_menuList.get(0).data.size(); grouptotal++) {
                    for (int x = 0; x < LIMS_SampleNotification_menuList.get(0).data.get(grouptotal).PLANT_UNITS.size(); x++) {
                        if ((int) v.getTag() == postitiongroup) {
                            // For the plant whose title was tapped, both flags of every one of its
                            // units flip. Visible units become hidden, and the bound arrow
                            // switches.
                            LIMS_SampleNotification_menuList.get(0).data.get(grouptotal).PLANT_UNITS.get(x).visible = !LIMS_SampleNotification_menuList.get(0).data.get(grouptotal).PLANT_UNITS.get(x).visible;
                            LIMS_SampleNotification_menuList.get(0).data.get(grouptotal).PLANT_UNITS.get(x).open = !LIMS_SampleNotification_menuList.get(0).data.get(grouptotal).PLANT_UNITS.get(x).open;
                        }
                    }
                    int s = LIMS_SampleNotification_menuList.get(0).data.get(grouptotal).PLANT_UNITS.size();
                    postitiongroup += LIMS_SampleNotification_menuList.get(0).data.get(grouptotal).PLANT_UNITS.size() + 1;
                }
                // Rebinding all rows applies the new visible flags and arrow. Positions do not
                // move, because the row count never depends on the flags.
                notifyDataSetChanged();
            }
        }
    }

    //item viewholder
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView im1;
        LinearLayout layout1;
        TextView tv1, tvPLANTUNIT, tvGROUPID, tvCHINESE_UNIT_NAME, tvNotification_Setting;

        public ViewHolderitem(@NonNull View itemView) {
            super(itemView);
            im1 = itemView.findViewById(R.id.im1);
            tv1 = itemView.findViewById(R.id.tv1);
            tvPLANTUNIT = itemView.findViewById(R.id.tvPLANTUNIT);
            tvGROUPID = itemView.findViewById(R.id.tvGROUPID);
            tvCHINESE_UNIT_NAME = itemView.findViewById(R.id.tvCHINESE_UNIT_NAME);
            tvNotification_Setting = itemView.findViewById(R.id.tvNotification_Setting);
            layout1 = itemView.findViewById(R.id.layout1);
            layout1.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == layout1) {
                int postitiongroup = 0;
                for (int g1 = 0; g1 < LIMS_SampleNotification_menuList.get(0).data.size(); g1++){
                    for (int g2 = 0; g2 < LIMS_SampleNotification_menuList.get(0).data.get(g1).PLANT_UNITS.size(); g2++){
                        // The tag must lie after this plant's title, and its offset from that
                        // title must equal g2. That holds for exactly one unit across all plants.
                        if((int)v.getTag() > postitiongroup && (int)v.getTag() - postitiongroup - 1 == g2){
                            Intent intent = new Intent();
                            // The target activity class is looked up by key in
                            // FunctionCode2Activity.table. The "plant" extra carries the unit's
                            // GROUP_ID.
                            intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_REALTIME_NOTIFICATION_plantUnit_Sample"));
                            intent.putExtra("plant",LIMS_SampleNotification_menuList.get(0).data.get(g1).PLANT_UNITS.get((int)v.getTag() - postitiongroup - 1).GROUP_ID);
                            intent.putExtra("plantUnit",LIMS_SampleNotification_menuList.get(0).data.get(g1).PLANT_UNITS.get((int)v.getTag() - postitiongroup - 1).PLANT_UNIT);
                            intent.putExtra("CHINESE_UNIT_NAME",LIMS_SampleNotification_menuList.get(0).data.get(g1).PLANT_UNITS.get((int)v.getTag() - postitiongroup - 1).CHINESE_UNIT_NAME);
                            context.startActivity(intent);
                            // The first visible position comes from the static layoutManager of
                            // NotificationPlantUnit and is stored in GlobalData.GD.
                            GlobalData.GD.ScrollNotificationPlantUnitPosition = NotificationPlantUnit.linearLayoutManager.findFirstVisibleItemPosition();
                            Log.v("getname",LIMS_SampleNotification_menuList.get(0).data.get(g1).PLANT_UNITS.get((int)v.getTag() - postitiongroup - 1).CHINESE_UNIT_NAME);
                        }
                    }
                    postitiongroup += LIMS_SampleNotification_menuList.get(0).data.get(g1).PLANT_UNITS.size() + 1;
                }
            }
        }
    }

}
