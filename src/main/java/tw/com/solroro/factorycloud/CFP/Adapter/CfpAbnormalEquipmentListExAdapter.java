/*
 * Presents the same grouped data in an ExpandableListView. Each group of the first menu entry
 * becomes a header showing its statusName and item count. Each item shows its equipment name, how
 * long ago it was created, its processor and comment, and a comment counter. Expansion state comes
 * from the list view through isExpanded, not from the model's flags, and views are inflated anew
 * on every call without reusing convertView.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Model.CFPAbnormalEquipmentListMainMenu;
import tw.com.solroro.factorycloud.R;

public class CfpAbnormalEquipmentListExAdapter extends BaseExpandableListAdapter {
    public ArrayList<CFPAbnormalEquipmentListMainMenu> cfpAbnormalEquipmentListMainMenus;
    Context context;
    private LayoutInflater inflater;
    public CfpAbnormalEquipmentListExAdapter(Context context, ArrayList<CFPAbnormalEquipmentListMainMenu> cfpAbnormalEquipmentListMainMenus) {
        this.context = context;
        this.cfpAbnormalEquipmentListMainMenus = cfpAbnormalEquipmentListMainMenus;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns zero when the outer list or its first entry's group list is empty, so no group is
     * requested from the accessors below, which index element 0 directly.
     */
    @Override
    public int getGroupCount() {
        if(cfpAbnormalEquipmentListMainMenus.size()!=0) {
            if (cfpAbnormalEquipmentListMainMenus.get(0).data.size() != 0) {
                return cfpAbnormalEquipmentListMainMenus.get(0).data.size();
            }
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return cfpAbnormalEquipmentListMainMenus.get(0).data.get(groupPosition).list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cfpAbnormalEquipmentListMainMenus.get(0).data.get(groupPosition).statusName;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cfpAbnormalEquipmentListMainMenus.get(0).data.get(groupPosition).list.get(childPosition).equipmentName;

    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions, so a child id is unique only within its group, yet hasStableIds
     * reports them as stable.
     */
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
        View view = inflater.inflate(R.layout.cfpmenutitle, null);
        TextView title = (TextView) view.findViewById(R.id.limsmenutitle);
        ImageView titleopenorclose = (ImageView) view.findViewById(R.id.titleopenorclose);
        // The header text is the status name followed by the group's item count in parentheses; a
        // group with 3 items reads "name ( 3 ) ".
        title.setText(getGroup(groupPosition).toString() + " ( " + String.valueOf(getChildrenCount(groupPosition)) + " ) ");

        if (isExpanded) {//true is expanded, false is not expanded
            titleopenorclose.setImageResource(R.drawable.down);
        } else {
            titleopenorclose.setImageResource(R.drawable.up);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cfpmenuitem_type4, null);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tvCreateTime = (TextView) view.findViewById(R.id.tvCreateTime);
        TextView tvcontent = (TextView) view.findViewById(R.id.tvcontent);
        TextView tvcommentCounter = (TextView) view.findViewById(R.id.tvcommentCounter);

        tv1.setText(getChild(groupPosition, childPosition).toString());

        long systemTime = System.currentTimeMillis();//毫秒

        Timestamp systemTimestame = new Timestamp(System.currentTimeMillis());
        Timestamp createTimetimestamp = new Timestamp(this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(groupPosition).list.get(childPosition).createTime);
        SimpleDateFormat dateFormat =new SimpleDateFormat("yyyy/MM/dd");

        // createTime is in milliseconds, so the difference divided by 1000 gives whole seconds; a
        // result under one second, including a create time in the future, is clamped to 1.
        long stime = (systemTime - this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(groupPosition).list.get(childPosition).createTime ) / 1000;
        //秒
        if (stime < 1) {
            stime = 1;
        }

        String extime;
        // The unit is chosen from the elapsed seconds using integer division: 45 gives 45 seconds,
        // 150 gives 2 minutes, 7200 gives 2 hours, and 90000 gives 90000/24/60/60 = 1 day.
        if (stime < 60) {
            extime = String.valueOf(stime) + "秒前";
        } else if (stime < 3600) {
            extime = String.valueOf(stime / 60) + "分鐘前";
        } else if (stime < 86400) {
            extime = String.valueOf((stime / 60) / 60) + "小時前";
        } else {
            extime = String.valueOf(((stime / 24) / 60) / 60) +"天前";
        }

        // The content line is the processor name in square brackets followed by the comment text.
        tvcontent.setText("["+this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(groupPosition).list.get(childPosition).processorName+"]"+this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(groupPosition).list.get(childPosition).comment);//內容
        // A zero counter is made INVISIBLE rather than GONE, so it keeps its space in the row
        // layout.
        if(this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(groupPosition).list.get(childPosition).commentCounter ==0) {
            tvcommentCounter.setVisibility(View.INVISIBLE);
        }else{
            tvcommentCounter.setVisibility(View.VISIBLE);
            tvcommentCounter.setText(String.valueOf(this.cfpAbnormalEquipmentListMainMenus.get(0).data.get(groupPosition).list.get(childPosition).commentCounter));
        }
        tvCreateTime.setText(extime);//時間

        return view;
    }

    /**
     * Returning true lets every child row be selected and clicked.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }
}
