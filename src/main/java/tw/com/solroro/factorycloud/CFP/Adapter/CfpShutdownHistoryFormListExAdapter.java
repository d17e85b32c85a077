/*
 * Backs an expandable list with shutdown history forms, reading only the first element of
 * HistoryData. Each entry of that element's data becomes a group, and each entry of its formList
 * becomes a child. Group rows show className, the form count and an arrow for the expanded state.
 * Child rows show the zone and equipment name, the comment count, the authorization state, the
 * duty persons and the start–end date range. ExAdapterDataSetChange swaps in a new list and makes
 * the list view ask again for counts and rows.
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

import tw.com.solroro.factorycloud.CFP.Model.CFPgetHistoryShutdownFormListMainMenu;
import tw.com.solroro.factorycloud.R;

public class CfpShutdownHistoryFormListExAdapter extends BaseExpandableListAdapter {
    /**
     * Every count and lookup goes through HistoryData.get(0).data, so the list must hold at least
     * one element before the list view asks for group counts.
     */
    public ArrayList<CFPgetHistoryShutdownFormListMainMenu> HistoryData;
    Context context;
    private LayoutInflater inflater;


    public CfpShutdownHistoryFormListExAdapter(Context context, ArrayList<CFPgetHistoryShutdownFormListMainMenu> HistoryData) {
        this.context = context;

        this.HistoryData = HistoryData;
        inflater = LayoutInflater.from(context);
    }
    //更新数据
    public void ExAdapterDataSetChange(ArrayList<CFPgetHistoryShutdownFormListMainMenu> HistoryData) {
        // Stores the reference as given, so later calls read the caller's list directly.
        this.HistoryData = HistoryData;
        // Makes the attached list view query getGroupCount and getChildrenCount again and redraw
        // its rows.
        notifyDataSetChanged();
    }

    //获取组的数量
    @Override
    public int getGroupCount() {
        // An empty HistoryData makes get(0) throw IndexOutOfBoundsException here, since there is
        // no size check.
        return HistoryData.get(0).data.size();
    }

    //获取子的数量
    @Override
    public int getChildrenCount(int groupPosition) {
        return HistoryData.get(0).data.get(groupPosition).formList.size();
    }

    //获取组数据
    @Override
    public Object getGroup(int groupPosition) {
        return HistoryData.get(0).data.get(groupPosition).className;
    }

    //获取子数据
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns only equipmentName; getChildView puts zoneName in front of it.
        return HistoryData.get(0).data.get(groupPosition).formList.get(childPosition).equipmentName;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the plain positions.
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

    //组的view
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates a new row with a null parent on every call and ignores convertView, so rows are
        // never reused.
        View v = inflater.inflate(R.layout.cfpmenutitle, null);
        TextView tv1 = (TextView) v.findViewById(R.id.limsmenutitle);
        ImageView iv1 = (ImageView) v.findViewById(R.id.titleopenorclose);
        LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.title);

        // The group label is className plus the child count in full-width parentheses, e.g.
        // className "A" with 3 forms gives "A（3）".
        tv1.setText(getGroup(groupPosition).toString() + "（" + HistoryData.get(0).data.get(groupPosition).formList.size() + "）");
        if (isExpanded) {
            iv1.setImageResource(R.drawable.down);
        } else {
            iv1.setImageResource(R.drawable.up);
        }


        return v;
    }

    //子的view
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v;
        // Child rows are also inflated fresh on every call.
        v = inflater.inflate(R.layout.cfpmenuitem_type5, null);
        TextView tv1 = (TextView) v.findViewById(R.id.tv1);

        TextView tvCreateTime = (TextView) v.findViewById(R.id.tvCreateTime);
        TextView tvcontent = (TextView) v.findViewById(R.id.tvcontent);
        TextView tvcommentCounter = (TextView) v.findViewById(R.id.tvcommentCounter);

        LinearLayout statuslayout = (LinearLayout) v.findViewById(R.id.statuslayout);
        TextView tvStatus = (TextView) v.findViewById(R.id.tvStatus);
        ImageView imStatus = (ImageView) v.findViewById(R.id.imStatus);

        // The counter is shown only for a non-zero commentNumber; otherwise it is GONE and takes
        // no space.
        if (HistoryData.get(0).data.get(groupPosition).formList.get(childPosition).commentNumber != 0) {
            tvcommentCounter.setVisibility(View.VISIBLE);
            tvcommentCounter.setText(String.valueOf(HistoryData.get(0).data.get(groupPosition).formList.get(childPosition).commentNumber));
        } else {
            tvcommentCounter.setVisibility(View.GONE);
        }

        // isAuthorization sets the icon, the label and the colour together, green for authorized
        // and light red otherwise.
        if (HistoryData.get(0).data.get(groupPosition).formList.get(childPosition).isAuthorization) {
            imStatus.setImageResource(R.drawable.check);
            tvStatus.setText("已授權");
            tvStatus.setTextColor(Color.parseColor("#00BB00"));
        } else {
            imStatus.setImageResource(R.drawable.nocheck);
            tvStatus.setText("未授權");
            tvStatus.setTextColor(Color.parseColor("#FF7C7C"));
        }


        //設定項目名稱
        tv1.setText(HistoryData.get(0).data.get(groupPosition).formList.get(childPosition).zoneName + "_" + getChild(groupPosition, childPosition).toString());
        //設定項目內容
        if (HistoryData.get(0).data.get(groupPosition).formList.get(childPosition).dutyPersonList.size() == 0) {
            // With no duty persons the status block is hidden and a red placeholder replaces the
            // names.
            statuslayout.setVisibility(View.GONE);
            tvcontent.setText("尚未進行派工");
            tvcontent.setTextColor(Color.RED);
        } else {
            // The status block shows only for unfinished forms that already have duty persons.
            if (HistoryData.get(0).data.get(groupPosition).formList.get(childPosition).isFinish) {
                statuslayout.setVisibility(View.GONE);
            } else {
                statuslayout.setVisibility(View.VISIBLE);
            }
            // Builds a header line, then the names: the first is appended directly and each later
            // one after a full-width comma, e.g. names A and B give "A，B" under the header.
            String name = "負責人：\n";
            for (int i = 0; i < HistoryData.get(0).data.get(groupPosition).formList.get(childPosition).dutyPersonList.size(); i++) {
                if (i == 0 || (i >= HistoryData.get(0).data.get(groupPosition).formList.get(childPosition).dutyPersonList.size())) {
                    name = name + HistoryData.get(0).data.get(groupPosition).formList.get(childPosition).dutyPersonList.get(i).name;
                } else {
                    name = name + "，" + HistoryData.get(0).data.get(groupPosition).formList.get(childPosition).dutyPersonList.get(i).name;
                }
            }
            tvcontent.setText(name);
        }
        // The Timestamp constructor reads startTimeStamp and endTimeStamp as epoch milliseconds.
        Timestamp timestamp = new Timestamp(HistoryData.get(0).data.get(groupPosition).formList.get(childPosition).startTimeStamp);
        Timestamp timestamp1 = new Timestamp(HistoryData.get(0).data.get(groupPosition).formList.get(childPosition).endTimeStamp);
        // A new formatter is created for each row and uses the device default time zone, giving
        // two yyyy/MM/dd dates joined by a wavy dash.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        // If formatting fails, the stack trace is printed and the time text keeps its layout
        // value.
        try{
            tvCreateTime.setText(df.format(timestamp) + "～" + df.format(timestamp1));
        }catch(Exception e){
            e.printStackTrace();
        }
        return v;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        // Only delegates to the base class.
        super.registerDataSetObserver(dataSetObserver);
    }

}
