/*
 * Shows, as an expandable list, each plant's tag names with their counts of alerts A to D and
 * their total, with a plant per group and its `TAGNAMES` as children. All data comes from
 * `mlaesqctop20MainMenuArrayList.get(0).data`, which the caller supplies and this class never
 * reloads. Tapping a tag row opens the description-list activity for that plant, type and tag
 * name.
 */
package tw.com.solroro.factorycloud.ML_AE.Adapter;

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

import tw.com.solroro.factorycloud.ML_AE.Model.MLAESQCTOP20MainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class MLAESQCTOP20ListExAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater = null;
    Context context;
    Handler handler;

    /**
     * Must hold at least one element with non-null `data` and non-null `TAGNAMES`. Unlike the
     * notification adapter, the methods below have no guards and would throw on an empty list or
     * null fields.
     */
    public ArrayList<MLAESQCTOP20MainMenu> mlaesqctop20MainMenuArrayList;
    String mode;

    public MLAESQCTOP20ListExAdapter(Context c, ArrayList<MLAESQCTOP20MainMenu> menuList, String mode) {
        this.context = c;
        this.mlaesqctop20MainMenuArrayList = menuList;
        this.mode = mode;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that plant's `TAGNAMES`, and `groupPosition` must be a
        // valid index into `data`.
        return mlaesqctop20MainMenuArrayList.get(0).data.get(groupPosition).TAGNAMES.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        int count = 0;
        // One group per entry of `data`. An empty `data` gives 0 groups, but an empty outer list
        // throws `IndexOutOfBoundsException`.
        count = mlaesqctop20MainMenuArrayList.get(0).data.size();
        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View titleRow = null;
        // A new title row is inflated each call and `convertView` is ignored. The label is
        // "PLANT-CHINESE_PLANT_NAME", for example "P1-A".
        titleRow = inflater.inflate(R.layout.limsmenutitle, null);

        TextView limsmenutitle = (TextView) titleRow.findViewById(R.id.limsmenutitle);
        ImageView titleopenorclose = (ImageView) titleRow.findViewById(R.id.titleopenorclose);

        //給予值
        limsmenutitle.setText(mlaesqctop20MainMenuArrayList.get(0).data.get(groupPosition).PLANT+"-" + mlaesqctop20MainMenuArrayList.get(0).data.get(groupPosition).CHINESE_PLANT_NAME);
        // Expanded groups show the `down` arrow and collapsed ones show `up`.
        if (isExpanded) {
            titleopenorclose.setImageResource(R.drawable.down);
        } else {
            titleopenorclose.setImageResource(R.drawable.up);
        }
        return titleRow;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View contentRow = null;
        // Each child row is freshly inflated, and only `layout1` gets a click handler.
        contentRow = inflater.inflate(R.layout.mlaesqctop20listitem, null);
        TextView tv1 = (TextView) contentRow.findViewById(R.id.tv1);
        TextView tv2 = (TextView) contentRow.findViewById(R.id.tv2);
        TextView tvACount = (TextView) contentRow.findViewById(R.id.tvACount);
        TextView tvBCount = (TextView) contentRow.findViewById(R.id.tvBCount);
        TextView tvCCount = (TextView) contentRow.findViewById(R.id.tvCCount);
        TextView tvDCount = (TextView) contentRow.findViewById(R.id.tvDCount);
        TextView tvAllCount = (TextView) contentRow.findViewById(R.id.tvAllCount);

        LinearLayout layout1 = (LinearLayout) contentRow.findViewById(R.id.layout1);

        LinearLayout layout2 = (LinearLayout) contentRow.findViewById(R.id.layout2);

        LinearLayout layout3 = (LinearLayout) contentRow.findViewById(R.id.layout3);

        //綁定
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // The target activity is looked up by key in `FunctionCode2Activity.table`.
                // Positions are resolved at click time, so the row's plant, type and tag name come
                // from the list as it is then.
                i.setClass(context, FunctionCode2Activity.table.get("ML_AE_SQCNotificationDescriptionList"));
                i.putExtra("mode",mode);
                i.putExtra("plant",mlaesqctop20MainMenuArrayList.get(0).data.get(groupPosition).PLANT);
                i.putExtra("type",mlaesqctop20MainMenuArrayList.get(0).data.get(groupPosition).TAGNAMES.get(childPosition).TYPE);
                i.putExtra("tagName",mlaesqctop20MainMenuArrayList.get(0).data.get(groupPosition).TAGNAMES.get(childPosition).TAGNAME);
                context.startActivity(i);
            }
        });


        //給值

        //提醒事項
        if(mlaesqctop20MainMenuArrayList.get(0).data.get(groupPosition).TAGNAMES.get(childPosition).OTHER_OPTIONS)
            tv1.setTextColor(Color.parseColor("#0066FF"));
        else
            tv1.setTextColor(Color.parseColor("#f0000000"));

        // The tag-name colour was set just above: "#0066FF" blue when OTHER_OPTIONS is true,
        // otherwise "#f0000000", which is black with alpha 0xF0.
        tv1.setText(mlaesqctop20MainMenuArrayList.get(0).data.get(groupPosition).TAGNAMES.get(childPosition).TAGNAME);
        tv2.setTextColor(Color.parseColor("#888888"));
        tv2.setText(mlaesqctop20MainMenuArrayList.get(0).data.get(groupPosition).TAGNAMES.get(childPosition).DESCRIPTION);
        // Each alert count is turned into text with `String.valueOf`, so a count of 5 shows as
        // "5".
        tvACount.setText(String.valueOf(mlaesqctop20MainMenuArrayList.get(0).data.get(groupPosition).TAGNAMES.get(childPosition).ALERT_A));
        tvBCount.setText(String.valueOf(mlaesqctop20MainMenuArrayList.get(0).data.get(groupPosition).TAGNAMES.get(childPosition).ALERT_B));
        tvCCount.setText(String.valueOf(mlaesqctop20MainMenuArrayList.get(0).data.get(groupPosition).TAGNAMES.get(childPosition).ALERT_C));
        tvDCount.setText(String.valueOf(mlaesqctop20MainMenuArrayList.get(0).data.get(groupPosition).TAGNAMES.get(childPosition).ALERT_D));
        // TOTAL is shown as the server sent it and is not computed from the four alert counts
        // here.
        tvAllCount.setText(String.valueOf(mlaesqctop20MainMenuArrayList.get(0).data.get(groupPosition).TAGNAMES.get(childPosition).TOTAL));
        return contentRow;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
