/*
 * Lists the names of duty persons in a RecyclerView, taken from the data of the first element of
 * personListMainMenus. Each row is the same cfpmenuitem layout, with tv1 holding the name. Every
 * bound view is tagged with its adapter position so click handlers can tell which row was hit.
 * Clicks on the inner layout1 go to the listener passed to the constructor. Clicks on the row
 * itself go to the optional item listener set with setOnItemClickListener.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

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

import tw.com.solroro.factorycloud.CFP.Model.CFPFormDutyPersonListMainMenu;
import tw.com.solroro.factorycloud.R;

public class CfpShutdownPersonCheckListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public ArrayList<CFPFormDutyPersonListMainMenu> personListMainMenus;
    Context context;
    /**
     * Receives clicks on each row's layout1; it is called without a null check, so it must be
     * non-null.
     */
    private View.OnClickListener onClickListener;
    /**
     * Stays null until setOnItemClickListener is called; while null, whole-row clicks are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public CfpShutdownPersonCheckListAdapter(Context context, ArrayList<CFPFormDutyPersonListMainMenu> personListMainMenus, View.OnClickListener onClickListener) {
        this.context = context;
        this.personListMainMenus = personListMainMenus;
        this.onClickListener = onClickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false keeps RecyclerView in charge of attaching the row to the parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfpmenuitem, parent, false);
        ViewHolderitem viewHolderitem = new ViewHolderitem(v);
        // Sends whole-row clicks to this adapter's onClick, which passes them on to
        // mOnItemClickListener.
        v.setOnClickListener(this);
        return viewHolderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position stored as a tag is how listeners find the row, since they receive only the
        // View.
        holder.itemView.setTag(position);
        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.tv1.setTag(position);
            viewHolderitem.tvPLANTUNIT.setTag(position);
            viewHolderitem.tvGROUPID.setTag(position);
            viewHolderitem.tvCHINESE_UNIT_NAME.setTag(position);
            // A new listener is attached on each bind and forwards layout1, whose tag is the
            // position.
            viewHolderitem.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            // Only tv1 gets content; the other text views receive just the position tag.
            viewHolderitem.tv1.setText(personListMainMenus.get(0).data.get(position).name);

        }

    }

    @Override
    public int getItemCount() {
        return getSize();
    }

    //記算數量
    public int getSize() {
        int size = 0;
        // The count is the size of data in the first element, so personListMainMenus must not be
        // empty.
        size += personListMainMenus.get(0).data.size();

        return size;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Forwards only after a listener has been set.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v);
    }

    /**
     * Caches the row's child views once per holder so binding does not call findViewById again.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {
        ImageView im1;
        TextView tv1, tvPLANTUNIT, tvGROUPID, tvCHINESE_UNIT_NAME, tvNotification_Setting;

        LinearLayout layout1;

        public ViewHolderitem(View itemView) {
            super(itemView);
            im1 = itemView.findViewById(R.id.im1);
            tv1 = itemView.findViewById(R.id.tv1);
            tvPLANTUNIT = itemView.findViewById(R.id.tvPLANTUNIT);
            tvGROUPID = itemView.findViewById(R.id.tvGROUPID);
            tvCHINESE_UNIT_NAME = itemView.findViewById(R.id.tvCHINESE_UNIT_NAME);
            tvNotification_Setting = itemView.findViewById(R.id.tvNotification_Setting);
            layout1 = itemView.findViewById(R.id.layout1);
        }
    }
}
