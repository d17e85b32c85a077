/*
 * Feeds an ExpandableListView from the first element of a shared list. Each entry of that
 * element's data becomes a group, whose header shows its name and child count. Each entry of that
 * group's list becomes a child row showing its text and creation date. Every count, group and
 * child is read from index 0 on each call, so that element must exist before the view asks for
 * rows.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Model.CFPerrorStatisticEquipmentListMainMenu;
import tw.com.solroro.factorycloud.R;

public class CfperrorStatisticEquipmentListExAdapter extends BaseExpandableListAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * Static, so it is shared by every instance; each constructor call replaces the list that all
     * instances read.
     */
    public static ArrayList<CFPerrorStatisticEquipmentListMainMenu> cfPerrorStatisticEquipmentListMainMenus;

    public CfperrorStatisticEquipmentListExAdapter(Context context, ArrayList<CFPerrorStatisticEquipmentListMainMenu> cfPerrorStatisticEquipmentListMainMenus) {
        this.context = context;
        CfperrorStatisticEquipmentListExAdapter.cfPerrorStatisticEquipmentListMainMenus = cfPerrorStatisticEquipmentListMainMenus;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Precondition: the list holds at least one element, and only element 0's data is counted.
     */
    @Override
    public int getGroupCount() {
        return cfPerrorStatisticEquipmentListMainMenus.get(0).data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return cfPerrorStatisticEquipmentListMainMenus.get(0).data.get(groupPosition).list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cfPerrorStatisticEquipmentListMainMenus.get(0).data.get(groupPosition).name;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cfPerrorStatisticEquipmentListMainMenus.get(0).data.get(groupPosition).list.get(childPosition).text;
    }

    /**
     * Ids are the positions themselves; child ids repeat across groups because only childPosition
     * is returned.
     */
    @Override
    public long getGroupId(int groupPosition) {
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
        // A new row is inflated on every call and convertView is not reused.
        convertView = inflater.inflate(R.layout.cfpmenutitle, null);
        TextView tvtitle = (TextView) convertView.findViewById(R.id.limsmenutitle);
        ImageView ivico = (ImageView) convertView.findViewById(R.id.titleopenorclose);
        // For example, a group named Press with 3 children shows "Press ( 3 ) ".
        tvtitle.setText(getGroup(groupPosition).toString() + " ( " + String.valueOf(getChildrenCount(groupPosition)) + " ) ");
        // Expanded groups show the down icon and collapsed ones the up icon.
        if (isExpanded) {
            ivico.setImageResource(R.drawable.down);
        } else {
            ivico.setImageResource(R.drawable.up);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.cfpmenuitem_type2, null);
        TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
        TextView tvCreateTime = (TextView) convertView.findViewById(R.id.tvCreateTime);
        tv1.setText(cfPerrorStatisticEquipmentListMainMenus.get(0).data.get(groupPosition).list.get(childPosition).text);
        // createTime is taken as epoch milliseconds and formatted as a date only, in the default
        // time zone, so the time of day is dropped.
        java.sql.Timestamp time = new java.sql.Timestamp(cfPerrorStatisticEquipmentListMainMenus.get(0).data.get(groupPosition).list.get(childPosition).createTime);
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd");
        tvCreateTime.setText(String.valueOf(sdf.format(time)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
