/*
 * Shows the groups of the first menu entry as one flat RecyclerView list, where each group takes a
 * header row followed by one row per item in its list. getItemCount, getItemType, onBindViewHolder
 * and both holder click handlers map a flat position back to a group and item the same way: they
 * walk the groups in order and add each group's item count plus one to a running header position.
 * Header clicks flip the visible and open flags of that group's items and rebind everything, so
 * collapsing works by binding item rows as GONE rather than removing them. Item clicks open the
 * repair form screen with that item's fields as string extras.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Model.CFPAbnormalEquipmentListMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

/**
 * Also acts as the click listener for the root view of every row, passing the clicked view on to
 * the registered callback.
 */
public class CfpAbnormalEquipmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Only the element at index 0 is ever read; its group list and each group's item list are the
     * model that every position calculation walks.
     */
    ArrayList<CFPAbnormalEquipmentListMainMenu> cfpAbnormalEquipmentListMainMenus;
    Context context;

    /**
     * The ordinals serve as RecyclerView view-type codes: title is 0 and item is 1.
     */
    public enum Item_TYPE {
        ITEM_TYPE_TITLE,
        ITEM_TYPE_ITEM
    }

    /**
     * Stays null until setOnItemClickListener is called; until then, clicks on a row's root view
     * do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    public CfpAbnormalEquipmentListAdapter(Context context, ArrayList<CFPAbnormalEquipmentListMainMenu> cfpAbnormalEquipmentListMainMenus) {
        this.context = context;
        this.cfpAbnormalEquipmentListMainMenus = cfpAbnormalEquipmentListMainMenus;
    }

    /**
     * Both layouts get this adapter as their root click listener; any view type other than the
     * title ordinal falls through to the item layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == Item_TYPE.ITEM_TYPE_TITLE.ordinal()) {
            // 標題
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfpmenutitle, parent, false);
            ViewHoldertitle viewHolder = new ViewHoldertitle(view);
            view.setOnClickListener(this);
            return viewHolder;
        }
        //項目
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfpmenuitem, parent, false);
        ViewHolderitem viewHolder = new ViewHolderitem(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 每個群組佔一列標題加上其項目數；index 為目前群組標題的位置
        holder.itemView.setTag(position);
        // Header binding walks the groups until the running header position equals position, then
        // writes that group's statusName.
        if (holder instanceof ViewHoldertitle) {

            ((ViewHoldertitle) holder).limsmenutitle.setTag(position);
            ((ViewHoldertitle) holder).title.setTag(position);
            int index =0;
            for (int i = 0; i < this.cfpAbnormalEquipmentListMainMenus.get(0).data.size(); i++) {
                // An empty group has no item to read an open flag from, so only its name is set
                // and the arrow keeps whatever image the layout or a recycled holder already had.
                if (this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.size() == 0) {
                    if (position == index)
                    {
                        ((ViewHoldertitle) holder).limsmenutitle.setText(this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).statusName);
                        Log.v("statusName：", this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).statusName);
                    }
                } else if (cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.size() != 0) {
                    // For a non-empty group the same position check repeats once per item and the
                    // arrow follows each item's open flag, so the last item decides the icon: open
                    // shows the down drawable, closed shows up.
                    for (int j = 0; j < this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.size(); j++) {
                        if (position == index) {
                            ((ViewHoldertitle) holder).limsmenutitle.setText(this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).statusName);
                            Log.v("statusName：", this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).statusName);
                            if (this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.get(j).open) {
                                ((ViewHoldertitle) holder).titleopenorclose.setImageResource(R.drawable.down);
                            } else if (!this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.get(j).open) {
                                ((ViewHoldertitle) holder).titleopenorclose.setImageResource(R.drawable.up);
                            }
                        }
                    }
                }
                // Example with group sizes 2, 0, 3: index goes 0, 3, 4, so headers sit at
                // positions 0, 3 and 4 and items at 1 to 2 and 5 to 7.
                index += this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.size() + 1;
            }
        }
        // Item binding uses the same walk; the tags set below are what the item click handler
        // reads back as the adapter position.
        if (holder instanceof ViewHolderitem) {
            ((ViewHolderitem) holder).layout1.setTag(position);
            ((ViewHolderitem) holder).tv1.setTag(position);
            ((ViewHolderitem) holder).tvPLANTUNIT.setTag(position);
            ((ViewHolderitem) holder).tvGROUPID.setTag(position);
            ((ViewHolderitem) holder).tvCHINESE_UNIT_NAME.setTag(position);
            int index = 0;
            for (int i = 0; i < this.cfpAbnormalEquipmentListMainMenus.get(0).data.size(); i++) {
                // The position lies after this group's header and no further than index plus list
                // size, and position - index - 1 is the item's index in the list; for example,
                // position 6 with index 4 gives item 1 of the third group.
                if (position > index && position < this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.size() + index + 1) {
                    ((ViewHolderitem) holder).tv1.setText(this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.get(position - index - 1).equipmentName);
                    // Collapsed items still take up a position; setting the inner layout1 to GONE
                    // is what makes them disappear.
                    if (this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.get(position - index - 1).visible) {
                        ((ViewHolderitem) holder).layout1.setVisibility(View.VISIBLE);
                    } else if (!this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.get(position - index - 1).visible) {
                        ((ViewHolderitem) holder).layout1.setVisibility(View.GONE);
                    }

                }

                index += this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.size() + 1;

            }
        }
    }

    /**
     * An empty outer list returns 0, so the other methods, which all read element 0, are not asked
     * for any position.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (this.cfpAbnormalEquipmentListMainMenus.size() == 0) {
            return 0;
        }
        count = getSize();
        return count;
    }

    /**
     * Total rows are one header per group plus every item; sizes 2, 0, 3 give 3 + 5 = 8.
     */
    public int getSize() {
        int count = 0;
        count = this.cfpAbnormalEquipmentListMainMenus.get(0).data.size();
        for (int i =0; i< this.cfpAbnormalEquipmentListMainMenus.get(0).data.size(); i++){
            count  +=this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.size();
        }
        return count;
    }
    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }


    /**
     * A position equal to the running header index is a title, and one inside the item range that
     * follows is an item; a position past all groups also yields 0, the title code.
     */
    public int getItemType(int position) {
        int index = 0;
        for (int i = 0; i < this.cfpAbnormalEquipmentListMainMenus.get(0).data.size(); i++) {
            if (position == index) {
                return Item_TYPE.ITEM_TYPE_TITLE.ordinal();
            }
            if (position > index && position < this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.size() + index + 1) {
                return Item_TYPE.ITEM_TYPE_ITEM.ordinal();
            }

            index += this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.size() + 1;
        }
        return 0;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Root-view click for both row types, forwarded only when a listener has been set.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    /**
     * Only layout1 gets this holder as its listener, so the position tag that onBindViewHolder
     * puts on layout1 identifies the clicked row.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layout1;
        ImageView im1;
        TextView tv1, tvPLANTUNIT, tvGROUPID, tvCHINESE_UNIT_NAME, tvNotification_Setting;

        public ViewHolderitem(View itemView) {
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
                int index = 0;
                for (int i = 0; i < cfpAbnormalEquipmentListMainMenus.get(0).data.size(); i++) {
                    for (int j = 0; j < cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.size(); j++) {
                        // Matches when the tag lies after this group's header and its offset from
                        // the header equals j, so only the clicked item starts an activity; the
                        // tag is the adapter position from the last bind.
                        if ((int) v.getTag() > index && ((int) v.getTag() - index - 1) == j) {
                            Intent intent = new Intent();
                            // The target activity class is looked up in a table under the key
                            // CFP_REPAIR_FORM.
                            intent.setClass(context, FunctionCode2Activity.table.get("CFP_REPAIR_FORM"));

                            // Numeric fields and createTime are passed as strings through
                            // String.valueOf, while the text fields are put in unchanged.
                            intent.putExtra("eid", String.valueOf(cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.get((int) v.getTag() - index - 1).eid));
                            intent.putExtra("acid", String.valueOf(cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.get((int) v.getTag() - index - 1).acid));
                            intent.putExtra("createTime", String.valueOf(cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.get((int) v.getTag() - index - 1).createTime));
                            intent.putExtra("comment", cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.get((int) v.getTag() - index - 1).comment);
                            intent.putExtra("status", cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.get((int) v.getTag() - index - 1).status);
                            intent.putExtra("equipmentName", cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.get((int) v.getTag() - index - 1).equipmentName);
                            intent.putExtra("processorName", cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.get((int) v.getTag() - index - 1).processorName);

                            intent.putExtra("AbnormalStart", "true");

                            // The flag is the string "true" only when the group's status equals
                            // COMPLETED; equals is called on the status itself, so a null group
                            // status would throw here.
                            if (cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).status.equals("COMPLETED")) {
                                intent.putExtra("COMPLETEDMode", "true");//狀態:已完修

                            } else {
                                intent.putExtra("COMPLETEDMode", "false");
                            }
                            intent.putExtra("CREATEMode", "false");
                            intent.putExtra("statusName",cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).statusName);//Abnormal type
                            context.startActivity(intent);
                        }
                    }
                    index += cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.size() + 1;
                }
            }
        }
    }

    /**
     * Listens on the inner title layout, whose tag is set to the header position during binding.
     */
    class ViewHoldertitle extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout title;
        TextView limsmenutitle;
        ImageView titleopenorclose;

        public ViewHoldertitle(View itemView) {
            super(itemView);
            limsmenutitle = itemView.findViewById(R.id.limsmenutitle);
            title = itemView.findViewById(R.id.title);
            titleopenorclose = itemView.findViewById(R.id.titleopenorclose);
            title.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (v == title) {

                int index = 0;
                for (int i = 0; i < cfpAbnormalEquipmentListMainMenus.get(0).data.size(); i++) {
                    for (int j = 0; j < cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.size(); j++) {
                        // Only the group whose running header index equals the tag matches, and
                        // all of its items are flipped; an empty group has no items to flip, so
                        // clicking it changes nothing but still causes a rebind.
                        if (((int) v.getTag() == index)) {
                            //切換項目顯示
                            cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.get(j).visible = !cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.get(j).visible;
                            //開合圖示
                            cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.get(j).open = !cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.get(j).open;
                        }

                    }

                    index += cfpAbnormalEquipmentListMainMenus.get(0).data.get(i).list.size() + 1;
                }
                // A full rebind is needed because the toggle changes every item row in the group
                // as well as the header arrow, not a single position.
                notifyDataSetChanged();
            }
        }
    }
}
