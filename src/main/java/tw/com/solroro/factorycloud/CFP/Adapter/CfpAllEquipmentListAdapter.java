/*
 * Shows equipment as collapsible groups in one flat list: each group in the first element's data
 * takes one title row followed by one row per piece of equipment in its list. Positions are mapped
 * to data by walking the groups and adding each group's size plus one for its title, and the same
 * walk is repeated in getItemType, onBindViewHolder and both click handlers. Tapping a title flips
 * the visible and open flags of that group's rows and rebinds everything; tapping an equipment row
 * opens the repair form for it.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import tw.com.solroro.factorycloud.CFP.Model.CFPallEquipmentListMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class CfpAllEquipmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    ArrayList<CFPallEquipmentListMainMenu> cfPallEquipmentListMainMenus;
    Context context;

    /**
     * Only the ordinals are used, as the view-type ints returned by getItemType and tested in
     * onCreateViewHolder.
     */
    public enum Item_TYPE {
        ITEM_TYPE_TITLE,
        ITEM_TYPE_ITEM
    }

    public CfpAllEquipmentListAdapter(Context context, ArrayList<CFPallEquipmentListMainMenu> cfPallEquipmentListMainMenus) {
        this.context = context;
        this.cfPallEquipmentListMainMenus = cfPallEquipmentListMainMenus;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Titles use the title layout; every other view type gets the item layout.
        if (viewType == Item_TYPE.ITEM_TYPE_TITLE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfpmenutitle, parent, false);
            ViewHoldertitle viewHoldertitle = new ViewHoldertitle(view);
            view.setOnClickListener(this);
            return viewHoldertitle;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfpmenuitem, parent, false);
            ViewHolderitem viewHolderitem = new ViewHolderitem(view);
            view.setOnClickListener(this);
            return viewHolderitem;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);

        if (holder instanceof ViewHoldertitle) {
            ViewHoldertitle viewHoldertitle = (ViewHoldertitle) holder;
            viewHoldertitle.limsmenutitle.setTag(position);
            viewHoldertitle.title.setTag(position);

            // title holds the position of the current group's title row; with group sizes 2 and 3
            // it is 0 for the first group and 3 for the second.
            int title = 0;
            for (int i = 0; i < cfPallEquipmentListMainMenus.get(0).data.size(); i++) {
                if (position == title) {
                    // Shows the group name with its row count, e.g. a group of 3 rows reads as
                    // name(3).
                    viewHoldertitle.limsmenutitle.setText(cfPallEquipmentListMainMenus.get(0).data.get(i).groupname + "(" + String.valueOf(cfPallEquipmentListMainMenus.get(0).data.get(i).list.size()) + ")");
                    viewHoldertitle.limsmenutitle.setTextColor(Color.parseColor("#F0000000"));
                }
                // The arrow is set from each row's open flag in turn, so the last row of the group
                // decides the image; a group with no rows gets only its text here.
                for (int j = 0; j < cfPallEquipmentListMainMenus.get(0).data.get(i).list.size(); j++) {
                    if (position == title) {

                        viewHoldertitle.limsmenutitle.setText(cfPallEquipmentListMainMenus.get(0).data.get(i).groupname + "(" + String.valueOf(cfPallEquipmentListMainMenus.get(0).data.get(i).list.size()) + ")");
                        viewHoldertitle.limsmenutitle.setTextColor(Color.parseColor("#F0000000"));

                        if (cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).open) {
                            viewHoldertitle.titleopenorclose.setImageResource(R.drawable.down);
                        } else if (!cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).open) {
                            viewHoldertitle.titleopenorclose.setImageResource(R.drawable.up);

                        }

                    }
                }
                title = title + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + 1;

            }
        }

        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.tv1.setTag(position);
            viewHolderitem.tvPLANTUNIT.setTag(position);
            viewHolderitem.tvGROUPID.setTag(position);
            viewHolderitem.tvCHINESE_UNIT_NAME.setTag(position);


            int item = 0;
            for (int i = 0; i < cfPallEquipmentListMainMenus.get(0).data.size(); i++) {

                // Item rows of group i lie strictly after its title and up to title + size; with
                // sizes 2 and 3, position 5 falls in the second group (title 3) and maps to list
                // index 5 - 3 - 1 = 1.
                if (position > item && position < cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + item + 1) {
                    viewHolderitem.tv1.setText(cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(position - item - 1).name);

                    // A hidden row keeps its position in the count; only its layout1 is set to
                    // GONE.
                    if (cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(position - item - 1).visible) {
                        viewHolderitem.layout1.setVisibility(View.VISIBLE);
                    } else if (!cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(position - item - 1).visible) {
                        viewHolderitem.layout1.setVisibility(View.GONE);

                    }
                }

                item = item + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + 1;

            }
        }
    }

    @Override
    public int getItemCount() {
        // Avoids reading element 0 when the outer list is empty.
        if (cfPallEquipmentListMainMenus.size() == 0) {
            return 0;
        } else {
            return getSize();
        }

    }


    public int getSize() {

        // Starts with one title row per group, then adds every group's rows: sizes 2 and 3 give 2
        // + 5 = 7 positions.
        int i = cfPallEquipmentListMainMenus.get(0).data.size();
        for (int j = 0; j < cfPallEquipmentListMainMenus.get(0).data.size(); j++) {

            i = i + cfPallEquipmentListMainMenus.get(0).data.get(j).list.size();
        }

        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        int title = 0;
        for (int i = 0; i < cfPallEquipmentListMainMenus.get(0).data.size(); i++) {

            // A position equal to a group's title offset is a title, one inside that group's range
            // is an item, and anything else moves the walk on to the next group.
            if (position == title) {

                return Item_TYPE.ITEM_TYPE_TITLE.ordinal();
            } else if (position > title && position < cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + title + 1) {

                return Item_TYPE.ITEM_TYPE_ITEM.ordinal();
            }
            title = title + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + 1;

        }
        // Positions past every group fall back to 0, which is the title type's ordinal.
        return 0;
    }


    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * Whole-row clicks are forwarded to the optional item listener; taps on a holder's inner
     * layout are handled by the holder instead.
     */
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view);
        }
    }


    class ViewHoldertitle extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView limsmenutitle;
        ImageView titleopenorclose;
        LinearLayout title;

        public ViewHoldertitle(@NonNull View itemView) {
            super(itemView);
            limsmenutitle = itemView.findViewById(R.id.limsmenutitle);
            title = itemView.findViewById(R.id.title);
            titleopenorclose = itemView.findViewById(R.id.titleopenorclose);

            title.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // The tag on the title layout, set during binding, is the tapped title's position and
            // is compared against each group's title offset.
            int title = 0;
            if (view == this.title) {
                for (int i = 0; i < cfPallEquipmentListMainMenus.get(0).data.size(); i++) {
                    for (int j = 0; j < cfPallEquipmentListMainMenus.get(0).data.get(i).list.size(); j++) {
                        if ((int) view.getTag() == title) {
                            // Each row's flags are flipped, not set, so rows of one group that
                            // start with different values stay different after a tap.
                            cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).visible = !cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).visible;
                            cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).open = !cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).open;

                        }

                    }
                    cfPallEquipmentListMainMenus.get(0).data.get(i).list.size();
                    title = title + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + 1;
                }

                // Rebinding every row applies the new visibility to the items and the new arrow
                // image to the title.
                notifyDataSetChanged();
            }
        }
    }

    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView im1;
        TextView tv1, tvPLANTUNIT, tvGROUPID, tvCHINESE_UNIT_NAME;
        TextView tvNotification_Setting;
        LinearLayout layout1;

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
        public void onClick(View view) {
            int item = 0;
            if (view == layout1) {
                for (int i = 0; i < cfPallEquipmentListMainMenus.get(0).data.size(); i++) {
                    for (int j = 0; j < cfPallEquipmentListMainMenus.get(0).data.get(i).list.size(); j++) {
                        // Only the group whose range contains the tag matches, and there j equals
                        // the row's index within that group; e.g. tag 5 with sizes 2 and 3 matches
                        // the second group with j = 1.
                        if ((int) view.getTag() > item && (int) view.getTag() - item - 1 == j) {

                            Intent intent = new Intent();
                            // The form activity is found by key in FunctionCode2Activity.table;
                            // the extras carry the equipment's eid and name, the fixed status NEW,
                            // the index within its group as Tag, and AbnormalStart false, all as
                            // strings.
                            intent.setClass(context, FunctionCode2Activity.table.get("CFP_REPAIR_FORM"));
                            intent.putExtra("eid", String.valueOf(cfPallEquipmentListMainMenus.get(0).data.get(i).list.get((int) view.getTag() - item - 1).eid));
                            intent.putExtra("name", cfPallEquipmentListMainMenus.get(0).data.get(i).list.get((int) view.getTag() - item - 1).name);
                            intent.putExtra("status", "NEW");
                            intent.putExtra("Tag", String.valueOf((int) view.getTag() - item - 1));
                            intent.putExtra("AbnormalStart", String.valueOf("false"));

                            context.startActivity(intent);
                            Log.v("geteid", String.valueOf(cfPallEquipmentListMainMenus.get(0).data.get(i).list.get((int) view.getTag() - item - 1).eid));

                        }
                    }
                    item = item + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + 1;
                }


            }
        }
    }
}
