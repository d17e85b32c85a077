/*
 * Shows one equipment record as a RecyclerView list of sections: a header picture, then titled
 * blocks of attributes, attached files, maintenance records and spare parts. Only element 0 of the
 * supplied list is read. getItemCount adds the four sub-list sizes to five fixed rows, and
 * getItemType maps each position to a row kind using the same offsets. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder subtracts those offsets again to index the right
 * sub-list. Every row root forwards clicks to an optional listener, while file rows open the
 * file's URL and maintenance rows start a detail screen with the record's fields.
 */
package tw.com.solroro.factorycloud.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LYUT.Model.LYUTEquipmentDetailMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

/**
 * The adapter itself is the click listener attached to every inflated row root; see onClick.
 */
public class LYUTEquipmentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {
    /**
     * Stays null until setOnItemClickListener is called, and row clicks are dropped until then.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Only get(0) is ever read, and its data.attributes, files, maintenance and spare lists must
     * be non-null whenever this list is non-empty, since every count and index is derived from
     * their sizes. The list is held by reference, not copied.
     */
    ArrayList<LYUTEquipmentDetailMainMenu> lyutEquipmentDetailMainMenuArrayList;
    /**
     * Used for Picasso loading and to start the activities launched from file and maintenance
     * rows.
     */
    Context context;

    /**
     * The ordinal values serve as the RecyclerView view type ints, so getItemType and
     * onCreateViewHolder stay consistent because both use ordinal().
     */
    public enum Item_TYPE {
        ITEM_TYPE_TITLE_IMAGE,
        ITEM_TYPE_TITLE,
        ITEM_TYPE_ITEM_TYPE1,
        ITEM_TYPE_ITEM_TYPE2,
        ITEM_TYPE_ITEM_TYPE3,
        ITEM_TYPE_ITEM_TYPE4,
    }

    // 建構子，必須要有資料來源才製作Adapter
    public LYUTEquipmentDetailAdapter(Context context, ArrayList<LYUTEquipmentDetailMainMenu> lyutEquipmentDetailMainMenuArrayList) {
        this.context = context;
        this.lyutEquipmentDetailMainMenuArrayList = lyutEquipmentDetailMainMenuArrayList;
    }

