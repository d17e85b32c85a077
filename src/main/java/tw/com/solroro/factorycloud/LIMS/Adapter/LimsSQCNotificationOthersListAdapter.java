/*
 * Shows the first element of a list of check menus as one flat RecyclerView list, where each data
 * group gives one title row followed by one row per item, and lets the user tick one item per
 * group. Row kinds, counts and contents are worked out on every call by walking the groups with a
 * running offset, splitposition, which moves forward by the group's item count plus one for its
 * title. Binding tags each view with its adapter position. A tap on an item row's inner layout
 * uses that tag to update the group's checkposition and one of five static selection strings on
 * SQCNotificationOthersList, then redraws the whole list. Taps on a whole row are passed to a
 * listener set through setOnItemClickListener.
 */
package tw.com.solroro.factorycloud.LIMS.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCOthersListChck;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCOthersListCheckMainMenu;
import tw.com.solroro.factorycloud.LIMS.SQCNotificationOthersList;
import tw.com.solroro.factorycloud.R;

/**
 * Uses two holder types, chosen through getItemViewType. Every method reads only
 * listChecks.get(0). getItemCount returns 0 when the outer list is empty, so RecyclerView never
 * binds or sizes rows in that case.
 */
public class LimsSQCNotificationOthersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    /**
     * Held by reference, not copied, so the checkposition values written by the click handler
     * change the caller's model objects and last across rebinds and rebuilt holders.
     */
    ArrayList<LIMSSQCOthersListCheckMainMenu> listChecks;
    String plant = "";
    String plantUnit = "";
    String samplingPoint = "";
    public LimsSQCNotificationOthersListAdapter(Context context, ArrayList<LIMSSQCOthersListCheckMainMenu> listChecks, String plant, String plantUnit, String samplingPoint) {
        this.context = context;
        this.listChecks = listChecks;
        this.plant = plant;
        this.plantUnit = plantUnit;
        this.samplingPoint = samplingPoint;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the enum ordinal returned by getItemType. Any value other than the title
        // ordinal inflates the item layout.
        if (viewType == LimsSQCNotificationOthersListAdapter.Item_TYPE.ITEM_TYPE_TITLE.ordinal()) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.limsmenutitle, parent, false);
            ViewHoldertitle viewHoldertitle = new ViewHoldertitle(layoutView);
            // The whole row sends clicks to the adapter's onClick, which passes the row view to
            // the outside listener; the position tag set during binding lets that listener tell
            // which row it got.
            layoutView.setOnClickListener(this);
            return viewHoldertitle;
        } else {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.limssqcmenuitem, parent, false);
            LimsSQCNotificationOthersListAdapter.ViewHolderitem viewHolderitem = new LimsSQCNotificationOthersListAdapter.ViewHolderitem(layoutView);
            layoutView.setOnClickListener(this);
            return viewHolderitem;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The row and its subviews are tagged with the current adapter position. The click handler
        // reads this tag rather than asking the holder for its position, so the tag must be reset
        // on every bind because holders are recycled between positions.
        holder.itemView.setTag(position);
        if (holder instanceof LimsSQCNotificationOthersListAdapter.ViewHoldertitle) {
            LimsSQCNotificationOthersListAdapter.ViewHoldertitle holderItem = (LimsSQCNotificationOthersListAdapter.ViewHoldertitle) holder;
            holderItem.limsmenutitle.setTag(position);
            holderItem.title.setTag(position);
            holderItem.titleopenorclose.setTag(position);

            // The open/close indicator is hidden, so title rows show no expand or collapse state.
            holderItem.titleopenorclose.setVisibility(View.INVISIBLE);
            // Finds the group whose title sits at this position. The name is written from inside
            // the item loop, so it is set only when that group has at least one item. Example with
            // group sizes 2 and 3: the offsets are 0 and then 3, so position 3 shows the second
            // group's name.
            int splitposition = 0;
            for (int i = 0; i<listChecks.get(0).data.size(); i++){
                for(int j = 0; j<listChecks.get(0).data.get(i).item.size(); j++){
                    if (position == splitposition){
                        holderItem.limsmenutitle.setText(listChecks.get(0).data.get(i).name);
                    }
                }
                // Skips past this group's title and all its items to reach the next title's
                // position.
                splitposition = splitposition+listChecks.get(0).data.get(i).item.size()+1;
            }
        }
        if (holder instanceof LimsSQCNotificationOthersListAdapter.ViewHolderitem) {
            LimsSQCNotificationOthersListAdapter.ViewHolderitem holderItem = (LimsSQCNotificationOthersListAdapter.ViewHolderitem) holder;
            holderItem.layout1.setTag(position);
            holderItem.tv1.setTag(position);
            holderItem.tvPLANTUNIT.setTag(position);
            holderItem.tvGROUPID.setTag(position);
            holderItem.tvCHINESE_UNIT_NAME.setTag(position);
            holderItem.imStatus.setTag(position);
            int splitposition = 0;
            // Finds the group whose item range holds this position; a group's items sit at
            // splitposition+1 through splitposition+size. Example with group sizes 2 and 3:
            // position 5 misses the first range 1..2, the offset becomes 3, it falls in 4..6, and
            // it shows item 5-3-1 = 1 of the second group.
            for (int i = 0; i<listChecks.get(0).data.size(); i++){
                if (position > splitposition && position < listChecks.get(0).data.get(i).item.size()+splitposition+1){
                    holderItem.tv1.setText(listChecks.get(0).data.get(i).item.get(position - splitposition-1).itemname);
                    // checkposition stores an absolute adapter position, not an item index, so the
                    // check icon shows exactly when it equals this row's position. For options
                    // other than the five named here the icon is not touched.
                    if (listChecks.get(0).data.get(i).option.equals("APPLY_NO")) {
                        if (position != listChecks.get(0).data.get(i).checkposition) {
                            holderItem.imStatus.setImageResource(R.drawable.nocheck);
                        } else if (position == listChecks.get(0).data.get(i).checkposition) {
                            holderItem.imStatus.setImageResource(R.drawable.check);
                        }
                    } else if (listChecks.get(0).data.get(i).option.equals("SETPURPOSE")) {
                        if (position != listChecks.get(0).data.get(i).checkposition) {
                            holderItem.imStatus.setImageResource(R.drawable.nocheck);
                        } else if (position == listChecks.get(0).data.get(i).checkposition) {
                            holderItem.imStatus.setImageResource(R.drawable.check);
                        }
                    } else if (listChecks.get(0).data.get(i).option.equals("REALPURPOSE")) {
                        if (position != listChecks.get(0).data.get(i).checkposition) {
                            holderItem.imStatus.setImageResource(R.drawable.nocheck);
                        } else if (position == listChecks.get(0).data.get(i).checkposition) {
                            holderItem.imStatus.setImageResource(R.drawable.check);
                        }
                    } else if (listChecks.get(0).data.get(i).option.equals("BATCH_NAME")) {
                        if (position != listChecks.get(0).data.get(i).checkposition) {
                            holderItem.imStatus.setImageResource(R.drawable.nocheck);
                        } else if (position == listChecks.get(0).data.get(i).checkposition) {
                            holderItem.imStatus.setImageResource(R.drawable.check);
                        }
                    } else if (listChecks.get(0).data.get(i).option.equals("GRADENAME")) {
                        if (position != listChecks.get(0).data.get(i).checkposition) {
                            holderItem.imStatus.setImageResource(R.drawable.nocheck);
                        } else if (position == listChecks.get(0).data.get(i).checkposition) {
                            holderItem.imStatus.setImageResource(R.drawable.check);
                        }
                    }
                }
                // Moves the offset forward in the same way as in getItemType, so binding and view
                // type always agree on where a group starts.
                splitposition = splitposition+listChecks.get(0).data.get(i).item.size()+1;
            }
        }
    }

    @Override
    public int getItemCount() {
            // An empty outer list shows no rows; otherwise the count comes from the first element
            // only.
            if (listChecks.size() == 0) {
                return 0;
            } else {
                return getSize();
            }
    }

    /**
     * Total rows are one title per group plus every item in every group. Example with group sizes
     * 2 and 3: 2 + 5 = 7 rows, at positions 0 to 6.
     */
    public int getSize(){
        int i = 0, allsize = 0;
        allsize = allsize+listChecks.get(0).data.size();
        for (i = 0; i<listChecks.get(0).data.size(); i++){
            allsize = allsize+listChecks.get(0).data.get(i).item.size();
        }
        return allsize;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    // Each group takes one title row followed by one row per item.
    public int getItemType(int position){
        int splitposition = 0;
        for (int i = 0; i<listChecks.get(0).data.size(); i++){
            if (position == splitposition){
                return Item_TYPE.ITEM_TYPE_TITLE.ordinal();
            }else if (position > splitposition && position <listChecks.get(0).data.get(i).item.size()+splitposition+1){
                return Item_TYPE.ITEM_TYPE_ITEM.ordinal();
            }
            splitposition = splitposition+listChecks.get(0).data.get(i).item.size()+1;
        }
        return 0;
    }

    /**
     * The ordinals of these constants are the view type values, so their order must stay matched
     * with the checks in onCreateViewHolder and getItemType.
     */
    public enum Item_TYPE {
        ITEM_TYPE_TITLE,
        ITEM_TYPE_ITEM
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Null until setOnItemClickListener is called; until then onClick does nothing.
     */
    private LimsSQCNotificationOthersListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(LimsSQCNotificationOthersListAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Gets clicks on whole rows of both types, as registered in onCreateViewHolder, and passes the
     * clicked row view on unchanged.
     */
    @Override
    public void onClick(View v) {
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(v);
        }
    }

    /**
     * Holds the title row views. Its onClick is never registered as a listener here, so taps on a
     * title row reach only the adapter-level listener.
     */
    class ViewHoldertitle extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView limsmenutitle;
        LinearLayout title;
        ImageView titleopenorclose;

        public ViewHoldertitle(View layoutView) {
            super(layoutView);
            limsmenutitle = layoutView.findViewById(R.id.limsmenutitle);
            title = layoutView.findViewById(R.id.title);
            titleopenorclose = layoutView.findViewById(R.id.titleopenorclose);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Item row holder. Only layout1 is wired to its own click handler, and during binding only tv1
     * and imStatus get content.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv1, tvPLANTUNIT, tvGROUPID, tvCHINESE_UNIT_NAME, tvNotification_Setting;

        ImageView imStatus;

        LinearLayout layout1;

        public ViewHolderitem(View layoutView) {
            super(layoutView);
            imStatus = layoutView.findViewById(R.id.imStatus);
            tv1 = layoutView.findViewById(R.id.tv1);
            tvPLANTUNIT = layoutView.findViewById(R.id.tvPLANTUNIT);
            tvGROUPID = layoutView.findViewById(R.id.tvGROUPID);
            tvCHINESE_UNIT_NAME = layoutView.findViewById(R.id.tvCHINESE_UNIT_NAME);
            tvNotification_Setting = layoutView.findViewById(R.id.tvNotification_Setting);
            layout1 = layoutView.findViewById(R.id.layout1);

            // The holder, not the adapter, handles taps on layout1, and this is the one place
            // where selection state changes.
            layout1.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Maps the tag back to group i and item j with the same offset walk used in binding.
            // The condition holds only when the tag equals splitposition+1+j for a valid j, that
            // is, when it lies inside group i's item range. Example with group sizes 2 and 3: a
            // tap at position 6 matches group 1, item 2.
            if (view == layout1) {
                int splitposition = 0;
                for (int i = 0; i<listChecks.get(0).data.size(); i++){
                    for (int j = 0; j<listChecks.get(0).data.get(i).item.size(); j++) {
                        if (((int)view.getTag() > splitposition) && (((int)view.getTag() - splitposition-1) == j)) {
                            // Each of the five options writes its own static field on
                            // SQCNotificationOthersList, and the branches differ only in which
                            // field. In a group with more than one item, a tap always selects the
                            // tapped row and replaces any earlier choice, so a ticked row can't be
                            // unticked by tapping it again. In a single-item group a tap toggles:
                            // a ticked row goes back to -1 with an empty string, and an unticked
                            // one is selected.
                            if (listChecks.get(0).data.get(i).option.equals("APPLY_NO")) {
                                if (listChecks.get(0).data.get(i).item.size() > 1) {
                                    if (listChecks.get(0).data.get(i).checkposition == -1) {
                                        listChecks.get(0).data.get(i).checkposition = (int) view.getTag();
                                        SQCNotificationOthersList.APPLY_NO = listChecks.get(0).data.get(i).item.get((int) view.getTag() - splitposition - 1).itemname;
                                    } else if (listChecks.get(0).data.get(i).checkposition != -1) {
                                        listChecks.get(0).data.get(i).checkposition = (int) view.getTag();
                                        SQCNotificationOthersList.APPLY_NO = listChecks.get(0).data.get(i).item.get((int) view.getTag() - splitposition - 1).itemname;
                                    }
                                } else if (listChecks.get(0).data.get(i).checkposition != -1) {
                                    listChecks.get(0).data.get(i).checkposition = -1;
                                    SQCNotificationOthersList.APPLY_NO = "";
                                } else if (listChecks.get(0).data.get(i).checkposition == -1) {
                                    listChecks.get(0).data.get(i).checkposition = (int) view.getTag();
                                    SQCNotificationOthersList.APPLY_NO = listChecks.get(0).data.get(i).item.get((int) view.getTag() - splitposition - 1).itemname;
                                }
                            } else if (listChecks.get(0).data.get(i).option.equals("SETPURPOSE")) {
                                if (listChecks.get(0).data.get(i).item.size() > 1) {
                                    if (listChecks.get(0).data.get(i).checkposition == -1) {
                                        listChecks.get(0).data.get(i).checkposition = (int) view.getTag();
                                        SQCNotificationOthersList.SETPURPOSE = listChecks.get(0).data.get(i).item.get((int) view.getTag() - splitposition - 1).itemname;
                                    } else if (listChecks.get(0).data.get(i).checkposition != -1) {
                                        listChecks.get(0).data.get(i).checkposition = (int) view.getTag();
                                        SQCNotificationOthersList.SETPURPOSE = listChecks.get(0).data.get(i).item.get((int) view.getTag() - splitposition - 1).itemname;
                                    }
                                } else if (listChecks.get(0).data.get(i).checkposition != -1) {
                                    listChecks.get(0).data.get(i).checkposition = -1;
                                    SQCNotificationOthersList.SETPURPOSE = "";
                                } else if (listChecks.get(0).data.get(i).checkposition == -1) {
                                    listChecks.get(0).data.get(i).checkposition = (int) view.getTag();
                                    SQCNotificationOthersList.SETPURPOSE = listChecks.get(0).data.get(i).item.get((int) view.getTag() - splitposition - 1).itemname;
                                }
                            } else if (listChecks.get(0).data.get(i).option.equals("REALPURPOSE")) {
                                if (listChecks.get(0).data.get(i).item.size() > 1) {
                                    if (listChecks.get(0).data.get(i).checkposition == -1) {
                                        listChecks.get(0).data.get(i).checkposition = (int) view.getTag();
                                        SQCNotificationOthersList.REALPURPOSE = listChecks.get(0).data.get(i).item.get((int) view.getTag() - splitposition - 1).itemname;
                                    } else if (listChecks.get(0).data.get(i).checkposition != -1) {
                                        listChecks.get(0).data.get(i).checkposition = (int) view.getTag();
                                        SQCNotificationOthersList.REALPURPOSE = listChecks.get(0).data.get(i).item.get((int) view.getTag() - splitposition - 1).itemname;
                                    }
                                } else if (listChecks.get(0).data.get(i).checkposition != -1) {
                                    listChecks.get(0).data.get(i).checkposition = -1;
                                    SQCNotificationOthersList.REALPURPOSE = "";
                                } else if (listChecks.get(0).data.get(i).checkposition == -1) {
                                    listChecks.get(0).data.get(i).checkposition = (int) view.getTag();
                                    SQCNotificationOthersList.REALPURPOSE = listChecks.get(0).data.get(i).item.get((int) view.getTag() - splitposition - 1).itemname;
                                }
                            } else if (listChecks.get(0).data.get(i).option.equals("BATCH_NAME")) {
                                if (listChecks.get(0).data.get(i).item.size() > 1) {
                                    if (listChecks.get(0).data.get(i).checkposition == -1) {
                                        listChecks.get(0).data.get(i).checkposition = (int) view.getTag();
                                        SQCNotificationOthersList.BATCH_NAME = listChecks.get(0).data.get(i).item.get((int) view.getTag() - splitposition - 1).itemname;
                                    } else if (listChecks.get(0).data.get(i).checkposition != -1) {
                                        listChecks.get(0).data.get(i).checkposition = (int) view.getTag();
                                        SQCNotificationOthersList.BATCH_NAME = listChecks.get(0).data.get(i).item.get((int) view.getTag() - splitposition - 1).itemname;
                                    }
                                } else if (listChecks.get(0).data.get(i).checkposition != -1) {
                                    listChecks.get(0).data.get(i).checkposition = -1;
                                    SQCNotificationOthersList.BATCH_NAME = "";
                                } else if (listChecks.get(0).data.get(i).checkposition == -1) {
                                    listChecks.get(0).data.get(i).checkposition = (int) view.getTag();
                                    SQCNotificationOthersList.BATCH_NAME = listChecks.get(0).data.get(i).item.get((int) view.getTag() - splitposition - 1).itemname;
                                }
                            } else if (listChecks.get(0).data.get(i).option.equals("GRADENAME")) {
                                if (listChecks.get(0).data.get(i).item.size() > 1) {
                                    if (listChecks.get(0).data.get(i).checkposition == -1) {
                                        listChecks.get(0).data.get(i).checkposition = (int) view.getTag();
                                        SQCNotificationOthersList.GRADENAME = listChecks.get(0).data.get(i).item.get((int) view.getTag() - splitposition - 1).itemname;
                                    } else if (listChecks.get(0).data.get(i).checkposition != -1) {
                                        listChecks.get(0).data.get(i).checkposition = (int) view.getTag();
                                        SQCNotificationOthersList.GRADENAME = listChecks.get(0).data.get(i).item.get((int) view.getTag() - splitposition - 1).itemname;
                                    }
                                } else if (listChecks.get(0).data.get(i).checkposition != -1) {
                                    listChecks.get(0).data.get(i).checkposition = -1;
                                    SQCNotificationOthersList.GRADENAME = "";
                                } else if (listChecks.get(0).data.get(i).checkposition == -1) {
                                    listChecks.get(0).data.get(i).checkposition = (int) view.getTag();
                                    SQCNotificationOthersList.GRADENAME = listChecks.get(0).data.get(i).item.get((int) view.getTag() - splitposition - 1).itemname;
                                }
                            }
                        }
                    }
                    // Moves to the next group's title position, so that tags in later groups are
                    // compared with the right base.
                    splitposition = splitposition+listChecks.get(0).data.get(i).item.size()+1;
                }
                // Logs the current value of all five selections after every tap on an item row,
                // whether or not the tap changed one.
                Log.v("getFPCAPPLY_NO：", SQCNotificationOthersList.APPLY_NO);
                Log.v("getFPCSETPURPOSE：", SQCNotificationOthersList.SETPURPOSE);
                Log.v("getFPCREALPURPOSE：", SQCNotificationOthersList.REALPURPOSE);
                Log.v("getFPCBATCH_NAME：", SQCNotificationOthersList.BATCH_NAME);
                Log.v("getFPCGRADENAME：", SQCNotificationOthersList.GRADENAME);

                // Rebinds every row, so the group's earlier choice loses its check icon and the
                // new one gains it. Refreshing only the tapped row would leave the old row still
                // showing as checked.
                notifyDataSetChanged();
            }
        }
    }
}
