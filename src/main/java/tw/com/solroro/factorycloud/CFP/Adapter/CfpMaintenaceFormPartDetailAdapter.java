/*
 * Shows the maintenance details of one part in a one-row RecyclerView and lets the user edit that
 * part's repair form number. The part is reached from element 0 of the shared list through the
 * data group, equipment and part indices. These indices arrive as strings and are parsed on every
 * access. Binding fills the row from that part. The text watcher on the form-number field writes
 * each edit back into the same part, into the adapter's formNumber and into GlobalData. Taps on
 * the row and on the date field go to the listener passed to the constructor.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Model.CFPgetMaintenaceFormListMainMenu;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;

public class CfpMaintenaceFormPartDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    //存放數據
    public ArrayList<CFPgetMaintenaceFormListMainMenu> cfpgetMaintenaceFormList_Select;
    Context context;
    String name;
    public String formNumber="";

    public enum Item_TYPE {
        ITEM_TYPE_ITEM1,
        ITEM_TYPE_ITEM2,
        ITEM_TYPE_ITEM3,
        ITEM_TYPE_ITEM4,
        ITEM_TYPE_ITEM5,
        ITEM_TYPE_ITEM6,
        ITEM_TYPE_ITEM7,
        ITEM_TYPE_ITEM_MESSAGETITLE,
        ITEM_TYPE_ITEM_DELETE
    }

    public String startDate="";
    public String endDate="";
    /**
     * These three indices are parsed with Integer.parseInt on every use. A non-numeric value
     * throws NumberFormatException, and an index out of range throws when the part is read.
     */
    public String groupPosition="";
    public String childPosition="";
    public String partPosition="";

    public CfpMaintenaceFormPartDetailAdapter(Context context,String groupPosition,String childPosition,String partPosition,
                                       ArrayList<CFPgetMaintenaceFormListMainMenu> cfpgetMaintenaceFormList_Select, String name,View.OnClickListener onClickListener)
    {
        this.context=context;
        this.cfpgetMaintenaceFormList_Select = cfpgetMaintenaceFormList_Select;
        this.groupPosition=groupPosition;
        this.childPosition=childPosition;
        this.partPosition=partPosition;
        this.name = name;
        this.onClickListener = onClickListener;
    }

    /**
     * Receives taps on the whole row and on the date field. It is called without a null check, so
     * a null here throws on the first tap.
     */
    private View.OnClickListener onClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemType always returns the ordinal of ITEM_TYPE_ITEM1, which is 0, so this branch is
        // the one taken for every row.
        if (viewType == CfpMaintenaceFormPartDetailAdapter.Item_TYPE.ITEM_TYPE_ITEM1.ordinal()) {
            //维修单列表
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_mainten_form_itemtype1, parent, false);
            CfpMaintenaceFormPartDetailAdapter.ViewHolderitem_Form_List viewHolderEvent = new CfpMaintenaceFormPartDetailAdapter.ViewHolderitem_Form_List(view);
            view.setOnClickListener(this);
            return viewHolderEvent;
        }
        return null;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // Setting a listener replaces the one set in onCreateViewHolder, so row taps reach the
        // constructor's listener instead of this adapter's onClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        if (holder instanceof CfpMaintenaceFormPartDetailAdapter.ViewHolderitem_Form_List) {
            CfpMaintenaceFormPartDetailAdapter.ViewHolderitem_Form_List view = (CfpMaintenaceFormPartDetailAdapter.ViewHolderitem_Form_List) holder;
            // Each view is tagged with the row position. With a single row the tag is always 0,
            // and the click listener can read it back from the view.
            view.layoutText.setTag(position);
            view.tvTypeNameValue.setTag(position);
            view.tvBaseValue.setTag(position);
            view.tvPeriodNameValue.setTag(position);
            view.tvnameValue.setTag(position);
            view.tvStartDate.setTag(position);
            view.tvformNumberValue.setTag(position);
            view.tvformNumber.setTag(position);
            view.layoutBase.setTag(position);
            view.layoutPeriod.setTag(position);
            view.layoutType.setTag(position);
            view.layoutDate.setTag(position);

            view.tvStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // An empty name shows the fixed text "123". The name must not be null, because equals
            // is called on it.
            if (!name.equals("")) {
                view.tvnameValue.setText(name);
            } else {
                view.tvnameValue.setText("123");
            }

            //设备维护時间
            java.sql.Timestamp date = new java.sql.Timestamp(cfpgetMaintenaceFormList_Select.get(0).data.get(Integer.parseInt(groupPosition)).equipmentList.get(Integer.parseInt(childPosition)).partList.get(Integer.parseInt(partPosition)).maintenanceTimeStamp);
            // SimpleDateFormat uses the device's default time zone and locale, so the shown day
            // can differ between devices.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            try {
                String d = format.format(date);
                view.tvStartDate.setText(d);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            //维护标题
            view.tvTypeNameValue.setText(cfpgetMaintenaceFormList_Select.get(0).data.get(Integer.parseInt(groupPosition)).equipmentList.get(Integer.parseInt(childPosition)).partList.get(Integer.parseInt(partPosition)).tpName);
            //维护周期
            view.tvPeriodNameValue.setText(cfpgetMaintenaceFormList_Select.get(0).data.get(Integer.parseInt(groupPosition)).equipmentList.get(Integer.parseInt(childPosition)).partList.get(Integer.parseInt(partPosition)).mtPeriod + "");
            //维护标准
            view.tvBaseValue.setText(cfpgetMaintenaceFormList_Select.get(0).data.get(Integer.parseInt(groupPosition)).equipmentList.get(Integer.parseInt(childPosition)).partList.get(Integer.parseInt(partPosition)).standard);
            //维修单号
            if(!cfpgetMaintenaceFormList_Select.get(0).data.get(Integer.parseInt(groupPosition)).equipmentList.get(Integer.parseInt(childPosition)).partList.get(Integer.parseInt(partPosition)).formNumber.equals("")) {
                // A non-empty form number is shown and an empty one clears the field. Either
                // setText also fires afterTextChanged, which writes the same value back into the
                // part, the adapter field and GlobalData.
                view.tvformNumberValue.setText(cfpgetMaintenaceFormList_Select.get(0).data.get(Integer.parseInt(groupPosition)).equipmentList.get(Integer.parseInt(childPosition)).partList.get(Integer.parseInt(partPosition)).formNumber);
            }
            else{
                view.tvformNumberValue.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // getSize always returns 1, so the list always shows exactly one row whatever the data
        // holds.
        return getSize();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        return CfpMaintenaceFormPartDetailAdapter.Item_TYPE.ITEM_TYPE_ITEM1.ordinal();
    }

    /**
     * Holds the row's views and also acts as the TextWatcher for the form-number field, so every
     * edit goes to the one part selected by the adapter's indices.
     */
    class ViewHolderitem_Form_List extends RecyclerView.ViewHolder implements TextWatcher {

        TextView tvnameValue;
        TextView tvStartDate;
        TextView tvTypeNameValue;
        TextView tvPeriodNameValue;
        TextView tvBaseValue;
        TextView tvformNumber;
        EditText tvformNumberValue;
        LinearLayout layoutText;
        LinearLayout layoutDate;
        LinearLayout repairformNumberlayout;
        LinearLayout layoutType;
        LinearLayout layoutPeriod;
        LinearLayout layoutBase;
        public ViewHolderitem_Form_List(View itemView) {
            super(itemView);
            tvnameValue=itemView.findViewById(R.id.tvnameValue);
            tvStartDate=itemView.findViewById(R.id.tvStartDate);
            tvTypeNameValue=itemView.findViewById(R.id.tvTypeNameValue);
            tvPeriodNameValue=itemView.findViewById(R.id.tvPeriodNameValue);
            tvBaseValue=itemView.findViewById(R.id.tvBaseValue);
            tvformNumber=itemView.findViewById(R.id.tvformNumber);
            tvformNumberValue=itemView.findViewById(R.id.tvformNumberValue);
            layoutText=itemView.findViewById(R.id.layoutText);
            layoutDate=itemView.findViewById(R.id.layoutDate);
            repairformNumberlayout=itemView.findViewById(R.id.repairformNumberlayout);
            layoutType=itemView.findViewById(R.id.layoutType);
            layoutPeriod=itemView.findViewById(R.id.layoutPeriod);
            layoutBase=itemView.findViewById(R.id.layoutBase);


            // The watcher is registered once per holder, before any binding, so the setText calls
            // in onBindViewHolder trigger it as well as typing does.
            tvformNumberValue.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change updates three places in this order: the global text, the adapter's
            // formNumber and the part's formNumber in the shared list, so readers of any of them
            // see the latest edit.
            GlobalData.GD.texts =s.toString();
            formNumber=s.toString();
            cfpgetMaintenaceFormList_Select.get(0).data.get(Integer.parseInt(groupPosition)).equipmentList.get(Integer.parseInt(childPosition)).partList.get(Integer.parseInt(partPosition)).formNumber=formNumber;
        }
    }
    public int getSize() {
        return 1;
    }

    /**
     * The field is static, so setting it through any instance replaces it for every instance of
     * this adapter.
     */
    private static OnRecyclerViewItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View v);
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, the tap is dropped.
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(v);
        }
    }

}
