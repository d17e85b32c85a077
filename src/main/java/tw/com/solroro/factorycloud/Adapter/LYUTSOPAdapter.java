/*
 * Shows a collapsible two-level menu in a RecyclerView, built from the first menu element's data
 * groups. Each group becomes a title row followed by one row per entry in its list, all in one
 * position range. getSize, getItemType and both bind branches walk the groups with the same
 * running offset, where each group takes list size plus one positions. Tapping a title flips the
 * visible and open flags of that group's entries and rebinds everything. Tapping an entry starts a
 * screen looked up in FunctionCode2Activity.table, chosen by the entry's isDetail flag, using the
 * position tag set during binding.
 */
package tw.com.solroro.factorycloud.Adapter;

import android.annotation.SuppressLint;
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

import tw.com.solroro.factorycloud.LYUT.Model.LYUTSOPMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class LYUTSOPAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * Only element 0 is ever read; its groups and mode drive every row and launched screen. The
     * reference is kept as passed, so title clicks change flags in the caller's objects.
     */
    ArrayList<LYUTSOPMainMenu> lyutSOPMainMenuArrayList;
    Context context;

    //  Adapter需要資料來源
    public LYUTSOPAdapter(Context context,ArrayList<LYUTSOPMainMenu> lyutSOPMainMenuArrayList){
        this.context=context;
        this.lyutSOPMainMenuArrayList= lyutSOPMainMenuArrayList;
    }

    //  先設置兩個Type  分別為Title TYPE與Item TYPE
    public enum Item_TYPE{
        ITEM_TYPE_TITLE,
        ITEM_TYPE_ITEM
    }

    @Override
    //  這裡需要撰寫選擇是哪個Item的樣板，依照當前Item的type與預先建置的Type枚舉的數值相符與否來判斷該選擇何種Item樣板
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Title rows inflate limsmenutitle; any other viewType gets the entry layout. Both root
        // views also route taps to this adapter's onClick, which forwards them to the optional
        // external listener.
        if(viewType==Item_TYPE.ITEM_TYPE_TITLE.ordinal()){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.limsmenutitle,parent,false);
            ViewHoldertitle viewHoldertitle= new ViewHoldertitle(view);
            view.setOnClickListener(this);
            return viewHoldertitle;
        }else{
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.limsmenuitemtype1,parent,false);
            ViewHolderitem viewHolderitem= new ViewHolderitem(view);
            view.setOnClickListener(this);
            return viewHolderitem;
        }

    }

    @Override
    // 這裡負責將該View值塞入
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The click handlers read this position tag back to find the group and entry. It must be
        // refreshed on every bind because holders are reused for other positions.
        holder.itemView.setTag(position);
        if(holder instanceof ViewHoldertitle){
            ViewHoldertitle subViewHolder= (ViewHoldertitle)holder;
            subViewHolder.limsmenutitle.setTag(position);
            subViewHolder.title.setTag(position);
            subViewHolder.titleopenorclose.setTag(position);
            // temp is the title position of group i. With list sizes [2,3], titles sit at 0 and 3
            // and entries at 1-2 and 4-6.
            int temp=0;
            for(int i=0;i< lyutSOPMainMenuArrayList.get(0).data.size();i++) {
                for (int j = 0; j< lyutSOPMainMenuArrayList.get(0).data.get(i).list.size(); j++) {
                    // The inner loop runs only over entries, so a group with an empty list never
                    // gets its title text set here. For other groups the text is rewritten once
                    // per entry, and the arrow ends up following the open flag of the group's last
                    // entry.
                    if(position==temp){
                        subViewHolder.limsmenutitle.setText(lyutSOPMainMenuArrayList.get(0).data.get(i).type);
                        if(lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(j).open){
                            subViewHolder.titleopenorclose.setImageResource(R.drawable.down);
                        }else if(!lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(j).open){
                            subViewHolder.titleopenorclose.setImageResource(R.drawable.up);
                        }
                    }
                }
                temp+= lyutSOPMainMenuArrayList.get(0).data.get(i).list.size()+1;
            }

        }


        if(holder instanceof ViewHolderitem){
            ViewHolderitem subViewHolder= (ViewHolderitem)holder;
            subViewHolder.layout1.setTag(position);
            subViewHolder.tv1.setTag(position);
            subViewHolder.tvPLANTUNIT.setTag(position);
            subViewHolder.tvGROUPID.setTag(position);
            subViewHolder.tvCHINESE_UNIT_NAME.setTag(position);
            int temp=0;
            for(int i=0;i< lyutSOPMainMenuArrayList.get(0).data.size();i++) {
                // An entry belongs to group i when temp < position <= temp + list size, and
                // position - temp - 1 is its index. For example, position 5 with sizes [2,3] gives
                // group 1, index 5-3-1 = 1.
                if(position> temp && position< lyutSOPMainMenuArrayList.get(0).data.get(i).list.size()+ temp+1) {
                    subViewHolder.tv1.setText(lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(position- temp-1).subtype);
                    // Entries that lead to a further section (isDetail false) show in blue, detail
                    // entries in black.
                    if(!lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(position- temp-1).isDetail){
                        subViewHolder.tv1.setTextColor(Color.parseColor("#0000FF"));
                    }else{
                        subViewHolder.tv1.setTextColor(Color.parseColor("#000000"));
                    }
                    // Collapsing hides the row with GONE instead of removing positions, so the
                    // item count is the same whether a group is open or closed.
                    if(lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(position- temp-1).visible){
                        subViewHolder.layout1.setVisibility(View.VISIBLE);
                    }else if(!lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(position- temp-1).visible){
                        subViewHolder.layout1.setVisibility(View.GONE);
                    }
                }
                temp+= lyutSOPMainMenuArrayList.get(0).data.get(i).list.size()+1;
            }

        }



    }


        /**
         * Counts one title row per group plus every entry. An empty outer list gives 0, so getSize
         * is never asked to read element 0 of it.
         */
        @Override
    //  回傳標題列與子項目的總數
    public int getItemCount() {
            if(lyutSOPMainMenuArrayList.size()==0){
                return 0;
            }else{
                return getSize();
            }
    }

    /**
     * For sizes [2,3] this returns 2 + 2 + 3 = 7, matching positions 0 to 6.
     */
    public int getSize(){
        int graws=lyutSOPMainMenuArrayList.get(0).data.size();
        for(int rows=0;rows< lyutSOPMainMenuArrayList.get(0).data.size();rows++){
            graws+= lyutSOPMainMenuArrayList.get(0).data.get(rows).list.size();
        }
        return graws;
    }

    @Override
    //  該Item須改為採用哪個Type
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * Returns the title ordinal when the position equals a group's offset, and the entry ordinal
     * when it falls inside that group's entries. A position no group claims falls back to 0, the
     * title ordinal.
     */
    public int getItemType(int position){
        int temp=0;
        for(int i=0;i< lyutSOPMainMenuArrayList.get(0).data.size();i++){
            if(position==temp){
                return Item_TYPE.ITEM_TYPE_TITLE.ordinal();
            } else if(position> temp && position< lyutSOPMainMenuArrayList.get(0).data.get(i).list.size()+ temp +1){
                return Item_TYPE.ITEM_TYPE_ITEM.ordinal();
            }else {
                temp+= lyutSOPMainMenuArrayList.get(0).data.get(i).list.size()+1;
            }
        }
        return 0;
    }
    /**
     * Holder for entry rows. Only layout1 gets the click handler, and tv1 is the only view whose
     * text binding fills in.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView im1;
        TextView tv1,tvPLANTUNIT,tvGROUPID,tvCHINESE_UNIT_NAME;
        LinearLayout layout1;
        public ViewHolderitem(@NonNull View itemView) {
            super(itemView);
            im1=itemView.findViewById(R.id.im1);
            tv1=itemView.findViewById(R.id.tv1);
            tvPLANTUNIT=itemView.findViewById(R.id.tvPLANTUNIT);
            tvGROUPID=itemView.findViewById(R.id.tvGROUPID);
            tvCHINESE_UNIT_NAME=itemView.findViewById(R.id.tvCHINESE_UNIT_NAME);
            layout1=itemView.findViewById(R.id.layout1);
            layout1.setOnClickListener(this);
        }




        @Override

        public void onClick(View view) {
            // The tag on layout1 is the position from the last bind. Each entry index j is
            // compared with tag - temp - 1, so only the entry whose flattened position equals the
            // tag starts a screen.
            if (view == layout1) {
                int temp = 0;
                for (int i = 0; i < lyutSOPMainMenuArrayList.get(0).data.size(); i++) {
                    for (int j = 0; j < lyutSOPMainMenuArrayList.get(0).data.get(i).list.size(); j++) {
                        // Non-detail entries open the section-two screen with the group type and
                        // entry subtype. Detail entries open the detail screen with the entry's
                        // SOPId and its subtype as title. Both pass the menu mode along.
                        if (!lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(j).isDetail) {
                            if ((int) view.getTag() > temp && (int) view.getTag() - temp-1 == j) {
                                @SuppressLint("ModelLYUTactivity/LYUTSOPSection2Activity") Intent intent = new Intent();
                                intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_SOPSection2"));
                                intent.putExtra("type", String.valueOf(lyutSOPMainMenuArrayList.get(0).data.get(i).type));
                                intent.putExtra("subtype", String.valueOf(lyutSOPMainMenuArrayList.get(0).data.get(i).list.get((int) view.getTag() - temp-1).subtype));
                                intent.putExtra("mode",lyutSOPMainMenuArrayList.get(0).mode);
                                context.startActivity(intent);
                            }

                        } else {
                            if ((int) view.getTag() > temp && (int)view.getTag() - temp-1 == j) {
                                @SuppressLint("ModelLYUTactivity/LYUTSOPDetail") Intent intent = new Intent();
                                intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_SOPDetail"));
                                intent.putExtra("SOPId", String.valueOf(lyutSOPMainMenuArrayList.get(0).data.get(i).list.get((int) view.getTag() - temp-1).SOPId));
                                intent.putExtra("title", String.valueOf(lyutSOPMainMenuArrayList.get(0).data.get(i).list.get((int) view.getTag() - temp-1).subtype));
                                intent.putExtra("mode",lyutSOPMainMenuArrayList.get(0).mode);
                                context.startActivity(intent);
                            }
                        }
                    }
                    temp += lyutSOPMainMenuArrayList.get(0).data.get(i).list.size()+1;
                }
            }
        }
    }

    class ViewHoldertitle extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView limsmenutitle;
        LinearLayout title;
        ImageView titleopenorclose;
        public ViewHoldertitle(@NonNull View itemView) {
            super(itemView);
            limsmenutitle=itemView.findViewById(R.id.limsmenutitle);
            title=itemView.findViewById(R.id.title);
            titleopenorclose=itemView.findViewById(R.id.titleopenorclose);
            title.setOnClickListener(this);
        }

        @Override

        public void onClick(View view) {
            if (view == title) {
                int temp = 0;
                for (int i = 0; i < lyutSOPMainMenuArrayList.get(0).data.size(); i++) {
                    for (int j = 0; j < lyutSOPMainMenuArrayList.get(0).data.get(i).list.size(); j++) {
                        // The tag equals temp only at group i's title, so only that group's
                        // entries flip visible, which the entry bind reads, and open, which sets
                        // the arrow icon.
                        if((int)view.getTag()==temp){
                            lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(j).visible = !lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(j).visible;
                            lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(j).open= !lyutSOPMainMenuArrayList.get(0).data.get(i).list.get(j).open;
                        }

                    }
                    int laxis=lyutSOPMainMenuArrayList.get(0).data.get(i).list.size();
                    temp += lyutSOPMainMenuArrayList.get(0).data.get(i).list.size()+1;
                }
                // A full rebind is needed because several rows change at once, and the arrow and
                // entry visibility are applied only in onBindViewHolder.
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Stays null unless setOnItemClickListener is called; onClick skips the call while it is
     * unset.
     */
    private LYUTSOPAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    public void setOnItemClickListener(LYUTSOPAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

}
