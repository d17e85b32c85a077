/*
 * Feeds a two-level expandable list from the first element of the given list. Each plant is a
 * group row, and each of its plant units is a child row with a notification-count badge. Counts
 * and row contents are read from that element's data list on every call, so the outer list must
 * hold at least one element before the list view queries the adapter. Each view call inflates a
 * fresh row.
 */
package tw.com.solroro.factorycloud.LIMS.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LIMS.Model.LIMSSampleNotificationPlantUnitMainMenu;
import tw.com.solroro.factorycloud.R;

public class LimsNotificationPlaintUnitExAdapter extends BaseExpandableListAdapter
{
    Context context;
    ArrayList<LIMSSampleNotificationPlantUnitMainMenu> LIMS_SampleNotification_menuList;
    String mode;
    private LayoutInflater inflater;

    public LimsNotificationPlaintUnitExAdapter(Context context,ArrayList<LIMSSampleNotificationPlantUnitMainMenu> _LIMS_SampleNotification_menuList,String _mode)
    {
        this.context = context;
        LIMS_SampleNotification_menuList = _LIMS_SampleNotification_menuList;
        this.mode = _mode;
        // The inflater is created once from the context and shared by both view methods.
        inflater = LayoutInflater.from(context);
    }

    // 返回第一層節點個數
    @Override
    public int getGroupCount() {
        // get(0) on an empty outer list throws IndexOutOfBoundsException, so the list must be
        // filled first.
        return LIMS_SampleNotification_menuList.get(0).data.size();
    }
    // 返回第二層節點個數
    @Override
    public int getChildrenCount(int groupPosition)
    {
        // groupPosition must be a valid index into data, as supplied by the list view.
        return LIMS_SampleNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.size();
    }
    // 返回第一層節點數據
    @Override
    public Object getGroup(int groupPosition)
    {
        return null;
    }
    // 返回第二層節點數據
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return null;
    }
    // 第一層節點ID
    @Override
    public long getGroupId(int groupPosition)
    {
        // IDs are the plain positions.
        return groupPosition;
    }
    // 第二層節點ID
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }
    @Override
    public boolean hasStableIds()
    {
        return true;
    }
    // 第一層節點佈局
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        // Inflated without a parent, so the row's root layout params from the XML are not applied.
        View view = inflater.inflate( R.layout.limsmenutitle,null);
        TextView textView = (TextView) view.findViewById(R.id.limsmenutitle);
        ImageView limsmenuopenorclose = (ImageView) view.findViewById(R.id.titleopenorclose);
        // The label is the plant code and Chinese plant name joined by a dash.
        textView.setText(LIMS_SampleNotification_menuList.get(0).data.get(groupPosition).PLANT+"-"+LIMS_SampleNotification_menuList.get(0).data.get(groupPosition).CHINESE_PLANT_NAME);
        // The down arrow marks an expanded group and the up arrow a collapsed one.
        if (isExpanded)limsmenuopenorclose.setImageResource(R.drawable.down);
        else limsmenuopenorclose.setImageResource(R.drawable.up);
        return view;
    }
    // 第二層節點佈局
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        // Each child row is inflated fresh, as group rows are.
        View view = inflater.inflate(R.layout.limsmenuitemtype2, null);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tvNotification_Setting = (TextView) view.findViewById(R.id.tvNotification_Setting);
        // The label is the unit code and Chinese unit name joined by a dash.
        tv1.setText(LIMS_SampleNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).PLANT_UNIT+"-"+ LIMS_SampleNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).CHINESE_UNIT_NAME);
        // Any nonzero count, for example 3, shows "3" on the red circle; zero shows "0" on the
        // other circle drawable.
        if ( LIMS_SampleNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).NOTIFICATION_SETTINGS != 0)
        {
            tvNotification_Setting.setText(String.valueOf(LIMS_SampleNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).NOTIFICATION_SETTINGS));
            tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclered);
        }
        else if( LIMS_SampleNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).NOTIFICATION_SETTINGS == 0)
        {
            tvNotification_Setting.setText(String.valueOf(LIMS_SampleNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).NOTIFICATION_SETTINGS));
            tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclegrad);
        }
        return view;
    }
    //子項是否可選中 如果需要設置子項的點擊事件，需要返回true
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Returning true for every child lets the list view deliver child clicks.
        return true;
    }
}
