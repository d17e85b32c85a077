/*
 * Flattens any number of data sections from the first menu into one RecyclerView list of section
 * header rows, each followed by that section's name/value rows. getSize, getItemType and
 * onBindViewHolder each walk the sections in order, moving a running offset past one header plus
 * that section's items, so they agree on where each row lands. The first two item rows show their
 * values as dates converted from millisecond timestamps, and all others show the raw value. Row
 * clicks go to an optional external listener.
 */
package tw.com.solroro.factorycloud.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tw.com.solroro.factorycloud.LYUT.Model.LYUTCoalHistoryDetailMainMenu;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTCoalHistoryDetailMenuItem;
import tw.com.solroro.factorycloud.R;

public class LYUTCoalHistoryDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    /**
     * Only element 0 is read, and an empty list gives zero rows.
     */
    ArrayList<LYUTCoalHistoryDetailMainMenu> lyutCoalHistoryDetailMainMenuArrayList;

    public LYUTCoalHistoryDetailListAdapter(Context context,
                                            ArrayList<LYUTCoalHistoryDetailMainMenu> lyutCoalHistoryDetailMainMenuArrayList) {

        this.context = context;
        this.lyutCoalHistoryDetailMainMenuArrayList = lyutCoalHistoryDetailMainMenuArrayList;
    }

    public static enum Item_TYPE {
        ITEM_TYPE_PART1,
        ITEM_TYPE_PART2,
    }

    // 用于回调的监听器
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    // 定义接口
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (viewType == Item_TYPE.ITEM_TYPE_PART1.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyut_activity_coal_history_detail_item_part1, parent, false);
            // 将创建的View注册点击事件
            // 其實這行只是把監聽器的接口註冊
            ViewHolderPart1 holder = new ViewHolderPart1(view);
            view.setOnClickListener(this);
            return holder;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyut_activity_coal_history_detail_item_part2, parent, false);
            // 将创建的View注册点击事件
            // 其實這行只是把監聽器的接口註冊
            ViewHolderPart2 holder = new ViewHolderPart2(view);
            view.setOnClickListener(this);
            return holder;
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The position tag lets the click listener identify the tapped row.
        viewHolder.itemView.setTag(position);
        if (viewHolder instanceof ViewHolderPart1) {
            ViewHolderPart1 holder = (ViewHolderPart1) viewHolder;
            holder.tvTitle.setTag(position);
            // Running offset of the current section's header; when it equals position, that
            // section's type becomes the title. With item counts 2 and 3, the headers are rows 0
            // and 3.
            int firstDataPotion = 0;

            for (int j = 0; j < lyutCoalHistoryDetailMainMenuArrayList.get(0).data.size(); j++) {
                if (position == firstDataPotion) {
                    holder.tvTitle.setText(lyutCoalHistoryDetailMainMenuArrayList.get(0).data.get(j).type);
                }
                firstDataPotion = lyutCoalHistoryDetailMainMenuArrayList.get(0).data.get(j).item.size() + 1 + firstDataPotion;


            }

        }

        if (viewHolder instanceof ViewHolderPart2) {
            ViewHolderPart2 holder = (ViewHolderPart2) viewHolder;

            holder.tvName.setTag(position);
            holder.tvValue.setTag(position);

            int firstDataPotion = 0;


            for (int j = 0; j < lyutCoalHistoryDetailMainMenuArrayList.get(0).data.size(); j++) {
                // The row belongs to section j when it lies strictly between that section's header
                // and the next one. Its item index is position minus the header offset minus one,
                // so with counts 2 and 3, row 5 maps to section 1 item 1.
                if (position > firstDataPotion && position < firstDataPotion + lyutCoalHistoryDetailMainMenuArrayList.get(0).data.get(j).item.size() + 1) {
                    // the first two rows hold timestamps in milliseconds
                    if (position == 1 || position == 2) {


                        // Positions 1 and 2 are the first two item rows only when section 0 has at
                        // least two items; otherwise position 2 is the next header and never
                        // reaches this branch.
                        List<LYUTCoalHistoryDetailMenuItem> item = lyutCoalHistoryDetailMainMenuArrayList.get(0).
                                data.get(j).item;
                        // The value must parse as a long of epoch milliseconds, or Long.valueOf
                        // throws NumberFormatException. The date is formatted as yyyy/MM/dd in the
                        // device's default time zone.
                        long longTimes = Long.valueOf(item.get((position - firstDataPotion) - 1).value);
                        Date date = new Date(longTimes);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");


                        holder.tvName.setText(lyutCoalHistoryDetailMainMenuArrayList.get(0).
                                data.get(j).item.get((position - firstDataPotion) - 1).name);

                        holder.tvValue.setText(String.valueOf(simpleDateFormat.format(date)));


                    } else {
                        holder.tvName.setText(lyutCoalHistoryDetailMainMenuArrayList.get(0).
                                data.get(j).item.get((position - firstDataPotion) - 1).name);

                        holder.tvValue.setText(lyutCoalHistoryDetailMainMenuArrayList.get(0).
                                data.get(j).item.get((position - firstDataPotion) - 1).value);
                    }

                }

                // Advances to the next section's header, which is one header row plus this
                // section's items further on.
                firstDataPotion = lyutCoalHistoryDetailMainMenuArrayList.get(0).data.get(j).item.size() + 1 + firstDataPotion;
            }


        }


    }


    @Override
    public int getItemCount() {

        if (lyutCoalHistoryDetailMainMenuArrayList.size() == 0) {
            return 0;
        } else {
            return getSize();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }


    public int getSize() {
        int totalSize = 0;

        // Starts with one header row per section, then adds every item; counts 2 and 3 give 2+5=7
        // rows.
        totalSize = lyutCoalHistoryDetailMainMenuArrayList.get(0).data.size();

        for (int k = 0; k < lyutCoalHistoryDetailMainMenuArrayList.get(0).data.size(); k++) {
            totalSize = totalSize + lyutCoalHistoryDetailMainMenuArrayList.get(0).data.get(k).item.size();
        }
        return totalSize;
    }

    public int getItemType(int position) {

        int mposition = 0;
        // Uses the same running-offset walk as onBindViewHolder: a match on the offset is a
        // header, and the open range up to the next header is an item row.
        for (int k = 0; k < lyutCoalHistoryDetailMainMenuArrayList.get(0).data.size(); k++) {


            if (position == mposition) {
                return Item_TYPE.ITEM_TYPE_PART1.ordinal();
            } else if (position > mposition && position < mposition + lyutCoalHistoryDetailMainMenuArrayList.get(0).data.get(k).item.size() + 1) {
                return Item_TYPE.ITEM_TYPE_PART2.ordinal();
            }

            mposition = mposition + lyutCoalHistoryDetailMainMenuArrayList.get(0).data.get(k).item.size() + 1;
        }

        // Positions beyond the last section fall back to 0, which is the header type ordinal.
        return 0;
    }

    // 建立外部介面需要調用的方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    //實作當View被點擊的時候要觸發的事件
    @Override
    public void onClick(View v) {

        if (mOnItemClickListener != null) {
            // Clicks are ignored while no listener is set.
            mOnItemClickListener.onItemClick(v);
        }
    }

    // 取得View並且作為建構式的參數，並且取得所有需要的控制項
    class ViewHolderPart1 extends RecyclerView.ViewHolder {


        TextView tvTitle;

        public ViewHolderPart1(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        }


    }

    class ViewHolderPart2 extends RecyclerView.ViewHolder {


        TextView tvName;
        TextView tvValue;

        public ViewHolderPart2(View view) {
            super(view);
            // The name column uses the tvFactory id from the shared item layout.
            tvName = (TextView) view.findViewById(R.id.tvFactory);
            tvValue = (TextView) view.findViewById(R.id.tvValue);
        }


    }
}
