/*
 * Drives an ExpandableListView from the first element of a list of shutdown form responses. Each
 * entry of its data list becomes a group labelled by zoneName, and each entry of that group's
 * formList becomes a child labelled by equipmentName. Group rows show the zone name with a child
 * count and an arrow for expanded state. Child rows show a comment count, authorization status,
 * active duty persons and a start-to-end date range. ExAdapterDataSetChange swaps the backing list
 * and triggers a redraw.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormListMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormListdutyPerson;
import tw.com.solroro.factorycloud.R;

/**
 * 群組列表
 */
public class CfpShutdownFormListExAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    Context context;

    /**
     * Every lookup goes through get(0).data, so only the first element of this list matters.
     */
    public ArrayList<CFPgetShutdownFormListMainMenu> cfpgetShutdownFormList_Select;

    public CfpShutdownFormListExAdapter(Context context, ArrayList<CFPgetShutdownFormListMainMenu> cfpgetShutdownFormList_Select) {
        this.context = context;
        this.cfpgetShutdownFormList_Select = cfpgetShutdownFormList_Select;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference rather than copying it, then notifies the list view so group and
     * child counts are read again.
     */
    public void ExAdapterDataSetChange(ArrayList<CFPgetShutdownFormListMainMenu> cfpgetShutdownFormList_Select) {

        this.cfpgetShutdownFormList_Select = cfpgetShutdownFormList_Select;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // The outer empty check keeps get(0) from throwing; an empty data list also yields 0
        // groups.
        if (cfpgetShutdownFormList_Select.size() == 0 || cfpgetShutdownFormList_Select.get(0).data.size() == 0) {
            return 0;
        }
        return cfpgetShutdownFormList_Select.get(0).data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (cfpgetShutdownFormList_Select.size() == 0 || cfpgetShutdownFormList_Select.get(0).data.size() == 0) {
            return 0;
        }
        // groupPosition indexes data directly, so it must be below getGroupCount.
        return cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        // A null zoneName is returned as an empty string, so the group title never shows "null".
        if (cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).zoneName == null) {
            return "";
        } else {
            return cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).zoneName;
        }

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The same null-to-empty rule applies to equipmentName, which becomes the child row's
        // title text.
        if (cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.get(childPosition).equipmentName == null) {
            return "";
        } else {
            return cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.get(childPosition).equipmentName;
        }
    }

    /**
     * Ids are just positions; because hasStableIds returns true, the list treats a position as the
     * same item across data changes.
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
        // convertView is ignored and the layout is inflated with a null parent, so each call
        // builds a new view without layout params from the list.
        View v = inflater.inflate(R.layout.cfpmenutitle, null);
        TextView title = v.findViewById(R.id.limsmenutitle);
        ImageView topenclose = v.findViewById(R.id.titleopenorclose);

        // The title is the zone name followed by the child count in full-width brackets, so a zone
        // with 3 forms shows "name（3）".
        title.setText(getGroup(groupPosition).toString() + "（" + cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.size() + "）");

        // An expanded group shows the down drawable and a collapsed one the up drawable.
        if (isExpanded) {
            topenclose.setImageResource(R.drawable.down);
        } else {
            topenclose.setImageResource(R.drawable.up);
        }
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View v = inflater.inflate(R.layout.cfpmenuitem_type5, null);

        TextView tv1 = v.findViewById(R.id.tv1);
        TextView tvCreateTime = v.findViewById(R.id.tvCreateTime);
        TextView tvcontent = v.findViewById(R.id.tvcontent);
        TextView tvcommentCounter = v.findViewById(R.id.tvcommentCounter);

        LinearLayout statuslayout = v.findViewById(R.id.statuslayout);

        TextView tvStatus = v.findViewById(R.id.tvStatus);
        ImageView imStatus = v.findViewById(R.id.imStatus);

        tv1.setText(getChild(groupPosition, childPosition).toString());

        // The comment badge appears only for a non-zero commentNumber; zero sets it to GONE, so it
        // takes no space.
        if (cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.get(childPosition).commentNumber != 0) {
            tvcommentCounter.setVisibility(View.VISIBLE);
            tvcommentCounter.setText(String.valueOf(cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.get(childPosition).commentNumber));
        } else {
            tvcommentCounter.setVisibility(View.GONE);
        }


        // The status icon, label and colour follow isAuthorization: a green authorized label or a
        // light red unauthorized label.
        if (cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.get(childPosition).isAuthorization) {
            imStatus.setImageResource(R.drawable.check);
            tvStatus.setText("已授權");
            tvStatus.setTextColor(Color.parseColor("#00BB00"));

        } else {
            imStatus.setImageResource(R.drawable.nocheck);
            tvStatus.setText("未授權");
            tvStatus.setTextColor(Color.parseColor("#FF7C7C"));
        }

        // With no duty persons, the status row is hidden and the content shows a red
        // not-yet-dispatched message instead of staff names.
        if (cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.get(childPosition).dutyPersonList.size() == 0) {
            statuslayout.setVisibility(View.GONE);
            tvcontent.setText("尚未進行派工");
            tvcontent.setTextColor(Color.RED);
        } else {
            statuslayout.setVisibility(View.VISIBLE);

            // The header text also serves as a marker: while key still equals it, no name has been
            // appended.
            String key = "當前工作人員：\n";
            for (int i = 0; i < cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.get(childPosition).dutyPersonList.size(); i++) {

                if (cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.get(childPosition).dutyPersonList.get(i).isActive) {

                    // The name at index 0 follows the header directly. Later active names get a
                    // full-width comma unless none has been added yet, so A inactive, B active, C
                    // active gives the header followed by "B，C".
                    if (!(i == 0) && i < cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.get(childPosition).dutyPersonList.size()) {
                        if (key.equals("當前工作人員：\n")) {
                            key = key + cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.get(childPosition).dutyPersonList.get(i).name;
                        } else {
                            key = key + "，" + cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.get(childPosition).dutyPersonList.get(i).name;
                        }
                    } else {
                        key = key + cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.get(childPosition).dutyPersonList.get(i).name;
                    }
                }
            }
            tvcontent.setText(key);

        }

        //時間戳記轉為日期
        Timestamp ts = new Timestamp(cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.get(childPosition).startTimeStamp);
        // Both fields are taken as milliseconds since the epoch, as the Timestamp constructor
        // expects.
        Timestamp ts1 = new Timestamp(cfpgetShutdownFormList_Select.get(0).data.get(groupPosition).formList.get(childPosition).endTimeStamp);

        // SimpleDateFormat uses the device's default time zone and locale, so the day shown
        // depends on the device's zone.
        DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

        // If formatting fails, the error is printed and the row keeps the layout's default time
        // text instead of breaking the list.
        try {
            tvCreateTime.setText(sdf.format(ts) + "～" + sdf.format(ts1));
            tvCreateTime.setTextSize(20);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return v;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    /**
     * Returning true lets child rows be clicked and selected.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
