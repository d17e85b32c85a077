/*
 * Shows the row titles of the first LYUTSOPSection2MainMenu in a RecyclerView and opens the next
 * screen when a row's layout1 is tapped. Rows whose isDetail is false are shown in blue and open
 * another section-3 list carrying type, subtype, category and mode. Rows whose isDetail is true
 * are shown in black and open a detail screen carrying SOPId and title. onBindViewHolder tags each
 * row's views with its position, and the holder's click handler reads that tag back to find the
 * row.
 */
package tw.com.solroro.factorycloud.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LYUT.Model.LYUTSOPSection2MainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class LYUTSOPSection3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    /**
     * Only element 0 is ever read, so the list must hold at least one element: its data list
     * supplies the rows, and its type and mode go into every Intent that is launched.
     */
    ArrayList<LYUTSOPSection2MainMenu> lyutsopSection2MainMenuArrayList;

    public LYUTSOPSection3Adapter(Context context, ArrayList<LYUTSOPSection2MainMenu> lyutsopSection2MainMenuArrayList) {

        this.context = context;
        this.lyutsopSection2MainMenuArrayList = lyutsopSection2MainMenuArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.limsmenuitemtype1, parent, false);
        ViewHolderitem holderitem = new ViewHolderitem(view);
        // Taps on the item view outside layout1 reach the adapter's own onClick, which only
        // forwards them if setOnItemClickListener was called.
        view.setOnClickListener(this);

        return holderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Rows are recycled, so the position tag is rewritten on every bind; the click handler
        // depends on it being current.
        holder.itemView.setTag(position);

        if (holder instanceof ViewHolderitem) {
            ViewHolderitem holderitem = (ViewHolderitem) holder;

            //layout1
            holderitem.layout1.setTag(position);
            //tv1
            holderitem.tv1.setTag(position);
            //tvPLANTUNIT
            holderitem.tvPLANTUNIT.setTag(position);
            //tvGROUPID
            holderitem.tvGROUPID.setTag(position);
            //tvCHINESE_UNIT_NAME
            holderitem.tvCHINESE_UNIT_NAME.setTag(position);

            holderitem.tv1.setText(lyutsopSection2MainMenuArrayList.get(0).data.get(position).title);

            //Set TextView color
            if (lyutsopSection2MainMenuArrayList.get(0).data.get(position).isDetail == false) {
                holderitem.tv1.setTextColor(Color.parseColor("#0000FF"));
            } else {
                holderitem.tv1.setTextColor(Color.parseColor("#000000"));
            }
        }
    }


    @Override
    public int getItemCount() {
        // Both branches return the size of element 0's data list, so an empty data list gives 0
        // rows.
        if (lyutsopSection2MainMenuArrayList.get(0).data.size() == 0) {
            return 0;
        } else {
            return lyutsopSection2MainMenuArrayList.get(0).data.size();
        }
    }

    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        //Set ViewHolderitem Variable
        ImageView im1;
        TextView tv1;
        TextView tvPLANTUNIT;
        TextView tvGROUPID;
        TextView tvCHINESE_UNIT_NAME;
        LinearLayout layout1;

        //Set View Variable
        public ViewHolderitem(View itemView) {
            super(itemView);
            im1 = itemView.findViewById(R.id.im1);
            tv1 = itemView.findViewById(R.id.tv1);
            tvPLANTUNIT = itemView.findViewById(R.id.tvPLANTUNIT);
            tvGROUPID = itemView.findViewById(R.id.tvGROUPID);
            tvCHINESE_UNIT_NAME = itemView.findViewById(R.id.tvCHINESE_UNIT_NAME);
            layout1 = itemView.findViewById(R.id.layout1);
            // The holder, not the adapter, handles taps on layout1, so those taps launch a screen
            // and do not reach mOnItemClickListener.
            layout1.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == layout1) {
                // The Integer tag set in onBindViewHolder maps the tapped view back to its row in
                // data.
                if (lyutsopSection2MainMenuArrayList.get(0).data.get((Integer) v.getTag()).isDetail == false) {
                    Intent intent = new Intent();

                    // The Activity class is looked up by key in FunctionCode2Activity.table and
                    // opens the same kind of section-3 screen, now filtered by the row's subtype
                    // and category.
                    intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_SOPSection3"));
                    intent.putExtra("type", lyutsopSection2MainMenuArrayList.get(0).type);
                    intent.putExtra("subtype", lyutsopSection2MainMenuArrayList.get(0).data.get((Integer) v.getTag()).subtype);
                    intent.putExtra("category", lyutsopSection2MainMenuArrayList.get(0).data.get((Integer) v.getTag()).category);
                    intent.putExtra("mode", lyutsopSection2MainMenuArrayList.get(0).mode);

                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();

                    intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_SOPDetail"));
                    // SOPId and title are sent as strings through String.valueOf, so the receiving
                    // screen reads them as String extras whatever their field types are.
                    intent.putExtra("SOPId", String.valueOf(lyutsopSection2MainMenuArrayList.get(0).data.get((Integer) v.getTag()).SOPId));
                    intent.putExtra("title", String.valueOf(lyutsopSection2MainMenuArrayList.get(0).data.get((Integer) v.getTag()).title));
                    intent.putExtra("mode", lyutsopSection2MainMenuArrayList.get(0).mode);

                    context.startActivity(intent);
                }
            }
        }
    }


    /**
     * Stays null until setOnItemClickListener is called; onClick checks for null before
     * forwarding.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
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
}
