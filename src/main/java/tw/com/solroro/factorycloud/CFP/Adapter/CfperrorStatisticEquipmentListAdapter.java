/*
 * Flattens grouped equipment into one RecyclerView list where each group in data takes one title
 * position followed by one position per entry in its list. Each method walks the groups with a
 * running counter, number, which holds the current group's title position and grows by
 * list.size()+1 per group. For example, groups of 2 and 3 items put titles at 0 and 3 and items at
 * 1–2 and 4–6, for 7 positions in all. Tapping a title flips the visible and open flags of every
 * item in that group and rebinds the list. Tapping an item starts the repair form activity with
 * that equipment's eid and name.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Model.CFPallEquipmentListMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class CfperrorStatisticEquipmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Only element 0 is read; getItemCount returns 0 while the list is empty, and the other
     * methods assume it is not.
     */
    ArrayList<CFPallEquipmentListMainMenu> cfPallEquipmentListMainMenus;
    Context context;
    /**
     * Optional; whole-row clicks are forwarded only once it is set.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public CfperrorStatisticEquipmentListAdapter(Context context, ArrayList<CFPallEquipmentListMainMenu> cfPallEquipmentListMainMenus) {
        this.context = context;
        this.cfPallEquipmentListMainMenus = cfPallEquipmentListMainMenus;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // viewType comes from getItemType, so titles and items get separate layouts and holder
        // classes.
        if (viewType == Item_TYPE.ITEM_TYPE_TITLE.ordinal()) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfpmenutitle, parent, false);
            ViewHoldertitle viewHoldertitle = new ViewHoldertitle(v);
            // Whole-row clicks of both kinds go to this adapter's onClick, in addition to the
            // holders' own listeners on inner layouts.
            v.setOnClickListener(this);
            return viewHoldertitle;
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfpmenuitem, parent, false);
            ViewHolderitem viewHolderitem = new ViewHolderitem(v);
            v.setOnClickListener(this);
            return viewHolderitem;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tags hold the flat position that the holders' onClick methods decode back into a group
        // and an index.
        holder.itemView.setTag(position);
        if (holder instanceof ViewHoldertitle) {
            ViewHoldertitle viewHoldertitle = (ViewHoldertitle) holder;
            viewHoldertitle.limsmenutitle.setTag(position);
            viewHoldertitle.title.setTag(position);

            // number starts at group 0's title position and moves to the next group's title at the
            // end of each pass.
            int number = 0;//设置计数器
            for (int i = 0; i < cfPallEquipmentListMainMenus.get(0).data.size(); i++) {
                //遍历第二层数据
                for (int j = 0; j < cfPallEquipmentListMainMenus.get(0).data.get(i).list.size(); j++) {
                    // The title text is set inside the item loop, so it is written once for each
                    // item of the matching group; a group with an empty list never sets its text
                    // here.
                    if (position == number) {
                        // Label is groupname and item count, e.g. a group of 3 gives "name(3)".
                        viewHoldertitle.limsmenutitle.setText(cfPallEquipmentListMainMenus.get(0).data.get(i).groupname + "(" + String.valueOf(cfPallEquipmentListMainMenus.get(0).data.get(i).list.size()) + ")");
                        // The arrow follows each item's open flag in turn, so the last item
                        // decides it; title clicks flip all items of a group together, so they
                        // stay in step.
                        if (cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).open) {
                            viewHoldertitle.titleopenorclose.setImageResource(R.drawable.down);
                        } else {
                            if (!cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).open) {
                                viewHoldertitle.titleopenorclose.setImageResource(R.drawable.up);
                            }
                        }
                    }

                }
                number = number + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + 1; //记算标题

            }
        }
        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.tv1.setTag(position);
            viewHolderitem.tvPLANTUNIT.setTag(position);
            viewHolderitem.tvGROUPID.setTag(position);
            viewHolderitem.tvCHINESE_UNIT_NAME.setTag(position);
            int number = 0;//设置计数器
            for (int i = 0; i < cfPallEquipmentListMainMenus.get(0).data.size(); i++) {
                // Positions in the range from number+1 to number+size belong to group i, with
                // index position-number-1; e.g. position 5 with number 3 is index 1 of the second
                // group.
                if (position > number && position < (cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + number) + 1) {
                    viewHolderitem.tv1.setText(cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(position - number - 1).name);
                    // Collapsing a group hides the row's layout1 instead of removing the position,
                    // so the item count never changes.
                    if (cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(position - number - 1).visible) {
                        viewHolderitem.layout1.setVisibility(View.VISIBLE);
                    } else {
                        if (!cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(position - number - 1).visible) {
                            viewHolderitem.layout1.setVisibility(View.GONE);
                        }
                    }
                }
                number = number + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + 1; //记算标题
            }
        }

    }

    @Override
    public int getItemCount() {
        // The empty check guards getSize, which would otherwise call get(0) on an empty list.
        if (cfPallEquipmentListMainMenus.size() == 0) {
            return 0;
        } else {
            return getSize();
        }


    }

    //記算數量
    public int getSize() {
        int size = 0;
        // Starts with one title per group, then adds every group's item count; groups of 2 and 3
        // give 2 + 5 = 7.
        size = size + cfPallEquipmentListMainMenus.get(0).data.size();//数组个数
        for (int i = 0; i < cfPallEquipmentListMainMenus.get(0).data.size(); i++) {
            size = size + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size(); //cfPallEquipmentListMainMenus 子数据个数
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

//    记算各种类型

    public int getItemType(int position) {
        // Runs the same walk as onBindViewHolder, so view types and bound content agree on which
        // position is a title.
        int number = 0;//设置计数器
        for (int i = 0; i < cfPallEquipmentListMainMenus.get(0).data.size(); i++) {
            if (position == number) {

                return Item_TYPE.ITEM_TYPE_TITLE.ordinal();
            } else if (position > number && position < (cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + number) + 1) {
                return Item_TYPE.ITEM_TYPE_ITEM.ordinal();
            }
            number = number + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + 1; //记算标题

        }
        // Positions past the last group fall back to 0, which is the title ordinal.
        return 0;
    }

    /**
     * The ordinals serve as the view type values: TITLE is 0 and ITEM is 1.
     */
    public enum Item_TYPE {
        ITEM_TYPE_TITLE,
        ITEM_TYPE_ITEM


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
        void onItemClick(View v);
    }

    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView im1;
        TextView tv1, tvPLANTUNIT, tvGROUPID, tvCHINESE_UNIT_NAME, tvNotification_Setting;

        LinearLayout layout1;

        public ViewHolderitem(View itemView) {
            super(itemView);
            im1 = itemView.findViewById(R.id.im1);
            tv1 = itemView.findViewById(R.id.tv1);
            tvPLANTUNIT = itemView.findViewById(R.id.tvPLANTUNIT);
            tvGROUPID = itemView.findViewById(R.id.tvGROUPID);
            tvCHINESE_UNIT_NAME = itemView.findViewById(R.id.tvCHINESE_UNIT_NAME);
            tvNotification_Setting = itemView.findViewById(R.id.tvNotification_Setting);
            layout1 = itemView.findViewById(R.id.layout1);
            // The inner layout handles its own clicks here, separate from the whole-row listener
            // set in onCreateViewHolder.
            layout1.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag read below is the flat position that onBindViewHolder set on layout1.
            if (v == layout1) {
                int number = 0;//设置计数器
                for (int i = 0; i < cfPallEquipmentListMainMenus.get(0).data.size(); i++) {
                    //遍历第二层数据
                    for (int j = 0; j < cfPallEquipmentListMainMenus.get(0).data.get(i).list.size(); j++) {
                        // Only groups whose title comes before the position pass this test, and
                        // only the group whose range holds the position has a j equal to
                        // tag-number-1, so at most one activity starts.
                        if (((int) v.getTag()) > number) {
                            if (((int) v.getTag()) - number - 1 == j) {
                                Intent intent = new Intent();
                                // The target activity class is looked up by the key
                                // "CFP_REPAIR_FORM"; every extra is passed as a String, with
                                // status "NEW", AbnormalStart "false" and Tag set to the index
                                // within the group.
                                intent.setClass(context, FunctionCode2Activity.table.get("CFP_REPAIR_FORM"));
                                intent.putExtra("eid", String.valueOf(cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(((int) v.getTag()) - number - 1).eid));
                                intent.putExtra("name", cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(((int) v.getTag()) - number - 1).name);
                                intent.putExtra("status","NEW");
                                intent.putExtra("Tag",String.valueOf(((Integer) v.getTag() - number - 1)));
                                intent.putExtra("AbnormalStart","false");
                                context.startActivity(intent);
                                Log.v("geteid", String.valueOf(cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(((int) v.getTag()) - number - 1).eid));
                            }
                        }

                    }
                    number = number + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + 1; //记算标题

                }

            }
        }
    }

    class ViewHoldertitle extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView limsmenutitle;
        LinearLayout title;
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
            // The title layout's tag is the title's flat position.
            if (v == title) {
                int number = 0;//设置计数器
                for (int i = 0; i < cfPallEquipmentListMainMenus.get(0).data.size(); i++) {
                    //遍历第二层数据
                    for (int j = 0; j < cfPallEquipmentListMainMenus.get(0).data.get(i).list.size(); j++) {
                        // A matching title position flips both flags on every item of that group:
                        // visible collapses or shows the rows, and open switches the arrow.
                        if (((int) v.getTag()) == number) {
                            cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).visible = !cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).visible;
                            cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).open = !cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).open;
                        }
                    }
                    cfPallEquipmentListMainMenus.get(0).data.get(i).list.size();
                    number = number + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + 1; //记算标题
                }
                // Rebinds every row so the new visibility and arrow state take effect; the item
                // count stays the same.
                notifyDataSetChanged();
            }
        }
    }
}
