/*
 * Lists the part names of one piece of equipment, picked out of the first element's data by two
 * indexes kept as strings: groupposition selects the data entry and childosition the equipment
 * within it. Both strings are parsed with Integer.parseInt on every count and every bind, so a
 * non-numeric value throws NumberFormatException. Taps on a row's inner layout go to the click
 * listener given to the constructor, which receives that layout view with the row position as its
 * tag.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

import android.content.Context;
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

import tw.com.solroro.factorycloud.CFP.Model.CFPgetMaintenaceFormListMainMenu;
import tw.com.solroro.factorycloud.R;

public class CfpMaintenaceFormListPartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    ArrayList<CFPgetMaintenaceFormListMainMenu> cfpgetMaintenaceFormList_Select;
    Context context;
    /**
     * Public, and read on every count and bind rather than once, so the values at that moment
     * decide which parts are shown.
     */
    public String groupposition, childosition;
    private View.OnLongClickListener onLongClickListener;
    private View.OnClickListener onClickListener;

    public CfpMaintenaceFormListPartAdapter(Context context, ArrayList<CFPgetMaintenaceFormListMainMenu> cfpgetMaintenaceFormList_Select, String groupposition, String childosition, View.OnClickListener onClickListener) {
        this.context = context;
        this.cfpgetMaintenaceFormList_Select = cfpgetMaintenaceFormList_Select;
        this.groupposition = groupposition;
        this.childosition = childosition;
        this.onClickListener = onClickListener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same item layout as the other equipment lists; only tv1 is filled in.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfpmenuitem, parent, false);
        ViewHolderitem viewHolderitem = new ViewHolderitem(view);
        view.setOnClickListener(this);
        return viewHolderitem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions are stored as tags so the click listeners can tell which part row was tapped.
        holder.itemView.setTag(position);

        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.tv1.setTag(position);
            viewHolderitem.tvPLANTUNIT.setTag(position);
            viewHolderitem.tvGROUPID.setTag(position);
            viewHolderitem.tvCHINESE_UNIT_NAME.setTag(position);


            // A new listener is attached on every bind and passes layout1 itself, tagged with the
            // position, to the constructor's listener, which must not be null or the tap throws.
            viewHolderitem.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            // Follows the same path as getSize, e.g. groupposition "1" and childosition "0" show
            // the parts of the first equipment in the second data entry.
            viewHolderitem.tv1.setText(cfpgetMaintenaceFormList_Select.get(0).data.get(Integer.parseInt(groupposition)).equipmentList.get(Integer.parseInt(childosition)).partList.get(position).partName);
            viewHolderitem.tv1.setTextColor(Color.parseColor("#F0000000"));

        }
    }

    @Override
    public int getItemCount() {
        // There is no empty check here, so an empty outer list or an out-of-range index throws
        // instead of giving zero rows.
        return getSize();
    }


    public int getSize() {
        return cfpgetMaintenaceFormList_Select.get(0).data.get(Integer.parseInt(groupposition)).equipmentList.get(Integer.parseInt(childosition)).partList.size();
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view);

        }
    }


    /**
     * Only caches view lookups from the item layout; it handles no clicks itself, since the
     * listener on layout1 is attached during binding.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {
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


        }
    }
}
