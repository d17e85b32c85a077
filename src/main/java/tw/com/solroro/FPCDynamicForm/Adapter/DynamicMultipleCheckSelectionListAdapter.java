/*
 * Shows a checkable list in a RecyclerView, one row per entry in the data list of the first
 * FPCDynamicSearchJSON in datalist. Binding a row fills up to four styled text views from the
 * entry's keyValueArray. It collapses the row when the entry is flagged isRemove and shows a check
 * or no-check image from isSelected. Each clickable view is tagged with its row position and sends
 * its clicks to the listener passed to the constructor. The adapter never changes isSelected or
 * isRemove itself, so whatever changes them must then call notifyDataChange to redraw.
 */
package tw.com.solroro.FPCDynamicForm.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.FPCDynamicForm.Model.FPCDynamicSearchJSON;
import tw.com.solroro.FPCDynamicForm.R;

public class DynamicMultipleCheckSelectionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    private Context context;

    private String type;

    /**
     * Only element 0 is ever read; its data list supplies the rows, so this list must hold at
     * least one element before the RecyclerView asks for the item count.
     */
    private ArrayList<FPCDynamicSearchJSON> datalist;

    /**
     * Receives clicks from the row, layout1, SelectLayout, SelectLayout1, KeyValuelayout,
     * KeyValuelayout1 and imSelect; the view passed in carries the row position as its tag.
     */
    private View.OnClickListener onClickListener;

    public DynamicMultipleCheckSelectionListAdapter(Context context, ArrayList<FPCDynamicSearchJSON> datalist,
                                                    String type, View.OnClickListener onClickListener) {
        this.context = context;
        this.datalist = datalist;
        this.type = type;
        this.onClickListener = onClickListener;
    }

    /**
     * Rebinds every visible row through notifyDataSetChanged; needed after isSelected or isRemove
     * change in the shared data, because nothing else refreshes the icon or visibility.
     */
    public void notifyDataChange() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row to itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_keyvalue_layout, parent,
                false);

        ViewHolder holder = new ViewHolder(view);

        // The adapter's own onClick is empty, and onBindViewHolder replaces this listener on
        // itemView with one that forwards to onClickListener.
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Tags are rewritten on every bind because a recycled holder may last have shown another
        // position; for example, a tap on imSelect in the third row reaches onClickListener with a
        // view whose tag is Integer 2.
        holder.itemView.setTag(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
            }
        });

        // Holders come only from onCreateViewHolder, which always builds this ViewHolder, so the
        // check passes for every row of this adapter.
        if (holder instanceof ViewHolder) {

            final ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.layout1.setTag(position);
            viewHolder.SelectLayout.setTag(position);
            viewHolder.SelectLayout1.setTag(position);
            viewHolder.KeyValuelayout.setTag(position);
            viewHolder.KeyValuelayout1.setTag(position);
            viewHolder.imSelect.setTag(position);

            viewHolder.tvKey1.setTag(position);
            viewHolder.tvValue1.setTag(position);
            viewHolder.tvKey2.setTag(position);
            viewHolder.tvValue2.setTag(position);

            viewHolder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });

            viewHolder.SelectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });

            viewHolder.SelectLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });

            viewHolder.KeyValuelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });

            viewHolder.KeyValuelayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });

            viewHolder.imSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });

            // Shown on every bind; the type field is not consulted here.
            viewHolder.SelectLayout.setVisibility(View.VISIBLE);

            // GONE removes the row's content from layout so it takes no space; the else branch is
            // needed because a recycled holder may still carry GONE from a removed entry.
            if(datalist.get(0).data.get(position).isRemove){
                viewHolder.layout1.setVisibility(View.GONE);
            }else{
                viewHolder.layout1.setVisibility(View.VISIBLE);
            }

            // The body reads fixed indices 0 to 3, so each entry's keyValueArray needs at least
            // four items; with an empty array the body never runs and the text views keep whatever
            // an earlier bind left in them.
            for (int i = 0; i < datalist.get(0).data.get(position).keyValueArray.size(); i++) {

                // An empty title hides its view with GONE; titles must be non-null because equals
                // is called on them.
                if (datalist.get(0).data.get(position).keyValueArray.get(0).title.equals("")){
                    viewHolder.tvKey1.setVisibility(View.GONE);
                }else{
                    viewHolder.tvKey1.setVisibility(View.VISIBLE);
                }

                if (datalist.get(0).data.get(position).keyValueArray.get(1).title.equals("")){
                    viewHolder.tvValue1.setVisibility(View.GONE);
                }else{
                    viewHolder.tvValue1.setVisibility(View.VISIBLE);
                }

                if (datalist.get(0).data.get(position).keyValueArray.get(2).title.equals("")){
                    viewHolder.tvKey2.setVisibility(View.GONE);
                }else{
                    viewHolder.tvKey2.setVisibility(View.VISIBLE);
                }

                if (datalist.get(0).data.get(position).keyValueArray.get(3).title.equals("")){
                    viewHolder.tvValue2.setVisibility(View.GONE);
                }else{
                    viewHolder.tvValue2.setVisibility(View.VISIBLE);
                }

                // For a non-empty title the text, colour and size come from the item;
                // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on anything else, and a null or empty colour falls back
                // to opaque black.
                if (!datalist.get(0).data.get(position).keyValueArray.get(0).title.equals("")){
                    viewHolder.tvKey1.setText(datalist.get(0).data.get(position).keyValueArray.get(0).title);

                    if(datalist.get(0).data.get(position).keyValueArray.get(0).color != null &&
                            !datalist.get(0).data.get(position).keyValueArray.get(0).color.equals("")){
                        viewHolder.tvKey1.setTextColor(Color.parseColor(datalist.get(0).data.get(position).keyValueArray.get(0).color));
                    }else{
                        viewHolder.tvKey1.setTextColor(Color.parseColor("#ff000000"));
                    }

                    // setTextSize with a bare float is in scaled pixels (sp).
                    viewHolder.tvKey1.setTextSize(datalist.get(0).data.get(position).keyValueArray.get(0).size);
                }else{
                    // An empty slot resets text, black colour and 18sp so a recycled view does not
                    // keep the previous row's styling.
                    viewHolder.tvKey1.setText("");
                    viewHolder.tvKey1.setTextColor(Color.parseColor("#ff000000"));
                    viewHolder.tvKey1.setTextSize(18);
                }

                // Second item, same rules, written into tvValue1.
                if (!datalist.get(0).data.get(position).keyValueArray.get(1).title.equals("")){
                    viewHolder.tvValue1.setText(datalist.get(0).data.get(position).keyValueArray.get(1).title);

                    if(datalist.get(0).data.get(position).keyValueArray.get(1).color != null &&
                            !datalist.get(0).data.get(position).keyValueArray.get(1).color.equals("")){
                        viewHolder.tvValue1.setTextColor(Color.parseColor(datalist.get(0).data.get(position).keyValueArray.get(1).color));
                    }else{
                        viewHolder.tvValue1.setTextColor(Color.parseColor("#ff000000"));
                    }

                    viewHolder.tvValue1.setTextSize(datalist.get(0).data.get(position).keyValueArray.get(1).size);
                }else{
                    viewHolder.tvValue1.setText("");
                    viewHolder.tvValue1.setTextColor(Color.parseColor("#ff000000"));
                    viewHolder.tvValue1.setTextSize(18);
                }

                // Third item, same rules, written into tvKey2.
                if (!datalist.get(0).data.get(position).keyValueArray.get(2).title.equals("")){
                    viewHolder.tvKey2.setText(datalist.get(0).data.get(position).keyValueArray.get(2).title);

                    if(datalist.get(0).data.get(position).keyValueArray.get(2).color != null &&
                            !datalist.get(0).data.get(position).keyValueArray.get(2).color.equals("")){
                        viewHolder.tvKey2.setTextColor(Color.parseColor(datalist.get(0).data.get(position).keyValueArray.get(2).color));
                    }else{
                        viewHolder.tvKey2.setTextColor(Color.parseColor("#ff000000"));
                    }

                    viewHolder.tvKey2.setTextSize(datalist.get(0).data.get(position).keyValueArray.get(2).size);
                }else{
                    viewHolder.tvKey2.setText("");
                    viewHolder.tvKey2.setTextColor(Color.parseColor("#ff000000"));
                    viewHolder.tvKey2.setTextSize(18);
                }

                // Fourth item, same rules, written into tvValue2.
                if (!datalist.get(0).data.get(position).keyValueArray.get(3).title.equals("")){
                    viewHolder.tvValue2.setText(datalist.get(0).data.get(position).keyValueArray.get(3).title);

                    if(datalist.get(0).data.get(position).keyValueArray.get(3).color != null &&
                            !datalist.get(0).data.get(position).keyValueArray.get(3).color.equals("")){
                        viewHolder.tvValue2.setTextColor(Color.parseColor(datalist.get(0).data.get(position).keyValueArray.get(3).color));
                    }else{
                        viewHolder.tvValue2.setTextColor(Color.parseColor("#ff000000"));
                    }

                    viewHolder.tvValue2.setTextSize(datalist.get(0).data.get(position).keyValueArray.get(3).size);
                }else{
                    viewHolder.tvValue2.setText("");
                    viewHolder.tvValue2.setTextColor(Color.parseColor("#ff000000"));
                    viewHolder.tvValue2.setTextSize(18);
                }
            }

            // Set on every bind so a recycled holder never shows the previous row's state.
            if(datalist.get(0).data.get(position).isSelected){
                viewHolder.imSelect.setImageResource(R.drawable.aar_check);
            }else{
                viewHolder.imSelect.setImageResource(R.drawable.aar_nocheck);
            }
        }
    }

    @Override
    public int getItemCount() {

        return allSize();
    }

    /**
     * Counts the entries in the first element's data list; throws IndexOutOfBoundsException when
     * datalist is empty.
     */
    public int allSize() {

        return datalist.get(0).data.size();
    }

    /**
     * Does nothing; every click that matters is forwarded to onClickListener by the listeners set
     * in onBindViewHolder.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Looks up each child view once per inflated row so that binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvKey1, tvValue1, tvKey2, tvValue2 ;

        ImageView imSelect;

        LinearLayout KeyValuelayout, KeyValuelayout1, SelectLayout, SelectLayout1, layout1;

        public ViewHolder(View itemView) {
            super(itemView);

            // Every id must exist in aar_dynamicform_keyvalue_layout; findViewById returns null
            // otherwise, and the first setTag in onBindViewHolder would throw
            // NullPointerException.
            tvKey1 = (TextView) itemView.findViewById(R.id.tvKey1);
            tvValue1 = (TextView) itemView.findViewById(R.id.tvValue1);
            tvKey2 = (TextView) itemView.findViewById(R.id.tvKey2);
            tvValue2 = (TextView) itemView.findViewById(R.id.tvValue2);

            imSelect = (ImageView) itemView.findViewById(R.id.imSelect);

            KeyValuelayout = (LinearLayout) itemView.findViewById(R.id.KeyValuelayout);
            KeyValuelayout1 = (LinearLayout) itemView.findViewById(R.id.KeyValuelayout1);
            SelectLayout = (LinearLayout) itemView.findViewById(R.id.SelectLayout);
            SelectLayout1 = (LinearLayout) itemView.findViewById(R.id.SelectLayout1);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
        }
    }

}
