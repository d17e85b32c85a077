/*
 * Shows one row per factory authorization entry from the first element of the given list, filling
 * each row with the factory code and name. The message area is shown only for factories whose
 * isEntrust flag is false. Each bound view is tagged with its adapter position, so that a tap on
 * the row layout can report which entry was chosen. A caller registers an
 * OnRecyclerViewItemClickListener through setOnItemClickListener to receive these taps.
 */
package tw.com.solroro.factorycloud.MCC.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.MCC.Model.MCCcheckAuthMainMenu;
import tw.com.solroro.factorycloud.R;

public class MCCcheckAuthAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    String mode = "";
    ArrayList<MCCcheckAuthMainMenu> MCCcheckAuthMainMenuArrayList;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public MCCcheckAuthAdapter(Context context, ArrayList<MCCcheckAuthMainMenu> MCCcheckAuthMainMenuArrayList, String mode) {
        this.context = context;
        this.MCCcheckAuthMainMenuArrayList = MCCcheckAuthMainMenuArrayList;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcc_checkauth_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The adapter's own onClick has an empty body, so taps on the root view are handled only
        // by the inner layout listener set in ViewHolder.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Positions are stored as tags because ViewHolder.onClick reads the tapped position back
        // from the view's tag rather than from the holder.
        holder.itemView.setTag(position);
        if (holder instanceof MCCcheckAuthAdapter.ViewHolder) {
            ((ViewHolder) holder).layout1.setTag(position);
            ((ViewHolder) holder).tvFactory.setTag(position);
            ((ViewHolder) holder).tvFactoryName.setTag(position);
            ((ViewHolder) holder).MessageLayout.setTag(position);

            ((ViewHolder) holder).tvFactory.setText(MCCcheckAuthMainMenuArrayList.get(0).data.get(position).Factory);
            ((ViewHolder) holder).tvFactoryName.setText(MCCcheckAuthMainMenuArrayList.get(0).data.get(position).FactoryName);

            // An entry with isEntrust false shows MessageLayout, while true hides it with GONE so
            // it takes no space in the row.
            if (!MCCcheckAuthMainMenuArrayList.get(0).data.get(position).isEntrust) {
                ((ViewHolder) holder).MessageLayout.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).MessageLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Only element 0 of the list is ever read, so rows come from that element's data and any
        // further elements are ignored.
        if (MCCcheckAuthMainMenuArrayList.size() == 0) {
            return 0;
        } else {
            return MCCcheckAuthMainMenuArrayList.get(0).data.size();

        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {

    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layout1, MessageLayout;
        TextView tvFactory, tvFactoryName;


        public ViewHolder(View itemView) {
            super(itemView);
            tvFactory = itemView.findViewById(R.id.tvFactory);
            tvFactoryName = itemView.findViewById(R.id.tvFactoryName);
            layout1 = itemView.findViewById(R.id.layout1);
            MessageLayout = itemView.findViewById(R.id.MessageLayout);
            layout1.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view == layout1) {
                // The tag set in onBindViewHolder is unboxed to an int here, so a listener must be
                // set through setOnItemClickListener before the first tap.
                mOnItemClickListener.onItemClick(view, (int) view.getTag());
            } else {
                // This branch is reached only by views other than layout1, but the constructor
                // registers this listener on layout1 alone.
                mOnItemClickListener.onCellClick(view);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
        void onCellClick(View view);
    }
}
