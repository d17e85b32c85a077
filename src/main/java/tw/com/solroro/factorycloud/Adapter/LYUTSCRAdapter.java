/*
 * Shows one SCR reading as a RecyclerView, built from the first menu entry's data. The rows are a
 * time row, the input readings, a single picture row, then the output readings. getSize,
 * getItemType and onBindViewHolder share this fixed layout. With 3 inputs and 2 outputs, position
 * 0 is time, 1–3 are inputs, 4 is the picture and 5–6 are outputs, for 7 rows. Value rows get
 * their text from the model and their icon through Picasso; row taps go to an optional outside
 * listener.
 */
package tw.com.solroro.factorycloud.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.util.ArrayList;

import tw.com.solroro.factorycloud.LYUT.Model.LYUTSCRMainMenu;
import tw.com.solroro.factorycloud.R;

public class LYUTSCRAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public enum Item_TYPE {
        ITEM_TYPE_PICTURE,
        ITEM_TYPE_VALUE
    }
    /**
     * Stays null until setOnItemClickListener is called, in which case taps are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    Context context;
    /**
     * Only element 0 is read. An empty list gives zero rows, so the get(0) calls are not reached.
     */
    ArrayList<LYUTSCRMainMenu> lyutSCRMainMenuArrayList;

    public LYUTSCRAdapter(Context context, ArrayList<LYUTSCRMainMenu> lyutSCRMainMenuArrayList) {
        this.context = context;
        this.lyutSCRMainMenuArrayList = lyutSCRMainMenuArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The value ordinal is 1. Every other type, including getItemType's fallback 0, gets the
        // picture layout.
        if (viewType == Item_TYPE.ITEM_TYPE_VALUE.ordinal()) {
            //inflate你的view
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyut_activity_scr_item1, parent, false);
            ViewHolderValue viewHolder = new ViewHolderValue(view);
            view.setOnClickListener(this);
            return viewHolder;//構造方法是帶有view參數的
        } else {
            //inflate你的view
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyut_activity_scr_item2, parent, false);
            ViewHolderPicture viewHolder = new ViewHolderPicture(view);
            view.setOnClickListener(this);
            return viewHolder;//構造方法是帶有view參數的
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
//將位置position記下,在onClick的時候能用到position
//這時的position是整個RecyclerView中的項目位置
        holder.itemView.setTag(position);

        if (holder instanceof ViewHolderValue) {
            ViewHolderValue itemViewHolder = (ViewHolderValue) holder;
//將位置position記下來在itemViewHolder控件屬性
            itemViewHolder.tvName.setTag(position);
            itemViewHolder.tvValue.setTag(position);
            itemViewHolder.tvsubContent.setTag(position);
            itemViewHolder.imageView.setTag(position);
//設置TextView內容
            if (position == 0) {
                // Row 0 is the time row: a fixed label, the date string and the time image, with
                // the sub-content line hidden.
                itemViewHolder.tvName.setText("時間");
                itemViewHolder.tvsubContent.setVisibility(View.GONE);
                itemViewHolder.tvValue.setText(lyutSCRMainMenuArrayList.get(0).data.dateString);
                Picasso.with(context).load(lyutSCRMainMenuArrayList.get(0).data.timeImageURL).into(itemViewHolder.imageView);
            } else if (position > 0 && position < lyutSCRMainMenuArrayList.get(0).data.input.size() + 1) {
//                將LYUTSCRMainMenu中的數據進行顯示
                itemViewHolder.tvName.setText(lyutSCRMainMenuArrayList.get(0).data.input.get(position - 1).name);
                // subContent must be non-null here. An empty string hides the line. Visibility is
                // set both ways because holders are recycled.
                if (lyutSCRMainMenuArrayList.get(0).data.input.get(position - 1).subContent.equals("")) {
                    itemViewHolder.tvsubContent.setVisibility(View.GONE);
                } else {
                    itemViewHolder.tvsubContent.setVisibility(View.VISIBLE);
                }
                itemViewHolder.tvsubContent.setText(lyutSCRMainMenuArrayList.get(0).data.input.get(position - 1).subContent);
                // The value and the unit are joined with no separator.
                itemViewHolder.tvValue.setText(lyutSCRMainMenuArrayList.get(0).data.input.get(position - 1).value + lyutSCRMainMenuArrayList.get(0).data.input.get(position - 1).unit);
                Picasso.with(context).load(lyutSCRMainMenuArrayList.get(0).data.input.get(position - 1).imageURL).into(itemViewHolder.imageView);
            } else if (position > lyutSCRMainMenuArrayList.get(0).data.input.size() + 1 &&
                    position < lyutSCRMainMenuArrayList.get(0).data.input.size() + lyutSCRMainMenuArrayList.get(0).data.output.size() + 2) {
//                將LYUTSCRMainMenu中的數據進行顯示
                itemViewHolder.tvName.setText(lyutSCRMainMenuArrayList.get(0).data.output.get(position - lyutSCRMainMenuArrayList.get(0).data.input.size() - 2).name);
                if (lyutSCRMainMenuArrayList.get(0).data.output.get(position - lyutSCRMainMenuArrayList.get(0).data.input.size() - 2).subContent.equals("")) {
                    itemViewHolder.tvsubContent.setVisibility(View.GONE);
                } else {
                    itemViewHolder.tvsubContent.setVisibility(View.VISIBLE);
                }
                itemViewHolder.tvsubContent.setText(lyutSCRMainMenuArrayList.get(0).data.output.get(position - lyutSCRMainMenuArrayList.get(0).data.input.size() - 2).subContent);
                itemViewHolder.tvValue.setText(lyutSCRMainMenuArrayList.get(0).data.output.get(position - lyutSCRMainMenuArrayList.get(0).data.input.size() - 2).value + lyutSCRMainMenuArrayList.get(0).data.output.get(position - lyutSCRMainMenuArrayList.get(0).data.input.size() - 2).unit);
                Picasso.with(context).load(lyutSCRMainMenuArrayList.get(0).data.output.get(position - lyutSCRMainMenuArrayList.get(0).data.input.size() - 2).imageURL).into(itemViewHolder.imageView);
            }
        }
        // The picture row only gets its position tag; nothing else is bound.
        if (holder instanceof ViewHolderPicture) {
            ViewHolderPicture itemViewHolder = (ViewHolderPicture) holder;
//將位置position記下來在itemViewHolder控件屬性
            itemViewHolder.im1.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        if (lyutSCRMainMenuArrayList.size() == 0) {
            return 0;
        } else {
            return getSize();
        }
    }

    public int getSize() {
        // Inputs plus outputs, plus one time row and one picture row.
        return lyutSCRMainMenuArrayList.get(0).data.input.size() + lyutSCRMainMenuArrayList.get(0).data.output.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        // Value rows are 0 up to input.size (time plus inputs) and the output range. The single
        // position input.size+1 falls to the picture branch.
        if ((position >= 0 && position < lyutSCRMainMenuArrayList.get(0).data.input.size() + 1) ||
                (position > lyutSCRMainMenuArrayList.get(0).data.input.size() + 1 &&
                        position < lyutSCRMainMenuArrayList.get(0).data.input.size() + lyutSCRMainMenuArrayList.get(0).data.output.size() + 2)) {
            return Item_TYPE.ITEM_TYPE_VALUE.ordinal();
        } else if (position > lyutSCRMainMenuArrayList.get(0).data.input.size() &&
                position < lyutSCRMainMenuArrayList.get(0).data.input.size() + 2) {
            return Item_TYPE.ITEM_TYPE_PICTURE.ordinal();
        }
        // Positions outside the table return 0, the picture ordinal.
        return 0;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Opens the raw resource through the adapter's own context, not the parameter. With
     * inJustDecodeBounds false, the pixels are decoded rather than only the size. BitmapFactory
     * returns null if the stream cannot be decoded.
     */
    public Bitmap getLocalBitmap(Context context, int resId) {
//第二個參數就是我們的圖片資源id
        InputStream is = this.context.getResources().openRawResource(resId);
        BitmapFactory.Options options = new BitmapFactory.Options();
//當inJustDecodeBounds設為false
        options.inJustDecodeBounds = false;
        options.outHeight /= 10;
        options.outWidth /= 10;
//創建一個bitmap對象
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
//返回Bitmap對象
        return bitmap;
    }

    class ViewHolderValue extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName, tvValue, tvsubContent;
        ImageView imageView;

        public ViewHolderValue(@NonNull View itemView) {
            super(itemView);
            // The name text comes from the view with id tvFactory.
            tvName = (TextView) itemView.findViewById(R.id.tvFactory);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
            tvsubContent = (TextView) itemView.findViewById(R.id.tvsubContent);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }

        @Override
        public void onClick(View v) {
        }
    }

    class ViewHolderPicture extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView im1;

        public ViewHolderPicture(@NonNull View itemView) {
            super(itemView);
            im1 = (ImageView) itemView.findViewById(R.id.im1);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
