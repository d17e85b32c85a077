/*
 * Builds an expandable equipment list from element 0's data, with each group shown as one title
 * row followed by one row per item. Row positions map back to a group and item by walking the
 * groups and adding list size plus one for each group. getSize, getItemType, both bind branches
 * and both click handlers repeat this walk, so they must stay in step. Tapping a title flips the
 * visible and open flags of every item in that group and then rebinds the whole list. Tapping an
 * item starts the activity registered under CFP_REPAIR_FORM with that equipment's details.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Model.CFPallEquipmentListMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class CfpShutdownAllEquipmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    Context context;
    ArrayList<CFPallEquipmentListMainMenu> cfPallEquipmentListMainMenus;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    private CfpShutdownAllEquipmentListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * The list is kept by reference, so the flags toggled by title clicks change the caller's
     * objects as well.
     */
    public CfpShutdownAllEquipmentListAdapter(Context context,ArrayList<CFPallEquipmentListMainMenu> cfPallEquipmentListMainMenus){
        this.context = context;
        this.cfPallEquipmentListMainMenus=cfPallEquipmentListMainMenus;
        this.onClickListener=onClickListener;
        this.onLongClickListener=onLongClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View types are the Item_TYPE ordinals, 0 for titles and 1 for items, as returned by
        // getItemViewType.
        if (viewType == Item_TYPE.ITEM_TYPE_TITLE.ordinal()) {
            View titleholder = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cfpmenutitle, parent, false);
            ViewHoldertitle viewHoldertitle =new ViewHoldertitle(titleholder);
            // The row root relays to this adapter's onClick and then on to mOnItemClickListener,
            // if one is set.
            titleholder.setOnClickListener(this);

            return viewHoldertitle;
        }
        else {
            View itemholder = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cfpmenuitem, parent, false);
            ViewHolderitem viewHolderitem = new ViewHolderitem(itemholder);
            itemholder.setOnClickListener(this);

            return viewHolderitem;
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
         if(holder instanceof ViewHoldertitle){
            ViewHoldertitle viewHoldertitle = (ViewHoldertitle) holder;
            viewHoldertitle.limsmenutitle.setTag(position);
            viewHoldertitle.title.setTag(position);

            // For each group, count is the position of its title row. The inner loop runs once per
            // item, so the arrow shows the last item's open flag. A group with an empty list never
            // enters the loop, and its title text is not set here.
            int count = 0;
            for(int i = 0 ; i < cfPallEquipmentListMainMenus.get(0).data.size();i++) {
                for(int j = 0 ; j < cfPallEquipmentListMainMenus.get(0).data.get(i).list.size();j++) {

                    if (position == count) {
                        // The title shows the group name followed by its item count, so a group of
                        // 3 reads name(3).
                        viewHoldertitle.limsmenutitle.setText(cfPallEquipmentListMainMenus.get(0).data.get(i).groupname+"("+String.valueOf(cfPallEquipmentListMainMenus.get(0).data.get(i).list.size())+")");

                            viewHoldertitle.limsmenutitle.setTextColor(Color.parseColor("#F0000000"));

                            if (cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).open) {
                                viewHoldertitle.titleopenorclose.setImageResource(R.drawable.down);
                            } else if (!cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).open) {
                                viewHoldertitle.titleopenorclose.setImageResource(R.drawable.up);
                            }

                    }

                }

                // Moves past the title and its items: with groups of 3 and 2 items, the titles sit
                // at positions 0 and 4.
                count = count + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + 1;
            }

        }


         if(holder instanceof ViewHolderitem){
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.tv1.setTag(position);
            viewHolderitem.tvPLANTUNIT.setTag(position);
            viewHolderitem.tvGROUPID.setTag(position);
            viewHolderitem.tvCHINESE_UNIT_NAME.setTag(position);

            int count = 0;
            for(int i = 0 ; i < cfPallEquipmentListMainMenus.get(0).data.size();i++) {
                // Item rows lie strictly between one title and the next, and position-count-1
                // gives the index within the group. With groups of 3 and 2, position 5 fails for
                // group 0 because 5 is not below 4. Then count becomes 4, and group 1 gives index
                // 0.
                if(position > count && position < count + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size()+1){
                    viewHolderitem.tv1.setText(cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(position-count-1).name);

                    if (cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(position-count-1).visible){
                        viewHolderitem.layout1.setVisibility(View.VISIBLE);
                    }
                    else if (!cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(position-count-1).visible){
                        // GONE removes the row's space, which is how a group collapses; the row
                        // still counts toward getItemCount.
                        viewHolderitem.layout1.setVisibility(View.GONE);
                    }
                }
                count = count + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + 1;
            }

        }

    }


    @Override
    public int getItemCount() {

        // An empty outer list gives no rows instead of failing on get(0).
        if(cfPallEquipmentListMainMenus.size()==0){
            return 0;
        }
        return getSize() ;
    }

    public int getSize(){



        int size = 0;

        // Starts with one row per group for the titles and then adds every item, so groups of 3
        // and 2 give 2 + 5 = 7 rows.
        size=+cfPallEquipmentListMainMenus.get(0).data.size();

        for(int i = 0 ; i < cfPallEquipmentListMainMenus.get(0).data.size();i++){
            size=size+cfPallEquipmentListMainMenus.get(0).data.get(i).list.size();
        }

        return    size;
    }

    @Override
    public int getItemViewType(int position) {

        return getItemType(position);

    }

    // Each group takes one title row followed by one row per item in its list.
    public int getItemType(int position){


        int count = 0;
        for(int i = 0 ; i < cfPallEquipmentListMainMenus.get(0).data.size();i++) {
            if (position == 0 + count) {
                return Item_TYPE.ITEM_TYPE_TITLE.ordinal();
            }
            else if (position > count && position < count + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + 1) {
                return Item_TYPE.ITEM_TYPE_ITEM.ordinal();
            }

            count = count + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + 1;
        }

        // A position past every group falls back to 0, the title ordinal.
        return 0;
    }



    public enum Item_TYPE {
        ITEM_TYPE_TITLE, ITEM_TYPE_ITEM
    }


    /**
     * This is an inner class so the handler can read the adapter's list and call
     * notifyDataSetChanged.
     */
    class ViewHoldertitle extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView limsmenutitle;
        LinearLayout title;
        ImageView titleopenorclose;
        public ViewHoldertitle(@NonNull View itemView) {
            super(itemView);
            limsmenutitle = itemView.findViewById(R.id.limsmenutitle);
            title = itemView.findViewById(R.id.title);
            titleopenorclose = itemView.findViewById(R.id.titleopenorclose);
            // Clicks are taken on the inner title layout, whose tag holds the row position set in
            // onBindViewHolder.
            title.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
                if(v==title){

                    int count = 0;
                    for(int i = 0 ; i < cfPallEquipmentListMainMenus.get(0).data.size();i++) {
                        for(int j = 0 ; j < cfPallEquipmentListMainMenus.get(0).data.get(i).list.size();j++) {

                            // The tag matches count only at the clicked group's title. Every item
                            // in that group gets both flags flipped together, which keeps the
                            // visibility and the arrow in step.
                            if ((int) v.getTag() == count) {
                                cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).visible = !cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).visible;
                                cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).open = !cfPallEquipmentListMainMenus.get(0).data.get(i).list.get(j).open;
                            }

                        }

                        count = count + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + 1;
                    }

                    // A full rebind is used because every item row in the group changes visibility
                    // and the arrow must be redrawn.
                    notifyDataSetChanged();
                }
        }
    }

    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener{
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
            layout1.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if(v==layout1){

                int count = 0;
                for(int i = 0 ; i < cfPallEquipmentListMainMenus.get(0).data.size();i++) {
                    for(int j = 0 ; j < cfPallEquipmentListMainMenus.get(0).data.get(i).list.size();j++) {
                        // The tag must be past this group's title, and tag-count-1 must equal j,
                        // which keeps the index below the list size. As a result, only one group
                        // and item can match.
                        if ((int) v.getTag() > count && (int) v.getTag() - count - 1 == j) {
                            Intent getIntent = new Intent();
                            // The target activity class is looked up in
                            // FunctionCode2Activity.table under CFP_REPAIR_FORM.
                            getIntent.setClass(context,
                                    FunctionCode2Activity.table.get("CFP_REPAIR_FORM"));
                            getIntent.putExtra("eid",String.valueOf(cfPallEquipmentListMainMenus.get(0).data.get(i).list.get((int) v.getTag() - count - 1).eid));
                            getIntent.putExtra("name",cfPallEquipmentListMainMenus.get(0).data.get(i).list.get((int) v.getTag() - count - 1).name);
                            // The extras pass the item's eid and name as strings, status NEW, the
                            // index within its group as Tag, and AbnormalStart as the string
                            // false.
                            getIntent.putExtra("status","NEW");
                            getIntent.putExtra("Tag",String.valueOf((int) v.getTag() - count - 1));
                            getIntent.putExtra("AbnormalStart","false");
                            context.startActivity(getIntent);

                            Log.v("geteid",String.valueOf(cfPallEquipmentListMainMenus.get(0).data.get(i).list.get((int) v.getTag() - count - 1).eid));
                        }

                    }

                    count = count + cfPallEquipmentListMainMenus.get(0).data.get(i).list.size() + 1;
                }
            }
        }

    }



    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v);
    }

    public void setOnItemClickListener(CfpShutdownAllEquipmentListAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Reached only from clicks on a row root; clicks on the title or layout1 children go to
        // the holders' own handlers.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);

        }
    }

}
