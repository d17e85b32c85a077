/*
 * Lists the key/value pairs in the first list element's data list as two-column RecyclerView rows,
 * one row per entry. getItemCount returns 0 for an empty outer list and otherwise the size of
 * element 0's data, so binding reads get(0) only when the list has at least one element.
 */
package tw.com.solroro.factorycloud.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LYUT.Model.JWUTCoalStockListMainMenu;
import tw.com.solroro.factorycloud.R;

public class LYUTCoalStockOtherDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    ArrayList<JWUTCoalStockListMainMenu> jwutCoalStockListMainMenus;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public LYUTCoalStockOtherDataAdapter(Context context, ArrayList<JWUTCoalStockListMainMenu> jwutCoalStockListMainMenus) {
        this.context = context;
        this.jwutCoalStockListMainMenus = jwutCoalStockListMainMenus;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyut_coalstockotherdata_item, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Tags on the row and both text views are refreshed on every bind because holders are
        // reused across positions.
        holder.itemView.setTag(position);
        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.tvKey.setTag(position);
            holder1.tvValue.setTag(position);
            // Key and value are taken straight from the entry at this position in element 0's
            // data; later list elements are never displayed.
            holder1.tvKey.setText(jwutCoalStockListMainMenus.get(0).data.get(position).key);
            holder1.tvValue.setText(jwutCoalStockListMainMenus.get(0).data.get(position).value);
        }
    }

    @Override
    public int getItemCount() {
        // This guard keeps an empty outer list away from the get(0) calls here and in
        // onBindViewHolder.
        if (jwutCoalStockListMainMenus.size() == 0) {
            return 0;
        }
        return jwutCoalStockListMainMenus.get(0).data.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Caches the two text views so that binding does not repeat findViewById; it registers no
     * click listener on them.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvKey, tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
            tvKey= (TextView) itemView.findViewById(R.id.tvKey);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
        void onCellClick(View view);
    }

}
