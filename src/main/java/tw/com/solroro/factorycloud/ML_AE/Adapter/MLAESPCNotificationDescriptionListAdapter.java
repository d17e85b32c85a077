/*
 * Shows one row per entry in the data list of the first menu element, with a tag name, a
 * description and four indicator circles for the flags TYPE_A to TYPE_D. onBindViewHolder fills
 * each row and stores the row position as a tag on its views. The ViewHolder's click handler later
 * reads that tag back and forwards clicks to the listener set through setOnItemClickListener. That
 * listener must be set before any row is clicked.
 */
package tw.com.solroro.factorycloud.ML_AE.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.ML_AE.Model.MLAESQCNotificationPlantUnitSampleMainMenu;
import tw.com.solroro.factorycloud.R;

public class MLAESPCNotificationDescriptionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Only element 0 of this list is ever read, so the list must hold at least one element or
     * get(0) throws.
     */
    ArrayList<MLAESQCNotificationPlantUnitSampleMainMenu> MLAE_SQCNotificationComponent_menuList;
    String mode;
    Context context;
    /**
     * onClick in ViewHolderitem calls this without a null check, so it has to be assigned before
     * the user taps layout1 or tvChart.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //  构造函数
    public MLAESPCNotificationDescriptionListAdapter(Context context, ArrayList<MLAESQCNotificationPlantUnitSampleMainMenu> menuList, String mode) {
        this.context = context;
        this.MLAE_SQCNotificationComponent_menuList = menuList;
        this.mode = mode;
    }

    //  自定义的ViewHolder，持有每个Item的的所有界面元素
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv1, tv2, tvA_Set, tvB_Set, tvC_Set, tvD_Set, tvChart, tvPLANTUNIT, tvGROUPID, tvCHINESE_UNIT_NAME,tvNotification_Setting;
        LinearLayout layout1;
        public ViewHolderitem(View view) {
            super(view);
            tv1 = (TextView) view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            tvA_Set = view.findViewById(R.id.tvA_Set);
            tvB_Set = view.findViewById(R.id.tvB_Set);
            tvC_Set = view.findViewById(R.id.tvC_Set);
            tvD_Set = view.findViewById(R.id.tvD_Set);
            tvChart = view.findViewById(R.id.tvChart);
            tvPLANTUNIT = view.findViewById(R.id.tvPLANTUNIT);
            tvGROUPID = view.findViewById(R.id.tvGROUPID);
            tvCHINESE_UNIT_NAME = view.findViewById(R.id.tvCHINESE_UNIT_NAME);
            tvNotification_Setting = view.findViewById(R.id.tvNotification_Setting);
            layout1 = (LinearLayout) view.findViewById(R.id.layout1);
            // Only layout1 and tvChart get this listener; the other text views receive position
            // tags in onBindViewHolder but have no listener here.
            layout1.setOnClickListener(this);
            tvChart.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // getTag returns the Integer position written by onBindViewHolder, unboxed by the
            // cast; a view bound to no row would have a null tag.
            if (view == layout1) {
                mOnItemClickListener.onItemClick(view, (int) view.getTag());
            } else {
                mOnItemClickListener.onCellClick(view);
            }
            if (view == tvChart) {
                mOnItemClickListener.onItemClick(view, (int) view.getTag());
            } else {
                mOnItemClickListener.onCellClick(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lims_sqc_componenitem, parent, false);
        ViewHolderitem holderitem = new ViewHolderitem(view);
        // Clicks on the root view go to the adapter's own onClick, which has an empty body.
        view.setOnClickListener(this);
        return holderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Tags are rewritten on every bind because a recycled holder still carries the position of
        // the row it showed before.
        holder.itemView.setTag(position);
        if (holder instanceof ViewHolderitem) {
            ViewHolderitem holderitem = (ViewHolderitem) holder;
            holderitem.layout1.setTag(position);
            holderitem.tv1.setTag(position);
            holderitem.tv2.setTag(position);
            holderitem.tvA_Set.setTag(position);
            holderitem.tvB_Set.setTag(position);
            holderitem.tvC_Set.setTag(position);
            holderitem.tvD_Set.setTag(position);
            holderitem.tvChart.setTag(position);

            // Row text comes from data.get(position) of the first menu element, the same list
            // whose size getItemCount returns.
            holderitem.tv1.setText(MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TAGNAME);
            holderitem.tv2.setText(MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).DESCRIPTION);

            // Each flag sets a background in both cases because recycled views keep their old one.
            // For example, a view first bound to a row with TYPE_A true and later reused for a row
            // with TYPE_A false must be switched from the red drawable back to shapecirclegrad.
            if (MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A == true) {
                holderitem.tvA_Set.setBackgroundResource(R.drawable.shapecirclered);
            } else if (MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_A == false) {
                holderitem.tvA_Set.setBackgroundResource(R.drawable.shapecirclegrad);
            }

            if (MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B == true) {
                holderitem.tvB_Set.setBackgroundResource(R.drawable.shapecirclered);
            } else if (MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_B == false) {
                holderitem.tvB_Set.setBackgroundResource(R.drawable.shapecirclegrad);
            }

            if (MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C == true) {
                holderitem.tvC_Set.setBackgroundResource(R.drawable.shapecirclered);
            } else if (MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_C == false) {
                holderitem.tvC_Set.setBackgroundResource(R.drawable.shapecirclegrad);
            }

            if (MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D == true) {
                holderitem.tvD_Set.setBackgroundResource(R.drawable.shapecirclered);
            } else if (MLAE_SQCNotificationComponent_menuList.get(0).data.get(position).TYPE_D == false) {
                holderitem.tvD_Set.setBackgroundResource(R.drawable.shapecirclegrad);
            }
        }
    }
    @Override
    public int getItemCount() {
        // The row count is the size of the first element's data list, so an empty data list gives
        // zero rows.
        if (MLAE_SQCNotificationComponent_menuList.get(0).data.size() == 0) {
            return 0;
        } else {
            return MLAE_SQCNotificationComponent_menuList.get(0).data.size();
        }

    }

    //  首先定义点击的回调接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onCellClick(View view);
    }

    //  提供给外部调用的点击设置的方法 setOnItemClickListener
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // Replaces any earlier listener, and all holders see the change because they read this
        // adapter field when clicked.
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {

    }
}
