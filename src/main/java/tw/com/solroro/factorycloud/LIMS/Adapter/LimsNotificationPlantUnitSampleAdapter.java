/*
 * Lists sampling points as a flat RecyclerView, one row per entry in the data of menu element 0,
 * and uses the adapter position directly as the data index. Each row shows the sampling point
 * name, in red when COMPLETE_NOTIFICATION is set, and its notification count on one of two circle
 * backgrounds. A tap on a row stores the list's first visible position in GlobalData. It then
 * opens the result-setting screen with the row's plant, unit, sampling point and notification
 * flag, plus this adapter's mode.
 */
package tw.com.solroro.factorycloud.LIMS.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LIMS.Model.LIMSSampleNotificationPlantUnitSampleMainMenu;
import tw.com.solroro.factorycloud.LIMS.NotificationPlantUnitSample;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

/**
 * The adapter is the listener on every inflated row view and passes those clicks to the optional
 * mOnItemClickListener.
 */
public class LimsNotificationPlantUnitSampleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    ArrayList<LIMSSampleNotificationPlantUnitSampleMainMenu> LIMS_SampleNotificationPlantUnit_menuList;
    /**
     * Sent on to the next screen as the "mode" extra and not read anywhere else here.
     */
    String mode;
    public LimsNotificationPlantUnitSampleAdapter(Context context, ArrayList<LIMSSampleNotificationPlantUnitSampleMainMenu> limsstationsearchmenuList, String mode) {
        this.context = context;
        this.LIMS_SampleNotificationPlantUnit_menuList = limsstationsearchmenuList;
        this.mode = mode;
    }

    /**
     * Stays null until setOnItemClickListener is called, so row clicks are dropped before then.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //點擊事件用的介面
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // There is only one row layout, so viewType is not used.
        View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.lims_plant_unit_sample_search_itemtype2,parent, false);
        ViewHolderitem vh2 = new ViewHolderitem(v2);
        v2.setOnClickListener(this);
        return vh2;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        //將position儲存在itemView的Tag中，以便點擊時進行判斷
        holder.itemView.setTag(position);
        if(holder instanceof ViewHolderitem){
            ViewHolderitem viewHolderItem = (ViewHolderitem) holder;
            // The position is stored on the tags, and the holder's click handler reads it back
            // from layout1 to index data.
            viewHolderItem.layout1.setTag(position);
            viewHolderItem.tvEnglishName.setTag(position);
            viewHolderItem.tvNotification_Setting.setTag(position);
            viewHolderItem.tvEnglishName.setText(LIMS_SampleNotificationPlantUnit_menuList.get(0).data.get(position).SAMPLING_POINT);

            // A nonzero count gets shapecirclered and zero gets shapecirclegrad. The count text is
            // set either way.
            if( LIMS_SampleNotificationPlantUnit_menuList.get(0).data.get(position).NOTIFICATION_SETTINGS != 0){
                viewHolderItem.tvNotification_Setting.setText(String.valueOf(LIMS_SampleNotificationPlantUnit_menuList.get(0).data.get(position).NOTIFICATION_SETTINGS));
                viewHolderItem.tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclered);
            }else if(LIMS_SampleNotificationPlantUnit_menuList.get(0).data.get(position).NOTIFICATION_SETTINGS == 0){
                viewHolderItem.tvNotification_Setting.setText(String.valueOf(LIMS_SampleNotificationPlantUnit_menuList.get(0).data.get(position).NOTIFICATION_SETTINGS));
                viewHolderItem.tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclegrad);
            }
            // COMPLETE_NOTIFICATION decides the name colour: "#FF0000" gives red and "#000000"
            // gives black.
            if(LIMS_SampleNotificationPlantUnit_menuList.get(0).data.get(position).COMPLETE_NOTIFICATION){
                viewHolderItem.tvEnglishName.setTextColor(Color.parseColor("#FF0000"));
            }else{
                viewHolderItem.tvEnglishName.setTextColor(Color.parseColor("#000000"));
            }
        }
    }
    @Override
    public int getItemCount() {
        // Each guard returns zero before the next access could fail, in this order: a null list,
        // no elements, null data, then empty data.
        if(LIMS_SampleNotificationPlantUnit_menuList == null){
            return 0;
        }else if(LIMS_SampleNotificationPlantUnit_menuList.size()==0){
            return 0;
        }else if(LIMS_SampleNotificationPlantUnit_menuList.get(0).data == null){
            return 0;
        }else if(LIMS_SampleNotificationPlantUnit_menuList.get(0).data.size()==0){
            return 0;
        }else{
            return LIMS_SampleNotificationPlantUnit_menuList.get(0).data.size();
        }
    }

    //點擊事件
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view);
        }

    }

    //item viewholder
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layout1;
        TextView tvEnglishName, tvNotification_Setting;
        public ViewHolderitem(@NonNull View itemView) {
            super(itemView);
            tvEnglishName = itemView.findViewById(R.id.tvEnglishName);
            tvNotification_Setting = itemView.findViewById(R.id.tvNotification_Setting);
            layout1 = itemView.findViewById(R.id.layout1);
            layout1.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (v == layout1){
                Intent it = new Intent();
                // The activity class comes from FunctionCode2Activity.table by key. The row index
                // is read back from the tag set in onBindViewHolder.
                it.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_REALTIME_NOTIFICATION_plantUnit_Sample_Result_Set"));
                it.putExtra("mode",mode);
                it.putExtra("PLANT",LIMS_SampleNotificationPlantUnit_menuList.get(0).data.get((int)v.getTag()).PLANT);
                it.putExtra("PLANT_UNIT",LIMS_SampleNotificationPlantUnit_menuList.get(0).data.get((int)v.getTag()).PLANT_UNIT);
                it.putExtra("samplingPoint",LIMS_SampleNotificationPlantUnit_menuList.get(0).data.get((int)v.getTag()).SAMPLING_POINT);
                // IS_NOTIFY carries the boolean COMPLETE_NOTIFICATION that also sets the red name
                // colour.
                it.putExtra("IS_NOTIFY",LIMS_SampleNotificationPlantUnit_menuList.get(0).data.get((int)v.getTag()).COMPLETE_NOTIFICATION);
                // The first visible position is read from the static layoutManager of
                // NotificationPlantUnitSample and stored before startActivity is called.
                GlobalData.GD.ScrollNotificationPlantUnitSamplePosition = NotificationPlantUnitSample.linearLayoutManager.findFirstVisibleItemPosition();
                context.startActivity(it);
            }
        }
    }
}
