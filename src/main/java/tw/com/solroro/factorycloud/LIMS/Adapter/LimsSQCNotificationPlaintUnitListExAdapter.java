/*
 * Backs an expandable list in which each group is a plant and each child is one of that plant's
 * units, all read from the data of the first element of LIMS_SQCNotification_menuList. Child rows
 * open a per-unit sample screen, or a dialog that switches all notifications for that unit on or
 * off. Switching notifications posts a request, then sqcnotificationUserPlantUnit reloads the
 * whole list and replaces that field. After each request, the adapter held statically by
 * SQCNotificationUserPlantUnitList is told to refresh on the UI thread. The mode string, "ML" or
 * "JW", picks which endpoint set every request uses.
 */
package tw.com.solroro.factorycloud.LIMS.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.logging.Handler;

import tw.com.solroro.factorycloud.LIMS.Model.LIMSSQCNotificationPlantUnitMainMenu;
import tw.com.solroro.factorycloud.LIMS.Model.LIMSsetSQCNotificationPlantUnitMainMenu;
import tw.com.solroro.factorycloud.LIMS.SQCNotificationUserPlantUnitList;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

/**
 * Only index 0 of the menu list is ever read. Positions map straight onto its data list (groups)
 * and each entry's PLANT_UNITS list (children), so the structure must keep that one-wrapper shape.
 */
public class LimsSQCNotificationPlaintUnitListExAdapter extends BaseExpandableListAdapter {
    Context context;
    Handler handler;
    private LayoutInflater inflater;
    public ArrayList<LIMSSQCNotificationPlantUnitMainMenu> LIMS_SQCNotification_menuList;
    public ArrayList<LIMSsetSQCNotificationPlantUnitMainMenu> LIMS_set_SQCNotification_menuList;
    /**
     * Must be non-null, because both request methods call mode.equals. A value other than "ML" or
     * "JW" makes them post to an empty URL.
     */
    String mode;

    /**
     * The list passed in is kept as is, and may be null or empty until the first reload fills it.
     */
    public LimsSQCNotificationPlaintUnitListExAdapter(Context context, ArrayList<LIMSSQCNotificationPlantUnitMainMenu> LIMS_SQCNotification_menuList, String mode) {
        this.context = context;
        this.LIMS_SQCNotification_menuList = LIMS_SQCNotification_menuList;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
        LIMS_set_SQCNotification_menuList = new ArrayList<>();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, so a child id is only unique within its group.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each layer is checked before the next one is read. A null or empty list, wrapper data or
        // PLANT_UNITS gives 0. For example, a plant whose PLANT_UNITS is null shows as a group
        // that cannot expand. groupPosition itself is not bounds-checked, so it must come from the
        // range reported by getGroupCount.
        if (LIMS_SQCNotification_menuList == null
                || LIMS_SQCNotification_menuList.size() == 0
                || LIMS_SQCNotification_menuList.get(0).data == null
                || LIMS_SQCNotification_menuList.get(0).data.size() == 0) {
            return 0;
        } else if (LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS == null
                || LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.size() == 0)
            return 0;
        else
            return LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // This uses the same null and empty guards as getChildrenCount, so both methods agree that
        // an unloaded list has no groups and no children.
        if (LIMS_SQCNotification_menuList == null
                || LIMS_SQCNotification_menuList.size() == 0
                || LIMS_SQCNotification_menuList.get(0).data == null
                || LIMS_SQCNotification_menuList.get(0).data.size() == 0)
            return 0;
        return LIMS_SQCNotification_menuList.get(0).data.size();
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
        // A new row is inflated on every call and convertView is not used, so nothing from an
        // earlier binding carries over.
        View view = inflater.inflate(R.layout.limsmenutitle, null);
        TextView textView = (TextView) view.findViewById(R.id.limsmenutitle);
        ImageView imageView = (ImageView) view.findViewById(R.id.titleopenorclose);
        textView.setText(LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT
                + "-"
                + LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).CHINESE_PLANT_NAME);
        // The indicator shows down while the group is expanded and up while it is collapsed.
        if (isExpanded) {
            imageView.setImageResource(R.drawable.down);
        } else {
            imageView.setImageResource(R.drawable.up);
        }

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The click listeners below capture the positions, not the unit object. They read the list
        // at tap time, so after a reload they index into whatever list is current then.
        View view = inflater.inflate(R.layout.limsmenuitemtype2, null);
        TextView itemName = (TextView) view.findViewById(R.id.tv1);
        TextView itemdata = (TextView) view.findViewById(R.id.tvNotification_Setting);
        LinearLayout setsamplelayout = (LinearLayout) view.findViewById(R.id.layout2);
        LinearLayout setpushnotificationlayout = (LinearLayout) view.findViewById(R.id.layout3);

        setsamplelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The target Activity is looked up by key in FunctionCode2Activity.table.
                intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQC_NOTIFICATION_plantUnit_Sample"));
                intent.putExtra("mode", mode);
                // The "plant" extra carries the unit's GROUP_ID, not the group's PLANT code.
                intent.putExtra("plant", LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).GROUP_ID);
                intent.putExtra("plantUnit", LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).PLANT_UNIT);
                intent.putExtra("CHINESE_UNIT_NAME", LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).CHINESE_UNIT_NAME);
                context.startActivity(intent);
            }
        });
        setpushnotificationlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 enables all notifications and index 1 disables them, matching the "true"
                // and "false" passed in the item handler below.
                final String[] items = {"啟用全部通知", "停用全部通知"};

