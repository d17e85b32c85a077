/*
 * Shows the entries of a ProjectListMainMenu's data list as RecyclerView rows, each with a status
 * label, a form-type badge, a project name, customer and order text and a creation date. The
 * caller passes in the data and two listeners. onBindViewHolder tags each row and its child views
 * with the row position and forwards clicks and long clicks to those listeners, which can read the
 * tag back to find the item. refreshData swaps in a new menu and rebinds every row, and
 * getItemCount reads the size from whichever menu is current.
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

import tw.com.solroro.factorycloud.FPHI.Model.ProjectListMainMenu;
import tw.com.solroro.factorycloud.R;

public class FPHIOverViewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {

    Context context;
    /**
     * Read on every bind and by getItemCount, so its data list must not be null and must not
     * change size without a notify call.
     */
    ProjectListMainMenu mainMenu;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public FPHIOverViewListAdapter(Context context, ProjectListMainMenu mainMenu, View.OnClickListener onClickListener,View.OnLongClickListener onLongClickListener){
        this.context = context;
        this.mainMenu = mainMenu;

        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }
    /**
     * Replaces the whole data source; notifyDataSetChanged makes RecyclerView rebind every row
     * because no item-level change is reported.
     */
    public void refreshData(ProjectListMainMenu mainMenu){
        this.mainMenu = mainMenu;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fphi_overview_cell_layout,parent,false);
        ViewHolderitem holderitem = new ViewHolderitem(view);
        // Each bind sets a new click listener on the row, and that listener replaces this one.
        view.setOnClickListener(this);
        return holderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder , final int position) {
        // The position is stored as an Integer tag so the shared listeners can tell which row was
        // touched. It is set again on each bind because holders are reused for other positions.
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
                onLongClickListener.onLongClick(v);
                // Returning false leaves the long press unconsumed after the caller's listener
                // runs, whatever that listener returned.
                return false;
            }
        });
        if(holder instanceof ViewHolderitem){
            ViewHolderitem holderitem = (ViewHolderitem)holder;
            holderitem.layout1.setTag(position);
            holderitem.tvStatus.setTag(position);
            holderitem.tvName.setTag(position);
            holderitem.tvTime.setTag(position);
            holderitem.tvContent.setTag(position);
            holderitem.imStatus.setTag(position);
            // Clicks on the inner layout go to the same caller listener; its tag holds the
            // position and its id lets the listener tell it apart from the row itself.
            holderitem.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // Maps desc_status to a fixed label. A status outside the six known values clears the
            // text, so a reused row shows no stale label. desc_status must not be null, or equals
            // throws.
            if (mainMenu.data.get(position).desc_status.equals("temporary")) {
                holderitem.tvStatus.setText("暫存");
            } else if (mainMenu.data.get(position).desc_status.equals("processing")) {
                holderitem.tvStatus.setText("進行中");
            } else if (mainMenu.data.get(position).desc_status.equals("completed")) {
                holderitem.tvStatus.setText("已完成");
            } else if (mainMenu.data.get(position).desc_status.equals("signing")) {
                holderitem.tvStatus.setText("待核簽");
            } else if (mainMenu.data.get(position).desc_status.equals("back")) {
                holderitem.tvStatus.setText("退回");
            } else if (mainMenu.data.get(position).desc_status.equals("cancel")) {
                holderitem.tvStatus.setText("取消");
            } else {
                holderitem.tvStatus.setText("");
            }

            // Form types 1, 2 and 3 each get their own badge; any other value, such as 0, falls
            // back to the generic badge.
            if (mainMenu.data.get(position).formtype == 1) {
                holderitem.imStatus.setImageResource(R.drawable.badgeshape_formtype1);
            } else if (mainMenu.data.get(position).formtype == 2) {
                holderitem.imStatus.setImageResource(R.drawable.badgeshape_formtype2);
            } else if (mainMenu.data.get(position).formtype == 3) {
                holderitem.imStatus.setImageResource(R.drawable.badgeshape_formtype3);
            } else {
                holderitem.imStatus.setImageResource(R.drawable.badgeshape3);
            }
            // Visibility is set in both branches because a reused row may still be hidden from an
            // earlier item with an empty name.
            if (mainMenu.data.get(position).projectname.equals("")) {
                holderitem.tvName.setVisibility(View.GONE);
            } else {
                holderitem.tvName.setVisibility(View.VISIBLE);
            }
            holderitem.tvName.setText(mainMenu.data.get(position).projectname);

            // The content joins cuno, cuabr and odno with slashes; only formtype 3 puts a
            // different label ahead of odno.
            if (mainMenu.data.get(position).formtype == 3) {
                holderitem.tvContent.setText(mainMenu.data.get(position).cuno + "/" + mainMenu.data.get(position).cuabr + "/工程編號" + mainMenu.data.get(position).odno);
            } else {
                holderitem.tvContent.setText(mainMenu.data.get(position).cuno + "/" + mainMenu.data.get(position).cuabr + "/訂單編號" + mainMenu.data.get(position).odno);
            }
            // Keeps the first ten characters of createtime, so the string must be at least ten
            // characters long, or substring throws StringIndexOutOfBoundsException.
            holderitem.tvTime.setText("建立時間：" + mainMenu.data.get(position).createtime.substring(0, 10));
        }
    }

    @Override
    public int getItemCount() {
        return mainMenu.data.size();
    }

    /**
     * The adapter's own listener methods do nothing; click handling goes through the listeners the
     * caller passed in.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }


    /**
     * Looks up the cell's views once per inflated row, so binding does not repeat findViewById.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {
        ImageView imStatus;
        TextView tvStatus,tvName,tvContent,tvTime;
        LinearLayout layout1;

        public ViewHolderitem(View view){
            super(view);
            imStatus = (ImageView)view.findViewById(R.id.imStatus);
            tvStatus = (TextView)view.findViewById(R.id.tvStatus);
            tvName = (TextView)view.findViewById(R.id.tvName);
            tvContent = (TextView)view.findViewById(R.id.tvContent);
            tvTime = (TextView)view.findViewById(R.id.tvTime);
            layout1 = (LinearLayout)view.findViewById(R.id.layout1);

        }
    }
}
