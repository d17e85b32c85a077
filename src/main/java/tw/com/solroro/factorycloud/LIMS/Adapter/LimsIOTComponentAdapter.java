/*
 * Shows the component readings of one IoT real-time result as a scrolling list, one row per entry
 * of the first menu object's data.LIST, but only when mode is "IOT". Binding fills each row with
 * the component name, a formatted time, the value text, and the range text, which is shown only
 * when the entry's SHOW_RANGE_FLAG is set. Each bound view is tagged with its row position, so the
 * holder's click handler can pass that position to the listener registered through
 * setOnItemClickListener. That listener has to be set before any row is tapped.
 */
package tw.com.solroro.factorycloud.LIMS.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import tw.com.solroro.factorycloud.LIMS.Model.IOTRealTimeMainMenu;
import tw.com.solroro.factorycloud.R;

public class LimsIOTComponentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    Context context;
    /**
     * Selects the row layout. Only "IOT" inflates rows and counts list entries; any other value
     * gives no holder and a fixed count of one.
     */
    String mode;
    /**
     * Only element 0 is read, so the list must hold at least one parsed result before the adapter
     * is attached.
     */
    ArrayList<IOTRealTimeMainMenu> LIMS_IOTRealTimeMainMenu;

    /**
     * onItemClick receives the tapped view plus the row position read from its tag, while
     * onCellClick receives only the view.
     */
    public interface OnRecyclerViewItemClickListener {
        void onCellClick(View v);
        void onItemClick(View v, int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;



    public LimsIOTComponentAdapter(Context context, ArrayList<IOTRealTimeMainMenu> LIMS_IOTRealTimeMainMenu, String mode) {
        this.context = context;
        this.LIMS_IOTRealTimeMainMenu=LIMS_IOTRealTimeMainMenu;
        this.mode = mode;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Outside "IOT" mode the holder stays null and is returned as such.
        if (mode.equals("IOT")){

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lims_iot_componenitem, parent, false);
            holder = new ViewHolderitem(view);

            // Clicks on the row root go to this adapter's own onClick, not to the holder's.
            view.setOnClickListener(this);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position tag is what the holder's onClick casts back to int, so every clickable view
        // needs it set on each bind.
        holder.itemView.setTag(position);

        if (holder instanceof ViewHolderitem){
            if (mode.equals("IOT")){
                ((ViewHolderitem) holder).layout1.setTag(position);
                ((ViewHolderitem) holder).tv1.setTag(position);
                ((ViewHolderitem) holder).tv2.setTag(position);
                ((ViewHolderitem) holder).tvA_Set.setTag(position);
                ((ViewHolderitem) holder).tvB_Set.setTag(position);
                ((ViewHolderitem) holder).tvChart.setTag(position);

                ((ViewHolderitem) holder).tv1.setText(LIMS_IOTRealTimeMainMenu.get(0).data.LIST.get(position).COMPONENT);

                    // TIMESTAMP2 is passed to Timestamp as epoch milliseconds. With the pattern
                    // below it renders month, day and time without year, for example "03/15
                    // 08:30:00", in the device's default time zone.
                    Timestamp timestamp = new Timestamp(LIMS_IOTRealTimeMainMenu.get(0).data.LIST.get(position).TIMESTAMP2);
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm:ss");
                    try {
                    String value = sdf.format(timestamp);

                    ((ViewHolderitem) holder).tv2.setText(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // INVISIBLE rather than GONE keeps the range view's space, so the row layout does
                // not shift between flagged and unflagged entries.
                if (LIMS_IOTRealTimeMainMenu.get(0).data.LIST.get(position).SHOW_RANGE_FLAG){
                    ((ViewHolderitem) holder).tvB_Set.setVisibility(View.VISIBLE);
                }else{
                    ((ViewHolderitem) holder).tvB_Set.setVisibility(View.INVISIBLE);
                }

                ((ViewHolderitem) holder).tvA_Set.setText(LIMS_IOTRealTimeMainMenu.get(0).data.LIST.get(position).VALUE_TEXT);
                ((ViewHolderitem) holder).tvB_Set.setText(LIMS_IOTRealTimeMainMenu.get(0).data.LIST.get(position).RANGE_TEXT);

            }
        }
    }

    @Override
    public int getItemCount() {
        // In "IOT" mode the count is exactly the LIST size; both branches return that size,
        // including zero.
        if (mode.equals("IOT")){

            if(LIMS_IOTRealTimeMainMenu.get(0).data.LIST.size()==0){
                return 0;
            }else{
                return LIMS_IOTRealTimeMainMenu.get(0).data.LIST.size();
            }

        }else{
            return 1;
        }
    }

    /**
     * Looks up every cell view once per inflated row, but only layout1 and tvChart get this holder
     * as their click listener.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv1;
        TextView tv2;
        TextView tvA_Set;
        TextView tvB_Set;
        TextView tvC_Set;
        TextView tvD_Set;
        TextView tvGROUPID;
        TextView tvPLANTUNIT;
        TextView tvCHINESE_UNIT_NAME;
        TextView tvChart;
        TextView tvNotification_Setting;
        LinearLayout layout1;

        public ViewHolderitem(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tvA_Set = itemView.findViewById(R.id.tvA_Set);
            tvB_Set = itemView.findViewById(R.id.tvB_Set);
            tvC_Set = itemView.findViewById(R.id.tvC_Set);
            tvD_Set = itemView.findViewById(R.id.tvD_Set);
            tvChart = itemView.findViewById(R.id.tvChart);
            tvPLANTUNIT = itemView.findViewById(R.id.tvPLANTUNIT);
            tvGROUPID = itemView.findViewById(R.id.tvGROUPID);
            tvCHINESE_UNIT_NAME = itemView.findViewById(R.id.tvCHINESE_UNIT_NAME);
            tvNotification_Setting = itemView.findViewById(R.id.tvNotification_Setting);

            layout1 = itemView.findViewById(R.id.layout1);

            layout1.setOnClickListener(this);
            tvChart.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Each tap produces two callbacks from the two if-blocks. For layout1 the order is
            // onItemClick then onCellClick; for tvChart it is onCellClick then onItemClick.
            if (view == layout1){
                mOnItemClickListener.onItemClick(view,(int) view.getTag());
            }else {
                mOnItemClickListener.onCellClick(view);
            }
            if (view ==tvChart){
                mOnItemClickListener.onItemClick(view,(int) view.getTag());
            }else {
                mOnItemClickListener.onCellClick(view);
            }

        }
    }
    /**
     * Replaces any earlier listener; the holders read this field at click time, so a late
     * registration still applies to rows already shown.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {

    }
}
