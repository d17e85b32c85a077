/*
 * Lists the entries of the first menu element's data as a flat RecyclerView, one row per entry
 * with no titles or collapsing. Binding fills each row's text from the entry's category, colours
 * it by isDetail, and stores the position as a tag that the row click reads back. Clicking an
 * entry starts either the section-three screen or the SOP detail screen, both looked up through
 * FunctionCode2Activity.table and both given the menu's mode.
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

import tw.com.solroro.factorycloud.LYUT.Model.LYUTSOPSection2MainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class LYUTSOPSection2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * Only element 0 is read: its data gives the rows, and its type and mode are passed to the
     * next screen.
     */
    ArrayList<LYUTSOPSection2MainMenu> lyutsopSection2MainMenuArrayList;
    Context context;

    //  Adapter需要資料來源
    public LYUTSOPSection2Adapter(Context context,ArrayList<LYUTSOPSection2MainMenu> lyutsopSection2MainMenuArrayList){
        this.context=context;
        this.lyutsopSection2MainMenuArrayList= lyutsopSection2MainMenuArrayList;
    }


    @Override
    //  所有Item皆使用同一個樣板
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Every position uses limsmenuitemtype1, so no view-type override is needed. The row
            // view also forwards taps to the optional listener through this adapter's onClick.
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.limsmenuitemtype1,parent,false);
            LYUTSOPSection2Adapter.ViewHolderitem viewHolderitem= new LYUTSOPSection2Adapter.ViewHolderitem(view);
            view.setOnClickListener(this);
            return viewHolderitem;
    }

    @Override
    // 這裡負責將該View值塞入
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position indexes data directly, so data.get(position) is this row's entry; the tag
        // lets the holder's click handler find the same entry again.
        holder.itemView.setTag(position);



        if(holder instanceof LYUTSOPSection2Adapter.ViewHolderitem){
            LYUTSOPSection2Adapter.ViewHolderitem subViewHolder= (LYUTSOPSection2Adapter.ViewHolderitem)holder;
            subViewHolder.layout1.setTag(position);
            subViewHolder.tv1.setTag(position);
            subViewHolder.tvPLANTUNIT.setTag(position);
            subViewHolder.tvGROUPID.setTag(position);
            subViewHolder.tvCHINESE_UNIT_NAME.setTag(position);
            subViewHolder.tv1.setText(lyutsopSection2MainMenuArrayList.get(0).data.get(position).category);
            // Same colouring as the first-level menu: blue for entries leading to another section,
            // black for detail entries.
            if(!lyutsopSection2MainMenuArrayList.get(0).data.get(position).isDetail){
                subViewHolder.tv1.setTextColor(Color.parseColor("#0000FF"));
            }else{
                subViewHolder.tv1.setTextColor(Color.parseColor("#000000"));
            }
        }

    }


    /**
     * Both branches return data.size(). The count reads element 0, so the outer list must hold at
     * least one element whenever the RecyclerView asks for it.
     */
    @Override
    //  回傳子項目的總數
    public int getItemCount() {
        if(lyutsopSection2MainMenuArrayList.get(0).data.size()==0){
            return 0;
        }else{
            return lyutsopSection2MainMenuArrayList.get(0).data.size();
        }
    }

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
            if (view == layout1) {
                // A non-detail entry opens the section-three screen with the menu's type plus the
                // entry's subtype and category. A detail entry opens the detail screen with its
                // SOPId and title.
                if(!lyutsopSection2MainMenuArrayList.get(0).data.get((int) view.getTag()).isDetail) {
                    @SuppressLint("ModelLYUTactivity/LYUTSOPSection3Activity") Intent intent = new Intent();

                    intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_SOPSection3"));

                    intent.putExtra("type", lyutsopSection2MainMenuArrayList.get(0).type);

                    intent.putExtra("subtype", lyutsopSection2MainMenuArrayList.get(0).data.get((int) view.getTag()).subtype);

                    intent.putExtra("category", lyutsopSection2MainMenuArrayList.get(0).data.get((int) view.getTag()).category);
                    intent.putExtra("mode", lyutsopSection2MainMenuArrayList.get(0).mode);
                    context.startActivity(intent);
                }else{
                    @SuppressLint("ModelLYUTactivity/LYUTSOPDetail") Intent intent = new Intent();
                    intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_SOPDetail"));
                    intent.putExtra("SOPId", String.valueOf(lyutsopSection2MainMenuArrayList.get(0).data.get((int) view.getTag()).SOPId));
                    intent.putExtra("title", String.valueOf(lyutsopSection2MainMenuArrayList.get(0).data.get((int) view.getTag()).title));
                    intent.putExtra("mode", lyutsopSection2MainMenuArrayList.get(0).mode);
                    context.startActivity(intent);

                }
            }
        }
    }

    /**
     * Stays null until setOnItemClickListener is called; onClick below skips the call while it is
     * unset.
     */
    private LYUTSOPSection2Adapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    public void setOnItemClickListener(LYUTSOPSection2Adapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

}
