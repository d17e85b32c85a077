/*
 * Shows the first FPCDynamicSearchJSON's data entries as a plain list of names, reusing the
 * key/value row layout but leaving only tvKey1 visible. Every tagged view in a row carries its
 * position, and taps on the row or on layout1 go to the listener given to the constructor, which
 * can read the tag to find the entry. updateReceiptsList swaps in a new list and redraws, while
 * notifyDataChange redraws after in-place changes. No keyValueArray, color field or selection
 * state is read during binding.
 */
package tw.com.solroro.FPCDynamicForm.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.FPCDynamicForm.Model.FPCDynamicSearchJSON;
import tw.com.solroro.FPCDynamicForm.R;

public class DynamicSearchListBySpinnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements View.OnClickListener {

    private Context context;
    /**
     * Only element 0 is read; it must exist whenever the RecyclerView asks for the item count.
     */
    private ArrayList<FPCDynamicSearchJSON> datalist;
    private String type ;
    private View.OnClickListener onClickListener;

    /**
     * Replaces the stored reference, so later edits to the old list no longer reach the adapter;
     * notifyDataSetChanged then rebinds every row against newlist.
     */
    public void updateReceiptsList(ArrayList<FPCDynamicSearchJSON> newlist) {
        datalist = newlist;
        notifyDataSetChanged();
    }

    public void notifyDataChange()  {
        notifyDataSetChanged();
    }

    public DynamicSearchListBySpinnerAdapter(Context context, ArrayList<FPCDynamicSearchJSON> datalist, String type, View.OnClickListener listener) {
        this.context = context;
        this.datalist = datalist;
        this.type = type;
        this.onClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.aar_dynamicform_keyvalue_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // onBindViewHolder replaces this listener before any row is shown.
        view.setOnClickListener(this);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The tag is set again on each bind because recycled rows move between positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.layout1.setTag(position);
            viewHolder.SelectLayout.setTag(position);
            viewHolder.SelectLayout1.setTag(position);
            viewHolder.KeyValuelayout.setTag(position);
            viewHolder.KeyValuelayout1.setTag(position);
            // KeyValuelayout2 is looked up only in this adapter's holder; it is tagged here and
            // hidden below.
            viewHolder.KeyValuelayout2.setTag(position);
            viewHolder.imSelect.setTag(position);
            viewHolder.tvKey1.setTag(position);
            viewHolder.tvValue1.setTag(position);
            viewHolder.tvKey2.setTag(position);
            viewHolder.tvValue2.setTag(position);

            viewHolder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

                // Only the item name is shown, without selection box or second row
                viewHolder.SelectLayout.setVisibility(View.GONE);
                viewHolder.KeyValuelayout2.setVisibility(View.GONE);

                // These views are hidden on every bind and nothing here makes them visible again,
                // so recycled rows stay the same.
                viewHolder.tvValue1.setVisibility(View.GONE);

                // The text comes from the entry's name field rather than a keyValueArray title. A
                // null name shows as empty text. The color is fixed opaque black, and the text
                // size is never set, so it keeps the layout's size.
                viewHolder.tvKey1.setText(datalist.get(0).data.get(position).name);
                viewHolder.tvKey1.setTextColor(Color.parseColor("#000000"));

        }
    }

    @Override
    public int getItemCount() {
        // The count is the size of the first element's data list; an empty datalist throws
        // IndexOutOfBoundsException here.
        return allSize();
    }

    public int allSize() {
        return datalist.get(0).data.size();
    }


    /**
     * Required by View.OnClickListener; bound rows send taps to onClickListener instead.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the child views once per inflated row, including KeyValuelayout2. A missing id
     * leaves a null field, and the setTag or setVisibility calls in onBindViewHolder would then
     * throw.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvKey1, tvValue1, tvKey2, tvValue2;
        ImageView imSelect;
        LinearLayout KeyValuelayout, KeyValuelayout1, KeyValuelayout2,SelectLayout,SelectLayout1,layout1;


        public ViewHolder(View view) {
            super(view);

            tvKey1 = (TextView) view.findViewById(R.id.tvKey1);
            tvValue1 = (TextView) view.findViewById(R.id.tvValue1);
            tvKey2 = (TextView) view.findViewById(R.id.tvKey2);
            tvValue2 = (TextView) view.findViewById(R.id.tvValue2);
            imSelect = (ImageView) view.findViewById(R.id.imSelect);

            KeyValuelayout = (LinearLayout) view.findViewById(R.id.KeyValuelayout);
            KeyValuelayout1 = (LinearLayout) view.findViewById(R.id.KeyValuelayout1);
            KeyValuelayout2 = (LinearLayout) view.findViewById(R.id.KeyValuelayout2);

            SelectLayout = (LinearLayout) view.findViewById(R.id.SelectLayout);
            SelectLayout1 = (LinearLayout) view.findViewById(R.id.SelectLayout1);

            layout1 = (LinearLayout) view.findViewById(R.id.layout1);
        }
    }
}
