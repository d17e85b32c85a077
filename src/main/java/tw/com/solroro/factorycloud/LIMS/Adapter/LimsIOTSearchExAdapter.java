/*
 * Backs a two-level expandable list built from the first device menu object. Groups are the
 * entries of its data list, each titled with its EQP value, and children are each group's DEVICES,
 * each titled with its DEVICE value. Both kinds of view are inflated fresh on every call, and the
 * group's arrow icon follows its expanded state.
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

import tw.com.solroro.factorycloud.LIMS.Model.IOTDeviceMainMenu;
import tw.com.solroro.factorycloud.R;

public class LimsIOTSearchExAdapter extends BaseExpandableListAdapter {
    Context context;
    ArrayList<IOTDeviceMainMenu> LIMS_IOTDeviceMainMenu;
    private LayoutInflater inflater;

    private String mode;


    public LimsIOTSearchExAdapter(Context context, ArrayList<IOTDeviceMainMenu> LIMS_IOTDeviceMainMenu, String mode) {
        this.context = context;
        this.LIMS_IOTDeviceMainMenu = LIMS_IOTDeviceMainMenu;
        this.mode = mode;

        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getGroupCount() {
        // Reads element 0 only, so the list must be non-empty before the view asks for counts.
        return LIMS_IOTDeviceMainMenu.get(0).data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return LIMS_IOTDeviceMainMenu.get(0).data.get(groupPosition).DEVICES.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return LIMS_IOTDeviceMainMenu.get(0).data.get(groupPosition).EQP;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return LIMS_IOTDeviceMainMenu.get(0).data.get(groupPosition).DEVICES.get(childPosition).DEVICE;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Child ids therefore restart at zero in every group, and the
        // same id appears under different groups.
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
        // A new view is inflated with no parent on each call; convertView is not reused.
        View v = inflater.inflate(R.layout.limsmenutitle, null);

        TextView limsmenutitle = v.findViewById(R.id.limsmenutitle);
        ImageView titleopenorcloseImageView = v.findViewById(R.id.titleopenorclose);

        limsmenutitle.setText(getGroup(groupPosition).toString());
        // The down icon marks an expanded group and the up icon a collapsed one.
        if (isExpanded) {//展开
            titleopenorcloseImageView.setImageResource(R.drawable.down);
        } else {//折叠
            titleopenorcloseImageView.setImageResource(R.drawable.up);

        }

        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = inflater.inflate(R.layout.limsmenuitemtype1, null);
        TextView tv1 = v.findViewById(R.id.tv1);
        tv1.setText(getChild(groupPosition, childPosition).toString());

        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child taps to an OnChildClickListener.
        return true;
    }

}
