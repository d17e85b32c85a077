/*
 * Lists coal history records from the first menu's data, one row per record. Each row shows Sup as
 * the title, Con as the location, qnt with an " MT" suffix and dat2 formatted as a yyyy/MM/dd
 * date. Tapping a row's inner layout opens the detail activity looked up in
 * FunctionCode2Activity.table, passing that record's Con and PID and the menu's mode. Clicks on
 * the row view itself are forwarded to an optional external listener.
 */
package tw.com.solroro.factorycloud.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tw.com.solroro.factorycloud.LYUT.Model.LYUTCoalHistoryMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class LYUTCoalHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    /**
     * Only element 0 is read, and its data list supplies one row per entry.
     */
    ArrayList<LYUTCoalHistoryMainMenu> lyutCoalHistoryMainMenuArrayList;

    public LYUTCoalHistoryListAdapter(Context context, ArrayList<LYUTCoalHistoryMainMenu> lyutCoalHistoryMainMenuArrayList) {

        this.context = context;
        this.lyutCoalHistoryMainMenuArrayList = lyutCoalHistoryMainMenuArrayList;
    }

    // 用于回调的监听器
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    // 定义接口
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout, so viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyut_listitem, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // 将创建的View注册点击事件
        // 其實這行只是把監聽器的接口註冊
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        viewHolder.itemView.setTag(position);

        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // ViewHolder.onClick reads this layoutItem tag back to find the tapped record, so it
            // must hold the adapter position.
            holder.layoutItem.setTag(position);
            holder.tvTitle.setTag(position);
            holder.tvDate.setTag(position);
            holder.tvLocation.setTag(position);
            holder.tvQTY.setTag(position);

            holder.tvTitle.setText(lyutCoalHistoryMainMenuArrayList.get(0).data.get(position).Sup);
            holder.tvLocation.setText(lyutCoalHistoryMainMenuArrayList.get(0).data.get(position).Con);
            holder.tvQTY.setText(String.valueOf(lyutCoalHistoryMainMenuArrayList.get(0).data.get(position).qnt)+" MT");
            // dat2 is treated as epoch milliseconds and shown in the device's default time zone.
            long longTimes = lyutCoalHistoryMainMenuArrayList.get(0).data.get(position).dat2;
            Date date = new Date(longTimes);
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy/MM/dd");
            holder.tvDate.setText(String.valueOf(simpleDateFormat.format(date)));




        }


    }


    @Override
    public int getItemCount() {
        if (lyutCoalHistoryMainMenuArrayList.size() == 0) {
            return 0;
        } else {
            // An empty outer list gives zero rows; otherwise there is one row per data entry.
            return lyutCoalHistoryMainMenuArrayList.get(0).data.size();
        }
    }

    // 建立外部介面需要調用的方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    //實作當View被點擊的時候要觸發的事件
    @Override
    public void onClick(View v) {

        // Clicks are ignored while no listener is set.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    // 取得View並且作為建構式的參數，並且取得所有需要的控制項
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout layoutItem;
        TextView tvTitle;
        TextView tvDate;
        TextView tvLocation;
        TextView tvQTY;

        public ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvLocation = (TextView) view.findViewById(R.id.tvLocation);
            tvQTY = (TextView) view.findViewById(R.id.tvQTY);
            layoutItem = (LinearLayout) view.findViewById(R.id.layoutItem);
            // The holder, not the adapter, handles taps on this inner layout.
            layoutItem.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            if (view == layoutItem) {

                Intent intent = new Intent();
                // The target activity is looked up by key in FunctionCode2Activity.table, and the
                // extras tell it which record to show.
                intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_CoalHistoryDetail"));
                // getTag holds the boxed position set in onBindViewHolder, which the int cast
                // unboxes.
                intent.putExtra("Con", lyutCoalHistoryMainMenuArrayList.get(0).data.get((int) view.getTag()).Con);
                intent.putExtra("PID", lyutCoalHistoryMainMenuArrayList.get(0).data.get((int) view.getTag()).PID);
                intent.putExtra("mode", lyutCoalHistoryMainMenuArrayList.get(0).mode);
                context.startActivity(intent);


            }

        }


    }
}
