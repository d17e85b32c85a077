/*
 * Feeds an expandable list from the static list held by CFPMaintenaceFormList, reading only its
 * first element. Each group is one entry of that element's data, labelled with its typeName and
 * child count. Each child is one of that entry's equipment items, shown by name. Group and child
 * views are inflated anew on every call. Tapping a child starts the activity registered under
 * "CFP_CFPMaintenaceFormListPart", passing the keyword, the two positions as strings and the mode.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.solroro.factorycloud.CFP.Maintenace.CFPMaintenaceFormList;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class CfpMaintenceFormListExAdapter extends BaseExpandableListAdapter {


    Context context;
    private LayoutInflater inflater;
    /**
     * This value is passed on unchanged as the "mode" extra on each child tap.
     */
    public String maintenMode="";
    /**
     * Static and shared by all instances. It is sent as the "KeyWord" extra on each child tap and
     * stays empty unless it is set elsewhere.
     */
    public static String KeyWord="";

    public CfpMaintenceFormListExAdapter(Context context,String maintenMode){
        this.context=context;
        this.maintenMode=maintenMode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {

        // Both checks keep get(0) from running on an empty outer list and return 0 groups for an
        // empty data list. Otherwise the group count equals the data size.
        if(CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select.size()==0){
            return 0;
        }
        else if(CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select.get(0).data.size()==0){
            return 0;
        }
        else {
            return CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select.get(0).data.size();
        }

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // This assumes the outer list is non-empty. That holds whenever a group exists at this
        // position, because getGroupCount returns 0 for an empty list.
        if(CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select.get(0).data.get(groupPosition).equipmentList.size()==0){
            return 0;
        }
        else {
            return CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select.get(0).data.get(groupPosition).equipmentList.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select.get(0).data.get(groupPosition).typeName;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select.get(0).data.get(groupPosition).equipmentList.get(childPosition) .name;
    }


    @Override
    public long getGroupId(int groupPosition) {
        // Positions are used as ids, and hasStableIds reports true, so an id follows its position,
        // not a particular entry.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored, and a new row is inflated on every call.
        convertView = inflater.inflate(R.layout.cfpmenutitle, null);
        TextView tv = convertView.findViewById(R.id.limsmenutitle);
        ImageView iv = convertView.findViewById(R.id.titleopenorclose);
        // For example, a typeName of "Pump" with 3 equipment entries gives the title "Pump ( 3 )
        // ".
        tv.setText(getGroup(groupPosition).toString() + " ( " + String.valueOf(getChildrenCount(groupPosition)) + " ) ");
        // Collapsed groups show the up icon and expanded groups show the down icon.
        if (isExpanded == false) {
            iv.setImageResource(R.drawable.up);
        } else {
            iv.setImageResource(R.drawable.down);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        convertView = inflater.inflate(R.layout.cfpmenuitem_type3, null);
        LinearLayout llLayout=convertView.findViewById(R.id.layout1);
        TextView ItemText=convertView.findViewById(R.id.tv1);
        ImageView imageView2=convertView.findViewById(R.id.imStatus);
        imageView2.setVisibility(View.GONE);
        ItemText.setText(getChild(groupPosition, childPosition).toString());
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent();
                    // The target class is looked up in the table when the tap happens. The
                    // positions come from the getChildView call that built this row.
                    intent.setClass(context, FunctionCode2Activity.table.get("CFP_CFPMaintenaceFormListPart"));
                    intent.putExtra("KeyWord",KeyWord);
                    intent.putExtra("groupPosition",String.valueOf(groupPosition));
                    intent.putExtra("childPosition",String.valueOf(childPosition));
                    intent.putExtra("mode",maintenMode);
                    context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

}
