/*
 * Shows a two-level equipment menu in a RecyclerView that can be folded open and shut. It flattens
 * the groups in the first menu entry's data into one run of positions, where each group takes a
 * header row followed by one row per child. getSize, getItemType, both bind paths and both click
 * handlers walk the groups with the same running count. A position equal to count is that group's
 * header, and positions count+1 to count+list.size are its children. Every bound view carries its
 * position as a tag, which the click handlers read back to find the group or child.
 */
package tw.com.solroro.factorycloud.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LYUT.Model.LYUTEquipmentMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class LYUTEquipmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public enum Item_TYPE {
        ITEM_TYPE_TITLE,
        ITEM_TYPE_ITEM
    }
    /**
     * Optional outside listener. It stays null until setOnItemClickListener is called, and until
     * then the adapter's onClick does nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    Context context;
    /**
     * Only element 0 is read anywhere. getItemCount returns 0 for an empty list, so the list asks
     * for no rows and the get(0) calls are not reached.
     */
    ArrayList<LYUTEquipmentMainMenu> lyutEquipmentMainMenuArrayList;

    public LYUTEquipmentListAdapter(Context context, ArrayList<LYUTEquipmentMainMenu> lyutEquipmentMainMenuArrayList) {
        this.context = context;
        this.lyutEquipmentMainMenuArrayList = lyutEquipmentMainMenuArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Title ordinal is 0, which is also getItemType's fallback, so any position that falls
        // past all groups is inflated as a header.
        if (viewType == Item_TYPE.ITEM_TYPE_TITLE.ordinal()) {
            //inflate你的view
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.limsmenutitle, parent, false);
            ViewHoldertitle viewHolder = new ViewHoldertitle(view);
            // A tap anywhere on the row goes to the adapter's onClick and on to the outside
            // listener, separately from the header's own listener on title.
            view.setOnClickListener(this);
            return viewHolder;//構造方法是帶有view參數的
        }
        //inflate你的view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.limsmenuitemtype1, parent, false);
        ViewHolderitem viewHolder = new ViewHolderitem(view);
        view.setOnClickListener(this);
        return viewHolder;//構造方法是帶有view參數的
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
//將位置position記下,在onClick的時候能用到position
//這時的position是整個RecyclerView中的項目位置
        holder.itemView.setTag(position);

        if (holder instanceof ViewHoldertitle) {
            ViewHoldertitle itemViewHolder = (ViewHoldertitle) holder;
//將位置position記下來在itemViewHolder控件屬性
            itemViewHolder.limsmenutitle.setTag(position);
            itemViewHolder.title.setTag(position);
            itemViewHolder.titleopenorclose.setTag(position);

//設置TextView內容
            int count = 0;
            for (int i = 0; i < lyutEquipmentMainMenuArrayList.get(0).data.size(); i++) {
                for (int j = 0; j < lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.size(); j++) {
                    // The check sits inside the child loop, so the header text and icon are set
                    // only for a group with at least one child. With several children, the icon
                    // follows the last child's open flag.
                    if (position == count) {
                        //將LYUTEquipmentMainMenu中的數據進行顯示
                        itemViewHolder.limsmenutitle.setText(lyutEquipmentMainMenuArrayList.get(0).data.get(i).type);
                        if (lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(j).open) {
                            // An open flag shows the down icon and a closed one shows the up icon.
                            // Both branches are set because recycled holders keep the old image.
                            itemViewHolder.titleopenorclose.setImageResource(R.drawable.down);
                        } else if (!lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(j).open) {
                            itemViewHolder.titleopenorclose.setImageResource(R.drawable.up);
                        }
                    }
                }
                count = count + lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.size() + 1;
            }
        }

        if (holder instanceof ViewHolderitem) {
            ViewHolderitem itemViewHolder = (ViewHolderitem) holder;
//將位置position記下來在itemViewHolder控件屬性
            itemViewHolder.layout1.setTag(position);
            itemViewHolder.tv1.setTag(position);
            itemViewHolder.tvPLANTUNIT.setTag(position);
            itemViewHolder.tvGROUPID.setTag(position);
            itemViewHolder.tvCHINESE_UNIT_NAME.setTag(position);
//設置TextView內容


            int count = 0;
            for (int i = 0; i < lyutEquipmentMainMenuArrayList.get(0).data.size(); i++) {
                // Example: groups of 2 and 3 children, position 5. Group 0 covers children 1 to 2
                // and misses; count becomes 3. Group 1 covers 4 to 6 and matches, giving child
                // index 5-3-1=1.
                if (position > count && position < count + lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.size() + 1) {
                    //將LYUTEquipmentMainMenu中的數據進行顯示
                    itemViewHolder.tv1.setText(lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(position - count - 1).Name);
                    if (lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(position - count - 1).visible) {
                        // Gone hides collapsed children without removing them from the count. It
                        // is set both ways because holders are recycled.
                        itemViewHolder.layout1.setVisibility(View.VISIBLE);
                    } else if (!lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(position - count - 1).visible) {
                        itemViewHolder.layout1.setVisibility(View.GONE);
                    }
                }
                count = count + lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.size() + 1;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (lyutEquipmentMainMenuArrayList.size() == 0) {
            return 0;
        } else {
            return getSize();
        }
    }

    /**
     * One header per group plus all children. With groups of 2 and 3 the total is 2+5=7.
     */
    public int getSize() {
        int total = lyutEquipmentMainMenuArrayList.get(0).data.size();
        for (int i = 0; i < lyutEquipmentMainMenuArrayList.get(0).data.size(); i++) {
            total = total + lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.size();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * Returns the title ordinal for a header position and also for any position beyond the last
     * group.
     */
    public int getItemType(int position) {
        int count = 0;
        for (int i = 0; i < lyutEquipmentMainMenuArrayList.get(0).data.size(); i++) {
            if (position == count) {
                return Item_TYPE.ITEM_TYPE_TITLE.ordinal();
            } else if (position > count && position < count + lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.size() + 1) {
                return Item_TYPE.ITEM_TYPE_ITEM.ordinal();
            }
            count = count + lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.size() + 1;
        }
        return 0;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    class ViewHoldertitle extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView limsmenutitle;
        LinearLayout title;
        ImageView titleopenorclose;

        public ViewHoldertitle(@NonNull View itemView) {
            super(itemView);
            limsmenutitle = (TextView) itemView.findViewById(R.id.limsmenutitle);
            title = (LinearLayout) itemView.findViewById(R.id.title);
            titleopenorclose = (ImageView) itemView.findViewById(R.id.titleopenorclose);
//為ItemView添加監聽器
            title.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == title) {
                int count = 0;
                for (int i = 0; i < lyutEquipmentMainMenuArrayList.get(0).data.size(); i++) {
                    for (int j = 0; j < lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.size(); j++) {
                        // The tag equals this group's header position. The test does not depend on
                        // j, so every child of the tapped group has its visible and open flags
                        // flipped together.
                        if ((Integer) v.getTag() == count) {
                            lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(j).visible = !lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(j).visible;
                            lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(j).open = !lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get(j).open;
                        }
                    }
                    // count must advance exactly as in getItemType and the bind code, or header
                    // taps would act on the wrong group.
                    count = count + lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.size();
                    count = count + 1;
                }
                // The whole list is redrawn because both the children's visibility and the header
                // icon change.
                notifyDataSetChanged();
            }
        }
    }

    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView im1;
        TextView tv1, tvPLANTUNIT, tvGROUPID, tvCHINESE_UNIT_NAME;
        LinearLayout layout1;

        public ViewHolderitem(@NonNull View itemView) {
            super(itemView);
            im1 = (ImageView) itemView.findViewById(R.id.im1);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tvPLANTUNIT = (TextView) itemView.findViewById(R.id.tvPLANTUNIT);
            tvGROUPID = (TextView) itemView.findViewById(R.id.tvGROUPID);
            tvCHINESE_UNIT_NAME = (TextView) itemView.findViewById(R.id.tvCHINESE_UNIT_NAME);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
//為ItemView添加監聽器
            layout1.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == layout1) {
                int count = 0;
                for (int i = 0; i < lyutEquipmentMainMenuArrayList.get(0).data.size(); i++) {
                    for (int j = 0; j < lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.size(); j++) {
                        // This holds for exactly one j, the child index tag-count-1, and only
                        // while the tag lies inside this group.
                        if ((Integer) v.getTag() > count && (Integer) v.getTag() - count - 1 == j) {
                            Intent intent = new Intent();
                            // The target activity class is looked up in
                            // FunctionCode2Activity.table under the "ML_LYUT_EquipmentDetail" key.
                            intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_EquipmentDetail"));
                            intent.putExtra("DeviceID", String.valueOf(lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get((Integer) v.getTag() - count - 1).DeviceID));
                            intent.putExtra("Name", String.valueOf(lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.get((Integer) v.getTag() - count - 1).Name));
                            // mode comes from the menu entry as a whole, not from the tapped
                            // child.
                            intent.putExtra("mode", lyutEquipmentMainMenuArrayList.get(0).mode);
                            context.startActivity(intent);
                        }
                    }
                    count = count + lyutEquipmentMainMenuArrayList.get(0).data.get(i).list.size();
                    count = count + 1;
                }
            }
        }
    }
}
