/*
 * Backs an expandable list of shutdown equipment grouped by type, reading every group and child
 * from the first entry of the supplied list. Group headers show the type name, its child count and
 * an open or closed arrow, and each child row shows a name and a check icon. Tapping the icon
 * toggles one item's check flag. A long press starts a range mode in which the next row tap copies
 * the anchor's flag across every row between the two. Check flags are copied by eid into the
 * static CFPShutdownallEquipmentList.MainMenus and the static delegate is told to refresh; a plain
 * row tap outside range mode opens the create form for that single item.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.solroro.factorycloud.CFP.Delegate.RefrshToolBarMenuDelegate;
import tw.com.solroro.factorycloud.CFP.Model.CFPallEquipmentListMainMenu;
import tw.com.solroro.factorycloud.CFP.Shutdown.CFPShutdownallEquipmentList;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;

/**
 * The list is kept by reference and every method reads list.get(0).data live, so a caller that
 * changes that model must call notifyDataSetChanged for the rows to follow.
 */
public class CfpShutdownAllEquipmentListExAdapter extends BaseExpandableListAdapter {
	Context context;
	public ArrayList<CFPallEquipmentListMainMenu> list;
 	private LayoutInflater inflater;
	/**
	 * Static, so it is shared by every instance of this adapter; Refresh goes to whichever
	 * delegate was assigned last, and a null delegate just skips the call.
	 */
	public static RefrshToolBarMenuDelegate delegate;
	/**
	 * Passed unchanged to the create-form screen as the mode extra.
	 */
	public String shutDownMode = "";
	/**
	 * The inflater is created once here from the given context and reused for every row view.
	 */
	public CfpShutdownAllEquipmentListExAdapter(Context context,ArrayList<CFPallEquipmentListMainMenu> list,String type,String shutdownMode) {
		this.context = context;
		this.list = list;
		this.shutDownMode = shutdownMode;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		// Assumes list has at least one entry and that its data is set; the group count is the
		// number of equipment types in that first entry.
		return list.get(0).data.size();

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The size of that group's equipment list, which is also shown in the header text.
		return list.get(0).data.get(groupPosition).list.size();

	}

