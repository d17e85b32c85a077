/*
 * Shows the plants and plant units of one SQC notification reply as a single scrolling list, with
 * a title row for each plant followed by one row per unit. Only element 0 of
 * LIMS_SQCNotification_menuList is read. Every position-based method walks its plants with a
 * running offset of unit count plus one per plant, which maps a flat row index back to a plant and
 * unit. Tapping a title flips its units' visible and open flags and rebinds the list, and tapping
 * a unit row opens a detail screen. The notification controls post a plant-wide setting, and the
 * parsed reply sets the colour of unit row text.
 */
package tw.com.solroro.factorycloud.LIMS.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCNotificationPlantUnitMainMenu;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSsetSQCNotificationPlantUnitMainMenu;
import tw.com.solroro.factorycloud.LIMS.SQCNotificationUserPlantUnitList;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

/**
 * Also acts as the click listener for every inflated row, so one external listener can receive
 * taps on whole rows.
 */
public class LimsSQCNotificationPlantUnitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Used to start the detail activity and to build the action dialog.
     */
    Context context;
    /**
     * Server menu; only index 0 is read, and its data list gives the plants in display order.
     */
    public ArrayList<LIMSSQCNotificationPlantUnitMainMenu> LIMS_SQCNotification_menuList;
    /**
     * Assigned only in the response handler of setLIMS_SQCNotification; unit rows read IS_NOTIFY
     * from its first element, so it must be filled before any unit row binds.
     */
    public ArrayList<LIMSsetSQCNotificationPlantUnitMainMenu> LIMS_set_SQCNotification_menuList;
    /**
     * Selects the ML or JW endpoint in setLIMS_SQCNotification and is passed on to the detail
     * screen.
     */
    String mode;

    public LimsSQCNotificationPlantUnitListAdapter(Context context, ArrayList<LIMSSQCNotificationPlantUnitMainMenu> LIMS_SQCNotification_menuList, String mode){
        this.context=context;
        this.LIMS_SQCNotification_menuList = LIMS_SQCNotification_menuList;
        this.mode = mode;
    }
    @Override
    public int getItemViewType(int position) {
        // Delegates to getItemType, whose result is an Item_TYPE ordinal.
        return getItemType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types are enum ordinals, so TITLE (0) inflates the header layout and any other
        // value inflates the unit layout.
        if (viewType == Item_TYPE.ITEM_TYPE_TITLE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.limsmenutitle, parent, false);
            ViewHoldertitle viewHoldertitle = new ViewHoldertitle(view);
            // Whole-row taps go to the adapter's own onClick, which passes them on only if an
            // external listener was set.
            view.setOnClickListener(this);
            return viewHoldertitle;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.limsmenuitemtype2, parent, false);
            ViewHolderitem viewHolderitem = new ViewHolderitem(view);
            view.setOnClickListener(this);
            return viewHolderitem;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions are stored as tags because the click handlers recover the tapped row only from
        // getTag().
        holder.itemView.setTag(position);
        if (holder instanceof ViewHoldertitle) {
            ViewHoldertitle viewHoldertitle = (ViewHoldertitle) holder;
            viewHoldertitle.limsmenutitle.setTag(position);
            viewHoldertitle.title.setTag(position);

            int tmpplantunitsize = 0;
            for (int i = 0; i < LIMS_SQCNotification_menuList.get(0).data.size(); i++) {

                for (int j = 0; j < LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.size(); j++) {
                    if (position == tmpplantunitsize) {
                        // This runs once for each unit of the plant whose offset equals position,
                        // so the arrow ends up showing the last unit's open flag; title clicks
                        // flip all units of a plant together, so their flags agree.
                        viewHoldertitle.limsmenutitle.setText(LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT+"-"+LIMS_SQCNotification_menuList.get(0).data.get(i).CHINESE_PLANT_NAME);
                        if (LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).open == true) {
                            viewHoldertitle.titleopenorclose.setImageResource(R.drawable.down);
                        } else if (LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).open == false) {
                            viewHoldertitle.titleopenorclose.setImageResource(R.drawable.up);
                        }
                    }
                }
                // Moves the offset past this plant's title and units: with plant A having 2 units
                // and plant B 3, A's title is row 0 and B's title is row 3.
                tmpplantunitsize = tmpplantunitsize + (LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.size() + 1);
            }
        }
        if (holder instanceof ViewHolderitem) {

            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.layout2.setTag(position);
            viewHolderitem.layout3.setTag(position);
            viewHolderitem.tv1.setTag(position);
            viewHolderitem.tvPLANTUNIT.setTag(position);
            viewHolderitem.tvGROUPID.setTag(position);
            viewHolderitem.tvCHINESE_UNIT_NAME.setTag(position);

            int tmpplantunitsize=0;
            for(int i=0;i<LIMS_SQCNotification_menuList.get(0).data.size();i++){

                // A unit row lies strictly after its plant's title and before the next title: for
                // B at offset 3 with 3 units, rows 4 to 6 match.
                if(position>tmpplantunitsize&&position<tmpplantunitsize+LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.size()+1) {
                    // One flag from the latest setting reply colours every unit row alike, red
                    // when set and gray otherwise.
                    if(LIMS_set_SQCNotification_menuList.get(0).data.IS_NOTIFY){
                        viewHolderitem.tv1.setTextColor(Color.RED);
                    }else{
                        viewHolderitem.tv1.setTextColor(Color.GRAY);
                    }

                    // Unit index is position minus offset minus one for the title: row 5 in plant
                    // B gives 5 - 3 - 1 = 1, the second unit.
                    viewHolderitem.tv1.setText(LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(position - tmpplantunitsize - 1).PLANT_UNIT+"-"+LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(position - tmpplantunitsize - 1).CHINESE_UNIT_NAME);
                    viewHolderitem.tvPLANTUNIT.setText(LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(position - tmpplantunitsize - 1).PLANT_UNIT);
                    viewHolderitem.tvGROUPID.setText(LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(position - tmpplantunitsize - 1).GROUP_ID);
                    viewHolderitem.tvCHINESE_UNIT_NAME.setText(LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(position - tmpplantunitsize - 1).CHINESE_UNIT_NAME);



                    // Both branches show the count; a non-zero count gets the red circle and zero
                    // gets the other circle drawable.
                    if(LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(position - tmpplantunitsize - 1).NOTIFICATION_SETTINGS!=0){
                        viewHolderitem.tvNotification_Setting.setText(String.valueOf(LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(position - tmpplantunitsize - 1).NOTIFICATION_SETTINGS));
                        viewHolderitem.tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclered);
                    }else if(LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(position - tmpplantunitsize - 1).NOTIFICATION_SETTINGS==0){
                        viewHolderitem.tvNotification_Setting.setText(String.valueOf(LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(position - tmpplantunitsize - 1).NOTIFICATION_SETTINGS));
                        viewHolderitem.tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclegrad);
                    }

                    // visible is toggled by the title row, and setting GONE collapses the unit's
                    // content while leaving the row itself bound.
                    if (LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(position - tmpplantunitsize - 1).visible == true) {
                        viewHolderitem.layout1.setVisibility(View.VISIBLE);

                    } else if (LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(position - tmpplantunitsize - 1).visible == false) {
                        viewHolderitem.layout1.setVisibility(View.GONE);
                    }
                }

                tmpplantunitsize=tmpplantunitsize+(LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.size()+1);
            }



        }
    }



    @Override
    public int getItemCount() {
        // An empty outer list yields no rows, so the get(0) calls elsewhere are never reached.
        if (LIMS_SQCNotification_menuList.size() == 0) {
            return 0;
        } else {
            return getSize();
        }
    }

    /**
     * Rows are one title per plant plus one per unit: 2 plants with 2 and 3 units give 2 + 5 = 7.
     */
    public int getSize() {
        int itemsize = 0;
        itemsize = itemsize + LIMS_SQCNotification_menuList.get(0).data.size();
        for (int i = 0; i < LIMS_SQCNotification_menuList.get(0).data.size(); i++) {
            itemsize = itemsize + LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.size();
        }
        return itemsize;
    }


    /**
     * Unit row; layout2 opens the unit detail, while layout3 and the count badge open the
     * plant-wide notification dialog.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layout1;
        LinearLayout layout2;
        LinearLayout layout3;
        ImageView im1;
        TextView tv1;
        TextView tvPLANTUNIT;
        TextView tvGROUPID;
        TextView tvCHINESE_UNIT_NAME;
        TextView tvNotification_Setting;


        public ViewHolderitem(View itemView) {
            super(itemView);
            im1 = (ImageView) itemView.findViewById(R.id.im1);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tvPLANTUNIT = (TextView) itemView.findViewById(R.id.tvPLANTUNIT);
            tvGROUPID = (TextView) itemView.findViewById(R.id.tvGROUPID);
            tvCHINESE_UNIT_NAME = (TextView) itemView.findViewById(R.id.tvCHINESE_UNIT_NAME);
            tvNotification_Setting = (TextView) itemView.findViewById(R.id.tvNotification_Setting);

            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
            layout2 = (LinearLayout) itemView.findViewById(R.id.layout2);
            layout3 = (LinearLayout) itemView.findViewById(R.id.layout3);
            // The row view itself also has the adapter's listener, so these inner views have their
            // own handlers.
            tvNotification_Setting.setOnClickListener(this);
            layout2.setOnClickListener(this);
            layout3.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == layout2) {
                int tmpplantunitsize=0;
                for(int i=0;i<LIMS_SQCNotification_menuList.get(0).data.size();i++){
                    for(int j=0;j<LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.size();j++) {
                        // The tag must fall after this plant's offset and map to unit index j,
                        // which selects exactly one unit across all plants.
                        if ((int) v.getTag() > tmpplantunitsize && ((int) v.getTag() - tmpplantunitsize-1) == j) {
                            Intent intent = new Intent();
                            // The target activity class is looked up by key in
                            // FunctionCode2Activity.table.
                            intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQC_NOTIFICATION_plantUnit_Sample"));
                            // The "plant" extra carries the unit's GROUP_ID, not the plant code.
                            intent.putExtra("plant", LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get((int) v.getTag() - tmpplantunitsize - 1).GROUP_ID);
                            intent.putExtra("mode", mode);
                            intent.putExtra("plantUnit", LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get((int) v.getTag() - tmpplantunitsize - 1).PLANT_UNIT);
                            intent.putExtra("CHINESE_UNIT_NAME", LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get((int) v.getTag() - tmpplantunitsize - 1).CHINESE_UNIT_NAME);
                            // Stores the list's first visible row in GlobalData before leaving,
                            // taken from the list screen's static layout manager.
                            GlobalData.GD.ScrollSQCNotificationPlantUnitPosition=SQCNotificationUserPlantUnitList.linearLayoutManager.findFirstVisibleItemPosition();
                            context.startActivity(intent);
                            Log.v("getname", LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get((int) v.getTag() - tmpplantunitsize - 1).CHINESE_UNIT_NAME);
                        }
                    }
                    tmpplantunitsize=tmpplantunitsize+(LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.size()+1);
                }

            }
            // Both controls open the same dialog; the choice applies to the whole plant containing
            // the tapped row.
            if(v == layout3 || v == tvNotification_Setting){
                final String[] items = { "啟用全部通知", "停用全部取消" };
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("請選擇動作");
                builder.setIcon(R.drawable.appiconandroid);
                builder.setCancelable(false);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if(which==0) {

                            // getPlantIndex maps the unit row back to its plant; the plant unit
                            // argument is left empty and the flag is sent as the string "true".
                            setLIMS_SQCNotification(LIMS_SQCNotification_menuList.get(0).data.get(getPlantIndex((int)v.getTag())).PLANT,"","true");
                        }else if(which==1) {
                            setLIMS_SQCNotification(LIMS_SQCNotification_menuList.get(0).data.get(getPlantIndex((int) v.getTag())).PLANT,"","false");
                        }
                        // Rebinds right after the request is posted, so rows redraw with whatever
                        // setting reply is stored at that moment.
                        notifyDataSetChanged();
                        dialog.dismiss();

                    }
                });
                builder.setPositiveButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();


                // Runs as soon as the dialog is shown, before the user picks an item.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Plant title row; a tap expands or collapses that plant's units.
     */
    class ViewHoldertitle extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout title;
        TextView limsmenutitle;
        ImageView titleopenorclose;

        public ViewHoldertitle(View itemView) {
            super(itemView);
            limsmenutitle = (TextView) itemView.findViewById(R.id.limsmenutitle);
            title = (LinearLayout) itemView.findViewById(R.id.title);
            titleopenorclose = (ImageView) itemView.findViewById(R.id.titleopenorclose);
            title.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (v == title) {
                int tmpplantunitsize=0;
                for(int i=0;i<LIMS_SQCNotification_menuList.get(0).data.size();i++){
                    for(int j=0;j<LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.size();j++) {
                        // The tag matches only the offset of the plant whose title was tapped, so
                        // only that plant's units flip.
                        if ((int) v.getTag() == tmpplantunitsize) {
                            // visible drives the units' layout visibility and open drives the
                            // title arrow, and both are flipped together so they stay in step.
                            LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).visible = !LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).visible;
                            LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).open = !LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.get(j).open;
                        }
                    }
                    int tmpsize=LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.size();
                    tmpplantunitsize=tmpplantunitsize+(LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.size()+1);
                }
                // Rebinding is needed because onBindViewHolder reads these flags to set the arrow
                // image and unit visibility.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Ordinals double as RecyclerView view types, so reordering the constants changes which layout
     * each row uses.
     */
    public enum Item_TYPE {

//主项目
        ITEM_TYPE_TITLE,
//小项目
        ITEM_TYPE_ITEM

    }

    @Override
    public long getItemId(int position) {
        // The id is simply the flat row index.
        return position;
    }
    // Each plant takes one title row, followed by one row per plant unit
    public int getItemType(int position) {
        int tmpplantunitsize=0;
        for (int i = 0; i < LIMS_SQCNotification_menuList.get(0).data.size(); i++) {
            if(position == tmpplantunitsize){
                return Item_TYPE.ITEM_TYPE_TITLE.ordinal();
            }
            if(position>tmpplantunitsize&&position<tmpplantunitsize+LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.size()+1){
                return Item_TYPE.ITEM_TYPE_ITEM.ordinal();
            }
            tmpplantunitsize=tmpplantunitsize+(LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.size()+1);
        }
        // Positions past the last row fall back to 0, the TITLE ordinal.
        return 0;
    }
    /**
     * Optional; null until setOnItemClickListener is called.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Receives whole-row taps from every inflated row and forwards the view, whose tag holds the
     * row position.
     */
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view);
        }
    }

    /**
     * Returns the first plant whose cumulative end passes position: with A ending at 3 and B at 7,
     * row 5 gives 1, as does B's title at row 3; positions beyond the last row give -1.
     */
    private int getPlantIndex(int position) {
        int tmpplantunitsize=0;
        for (int i = 0; i < LIMS_SQCNotification_menuList.get(0).data.size(); i++) {
            tmpplantunitsize=tmpplantunitsize+(LIMS_SQCNotification_menuList.get(0).data.get(i).PLANT_UNITS.size()+1);
            if(position < tmpplantunitsize){
                return i;
            }
        }
        return -1;
    }

    /**
     * Posts one notification setting and keeps the parsed reply for unit row colouring.
     */
    public void setLIMS_SQCNotification(String plant, String plantUnit, String isNotify){
        String url = "";
        // Only "ML" and "JW" pick an endpoint; for any other mode neither constant is used.
        if(mode.equals("ML")){
            url = API.LIMS.ML_LIMS_sqcnotificationUserPlantUnit;
        }else if(mode.equals("JW")){
            url = API.LIMS.JW_LIMS_sqcnotificationUserPlantUnit;
        }
        // Parameters are passed as alternating key and value entries.
        API.post(url, new String[]{JSONKey.PLANT,plant,JSONKey.PLANT_UNIT,plantUnit,JSONKey.IS_NOTIFY,isNotify}, new ResponseCallback() {
            @Override
            public void response(String data) {
                Gson gson = new Gson();
                // Each reply replaces the list with a fresh one-element list, so only the latest
                // reply is kept.
                LIMS_set_SQCNotification_menuList = new ArrayList<>();
                LIMSsetSQCNotificationPlantUnitMainMenu limssetSQCNotificationPlantUnitmainmenu = gson.fromJson(data, LIMSsetSQCNotificationPlantUnitMainMenu.class);
                LIMS_set_SQCNotification_menuList.add(limssetSQCNotificationPlantUnitmainmenu);
            }

            @Override
            public void processException(String elementName, Object exception) {

            }

            @Override
            public void failure() {

            }
        });
    }
}
