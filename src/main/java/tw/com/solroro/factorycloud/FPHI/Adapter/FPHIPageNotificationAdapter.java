/*
 * Shows the messages of an FPHIMessageMainMenu as RecyclerView rows, each with the message body,
 * its send time and a read or unread marker. Each row and its child views are tagged with the row
 * position. Clicks and long clicks go to listeners passed in by the caller, which read the tag to
 * find the message. refreshData replaces the message list and rebinds all rows.
 */
package tw.com.solroro.factorycloud.FPHI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.solroro.factorycloud.FPHI.Model.FPHIMessageMainMenu;
import tw.com.solroro.factorycloud.R;

public class FPHIPageNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {

    Context context;
    /**
     * Read on each bind and by getItemCount; replaced only by the constructor or refreshData.
     */
    FPHIMessageMainMenu messageMainMenu;

    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public FPHIPageNotificationAdapter(Context context, FPHIMessageMainMenu messageMainMenu, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.messageMainMenu = messageMainMenu;

        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;

    }

    /**
     * Swaps the reference and triggers a full rebind, since no item-level change is reported.
     */
    public void refreshData(FPHIMessageMainMenu messageMainMenu) {
        this.messageMainMenu = messageMainMenu;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fphi_message_cell_layout, parent, false);
        ViewHolderitem holderitem = new ViewHolderitem(view);
        // The click listener set on the row in onBindViewHolder replaces this one.
        view.setOnClickListener(this);
        return holderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Reset on every bind because recycled holders move to other positions, and the caller's
        // listeners rely on this tag.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The caller's return value is ignored; returning false leaves the long press
                // unconsumed.
                onLongClickListener.onLongClick(v);
                return false;
            }
        });
        if (holder instanceof ViewHolderitem) {
            ViewHolderitem holderitem = (ViewHolderitem) holder;
            holderitem.imStatus.setTag(position);
            holderitem.layout1.setTag(position);
            holderitem.tvName.setTag(position);
            holderitem.tvTime.setTag(position);
            // The inner layout forwards to the same caller listener, and its id lets that listener
            // tell it apart from the row.
            holderitem.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            // Sets the message body text; the time text below needs time_send to be at least 19
            // characters long.
            holderitem.tvName.setText(messageMainMenu.data.get(position).body);
            // Builds the time from characters 0 to 9, a space, then characters 11 to 18 of
            // time_send, so the character at index 10 is dropped. A shorter string makes substring
            // throw.
            holderitem.tvTime.setText(messageMainMenu.data.get(position).time_send.substring(0, 10) + " " + messageMainMenu.data.get(position).time_send.substring(11, 19));

            // A null or empty time_read counts as unread and gets the blue shape; any other value
            // gets the gray shape. Both branches set VISIBLE, so a reused row always shows its
            // marker.
            if(messageMainMenu.data.get(position).time_read==null||messageMainMenu.data.get(position).time_read.equals("")){
                holderitem.imStatus.setVisibility(View.VISIBLE);
                holderitem.imStatus.setImageResource(R.drawable.shapeallblue_v2);
            }else{
                holderitem.imStatus.setVisibility(View.VISIBLE);
                holderitem.imStatus.setImageResource(R.drawable.shapegray3);
            }

        }
    }

    @Override
    public int getItemCount() {
        return messageMainMenu.data.size();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }


    class ViewHolderitem extends RecyclerView.ViewHolder {
        ImageView imStatus;
        TextView tvName, tvTime;
        LinearLayout layout1;

        public ViewHolderitem(View view) {
            super(view);

            imStatus = (ImageView) view.findViewById(R.id.imStatus);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            layout1 = (LinearLayout) view.findViewById(R.id.layout1);
        }
    }

}
