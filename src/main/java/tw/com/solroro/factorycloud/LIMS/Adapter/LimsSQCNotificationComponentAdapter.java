/*
 * Lists the components of one notification entry, each as a row with its name, its analysis in
 * brackets and four A to D indicators. Only element 0 of the supplied list is read: getItemCount
 * and onBindViewHolder both index its data.COMPONENTS by position. Clicks are handled inside each
 * row holder. The holder reads the row position from the tag set during binding and passes it to a
 * listener supplied through setOnItemClickListener.
 */
package tw.com.solroro.factorycloud.LIMS.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCNotificationComponentListMainMenu;
import tw.com.solroro.factorycloud.R;

public class LimsSQCNotificationComponentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    ArrayList<LIMSSQCNotificationComponentListMainMenu> LIMS_SQCNotificationComponent_menuList;
    String mode;
    /**
     * Null until setOnItemClickListener is called; the row holder calls it without a check, so a
     * listener is expected before rows can be clicked.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public LimsSQCNotificationComponentAdapter(Context context, ArrayList<LIMSSQCNotificationComponentListMainMenu> menuList, String mode) {
        this.context = context;
        this.LIMS_SQCNotificationComponent_menuList = menuList;
        this.mode = mode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;

        // Every row uses the same layout, so viewType is not consulted.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lims_sqc_componenitem, parent, false);
        holder = new ViewHolderitem(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        holder.itemView.setTag(position);
        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;
            // The tags on layout1 and tvChart are what ViewHolderitem.onClick casts back to int,
            // so they must be set on every bind, including when a holder is reused at another
            // position.
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.tv1.setTag(position);
            viewHolderitem.tv2.setTag(position);
            viewHolderitem.tvA_Set.setTag(position);
            viewHolderitem.tvB_Set.setTag(position);
            viewHolderitem.tvC_Set.setTag(position);
            viewHolderitem.tvD_Set.setTag(position);
            viewHolderitem.tvChart.setTag(position);

            viewHolderitem.tv1.setText(LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).COMPONENT_NAME);
            // Analysis is framed with brackets and spaces, so ANALYSIS "PH" shows as "[ PH ]".
            viewHolderitem.tv2.setText("[ " + LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).ANALYSIS + " ]");

            // Each flag picks a red circle when true and the other circle when false. Both cases
            // set the background, so a recycled holder never keeps the previous row's colour. The
            // same pattern repeats for B, C and D.
            if (LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A) {
                viewHolderitem.tvA_Set.setBackgroundResource(R.drawable.shapecirclered);
            } else if (!LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_A){
                viewHolderitem.tvA_Set.setBackgroundResource(R.drawable.shapecirclegrad);
            }

            if (LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B) {
                viewHolderitem.tvB_Set.setBackgroundResource(R.drawable.shapecirclered);
            } else if (!LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_B){
                viewHolderitem.tvB_Set.setBackgroundResource(R.drawable.shapecirclegrad);
            }

            if (LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C) {
                viewHolderitem.tvC_Set.setBackgroundResource(R.drawable.shapecirclered);
            } else if (!LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_C){
                viewHolderitem.tvC_Set.setBackgroundResource(R.drawable.shapecirclegrad);
            }

            if (LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D) {
                viewHolderitem.tvD_Set.setBackgroundResource(R.drawable.shapecirclered);
            } else if (!LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.get(position).TYPE_D){
                viewHolderitem.tvD_Set.setBackgroundResource(R.drawable.shapecirclegrad);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The result is the COMPONENTS size, so 3 components give 3 rows; the list itself must
        // hold at least one element because element 0 is read first.
        if (LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.size() == 0)
            return 0;
        else
            return LIMS_SQCNotificationComponent_menuList.get(0).data.COMPONENTS.size();
    }

    /**
     * onItemClick carries the row position read from the clicked view's tag; onCellClick passes
     * only the view.
     */
    public interface OnRecyclerViewItemClickListener {

        void onItemClick(View view, int position);

        void onCellClick(View view);

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Each holder is its own click listener for layout1 and tvChart, attached once in the
     * constructor.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv1;
        TextView tv2;
        TextView tvA_Set;
        TextView tvB_Set;
        TextView tvC_Set;
        TextView tvD_Set;
        TextView tvChart;

        TextView tvPLANTUNIT;
        TextView tvGROUPID;
        TextView tvCHINESE_UNIT_NAME;

        TextView tvNotification_Setting;

        LinearLayout layout1;


        public ViewHolderitem(final View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tvA_Set = itemView.findViewById(R.id.tvA_Set);
            tvB_Set = itemView.findViewById(R.id.tvB_Set);
            tvC_Set = itemView.findViewById(R.id.tvC_Set);
            tvD_Set = itemView.findViewById(R.id.tvD_Set);
            tvChart = itemView.findViewById(R.id.tvChart);
            tvPLANTUNIT = itemView.findViewById(R.id.tvPLANTUNIT);
            tvGROUPID = itemView.findViewById(R.id.tvGROUPID);
            tvCHINESE_UNIT_NAME = itemView.findViewById(R.id.tvCHINESE_UNIT_NAME);

            tvNotification_Setting = itemView.findViewById(R.id.tvNotification_Setting);
            layout1 = itemView.findViewById(R.id.layout1);
            layout1.setOnClickListener(this);
            tvChart.setOnClickListener(this);


        }

        /**
         * The two checks run in sequence, so each click fires two callbacks. Tapping layout1 calls
         * onItemClick(layout1, position) and then onCellClick(layout1). Tapping tvChart calls
         * onCellClick(tvChart) and then onItemClick(tvChart, position). The position comes from
         * the Integer tag set in onBindViewHolder, unboxed by the int cast.
         */
        @Override
        public void onClick(View v) {
            if (v == layout1) {
                mOnItemClickListener.onItemClick(v, (int) v.getTag());

            } else {
                mOnItemClickListener.onCellClick(v);
            }

            if (v == tvChart) {
                mOnItemClickListener.onItemClick(v, (int) v.getTag());

            } else {
                mOnItemClickListener.onCellClick(v);
            }

        }
    }


}
