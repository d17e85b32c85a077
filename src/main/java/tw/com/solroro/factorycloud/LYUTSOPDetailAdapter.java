/*
 * Shows the detail of one SOP entry, always taken from element 0 of the list, as a RecyclerView
 * with three kinds of row: one row per content field, one header row, then one row per attached
 * file. getItemType maps a position to a kind, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it using the same position arithmetic. Tapping a file row's text
 * opens that file's URL in an external viewer. Tapping any row's root view goes to the listener
 * set through setOnItemClickListener.
 */
package tw.com.solroro.factorycloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LYUT.Model.LYUTSOPDetailMainMenu;

public class LYUTSOPDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
{

    /**
     * Set once in the constructor; file rows use it to start the viewer activity.
     */
    Context context;
    /**
     * The ordinals of these constants are the view type integers returned by getItemViewType and
     * compared in onCreateViewHolder.
     */
    public enum Item_TYPE {
        ITEM_TYPE_TYPE1,
        ITEM_TYPE_TYPE2,
        ITEM_TYPE_TYPE3
    }
    /**
     * Only element 0 is ever read; its data.contents and data.files decide how many rows there are
     * and what each row shows.
     */
    ArrayList<LYUTSOPDetailMainMenu> lyutSOPDetailArrayList;

    /**
     * Registered on the root view of every inflated row. It forwards only when a listener has been
     * set, and otherwise the click is ignored. The view's tag holds the bound position as an
     * Integer.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    class ViewHoldertype1 extends RecyclerView.ViewHolder implements  View.OnClickListener
    {
        TextView tvTitle;
        TextView tvContent;

        public ViewHoldertype1(@NonNull View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
        }

        @Override
        public void onClick(View v) {

        }
    }

    class ViewHoldertype2 extends RecyclerView.ViewHolder implements  View.OnClickListener
    {
        TextView tvTitle;
        TextView tvContent;

        public ViewHoldertype2(@NonNull View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Only this holder listens to its own tvContent, so only file rows react to taps on their
     * text.
     */
    class ViewHoldertype3 extends RecyclerView.ViewHolder implements  View.OnClickListener
    {
        TextView tvTitle;
        TextView tvContent;
        LinearLayout layout1;

