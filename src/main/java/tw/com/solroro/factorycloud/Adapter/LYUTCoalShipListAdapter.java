/*
 * Shows the entries of the first list element's data list as RecyclerView rows, each with a
 * month/day title, a ship and origin line, a quantity and a stock figure. Each bind writes the row
 * position into the tags of the row views. The holder's click handler reads that tag back from
 * layoutItem and passes it to the registered OnRecyclerViewItemClickListener.
 */
package tw.com.solroro.factorycloud.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LYUT.Model.LYUTCoalShipListMainMenu;
import tw.com.solroro.factorycloud.R;

public class LYUTCoalShipListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    String mode = "";
    ArrayList<LYUTCoalShipListMainMenu> lyutCoalShipListMainMenuArrayList;
    /**
     * Set through setOnItemClickListener; ViewHolder.onClick calls it directly, so it must be set
     * before any layoutItem is clicked.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public LYUTCoalShipListAdapter(Context context, ArrayList<LYUTCoalShipListMainMenu> lyutCoalShipListMainMenuArrayList, String mode) {
        this.context = context;
        this.lyutCoalShipListMainMenuArrayList = lyutCoalShipListMainMenuArrayList;
        this.mode = mode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyut_listitem, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @SuppressLint({"ResourceAsColor", "SimpleDateFormat"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Tags are rewritten on every bind because holders are reused for other positions;
        // ViewHolder.onClick reads layoutItem's tag as the position.
        holder.itemView.setTag(position);
        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.layoutItem.setTag(position);
            holder1.layout.setTag(position);
            holder1.tvTitle.setTag(position);
            holder1.tvDate.setTag(position);
            holder1.tvLocation.setTag(position);
            holder1.tvQTY.setTag(position);
            // Both layouts are reset to opaque white on each bind, so a recycled holder keeps no
            // earlier background.
            holder1.layoutItem.setBackgroundColor(Color.parseColor("#ffffffff"));
            holder1.layout.setBackgroundColor(Color.parseColor("#ffffffff"));
            // Builds the title from fixed offsets of dt: characters 5–6, a slash, then characters
            // 8–9, so a dt laid out as yyyy-MM-dd shows as MM/dd; dt must be at least 10
            // characters long or substring throws.
            holder1.tvTitle.setText(lyutCoalShipListMainMenuArrayList.get(0).data.get(position).dt.substring(5, 7)+"/"+lyutCoalShipListMainMenuArrayList.get(0).data.get(position).dt.substring(8, 10));
            // Location and quantity are hidden only when shipname, origin and supplier are all
            // empty strings; the else branch restores visibility on recycled holders.
            if (lyutCoalShipListMainMenuArrayList.get(0).data.get(position).shipname.equals("") &&
                    lyutCoalShipListMainMenuArrayList.get(0).data.get(position).origin.equals("") &&
                    lyutCoalShipListMainMenuArrayList.get(0).data.get(position).supplier.equals("")) {
                holder1.tvLocation.setVisibility(View.GONE);
                holder1.tvQTY.setVisibility(View.GONE);
            } else {
                holder1.tvLocation.setVisibility(View.VISIBLE);
                holder1.tvQTY.setVisibility(View.VISIBLE);
            }
            // Two-line text: shipname, a newline, then origin and predt in brackets, e.g. shipname
            // S, origin O and predt P give "S\n[O]  [P] "; supplier is not shown.
            holder1.tvLocation.setText(lyutCoalShipListMainMenuArrayList.get(0).data.get(position).shipname+"\n["+
                    lyutCoalShipListMainMenuArrayList.get(0).data.get(position).origin+"]  ["+lyutCoalShipListMainMenuArrayList.get(0).data.get(position).predt+"] ");
            holder1.tvQTY.setText(lyutCoalShipListMainMenuArrayList.get(0).data.get(position).quantity);
            // The stock column follows the mode of list element 0: "JWUT" shows JWstock and "LYUT"
            // shows LYstock, both in blue; any other mode leaves tvDate untouched.
            if (lyutCoalShipListMainMenuArrayList.get(0).mode.equals("JWUT")) {
                holder1.tvDate.setText(lyutCoalShipListMainMenuArrayList.get(0).data.get(position).JWstock);
                holder1.tvDate.setTextColor(Color.BLUE);
            } else if (lyutCoalShipListMainMenuArrayList.get(0).mode.equals("LYUT")) {
                holder1.tvDate.setText(lyutCoalShipListMainMenuArrayList.get(0).data.get(position).LYstock);
                holder1.tvDate.setTextColor(Color.BLUE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty outer list gives no rows, which keeps onBindViewHolder from reaching get(0);
        // otherwise the count is the size of element 0's data.
        if (lyutCoalShipListMainMenuArrayList.size() == 0) {
            return 0;
        }
        return lyutCoalShipListMainMenuArrayList.get(0).data.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle, tvDate, tvQTY, tvLocation;
        LinearLayout layoutItem, layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvLocation = (TextView) itemView.findViewById(R.id.tvLocation);
            tvQTY = (TextView) itemView.findViewById(R.id.tvQTY);
            layoutItem = (LinearLayout) itemView.findViewById(R.id.layoutItem);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);

            layoutItem.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Only layoutItem registers this handler, so v is normally layoutItem, and the Integer
            // tag set during binding is its position.
            if (v == layoutItem) {
                mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
            } else {
                mOnItemClickListener.onCellClick(v);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
        void onCellClick(View view);
    }

}
