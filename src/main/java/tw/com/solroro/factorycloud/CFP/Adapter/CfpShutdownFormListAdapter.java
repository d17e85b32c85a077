/*
 * Backs a RecyclerView with one row per entry in the data list inside the first
 * CFPgetShutdownFormListMainMenu of the given list, inflating cfpmenuitem_type5 rows. Binding only
 * tags each row with its position; the holder looks up the title, create-time, content and layout
 * views, but nothing here fills them. Row clicks pass through the adapter's onClick to any
 * listener set with setOnItemClickListener.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormListMainMenu;
import tw.com.solroro.factorycloud.R;

public class CfpShutdownFormListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public ArrayList<CFPgetShutdownFormListMainMenu> cfpgetShutdownFormList_Select;
    Context context;
    private View.OnLongClickListener onLongClickListener;
    private View.OnClickListener onClickListener;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public CfpShutdownFormListAdapter(Context context, ArrayList<CFPgetShutdownFormListMainMenu> cfpgetShutdownFormList_Select, View.OnClickListener onClickListener) {

        this.context = context;
        // Only the first element of this list is ever read, and only for the size of its data.
        this.cfpgetShutdownFormList_Select = cfpgetShutdownFormList_Select;
        this.onClickListener = onClickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfpmenuitem_type5, parent, false);//自訂義佈局
        RecyclerView.ViewHolder holder;
        holder = new ViewHolderitem(view);
        // Every row sends its clicks to the adapter, which relays them in onClick.
        view.setOnClickListener(this);
        return holder;
    }

    //綁定，對每個item進行賦值
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position tag is the only per-row state set here, so a click listener can read which
        // row was tapped.
        holder.itemView.setTag(position);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    @Override
    public int getItemCount() {
        //返回的item個數
        return getSize();
    }

    public int getSize() {

        // An empty outer list yields 0 rows, where get(0) would otherwise throw
        // IndexOutOfBoundsException.
        if (cfpgetShutdownFormList_Select.isEmpty()) {
            return 0;
        }
        return cfpgetShutdownFormList_Select.get(0).data.size();
    }

    //*****************Item點擊事件*******************//
    //定義子項的點選監聽
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //將子項的點選監聽傳遞給子項的點選事件。
    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is registered.
        if (mOnItemClickListener != null) {
            //概念：將子項的點選事件在次點選事件裡實現
            mOnItemClickListener.onItemClick(v);
        }
    }
    //*****************Item點擊事件*******************//

    class ViewHolderitem extends RecyclerView.ViewHolder {
        TextView tv1;
        TextView tvCreateTime;
        TextView tvcontent;
        LinearLayout layout1;

        /**
         * Views are looked up once per holder, so rebinding does not repeat findViewById.
         */
        public ViewHolderitem(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tvCreateTime);
            tvcontent = (TextView) itemView.findViewById(R.id.tvcontent);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);

        }
    }

}
