/*
 * Feeds an ExpandableListView whose groups are the plants in the first list element's data and
 * whose children are each plant's SAMPLING_POINTS. A group header shows "PLANT-CHINESE_PLANT_NAME"
 * with an arrow that depends on expansion. A child row shows the sampling point, component name,
 * an optional description, alert counts A to D and a total. Tapping a child's layout1 opens the
 * ComponentList screen with that child's identifying fields and mode. The group and child views
 * read the data directly by position, because getGroup and getChild return null.
 */
package tw.com.solroro.factorycloud.LIMS.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.logging.Handler;

import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCTOP10MainMenu;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCTOP10Menuitem;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class LimsSQCTOP10ListExAdapter extends BaseExpandableListAdapter {


    /**
     * Keeps the list by reference and creates the inflater once from context. Both view methods
     * use that inflater.
     */
    public LimsSQCTOP10ListExAdapter(Context context, ArrayList<LIMSSQCTOP10MainMenu> limssqctop10MainMenuArrayList, String mode) {
        super();
        this.context = context;
        this.limssqctop10MainMenuArrayList = limssqctop10MainMenuArrayList;
        this.mode = mode;
        inflater = LayoutInflater.from(context);

    }

    Handler handler;

    Context context;
    private LayoutInflater inflater;

    /**
     * Only element 0 is read. getGroupCount calls get(0) without a size check, so the list must
     * hold at least one element whenever the list view asks for counts.
     */
    public ArrayList<LIMSSQCTOP10MainMenu> limssqctop10MainMenuArrayList;

    /**
     * Passed on as the "mode" extra when a child is tapped.
     */
    String mode;


    @Override
    public int getGroupCount() {
        // One group per plant entry. For example, three entries in data give three groups.
        return limssqctop10MainMenuArrayList.get(0).data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count for a group is the size of that plant's SAMPLING_POINTS list.
        return limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null, so callers must work from positions instead of objects.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are simply their positions.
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
        // A fresh view is inflated on every call with a null parent, and convertView is not used.
        View view = inflater.inflate(R.layout.limsmenutitle, null);
        TextView title = (TextView) view.findViewById(R.id.limsmenutitle);

        ImageView img = (ImageView) view.findViewById(R.id.titleopenorclose);

        // For example, PLANT "P1" and CHINESE_PLANT_NAME "A" give the header "P1-A".
        title.setText(limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).PLANT + "-" + limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).CHINESE_PLANT_NAME);
        // Expanded groups show the down drawable and collapsed groups show the up drawable.
        if (isExpanded) {
            img.setImageResource(R.drawable.down);

        } else {
            img.setImageResource(R.drawable.up);
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Each child view is also inflated fresh, so its listener and colours are built for this
        // position alone.
        View view = inflater.inflate(R.layout.limssqctop10listitem, null);


        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        TextView tvACount = (TextView) view.findViewById(R.id.tvACount);
        TextView tvBCount = (TextView) view.findViewById(R.id.tvBCount);
        TextView tvCCount = (TextView) view.findViewById(R.id.tvCCount);
        TextView tvDCount = (TextView) view.findViewById(R.id.tvDCount);
        TextView tvAllCount = (TextView) view.findViewById(R.id.tvAllCount);


        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout1);
        LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.layout2);
        LinearLayout layout3 = (LinearLayout) view.findViewById(R.id.layout3);

        // The listener captures the final groupPosition and childPosition, then reads the data at
        // those positions when the tap happens.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQC_NOTIFICATION_ComponentList"));
                intent.putExtra("mode", mode);
                intent.putExtra("PLANT", limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).PLANT);
                // PLANT comes from the group, while PLANT_UNIT, samplingPoint and the batch fields
                // come from the tapped child.
                intent.putExtra("PLANT_UNIT", limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).PLANT_UNIT);
                intent.putExtra("samplingPoint", limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).SAMPLING_POINT);

                intent.putExtra("APPLY_NO", limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).APPLY_NO);
                intent.putExtra("SETPURPOSE", limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).SETPURPOSE);
                intent.putExtra("REALPURPOSE", limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).REALPURPOSE);
                intent.putExtra("BATCH_NAME", limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).BATCH_NAME);
                intent.putExtra("GRADENAME", limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).GRADENAME);

                context.startActivity(intent);
            }
        });
        //   tv1
        if (limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).OTHER_OPTIONS) {

            // OTHER_OPTIONS sampling points are shown in blue, and the else branch uses a fixed
            // dark colour.
            tv1.setTextColor(Color.parseColor("#0066FF"));
        } else {

            tv1.setTextColor(Color.parseColor("#f0000000"));
        }

        tv1.setText(limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).SAMPLING_POINT);


        tv3.setTextColor(Color.parseColor("#888888"));
        // An empty description hides tv3 with GONE, so it takes no space. Otherwise tv3 is made
        // visible again and filled, which matters when a view is reused.
        if (limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).OTHER_DESCRIPTION.equals("")) {
            tv3.setVisibility(View.GONE);
        } else {
            tv3.setVisibility(View.VISIBLE);

            tv3.setText(limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).OTHER_DESCRIPTION);

        }

        //   tv2
        tv2.setTextColor(Color.parseColor("#888888"));

        // The component name is drawn in the same grey as the description.
        tv2.setText(limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).COMPONENT_NAME);

        //    tvACount
        tvACount.setText(String.valueOf(limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).ALERT_A));
        //     tvBCount
        tvBCount.setText(String.valueOf(limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).ALERT_B));
        //      tvCCount
        tvCCount.setText(String.valueOf(limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).ALERT_C));
        //       tvDCount
        tvDCount.setText(String.valueOf(limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).ALERT_D));
        //        tvAllCount
        tvAllCount.setText(String.valueOf(limssqctop10MainMenuArrayList.get(0).data.get(groupPosition).SAMPLING_POINTS.get(childPosition).TOTALS));


        // The alert counts and TOTALS are passed through String.valueOf because setText with an
        // int argument would be treated as a string resource id.
        return view;
    }


    /**
     * Returns true for every child. The tap itself is handled by the layout1 listener set in
     * getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        //表示這個child是否可以點選
        return true;
    }
}
