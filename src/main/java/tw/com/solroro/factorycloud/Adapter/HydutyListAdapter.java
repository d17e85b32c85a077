/*
 * Shows a duty roster as one flat, scrollable list built from the groups in the static
 * DutyList.Duty_menuList.get(0).data: each group gives one title row (its departgroupname)
 * followed by one row per member in its humandata. The adapter keeps no data of its own, so the
 * row count, the view type and the binding all redo the same walk over that shared list, with a
 * running count marking where each group's title row sits. Tapping a title flips the open and
 * visible flags of that group's members in the shared list and rebinds everything. Tapping a
 * member row opens an edit screen with that member's fields as Intent extras.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import tw.com.solroro.factorycloud.HYDUTY.DutyList;
import tw.com.solroro.factorycloud.HYDUTY.Model.DutyMenuHumanData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

/**
 * Also acts as the click listener for every row's itemView and forwards each click to the optional
 * external listener.
 */
public class HydutyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements
        View.OnClickListener {
    /**
     * Used only by member rows, to start the edit activity.
     */
    Context context;
    /**
     * Stays null until setOnItemClickListener is called; onClick skips forwarding while it is
     * null.
     */
    private HydutyListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * The ordinals serve as RecyclerView view types: ITEM_TYPE_TITLE is 0 and ITEM_TYPE_ITEM is 1.
     */
    public enum Item_TYPE {
        ITEM_TYPE_TITLE,
        ITEM_TYPE_ITEM
    }


    public HydutyListAdapter(Context context) {
        this.context=context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // 如果是標題類型
        if (viewType == Item_TYPE.ITEM_TYPE_TITLE.ordinal()) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.limsmenutitle, parent, false);
            holder = new ViewHoldertitle(itemView);

            // 指定 onClick 點擊事件
            itemView.setOnClickListener(this);

        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hydutymenuitem, parent, false);
            holder = new ViewHolderitem(itemView);

            // 指定 onClick 點擊事件
            itemView.setOnClickListener(this);
        }

        return holder; // 回傳 viewHolder
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {




        // The position tag lets onClick handlers map a tapped view back to its group and member.
        holder.itemView.setTag(position);

        // count holds the position of the current group's title row; each group advances it by its
        // member count plus one. Only one of the two branches below runs for a given holder.
        int count = 0;
        if (holder instanceof ViewHoldertitle) {
            ((ViewHoldertitle) holder).limsmenutitle.setTag(position);
            ((ViewHoldertitle) holder).title.setTag(position);
            ((ViewHoldertitle) holder).titleopenorclose.setTag(position);




            for (int g = 0; g < DutyList.Duty_menuList.get(0).data.size(); g++) {

                // An empty group still takes one position, so its title row is bound hidden with
                // blank text rather than removed.
                if (DutyList.Duty_menuList.get(0).data.get(g).humandata.size() == 0) {
                    if (position == count) {
                        ((ViewHoldertitle) holder).title.setVisibility(View.GONE);
                        ((ViewHoldertitle) holder).limsmenutitle.setText("");
                    }
                } else {
                    if (position == count) {

                        ((ViewHoldertitle) holder).limsmenutitle.setText(DutyList.Duty_menuList.get(0).data.get(g).departgroupname);
                        ((ViewHoldertitle) holder).title.setVisibility(View.VISIBLE);
                    }
                }

                // count does not change inside this loop, so for the matching group every member
                // runs the arrow check and the last member's open flag wins. Title clicks flip all
                // members of a group together, which keeps those flags in agreement.
                for (int j = 0; j < DutyList.Duty_menuList.get(0).data.get(g).humandata.size(); j++) {
                    if (position == count) {

                        if (DutyList.Duty_menuList.get(0).data.get(g).humandata.size() == 0) {
                            ((ViewHoldertitle) holder).title.setVisibility(View.GONE);
                            ((ViewHoldertitle) holder).limsmenutitle.setText("");
                        } else {

                            ((ViewHoldertitle) holder).limsmenutitle.setText(DutyList.Duty_menuList.get(0).data.get(g).departgroupname);
                            ((ViewHoldertitle) holder).title.setVisibility(View.VISIBLE);
                        }

                        // An open group shows the down arrow; a closed one shows the up arrow.
                        if (DutyList.Duty_menuList.get(0).data.get(g).humandata.get(j).open == true) {
                            ((ViewHoldertitle) holder).titleopenorclose.setImageResource(R.drawable.down);
                        } else if (DutyList.Duty_menuList.get(0).data.get(g).humandata.get(j).open == false) {
                            ((ViewHoldertitle) holder).titleopenorclose.setImageResource(R.drawable.up);
                        }
                    }


                    }
                // Skips past this group's title row and all of its member rows.
                count += DutyList.Duty_menuList.get(0).data.get(g).humandata.size()+1;

            }
        }
        if (holder instanceof ViewHolderitem) {
            ((ViewHolderitem) holder).layoutClickable.setTag(position);
            ((ViewHolderitem) holder).layoutClickable1.setTag(position);
            ((ViewHolderitem) holder).layoutClickable2.setTag(position);
            ((ViewHolderitem) holder).layoutClickable3.setTag(position);
            ((ViewHolderitem) holder).layoutStatus.setTag(position);
            ((ViewHolderitem) holder).layoutRemark.setTag(position);


            ((ViewHolderitem) holder).imstatus.setTag(position);
            ((ViewHolderitem) holder).imremarks.setTag(position);
            ((ViewHolderitem) holder).tvname.setTag(position);
            ((ViewHolderitem) holder).tvbegin.setTag(position);
            ((ViewHolderitem) holder).tvend.setTag(position);
            ((ViewHolderitem) holder).tvStatus.setTag(position);
            ((ViewHolderitem) holder).tvRemarks.setTag(position);
            ((ViewHolderitem) holder).tvrange.setTag(position);


            // A member row belongs to group g when count < position <= count + size. For example,
            // with group sizes 2, 0 and 3, position 6 fails for g0 (0 to 2) and for g1 (3 to 3),
            // then matches g2 with count 4, giving member index 6 - 4 - 1 = 1.
            for (int g = 0; g < DutyList.Duty_menuList.get(0).data.size(); g++) {

                if (position > count && position < DutyList.Duty_menuList.get(0).data.get(g).humandata.size()+count+1) {

                    int id = position -count-1;
                    long pfmtimemils = DutyList.Duty_menuList.get(0).data.get(g).humandata.get(id).begintime;
                    Date resultdate = new Date(pfmtimemils);
                    // Pattern gives month/day and 24-hour time, using the device's default time
                    // zone.
                    SimpleDateFormat sdt=new SimpleDateFormat("MM/dd HH:mm");




                    long pfmtimemils2 =  DutyList.Duty_menuList.get(0).data.get(g).humandata.get(id).endtime;
                    Date resultdate2 = new Date(pfmtimemils2);
                    SimpleDateFormat sdt2=new SimpleDateFormat("MM/dd HH:mm");




                    ((ViewHolderitem) holder).tvname.setText(DutyList.Duty_menuList.get(0).data.get(g).humandata.get(id).name);
                    ((ViewHolderitem) holder).tvbegin.setText(String.valueOf(sdt.format(resultdate)));
                    ((ViewHolderitem) holder).tvend.setText(String.valueOf(sdt2.format(resultdate2)));

                    // When a destination is present the status reads "status - destination"; a
                    // null or empty destination shows the status alone.
                    if (DutyList.Duty_menuList.get(0).data.get(g).humandata.get(id).destination != null && !DutyList.Duty_menuList.get(0).data.get(g).humandata.get(id).destination.equals("")) {
                        ((ViewHolderitem) holder).tvStatus.setText(DutyList.Duty_menuList.get(0).data.get(g).humandata.get(id).status + " - " + DutyList.Duty_menuList.get(0).data.get(g).humandata.get(id).destination);
                    } else if (DutyList.Duty_menuList.get(0).data.get(g).humandata.get(id).destination == null || DutyList.Duty_menuList.get(0).data.get(g).humandata.get(id).destination.equals("")) {
                        ((ViewHolderitem) holder).tvStatus.setText(DutyList.Duty_menuList.get(0).data.get(g).humandata.get(id).status);
                    }

                    ((ViewHolderitem) holder).tvRemarks.setText(DutyList.Duty_menuList.get(0).data.get(g).humandata.get(id).remarks);

                    // The visible flag, which title taps toggle, decides whether the row's
                    // clickable layout is shown or collapsed.
                    if (DutyList.Duty_menuList.get(0).data.get(g).humandata.get(id).visible == true) {
                        ((ViewHolderitem) holder).layoutClickable.setVisibility(View.VISIBLE);
                    } else if (DutyList.Duty_menuList.get(0).data.get(g).humandata.get(id).visible == false) {
                        ((ViewHolderitem) holder).layoutClickable.setVisibility(View.GONE);
                    }
                }

                count += DutyList.Duty_menuList.get(0).data.get(g).humandata.size()+1;

            }
        }
    }

    @Override
    public int getItemCount() {
        // The other list walks all read element 0, so they depend on this guard returning 0 while
        // the list is empty.
        if (DutyList.Duty_menuList.size()==0){
            return 0;
        }else{

            return	getSize();
        }


    }
    /**
     * Counts one title row per group plus one row per member. Group sizes 2, 0 and 3 give 3 + 5 =
     * 8 rows.
     */
    public int getSize(){

        int count = 0;
        count += DutyList.Duty_menuList.get(0).data.size();
        for(int j = 0; j<DutyList.Duty_menuList.get(0).data.size();j++){
            count += DutyList.Duty_menuList.get(0).data.get(j).humandata.size();

        }
        return count;
    }
    @Override
    public int getItemViewType(int position) {
        return this.getItemType(position);
    }



    /**
     * Uses the same walk as onBindViewHolder, so both must use the same layout of title rows and
     * member rows.
     */
    public int getItemType(int position) {
        int count = 0;

        for (int g = 0; g < DutyList.Duty_menuList.get(0).data.size(); g++) {

            if (position == count) {
                return Item_TYPE.ITEM_TYPE_TITLE.ordinal();
            } else {

                if(position > count && position < DutyList.Duty_menuList.get(0).data.get(g).humandata.size()+count+1){
                    return Item_TYPE.ITEM_TYPE_ITEM.ordinal();
                }
            }
            count +=  (DutyList.Duty_menuList.get(0).data.get(g).humandata.size()+1);
        }

        // A position past the last group falls back to 0, the title ordinal.
        return 0;


    }
    /**
     * Holds a group's title views. Clicks on the inner title layout are handled here, separately
     * from the adapter's itemView listener.
     */
    class ViewHoldertitle extends RecyclerView.ViewHolder implements
            View.OnClickListener{
        TextView limsmenutitle;
        ImageView titleopenorclose;
        LinearLayout title;



        public ViewHoldertitle(@NonNull View itemView) {
            super(itemView);



            limsmenutitle= itemView.findViewById(R.id.limsmenutitle);
            title= itemView.findViewById(R.id.title);
            titleopenorclose= itemView.findViewById(R.id.titleopenorclose);


            // Needed because onClick below only acts when the tapped view is this layout.
            title.setOnClickListener(this);
        }




        @Override
        public void onClick(View view) {
            if(view==title){
                int count = 0;
                for (int g = 0; g < DutyList.Duty_menuList.get(0).data.size(); g++) {
                    for (int j = 0; j < DutyList.Duty_menuList.get(0).data.get(g).humandata.size(); j++) {

                        // The tag is the title row's position, so this matches exactly the group
                        // whose title sits at count and flips every one of its members.
                        if ((int) view.getTag() == count) {

                            DutyList.Duty_menuList.get(0).data.get(g).humandata.get(j).visible = !DutyList.Duty_menuList.get(0).data.get(g).humandata.get(j).visible;
                            DutyList.Duty_menuList.get(0).data.get(g).humandata.get(j).open = !DutyList.Duty_menuList.get(0).data.get(g).humandata.get(j).open;



                        }
                    }
                    count += DutyList.Duty_menuList.get(0).data.get(g).humandata.size() + 1;
                }

                // Rebinds all rows, so the arrows and the members' clickable layouts follow the
                // toggled flags.
                notifyDataSetChanged();
            }



        }

    }
    /**
     * Holds one member row. Any of its clickable parts opens the edit screen for that member.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder  implements
            View.OnClickListener{
        TextView tvname,tvbegin,tvend,tvStatus,tvRemarks,tvrange;
        ImageView imstatus,imremarks;
        LinearLayout layoutClickable,layoutClickable1,layoutClickable2,layoutClickable3,
                layoutStatus,layoutRemark;
        


        public ViewHolderitem(@NonNull View itemView) {
            super(itemView);
            imstatus= itemView.findViewById(R.id.imstatus);
            imremarks= itemView.findViewById(R.id.imremarks);
            tvname= itemView.findViewById(R.id.tvname);
            tvbegin= itemView.findViewById(R.id.tvbegin);
            tvend= itemView.findViewById(R.id.tvend);
            tvStatus= itemView.findViewById(R.id.tvStatus);
            tvRemarks= itemView.findViewById(R.id.tvRemarks);
            // tvrange is looked up by the same id as tvRemarks, so both fields point to the same
            // view.
            tvrange= itemView.findViewById(R.id.tvRemarks);
            layoutClickable= itemView.findViewById(R.id.layoutClickable);
            layoutClickable1= itemView.findViewById(R.id.layoutClickable1);
            layoutClickable2= itemView.findViewById(R.id.layoutClickable2);
            layoutClickable3= itemView.findViewById(R.id.layoutClickable3);
            layoutStatus = itemView.findViewById(R.id.layoutStatus);
            layoutRemark = itemView.findViewById(R.id.layoutRemark);

            // The same handler serves all six layouts and the two text views, each tagged with the
            // row position during binding.
            layoutClickable.setOnClickListener(this);
            layoutClickable1.setOnClickListener(this);
            layoutClickable2.setOnClickListener(this);
            layoutClickable3.setOnClickListener(this);
            layoutStatus.setOnClickListener(this);
            layoutRemark.setOnClickListener(this);
            tvStatus.setOnClickListener(this);
            tvRemarks.setOnClickListener(this);
        }




        @Override
        public void onClick(View view) {
            if(view==layoutClickable ||view==layoutClickable1 ||view==layoutClickable2 || view==layoutClickable3 ||view == layoutStatus|| view==layoutRemark || view ==tvStatus|| view==tvRemarks ){
                int count = 0;
                for (int g = 0; g < DutyList.Duty_menuList.get(0).data.size(); g++) {
                    for (int j = 0; j < DutyList.Duty_menuList.get(0).data.get(g).humandata.size(); j++) {

                        // Both checks pass only when the tag falls inside group g: tag - count - 1
                        // must equal a member index j below that group's size. That singles out
                        // one group and one member.
                        if ((int) view.getTag() > count) {
                            if ((int) view.getTag() - count - 1 == j) {
                                Intent intent = new Intent();

                                // The target activity class is looked up in the
                                // FunctionCode2Activity table by this key rather than referenced
                                // directly.
                                intent.setClass(context, FunctionCode2Activity.table.get("ML_HYDUTY_DutyDataEdit"));
                                intent.putExtra("rid", DutyList.Duty_menuList.get(0).data.get(g).humandata.get((int) view.getTag() - count - 1).rid);
                                intent.putExtra("account", DutyList.Duty_menuList.get(0).data.get(g).humandata.get((int) view.getTag() - count - 1).account);
                                intent.putExtra("name", DutyList.Duty_menuList.get(0).data.get(g).humandata.get((int) view.getTag() - count - 1).name);
                                intent.putExtra("departID", DutyList.Duty_menuList.get(0).data.get(g).humandata.get((int) view.getTag() - count - 1).departID);
                                intent.putExtra("departgroupname", DutyList.Duty_menuList.get(0).data.get(g).departgroupname);
                                intent.putExtra("begintime", DutyList.Duty_menuList.get(0).data.get(g).humandata.get((int) view.getTag() - count - 1).begintime);
                                intent.putExtra("endtime", DutyList.Duty_menuList.get(0).data.get(g).humandata.get((int) view.getTag() - count - 1).endtime);
                                intent.putExtra("getstatus", DutyList.Duty_menuList.get(0).data.get(g).humandata.get((int) view.getTag() - count - 1).status);
                                intent.putExtra("destination", DutyList.Duty_menuList.get(0).data.get(g).humandata.get((int) view.getTag() - count - 1).destination);
                                // The member's remarks are passed under the extra key
                                // "remarksgreen".
                                intent.putExtra("remarksgreen", DutyList.Duty_menuList.get(0).data.get(g).humandata.get((int) view.getTag() - count - 1).remarks);

                                // Sent as the string "true", not a boolean.
                                intent.putExtra("uneditname", "true");
                                // Passes the flat list position of the tapped row, not the
                                // member's index within its group.
                                intent.putExtra("getposiotion", (int) view.getTag());
                                context.startActivity(intent);

                            }
                        }
                    }
                    count += DutyList.Duty_menuList.get(0).data.get(g).humandata.size()+1;
                }

            }

        }

    }
    /**
     * 設定 onItemClick 的監聽器	 */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // Replaces any earlier listener; passing null turns forwarding off.
        this.mOnItemClickListener = listener;
    }
    /**
     * Called for a tap on any row's itemView, because onCreateViewHolder attaches the adapter to
     * every itemView.
     */
    @Override
    public void onClick(final View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    /**
     * 自訂義 ItemClick 事件
     */
    public interface OnRecyclerViewItemClickListener {
        /**	 * 自訂義 ItemClick 事件	 */
        void onItemClick(View view);
    }
}