//                        設定對話視窗
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("請選擇動作");
//                        設定顯示圖片
                dialog.setIcon(R.drawable.appiconandroid);
                // With cancel disabled, back or an outside tap won't close the dialog. The user
                // must pick an item or press the button.
                dialog.setCancelable(false);
                dialog.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == 0) {
                            // The plant code comes from the group and the unit code from the
                            // child. Together they identify the unit whose notifications are
                            // changed.
                            sqc_set_notificationUserPlantUnitAll(
                                    LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT,
                                    LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).PLANT_UNIT,
                                    "true");

                        } else if (i == 1) {

                            sqc_set_notificationUserPlantUnitAll(
                                    LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT,
                                    LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).PLANT_UNIT,
                                    "false");
                        }

                        dialogInterface.dismiss();
                    }
                });
                // Despite being the positive button, it only dismisses the dialog and sends no
                // request.
                dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                dialog.create().show();
            }
        });

        itemName.setText(LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).PLANT_UNIT
                + "-"
                + LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).CHINESE_UNIT_NAME);

        // Red marks a unit whose IS_NOTIFY flag is set; black marks one whose flag is clear.
        if (LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).IS_NOTIFY) {
            itemName.setTextColor(Color.RED);
        } else {
            itemName.setTextColor(Color.BLACK);
        }

        // The badge always shows the count. A nonzero value such as 3 shows "3" on the red circle,
        // while 0 shows "0" on the other circle shape.
        if (LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).NOTIFICATION_SETTINGS != 0) {

            itemdata.setText(String.valueOf(LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).NOTIFICATION_SETTINGS));
            itemdata.setBackgroundResource(R.drawable.shapecirclered);
        } else if (LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).NOTIFICATION_SETTINGS == 0) {
            itemdata.setText(String.valueOf(LIMS_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT_UNITS.get(childPosition).NOTIFICATION_SETTINGS));
            itemdata.setBackgroundResource(R.drawable.shapecirclegrad);
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Reloads the whole plant and unit tree from the endpoint for the current mode, sending no
     * body fields.
     */
    public void sqcnotificationUserPlantUnit() {
        API.post(mode.equals("ML") ? API.LIMS.ML_LIMS_sqcnotificationUserPlantUnit :
                        mode.equals("JW") ? API.LIMS.JW_LIMS_sqcnotificationUserPlantUnit : "",
                new String[]{},
                new ResponseCallback() {
                    @Override
                    public void response(String json) {
                        Gson gson = new Gson();
                        // The field is replaced with a new single-element list, not updated in
                        // place. The whole JSON body is parsed as one menu object and becomes
                        // index 0, which the counting and view methods then read.
                        LIMS_SQCNotification_menuList = new ArrayList<LIMSSQCNotificationPlantUnitMainMenu>();
                        LIMSSQCNotificationPlantUnitMainMenu lims_sqcNotificationPlantUnitMainMenu=
                                gson.fromJson(json, LIMSSQCNotificationPlantUnitMainMenu.class) ;
                        LIMS_SQCNotification_menuList.add(lims_sqcNotificationPlantUnitMainMenu);
                        // The refresh is handed to the UI thread through runOnUiThread, so context
                        // must be an Activity or the cast throws. The notify goes to the adapter
                        // held by SQCNotificationUserPlantUnitList, not to this instance.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ((Activity) context).runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                SQCNotificationUserPlantUnitList.adapter.notifyDataSetChanged();
                                            }
                                        }
                                );
                            }
                        });
                        thread.start();
                    }

                    // On failure or exception nothing happens, so the list and screen keep their
                    // previous contents.
                    @Override
                    public void failure() {
                    }

                    @Override
                    public void processException(String exception, Object extraData) {
                    }
                });

    }

    /**
     * Sends the plant code, unit code and "true" or "false" as alternating key and value pairs.
     * The flag travels as text, not as a boolean.
     */
    public void sqc_set_notificationUserPlantUnitAll(final String plant, final String plantunit, final String isnotify) {
        API.post(mode.equals("ML") ?
                        API.LIMS.ML_LIMS_setSQCPlantUnitNotificationAll :
                        mode.equals("JW") ?
                                API.LIMS.JW_LIMS_setSQCPlantUnitNotificationAll : "",
                new String[]{JSONKey.PLANT, plant,
                        JSONKey.PLANT_UNIT, plantunit,
                        JSONKey.IS_NOTIFY, isnotify,
                },
                new ResponseCallback() {
                    @Override
                    public void response(String json) {
                        Gson gson = new Gson();
                        // Starts the reload, then the refresh below runs at once. That first
                        // refresh can redraw old data, and the reload's own callback refreshes
                        // again once the new list is in place.
                        sqcnotificationUserPlantUnit();

                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ((Activity) context).runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                SQCNotificationUserPlantUnitList.adapter.notifyDataSetChanged();
                                            }
                                        }
                                );
                            }
                        });
                        thread.start();

                    }

                    // A failed or throwing request is ignored. No reload happens, so the rows keep
                    // their previous flags and counts.
                    @Override
                    public void failure() {
                    }

                    @Override
                    public void processException(String exception, Object extraData) {
                    }
                });

    }

}
