/*
 * Shows the sampling points held in the first element of the given list as RecyclerView rows. Each
 * row has a name, coloured by OTHER_OPTIONS, and a numeric badge from NOTIFICATION_SETTINGS. A tap
 * on the row body or on the badge is handled by the holder, which reads the row's position back
 * from the view tag set during binding. It saves the current scroll position into GlobalData.GD
 * and then starts a screen looked up by key in FunctionCode2Activity.table. The adapter's own
 * onClick passes whole-item clicks on to an optional listener.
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

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCNotificationPlantUnitSampleMainMenu;
import tw.com.solroro.factorycloud.LIMS.SQCNotificationPlantUnitSample;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class LimsSQCNotificationPlantUnitSampleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener  {
    /**
     * Only element 0 of this list is ever read, and its data list supplies every row. An empty
     * outer list yields zero rows. The list is kept by reference, so the caller's later changes
     * show up after a notify call.
     */
    ArrayList<LIMSSQCNotificationPlantUnitSampleMainMenu> LIMS_SQCNotificationPlantUnit_menuList;

    Context context;
    /**
     * Passed through unchanged as the "mode" extra on every screen this adapter starts.
     */
    String mode;



    /**
     * Null until setOnItemClickListener is called; onClick checks for null before forwarding.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {

        /**
         * The view passed here is the whole item view, whose tag holds the adapter position set in
         * onBindViewHolder.
         */
        void onItemClick(View view);

    }

    public LimsSQCNotificationPlantUnitSampleAdapter(Context context, ArrayList<LIMSSQCNotificationPlantUnitSampleMainMenu> LIMS_SQCNotificationPlantUnit_menuList ,String mode) {
        this.context = context;
        this.LIMS_SQCNotificationPlantUnit_menuList = LIMS_SQCNotificationPlantUnit_menuList;
        this.mode = mode;
    }

    //decide which layout file will be used in every line
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Every viewType gets this same layout. attachToRoot is false because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lims_plant_unit_sample_search_itemtype2, parent, false);
        holder = new ViewHolderitem(view);

        //view 與監聽做接觸
        view.setOnClickListener((View.OnClickListener) this);

        return holder;
    }

    //handle the things about every line in the recyclerView
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        (holder.itemView).setTag(position);
        // Tags are set again on every bind, so a recycled holder's click handlers always read the
        // position it currently shows rather than an older one.
        if (holder instanceof ViewHolderitem) {
            final ViewHolderitem viewHolderitem_temp = (ViewHolderitem) holder;
            viewHolderitem_temp.layout1.setTag(position);
            viewHolderitem_temp.tvEnglishName.setTag(position);
            viewHolderitem_temp.tvNotification_Setting.setTag(position);

            // Rows with OTHER_OPTIONS get a blue name and the rest get black. Both branches set a
            // colour so a recycled row never keeps the previous row's colour.
            if(LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get(position).OTHER_OPTIONS){
                viewHolderitem_temp.tvEnglishName.setTextColor(Color.parseColor("#0066FF"));
            }else if(!LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get(position).OTHER_OPTIONS){
                viewHolderitem_temp.tvEnglishName.setTextColor(Color.BLACK);
            }
            viewHolderitem_temp.tvEnglishName.setText(LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get(position).SAMPLING_POINT);

            // A non-zero count shows on a red circle and zero shows on shapecirclegrad. For
            // example, 3 gives "3" on red and 0 gives "0" on the other drawable. Text and
            // background are both reset on each bind.
            if( LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get(position).NOTIFICATION_SETTINGS!=0)
            {
                viewHolderitem_temp.tvNotification_Setting.setText(String.valueOf(LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get(position).NOTIFICATION_SETTINGS));
                viewHolderitem_temp.tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclered);
            }else {
                if(LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get(position).NOTIFICATION_SETTINGS==0){
                    viewHolderitem_temp.tvNotification_Setting.setText(String.valueOf(LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get(position).NOTIFICATION_SETTINGS));
                    viewHolderitem_temp.tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclegrad);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // Guards the get(0) below when the outer list is empty.
        if(LIMS_SQCNotificationPlantUnit_menuList.size() == 0){
            return 0;
        }else {
            // One row per entry in the first element's data list.
            return LIMS_SQCNotificationPlantUnit_menuList.get(0).data.size();
        }
    }

    /**
     * Inner class, so its click handler reads the adapter's list, context and mode at click time,
     * using the position stored in the clicked view's tag.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout layout1;
        TextView tvEnglishName,tvNotification_Setting;


        public ViewHolderitem(View itemView) {
            super(itemView);

            tvEnglishName = (TextView)itemView.findViewById(R.id.tvEnglishName);
            tvNotification_Setting = (TextView)itemView.findViewById(R.id.tvNotification_Setting);

            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
            layout1.setOnClickListener(this);
            tvNotification_Setting.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // A row-body click opens the OthersList screen for OTHER_OPTIONS rows and the
            // ComponentList screen for all other rows. Both get mode, PLANT, PLANT_UNIT and
            // samplingPoint.
            if (v == layout1) {
                if(LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get((int)v.getTag()).OTHER_OPTIONS) {
                    Intent intent = new Intent();
                    intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQC_NOTIFICATION_OthersList"));
                    intent.putExtra("mode", mode);
                    intent.putExtra("PLANT", LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get((int) v.getTag()).PLANT);
                    intent.putExtra("PLANT_UNIT", LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get((int) v.getTag()).PLANT_UNIT);
                    intent.putExtra("samplingPoint", LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get((int) v.getTag()).SAMPLING_POINT);
                    // Stores the first visible position of the static linearLayoutManager in
                    // GlobalData.GD before the new screen starts.
                    GlobalData.GD.ScrollSQCNotificationPlantUnitSamplePosition = SQCNotificationPlantUnitSample.linearLayoutManager.findFirstVisibleItemPosition();

                    context.startActivity(intent);

                }else if(!LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get((int)v.getTag()).OTHER_OPTIONS) {
                    Intent intent = new Intent();
                    intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQC_NOTIFICATION_ComponentList"));
                    intent.putExtra("mode", mode);
                    intent.putExtra("PLANT", LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get((int) v.getTag()).PLANT);
                    intent.putExtra("PLANT_UNIT", LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get((int) v.getTag()).PLANT_UNIT);
                    intent.putExtra("samplingPoint", LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get((int) v.getTag()).SAMPLING_POINT);
                    // ComponentList receives empty strings for APPLY_NO, SETPURPOSE, REALPURPOSE,
                    // BATCH_NAME and GRADENAME from here, whereas LimsSQCTOP10ListExAdapter fills
                    // them with the child's values.
                    intent.putExtra("APPLY_NO", "");
                    intent.putExtra("SETPURPOSE", "");
                    intent.putExtra("REALPURPOSE", "");
                    intent.putExtra("BATCH_NAME", "");
                    intent.putExtra("GRADENAME", "");
                    GlobalData.GD.ScrollSQCNotificationPlantUnitSamplePosition = SQCNotificationPlantUnitSample.linearLayoutManager.findFirstVisibleItemPosition();
                    context.startActivity(intent);

                }
            }
            // A badge click starts ExistOptionList only for OTHER_OPTIONS rows. For other rows the
            // click does nothing.
            if (v == tvNotification_Setting) {
                if(LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get((int)v.getTag()).OTHER_OPTIONS) {
                    Intent intent = new Intent();
                    intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQC_NOTIFICATION_ExistOptionList"));
                    intent.putExtra("mode", mode);
                    intent.putExtra("PLANT", LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get((int) v.getTag()).PLANT);
                    intent.putExtra("PLANT_UNIT", LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get((int) v.getTag()).PLANT_UNIT);
                    intent.putExtra("samplingPoint", LIMS_SQCNotificationPlantUnit_menuList.get(0).data.get((int) v.getTag()).SAMPLING_POINT);
                    GlobalData.GD.ScrollSQCNotificationPlantUnitSamplePosition = SQCNotificationPlantUnitSample.linearLayoutManager.findFirstVisibleItemPosition();
                    context.startActivity(intent);

                }
            }

        }

    }

    /**
     * Sets the callback used by onClick. Passing null turns forwarding off.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View view) {

        // Receives the whole-item clicks registered in onCreateViewHolder and does nothing when no
        // listener is set.
        if (mOnItemClickListener != null) {

            mOnItemClickListener.onItemClick(view);

        }

    }
}
