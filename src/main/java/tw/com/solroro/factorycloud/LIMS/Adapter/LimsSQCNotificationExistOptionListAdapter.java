/*
 * Lists the option rows of a SQC notification screen in a RecyclerView, using only the data list
 * inside the first element of the supplied list. Each bound row shows the option text and its
 * NOTIFICATION_SETTINGS count inside a circle drawable chosen by whether the count is zero.
 * Tapping a row's layout1 starts the activity registered under a function-code key, passing the
 * row's fields and the adapter's mode. Before starting it, the list's first visible position is
 * saved in GlobalData. Clicks on the whole item view are handed to an optional external listener
 * instead.
 */
package tw.com.solroro.factorycloud.LIMS.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCNotificationExistOptionListMainMenu;
import tw.com.solroro.factorycloud.LIMS.SQCNotificationExistOptionList;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class LimsSQCNotificationExistOptionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    Context context;
    /**
     * Only element 0 is ever read, and its data list supplies every row.
     */
    ArrayList<LIMSSQCNotificationExistOptionListMainMenu> LIMS_SQCNotificationExistOptionList;
    /**
     * Passed unchanged as the "mode" extra of each launched intent.
     */
    String mode;

    public LimsSQCNotificationExistOptionListAdapter(Context context, ArrayList<LIMSSQCNotificationExistOptionListMainMenu> LIMS_SQCNotificationExistOptionList, String mode) {
        this.context = context;
        this.LIMS_SQCNotificationExistOptionList = LIMS_SQCNotificationExistOptionList;
        this.mode = mode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lims_plant_unit_sample_search_itemtype2, viewGroup, false);
        ViewHolderitem mh = new ViewHolderitem(view);
        // The adapter's own onClick receives whole-row clicks and forwards them to
        // mOnItemClickListener.
        view.setOnClickListener(this);
        return mh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The adapter position is stored as a tag on the row and its children so click handlers
        // can recover the row; ViewHolderitem.onClick casts layout1's tag back to Integer.
        viewHolder.itemView.setTag(position);
        if (viewHolder instanceof ViewHolderitem) {
            ViewHolderitem holder = (ViewHolderitem) viewHolder;
            holder.layout1.setTag(position);
            holder.tvEnglishName.setTag(position);
            holder.tvNotification_Setting.setTag(position);
            holder.tvEnglishName.setText(LIMS_SQCNotificationExistOptionList.get(0).data.get(position).options);
            // A non-zero count uses shapecirclered, and zero uses shapecirclegrad; both branches
            // show the number as text, so a count of 3 shows "3" on the red circle.
            if(LIMS_SQCNotificationExistOptionList.get(0).data.get(position).NOTIFICATION_SETTINGS != 0)
            {
                holder.tvNotification_Setting.setText(String.valueOf(LIMS_SQCNotificationExistOptionList.get(0).data.get(position).NOTIFICATION_SETTINGS));
                holder.tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclered);
            }
            else if(LIMS_SQCNotificationExistOptionList.get(0).data.get(position).NOTIFICATION_SETTINGS == 0)
            {
                holder.tvNotification_Setting.setText(String.valueOf(LIMS_SQCNotificationExistOptionList.get(0).data.get(position).NOTIFICATION_SETTINGS));
                holder.tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclegrad);
            }

        }
    }

    @Override
    public int getItemCount() {
        // An empty outer list gives zero rows without touching element 0; otherwise the count is
        // the size of element 0's data list.
        if(LIMS_SQCNotificationExistOptionList.size() == 0)
            return 0;
        else
            return LIMS_SQCNotificationExistOptionList.get(0).data.size();
    }

    /**
     * Holds the row's views and handles clicks on layout1 and the notification count view.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvEnglishName, tvNotification_Setting;
        LinearLayout layout1;

        public ViewHolderitem(@NonNull View itemView)
        {
            super(itemView);
            tvEnglishName = itemView.findViewById(R.id.tvEnglishName);
            tvNotification_Setting = (TextView) itemView.findViewById(R.id.tvNotification_Setting);
            layout1 = itemView.findViewById(R.id.layout1);

            // Both views report here, but only a click whose view is layout1 starts an activity.
            layout1.setOnClickListener(this);
            tvNotification_Setting.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            if(v == layout1)
            {
                Intent intent = new Intent();
                // The target activity class is looked up in FunctionCode2Activity.table by this
                // key rather than named directly.
                intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQC_NOTIFICATION_ComponentList"));
                intent.putExtra("mode", mode);
                // The row index comes from the tag set in onBindViewHolder, and the same row's
                // fields fill each extra below.
                intent.putExtra("PLANT", LIMS_SQCNotificationExistOptionList.get(0).data.get((Integer) v.getTag()).PLANT);
                intent.putExtra("PLANT_UNIT",LIMS_SQCNotificationExistOptionList.get(0).data.get((Integer) v.getTag()).PLANT_UNIT);
                intent.putExtra("samplingPoint", LIMS_SQCNotificationExistOptionList.get(0).data.get((Integer) v.getTag()).SAMPLING_POINT);
                intent.putExtra("APPLY_NO", LIMS_SQCNotificationExistOptionList.get(0).data.get((Integer) v.getTag()).APPLY_NO);
                intent.putExtra("SETPURPOSE", LIMS_SQCNotificationExistOptionList.get(0).data.get((Integer) v.getTag()).SETPURPOSE);
                intent.putExtra("REALPURPOSE", LIMS_SQCNotificationExistOptionList.get(0).data.get((Integer) v.getTag()).REALPURPOSE);
                intent.putExtra("BATCH_NAME", LIMS_SQCNotificationExistOptionList.get(0).data.get((Integer) v.getTag()).BATCH_NAME);
                intent.putExtra("GRADENAME", LIMS_SQCNotificationExistOptionList.get(0).data.get((Integer) v.getTag()).GRADENAME);
                // Reads the static linearLayoutManager of SQCNotificationExistOptionList, so that
                // list screen must have set it up before this click.
                GlobalData.GD.SQCNotificationExistOptionListPosition = SQCNotificationExistOptionList.linearLayoutManager.findFirstVisibleItemPosition();
                context.startActivity(intent);
            }
        }
    }

    /**
     * Lets the owner react to whole-row clicks routed through the adapter's onClick.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v);
    }

    /**
     * Stays null until setOnItemClickListener is called, and while it is null, whole-row clicks do
     * nothing.
     */
    private LimsSQCNotificationExistOptionListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(LimsSQCNotificationExistOptionListAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v)
    {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }
}
