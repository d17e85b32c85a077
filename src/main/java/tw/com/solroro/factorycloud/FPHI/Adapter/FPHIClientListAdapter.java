/*
 * Shows a list with a fixed count of 25 rows and forwards row clicks to the caller's listener.
 * Each bind stores the position as the tag of the row and of its text views, so the caller reads
 * getTag to tell rows apart. Binding sets only tags and listeners and writes no text into the
 * views.
 */
package tw.com.solroro.factorycloud.FPHI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.R;

public class FPHIClientListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener, View.OnLongClickListener {

    Context context;
    ArrayList<String> ListArray;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    public FPHIClientListAdapter(Context context, ArrayList<String> modelFriendListDataList,
                                         View.OnClickListener listener, View.OnLongClickListener longClickListener) {
        this.context = context;
        this.ListArray = modelFriendListDataList;
        this.onClickListener = listener;
        this.onLongClickListener = longClickListener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fphi_client_list_cell_layout, parent, false);
        ViewHolderitem holder = new ViewHolderitem(view);
        // onBindViewHolder replaces this with a listener that forwards to the caller.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onLongClickListener.onLongClick(view);
                // Always returns false, so the long press is left unconsumed.
                return false;
            }
        });

        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.tvPerson.setTag(position);
            viewHolderitem.tvName.setTag(position);
            viewHolderitem.tvContent.setTag(position);
            viewHolderitem.tvFirstName.setTag(position);
            // layout1 carries the same position tag and forwards too, so a click on it reaches the
            // caller with the same position as a click on the row.
            viewHolderitem.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 25 and does not depend on ListArray's size, so positions run from
        // 0 to 24.
        return 25;
    }

    class ViewHolderitem extends RecyclerView.ViewHolder {
        TextView tvPerson;
        TextView tvStatus;
        TextView tvName;
        TextView tvContent;
        TextView tvFirstName;
        LinearLayout layout1;

        public ViewHolderitem(@NonNull View itemView) {
            super(itemView);
            tvPerson = itemView.findViewById(R.id.tvPerson);
            tvName = itemView.findViewById(R.id.tvName);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvFirstName = itemView.findViewById(R.id.tvFirstName);
            layout1 = itemView.findViewById(R.id.layout1);

        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
