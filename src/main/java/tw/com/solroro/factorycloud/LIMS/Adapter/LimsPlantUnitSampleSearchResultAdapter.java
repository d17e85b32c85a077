/*
 * Binds one sample's lab results into a RecyclerView as a header row followed by one row per
 * result. Only the first element of the supplied list is read: getItemCount reports its
 * SAMPLE_RESULTS size plus one, and getItemViewType maps position 0 to the header view type and
 * every later position to the result view type. onCreateViewHolder inflates the matching layout
 * for that type. onBindViewHolder fills the header from the sample fields and each result row from
 * SAMPLE_RESULTS at position minus one. Each item view is tagged with its position and routes
 * clicks through this adapter to an optional listener.
 */
package tw.com.solroro.factorycloud.LIMS.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LIMS.Model.LIMSPlantUnitSampleSearchSampleResult;
import tw.com.solroro.factorycloud.R;

/**
 * Implements View.OnClickListener itself, so a single adapter instance serves as the click
 * listener for every inflated row.
 */
public class LimsPlantUnitSampleSearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    /**
     * Holds the caller's list by reference rather than a copy, so changes the caller makes show up
     * here once the RecyclerView is notified; only element 0 is ever read.
     */
    ArrayList<LIMSPlantUnitSampleSearchSampleResult> LIMS_PlantUnitSampleSearchResult_menuList;
    /**
     * Null until setOnItemClickListener is called; onClick checks it, so clicks before then are
     * ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Only the ordinals are used, as the int view types: PART1 is 0 for the header row and PART2
     * is 1 for result rows.
     */
    public enum Item_TYPE {
        ITEM_TYPE_PART1,
        ITEM_TYPE_PART2

    }

    public LimsPlantUnitSampleSearchResultAdapter(Context context, ArrayList<LIMSPlantUnitSampleSearchSampleResult> menuList) {
        this.context = context;
        this.LIMS_PlantUnitSampleSearchResult_menuList = menuList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, so position 0 always reaches this branch and any
        // other value falls to the result layout.
        if (viewType == Item_TYPE.ITEM_TYPE_PART1.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lims_plant_unit_sample_search_result_item_part1, parent, false);
            holder = new ViewHolderPart1(view);
            // The adapter itself is attached as listener; onClick later passes this view on, and
            // its position can be read back from the tag set during binding.
            view.setOnClickListener(this);
            return holder;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lims_plant_unit_sample_search_result_item_part2, parent, false);
            holder = new ViewHolderPart2(view);
            view.setOnClickListener(this);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Tagging the root view with the position on every bind keeps the tag current when a
        // recycled holder is reused at a new position.
        holder.itemView.setTag(position);
        if (holder instanceof ViewHolderPart1) {
            ViewHolderPart1 viewHolderPart1 = (ViewHolderPart1) holder;
            // Every child view is tagged with the position too, so code holding any one of them
            // can recover the row.
            viewHolderPart1.tvCHINESE_UNIT_NAME.setTag(position);
            viewHolderPart1.tvPLANT_UNIT.setTag(position);
            viewHolderPart1.tvSAMPLING_POINT.setTag(position);
            viewHolderPart1.tvSAMPLE_NAME.setTag(position);
            viewHolderPart1.tvID_NUMERIC.setTag(position);
            viewHolderPart1.tvSAMPLED_DATE.setTag(position);
            viewHolderPart1.tvDATE_COMPLETED.setTag(position);
            viewHolderPart1.tvLOT_NO.setTag(position);
            viewHolderPart1.tvDESCRIPTION.setTag(position);
            viewHolderPart1.titleCHINESE_UNIT_NAME.setTag(position);
            viewHolderPart1.titlePLANT_UNIT.setTag(position);
            viewHolderPart1.titleSAMPLING_POINT.setTag(position);
            viewHolderPart1.titleSAMPLE_NAME.setTag(position);
            viewHolderPart1.titleID_NUMERIC.setTag(position);
            viewHolderPart1.titleSAMPLED_DATE.setTag(position);
            viewHolderPart1.titleDATE_COMPLETED.setTag(position);
            viewHolderPart1.titleLOT_NO.setTag(position);
            viewHolderPart1.titleDESCRIPTION.setTag(position);

            // Labels come from string resources and are reapplied on every bind.
            viewHolderPart1.titleCHINESE_UNIT_NAME.setText(R.string.lims_chinese_unit_name);
            viewHolderPart1.titlePLANT_UNIT.setText(R.string.lims_plant_unit);
            viewHolderPart1.titleSAMPLING_POINT.setText(R.string.lims_sampling_point);
            viewHolderPart1.titleSAMPLE_NAME.setText(R.string.lims_sample_name);
            viewHolderPart1.titleID_NUMERIC.setText(R.string.lims_id_numeric);
            viewHolderPart1.titleSAMPLED_DATE.setText(R.string.lims_sampled_date);
            viewHolderPart1.titleDATE_COMPLETED.setText(R.string.lims_date_completed);
            viewHolderPart1.titleLOT_NO.setText(R.string.lims_lot_no);
            viewHolderPart1.titleDESCRIPTION.setText(R.string.lims_description);


            // The header always reads from element 0 regardless of position; the completed-date
            // view is filled from DATERESAVAIL.
            viewHolderPart1.tvCHINESE_UNIT_NAME.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.CHINESE_UNIT_NAME);
            viewHolderPart1.tvPLANT_UNIT.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.PLANT_UNIT);
            viewHolderPart1.tvSAMPLING_POINT.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLING_POINT);
            viewHolderPart1.tvSAMPLE_NAME.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_NAME);
            viewHolderPart1.tvID_NUMERIC.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.ID_NUMERIC);
            viewHolderPart1.tvSAMPLED_DATE.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLED_DATE);
            viewHolderPart1.tvDATE_COMPLETED.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.DATERESAVAIL);
            viewHolderPart1.tvLOT_NO.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.LOT_NO);
            viewHolderPart1.tvDESCRIPTION.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.DESCRIPTION);




        }
        if (holder instanceof ViewHolderPart2) {
            ViewHolderPart2 viewHolderPart2 = (ViewHolderPart2) holder;
            viewHolderPart2.tvNumber.setTag(position);
            viewHolderPart2.tvCOMPONENT_NAME.setTag(position);
            viewHolderPart2.tvRESULT_TEXT.setTag(position);
            viewHolderPart2.tvDESCRIPTION.setTag(position);
            viewHolderPart2.tvMIN_LIMIT.setTag(position);
            viewHolderPart2.tvRange.setTag(position);
            viewHolderPart2.tvMAX_LIMIT.setTag(position);
            viewHolderPart2.tvleft.setTag(position);
            viewHolderPart2.tvright.setTag(position);
            viewHolderPart2.tvANALYSIS.setTag(position);
            viewHolderPart2.tvUnit.setTag(position);
            // For example, position 3 shows "3" and binds SAMPLE_RESULTS.get(2), so the numbering
            // shown to the user starts at 1.
            viewHolderPart2.tvNumber.setText(String.valueOf(position));
            // Row 0 is the sample header, so result rows are offset by one
            viewHolderPart2.tvCOMPONENT_NAME.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).COMPONENT_NAME);
            // A unit made of padding spaces only means the result has no unit
            if(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position - 1).UNITS.equals("                                        ")){
                viewHolderPart2.tvRESULT_TEXT.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position - 1).RESULT_TEXT);
            }else{
                // The unit is appended after one space, so RESULT_TEXT "7.2" with UNITS "mg/L"
                // shows "7.2 mg/L".
                viewHolderPart2.tvRESULT_TEXT.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position - 1).RESULT_TEXT + " " + LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position - 1).UNITS);
            }
            viewHolderPart2.tvDESCRIPTION.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position - 1).DESCRIPTION);
            // The four branches together cover every empty/non-empty pairing of MIN_LIMIT and
            // MAX_LIMIT, and each sets visibility explicitly because a recycled holder keeps
            // whatever the previous row left. Here only a minimum exists, so the separator and the
            // maximum are removed from the layout.
            if(!(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).MIN_LIMIT.equals("")) && (LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).MAX_LIMIT.equals(""))){
                viewHolderPart2.tvMIN_LIMIT.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).MIN_LIMIT);
                viewHolderPart2.tvRange.setVisibility(View.GONE);
                viewHolderPart2.tvMAX_LIMIT.setVisibility(View.GONE);
            }
            else if (!(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).MIN_LIMIT.equals("")) && !(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).MAX_LIMIT.equals(""))){
                viewHolderPart2.tvMIN_LIMIT.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).MIN_LIMIT);
                viewHolderPart2.tvRange.setVisibility(View.VISIBLE);
                viewHolderPart2.tvMAX_LIMIT.setVisibility(View.VISIBLE);
                viewHolderPart2.tvMAX_LIMIT.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).MAX_LIMIT);
            }
            else if ((LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).MIN_LIMIT.equals("")) && !(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).MAX_LIMIT.equals(""))){
                viewHolderPart2.tvMIN_LIMIT.setText("");
                viewHolderPart2.tvRange.setVisibility(View.VISIBLE);
                viewHolderPart2.tvMAX_LIMIT.setVisibility(View.VISIBLE);
                viewHolderPart2.tvMAX_LIMIT.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).MAX_LIMIT);
            }
            else if ((LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).MIN_LIMIT.equals("")) && (LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).MAX_LIMIT.equals(""))){
                viewHolderPart2.tvMIN_LIMIT.setText("");
                viewHolderPart2.tvRange.setVisibility(View.INVISIBLE);
                viewHolderPart2.tvMAX_LIMIT.setText("");
            }

            // tvUnit is shown for any non-empty UNITS; an empty unit hides it with GONE whichever
            // limits are present.
            if(!LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position - 1).UNITS.equals(""))
            {
                viewHolderPart2.tvUnit.setVisibility(View.VISIBLE);
                viewHolderPart2.tvUnit.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position - 1).UNITS);

            }

            else if (LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).MIN_LIMIT.equals("") && LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).MAX_LIMIT.equals(""))
            {
                viewHolderPart2.tvUnit.setVisibility(View.GONE);
            }

            else{
                viewHolderPart2.tvUnit.setVisibility(View.GONE);
            }

            // A non-empty ANALYSIS is shown with tvleft and tvright around it; an empty value
            // hides all three as INVISIBLE, so their space stays reserved and any old text is
            // simply not drawn.
            if(!LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position - 1).ANALYSIS.equals("")) {
                viewHolderPart2.tvleft.setVisibility(View.VISIBLE);
                viewHolderPart2.tvright.setVisibility(View.VISIBLE);
                viewHolderPart2.tvANALYSIS.setVisibility(View.VISIBLE);
                viewHolderPart2.tvANALYSIS.setText(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).ANALYSIS);
            }
            else if(LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.get(position -1).ANALYSIS.equals("")) {
                viewHolderPart2.tvleft.setVisibility(View.INVISIBLE);
                viewHolderPart2.tvright.setVisibility(View.INVISIBLE);
                viewHolderPart2.tvANALYSIS.setVisibility(View.INVISIBLE);
            }

        }

    }

    /**
     * An empty list gives no rows at all, not even the header; otherwise one header plus one row
     * per result, e.g. 4 results yield 5 rows. A non-empty list needs element 0's data and
     * SAMPLE_RESULTS to be non-null.
     */
    @Override
    public int getItemCount() {
        if (LIMS_PlantUnitSampleSearchResult_menuList.size() == 0)
            return 0;
        else
            return LIMS_PlantUnitSampleSearchResult_menuList.get(0).data.SAMPLE_RESULTS.size() + 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        return getItemType(position);
    }

    /**
     * Position 0 maps to 0 (PART1) and any positive position to 1 (PART2); the final return only
     * matters for a negative position, which also gets the header type.
     */
    public int getItemType(int position)
    {
        if(position == 0)
            return Item_TYPE.ITEM_TYPE_PART1.ordinal();
        else if (position > 0)
            return Item_TYPE.ITEM_TYPE_PART2.ordinal();

        return 0;
    }

    /**
     * Receives the clicked view only; the row position is available from that view's tag.
     */
    public interface OnRecyclerViewItemClickListener {

        void onItemClick(View view);

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Called for every row root, since onCreateViewHolder registers this adapter on each; forwards
     * only when a listener has been set.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v);

    }

    /**
     * Header holder: tv-prefixed views show the sample's values and title-prefixed views show
     * their labels. Views are looked up once here so that binding can reuse them.
     */
    class ViewHolderPart1 extends RecyclerView.ViewHolder {
        TextView tvCHINESE_UNIT_NAME;
        TextView tvPLANT_UNIT;
        TextView tvSAMPLING_POINT;
        TextView tvSAMPLE_NAME;
        TextView tvID_NUMERIC;
        TextView tvSAMPLED_DATE;
        TextView tvDATE_COMPLETED;
        TextView tvLOT_NO;
        TextView tvDESCRIPTION;
        TextView titleCHINESE_UNIT_NAME;
        TextView titlePLANT_UNIT;
        TextView titleSAMPLING_POINT;
        TextView titleSAMPLE_NAME;
        TextView titleID_NUMERIC;
        TextView titleSAMPLED_DATE;
        TextView titleDATE_COMPLETED;
        TextView titleLOT_NO;
        TextView titleDESCRIPTION;

        public ViewHolderPart1(final View itemView) {
            super(itemView);
            tvCHINESE_UNIT_NAME = itemView.findViewById(R.id.tvCHINESE_UNIT_NAME);
            tvPLANT_UNIT = itemView.findViewById(R.id.tvPLANT_UNIT);
            tvSAMPLING_POINT = itemView.findViewById(R.id.tvSAMPLING_POINT);
            tvSAMPLE_NAME = itemView.findViewById(R.id.tvSAMPLE_NAME);
            tvID_NUMERIC = itemView.findViewById(R.id.tvID_NUMERIC);
            tvSAMPLED_DATE = itemView.findViewById(R.id.tvSAMPLED_DATE);
            tvDATE_COMPLETED = itemView.findViewById(R.id.tvDATE_COMPLETED);
            tvLOT_NO = itemView.findViewById(R.id.tvLOT_NO);
            tvDESCRIPTION = itemView.findViewById(R.id.tvDESCRIPTION);
            titleCHINESE_UNIT_NAME = itemView.findViewById(R.id.titleCHINESE_UNIT_NAME);
            titlePLANT_UNIT = itemView.findViewById(R.id.titlePLANT_UNIT);
            titleSAMPLING_POINT = itemView.findViewById(R.id.titleSAMPLING_POINT);
            titleSAMPLE_NAME = itemView.findViewById(R.id.titleSAMPLE_NAME);
            titleID_NUMERIC = itemView.findViewById(R.id.titleID_NUMERIC);
            titleSAMPLED_DATE = itemView.findViewById(R.id.titleSAMPLED_DATE);
            titleDATE_COMPLETED = itemView.findViewById(R.id.titleDATE_COMPLETED);
            titleLOT_NO = itemView.findViewById(R.id.titleLOT_NO);
            titleDESCRIPTION = itemView.findViewById(R.id.titleDESCRIPTION);

        }
    }

    /**
     * Result-row holder; tvRange, tvleft and tvright receive no data of their own and are only
     * shown or hidden by onBindViewHolder around the limit and analysis values.
     */
    class ViewHolderPart2 extends RecyclerView.ViewHolder {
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
        TextView tvUnit;



        public ViewHolderPart2(final View itemView) {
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
            tvUnit = itemView.findViewById(R.id.tvUnit);


        }
    }
}
