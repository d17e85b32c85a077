/*
 * Binds the first FPCDynamicSearchJSON's data entries to a recyclable list, one inflated key/value
 * row per entry. RecyclerView gets the row count from getItemCount and creates rows through
 * onCreateViewHolder. onBindViewHolder then fills each row from four keyValueArray items and the
 * entry's isSelected flag. Every tagged view in a row carries its position, and taps on the row or
 * layout1 go to the listener given to the constructor, which can read that tag to find the tapped
 * entry. Only datalist.get(0) is ever read, so the list must hold at least one element.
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

public class DynamicSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements View.OnClickListener {

    private Context context;
    /**
     * Only element 0 is read; its data list supplies the rows, so this list must not be empty by
     * the time the RecyclerView asks for its size.
     */
    private ArrayList<FPCDynamicSearchJSON> datalist;
    /**
     * Compared against "singleSelection" in onBindViewHolder to hide the selection column; any
     * other value shows it, and the value must be non-null because equals is called on it.
     */
    private String type ;
    /**
     * Receives taps on whole rows and on layout1; the view passed in carries the row position as
     * its tag.
     */
    private View.OnClickListener onClickListener;


    /**
     * Rebinds every row from datalist; the constructor stores the caller's list reference, so
     * changes made to that list in place show up after this call.
     */
    public void notifyDataChange()  {
        notifyDataSetChanged();
    }

    public DynamicSearchListAdapter(Context context, ArrayList<FPCDynamicSearchJSON> datalist, String type, View.OnClickListener listener) {
        this.context = context;
        this.datalist = datalist;
        this.type = type;
        this.onClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // RecyclerView to attach the row itself.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.aar_dynamicform_keyvalue_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // onBindViewHolder replaces this listener before a row is shown, so row taps do not reach
        // the empty onClick below.
        view.setOnClickListener(this);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The tag is set again on every bind because a recycled row may previously have shown
        // another position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // Each child gets the same position tag, so whichever of these views reaches the
            // listener, getTag() yields the row index.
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
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            if(type.equals("singleSelection")){
                viewHolder.SelectLayout.setVisibility(View.GONE);
            }else{
                viewHolder.SelectLayout.setVisibility(View.VISIBLE);
            }

            // The body reads fixed indices 0 to 3, so each entry's keyValueArray needs at least
            // four items: with one to three it throws IndexOutOfBoundsException, and with none the
            // body is skipped and the text views keep their previous text and visibility.
            for (int i=0; i<datalist.get(0).data.get(position).keyValueArray.size(); i++) {

                // Items 0 to 3 map to tvKey1, tvValue1, tvKey2 and tvValue2 in that order; an
                // empty title sets its view to GONE, so it takes no space in the row, and a null
                // title throws here.
                if (datalist.get(0).data.get(position).keyValueArray.get(0).title.equals("")) {
                    viewHolder.tvKey1.setVisibility(View.GONE);
                } else {
                    viewHolder.tvKey1.setVisibility(View.VISIBLE);
                }

                if (datalist.get(0).data.get(position).keyValueArray.get(1).title.equals("")) {
                    viewHolder.tvValue1.setVisibility(View.GONE);
                } else {
                    viewHolder.tvValue1.setVisibility(View.VISIBLE);
                }

                if (datalist.get(0).data.get(position).keyValueArray.get(2).title.equals("")) {
                    viewHolder.tvKey2.setVisibility(View.GONE);
                } else {
                    viewHolder.tvKey2.setVisibility(View.VISIBLE);
                }

                if (datalist.get(0).data.get(position).keyValueArray.get(3).title.equals("")) {
                    viewHolder.tvValue2.setVisibility(View.GONE);
                } else {
                    viewHolder.tvValue2.setVisibility(View.VISIBLE);
                }

                // A non-empty title applies its own text, color and size. The color falls back to
                // opaque black when null or empty. Color.parseColor throws
                // IllegalArgumentException for a string that is not #RRGGBB, #AARRGGBB or a
                // supported color name.
                if (!datalist.get(0).data.get(position).keyValueArray.get(0).title.equals("")) {

                    viewHolder.tvKey1.setText(datalist.get(0).data.get(position).keyValueArray.get(0).title);
                    if (datalist.get(0).data.get(position).keyValueArray.get(0).color != null && !datalist.get(0).data.get(position).keyValueArray.get(0).color.equals("")) {
                        viewHolder.tvKey1.setTextColor(Color.parseColor(datalist.get(0).data.get(position).keyValueArray.get(0).color));
                    } else {
                        viewHolder.tvKey1.setTextColor(Color.parseColor("#ff000000"));
                    }
                    // setTextSize(float) takes the value in sp.
                    viewHolder.tvKey1.setTextSize(datalist.get(0).data.get(position).keyValueArray.get(0).size);

                }else{

                    // An empty title still resets text, black color and an 18sp size, so a
                    // recycled row does not keep the previous entry's styling.
                    viewHolder.tvKey1.setText("");
                    viewHolder.tvKey1.setTextColor(Color.parseColor("#ff000000"));
                    viewHolder.tvKey1.setTextSize(18f);

                }

                // Same steps as for item 0, applied to item 1 and tvValue1; items 2 and 3 below
                // follow the same pattern.
                if (!datalist.get(0).data.get(position).keyValueArray.get(1).title.equals("")) {

                    viewHolder.tvValue1.setText(datalist.get(0).data.get(position).keyValueArray.get(1).title);

                    if (datalist.get(0).data.get(position).keyValueArray.get(1).color != null && !datalist.get(0).data.get(position).keyValueArray.get(1).color.equals("")) {
                        viewHolder.tvValue1.setTextColor(Color.parseColor(datalist.get(0).data.get(position).keyValueArray.get(1).color));

                    } else {
                        viewHolder.tvValue1.setTextColor(Color.parseColor("#ff000000"));

                    }

                    viewHolder.tvValue1.setTextSize(datalist.get(0).data.get(position).keyValueArray.get(1).size);


                }else{

                    viewHolder.tvValue1.setText("");
                    viewHolder.tvValue1.setTextColor(Color.parseColor("#ff000000"));
                    viewHolder.tvValue1.setTextSize(18f);

                }


                if (!datalist.get(0).data.get(position).keyValueArray.get(2).title.equals("")) {

                    viewHolder.tvKey2.setText(datalist.get(0).data.get(position).keyValueArray.get(2).title);

                    if (datalist.get(0).data.get(position).keyValueArray.get(2).color != null && !datalist.get(0).data.get(position).keyValueArray.get(2).color.equals("")) {
                        viewHolder.tvKey2.setTextColor(Color.parseColor(datalist.get(0).data.get(position).keyValueArray.get(2).color));

                    } else {
                        viewHolder.tvKey2.setTextColor(Color.parseColor("#ff000000"));

                    }

                    viewHolder.tvKey2.setTextSize(datalist.get(0).data.get(position).keyValueArray.get(2).size);


                }else{

                    viewHolder.tvKey2.setText("");
                    viewHolder.tvKey2.setTextColor(Color.parseColor("#ff000000"));
                    viewHolder.tvKey2.setTextSize(18f);

                }


                if (!datalist.get(0).data.get(position).keyValueArray.get(3).title.equals("")) {

                    viewHolder.tvValue2.setText(datalist.get(0).data.get(position).keyValueArray.get(3).title);

                    if (datalist.get(0).data.get(position).keyValueArray.get(3).color != null && !datalist.get(0).data.get(position).keyValueArray.get(3).color.equals("")) {
                        viewHolder.tvValue2.setTextColor(Color.parseColor(datalist.get(0).data.get(position).keyValueArray.get(3).color));

                    } else {
                        viewHolder.tvValue2.setTextColor(Color.parseColor("#ff000000"));

                    }

                    viewHolder.tvValue2.setTextSize(datalist.get(0).data.get(position).keyValueArray.get(3).size);


                }else{

                    viewHolder.tvValue2.setText("");
                    viewHolder.tvValue2.setTextColor(Color.parseColor("#ff000000"));
                    viewHolder.tvValue2.setTextSize(18f);

                }

            }

            // Both branches set an image, so a recycled row never keeps the previous entry's check
            // mark; isSelected is only read here.
            if (datalist.get(0).data.get(position).isSelected) {
                viewHolder.imSelect.setImageResource(R.drawable.aar_check);
            }else{
                viewHolder.imSelect.setImageResource(R.drawable.aar_nocheck);
            }

        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the first element's data list; an empty datalist throws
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
     * Looks up the row's child views once per inflated row, so binding does not repeat
     * findViewById. If the layout lacks one of these ids, the field is null and the setTag calls
     * in onBindViewHolder throw.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvKey1, tvValue1, tvKey2, tvValue2;
        ImageView imSelect;
        LinearLayout KeyValuelayout, KeyValuelayout1,SelectLayout,SelectLayout1,layout1;


        public ViewHolder(View view) {
            super(view);

            tvKey1 = (TextView) view.findViewById(R.id.tvKey1);
            tvValue1 = (TextView) view.findViewById(R.id.tvValue1);
            tvKey2 = (TextView) view.findViewById(R.id.tvKey2);
            tvValue2 = (TextView) view.findViewById(R.id.tvValue2);
            imSelect = (ImageView) view.findViewById(R.id.imSelect);

            KeyValuelayout = (LinearLayout) view.findViewById(R.id.KeyValuelayout);
            KeyValuelayout1 = (LinearLayout) view.findViewById(R.id.KeyValuelayout1);
            SelectLayout = (LinearLayout) view.findViewById(R.id.SelectLayout);
            SelectLayout1 = (LinearLayout) view.findViewById(R.id.SelectLayout1);

            layout1 = (LinearLayout) view.findViewById(R.id.layout1);
        }
    }
}
