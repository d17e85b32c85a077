/*
 * Shows one row per equipment group, taken from the data list of the first element of the supplied
 * list, and opens a follow-up screen when a row's inner layout is tapped. onBindViewHolder stores
 * each row's adapter position as the tag of its views, and the holder's click handler reads that
 * tag back to find the group's tid. The screen that opens depends on abnormalcount: the
 * repair-application screen when it is the empty string, the abnormal-count list otherwise.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Model.CFPequipmentMainGroupListMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class CfpAllEquipmentGroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Only element 0 of this list is ever read; its data list supplies the rows in order.
     */
    ArrayList<CFPequipmentMainGroupListMainMenu> cfPequipmentMainGroupListMainMenus;
    Context context;
    /**
     * Decides the target screen on each tap; it must not be null, because the holder's click
     * handler calls equals on it.
     */
    String abnormalcount;

    public CfpAllEquipmentGroupListAdapter(Context context, ArrayList<CFPequipmentMainGroupListMainMenu> cfPequipmentMainGroupListMainMenus, String abnormalcount) {
        this.context = context;
        this.cfPequipmentMainGroupListMainMenus = cfPequipmentMainGroupListMainMenus;
        this.abnormalcount = abnormalcount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfpmenuitem, parent, false);
        ViewHolderitem viewHolderitem = new ViewHolderitem(view);
        // Clicks on the whole row go to the adapter's own onClick, which forwards them to the
        // optional item listener; taps on layout1 are caught separately by the holder.
        view.setOnClickListener(this);
        return viewHolderitem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position tags are how the click handlers map a tapped view back to its data entry,
        // so they must be set again on every bind as holders are recycled.
        holder.itemView.setTag(position);

        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.tv1.setTag(position);
            viewHolderitem.tvPLANTUNIT.setTag(position);
            viewHolderitem.tvGROUPID.setTag(position);
            viewHolderitem.tvCHINESE_UNIT_NAME.setTag(position);

            viewHolderitem.tv1.setText(cfPequipmentMainGroupListMainMenus.get(0).data.get(position).groupname);
            viewHolderitem.tv1.setTextColor(Color.parseColor("#F0000000"));


        }
    }

    @Override
    public int getItemCount() {
        // An empty outer list gives zero rows without touching element 0; otherwise the count is
        // the size of element 0's data, e.g. 4 groups give 4 rows.
        if (cfPequipmentMainGroupListMainMenus.size() == 0) {
            return 0;
        } else {
            return getSize();
        }

    }


    public int getSize() {

        int totalsize = 0;

        totalsize = totalsize + cfPequipmentMainGroupListMainMenus.get(0).data.size();
        return totalsize;
    }

    private CfpAllEquipmentGroupListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    public void setOnItemClickListener(CfpAllEquipmentGroupListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public void onClick(View view) {
        // With no listener set, whole-row clicks are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view);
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

            // layout1 gets the holder as its own listener, so taps on it start an activity
            // directly instead of going through the item listener.
            layout1.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {


            if (view == layout1) {


                // The activity class is looked up by key in FunctionCode2Activity.table; both
                // branches pass the group's tid as a string extra named tid.
                if (abnormalcount.equals("")) {
                    Intent intent = new Intent();
                    intent.setClass(context, FunctionCode2Activity.table.get("CFP_APPLY_FOR_REPAIR"));

                    // The tag set on layout1 during binding gives the row position, e.g. tag 2
                    // sends the tid of the third group.
                    intent.putExtra("tid", String.valueOf(cfPequipmentMainGroupListMainMenus.get(0).data.get((int) view.getTag()).tid));
                    context.startActivity(intent);

                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, FunctionCode2Activity.table.get("CFP_CFPAbnormalCountList"));
                    intent.putExtra("tid", String.valueOf(cfPequipmentMainGroupListMainMenus.get(0).data.get((int) view.getTag()).tid));
                    context.startActivity(intent);

                }

            }
        }
    }
}
