/*
 * Presents the same plant/unit data, read from the first element of the menu list, as an
 * ExpandableListView. Each plant is a group labelled PLANT-CHINESE_PLANT_NAME, and each of its
 * units is a child labelled PLANT_UNIT-CHINESE_UNIT_NAME. Expansion is tracked by the list view
 * and passed in as isExpanded, so the units' open and visible flags are not read here.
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

import tw.com.solroro.factorycloud.LIMS.Model.LIMSSampleSearchMainMenu;
import tw.com.solroro.factorycloud.R;

public class LimsSampleSearchExAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private String mode;
    Context context;
    ArrayList<LIMSSampleSearchMainMenu> LIMS_SampleSearch_menuList;

    public LimsSampleSearchExAdapter(Context context, ArrayList<LIMSSampleSearchMainMenu> list, String mode) {
        this.context = context;
        this.LIMS_SampleSearch_menuList = list;
        this.mode = mode;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // The menu list must hold at least one entry before the list view asks for counts.
        return LIMS_SampleSearch_menuList.get(0).data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return LIMS_SampleSearch_menuList.get(0).data.get(groupPosition).PLANT_UNITS.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return LIMS_SampleSearch_menuList.get(0).data.get(groupPosition).PLANT+"-"+LIMS_SampleSearch_menuList.get(0).data.get(groupPosition).CHINESE_PLANT_NAME;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return LIMS_SampleSearch_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).PLANT_UNIT+"-"+LIMS_SampleSearch_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).CHINESE_UNIT_NAME;
    }

    /**
     * Ids are the positions themselves, so they stay fixed only while the plant and unit order
     * does.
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
        // A fresh view is inflated on every call and the passed-in convertView is not reused.
        convertView = inflater.inflate(R.layout.limsmenutitle, null);

        TextView tv1 = convertView.findViewById(R.id.limsmenutitle);
        ImageView i = convertView.findViewById(R.id.titleopenorclose);




        tv1.setText(getGroup(groupPosition).toString());
        // The arrow reflects the list view's own expansion state for this group.
        if(isExpanded)
        {
            i.setImageResource(R.drawable.down);

        }
        else
        {
            i.setImageResource(R.drawable.up);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Only tv1 is filled, so the layout's other text views keep their defaults and layout1's
        // visibility is never changed.
        convertView = inflater.inflate(R.layout.limsmenuitemtype1, null);

        TextView tv1;

        tv1 = convertView.findViewById(R.id.tv1);
        tv1.setText(getChild(groupPosition, childPosition).toString());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child taps reach the list view's child-click listener.
        return true;
    }
}
