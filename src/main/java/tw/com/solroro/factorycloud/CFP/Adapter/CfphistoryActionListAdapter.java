/*
 * Lists history actions in a RecyclerView, one row per entry of the first list element's data,
 * showing name, timestamp, comment, comment count and a status label. Each bind stores the row
 * position as a tag on the row and its views so that click handlers can find the entry later. Taps
 * on the row root go to an optional item-click listener set by the caller. Taps on the text area
 * are handled by the holder, which opens the repair-form history screen with that entry's fields
 * as string extras.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tw.com.solroro.factorycloud.CFP.Model.CFPhistoryActionMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class CfphistoryActionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Null until setOnItemClickListener is called; until then row clicks are dropped.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    Context context;
    ArrayList<CFPhistoryActionMainMenu> cfPhistoryActionMainMenus;

    public CfphistoryActionListAdapter(Context context, ArrayList<CFPhistoryActionMainMenu> cfPhistoryActionMainMenus) {
        this.context = context;
        this.cfPhistoryActionMainMenus = cfPhistoryActionMainMenus;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_history_action_item, parent, false);
        ViewHolderitem viewHolderitem = new ViewHolderitem(view);
        // One listener, the adapter, serves every row; it passes on only the clicked view, whose
        // tag holds the position.
        view.setOnClickListener(this);
        return viewHolderitem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags are rewritten on each bind because recycled holders move to new positions; the
        // holder's click handler reads the position back from layoutText's tag.
        holder.itemView.setTag(position);
        if ((holder instanceof ViewHolderitem)) {
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;
            viewHolderitem.layoutText.setTag(position);
            viewHolderitem.tvname.setTag(position);
            viewHolderitem.tvDate.setTag(position);
            viewHolderitem.tvstatus.setTag(position);
            viewHolderitem.tvcomment.setTag(position);
            viewHolderitem.tvcommentCounter.setTag(position);
            viewHolderitem.tvname.setText(cfPhistoryActionMainMenus.get(0).data.get(position).name);
            Date getTime = new Date();
            // createTime is treated as epoch milliseconds and shown with seconds in 24-hour form,
            // in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            getTime.setTime(cfPhistoryActionMainMenus.get(0).data.get(position).createTime);
            String sceduleTimeStr = sdf.format(getTime);
            viewHolderitem.tvDate.setText(sceduleTimeStr);
            // INVISIBLE rather than GONE keeps the counter's space, so rows with and without
            // comments keep the same layout.
            if (cfPhistoryActionMainMenus.get(0).data.get(position).commentCounter == 0) {
                viewHolderitem.tvcommentCounter.setVisibility(View.INVISIBLE);
            } else {
                viewHolderitem.tvcommentCounter.setVisibility(View.VISIBLE);
                viewHolderitem.tvcommentCounter.setText(String.valueOf(cfPhistoryActionMainMenus.get(0).data.get(position).commentCounter));
            }
            viewHolderitem.tvcomment.setText(cfPhistoryActionMainMenus.get(0).data.get(position).comment);
            // Each of the four known statuses maps to a fixed Chinese label and color, with
            // WAITING and PROCESSING sharing a color; any other status sets neither.
            if (cfPhistoryActionMainMenus.get(0).data.get(position).status.equals("CREATE")) {
                viewHolderitem.tvstatus.setText("開單報修");
                viewHolderitem.tvstatus.setTextColor(Color.parseColor("#C62828"));
            } else if (cfPhistoryActionMainMenus.get(0).data.get(position).status.equals("WAITING")) {
                viewHolderitem.tvstatus.setText("待處理");
                viewHolderitem.tvstatus.setTextColor(Color.parseColor("#283593"));
            } else if (cfPhistoryActionMainMenus.get(0).data.get(position).status.equals("PROCESSING")) {
                viewHolderitem.tvstatus.setText("處理中");
                viewHolderitem.tvstatus.setTextColor(Color.parseColor("#283593"));
            } else if (cfPhistoryActionMainMenus.get(0).data.get(position).status.equals("COMPLETED")) {
                viewHolderitem.tvstatus.setText("修復完成");
                viewHolderitem.tvstatus.setTextColor(Color.parseColor("#00838F"));
            }
        }
    }

    /**
     * Returns 0 when the outer list is empty; otherwise it returns the size of element 0's data.
     */
    @Override
    public int getItemCount() {
        if (cfPhistoryActionMainMenus.size() == 0) {
            return 0;
        }
        return getSize();
    }

    /**
     * Has no empty check of its own, so call it only when the list holds an element.
     */
    public int getSize() {
        return cfPhistoryActionMainMenus.get(0).data.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view);
        }
    }

    /**
     * The view passed in is the row root, whose tag holds the bound position.
     */
    public interface OnRecyclerViewItemClickListener {
        public void onItemClick(View view);
    }

    /**
     * Caches one row's views and owns the click on its text area.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvname;
        TextView tvDate;
        TextView tvcomment;
        TextView tvstatus;
        TextView tvcommentCounter;
        LinearLayout layoutText;

        public ViewHolderitem(@NonNull View view) {
            super(view);
            tvname = view.findViewById(R.id.tvname);
            tvDate = view.findViewById(R.id.tvDate);
            tvcomment = view.findViewById(R.id.tvcomment);
            tvstatus = view.findViewById(R.id.tvstatus);
            tvcommentCounter = view.findViewById(R.id.tvcommentCounter);
            layoutText = view.findViewById(R.id.layoutText);
            // Because this area has its own listener, taps on it reach the holder's onClick
            // instead of the row listener.
            layoutText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view == layoutText) {
                Intent intent = new Intent();
                // The target activity class is looked up by key in a shared table rather than
                // referenced directly.
                intent.setClass(context, FunctionCode2Activity.table.get("CFP_REPAIR_FORM_HISTORY"));
                // Every extra is a string: numeric fields go through String.valueOf, and the
                // position comes from the tag set in onBindViewHolder.
                intent.putExtra("eid", String.valueOf(cfPhistoryActionMainMenus.get(0).data.get((Integer) view.getTag()).eid));
                intent.putExtra("acid", String.valueOf(cfPhistoryActionMainMenus.get(0).data.get((Integer) view.getTag()).acid));
                intent.putExtra("createTime", String.valueOf(cfPhistoryActionMainMenus.get(0).data.get((Integer) view.getTag()).createTime));
                intent.putExtra("comment", cfPhistoryActionMainMenus.get(0).data.get((Integer) view.getTag()).comment);
                intent.putExtra("status", cfPhistoryActionMainMenus.get(0).data.get((Integer) view.getTag()).status);
                // These fixed flags are sent on every launch from this list, whatever the entry.
                intent.putExtra("AbnormalStart", "true");
                intent.putExtra("COMPLETEDMode", "true");
                intent.putExtra("CREATEMode", "false");
                intent.putExtra("OVER", "true");
                // statusName repeats the row's label mapping; an unknown status adds no statusName
                // extra.
                if (cfPhistoryActionMainMenus.get(0).data.get((Integer) view.getTag()).status.equals("CREATE")) {
                    intent.putExtra("statusName", "開單報修");
                } else if (cfPhistoryActionMainMenus.get(0).data.get((Integer) view.getTag()).status.equals("WAITING")) {
                    intent.putExtra("statusName", "待處理");
                } else if (cfPhistoryActionMainMenus.get(0).data.get((Integer) view.getTag()).status.equals("PROCESSING")) {
                    intent.putExtra("statusName", "處理中");
                } else if (cfPhistoryActionMainMenus.get(0).data.get((Integer) view.getTag()).status.equals("COMPLETED")) {
                    intent.putExtra("statusName", "修復完成");
                }
                context.startActivity(intent);
            }
        }
    }
}
