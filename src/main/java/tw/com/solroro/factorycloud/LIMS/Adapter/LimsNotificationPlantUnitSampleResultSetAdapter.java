/*
 * Shows the analysis results of one sample as a RecyclerView list, one row per entry in the first
 * menu element's data.SAMPLE_RESULTS. onBindViewHolder fills each row with the component name,
 * description, a fixed abnormal-notification label, the limits, any analysis text and a check or
 * no-check icon. It picks the limit layout from which of MIN_LIMIT and MAX_LIMIT are empty. A tap
 * on a row's layout1 reaches the static listener as onItemClick with the row position, read back
 * from the tag that onBindViewHolder stored on that view.
 */
package tw.com.solroro.factorycloud.LIMS.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LIMS.Model.LIMSSampleNotificationPlantUnitSampleResultMainMenu;
import tw.com.solroro.factorycloud.R;

public class LimsNotificationPlantUnitSampleResultSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    Context context;
    ArrayList<LIMSSampleNotificationPlantUnitSampleResultMainMenu> LIMS_SampleNotificationPlantUnitResult_menuList;
    /**
     * Static, so it is shared by every instance of this adapter: the last listener set on any
     * instance handles clicks for all of them.
     */
    public static OnRecyclerViewItemClickListener mOnItemClickListener;

    public LimsNotificationPlantUnitSampleResultSetAdapter(Context context, ArrayList<LIMSSampleNotificationPlantUnitSampleResultMainMenu> LIMS_SampleNotificationPlantUnitResult_menuList) {
        this.context = context;
        this.LIMS_SampleNotificationPlantUnitResult_menuList = LIMS_SampleNotificationPlantUnitResult_menuList;
    }


    @Override
    public void onClick(View v) {

    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, int position);
        void onCellClick(View v);
    }

    /**
     * Writes the shared static field, replacing whatever listener any earlier adapter instance had
     * set.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        LimsNotificationPlantUnitSampleResultSetAdapter.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the root's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lims_notification_plant_unit_sample_result_set_item,parent,false);
        ViewHolderitem mHolder = new ViewHolderitem(view);
        view.setOnClickListener(this);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        holder.itemView.setTag(position);
        if(holder instanceof ViewHolderitem)
        {
            ViewHolderitem holderitem = ((ViewHolderitem) holder);

            // Every child view gets the row position as its tag; layout1's tag is the one
            // ViewHolderitem.onClick reads to report which row was tapped.
            holderitem.tvCOMPONENT_NAME.setTag(position);
            holderitem.tvRESULT_TEXT.setTag(position);
            holderitem.tvDESCRIPTION.setTag(position);
            holderitem.tvMIN_LIMIT.setTag(position);
            holderitem.tvRange.setTag(position);
            holderitem.tvMAX_LIMIT.setTag(position);
            holderitem.tvleft.setTag(position);
            holderitem.tvright.setTag(position);
            holderitem.tvANALYSIS.setTag(position);
            holderitem.imStatus.setTag(position);
            holderitem.layout1.setTag(position);

            // Only element 0 of the menu list is read, and position indexes its SAMPLE_RESULTS,
            // matching the count from getItemCount; any further elements are ignored.
            holderitem.tvCOMPONENT_NAME.setText(LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).COMPONENT_NAME);
            holderitem.tvDESCRIPTION.setText(LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).DESCRIPTION);
            // The result text is always the same string resource, whatever the data holds.
            holderitem.tvRESULT_TEXT.setText(R.string.lims_abnormal_notification);
            // The four limit blocks below cover every combination of empty and non-empty MIN_LIMIT
            // and MAX_LIMIT, so exactly one runs. Each one sets the visibility of tvRange,
            // tvMIN_LIMIT and tvMAX_LIMIT, so a recycled row never keeps a layout from its earlier
            // data. Both limits must be non-null, since equals is called on them. Example: MIN "5"
            // with MAX "" takes this block and shows only "5", with the range and max views
            // removed from layout.
            if (!LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).MIN_LIMIT.equals("") && LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).MAX_LIMIT.equals(""))
            {
                holderitem.tvMIN_LIMIT.setText(LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).MIN_LIMIT);
                holderitem.tvRange.setVisibility(View.GONE);
                holderitem.tvMIN_LIMIT.setVisibility(View.VISIBLE);
                holderitem.tvMAX_LIMIT.setVisibility(View.GONE);
            }

            // Both limits present: MIN "5" and MAX "10" show "5", the range view and "10".
            if (!LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).MIN_LIMIT.equals("") && !LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).MAX_LIMIT.equals(""))
            {
                holderitem.tvMIN_LIMIT.setText(LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).MIN_LIMIT);
                holderitem.tvMAX_LIMIT.setText(LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).MAX_LIMIT);
                holderitem.tvRange.setVisibility(View.VISIBLE);
                holderitem.tvMIN_LIMIT.setVisibility(View.VISIBLE);
                holderitem.tvMAX_LIMIT.setVisibility(View.VISIBLE);
            }
            // Both empty: the limit texts are blanked, and tvRange is INVISIBLE rather than GONE,
            // so the row keeps its spacing.
            if (LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).MIN_LIMIT.equals("") && LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).MAX_LIMIT.equals(""))
            {
                holderitem.tvMIN_LIMIT.setText("");
                holderitem.tvMAX_LIMIT.setText("");
                holderitem.tvRange.setVisibility(View.INVISIBLE);
                holderitem.tvMIN_LIMIT.setVisibility(View.VISIBLE);
                holderitem.tvMAX_LIMIT.setVisibility(View.VISIBLE);
            }

            // Only a maximum: MAX "10" shows a blank minimum, the range view and "10".
            if (LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).MIN_LIMIT.equals("") && !LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).MAX_LIMIT.equals(""))
            {
                holderitem.tvMIN_LIMIT.setText("");
                holderitem.tvMAX_LIMIT.setText(LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).MAX_LIMIT);
                holderitem.tvRange.setVisibility(View.VISIBLE);
                holderitem.tvMIN_LIMIT.setVisibility(View.VISIBLE);
                holderitem.tvMAX_LIMIT.setVisibility(View.VISIBLE);
            }

            // ANALYSIS must be non-null. When it is empty, the analysis text and its two side
            // views become INVISIBLE, so they still take up space.
            if (!LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).ANALYSIS.equals("")) {
                holderitem.tvleft.setVisibility(View.VISIBLE);
                holderitem.tvright.setVisibility(View.VISIBLE);
                holderitem.tvANALYSIS.setVisibility(View.VISIBLE);
                holderitem.tvANALYSIS.setText(LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).ANALYSIS);
            }
            else if (LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).ANALYSIS.equals("")) {
                holderitem.tvleft.setVisibility(View.INVISIBLE);
                holderitem.tvright.setVisibility(View.INVISIBLE);
                holderitem.tvANALYSIS.setVisibility(View.INVISIBLE);
            }
            // IS_NOTIFY picks the icon: check when true, nocheck when false. One of the two
            // branches always runs, so a recycled row never keeps its old icon.
            if (!LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).IS_NOTIFY) {
                holderitem.imStatus.setImageResource(R.drawable.nocheck);
            }
            else if (LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.get(position).IS_NOTIFY) {
                holderitem.imStatus.setImageResource(R.drawable.check);
            }
        }
    }

    /**
     * Zero for an empty menu list; otherwise the row count is the size of element 0's
     * SAMPLE_RESULTS, which onBindViewHolder indexes by position.
     */
    @Override
    public int getItemCount() {
        if (LIMS_SampleNotificationPlantUnitResult_menuList.size() == 0)
        {
            return 0;
        }
        return LIMS_SampleNotificationPlantUnitResult_menuList.get(0).data.SAMPLE_RESULTS.size();
    }

    /**
     * Looks up the row's child views once, so binding does not repeat findViewById for each row.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvNumber;
        TextView tvCOMPONENT_NAME;
        TextView tvRESULT_TEXT;
        TextView tvDESCRIPTION;
        TextView tvMIN_LIMIT;
        TextView tvRange;
        TextView tvMAX_LIMIT;
        TextView tvleft;
        TextView tvright;
        TextView tvANALYSIS;
        ImageView imStatus;
        LinearLayout layout1;

        public ViewHolderitem(@NonNull View itemView) {
            super(itemView);

            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvCOMPONENT_NAME = itemView.findViewById(R.id.tvCOMPONENT_NAME);
            tvRESULT_TEXT = itemView.findViewById(R.id.tvRESULT_TEXT);
            tvDESCRIPTION = itemView.findViewById(R.id.tvDESCRIPTION);
            tvMIN_LIMIT = itemView.findViewById(R.id.tvMIN_LIMIT);
            tvRange = itemView.findViewById(R.id.tvRange);
            tvMAX_LIMIT = itemView.findViewById(R.id.tvMAX_LIMIT);
            tvleft = itemView.findViewById(R.id.tvleft);
            tvright = itemView.findViewById(R.id.tvright);
            tvANALYSIS = itemView.findViewById(R.id.tvANALYSIS);
            imStatus = itemView.findViewById(R.id.imStatus);

            layout1 = itemView.findViewById(R.id.layout1);
            // Only layout1 is registered with this holder's listener, so taps on it come to
            // onClick below.
            layout1.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The cast relies on onBindViewHolder having set layout1's tag to the row position as
            // an Integer. The setter must have been called first, because the static listener is
            // used without a null check.
            if (v == layout1) {
                mOnItemClickListener.onItemClick(v,(int)v.getTag());
            } else {
                mOnItemClickListener.onCellClick(v);
            }
        }
    }
}