	@Override
	public Object getGroup(int groupPosition) {
		// The type name returned here is the header label in getGroupView.
		return list.get(0).data.get(groupPosition).typeName;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(0).data.get(groupPosition).list.get(childPosition).name;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves.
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.cfpmenutitle, null);
		TextView tv = (TextView) view.findViewById(R.id.limsmenutitle);
		ImageView ima = (ImageView) view
				.findViewById(R.id.titleopenorclose);
		// Example: a type named Pumps with 3 children reads "Pumps ( 3 ) ".
		tv.setText(getGroup(groupPosition).toString() + " ( "
				+ String.valueOf(getChildrenCount(groupPosition)) + " ) ");
		// The down image marks an expanded group and the up image a collapsed one.
		if (isExpanded) {
			ima.setImageResource(R.drawable.down);
		}else
		{
			ima.setImageResource(R.drawable.up);
		}
		return view;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Each child row is inflated anew; layout1 takes the row tap and long press, and imStatus
		// takes the check toggle.
		View view = inflater.inflate(R.layout.cfpmenuitem_type3, null);
		LinearLayout L1 = (LinearLayout) view.findViewById(R.id.layout1);
		TextView tv = (TextView) view.findViewById(R.id.tv1);
		ImageView im = (ImageView) view.findViewById(R.id.imStatus);
		
		
		L1.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View p) {
				// Only one group may be in range mode at a time, so every other group's flag is
				// cleared first.
				for (int g = 0; g < list.get(0).data.size(); g++) {
					if (g != groupPosition) list.get(0).data.get(g).longClickMode = false;
				}
				// Toggling means a second long press in the same group leaves range mode again;
				// the pressed item's check flag is flipped either way.
				list.get(0).data.get(groupPosition).longClickMode = !list.get(0).data.get(groupPosition).longClickMode;
				list.get(0).data.get(groupPosition).list.get(childPosition).isClick = !list.get(0).data.get(groupPosition).list.get(childPosition).isClick;
				// The anchor is stored on the shared first entry, not on the group, so a long
				// press in another group replaces it.
				list.get(0).longClickStartPosition = childPosition;
				notifyDataSetChanged();
				return true;
			}
		});
		
		
		L1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (list.get(0).data!=null) {
						// In range mode the tap closes the range at this row instead of opening a
						// form.
						if (list.get(0).data.get(groupPosition).longClickMode) {
							int startIndex = list.get(0).longClickStartPosition;
							
							// Copy the check state of the long-pressed item to every item up to this one
							if (childPosition >= startIndex) {
								// Example: anchor 2 and a tap on 5 set items 3, 4 and 5 to the
								// anchor's flag; the anchor is skipped because it is the source.
								for (int i = startIndex; i <= childPosition; i++) {
									if (i != startIndex) {
										if (list.get(0).data.get(groupPosition).list.get(startIndex).isClick) {
											list.get(0).data.get(groupPosition).list.get(i).isClick = true;
										}else
										{
											list.get(0).data.get(groupPosition).list.get(i).isClick = false;
										}
									}
								}
							}else if(childPosition <= startIndex)
							{
								// Example: anchor 4 and a tap on 1 set items 1, 2 and 3. Tapping
								// the anchor row itself reaches the first branch, whose loop
								// visits only the skipped anchor, so nothing changes.
								for (int i = childPosition; i <= startIndex; i++) {
									if (i != startIndex) {
										if (list.get(0).data.get(groupPosition).list.get(startIndex).isClick) {
											list.get(0).data.get(groupPosition).list.get(i).isClick = true;
										}else
										{
											list.get(0).data.get(groupPosition).list.get(i).isClick = false;
										}
									}
								}
							}
							
							// The same inclusive span, anchor included, is then copied by eid into
							// MainMenus, so an equipment listed under several types there gets the
							// new flag in each place.
							int from = Math.min(startIndex, childPosition);
							int to = Math.max(startIndex, childPosition);
							for (int k = from; k <= to; k++) {
								for (int i = 0; i < CFPShutdownallEquipmentList.MainMenus.get(0).data.size(); i++) {
									for (int j = 0; j < CFPShutdownallEquipmentList.MainMenus.get(0).data.get(i).list.size(); j++) {
										if (list.get(0).data.get(groupPosition).list.get(k).eid == CFPShutdownallEquipmentList.MainMenus.get(0).data.get(i).list.get(j).eid) {
											CFPShutdownallEquipmentList.MainMenus.get(0).data.get(i).list.get(j).isClick = list.get(0).data.get(groupPosition).list.get(k).isClick;
										}
									}
								}
							}
							// Flipping the flag ends range mode after one range is applied, so the
							// next row tap acts as a plain tap.
							list.get(0).data.get(groupPosition).longClickMode = !list.get(0).data.get(groupPosition).longClickMode;
							notifyDataSetChanged();
							
							if (delegate != null) {
								delegate.Refresh();
							}
							
							notifyDataSetChanged();
						}else
						{
							// For a plain tap only the tapped item is packed, yet the target
							// screen receives it as one-element JSON arrays of equipment, type ids
							// and group names.
							if (list.get(0).data.size() != 0) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("tid", String.valueOf(list.get(0).data.get(groupPosition).tid));
								map.put("eid",
										String.valueOf(list.get(0).data
												.get(groupPosition).list.get(childPosition).eid));
								map.put("name",
										list.get(0).data.get(groupPosition).list
												.get(childPosition).name);

								JSONArray equipmentList = new JSONArray();
								JSONArray tidList = new JSONArray();
								JSONArray GroupNames = new JSONArray();

								// The equipment object carries tid, eid and name as strings, while
								// tidList and the group-name object keep tid as its own value.
								equipmentList.put(new JSONObject(map));
								tidList.put(list.get(0).data.get(groupPosition).tid);

								Map<String, Object> groupNameMap = new HashMap<String, Object>();
								groupNameMap.put("tid", list.get(0).data.get(groupPosition).tid);
								groupNameMap.put("name", list.get(0).data.get(groupPosition).typeName);

								GroupNames.put(new JSONObject(groupNameMap));
								Log.v("jsonget3", equipmentList.toString());
								Log.v("jsonget4", tidList.toString());
								Log.v("jsonget5", GroupNames.toString());

								Intent intent = new Intent();
								// The target activity class is looked up by the function code key
								// in FunctionCode2Activity.table.
								intent.setClass(
										context,
										FunctionCode2Activity.table.get(
												"CFP_ShutdownCreateForm"));
								intent.putExtra("eid", String.valueOf(list
										.get(0).data.get(groupPosition).list
										.get(childPosition).eid));
								// acid is sent as "0" and zid is taken from JSONKey.zid.
								intent.putExtra("acid", "0");
								intent.putExtra("GroupName", GroupNames.toString());
							    intent.putExtra("equipmentList", equipmentList.toString());
								intent.putExtra("tidList", tidList.toString());
								intent.putExtra("tid", String.valueOf(list.get(0).data
										.get(groupPosition).tid));
								intent.putExtra("zid", JSONKey.zid);
								intent.putExtra("mode", shutDownMode);
								context.startActivity(intent);
							}
						}
					}
				}
			});
			tv.setText(list.get(0).data.get(groupPosition).list
					.get(childPosition).name);
			// Fixed near-black text with alpha f0.
			tv.setTextColor(Color.parseColor("#f0000000"));
			im.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (list.get(0).data!=null) {
						// While the group is in range mode, an icon tap only redraws and leaves
						// the check flags to the range logic.
						if (list.get(0).data.get(groupPosition).longClickMode) {
							notifyDataSetChanged();
						}else
						{
							// The flag is flipped and GlobalData.GD.isClickCount moves by one in
							// the same direction, so the counter follows checks and unchecks made
							// through this icon.
							list.get(0).data.get(groupPosition).list
							.get(childPosition).isClick = !list.get(0).data.get(groupPosition).list
							.get(childPosition).isClick;
							
							if (list.get(0).data.get(groupPosition).list
									.get(childPosition).isClick) {
								GlobalData.GD.isClickCount++;
							}else
							{
								GlobalData.GD.isClickCount--;
							}
							
							// Copy by eid into MainMenus so the list behind
							// CFPShutdownallEquipmentList shows the same state.
							for (int i = 0; i < CFPShutdownallEquipmentList.MainMenus.get(0).data.size(); i++) {
								for (int j = 0; j < CFPShutdownallEquipmentList.MainMenus.get(0).data.get(i).list.size(); j++) {
									if (list.get(0).data.get(groupPosition).list.get(childPosition).eid == CFPShutdownallEquipmentList.MainMenus.get(0).data.get(i).list.get(j).eid) {
										CFPShutdownallEquipmentList.MainMenus.get(0).data.get(i).list.get(j).isClick = list.get(0).data.get(groupPosition).list.get(childPosition).isClick;
									}
								}
							}
							
							// Rows in this adapter with the same eid under other types are set to
							// match, so an equipment shown in two groups stays consistent.
							for (int i = 0; i < list.get(0).data.size(); i++) {
								for (int j = 0; j < list.get(0).data.get(i).list.size(); j++) {
									if (list.get(0).data.get(i).list.get(j).eid == list.get(0).data.get(groupPosition).list.get(childPosition).eid) {
										list.get(0).data.get(i).list.get(j).isClick = list.get(0).data.get(groupPosition).list.get(childPosition).isClick;
									}else
									{
										if (list.get(0).data.get(i).list.get(j).eid == list.get(0).data.get(groupPosition).list.get(childPosition).eid) {
											list.get(0).data.get(i).list.get(j).isClick = list.get(0).data.get(groupPosition).list.get(childPosition).isClick;
										}
									}
								}
							}
							if (delegate != null) {
								delegate.Refresh();
							}
							notifyDataSetChanged();
						}
					}else
					{
						// Repeats the toggle, the count change and the MainMenus copy, but does
						// not align the other rows of this adapter.
						if (list.get(0).data.get(groupPosition).longClickMode) {
							notifyDataSetChanged();
						}else
						{
							list.get(0).data.get(groupPosition).list
							.get(childPosition).isClick = !list.get(0).data.get(groupPosition).list
							.get(childPosition).isClick;
							
							if (list.get(0).data.get(groupPosition).list
									.get(childPosition).isClick) {
								GlobalData.GD.isClickCount++;
							}else
							{
								GlobalData.GD.isClickCount--;
							}
							
							for (int i = 0; i < CFPShutdownallEquipmentList.MainMenus.get(0).data.size(); i++) {
								for (int j = 0; j < CFPShutdownallEquipmentList.MainMenus.get(0).data.get(i).list.size(); j++) {
									if (list.get(0).data.get(groupPosition).list.get(childPosition).eid == CFPShutdownallEquipmentList.MainMenus.get(0).data.get(i).list.get(j).eid) {
										CFPShutdownallEquipmentList.MainMenus.get(0).data.get(i).list.get(j).isClick = list.get(0).data.get(groupPosition).list.get(childPosition).isClick;
									}
								}
							}
							if (delegate != null) {
								delegate.Refresh();
							}
							notifyDataSetChanged();
						}
					}
				}
			});
		// Green marks checked rows only while their group is in range mode, so the highlight
		// disappears as soon as the mode ends.
		if (list.get(0).data!=null) {
			if (list.get(0).data.get(groupPosition).list != null) {
				if (list.get(0).data.get(groupPosition).longClickMode&&list.get(0).data.get(groupPosition).list
						.get(childPosition).isClick) {
					L1.setBackgroundColor(Color.GREEN);
				}else {
					L1.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		}else
		{
			if (list.get(0).data.get(groupPosition).longClickMode&&list.get(0).data.get(groupPosition).list
					.get(childPosition).isClick) {
				L1.setBackgroundColor(Color.GREEN);
			}else {
				L1.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		
		// The icon follows the check flag whether or not the group is in range mode.
		if (list.get(0).data!=null) {
			if (list.get(0).data.get(groupPosition).list != null) {
				if (list.get(0).data.get(groupPosition).list
						.get(childPosition).isClick) {
					im.setImageResource(R.drawable.check);
				} else {
					im.setImageResource(R.drawable.nocheck);
				}
			}
			
		}else
		{
			if (list.get(0).data.get(groupPosition).list
					.get(childPosition).isClick) {
				im.setImageResource(R.drawable.check);
			} else {
				im.setImageResource(R.drawable.nocheck);
			}
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
