/*
 * Lists alarm messages from the first element of the given list, one row per entry in its
 * data.alarmData. Each row shows the entry's timestamp formatted as a date-time string, followed
 * by its message text. Bound views carry their position as a tag, so that a tap on the row layout
 * can report the index to a listener registered through setOnItemClickListener.
 */
package tw.com.solroro.factorycloud.MCC.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tw.com.solroro.factorycloud.MCC.Model.MCCgetAlarmMainMenu;
import tw.com.solroro.factorycloud.R;

public class MCCgetAlarmAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    String mode = "";
    ArrayList<MCCgetAlarmMainMenu> mccgetAlarmMainMenuArrayList;
    private MCCgetAlarmAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public MCCgetAlarmAdapter(Context context, ArrayList<MCCgetAlarmMainMenu> mccgetAlarmMainMenuArrayList, String mode) {
        this.context = context;
        this.mccgetAlarmMainMenuArrayList = mccgetAlarmMainMenuArrayList;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcc_getalarm_item, parent, false);
        MCCgetAlarmAdapter.ViewHolder viewHolder = new MCCgetAlarmAdapter.ViewHolder(view);
        // The adapter-level onClick registered here has an empty body, so only the layout1
        // listener in ViewHolder forwards taps.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // ViewHolder.onClick recovers the row index from this tag, so every rebind must refresh it
        // when a recycled view moves to a new position.
        holder.itemView.setTag(position);
        if (holder instanceof MCCgetAlarmAdapter.ViewHolder) {
            ((MCCgetAlarmAdapter.ViewHolder) holder).layout1.setTag(position);
            ((MCCgetAlarmAdapter.ViewHolder) holder).tvFactory.setTag(position);
            ((MCCgetAlarmAdapter.ViewHolder) holder).tvMessage.setTag(position);

            // 設置時間格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // 用指定格式的格式化器對時間戳進行格式化
            String datetime = sdf.format(new Date(mccgetAlarmMainMenuArrayList.get(0).data.alarmData.get(position).timestamp));
            ((MCCgetAlarmAdapter.ViewHolder) holder).tvFactory.setText(datetime);
            ((MCCgetAlarmAdapter.ViewHolder) holder).tvMessage.setText(mccgetAlarmMainMenuArrayList.get(0).data.alarmData.get(position).msg);
        }
    }

    @Override
    public int getItemCount() {
        // An empty outer list yields zero rows. Otherwise the row count is the size of alarmData
        // in element 0.
        if (mccgetAlarmMainMenuArrayList.size() == 0) {
            return 0;
        } else {
            return mccgetAlarmMainMenuArrayList.get(0).data.alarmData.size();

        }
    }

    public void setOnItemClickListener(MCCgetAlarmAdapter.OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {

    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layout1,MessageLayout;
        TextView tvFactory, tvFactoryName,tvMessage;


        public ViewHolder(View itemView) {
            super(itemView);
            // Only tvFactory, tvMessage and layout1 are looked up from the item layout.
            tvFactory = itemView.findViewById(R.id.tvFactory);
            tvMessage = itemView.findViewById(R.id.tvMessage);

           layout1 = itemView.findViewById(R.id.layout1);

            
            layout1.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view == layout1) {
                // The position arrives as an Integer tag set during binding, and it is unboxed to
                // an int for the listener.
                mOnItemClickListener.onItemClick(view, (int) view.getTag());
            } else {
                mOnItemClickListener.onCellClick(view);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
        void onCellClick(View view);
    }
}
