/*
 * Shows SQC notification plant units as one flat RecyclerView list built from the first element of
 * MLAE_SQCNotification_menuList. Each plant in its data takes a title row followed by one item row
 * per entry in its TYPES, so positions are found by walking the plants with a running start offset
 * that grows by TYPES.size()+1 per plant. Views keep their adapter position in their tag, and the
 * click handlers read it back to find the plant and type. Tapping an item opens a per-unit
 * activity, while the notification badge or the third layout opens a dialog that posts an enable
 * or disable request for the whole plant.
 */
package tw.com.solroro.factorycloud.ML_AE.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LIMS.SQCNotificationUserPlantUnitList;
import tw.com.solroro.factorycloud.ML_AE.Model.MLAESQCNotificationPlantUnitMainMenu;
import tw.com.solroro.factorycloud.ML_AE.Model.MLAEsetSQCNotificationPlantUnitMainMenu;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class MLAESPCNotificationTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements View.OnClickListener {
    /**
     * Passed unchanged as the "mode" extra of the activity started from an item row.
     */
    String mode;
    /**
     * Optional; while null, row clicks forwarded through onClick are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    Context context;
    public ArrayList<MLAESQCNotificationPlantUnitMainMenu> MLAE_SQCNotification_menuList;
    /**
     * Null until the first setLIMS_SQCNotification response arrives, then replaced on each
     * response by a new list holding just the parsed reply.
     */
    public ArrayList<MLAEsetSQCNotificationPlantUnitMainMenu> MLAE_set_SQCNotification_menuList;

    /**
     * The list is stored as given, so changes the caller makes to it show up after a
     * notifyDataSetChanged call.
     */
    public MLAESPCNotificationTypeListAdapter(Context context, ArrayList<MLAESQCNotificationPlantUnitMainMenu> MLAE_SQCNotification_MenuList,String mode) {
        this.context =context;
        this.MLAE_SQCNotification_menuList=MLAE_SQCNotification_MenuList;
        this.mode =mode;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns enum ordinals, so title rows get the title layout and every
        // other value gets the item layout.
        if(viewType==Item_TYPE.ITEM_TYPE_TITLE.ordinal()){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mlaemenutitle, parent, false);
            ViewHoldertitle vhheader=new ViewHoldertitle(v);
            v.setOnClickListener(this);
            return vhheader;
        }else {
            View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.mlaemenuitemtype2, parent, false);
            ViewHolderitem vhitem = new ViewHolderitem(v2);
            v2.setOnClickListener(this);
            return vhitem;
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The root view's tag carries the position, so the adapter-level onClick listener can tell
        // which row was tapped.
        holder.itemView.setTag(position);
        if(holder instanceof ViewHoldertitle){
            ViewHoldertitle vhheader=(ViewHoldertitle) holder;
            vhheader.mlaemenutitle.setTag(position);
            vhheader.title.setTag(position);
            //已將tile隱藏
            vhheader.title.setVisibility(View.GONE);

            int start=0;//開始位置

            // The text and arrow are written only inside the TYPES loop, so a plant with no types
            // leaves this row's views as they were; when several types exist, the last one's open
            // flag decides the icon.
            for(int i=0;i<MLAE_SQCNotification_menuList.get(0).data.size();i++){
                for(int j=0;j<MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.size();j++){
                    if(position==start){
                        vhheader.mlaemenutitle.setText(MLAE_SQCNotification_menuList.get(0).data.get(i).PLANT+"-"+
                                MLAE_SQCNotification_menuList.get(0).data.get(i).CHINESE_PLANT_NAME);

                        if(MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(j).open){
                            vhheader.titleopenorclose.setImageResource(R.drawable.down);
                        }else if(!MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(j).open){
                            vhheader.titleopenorclose.setImageResource(R.drawable.up);
                        };
                    }
                }
                // Example: with two plants of 3 and 2 types, titles fall at positions 0 and 4, and
                // items at 1 to 3 and 5 to 6.
                start=start+MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.size()+1;//1為TILE
            }

        }
        if(holder instanceof  ViewHolderitem){
            ViewHolderitem vhitem=(ViewHolderitem) holder;
            vhitem.layout1.setTag(position);
            vhitem.layout2.setTag(position);
            vhitem.layout3.setTag(position);
            vhitem.tv1.setTag(position);
            vhitem.tvPLANTUNIT.setTag(position);
            vhitem.tvGROUPID.setTag(position);
            vhitem.tvCHINESE_UNIT_NAME.setTag(position);

            int start2=0;//開始位置

            for(int i=0;i<MLAE_SQCNotification_menuList.get(0).data.size();i++){
                // An item belongs to plant i when it lies after that plant's title and no further
                // than TYPES.size() rows past it; position-start2-1 is then the index into TYPES,
                // e.g. position 5 with start2 4 gives index 0.
                if(position>start2&&position<MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.size()+start2+1){
                    vhitem.tv1.setText(MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(position-start2-1).TYPE+"-"+
                            MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(position-start2-1).CHINESE_UNIT_NAME);

                    vhitem.tvPLANTUNIT.setText(MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(position-start2-1).TYPE);
                    vhitem.tvGROUPID.setText(MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(position-start2-1).GROUP_ID);
                    vhitem.tvCHINESE_UNIT_NAME.setText(MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(position-start2-1).CHINESE_UNIT_NAME);

                    // A non-zero setting is drawn on the red circle and zero on the other circle,
                    // and in both cases the number itself is shown.
                    if(MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(position-start2-1).NOTIFICATION_SETTINGS!=0){
                        vhitem.tvNotification_Setting.setText(String.valueOf(MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(position-start2-1).NOTIFICATION_SETTINGS));
                        vhitem.tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclered);
                    }else if(MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(position-start2-1).NOTIFICATION_SETTINGS==0){
                        vhitem.tvNotification_Setting.setText(String.valueOf(MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(position-start2-1).NOTIFICATION_SETTINGS));
                        vhitem.tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclegrad);
                    }

                    // Collapsing only hides layout1 inside the row; the row still counts in
                    // getItemCount, so positions never shift.
                    if(MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(position-start2-1).visible){//在這裡修改GONE成VISIBLE
                        vhitem.layout1.setVisibility(View.VISIBLE);
                    }else if(!MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(position-start2-1).visible){
                        vhitem.layout1.setVisibility(View.GONE);
                    };
                }
                start2=start2+MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.size()+1;//1為TILE
            }
        };

    }

    @Override
    public int getItemCount() {
        // Returning 0 for an empty outer list keeps getItemType and the bind code, which all read
        // get(0), from being reached.
        if(MLAE_SQCNotification_menuList.size()==0){
            return  0 ;
        }else{
            return getSize();
        }
    }
    /**
     * Counts one title per plant plus all their types; for plants with 3 and 2 types this gives
     * 2+3+2 = 7.
     */
    public int getSize(){
        int size =0;
        size=MLAE_SQCNotification_menuList.get(0).data.size();//tilesize
        for(int a=0;a<MLAE_SQCNotification_menuList.get(0).data.size();a++){
            size=MLAE_SQCNotification_menuList.get(0).data.get(a).TYPES.size()+size;
        }
        return  size ;
    }
    @Override
    public int getItemViewType(int position) {

        return getItemType(position);
    }
    /**
     * Walks the plants in the same order as binding, returning the title ordinal at each plant's
     * start and the item ordinal for the positions right after it.
     */
    public int getItemType(int position) {
        int start=0;//開始位置
        for(int i=0;i<MLAE_SQCNotification_menuList.get(0).data.size();i++){
            if(position==start){
                return Item_TYPE.ITEM_TYPE_TITLE.ordinal();
            }
            if(position>start&&position<MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.size()+start+1){
                return Item_TYPE.ITEM_TYPE_ITEM.ordinal();
            }
            start=start+MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.size()+1;//1為TILE
        }
        // Positions past the last plant fall back to ordinal 0, which is the title type.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they change if plants or types are added or removed
        // earlier in the list.
        return position;
    }

    public enum Item_TYPE {
        ITEM_TYPE_TITLE,
        ITEM_TYPE_ITEM
    }
    /**
     * 給外部用的監聽回調接口Class
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Receives clicks on each row's root view, registered in onCreateViewHolder, and passes the
     * view, with its position tag, to the outside listener.
     */
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            this.mOnItemClickListener.onItemClick(view);
        }
    }

    class  ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView im1;
        TextView tv1;
        LinearLayout layout1;
        LinearLayout layout2;
        LinearLayout layout3;
        TextView tvPLANTUNIT;
        TextView tvGROUPID;
        TextView tvCHINESE_UNIT_NAME;
        TextView tvNotification_Setting;
        public ViewHolderitem(View view) {
            super(view);
            im1 = (ImageView) view.findViewById(R.id.im1);
            tv1 = (TextView) view.findViewById(R.id.tv1);
            tvPLANTUNIT = (TextView) view.findViewById(R.id.tvPLANTUNIT);
            tvGROUPID = (TextView) view.findViewById(R.id.tvGROUPID);
            tvCHINESE_UNIT_NAME = (TextView) view.findViewById(R.id.tvCHINESE_UNIT_NAME);
            tvNotification_Setting = (TextView) view.findViewById(R.id.tvNotification_Setting);
            layout1 = (LinearLayout) view.findViewById(R.id.layout1);
            layout2 = (LinearLayout) view.findViewById(R.id.layout2);
            layout3 = (LinearLayout) view.findViewById(R.id.layout3);

            // These three views are handled by this holder's own onClick below instead of the
            // adapter-level listener.
            tvNotification_Setting.setOnClickListener(this);
            layout2.setOnClickListener(this);
            layout3.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // The view's tag holds the row position set during binding, and it is matched against
            // every plant and type to find the unit to open.
            if(view == layout2){
                int start=0;//開始位置
                for(int i=0;i<MLAE_SQCNotification_menuList.get(0).data.size();i++){
                    for(int j=0;j<MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.size();j++){
                        // Both checks must hold: the position lies after this plant's title and
                        // its offset equals j, so at most one pair of i and j matches, e.g.
                        // position 5 matches only the plant starting at 4 with j 0.
                        if(((int)view.getTag())>start&&((int) view.getTag())-start-1==j){
                            Intent intent = new Intent();
                            // The target activity class comes from the FunctionCode2Activity table
                            // under this key; the "plant" extra carries the type's GROUP_ID, not
                            // the plant code.
                            intent.setClass(context,FunctionCode2Activity.table.get("ML_LIMS_SQC_NOTIFICATION_plantUnit_Sample"));
                            intent.putExtra("plant",MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(((int) view.getTag())-start-1).GROUP_ID);
                            intent.putExtra("mode",mode);
                            intent.putExtra("plantUnit",MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(((int) view.getTag())-start-1).TYPE);
                            intent.putExtra("CHINESE_UNIT_NAME",MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(((int) view.getTag())-start-1).CHINESE_UNIT_NAME);

                            // The first visible row of the list screen's layout manager is saved
                            // to GlobalData before leaving, so the scroll position can be read
                            // back from there later.
                            GlobalData.GD.ScrollSQCNotificationPlantUnitPosition= SQCNotificationUserPlantUnitList.linearLayoutManager.findFirstVisibleItemPosition();

                            context.startActivity(intent);

                            Log.v("getname",MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(((int) view.getTag())-start-1).CHINESE_UNIT_NAME);

                        }
                    }
                    start=start+MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.size()+1;//1為TILE
                }
            };

            // Both the badge and layout3 open the same dialog, which works on the whole plant of
            // the tapped row rather than on one unit.
            if(view == layout3 || view==tvNotification_Setting){

                final String[] items = {"啟用全部通知","停用全部取消"};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("請選擇動作");
                builder.setIcon(R.drawable.appiconandroid);
                // The dialog can't be dismissed by tapping outside it, so it closes only through
                // an option or the cancel button.
                builder.setCancelable(false);
                builder.setItems(items, new DialogInterface.OnClickListener() { //setItems：建立選項清單
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // The tapped row's position is mapped to its plant index; the first
                            // option sends "true" and the second "false", each with an empty plant
                            // unit so the request names only the plant.
                            setLIMS_SQCNotification(MLAE_SQCNotification_menuList.get(0).data.get(getPlantIndex((int) view.getTag())).PLANT,"","true");
                        } else if (which == 1) {
                            setLIMS_SQCNotification(MLAE_SQCNotification_menuList.get(0).data.get(getPlantIndex((int) view.getTag())).PLANT,"","false");
                        }
                        // This rebinds from MLAE_SQCNotification_menuList, which the request's
                        // response does not change, so the badges shown stay the same until that
                        // list is refreshed elsewhere.
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                notifyDataSetChanged();
            }
        }
    }

    class  ViewHoldertitle extends RecyclerView.ViewHolder implements  View.OnClickListener {
        LinearLayout title;
        TextView mlaemenutitle;
        ImageView titleopenorclose;

        public ViewHoldertitle(View view) {
            super(view);
            mlaemenutitle = (TextView)view.findViewById(R.id.mlaemenutitle);
            title = (LinearLayout) view.findViewById(R.id.title);
            titleopenorclose=(ImageView)view.findViewById(R.id.titleopenorclose);
            title.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // The title layout's tag is the title row's position, which is compared against each
            // plant's start to find the plant to toggle.
            if(view == title){
                int start=0;//開始位置
                for(int i=0;i<MLAE_SQCNotification_menuList.get(0).data.size();i++){
                    for(int j=0;j<MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.size();j++){
                        if(((int)view.getTag())==start){
                            // Every type of the matched plant has visible and open flipped
                            // together, so its item rows hide or show as a group and the title's
                            // arrow icon follows on the next bind.
                            MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(j).visible=!MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(j).visible;
                            MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(j).open=!MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.get(j).open;
                        }
                    }
                    int long2=MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.size();
                    start=start+MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.size()+1;//1為TILE
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Uses the same range test as getItemType, so it returns a plant index only for item
     * positions.
     */
    private int getPlantIndex(int position){
        int start=0;//開始位置
        for(int i=0;i<MLAE_SQCNotification_menuList.get(0).data.size();i++){
            if(position>start&&position<MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.size()+start+1){
                return i;
            }
            start=start+MLAE_SQCNotification_menuList.get(0).data.get(i).TYPES.size()+1;//1為TILE
        }
        // Title positions and positions past the end give -1.
        return -1;
    }

    /**
     * Posts the plant, the plant unit and the notify flag as "true" or "false" to the SPC
     * notification endpoint.
     */
    public void setLIMS_SQCNotification(String plant,String Plant_unit,String IsNotify){
        // The request parameters go in as alternating key and value entries in a single string
        // array.
        API.post(API.MLAE.setSPCNotification, new String[] { JSONKey.PLANT, plant,JSONKey.PLANT_UNIT,Plant_unit,JSONKey.IS_NOTIFY,IsNotify}, new ResponseCallback() {
            @Override
            public void response(String responseJSON){
                final Gson gson = new Gson();

                // Each response replaces the list with a new one holding only the reply parsed by
                // Gson.
                MLAE_set_SQCNotification_menuList =new ArrayList<>();
                final MLAEsetSQCNotificationPlantUnitMainMenu MLAE_set_SQCNotification_menu =gson.fromJson(responseJSON, MLAEsetSQCNotificationPlantUnitMainMenu.class);
                MLAE_set_SQCNotification_menuList.add(MLAE_set_SQCNotification_menu);
            }

            // Failures and exceptions are ignored, so nothing is shown to the user and
            // MLAE_set_SQCNotification_menuList keeps its previous value.
            @Override
            public void failure() {
            }

            @Override
            public void processException(String message, Object arg) {
            }
        });
    }
}