    // 建立ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each branch inflates one layout without attaching it to the parent, because RecyclerView
        // attaches it, and wraps it in the matching holder. Any type not listed, in practice
        // ITEM_TYPE_ITEM_TYPE4, falls to the last branch.
        if (viewType == Item_TYPE.ITEM_TYPE_TITLE_IMAGE.ordinal()) {
            View layout = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.lyut_activity_equipment_detail_item_imageview, viewGroup, false);
            RecyclerView.ViewHolder vh;
            vh = new ViewHolderTitleImage(layout);
            // Routes taps on the whole row to this adapter's onClick, which forwards them to the
            // registered listener.
            layout.setOnClickListener(this);
            return vh;

        } else if (viewType == Item_TYPE.ITEM_TYPE_TITLE.ordinal()) {
            View layout = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.lyut_activity_equipment_detail_itemtitle, viewGroup, false);
            RecyclerView.ViewHolder vh;
            vh = new ViewHolderTitle(layout);
            layout.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM_TYPE1.ordinal()) {
            View layout = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.lyut_activity_equipment_detail_item1, viewGroup, false);
            RecyclerView.ViewHolder vh;
            vh = new ViewHolderType1(layout);
            layout.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM_TYPE2.ordinal()) {
            View layout = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.lyut_activity_equipment_detail_item2, viewGroup, false);
            RecyclerView.ViewHolder vh;
            vh = new ViewHolderType2(layout);
            layout.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM_TYPE3.ordinal()) {
            View layout = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.lyut_activity_equipment_detail_item3, viewGroup, false);
            RecyclerView.ViewHolder vh;
            vh = new ViewHolderType3(layout);
            layout.setOnClickListener(this);
            return vh;
        } else {
            View layout = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.lyut_activity_equipment_detail_item4, viewGroup, false);
            RecyclerView.ViewHolder vh;
            vh = new ViewHolderType4(layout);
            layout.setOnClickListener(this);
            return vh;
        }
    }

    // 設定ViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Storing the adapter position on the row root lets a click listener work out which row
        // was tapped. The child views get the same tag, and the file and maintenance click
        // handlers read it.
        holder.itemView.setTag(position);
        if (holder instanceof ViewHolderTitleImage) {
            ((ViewHolderTitleImage) holder).imTitle.setTag(position);
            // The URL is the factorycloud.server system property (or the default when unset), then
            // "/factoryCloud/", the record's fileURL, PicGuid and PicExt, concatenated with no
            // separators added.
            String img = System.getProperty("factorycloud.server", "https://appcloud.example") + "/factoryCloud/" + lyutEquipmentDetailMainMenuArrayList.get(0).data.fileURL + lyutEquipmentDetailMainMenuArrayList.get(0).data.PicGuid + lyutEquipmentDetailMainMenuArrayList.get(0).data.PicExt;
            // fit() scales the image to the ImageView's measured size.
            Picasso.with(context).load(img).fit().into(((ViewHolderTitleImage) holder).imTitle);
        }

        // With A attributes, F files and M maintenance records, title rows sit at 1, A+2, A+3+F
        // and A+4+F+M. For example, A=2, F=1, M=1 gives titles at 1, 4, 6 and 8, matching
        // getItemType. These offsets strictly increase, so each title position matches exactly one
        // branch below.
        if (holder instanceof ViewHolderTitle) {
            ((ViewHolderTitle) holder).tvtitle.setTag(position);
            if (position == 1)
                ((ViewHolderTitle) holder).tvtitle.setText(R.string.lyut_equipment_properties);
            else if (position == lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 2)
                ((ViewHolderTitle) holder).tvtitle.setText(R.string.lyut_attachment_file);
            else if (position == lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 3 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size())
                ((ViewHolderTitle) holder).tvtitle.setText(R.string.lyut_maintenance_record);
            else if (position == lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 4 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size() + lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.size()) {
                ((ViewHolderTitle) holder).tvtitle.setText(R.string.lyut_List);
            }

        }

        // Attribute rows start at position 2, so position-2 is the attribute index. Value goes
        // through String.valueOf, so a non-String value still displays.
        if (holder instanceof ViewHolderType1) {
            ((ViewHolderType1) holder).tvAttrName.setTag(position);
            ((ViewHolderType1) holder).tvValue.setTag(position);
            ((ViewHolderType1) holder).tvAttrName.setText(lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.get(position - 2).AttrName);
            ((ViewHolderType1) holder).tvValue.setText(String.valueOf(lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.get(position - 2).Value));
        }

        // File rows begin right after the attachment title, at A+3, so position-(A+3) is the file
        // index; with A=2, position 5 maps to files.get(0).
        if (holder instanceof ViewHolderType2) {
            ((ViewHolderType2) holder).tvFileName.setTag(position);
            ((ViewHolderType2) holder).tvFileName.setText(lyutEquipmentDetailMainMenuArrayList.get(0).data.files.get(position - (lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 3)).FileName);
        }

        // Maintenance rows begin at A+4+F; with A=2 and F=1, position 7 maps to
        // maintenance.get(0). The tag on layout1 is what ViewHolderType3.onClick reads to recover
        // the record.
        if (holder instanceof ViewHolderType3) {
            ((ViewHolderType3) holder).layout1.setTag(position);
            ((ViewHolderType3) holder).tvENDDAT.setTag(position);
            ((ViewHolderType3) holder).tvEQNM.setTag(position);
            ((ViewHolderType3) holder).tvTRNCOMT.setTag(position);
            ((ViewHolderType3) holder).tvEQNM.setText(lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.get(position - (lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 4 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size())).EQNM);
            ((ViewHolderType3) holder).tvENDDAT.setText(lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.get(position - (lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 4 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size())).ENDDAT);
            // An empty TRNCOMT hides the comment line. The else branch restores VISIBLE because a
            // recycled holder may still be hidden from an earlier row.
            if (lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.get(position - (lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 4 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size())).TRNCOMT.equals(""))
                ((ViewHolderType3) holder).tvTRNCOMT.setVisibility(View.GONE);
            else {
                ((ViewHolderType3) holder).tvTRNCOMT.setVisibility(View.VISIBLE);
                ((ViewHolderType3) holder).tvTRNCOMT.setText(lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.get(position - (lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 4 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size())).TRNCOMT);
            }
        }

        // Spare rows begin at A+5+F+M, after the fourth title; with A=2, F=1, M=1 and S=2,
        // positions 9 and 10 map to spare.get(0) and spare.get(1). The second text is built from
        // SKQTY + UN.
        if (holder instanceof ViewHolderType4) {
            ((ViewHolderType4) holder).tvCDSR.setTag(position);
            ((ViewHolderType4) holder).tvUN.setTag(position);
            ((ViewHolderType4) holder).tvCDSR.setText(lyutEquipmentDetailMainMenuArrayList.get(0).data.spare.get(position - (lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 5 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size() + lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.size())).CDSR);
            ((ViewHolderType4) holder).tvUN.setText(lyutEquipmentDetailMainMenuArrayList.get(0).data.spare.get(position - (lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 5 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size() + lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.size())).SKQTY + lyutEquipmentDetailMainMenuArrayList.get(0).data.spare.get(position - (lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 5 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size() + lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.size())).UN);
        }
    }

    // 決定資料數量
    @Override
    public int getItemCount() {
        // An empty list yields no rows, so RecyclerView never asks getItemType, which reads
        // get(0). Otherwise there are five fixed rows (the picture and four titles) plus one per
        // attribute, file, maintenance record and spare part; A=2, F=1, M=1, S=2 gives 11 rows,
        // positions 0 to 10.
        if (lyutEquipmentDetailMainMenuArrayList.size() == 0)
            return 0;
        else
            return 5 + lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size() + lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.size() + lyutEquipmentDetailMainMenuArrayList.get(0).data.spare.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * Title positions are tested before the ranges, so a section with no entries still gets its
     * title and its range is simply empty. The last branch covers every position after the fourth
     * title, which are the spare rows up to getItemCount()-1.
     */
    public int getItemType(int position) {
        if (position == 0) {
            return Item_TYPE.ITEM_TYPE_TITLE_IMAGE.ordinal();
        } else if (position == 1) {
            return Item_TYPE.ITEM_TYPE_TITLE.ordinal();
        } else if (position == lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 2) {
            return Item_TYPE.ITEM_TYPE_TITLE.ordinal();
        } else if (position == lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 3 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size()) {
            return Item_TYPE.ITEM_TYPE_TITLE.ordinal();
        } else if (position == lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 4 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size() + lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.size()) {
            return Item_TYPE.ITEM_TYPE_TITLE.ordinal();
        } else if (position > 1 && position < lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 2) {
            return Item_TYPE.ITEM_TYPE_ITEM_TYPE1.ordinal();
        } else if (position > lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 2 && position < lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 3 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size()) {
            return Item_TYPE.ITEM_TYPE_ITEM_TYPE2.ordinal();
        } else if (position > lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 3 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size() && position < lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 4 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size() + lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.size()) {
            return Item_TYPE.ITEM_TYPE_ITEM_TYPE3.ordinal();
        } else if (position > lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 4 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size() + lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.size()) {
            return Item_TYPE.ITEM_TYPE_ITEM_TYPE4.ordinal();
        }
        // Only negative positions reach this line; 0 is the ordinal of ITEM_TYPE_TITLE_IMAGE.
        return 0;
    }

    //itemView的監聽事件
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the tapped row root, whose tag holds its adapter position as set in
         * onBindViewHolder.
         */
        void onItemClick(View view);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no listener is registered.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    /**
     * Holder for position 0, the equipment picture.
     */
    class ViewHolderTitleImage extends RecyclerView.ViewHolder {
        ImageView imTitle;

        public ViewHolderTitleImage(View itemView) {
            super(itemView);
            // 建構子
            imTitle = (ImageView) itemView.findViewById(R.id.imTitle);
        }
    }

    /**
     * Holder for the four section title rows; onBindViewHolder picks each title's text by
     * position.
     */
    class ViewHolderTitle extends RecyclerView.ViewHolder {
        TextView tvtitle;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            // 建構子
            tvtitle = (TextView) itemView.findViewById(R.id.tvtitle);
        }
    }

    /**
     * Holder for an attribute row showing a name and a value.
     */
    class ViewHolderType1 extends RecyclerView.ViewHolder {
        TextView tvAttrName;
        TextView tvValue;

        public ViewHolderType1(View itemView) {
            super(itemView);
            // 建構子
            tvAttrName = (TextView) itemView.findViewById(R.id.tvAttrName);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
        }
    }

    /**
     * Holder for an attachment row. Tapping the file name opens the file with an ACTION_VIEW
     * intent, through a listener separate from the row-level one.
     */
    class ViewHolderType2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvFileName;

        public ViewHolderType2(View itemView) {
            super(itemView);
            // 建構子
            tvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
            tvFileName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // v.getTag() is the adapter position set during binding, so the file index is
            // recovered with the same A+3 offset. The URL is built like the picture URL, but from
            // the file's Guid and FileExt.
            if (v == tvFileName) {
                Intent it = new Intent(Intent.ACTION_VIEW);
                String uriString = "";
                Uri uri = null;
                uriString = System.getProperty("factorycloud.server", "https://appcloud.example") + "/factoryCloud/" + lyutEquipmentDetailMainMenuArrayList.get(0).data.fileURL + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.get((int) v.getTag() - (lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 3)).Guid + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.get((int) v.getTag() - (lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 3)).FileExt;
                uri = Uri.parse(uriString);
                it.setData(uri);
                // There is no chooser or handler check, so if no app can handle the URL the
                // platform throws ActivityNotFoundException.
                context.startActivity(it);
            }
        }
    }

    /**
     * Holder for a maintenance record row; tapping layout1 opens that record's detail screen.
     */
    class ViewHolderType3 extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvEQNM;
        TextView tvENDDAT;
        TextView tvTRNCOMT;
        LinearLayout layout1;

        public ViewHolderType3(View itemView) {
            super(itemView);
            // 建構子
            tvEQNM = (TextView) itemView.findViewById(R.id.tvEQNM);
            tvENDDAT = (TextView) itemView.findViewById(R.id.tvENDDAT);
            tvTRNCOMT = (TextView) itemView.findViewById(R.id.tvTRNCOMT);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
            layout1.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == layout1) {
                Intent intent = new Intent();
                // The target activity class is looked up in FunctionCode2Activity.table by key
                // rather than referenced directly.
                intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_EquipmentDetailMaintenanceData"));
                // The index is recovered from the tag on layout1 with the A+4+F offset used in
                // binding. The record's EQNO, ENDDAT, TRNDAT, EQNM, ABMODELNM and TRNCOMT are
                // passed as extras under their own names.
                intent.putExtra("EQNO", lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.get((int) v.getTag() - (lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 4 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size())).EQNO);
                intent.putExtra("ENDDAT", lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.get((int) v.getTag() - (lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 4 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size())).ENDDAT);
                intent.putExtra("TRNDAT", lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.get((int) v.getTag() - (lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 4 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size())).TRNDAT);
                intent.putExtra("EQNM", lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.get((int) v.getTag() - (lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 4 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size())).EQNM);
                intent.putExtra("ABMODELNM", lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.get((int) v.getTag() - (lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 4 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size())).ABMODELNM);
                intent.putExtra("TRNCOMT", lyutEquipmentDetailMainMenuArrayList.get(0).data.maintenance.get((int) v.getTag() - (lyutEquipmentDetailMainMenuArrayList.get(0).data.attributes.size() + 4 + lyutEquipmentDetailMainMenuArrayList.get(0).data.files.size())).TRNCOMT);
                // mode comes from the outer list item, not from the maintenance record.
                intent.putExtra("mode", lyutEquipmentDetailMainMenuArrayList.get(0).mode);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Holder for a spare-part row.
     */
    class ViewHolderType4 extends RecyclerView.ViewHolder {
        TextView tvCDSR;
        TextView tvUN;

        public ViewHolderType4(View itemView) {
            super(itemView);
            // 建構子
            tvCDSR = (TextView) itemView.findViewById(R.id.tvCDSR);
            tvUN = (TextView) itemView.findViewById(R.id.tvUN);
        }
    }

}//end of LYUTEquipmentDetailAdapter
