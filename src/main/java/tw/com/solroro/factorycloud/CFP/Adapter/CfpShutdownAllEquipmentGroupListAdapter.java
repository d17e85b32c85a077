/*
 * Shows one row for each entry in the data list of the first menu object, with the entry's name in
 * near-opaque black. Every bound row and its child views are tagged with the adapter position, so
 * click handlers can read v.getTag() to find the row that was hit. Clicks on the inner layout go
 * to the listener passed to the constructor. Clicks elsewhere on the row go to the registered
 * OnRecyclerViewItemClickListener, if there is one.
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

import tw.com.solroro.factorycloud.CFP.Model.CFPequipmentMainGroupListMainMenu;
import tw.com.solroro.factorycloud.R;

public class CfpShutdownAllEquipmentGroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    Context context;
    String abnormalcount;
    ArrayList<CFPequipmentMainGroupListMainMenu> cfPequipmentMainGroupListMainMenus;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * The caller's list is kept by reference, so changes made to it appear after the next bind.
     * The click listener must not be null, because the layout1 handler calls it without a check.
     */
    public CfpShutdownAllEquipmentGroupListAdapter(Context context,ArrayList<CFPequipmentMainGroupListMainMenu> cfPequipmentMainGroupListMainMenus,String abnormalcount,View.OnClickListener onClickListener){
        this.context = context;
        this.cfPequipmentMainGroupListMainMenus=cfPequipmentMainGroupListMainMenus;
        this.abnormalcount=abnormalcount;
        this.onClickListener=onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemholder = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cfpmenuitem, parent, false);
        ViewHolderitem viewHolderitem = new ViewHolderitem(itemholder);
        // The row root relays to this adapter's onClick, which forwards to mOnItemClickListener.
        itemholder.setOnClickListener(this);

        return viewHolderitem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position tags let the shared listeners find the data entry from the view that was
        // clicked.
        holder.itemView.setTag(position);
         if(holder instanceof ViewHolderitem){
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.tv1.setTag(position);
            viewHolderitem.tvPLANTUNIT.setTag(position);
            viewHolderitem.tvGROUPID.setTag(position);
            viewHolderitem.tvCHINESE_UNIT_NAME.setTag(position);

            // Each bind sets a fresh listener that only passes the view on, so the receiver reads
            // the position from the tags set above.
            viewHolderitem.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onClickListener.onClick(v);
                }
            });


            // Only element 0 of the outer list is read, and position indexes straight into its
            // data list because this adapter has no title rows.
            viewHolderitem.tv1.setText(cfPequipmentMainGroupListMainMenus.get(0).data.get(position).name);

            viewHolderitem.tv1.setTextColor(Color.parseColor("#F0000000"));
        }

    }


    @Override
    public int getItemCount() {

        // An empty outer list gives no rows instead of failing on get(0).
        if(cfPequipmentMainGroupListMainMenus.size()==0){
            return 0;
        }
        return getSize() ;
    }

    public int getSize(){



        int size = 0;


        // The count equals the number of entries in element 0's data, one row each.
        size=+cfPequipmentMainGroupListMainMenus.get(0).data.size();

        return    size;
    }

    class ViewHolderitem extends RecyclerView.ViewHolder{
        ImageView im1;
        TextView tv1,tvPLANTUNIT,tvGROUPID,tvCHINESE_UNIT_NAME;
        LinearLayout layout1;
        TextView tvNotification_Setting;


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



    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public void onClick(View v) {
        // With no listener registered, clicks on the row root do nothing.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);

        }
    }

}
