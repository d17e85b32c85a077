/*
 * Shows, as a two-level expandable list, the notification types of each plant, with a plant per
 * group and that plant's types as children. It also lets the user open a type's tag list or switch
 * all notifications for a type on or off. Every count and row reads
 * `MLAE_SQCNotification_menuList.get(0).data`, so the list passed to the constructor must hold the
 * parsed response at index 0. After a bulk switch, `mlae_set_notificationUserPlantUnitAll` calls
 * `mlaenotificationUserPlantUnit`. That call replaces the list with a freshly parsed response and
 * asks the adapter stored in `MLAESQCNotificationTypeList.adapter` to redraw on the UI thread.
 */
package tw.com.solroro.factorycloud.ML_AE.Adapter;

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

import tw.com.solroro.factorycloud.ML_AE.MLAESQCNotificationTypeList;
import tw.com.solroro.factorycloud.ML_AE.Model.MLAESQCNotificationPlantUnitMainMenu;
import tw.com.solroro.factorycloud.ML_AE.Model.MLAEsetSQCNotificationPlantUnitMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class MLAESPCNotificationTypeListExAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater = null;
    Context context;
    Handler handler;

    /**
     * Only index 0 is ever read: its `data` gives one group per plant, and each plant's `TYPES`
     * gives that group's children.
     */
    public ArrayList<MLAESQCNotificationPlantUnitMainMenu> MLAE_SQCNotification_menuList;
    public ArrayList<MLAEsetSQCNotificationPlantUnitMainMenu> MLAE_set_SQCNotification_menuList;


    /**
     * Passed unchanged as the "mode" extra when a type row opens the tag-name list.
     */
    String mode;

    public MLAESPCNotificationTypeListExAdapter(Context c, ArrayList<MLAESQCNotificationPlantUnitMainMenu> menuList, String mode) {
        this.context = c;
        this.MLAE_SQCNotification_menuList = menuList;
        this.mode = mode;
        inflater = LayoutInflater.from(c);
        this.MLAE_set_SQCNotification_menuList = new ArrayList<MLAEsetSQCNotificationPlantUnitMainMenu>();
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
        // Each check returns 0 before the next step can dereference null or read an empty list, so
        // a missing or empty response shows no children rather than throwing.
        int count = 0;
        if (MLAE_SQCNotification_menuList == null)
            return count;
        else if (MLAE_SQCNotification_menuList.size() == 0)
            return count;
        else if (MLAE_SQCNotification_menuList.get(0).data == null)
            return count;
        else if (MLAE_SQCNotification_menuList.get(0).data.size() == 0)
            return count;
        else if (MLAE_SQCNotification_menuList.get(0).data.get(groupPosition).TYPES == null)
            return count;
        else if (MLAE_SQCNotification_menuList.get(0).data.get(groupPosition).TYPES.size() == 0)
            return count;
        else
            count = MLAE_SQCNotification_menuList.get(0).data.get(groupPosition).TYPES.size();


        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // Same guard chain as `getChildrenCount`: a null list, an empty list or a null or empty
        // `data` all give 0 groups, so the list renders empty.
        int count = 0;
        if (MLAE_SQCNotification_menuList == null)
            return count;
        else if (MLAE_SQCNotification_menuList.size() == 0)
            return count;
        else if (MLAE_SQCNotification_menuList.get(0).data == null)
            return count;
        else if (MLAE_SQCNotification_menuList.get(0).data.size() == 0)
            return count;
        else
            count = MLAE_SQCNotification_menuList.get(0).data.size();
        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the plain positions from `getGroupId` and `getChildId`, so they stay stable only
        // while the data is not reordered.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View titleRow = null;
        // A new row is inflated on every call and `convertView` is ignored, so no state from an
        // earlier row can carry over.
        titleRow = inflater.inflate(R.layout.mlaemenutitle, null);
        LinearLayout mlaesqcnotitle = (LinearLayout) titleRow.findViewById(R.id.title);
        TextView mlaemenutitle = (TextView) titleRow.findViewById(R.id.mlaemenutitle);
        ImageView titleopenorclose = (ImageView) titleRow.findViewById(R.id.titleopenorclose);

        //給予值
        mlaesqcnotitle.setVisibility(View.GONE);
        // The label joins plant code and plant name with a dash; for PLANT "P1" and
        // CHINESE_PLANT_NAME "A" it reads "P1-A".
        mlaemenutitle.setText(MLAE_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT + "-" + MLAE_SQCNotification_menuList.get(0).data.get(groupPosition).CHINESE_PLANT_NAME);
        // An expanded group shows the `down` drawable and a collapsed one shows `up`.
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
        // Like the group view, each child row is inflated fresh with no view reuse.
        contentRow = inflater.inflate(R.layout.mlaemenuitemtype2, null);
        TextView tv1 = (TextView) contentRow.findViewById(R.id.tv1);
        TextView tvNotification_Setting = (TextView) contentRow.findViewById(R.id.tvNotification_Setting);
        LinearLayout layout2 = (LinearLayout) contentRow.findViewById(R.id.layout2);
        LinearLayout layout3 = (LinearLayout) contentRow.findViewById(R.id.layout3);

        //綁定
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // The target activity class is looked up by key in `FunctionCode2Activity.table`,
                // and it receives the plant, type and unit name of this row.
                i.setClass(context, FunctionCode2Activity.table.get("ML_AE_SQCNotificationTagNameList"));
                i.putExtra("mode", mode);
                i.putExtra("plant", MLAE_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT);
                i.putExtra("type", MLAE_SQCNotification_menuList.get(0).data.get(groupPosition).TYPES.get(childPosition).TYPE);
                i.putExtra("CHINESE_UNIT_NAME", MLAE_SQCNotification_menuList.get(0).data.get(groupPosition).TYPES.get(childPosition).CHINESE_UNIT_NAME);
                context.startActivity(i);
            }
        });

        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item order decides `which`: index 0 is the first item and index 1 is the
                // second.
                final String[] items = {"啟用全部通知", "停用全部取消"};
                new AlertDialog.Builder(context).setTitle("請選擇動作").setIcon(R.drawable.appiconandroid).setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // `which == 0` is sent as "true" and `which == 1` as "false". The choice
                        // therefore becomes the IS_NOTIFY value for every notification of this
                        // plant and type.
                        mlae_set_notificationUserPlantUnitAll(MLAE_SQCNotification_menuList.get(0).data.get(groupPosition).PLANT, MLAE_SQCNotification_menuList.get(0).data.get(groupPosition).TYPES.get(childPosition).TYPE, String.valueOf(which == 0));
                    }
                }).setPositiveButton("取消", null).show();
            }
        });
        //給值

        tv1.setText(MLAE_SQCNotification_menuList.get(0).data.get(groupPosition).TYPES.get(childPosition).TYPE);
        // Types whose IS_NOTIFY is true are drawn in red, and all others in black.
        if (MLAE_SQCNotification_menuList.get(0).data.get(groupPosition).TYPES.get(childPosition).IS_NOTIFY) {
            tv1.setTextColor(Color.RED);
        } else {
            tv1.setTextColor(Color.BLACK);
        }
        // The NOTIFICATION_SETTINGS number is always shown as text. A value of 3 gets the
        // `shapecirclered` background, and 0 gets `shapecirclegrad`.
        if(MLAE_SQCNotification_menuList.get(0).data.get(groupPosition).TYPES.get(childPosition).NOTIFICATION_SETTINGS!=0) {
            tvNotification_Setting.setText(String.valueOf(MLAE_SQCNotification_menuList.get(0).data.get(groupPosition).TYPES.get(childPosition).NOTIFICATION_SETTINGS));
            tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclered);
        }else if(MLAE_SQCNotification_menuList.get(0).data.get(groupPosition).TYPES.get(childPosition).NOTIFICATION_SETTINGS==0){
            tvNotification_Setting.setText(String.valueOf(MLAE_SQCNotification_menuList.get(0).data.get(groupPosition).TYPES.get(childPosition).NOTIFICATION_SETTINGS));
            tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclegrad);
        }
        return contentRow;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Posts with no parameters and, on a response, rebuilds the menu list from the JSON. On
     * failure or exception nothing happens, so the current list and rows stay as they were.
     */
    public void mlaenotificationUserPlantUnit() {
        API.post(API.MLAE.SPCNotificationTypeList, new String[]{
        }, new ResponseCallback() {
            @Override
            public void response(String responseText) {
                Gson gson = new Gson();
                // The list is replaced by a new one holding the single parsed object at index 0,
                // which keeps the index-0 layout the count methods rely on.
                MLAE_SQCNotification_menuList = new ArrayList<>();
                MLAESQCNotificationPlantUnitMainMenu array = gson.fromJson(responseText, MLAESQCNotificationPlantUnitMainMenu.class);
                MLAE_SQCNotification_menuList.add(array);
                // `runOnUiThread` casts `context` to `Activity`, so this adapter must be built
                // with an Activity context or this line throws `ClassCastException`.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) (context)).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The redraw goes to the static adapter held by
                                // `MLAESQCNotificationTypeList`. It reaches this instance's new
                                // list only when that field refers to this adapter.
                                MLAESQCNotificationTypeList.adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void failure() {

            }

            @Override
            public void processException(String errorCode, Object msg) {

            }
        });
    }

    /**
     * `IS_NOTIFY` is the string "true" or "false" produced by the dialog in `getChildView`.
     */
    public void mlae_set_notificationUserPlantUnitAll(String plant, String type, String IS_NOTIFY) {

        // The parameter array alternates key and value: PLANT, TYPE and IS_NOTIFY, each followed
        // by its value.
        API.post(API.MLAE.setSPCPlantUnitNotificationAll, new String[]{
                JSONKey.PLANT, plant,
                JSONKey.TYPE, type,
                JSONKey.IS_NOTIFY, IS_NOTIFY
        }, new ResponseCallback() {
            @Override
            public void response(String responseText) {
                Gson gson = new Gson();
                // A successful bulk update triggers a full reload, so the red and black colours
                // and the badges reflect the server state. The notify below runs right away,
                // without waiting for that reload.
                mlaenotificationUserPlantUnit();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) (context)).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MLAESQCNotificationTypeList.adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void failure() {

            }

            @Override
            public void processException(String errorCode, Object msg) {

            }
        });
    }
}
