/*
 * Flattens the plant/unit data held in the first element of the menu list into one RecyclerView
 * list. Each plant contributes a title row followed by one item row per plant unit, so every
 * position lookup walks the plants and advances a running offset by unit count plus one. Binding
 * stores each row's position as a view tag, and the holders' click handlers read that tag back to
 * find their plant and unit. Tapping a title flips the visible and open flags of that plant's
 * units and rebinds the list. Tapping a unit row starts the sample-query screen for that unit, and
 * row clicks are also forwarded to an optional external listener.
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

import tw.com.solroro.factorycloud.LIMS.Model.LIMSSampleSearchMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class LimsSampleSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * The ordinals serve as RecyclerView view types: TITLE is 0 and ITEM is 1, so getItemType's
     * fallback of 0 means a title row.
     */
    public enum Item_TYPE {
        ITEM_TYPE_TITLE,
        ITEM_TYPE_ITEM,
    }
    Context context;
    /**
     * Stays null until setOnItemClickListener is called; onClick checks for that and then does
     * nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Only element 0 is read. getItemCount returns 0 for an empty list, so no rows are bound;
     * every other method calls get(0) without a check.
     */
    ArrayList<LIMSSampleSearchMainMenu> LIMS_SampleSearch_menuList;
    public LimsSampleSearchAdapter(Context context,ArrayList<LIMSSampleSearchMainMenu> LIMS_menuList){
        this.context = context;
        // The caller's list object is kept, so the flag changes made by title clicks land in the
        // caller's own entries.
        this.LIMS_SampleSearch_menuList = LIMS_menuList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than the title ordinal gets the unit-row layout.
        if(
                viewType==Item_TYPE.ITEM_TYPE_TITLE.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.limsmenutitle,parent,false);
            RecyclerView.ViewHolder viewHolder = new LimsSampleSearchAdapter.ViewHoldertitle(view);
            // A root-view click goes to this adapter's onClick and on to the external listener,
            // separately from the holders' own listeners on their inner layouts.
            view.setOnClickListener(this);
            return viewHolder;
        }
        else
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.limsmenuitemtype1,parent,false);
            RecyclerView.ViewHolder viewHolder = new LimsSampleSearchAdapter.ViewHolderitem(view);
            view.setOnClickListener(this);
            return viewHolder;
        }
    }

    // Rows are laid out per plant: one title row followed by one row per plant unit.
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags are the only link from a clicked view back to its position. Holders are recycled,
        // so the tags must be rewritten on every bind before the holders' onClick handlers read
        // them from layout1 or title.
        holder.itemView.setTag(position);
        if(holder instanceof ViewHoldertitle)
        {
            ViewHoldertitle holdertitle = (ViewHoldertitle)holder;
            holdertitle.limsmenutitle.setTag(position);
            holdertitle.title.setTag(position);
            holdertitle.titleopenorclose.setTag(position);
            // count is the position of the current plant's title row.
            int count = 0;
            for(int i = 0; i < LIMS_SampleSearch_menuList.get(0).data.size(); i++) {
                for(int h = 0; h < LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.size(); h++) {

                    // Text and arrow are written once per unit, so the last unit's open flag
                    // decides the arrow. Title clicks flip every unit of a plant together, which
                    // keeps the flags in step if they start equal.
                    if(position == count) {
                        {
                            holdertitle.limsmenutitle.setText(LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT + "-" + LIMS_SampleSearch_menuList.get(0).data.get(i).CHINESE_PLANT_NAME);
                            if (LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(h).open)
                                holdertitle.titleopenorclose.setImageResource(R.drawable.down);
                            else if(!LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(h).open)
                                holdertitle.titleopenorclose.setImageResource(R.drawable.up);
                        }
                    }
                }
                // Skips past this plant's title and all of its units to reach the next title.
                count += LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.size()+1;
            }
        }
        if(holder instanceof ViewHolderitem)
        {
            ViewHolderitem holderitem = (ViewHolderitem)holder;


            holderitem.layout1.setTag(position);
            holderitem.tv1.setTag(position);
            holderitem.tvPLANTUNIT.setTag(position);
            holderitem.tvGROUPID.setTag(position);
            holderitem.tvCHINESE_UNIT_NAME.setTag(position);
            int count = 0;
            for(int i = 0; i < LIMS_SampleSearch_menuList.get(0).data.size(); i++) {

                // The row belongs to plant i when it falls strictly after that plant's title and
                // within its units. Example: plant A has 2 units and plant B has 3, giving titles
                // at 0 and 3. Position 5 fails for A (5 < 3 is false), then count becomes 3 and B
                // matches with unit index 5-3-1 = 1.
                if((position > count) &&
                        (position < LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.size() + count +1)) {
                    {
                        holderitem.tv1.setText(LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(position-count-1).PLANT_UNIT + "-" + LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(position-count-1).CHINESE_UNIT_NAME);
                        holderitem.tvPLANTUNIT.setText(LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(position-count-1).PLANT_UNIT);
                        holderitem.tvGROUPID.setText(LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(position-count-1).GROUP_ID);
                        holderitem.tvCHINESE_UNIT_NAME.setText(LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(position-count-1).CHINESE_UNIT_NAME);
                        // Only the inner layout is hidden, so the row keeps its position and the
                        // item count does not change.
                        if (LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(position-count-1).visible)
                            holderitem.layout1.setVisibility(View.VISIBLE);
                        else if(!LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(position-count-1).visible)
                            holderitem.layout1.setVisibility(View.GONE);

                    }
                }
                count += LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.size()+1;
            }
        }
    }

    @Override
    public int getItemCount() {
        if(LIMS_SampleSearch_menuList.size() == 0){
            return 0;
        }else {

            return getSize();
        }
    }
    /**
     * Returns one row per plant plus one per unit; plants with 2 and 3 units give 2 + 5 = 7.
     */
    public int getSize() {
        int size = LIMS_SampleSearch_menuList.get(0).data.size();

        for(int i = 0; i < LIMS_SampleSearch_menuList.get(0).data.size(); i++)
        {
            size += LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.size();
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {

        return getItemType(position);
    }
    /**
     * Mirrors the row layout used in binding. A position past the last unit row falls through and
     * is reported as a title.
     */
    public int getItemType(int position) {

        int count = 0;
        for(int i = 0; i < LIMS_SampleSearch_menuList.get(0).data.size(); i++)
        {
            if(position == count)
                return  Item_TYPE.ITEM_TYPE_TITLE.ordinal();

            if((position > count) && (position < count +LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.size() + 1))
                return Item_TYPE.ITEM_TYPE_ITEM.ordinal();

            count += LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.size()+1;

        }
        return 0;
    }



    public void setOnItemClickListener(LimsSampleSearchAdapter.OnRecyclerViewItemClickListener listener)
    {
        this.mOnItemClickListener = listener;
    }

    /**
     * The view passed on carries its position as a tag, so the listener can map it back to a row.
     */
    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null)
        {
            mOnItemClickListener.onItemClick(v);
        }

    }

    /**
     * Listens on layout1 rather than the row root, so taps here launch the query screen instead of
     * only reaching the external listener.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv1,tvPLANTUNIT,tvGROUPID,tvCHINESE_UNIT_NAME;

        ImageView im1;
        LinearLayout layout1;

        public ViewHolderitem(@NonNull View itemView) {
            super(itemView);

            im1 = itemView.findViewById(R.id.im1);
            tv1 = itemView.findViewById(R.id.tv1);
            tvPLANTUNIT = itemView.findViewById(R.id.tvPLANTUNIT);
            tvGROUPID = itemView.findViewById(R.id.tvGROUPID);
            tvCHINESE_UNIT_NAME = itemView.findViewById(R.id.tvCHINESE_UNIT_NAME);
            layout1 = itemView.findViewById(R.id.layout1);
            layout1.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if(v==layout1)
            {
                int count = 0;
                for(int i = 0; i < LIMS_SampleSearch_menuList.get(0).data.size(); i++) {
                    for(int h = 0; h < LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.size(); h++) {

                        // Only the owning plant can match. An earlier plant yields an index at
                        // least its own unit count, which h never reaches, and a later plant has
                        // count at or above the tag. That means each tap starts exactly one
                        // activity.
                        if((int)v.getTag()>count && (int)v.getTag()-count-1==h)
                         {
                             Intent intent = new Intent();
                             // The target activity class is looked up in
                             // FunctionCode2Activity.table under this key.
                             intent.setClass(context,
                                     FunctionCode2Activity.table.get("ML_LIMS_REALTIME_SAMPLE_QUERY_plantUnitSample"));
                             // The extra named "plant" carries the unit's GROUP_ID, not the plant
                             // code.
                             intent.putExtra("plant",LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get((int)v.getTag()-count-1).GROUP_ID);
                             intent.putExtra("plantUnit",LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get((int)v.getTag()-count-1).PLANT_UNIT);
                            intent.putExtra("CHINESE_UNIT_NAME",LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get((int)v.getTag()-count-1).CHINESE_UNIT_NAME);
                            context.startActivity(intent);
                            Log.v("getname",LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get((int)v.getTag()-count-1).CHINESE_UNIT_NAME);
                        }
                    }
                    count +=LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.size()+1;
                }
            }
        }
    }

    /**
     * Holds a plant's title row; taps on its title layout expand or collapse that plant's units.
     */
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
        public void onClick(View v) {

            if(v==title)
            {
                int count = 0;
                for(int i = 0; i < LIMS_SampleSearch_menuList.get(0).data.size(); i++) {
                    for (int h = 0; h < LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.size(); h++) {

                        // Only this plant's title position equals count. Every unit of the plant
                        // flips both flags, and a plant with no units flips nothing.
                        if ((int) v.getTag() == count) {
                            LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(h).visible =
                                    ! LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(h).visible;
                            LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(h).open =
                                    !LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.get(h).open;
                        }
                    }
                    count += LIMS_SampleSearch_menuList.get(0).data.get(i).PLANT_UNITS.size()+1;
                }
                // Rebinds all rows, so unit rows pick up the new visible flags and the title arrow
                // picks up the new open flags.
                notifyDataSetChanged();
            }
        }
    }



    /**
     * Receives the tapped row view; its tag holds the adapter position.
     */
    public interface OnRecyclerViewItemClickListener
    {
        void onItemClick(View view);
    }
}