        public ViewHoldertype3(@NonNull View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
            tvContent.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Example: with 3 content fields, positions 0-2 are content rows and 3 is the header,
            // so position 4 gives fileIndex 4 - (3 + 1) = 0.
            if (v == tvContent) {
                // File rows follow the content rows and the attachment header row
                int fileIndex = (Integer)v.getTag() - (lyutSOPDetailArrayList.get(0).data.contents.size() + 1);
                Intent intent01 = new Intent("android.intent.action.VIEW");
                // The URL joins the server base (a system property with a default), a fixed path
                // segment, fileURL, the file's Guid and FileExt, with nothing inserted between
                // Guid and FileExt.
                intent01.setData(Uri.parse(System.getProperty("factorycloud.server", "https://appserver.example") + "/factoryCloud/" + lyutSOPDetailArrayList.get(0).data.fileURL + lyutSOPDetailArrayList.get(0).data.files.get(fileIndex).Guid + lyutSOPDetailArrayList.get(0).data.files.get(fileIndex).FileExt));
                context.startActivity(intent01);
            }
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, so the list's element 0 must hold data
     * before the first layout.
     */
    public LYUTSOPDetailAdapter(Context mContext, ArrayList<LYUTSOPDetailMainMenu> mlyutSOPDetailArrayList) {
        context = mContext;
        lyutSOPDetailArrayList = mlyutSOPDetailArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is an ordinal from getItemType, and any value other than the first two kinds
        // inflates the file layout.
        if (viewType == Item_TYPE.ITEM_TYPE_TYPE1.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyut_activity_sopdetailitem_type1,parent,false);
            ViewHoldertype1 viewHolder =  new ViewHoldertype1(view);
            //将创建的View注册点击事件
            view.setOnClickListener(this);
            return  viewHolder;
        }
        else if (viewType == Item_TYPE.ITEM_TYPE_TYPE2.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyut_activity_sopdetailitem_type2,parent,false);
            ViewHoldertype2 viewHolder =  new ViewHoldertype2(view);
            //将创建的View注册点击事件
            view.setOnClickListener(this);
            return  viewHolder;
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyut_activity_sopdetailitem_type3,parent,false);
            ViewHoldertype3 viewHolder =  new ViewHoldertype3(view);
            //将创建的View注册点击事件
            view.setOnClickListener(this);
            return  viewHolder;
        }
    };

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);

        if (holder instanceof ViewHoldertype1)
        {
            ViewHoldertype1 viewHolder1 = ((ViewHoldertype1) holder);
            // The tags let click handlers recover the position, and ViewHoldertype3.onClick reads
            // the tag on tvContent.
            viewHolder1.tvTitle.setTag(position);
            viewHolder1.tvContent.setTag(position);
            viewHolder1.tvTitle.setText(lyutSOPDetailArrayList.get(0).data.contents.get(position).fieldTitle);
            viewHolder1.tvContent.setText(lyutSOPDetailArrayList.get(0).data.contents.get(position).fieldContent);
        }
        if (holder instanceof ViewHoldertype2)
        {
            ViewHoldertype2 viewHolder2 = ((ViewHoldertype2) holder);
            viewHolder2.tvTitle.setTag(position);
            viewHolder2.tvContent.setTag(position);
            // Only the position equal to the content count maps to this kind, so the header title
            // is set just for that row.
            if (position == lyutSOPDetailArrayList.get(0).data.contents.size())
            {
                viewHolder2.tvTitle.setText("附件檔案");
            }
        }
        if (holder instanceof ViewHoldertype3)
        {
            ViewHoldertype3 viewHolder3 = ((ViewHoldertype3) holder);
            viewHolder3.tvTitle.setTag(position);
            viewHolder3.tvContent.setTag(position);
            if (lyutSOPDetailArrayList.get(0).data.files.size() != 0) {
                // Uses the same file index formula as the click handler: position minus content
                // count minus one header row.
                if (position > lyutSOPDetailArrayList.get(0).data.contents.size()) {
                    viewHolder3.tvContent.setText(lyutSOPDetailArrayList.get(0).data.files.get(position - (lyutSOPDetailArrayList.get(0).data.contents.size() + 1)).FileName);
                }
            }
        }
    }
    @Override
    public int getItemCount() {
        // With no content fields the list is empty even when files exist. Otherwise it has
        // contents + files + 1 header, so 3 contents and 2 files give 6 rows.
        if (lyutSOPDetailArrayList.get(0).data.contents.size() == 0)
            return 0;
        else
            return lyutSOPDetailArrayList.get(0).data.contents.size() + lyutSOPDetailArrayList.get(0).data.files.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * A negative position falls through to the final return of 0, which is the content-row
     * ordinal.
     */
    public int getItemType(int position) {
        if (position >= 0 && position < lyutSOPDetailArrayList.get(0).data.contents.size())
            return Item_TYPE.ITEM_TYPE_TYPE1.ordinal();
        else if (position == lyutSOPDetailArrayList.get(0).data.contents.size())
            return Item_TYPE.ITEM_TYPE_TYPE2.ordinal();
        else if (position > lyutSOPDetailArrayList.get(0).data.contents.size())
            return  Item_TYPE.ITEM_TYPE_TYPE3.ordinal();
        else return 0;
    }

    //定义接口
    public static interface OnRecyclerViewItemClickListener {
        /**
         * Receives the row's root view; the row position can be read from its tag.
         */
        void onItemClick(View view);
    }

    //定义接口变量
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //定义接口变量的set方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // Replaces any earlier listener, and passing null stops forwarding.
        mOnItemClickListener = listener;
    }

}
