/*
 * Backs an expandable equipment list whose groups come from the data of the first element of the
 * supplied list, with each child being an equipment item that has a check mark. Tapping a row
 * either opens the repair form activity for that item or, after a long press has armed its group,
 * fills a run of children with the anchor child's selection state. Tapping the check icon flips
 * one item and copies its state, matched by eid, into the static selection list of
 * CFPallEquipmentList and into every matching item here. Selection changes update the shared count
 * in GlobalData.GD, then call the static delegate's Refresh.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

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

import tw.com.solroro.factorycloud.CFP.Delegate.RefrshToolBarMenuDelegate;
import tw.com.solroro.factorycloud.CFP.Model.CFPallEquipmentListMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPallEquipmentListMenuitem;
import tw.com.solroro.factorycloud.CFP.Repair.CFPallEquipmentList;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class CfpRepairAllEquipmentListExAdapter extends BaseExpandableListAdapter
{
	/**
	 * Static, so one callback is shared by every instance of this adapter; each selection change
	 * calls its Refresh only when it has been set.
	 */
	public  static RefrshToolBarMenuDelegate delegate;
	
	Context context;
	/**
	 * Only element 0 is ever read: its data holds the groups, and its longClickStartPosition is
	 * the anchor child index for a range selection.
	 */
	public ArrayList<CFPallEquipmentListMainMenu> list;
	private LayoutInflater inflater;
	
	/**
	 * The context both inflates every row and starts the repair form activity when a row is
	 * tapped.
	 */
	public CfpRepairAllEquipmentListExAdapter(Context context,ArrayList<CFPallEquipmentListMainMenu> list, String controlType)
	{
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getGroupCount()
	{
		// Groups are the entries of list.get(0).data, so the outer list must hold at least one
		// element before the view asks for counts.
		return list.get(0).data.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Each group's children are the items in its own list field, and that count also appears
		// in the group title.
		return list.get(0).data.get(groupPosition).list.size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return list.get(0).data.get(groupPosition).groupname;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return list.get(0).data.get(groupPosition).list.get(childPosition).name;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		// Ids are the positions themselves, so child ids restart at 0 in each group.
		return groupPosition;
	}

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

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent)
	{
		// A new title row is inflated on every call instead of reusing convertView, so no arrow or
		// text state is carried over from another group.
		convertView = inflater.inflate(R.layout.cfpmenutitle, null);
		final TextView tv = (TextView) convertView.findViewById(R.id.limsmenutitle);
		ImageView openorclose = (ImageView) convertView.findViewById(R.id.titleopenorclose);
		
		// The title is the group name followed by its child count; a group named Press with 3
		// items shows "Press ( 3 ) ".
		tv.setText(getGroup(groupPosition).toString()+ " ( "+String.valueOf(getChildrenCount(groupPosition))+" ) ");           
		
		// The arrow image follows the expanded flag the list passes in, so it changes on the next
		// redraw after a group opens or closes.
		if (isExpanded)
		{
			openorclose.setImageResource(R.drawable.down);
		} 
		else 
		{
			openorclose.setImageResource(R.drawable.up);
		}
		
		return convertView;
	}
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition,boolean isLastChild, View convertView, ViewGroup parent)
	{
		// Each child row is inflated fresh, so the listeners below are bound to this exact group
		// and child position.
		convertView = inflater.inflate(R.layout.cfpmenuitem_type3, null);

		LinearLayout lv = (LinearLayout) convertView.findViewById(R.id.layout1);
		TextView tv = (TextView) convertView.findViewById(R.id.tv1);
		ImageView imgCheck=(ImageView) convertView.findViewById(R.id.imStatus);

		// A long press arms range mode for this group alone. Other groups are disarmed, this
		// group's flag is toggled so a second long press disarms it, the pressed child's selection
		// flips, and its index becomes the anchor. Returning true consumes the press so the click
		// listener does not also fire.
		lv.setOnLongClickListener(new View.OnLongClickListener()
		{
			public boolean onLongClick(View v)
			{
				for(int g=0;g<list.get(0).data.size();g++)
				{
					if(g!=groupPosition)
						list.get(0).data.get(g).longClickMode = false;
				}
				list.get(0).data.get(groupPosition).longClickMode = !list.get(0).data.get(groupPosition).longClickMode;
				list.get(0).data.get(groupPosition).list.get(childPosition).isClick = !list.get(0).data.get(groupPosition).list.get(childPosition).isClick;
				list.get(0).longClickStartPosition = childPosition;
				
				// Redraws all rows so the green range highlight appears or disappears at once.
				notifyDataSetChanged();
				
				return true;
			}
		});
		
		lv.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				if(list.get(0).data != null)
				{
					// In range mode, each child from the anchor to the tapped child takes the
					// anchor's current isClick value; the anchor itself is skipped. With anchor 2
					// selected, tapping 5 selects 3, 4 and 5, while tapping 0 selects 0 and 1.
					// Tapping the anchor itself changes nothing but still ends range mode.
					if(list.get(0).data.get(groupPosition).longClickMode)
					{
						if(childPosition >= list.get(0).longClickStartPosition)
						{
							for(int i=list.get(0).longClickStartPosition;i<=childPosition;i++)
							{
								if(i!=list.get(0).longClickStartPosition)
								{
									if(list.get(0).data.get(groupPosition).list.get(list.get(0).longClickStartPosition).isClick)
									{
										list.get(0).data.get(groupPosition).list.get(i).isClick = true;
									}
									else
									{
										list.get(0).data.get(groupPosition).list.get(i).isClick = false;
									}
								}
							}
						}
						else if(childPosition <= list.get(0).longClickStartPosition)
						{
							for(int i=childPosition;i<=list.get(0).longClickStartPosition;i++)
							{
								if(i!=list.get(0).longClickStartPosition)
								{
									if(list.get(0).data.get(groupPosition).list.get(list.get(0).longClickStartPosition).isClick)
									{
										list.get(0).data.get(groupPosition).list.get(i).isClick = true;
									}
									else
									{
										list.get(0).data.get(groupPosition).list.get(i).isClick = false;
									}
								}
							}
						}
						
						// Range mode ends after one tap, so each long press allows one range fill.
						list.get(0).data.get(groupPosition).longClickMode = false;
						notifyDataSetChanged();
						
						// The shared counter is recounted from this group's items alone, replacing
						// whatever total the icon taps had built.
						GlobalData.GD.isClickCount = 0;
						
						for(int j=0;j<list.get(0).data.get(groupPosition).list.size();j++) 
						{
							if(list.get(0).data.get(groupPosition).list.get(j).isClick)
							{
								GlobalData.GD.isClickCount++;
							}
						}
						
						// Lets the listener redraw its toolbar from the new count; with no
						// delegate set, the count is still updated.
						if(delegate != null)
							delegate.Refresh();
					}
					else
					{
						if(list.get(0).data.size()!=0)
						{
							// A plain tap opens the activity registered under CFP_REPAIR_FORM,
							// passing the item's eid as a string, acid "0" and the item name.
							Intent intent = new Intent();
							intent.setClass(context, FunctionCode2Activity.table.get("CFP_REPAIR_FORM"));
							
							intent.putExtra("eid", String.valueOf(list.get(0).data.get(groupPosition).list.get(childPosition).eid));
							intent.putExtra("acid", "0");
							intent.putExtra("name", list.get(0).data.get(groupPosition).list.get(childPosition).name);
							// A status of NEW, COMPLETED or empty opens the form in create mode
							// with the status forced to NEW and the new-report label. Any other
							// status is passed through unchanged with CREATEMode "false" and the
							// handling label, so a COMPLETED item starts a fresh report.
							if(list.get(0).data.get(groupPosition).list.get(childPosition).status.equals("NEW") || list.get(0).data.get(groupPosition).list.get(childPosition).status.equals("COMPLETED")|| list.get(0).data.get(groupPosition).list.get(childPosition).status.equals(""))
							{
								intent.putExtra("status", "NEW");
								intent.putExtra("statusName", "開單報修");
								intent.putExtra("CREATEMode", "true");
							}
							else
							{
								intent.putExtra("status", list.get(0).data.get(groupPosition).list.get(childPosition).status);
								intent.putExtra("statusName", "異常處理");
								intent.putExtra("CREATEMode", "false");
							}
							
							// Both flags are always sent as "false" from this list, whichever
							// status branch was taken.
							intent.putExtra("AbnormalStart", "false");
							intent.putExtra("COMPLETEDMode", "false");
							
							context.startActivity(intent);//進入CFP_REPAIR_To_CFP_REPAIR_FORM
						}
						else // not happen
						{
							Intent intent = new Intent();
							intent.setClass(context, FunctionCode2Activity.table.get("CFP_REPAIR_FORM"));
							
							intent.putExtra("eid", String.valueOf(list.get(0).data.get(groupPosition).list.get(childPosition).eid));
							intent.putExtra("acid", "0");
							intent.putExtra("name", list.get(0).data.get(groupPosition).list.get(childPosition).name);
							
							if(list.get(0).data.get(groupPosition).list.get(childPosition).status.equals("NEW") || list.get(0).data.get(groupPosition).list.get(childPosition).status.equals("COMPLETED") || list.get(0).data.get(groupPosition).list.get(childPosition).status.equals("")) 
							{
								intent.putExtra("status", "NEW");
								intent.putExtra("statusName", "開單報修");
								intent.putExtra("CREATEMode", "true");
							}
							else
							{
								intent.putExtra("status", list.get(0).data.get(groupPosition).list.get(childPosition).status);
								intent.putExtra("statusName", "異常處理");
								intent.putExtra("CREATEMode", "false");
							}
							intent.putExtra("AbnormalStart", "false");
							intent.putExtra("COMPLETEDMode", "false");
							
							context.startActivity(intent);//進入CFP_REPAIR_To_CFP_REPAIR_FORM
						}
					}
				}
				else
				{
					if(list.get(0).data.get(groupPosition).longClickMode)
					{
						if(childPosition >= list.get(0).longClickStartPosition)
						{
							for(int i=list.get(0).longClickStartPosition;i<=childPosition;i++)
							{
								if(i!=list.get(0).longClickStartPosition)
								{
									if(list.get(0).data.get(groupPosition).list.get(list.get(0).longClickStartPosition).isClick)
									{
										list.get(0).data.get(groupPosition).list.get(i).isClick = true;
									}
									else
									{
										list.get(0).data.get(groupPosition).list.get(i).isClick = false;
									}
								}
							}
						}
						else if(childPosition <= list.get(0).longClickStartPosition)
						{
							for(int i=childPosition;i<=list.get(0).longClickStartPosition;i++) 
							{
								if(i!=list.get(0).longClickStartPosition)
								{
									if(list.get(0).data.get(groupPosition).list.get(list.get(0).longClickStartPosition).isClick)
									{
										list.get(0).data.get(groupPosition).list.get(i).isClick = true;
									}
									else
									{
										list.get(0).data.get(groupPosition).list.get(i).isClick = false;
									}
								}
							}
						}
						
						list.get(0).data.get(groupPosition).longClickMode = false;
						notifyDataSetChanged();
						
						GlobalData.GD.isClickCount = 0;
						
						for(int j=0;j<list.get(0).data.get(groupPosition).list.size();j++) 
						{
							if(list.get(0).data.get(groupPosition).list.get(j).isClick)
							{
								GlobalData.GD.isClickCount++;
							}
						}
						
						if(delegate != null)
							delegate.Refresh();
					}
					else
					{
						Intent intent = new Intent();
						intent.setClass(context, FunctionCode2Activity.table.get("CFP_REPAIR_FORM"));
						intent.putExtra("eid", String.valueOf(list.get(0).data.get(groupPosition).list.get(childPosition).eid));
						intent.putExtra("acid", "0");
						intent.putExtra("name", list.get(0).data.get(groupPosition).list.get(childPosition).name);
						if(list.get(0).data.get(groupPosition).list.get(childPosition).status.equals("NEW") || list.get(0).data.get(groupPosition).list.get(childPosition).status.equals("COMPLETED") || list.get(0).data.get(groupPosition).list.get(childPosition).status.equals(""))
						{
							intent.putExtra("status", "NEW");
							intent.putExtra("statusName", "開單報修");	
							intent.putExtra("CREATEMode", "true");
						}
						else
						{
							intent.putExtra("status", list.get(0).data.get(groupPosition).list.get(childPosition).status);
							intent.putExtra("statusName", "異常處理");
							intent.putExtra("CREATEMode", "false");
						}
						intent.putExtra("AbnormalStart", "false");
						intent.putExtra("COMPLETEDMode", "false");
						intent.putExtra("CREATEMode", "true");
						
						context.startActivity(intent);
					}
				}
			}
		});
		
		
		// The colour string is ARGB: alpha f0 over black, giving near-opaque black text.
		tv.setText(list.get(0).data.get(groupPosition).list.get(childPosition).name);
		tv.setTextColor(Color.parseColor("#f0000000"));
		
		// imgCheck改變狀態
		imgCheck.setOnClickListener(new View.OnClickListener()
		{
			// While the group is in range mode the icon only triggers a redraw, so range selection
			// is driven by row taps alone.
			public void onClick(View v)
			{
				if(list.get(0).data != null) // for CFPallEquipmentList
				{
					if(list.get(0).data.get(groupPosition).longClickMode)
					{
						notifyDataSetChanged();
					}
					else
					{
						// Flips this item, then moves the shared count by one in the same
						// direction, so selecting adds one and clearing subtracts one.
						list.get(0).data.get(groupPosition).list.get(childPosition).isClick = !list.get(0).data.get(groupPosition).list.get(childPosition).isClick;
		
						if(list.get(0).data.get(groupPosition).list.get(childPosition).isClick)
						{
							GlobalData.GD.isClickCount++;
						}
						else
						{
							GlobalData.GD.isClickCount--;
						}
						
						// Copies the new state to every entry with the same eid in the static
						// selection list of CFPallEquipmentList, which must hold at least one
						// element here.
						for(int e=0;e<CFPallEquipmentList.cfPallEquipmentListSelect.get(0).data.size();e++)
						{
							for(int f=0;f<CFPallEquipmentList.cfPallEquipmentListSelect.get(0).data.get(e).list.size();f++)
							{
								if(list.get(0).data.get(groupPosition).list.get(childPosition).eid == CFPallEquipmentList.cfPallEquipmentListSelect.get(0).data.get(e).list.get(f).eid)
								{
									CFPallEquipmentList.cfPallEquipmentListSelect.get(0).data.get(e).list.get(f).isClick = list.get(0).data.get(groupPosition).list.get(childPosition).isClick;
								}
							}
						}
						
						// The same equipment can appear under several groups, so every child here
						// with a matching eid gets the same state and all of its check marks
						// agree.
						for(int a=0;a<list.get(0).data.size();a++)
						{
							for(int b=0;b<list.get(0).data.get(a).list.size();b++)
							{
								if(list.get(0).data.get(a).list.get(b).eid == list.get(0).data.get(groupPosition).list.get(childPosition).eid)
								{
									list.get(0).data.get(a).list.get(b).isClick = list.get(0).data.get(groupPosition).list.get(childPosition).isClick;
								}
								else if(list.get(0).data.get(a).list.get(b).eid == list.get(0).data.get(groupPosition).list.get(childPosition).eid)
								{
									list.get(0).data.get(a).list.get(b).isClick = list.get(0).data.get(groupPosition).list.get(childPosition).isClick;
								}
							}
						}
						
						// The delegate is told before the redraw, so the toolbar count and the
						// check icons change together.
						if(delegate != null)
							delegate.Refresh();
						
						notifyDataSetChanged();
					}
				}
				else
				{
					if(list.get(0).data.get(groupPosition).longClickMode)
					{
						notifyDataSetChanged();
					}
					else
					{
						
						list.get(0).data.get(groupPosition).list.get(childPosition).isClick = !list.get(0).data.get(groupPosition).list.get(childPosition).isClick;
						
						if(list.get(0).data.get(groupPosition).list.get(childPosition).isClick)
						{
							GlobalData.GD.isClickCount++;
						}
						else
						{
							GlobalData.GD.isClickCount--;
						}
						
						for(int e=0;e<CFPallEquipmentList.cfPallEquipmentListSelect.get(0).data.size();e++)
						{
							for(int f=0;f<CFPallEquipmentList.cfPallEquipmentListSelect.get(0).data.get(e).list.size();f++)
							{
								if(list.get(0).data.get(groupPosition).list.get(childPosition).eid == CFPallEquipmentList.cfPallEquipmentListSelect.get(0).data.get(e).list.get(f).eid)
								{
									CFPallEquipmentList.cfPallEquipmentListSelect.get(0).data.get(e).list.get(f).isClick = list.get(0).data.get(groupPosition).list.get(childPosition).isClick;
								}
							}
						}
						
						if(delegate != null)
							delegate.Refresh();

						notifyDataSetChanged();
					}
				}
			}
		});
	
	
		// Green marks selected children only while their group is in range mode, showing the
		// anchor and the filled run; at all other times the row stays transparent.
		if(list.get(0).data != null) //for CFPallEquipmentList
		{
			if(list.get(0).data.get(groupPosition).list != null)
			{
				if (list.get(0).data.get(groupPosition).longClickMode && list.get(0).data.get(groupPosition).list.get(childPosition).isClick == true) 
				{
					lv.setBackgroundColor(Color.GREEN);
				} 
				else
				{
					lv.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		}
		else
		{
			if (list.get(0).data.get(groupPosition).longClickMode && list.get(0).data.get(groupPosition).list.get(childPosition).isClick == true)
			{
				lv.setBackgroundColor(Color.GREEN);
			}
			else
			{
				lv.setBackgroundColor(Color.TRANSPARENT);
			}
		}
			
		// The check icon reflects isClick in every mode, unlike the background, which depends on
		// range mode.
		if(list.get(0).data!=null) //for CFPallEquipmentList
		{
			if(list.get(0).data.get(groupPosition).list != null)
			{
				if(list.get(0).data.get(groupPosition).list.get(childPosition).isClick)
				{
					imgCheck.setImageResource(R.drawable.check);
				}
				else
				{
					imgCheck.setImageResource(R.drawable.nocheck);
				}
			}
		}
		else
		{
			if(list.get(0).data.get(groupPosition).list.get(childPosition).isClick)
			{
				imgCheck.setImageResource(R.drawable.check);
			}
			else
			{
				imgCheck.setImageResource(R.drawable.nocheck);
			}
		}
			
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Children report as selectable, but taps are handled by the row and icon listeners set in
		// getChildView.
		return true;
	}
}
