/*
 * Lists plant-unit samples as RecyclerView rows, drawn from the data list of the first menu
 * element. Each row shows the sampling point, sampled date and sample name, plus two coloured
 * status labels mapped from SAMPLE_TYPE and STATUS. Tapping a row's layout1 starts the activity
 * registered in FunctionCode2Activity.table under the sample-result key. That activity receives
 * the mode given to the constructor and the tapped sample's ID_NUMERIC, SAMPLING_POINT and STATUS
 * as extras. Taps on the row view itself go to an optional listener instead.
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

import tw.com.solroro.factorycloud.LIMS.Model.LIMSPlantUnitSampleSearchMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class LimsPlantUnitSampleSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    ArrayList<LIMSPlantUnitSampleSearchMainMenu> LIMS_PlantUnitSampleSearch_menuList;
    Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Not read during binding; it is only forwarded unchanged as the "mode" extra of the launched
     * intent.
     */
    String mode;

    public LimsPlantUnitSampleSearchAdapter(Context context, ArrayList<LIMSPlantUnitSampleSearchMainMenu> LIMS_PlantUnitSampleSearch_menuList, String mode) {
        this.context = context;
        this.LIMS_PlantUnitSampleSearch_menuList = LIMS_PlantUnitSampleSearch_menuList;
        this.mode = mode;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lims_plant_unit_sample_search_itemtype1, parent, false);
        ViewHolderitem mHolder = new ViewHolderitem(view);
        // The adapter is the row view's click handler, so a tap on the row reaches the optional
        // listener through onClick below.
        view.setOnClickListener(this);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);

        if(holder instanceof ViewHolderitem){
            ViewHolderitem holderitem = ((ViewHolderitem) holder);

            // The position tags are what ViewHolderitem.onClick reads to find which sample was
            // tapped.
            holderitem.layout1.setTag(position);
            holderitem.tvEnglishName.setTag(position);
            holderitem.tvDate.setTag(position);
            holderitem.tvChineseName.setTag(position);
            holderitem.tvStatus1.setTag(position);
            holderitem.tvStatus2.setTag(position);

            // Only element 0 of the menu list is read, and position indexes its data list,
            // matching getItemCount.
            holderitem.tvEnglishName.setText(LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(position).SAMPLING_POINT);
            holderitem.tvDate.setText(LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(position).SAMPLED_DATE);
            holderitem.tvChineseName.setText(LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(position).SAMPLE_NAME);

            // ENTRUST and ROUTINE each set a label and colour. Any other value leaves tvStatus1 as
            // it was, which on a recycled holder is the previous row's text. SAMPLE_TYPE must be
            // non-null because equals is called on it.
            if (LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(position).SAMPLE_TYPE.equals("ENTRUST"))
            {
                holderitem.tvStatus1.setText(R.string.lims_delegate);
                holderitem.tvStatus1.setTextColor(Color.parseColor("#9900ff"));
            }
            else if (LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(position).SAMPLE_TYPE.equals("ROUTINE"))
            {
                holderitem.tvStatus1.setText(R.string.lims_routine);
                holderitem.tvStatus1.setTextColor(Color.parseColor("#ff9933"));
            }

            // STATUS maps A, C and V to the approve, finish and analyzing labels, each with its
            // own colour. Other values leave tvStatus2 unchanged, and a null STATUS would throw.
            if (LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(position).STATUS.equals("A"))
            {
                holderitem.tvStatus2.setText(R.string.lims_approve);
                holderitem.tvStatus2.setTextColor(Color.parseColor("#A0522D"));
            }
            else if (LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(position).STATUS.equals("C"))
            {
                holderitem.tvStatus2.setText(R.string.lims_finish);
                holderitem.tvStatus2.setTextColor(Color.parseColor("#3366ff"));
            }
            else if (LIMS_PlantUnitSampleSearch_menuList.get(0).data.get(position).STATUS.equals("V"))
            {
                holderitem.tvStatus2.setText(R.string.lims_analyzing);
                holderitem.tvStatus2.setTextColor(Color.parseColor("#ff66ff"));
            }
        }
    }

    /**
     * Zero when the menu list is empty; otherwise the size of element 0's data list.
     */
    @Override
    public int getItemCount() {
        if (LIMS_PlantUnitSampleSearch_menuList.size() == 0)
        {
            return 0;
        }
        return LIMS_PlantUnitSampleSearch_menuList.get(0).data.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The null check lets rows be tapped safely before any listener is set; the tap is then simply
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null){
            mOnItemClickListener.onItemClick(v);
        }
    }

    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvEnglishName;
        TextView tvDate;
        TextView tvChineseName;
        TextView tvStatus1;
        TextView tvStatus2;
        LinearLayout layout1;

        public ViewHolderitem(@NonNull View itemView) {
            super(itemView);

            tvEnglishName = itemView.findViewById(R.id.tvEnglishName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvChineseName = itemView.findViewById(R.id.tvChineseName);
            tvStatus1 = itemView.findViewById(R.id.tvStatus1);
            tvStatus2 = itemView.findViewById(R.id.tvStatus2);

            layout1 = itemView.findViewById(R.id.layout1);
            // layout1's clicks are handled by this holder rather than by the adapter-level
            // listener.
            layout1.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v == layout1){
                Intent intent = new Intent();
                // The target activity class is looked up by key in FunctionCode2Activity.table.
                // The tag cast to Integer depends on onBindViewHolder having stored the position
                // on layout1. All three extras come from that same sample.
                intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_REALTIME_SAMPLE_QUERY_PlantUnitSampleResult"));
                intent.putExtra("mode", mode);
                intent.putExtra("sampleID", LIMS_PlantUnitSampleSearch_menuList.get(0).data.get((Integer) v.getTag()).ID_NUMERIC);
                intent.putExtra("SAMPLING_POINT", LIMS_PlantUnitSampleSearch_menuList.get(0).data.get((Integer) v.getTag()).SAMPLING_POINT);
                intent.putExtra("STATUS", LIMS_PlantUnitSampleSearch_menuList.get(0).data.get((Integer) v.getTag()).STATUS);
                context.startActivity(intent);
            }
        }
    }
}
