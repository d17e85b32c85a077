/*
 * Shows one laboratory sample search result as a list: row 0 is a header filled from the first
 * list entry's data, and each later row shows one entry of that data's SAMPLE_RESULTS.
 * getItemViewType maps each position to a view type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. Only element 0 of the supplied list is ever read. Every
 * row's view routes taps to this adapter's onClick, which passes them to the registered listener,
 * and each bound view carries its position as a tag so the listener can tell rows apart.
 */
package tw.com.solroro.factorycloud.Adapter;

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

public class NotificationSampleResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The caller's list reference is kept as-is, so changes the caller makes later show up on the
     * next bind; getItemCount and every bind read only element 0.
     */
    ArrayList<LIMSPlantUnitSampleSearchSampleResult> notificationSampleResult;
    Context context;

    /**
     * Stays null until setOnItemClickListener is called; onClick checks for null before use.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public NotificationSampleResultAdapter(Context context, ArrayList<LIMSPlantUnitSampleSearchSampleResult> notificationSampleResult) {
        this.context = context;
        this.notificationSampleResult = notificationSampleResult;
    }

    /**
     * The ordinals, 0 for the header and 1 for result rows, serve as the int view types passed
     * between getItemViewType and onCreateViewHolder.
     */
    public enum Item_TYPE {ITEM_TYPE_PART1, ITEM_TYPE_PART2}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the header's ordinal falls to the result-row layout.
        if (viewType == Item_TYPE.ITEM_TYPE_PART1.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lims_plant_unit_sample_search_result_item_part1, parent, false);
            RecyclerView.ViewHolder vhPart1 = new ViewHolderPart1(v);
            // The adapter itself handles taps for every row, header included, and onClick forwards
            // them to the external listener.
            v.setOnClickListener(this);
            return vhPart1;

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lims_plant_unit_sample_search_result_item_part2, parent, false);
            RecyclerView.ViewHolder vhPart2 = new ViewHolderPart2(v);
            v.setOnClickListener(this);
            return vhPart2;

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position tag lets a click listener recover the row from the tapped view with getTag,
        // because the listener receives only the View.
        holder.itemView.setTag(position);

        if (holder instanceof ViewHolderPart1) {
            ViewHolderPart1 vh = (ViewHolderPart1) holder;
            vh.tvCHINESE_UNIT_NAME.setTag(position);
            vh.tvPLANT_UNIT.setTag(position);
            vh.tvSAMPLING_POINT.setTag(position);
            vh.tvSAMPLE_NAME.setTag(position);
            vh.tvID_NUMERIC.setTag(position);
            vh.tvSAMPLED_DATE.setTag(position);
            vh.tvDATE_COMPLETED.setTag(position);
            vh.tvLOT_NO.setTag(position);
            vh.tvDESCRIPTION.setTag(position);


            // The header ignores position and always reads element 0's data, which is also the
            // source of every result row.
            vh.tvCHINESE_UNIT_NAME.setText(notificationSampleResult.get(0).data.CHINESE_UNIT_NAME);
            vh.tvPLANT_UNIT.setText(notificationSampleResult.get(0).data.PLANT_UNIT);
            vh.tvSAMPLING_POINT.setText(notificationSampleResult.get(0).data.SAMPLING_POINT);
            vh.tvSAMPLE_NAME.setText(notificationSampleResult.get(0).data.SAMPLE_NAME);
            vh.tvID_NUMERIC.setText(notificationSampleResult.get(0).data.ID_NUMERIC);
            vh.tvSAMPLED_DATE.setText(notificationSampleResult.get(0).data.SAMPLED_DATE);
            // The completed-date view is filled from the DATERESAVAIL field.
            vh.tvDATE_COMPLETED.setText(notificationSampleResult.get(0).data.DATERESAVAIL);
            vh.tvLOT_NO.setText(notificationSampleResult.get(0).data.LOT_NO);
            vh.tvDESCRIPTION.setText(notificationSampleResult.get(0).data.DESCRIPTION);


        }

        if (holder instanceof ViewHolderPart2) {
            ViewHolderPart2 vh = (ViewHolderPart2) holder;

            vh.tvNumber.setTag(position);
            vh.tvCOMPONENT_NAME.setTag(position);
            vh.tvRESULT_TEXT.setTag(position);
            vh.tvDESCRIPTION.setTag(position);
            vh.tvMIN_LIMIT.setTag(position);
            vh.tvRange.setTag(position);
            vh.tvMAX_LIMIT.setTag(position);
            vh.tvleft.setTag(position);
            vh.tvright.setTag(position);
            vh.tvANALYSIS.setTag(position);

            // Row 0 is the header, so result rows are offset by one
            vh.tvNumber.setText(String.valueOf(position));
            // Position p shows SAMPLE_RESULTS entry p-1: with three results, positions 1 to 3 show
            // entries 0 to 2 and are numbered 1 to 3.
            vh.tvCOMPONENT_NAME.setText(notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).COMPONENT_NAME);
            // A UNITS value made only of this fixed run of spaces counts as no unit, so the result
            // text is shown alone. Any other value is appended after a space.
            if (notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).UNITS.equals("                                        ")) {
                vh.tvRESULT_TEXT.setText(notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).RESULT_TEXT);
            } else {
                vh.tvRESULT_TEXT.setText(notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).RESULT_TEXT + " " +
                        notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).UNITS);
            }

            vh.tvDESCRIPTION.setText(notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).DESCRIPTION);

            // Only a minimum (min "5", max ""): shows "5" alone, and the range sign and maximum
            // are removed from the layout with GONE.
            if (!notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).MIN_LIMIT.equals("") && notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).MAX_LIMIT.equals("")) {
                vh.tvMIN_LIMIT.setText(notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).MIN_LIMIT);
                vh.tvRange.setVisibility(View.GONE);
                vh.tvMAX_LIMIT.setVisibility(View.GONE);
            } else if (!notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).MAX_LIMIT.equals("")) {
                vh.tvMIN_LIMIT.setText(notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).MIN_LIMIT);
                vh.tvRange.setVisibility(View.VISIBLE);
                vh.tvMAX_LIMIT.setVisibility(View.VISIBLE);
                vh.tvMAX_LIMIT.setText(notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).MAX_LIMIT);
            } else if (notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).MIN_LIMIT.equals("") && notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).MAX_LIMIT.equals("")) {
                vh.tvMIN_LIMIT.setText("");
                vh.tvRange.setVisibility(View.INVISIBLE);
                vh.tvMAX_LIMIT.setText("");
            }

            // Views are recycled across rows, so each branch sets visibility explicitly. Otherwise
            // a row without analysis could keep the brackets and text from an earlier row.
            if(!notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).ANALYSIS
                    .equals("")){
                vh.tvleft.setVisibility(View.VISIBLE);
                vh.tvright.setVisibility(View.VISIBLE);
                vh.tvANALYSIS.setVisibility(View.VISIBLE);
                vh.tvANALYSIS.setText(notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).ANALYSIS);
            }else if(notificationSampleResult.get(0).data.SAMPLE_RESULTS.get(position - 1).ANALYSIS.equals("")){
                // INVISIBLE rather than GONE keeps the row's layout the same whether or not an
                // analysis is present.
                vh.tvleft.setVisibility(View.INVISIBLE);
                vh.tvright.setVisibility(View.INVISIBLE);
                vh.tvANALYSIS.setVisibility(View.INVISIBLE);
            }




        }
    }

    /**
     * Holds the header row's text views, looked up once when the row is created so binding does
     * not search the view tree again.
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

        public ViewHolderPart1(View itemView) {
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
        }
    }

    /**
     * Holds the text views of one result row: number, component, result with units, description,
     * limit range and the bracketed analysis.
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

        public ViewHolderPart2(View view) {
            super(view);
            tvNumber = view.findViewById(R.id.tvNumber);
            tvCOMPONENT_NAME = view.findViewById(R.id.tvCOMPONENT_NAME);
            tvRESULT_TEXT = view.findViewById(R.id.tvRESULT_TEXT);
            tvDESCRIPTION = view.findViewById(R.id.tvDESCRIPTION);
            tvMIN_LIMIT = view.findViewById(R.id.tvMIN_LIMIT);
            tvRange = view.findViewById(R.id.tvRange);
            tvMAX_LIMIT = view.findViewById(R.id.tvMAX_LIMIT);
            tvleft = view.findViewById(R.id.tvleft);
            tvright = view.findViewById(R.id.tvright);
            tvANALYSIS = view.findViewById(R.id.tvANALYSIS);

        }
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per sample result
        if (notificationSampleResult.size() == 0) return 0;
        // The count comes from element 0 only. For example, five sample results give six rows.
        return notificationSampleResult.get(0).data.SAMPLE_RESULTS.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * Position 0 gives the header type and any positive position gives the result type.
     */
    public int getItemType(int position) {
        if (position == 0) {
            return Item_TYPE.ITEM_TYPE_PART1.ordinal();
        } else if (position > 0) {
            return Item_TYPE.ITEM_TYPE_PART2.ordinal();
        }
        // A negative position falls through to 0, the same value as the header's ordinal.
        return 0;
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and passing null turns
     * click forwarding off.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps that arrive before any listener is registered are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view);
        }
    }
}
