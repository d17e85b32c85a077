/*
 * Shows in a RecyclerView only the equipment entries whose tid matches the adapter's tid string,
 * using the cfpmenuitem layout. getItemCount counts the matching entries through getSize.
 * onBindViewHolder reads the entry at the adapter position from the full list and fills in the
 * name only when that entry matches. Row clicks go through the adapter's own onClick to the
 * listener given to setOnItemClickListener, while layout1 clicks go straight to the listener
 * passed to the constructor.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Model.CFPEquipmentItemMainMenu;
import tw.com.solroro.factorycloud.R;

public class CfpShutdownEquipmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public ArrayList<CFPEquipmentItemMainMenu> equipmentArrayList;
    /**
     * Integer.valueOf parses this on every count and every bind, so it must hold an integer
     * string; left at the default "", it would throw NumberFormatException.
     */
    public String tid = "";
    Context context;
    private View.OnLongClickListener onLongClickListener;
    private View.OnClickListener onClickListener;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * The click listener is called from layout1 clicks without a null check, so it must not be
     * null once rows can be tapped.
     */
    public CfpShutdownEquipmentListAdapter(Context context, ArrayList<CFPEquipmentItemMainMenu> equipmentArrayList, String tid, View.OnClickListener onClickListener) {

        this.context = context;
        this.equipmentArrayList = equipmentArrayList;
        this.tid = tid;
        this.onClickListener = onClickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfpmenuitem, parent, false);//自訂義佈局
            RecyclerView.ViewHolder holder;
            holder = new ViewHolderitem(view);
            // The adapter itself handles row clicks and relays them in onClick.
            view.setOnClickListener(this);
            return holder;
    }

    //綁定，對每個item進行賦值
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tagging each view with its position lets a shared listener find out through getTag which
        // row was tapped.
        holder.itemView.setTag(position);

        if (holder instanceof ViewHolderitem) {
            ViewHolderitem normal = (ViewHolderitem) holder;
            normal.layout1.setTag(position);
            normal.tv1.setTag(position);
            normal.tvPLANTUNIT.setTag(position);
            normal.tvGROUPID.setTag(position);
            normal.tvCHINESE_UNIT_NAME.setTag(position);
            // A new relay is set on each bind, so layout1 clicks reach the constructor's listener
            // instead of the row handler.
            normal.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            // Only an entry whose tid equals the parsed tid gets its name and dark text colour;
            // other rows keep whatever the layout or an earlier bind left in tv1.
            if (equipmentArrayList.get(position).tid == Integer.valueOf(tid)) {
                normal.tv1.setText(equipmentArrayList.get(position).name);
                normal.tv1.setTextColor(Color.parseColor("#F0000000"));
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    @Override
    public int getItemCount() {
        //返回的item個數
        return getSize();
    }

    /**
     * Counts matching entries one by one: tids 3, 5, 3 with tid "3" give 2, and an empty list
     * gives 0.
     */
    public int getSize() {
        int setsize = 0;
        for (int i = 0; i < equipmentArrayList.size(); i++) {

            if (equipmentArrayList.get(i).tid == Integer.valueOf(tid)) {
                setsize = setsize + 1;
            }
        }
        return setsize;
    }

    //*****************Item點擊事件*******************//
    //定義子項的點選監聽
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //將子項的點選監聽傳遞給子項的點選事件。
    @Override
    public void onClick(View v) {
        // Without a registered item listener, row clicks are dropped silently.
        if (mOnItemClickListener != null) {
            //概念：將子項的點選事件在次點選事件裡實現
            mOnItemClickListener.onItemClick(v);
        }
    }
    //*****************Item點擊事件*******************//

    class ViewHolderitem extends RecyclerView.ViewHolder {
        ImageView im1;
        TextView tv1;
        TextView tvPLANTUNIT;
        TextView tvGROUPID;
        TextView tvCHINESE_UNIT_NAME;
        TextView tvNotification_Setting;
        LinearLayout layout1;

        public ViewHolderitem(View itemView) {
            super(itemView);
            im1 = (ImageView) itemView.findViewById(R.id.im1);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tvPLANTUNIT = (TextView) itemView.findViewById(R.id.tvPLANTUNIT);
            tvGROUPID = (TextView) itemView.findViewById(R.id.tvGROUPID);
            tvCHINESE_UNIT_NAME = (TextView) itemView.findViewById(R.id.tvCHINESE_UNIT_NAME);
            tvNotification_Setting = (TextView) itemView.findViewById(R.id.tvNotification_Setting);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);

        }
    }

}
