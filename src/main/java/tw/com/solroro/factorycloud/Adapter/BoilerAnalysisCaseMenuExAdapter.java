/*
 * Supplies an expandable list with one group for each case in the first menu element's `data` list
 * and one child for each entry in that case's `item` list. A group row shows the case label with
 * an arrow that matches its expanded state. A child row shows six parameter strings and four gas
 * images. Taps on those images go to the listener passed to the constructor, and each image is
 * tagged with its group position. Every group and child view is freshly inflated, and
 * `convertView` is never reused.
 */
package tw.com.solroro.factorycloud.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LYUT.Model.LYUTBoilerAnalysisMainMenu;
import tw.com.solroro.factorycloud.R;

public class BoilerAnalysisCaseMenuExAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    Context context;
    ArrayList<LYUTBoilerAnalysisMainMenu> BoilerAnalysisCaseMenuList;
    private String mode;
    private View.OnClickListener onClickListener;
    private LayoutInflater inflater;
    /**
     * The inflater is created once here and shared by every later group and child inflation.
     */
    public BoilerAnalysisCaseMenuExAdapter(Context context, ArrayList<LYUTBoilerAnalysisMainMenu> BoilerAnalysisCaseMenuList, String mode, View.OnClickListener onClickListener){
        this.context=context;
        this.BoilerAnalysisCaseMenuList=BoilerAnalysisCaseMenuList;
        this.mode=mode;
        this.onClickListener = onClickListener;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getGroupCount() {
        // Only the first menu element is read, so an empty menu list throws on the first count
        // request.
        return BoilerAnalysisCaseMenuList.get(0).data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A case whose `item` list is empty still appears as a group, but expanding it shows no
        // children.
        return BoilerAnalysisCaseMenuList.get(0).data.get(groupPosition).item.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // `getGroupView` calls `toString()` on this value, so a case with a null label throws
        // there.
        return BoilerAnalysisCaseMenuList.get(0).data.get(groupPosition).Case;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return "";
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are simply positions, so a group's id changes if cases before it are inserted or
        // removed.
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
        // Inflating with a null root ignores the layout params of the XML root element; a new view
        // is built on every call.
        View view = inflater.inflate(R.layout.limsmenutitle, null);
        TextView limsmenutitle = (TextView) view.findViewById(R.id.limsmenutitle);
        ImageView titleopenorclose = (ImageView) view.findViewById(R.id.titleopenorclose);
        limsmenutitle.setText(getGroup(groupPosition).toString());
        // The arrow reflects the `isExpanded` state the list reports: `down` when open, `up` when
        // closed.
        if (isExpanded){
            titleopenorclose.setImageResource(R.drawable.down);
        }else{
            titleopenorclose.setImageResource(R.drawable.up);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.boiler_analysis_item, null);
        TextView tvExairData = (TextView) view.findViewById(R.id.tvExairData);
        TextView tvFire_upside_ratioData = (TextView) view.findViewById(R.id.tvFire_upside_ratioData);
        TextView tvBurner_secondary_air_distribution_up_data = (TextView) view.findViewById(R.id.tvBurner_secondary_air_distribution_up_data);
        TextView tvBurner_secondary_air_distribution_down_data = (TextView) view.findViewById(R.id.tvBurner_secondary_air_distribution_down_data);
        TextView tvFirst_Wind_swirl_angle_data = (TextView) view.findViewById(R.id.tvFirst_Wind_swirl_angle_data);
        TextView tvSecond_Wind_swirl_angle_data = (TextView) view.findViewById(R.id.tvSecond_Wind_swirl_angle_data);
        // Values come from the child entry at `childPosition` within the case at `groupPosition`.
        tvExairData.setText(BoilerAnalysisCaseMenuList.get(0).data.get(groupPosition).item.get(childPosition).Exair);
        tvFire_upside_ratioData.setText(BoilerAnalysisCaseMenuList.get(0).data.get(groupPosition).item.get(childPosition).Fire_upside_ratio);
        tvBurner_secondary_air_distribution_up_data.setText(BoilerAnalysisCaseMenuList.get(0).data.get(groupPosition).item.get(childPosition).Burner_secondary_air_distribution_up);
        tvBurner_secondary_air_distribution_down_data.setText(BoilerAnalysisCaseMenuList.get(0).data.get(groupPosition).item.get(childPosition).Burner_secondary_air_distribution_down);
        tvFirst_Wind_swirl_angle_data.setText(BoilerAnalysisCaseMenuList.get(0).data.get(groupPosition).item.get(childPosition).First_Wind_swirl_angle);
        tvSecond_Wind_swirl_angle_data.setText(BoilerAnalysisCaseMenuList.get(0).data.get(groupPosition).item.get(childPosition).Second_Wind_swirl_angle);
        ImageView imCO = (ImageView) view.findViewById(R.id.imCO);
        ImageView imCO2 = (ImageView) view.findViewById(R.id.imCO2);
        ImageView imO2 = (ImageView) view.findViewById(R.id.imO2);
        ImageView imTemp = (ImageView) view.findViewById(R.id.imTemp);
        // The images are tagged with the group position, not the child position, so the listener
        // can identify the case but not which child row was tapped.
        imCO.setTag(groupPosition);
        imCO2.setTag(groupPosition);
        imO2.setTag(groupPosition);
        imTemp.setTag(groupPosition);
        // Using the same drawable as the placeholder shows the icon at once, before Picasso
        // completes the load.
        Picasso.with(context)
                .load(R.drawable.co)
                .placeholder(R.drawable.co)
                .into(imCO);
        Picasso.with(context)
                .load(R.drawable.co2)
                .placeholder(R.drawable.co2)
                .into(imCO2);
        Picasso.with(context)
                .load(R.drawable.o2)
                .placeholder(R.drawable.o2)
                .into(imO2);
        Picasso.with(context)
                .load(R.drawable.temp)
                .placeholder(R.drawable.temp)
                .into(imTemp);
        // Each wrapper passes the tapped view on unchanged; the listener tells the gases apart by
        // view id.
        imCO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
            }
        });
        imCO2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
            }
        });
        imO2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
            }
        });
        imTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child click events for every child.
        return true;
    }

    @Override
    public void onClick(View view) {

    }
}
