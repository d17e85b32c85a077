/*
 * Shows a fixed four-section summary as one flat RecyclerView list, where each section of the
 * first menu's data gives a header row followed by one name/value row per item. getSize,
 * getItemType and onBindViewHolder each derive the same row positions from the four sections' item
 * counts, so they must be changed together. Headers sit at 0, n0+1, n0+n1+2 and n0+n1+n2+3, where
 * nK is the item count of section K. Row clicks go to an optional external listener, which can
 * read the bound position from the row view's tag.
 */
package tw.com.solroro.factorycloud.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LYUT.Model.LYUTCoalHistoryDetailMainMenu;
import tw.com.solroro.factorycloud.R;

public class LYUTCoalHistoryAverageCalculationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    /**
     * Only element 0 is read, and the caller's list reference is stored as is. When the list is
     * non-empty, its first menu must hold at least four data sections, because data.get(3) is read
     * unconditionally.
     */
    ArrayList<LYUTCoalHistoryDetailMainMenu> lyutCoalHistoryAverageCalculationMainMenuArrayList;

    public LYUTCoalHistoryAverageCalculationAdapter(Context context,
                                                    ArrayList<LYUTCoalHistoryDetailMainMenu> lyutCoalHistoryAverageCalculationMainMenuArrayList) {

        this.context = context;
        this.lyutCoalHistoryAverageCalculationMainMenuArrayList = lyutCoalHistoryAverageCalculationMainMenuArrayList;
    }

    /**
     * View types are the ordinals of these constants: PART1 (0) is a section header and PART2 (1)
     * is a name/value row.
     */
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
        // Header rows inflate the title layout, and every other type gets the two-column
        // name/value layout.
        if (viewType == Item_TYPE.ITEM_TYPE_PART1.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyut_activity_coal_history_detail_item_part1, parent, false);
            // 将创建的View注册点击事件
            // 其實這行只是把監聽器的接口註冊
            ViewHolderPart1 holder = new ViewHolderPart1(view);
            // The adapter itself is each row's click listener, so onClick forwards to whatever
            // listener is set later, even for rows created before setOnItemClickListener.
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

        // The position tag lets a click listener find out which row was tapped.
        viewHolder.itemView.setTag(position);
        if (viewHolder instanceof ViewHolderPart1) {
            ViewHolderPart1 holder = (ViewHolderPart1) viewHolder;

            holder.tvTitle.setTag(position);
            // Picks the section title by matching the header positions; for example, with item
            // counts 2, 3, 1, 2 the headers are rows 0, 3, 7 and 9.
            if (position == 0) {
                holder.tvTitle.setText(lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).type);
            } else if (position ==
                    lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 1) {
                holder.tvTitle.setText(lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(1).type);

            } else if (position ==
                    lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 2 +
                            +lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(1).item.size()) {
                holder.tvTitle.setText(lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(2).type);
            } else if (position ==
                    lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 3 +
                            +lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(1).item.size() +
                            +lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(2).item.size()) {
                holder.tvTitle.setText(lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(3).type);
            }

        }

        if (viewHolder instanceof ViewHolderPart2) {
            ViewHolderPart2 holder = (ViewHolderPart2) viewHolder;
            holder.tvName.setTag(position);
            holder.tvValue.setTag(position);
            // Each branch tests the open range between two consecutive headers and maps the
            // position to an index in that section by subtracting the header position plus one;
            // with counts 2, 3, 1, 2, row 2 maps to section 0 item 1.
            if (position > 0 && position <
                    lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 1) {

                holder.tvName.setText(lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).
                        data.get(0).item.get(position - 1).name);
                holder.tvValue.setText(lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).
                        data.get(0).item.get(position - 1).value);
                // Writes each section 0 value to the verbose log under the tag valueget.
                Log.v("valueget", lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).
                        data.get(0).item.get(position - 1).value);


            } else if (position > lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 1 &&
                    position < lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 2 +
                            lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(1).item.size()) {

                // Section 1 items start at n0+2, so with counts 2, 3, 1, 2, row 5 shows section 1
                // item 5-4=1.
                holder.tvName.setText(lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).
                        data.get(1).item.get(position -
                        (lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 2)).name);
                holder.tvValue.setText(lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).
                        data.get(1).item.get(position -
                        (lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 2)).value);

            } else if (position > lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 2 +
                    lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(1).item.size() &&
                    position < lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 3 +
                            lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(1).item.size() +
                            lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(2).item.size()) {

                // Offset n0+n1+3 is the first item row of section 2, so with counts 2, 3, 1, 2,
                // row 8 gives item 0.
                holder.tvName.setText(lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).
                        data.get(2).item.get(position -
                        (lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 3 + lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(1).item.size())).name);
                holder.tvValue.setText(lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).
                        data.get(2).item.get(position -
                        (lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 3 + lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(1).item.size())).value);

            } else if (position > lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 3 +
                    lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(1).item.size() +
                    lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(2).item.size() &&
                    position < lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 4 +
                            lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(1).item.size() +
                            lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(2).item.size() +
                            lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(3).item.size()) {

                // Section 3 items start at n0+n1+n2+4 and run to the end of the list, so with
                // counts 2, 3, 1, 2, rows 10 and 11 give items 0 and 1.
                holder.tvName.setText(lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).
                        data.get(3).item.get(position -
                        (lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 4 +
                                lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(1).item.size() +
                                lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(2).item.size())).name);
                holder.tvValue.setText(lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).
                        data.get(3).item.get(position -
                        (lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 4 +
                                lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(1).item.size() +
                                lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(2).item.size())).value);

            }


        }


    }


    @Override
    public int getItemCount() {

        // An empty outer list yields no rows, so none of the index-heavy methods are called.
        if (lyutCoalHistoryAverageCalculationMainMenuArrayList.size() == 0) {
            return 0;
        } else {
            return getSize();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }


    /**
     * Counts one header per data section plus every item of sections 0 to 3; with four sections of
     * 2, 3, 1, 2 items that is 4+8=12 rows, positions 0 to 11. This count matches the positions
     * used elsewhere in the adapter when data has exactly four sections.
     */
    public int getSize() {
        return lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.size() +
                lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() +
                lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(1).item.size() +
                lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(2).item.size() +
                lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(3).item.size();
    }

    /**
     * Returns the header type only at the four computed header positions; every other position,
     * including any past the last item, is treated as a name/value row.
     */
    public int getItemType(int position) {

        if ((position == 0) || (position == lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 1) ||
                (position == lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 2 +
                        lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(1).item.size()) ||
                (position == lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(0).item.size() + 3 +
                        lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(1).item.size() +
                        lyutCoalHistoryAverageCalculationMainMenuArrayList.get(0).data.get(2).item.size())) {
            return Item_TYPE.ITEM_TYPE_PART1.ordinal();
        } else
            return Item_TYPE.ITEM_TYPE_PART2.ordinal();
    }

    // 建立外部介面需要調用的方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // Replaces any earlier listener, and passing null turns click forwarding off.
        mOnItemClickListener = listener;
    }

    //實作當View被點擊的時候要觸發的事件
    @Override
    public void onClick(View v) {

        // Clicks are ignored while no listener is registered.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    // 取得View並且作為建構式的參數，並且取得所有需要的控制項
    class ViewHolderPart1 extends RecyclerView.ViewHolder {


        /**
         * Holds the section title text.
         */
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
            // The name column uses the tvFactory view id from the shared item layout.
            tvName = (TextView) view.findViewById(R.id.tvFactory);
            tvValue = (TextView) view.findViewById(R.id.tvValue);
        }


    }
}
