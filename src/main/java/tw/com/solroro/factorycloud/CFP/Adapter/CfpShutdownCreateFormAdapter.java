/*
 * Shows a shutdown-creation form as one flat RecyclerView list: a header row with the start date,
 * end date and an editable form number, then for each group a header row followed by one row per
 * task in that group. The group structure comes from the GroupName JSON string, which is parsed
 * again with Gson whenever the item count, a view type or a row binding is needed. The equipment
 * JSON is parsed once in the constructor and is used only to count equipment per group tid. Row
 * clicks are passed to the listener given to the constructor, and each clicked view carries its
 * adapter position as its tag.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.factorycloud.CFP.Model.CFPEquipmentItemMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutDownTaskListMainMenu;
import tw.com.solroro.factorycloud.CFP.Shutdown.CFPShutdownCreateForm;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;

public class CfpShutdownCreateFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Static, so every instance of this adapter shares one item-click listener and the last call
     * to setOnItemClickListener wins.
     */
    private static OnRecyclerViewItemClickListener mOnItemClickListener = null;
    Context context;
    /**
     * Static and reassigned by every constructor call; the header row reads its start and end
     * dates from element 0, and getItemCount returns 0 while this list is empty.
     */
    static ArrayList<CFPgetShutDownTaskListMainMenu> cfPgetShutDownTaskListMainMenus;
    /**
     * GroupName is a JSON object whose data array lists the groups and their TaskList entries.
     * equipmentListdata is a JSON array of objects with tid, eid and name.
     */
    public String GroupName, equipmentListdata = "";
    private View.OnClickListener onClickListener;
    /**
     * Form number typed into the header row, kept here so the text comes back when that row is
     * bound again after recycling.
     */
    public String formNumber = "";
    /**
     * Always holds exactly one element, the object parsed from GroupName; getSize and getItemType
     * replace the list on every call.
     */
    public ArrayList<CFPgetShutDownTaskListMainMenu> TaskListCheckMenu;
    /**
     * Equipment entries in their JSON order; a group's header row counts the entries whose tid
     * matches that group's tid.
     */
    public ArrayList<CFPEquipmentItemMainMenu> equipmentList;

    /**
     * Stores the inputs, then builds TaskListCheckMenu and equipmentList from the two JSON
     * strings. The assignment to the static list changes what every other instance of this adapter
     * reads as well.
     */
    public CfpShutdownCreateFormAdapter(Context context, ArrayList<CFPgetShutDownTaskListMainMenu> cfPgetShutDownTaskListMainMenus, String equipmentListdata, String GroupName, View.OnClickListener onClickListener) {
        this.context = context;
        this.cfPgetShutDownTaskListMainMenus = cfPgetShutDownTaskListMainMenus;
        this.GroupName = GroupName;
        this.equipmentListdata = equipmentListdata;
        this.onClickListener = onClickListener;

        TaskListCheckMenu = new ArrayList<>();
        // Gson maps GroupName onto the model, which supplies the data list, each group's name and
        // each group's TaskList used for the position arithmetic below.
        CFPgetShutDownTaskListMainMenu taskChecklistMainmenu3 = new Gson().fromJson(GroupName, CFPgetShutDownTaskListMainMenu.class);
        TaskListCheckMenu.add(taskChecklistMainmenu3);

        try {
            equipmentList = new ArrayList<>();
            // If this parse or any field read fails, the catch below leaves equipmentList holding
            // only the entries already added, so the group counts can come out lower.
            JSONArray equipmentListArray = new JSONArray(equipmentListdata);
            for (int i2 = 0; i2 < equipmentListArray.length(); i2++) {
                CFPEquipmentItemMainMenu mEquipmentItemMainMenus1 = new CFPEquipmentItemMainMenu();
                mEquipmentItemMainMenus1.tid = equipmentListArray.getJSONObject(i2).getInt("tid");
                mEquipmentItemMainMenus1.eid = equipmentListArray.getJSONObject(i2).getInt("eid");
                mEquipmentItemMainMenus1.name = equipmentListArray.getJSONObject(i2).getString("name");
                equipmentList.add(mEquipmentItemMainMenus1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each view-type ordinal to its layout and holder. Any ordinal without a branch falls
     * through to the final return.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == Item_TYPE.ITEM_TYPE_ITEMTEXT_2.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_shutdown_form_itemtype_text_2, parent, false);
            ViewHolderitem_Form_List_text_2 viewHolderitem_form_list_text_2 = new ViewHolderitem_Form_List_text_2(view);
            // The adapter's own onClick sends clicks to mOnItemClickListener, but onBindViewHolder
            // later replaces this item-view listener with one that calls the constructor's
            // listener.
            view.setOnClickListener(this);
            return viewHolderitem_form_list_text_2;
        }
        if (viewType == Item_TYPE.ITEM_TYPE_ITEMTEXT.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_shutdown_form_itemtype_text, parent, false);
            ViewHolderitem_Form_List_text viewHolderitem_form_list_text = new ViewHolderitem_Form_List_text(view);
            view.setOnClickListener(this);
            return viewHolderitem_form_list_text;
        }
        if (viewType == Item_TYPE.ITEM_TYPE_ITEM1.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_shutdown_form_itemtype1, parent, false);
            ViewHolderitem_Form_List viewHolderitem_form_list = new ViewHolderitem_Form_List(view);
            view.setOnClickListener(this);
            return viewHolderitem_form_list;
        }
        if (viewType == Item_TYPE.ITEM_TYPE_ITEM2.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_shutdown_form_itemtype2, parent, false);
            ViewHolderitem_SINGLE_SELECTION viewHolderitem_SINGLE_SELECTION = new ViewHolderitem_SINGLE_SELECTION(view);
            view.setOnClickListener(this);
            return viewHolderitem_SINGLE_SELECTION;
        }
        if (viewType == Item_TYPE.ITEM_TYPE_ITEM3.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_shutdown_form_itemtype3, parent, false);
            ViewHolderitem_MULTIPLE_SELECTION viewHolderitem_MULTIPLE_SELECTION = new ViewHolderitem_MULTIPLE_SELECTION(view);
            view.setOnClickListener(this);
            return viewHolderitem_MULTIPLE_SELECTION;
        }
        if (viewType == Item_TYPE.ITEM_TYPE_ITEM4.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_shutdown_form_itemtype4, parent, false);
            ViewHolderitem_SINGLE_TEXTFIELD viewHolderitem_SINGLE_TEXTFIELD = new ViewHolderitem_SINGLE_TEXTFIELD(view);
            view.setOnClickListener(this);
            return viewHolderitem_SINGLE_TEXTFIELD;
        }
        if (viewType == Item_TYPE.ITEM_TYPE_ITEM5.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_shutdown_form_itemtype5, parent, false);
            ViewHolderitem_MULTIPLE_TEXTFIELD viewHolderitem_MULTIPLE_TEXTFIELD = new ViewHolderitem_MULTIPLE_TEXTFIELD(view);
            view.setOnClickListener(this);
            return viewHolderitem_MULTIPLE_TEXTFIELD;
        }
        return null;
    }

    /**
     * Each row stores its adapter position as a tag on the views that can be clicked. A shared
     * listener can then call getTag() on the clicked view to find the row. The branch that runs
     * depends on the holder class chosen in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //先用tag緩存一下
        holder.itemView.setTag(position);
        // This replaces the listener set in onCreateViewHolder, so clicks on a bound row go to
        // onClickListener rather than to mOnItemClickListener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });

        // Group header row: the name shows left-aligned in blue with its equipment count, and the
        // icon shows whether the group is checked.
        if (holder instanceof ViewHolderitem_Form_List_text) {
            ((ViewHolderitem_Form_List_text) holder).imAddTask.setTag(position);
            ((ViewHolderitem_Form_List_text) holder).tvname.setTag(position);
            ((ViewHolderitem_Form_List_text) holder).tvnameValue.setTag(position);
            ((ViewHolderitem_Form_List_text) holder).imAddTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolderitem_Form_List_text) holder).tvnameValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            ((ViewHolderitem_Form_List_text) holder).tvname.setVisibility(View.GONE);
            ((ViewHolderitem_Form_List_text) holder).tvnameValue.setGravity(Gravity.LEFT);
            // Convert the adapter position of a group header into its group index
            int delect=position;
            // textchang is the position just before group i2's header. A match sets delect to
            // position minus (textchang minus i2 plus 1), which works out to i2. Example with
            // groups of 2 and 3 tasks: position 4 matches at i2 = 1 with textchang = 3, so delect
            // = 4 - (3 - 1 + 1) = 1.
            int textchang = 0;
            for (int i2 = 0; i2 < TaskListCheckMenu.get(0).data.size(); i2++) {
                if (position == textchang + 1) {
                    if(textchang==0){
                        delect=textchang;
                    }
                    else {
                        delect=delect-(textchang-i2+1);
                    }
                }
                // Skip past this group's header and all of its task rows to the offset of the next
                // group.
                textchang = textchang + TaskListCheckMenu.get(0).data.get(i2).TaskList.size() + 1;
            }

            ((ViewHolderitem_Form_List_text) holder).tvnameValue.setTextColor(Color.parseColor("#4C97F7"));
            try {
                // The tid is read from the raw JSON rather than the Gson model, then matched
                // against equipment tids. A group with two matching entries shows as its name
                // followed by "(2)".
                String groupname = String.valueOf(new JSONObject(GroupName).getJSONArray("data").getJSONObject(delect).get("tid"));
                int equpmentcount = 0;
                for (int i2 = 0; i2 < equipmentList.size(); i2++) {
                    if (equipmentList.get(i2).tid == Integer.valueOf(groupname)) {
                        equpmentcount++;
                    }
                }
                ((ViewHolderitem_Form_List_text) holder).tvnameValue.setText(TaskListCheckMenu.get(0).data.get(delect).name + "(" + equpmentcount + ")");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Checked state comes from the static list in CFPShutdownCreateForm, not from
            // TaskListCheckMenu. TaskListCheckMenu is rebuilt from GroupName on every call, so it
            // would not keep a toggle made on screen.
            if (CFPShutdownCreateForm.cfPgetShutDownTaskListMainMenus.get(0).data.get(delect).isChecked) {
                ((ViewHolderitem_Form_List_text) holder).imAddTask.setImageResource(R.drawable.check);
            } else {
                ((ViewHolderitem_Form_List_text) holder).imAddTask.setImageResource(R.drawable.icon_add);
            }

        }

        // Task row: a grey background with the task text from the group whose task range contains
        // this position.
        if (holder instanceof ViewHolderitem_Form_List_text_2) {
            ((ViewHolderitem_Form_List_text_2) holder).layout1.setTag(position);
            ((ViewHolderitem_Form_List_text_2) holder).tvnameValue.setTag(position);

            ((ViewHolderitem_Form_List_text_2) holder).layout1.setBackgroundColor(0xFFCCCCCC);
            ((ViewHolderitem_Form_List_text_2) holder).tvnameValue.setGravity(Gravity.LEFT);
            int minusText = 0;
            for (int i2 = 0; i2 < TaskListCheckMenu.get(0).data.size(); i2++) {
                // Group i2's tasks cover positions minusText+2 through
                // minusText+1+TaskList.size(), and the index inside TaskList is position -
                // minusText - 2. Example with sizes 2 and 3: position 6 falls in group 1
                // (minusText 3, range 5 to 7) and shows task index 1.
                if (position > minusText + 1 && position < minusText + 2 + TaskListCheckMenu.get(0).data.get(i2).TaskList.size()) {
                    ((ViewHolderitem_Form_List_text_2) holder).tvnameValue.setText(TaskListCheckMenu.get(0).data.get(i2).TaskList.get(position - minusText - 2).taskText);
                }
                minusText = minusText + TaskListCheckMenu.get(0).data.get(i2).TaskList.size() + 1;
            }
        }


        // Top form row: the equipment section is shown and the repair form number section is
        // hidden. The date views pass their clicks to the constructor's listener.
        if (holder instanceof ViewHolderitem_Form_List) {
            ((ViewHolderitem_Form_List) holder).repairformNumberlayout.setTag(position);
            ((ViewHolderitem_Form_List) holder).equipmentlayout.setTag(position);
            ((ViewHolderitem_Form_List) holder).layoutDate.setTag(position);
            ((ViewHolderitem_Form_List) holder).tvStartDate.setTag(position);
            ((ViewHolderitem_Form_List) holder).tvEndDate.setTag(position);
            ((ViewHolderitem_Form_List) holder).tvformNumberValue.setTag(position);
            ((ViewHolderitem_Form_List) holder).tvformNumber.setTag(position);
            ((ViewHolderitem_Form_List) holder).equipmentlayout.setVisibility(View.VISIBLE);
            ((ViewHolderitem_Form_List) holder).repairformNumberlayout.setVisibility(View.GONE);

            ((ViewHolderitem_Form_List) holder).tvStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            ((ViewHolderitem_Form_List) holder).tvEndDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // The text watcher is already attached, so setting this text also writes the same
            // value back into formNumber and GlobalData.GD.texts.
            if (!formNumber.equals("")) {
                ((ViewHolderitem_Form_List) holder).tvformNumberValue.setText(formNumber);
            } else {
                ((ViewHolderitem_Form_List) holder).tvformNumberValue.setText("");
            }

            ((ViewHolderitem_Form_List) holder).tvStartDate.setText(cfPgetShutDownTaskListMainMenus.get(0).startDate);
            ((ViewHolderitem_Form_List) holder).tvEndDate.setText(cfPgetShutDownTaskListMainMenus.get(0).endDate);
            ((ViewHolderitem_Form_List) holder).tvformNumberValue.setFocusableInTouchMode(true);
            ((ViewHolderitem_Form_List) holder).tvformNumberValue.setFocusable(true);
            ((ViewHolderitem_Form_List) holder).tvformNumberValue.requestFocus();
            ((ViewHolderitem_Form_List) holder).tvformNumber.setClickable(false);
            ((ViewHolderitem_Form_List) holder).tvformNumberValue.setClickable(false);


        }

        // Multiple-selection rows only receive position tags and send clicks on the row layout and
        // status icon to the constructor's listener.
        if (holder instanceof ViewHolderitem_MULTIPLE_SELECTION) {
            ((ViewHolderitem_MULTIPLE_SELECTION) holder).layout1.setTag(position);
            ((ViewHolderitem_MULTIPLE_SELECTION) holder).tv1.setTag(position);
            ((ViewHolderitem_MULTIPLE_SELECTION) holder).imStatus.setTag(position);

            ((ViewHolderitem_MULTIPLE_SELECTION) holder).layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolderitem_MULTIPLE_SELECTION) holder).imStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

        }
        // etOtherSeason5 is a static field, so the tag here lands on the EditText of whichever
        // holder of this kind was constructed last.
        if (holder instanceof ViewHolderitem_MULTIPLE_TEXTFIELD) {

            ((ViewHolderitem_MULTIPLE_TEXTFIELD) holder).layout1.setTag(position);
            ((ViewHolderitem_MULTIPLE_TEXTFIELD) holder).tv1.setTag(position);
            ((ViewHolderitem_MULTIPLE_TEXTFIELD) holder).imStatus.setTag(position);
            ((ViewHolderitem_MULTIPLE_TEXTFIELD) holder).etOtherSeason5.setTag(position);
            ((ViewHolderitem_MULTIPLE_TEXTFIELD) holder).layoutOtherSeason5.setTag(position);

        }

    }

    /**
     * An empty static list gives an empty list view; otherwise the count comes from GroupName, not
     * from that list's contents.
     */
    @Override
    public int getItemCount() {
        if (cfPgetShutDownTaskListMainMenus.size() == 0) {
            return 0;
        } else {
            return getSize();
        }
    }

    /**
     * Counts one form row, plus one header per group, plus one row per task, after parsing
     * GroupName again. It logs the raw JSON and the result.
     */
    public int getSize() {
        Log.v("getGroupName", GroupName);
        int childNumber = 0;
        int grpNumber = 0;
        TaskListCheckMenu = new ArrayList<>();
        CFPgetShutDownTaskListMainMenu taskChecklistMainmenu3 = new Gson().fromJson(GroupName, CFPgetShutDownTaskListMainMenu.class);
        TaskListCheckMenu.add(taskChecklistMainmenu3);
        for (int i2 = 0; i2 < TaskListCheckMenu.get(0).data.size(); i2++) {
            grpNumber++;
            childNumber = childNumber + TaskListCheckMenu.get(0).data.get(i2).TaskList.size();
        }
        // Example: groups with 2 and 3 tasks give 5 task rows + 2 headers + 1 form row = 8
        // positions, numbered 0 to 7.
        int size = childNumber + grpNumber + 1;
        Log.v("getGroupName", String.valueOf(size));
        return size;
    }

    /**
     * RecyclerView uses this int to choose the holder in onCreateViewHolder, so it must agree with
     * the layout that getSize counts.
     */
    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * Position 0 is always the form row. After that, minusText walks the groups and adds each
     * group's task count plus one for its header, so each group's block follows straight after the
     * previous one.
     */
    public int getItemType(int position) {
        TaskListCheckMenu = new ArrayList<>();
        CFPgetShutDownTaskListMainMenu taskChecklistMainmenu3 = new Gson().fromJson(GroupName, CFPgetShutDownTaskListMainMenu.class);
        TaskListCheckMenu.add(taskChecklistMainmenu3);

        int minusText = 0;

        if (position == 0) {
            return Item_TYPE.ITEM_TYPE_ITEM1.ordinal();
        } else {
            for (int i2 = 0; i2 < TaskListCheckMenu.get(0).data.size(); i2++) {
                // Only position minusText+1 passes this test, which is the header of group i2.
                if (position > minusText + 0 && position < minusText + 2) {
                    return Item_TYPE.ITEM_TYPE_ITEMTEXT.ordinal();
                }
                // Task rows of group i2 run from minusText+2 up to minusText+1+TaskList.size(). A
                // group with an empty TaskList gets no task positions.
                if (position > minusText + 1 && position < minusText + 2 + TaskListCheckMenu.get(0).data.get(i2).TaskList.size()) {
                    return Item_TYPE.ITEM_TYPE_ITEMTEXT_2.ordinal();
                }
                minusText = minusText + TaskListCheckMenu.get(0).data.get(i2).TaskList.size() + 1;
            }
        }
        // A position past every group ends here, and 0 is the ordinal of ITEM_TYPE_ITEMTEXT_2, so
        // such a position is treated as a task row.
        return 0;
    }

    //建立ViewHolder(單選)
    class ViewHolderitem_SINGLE_SELECTION extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imStatus;
        TextView tv1;
        LinearLayout layout1;

        /**
         * Clicks on layout1 go to this holder's onClick, which does nothing; the adapter attaches
         * no other listener to this holder's views.
         */
        public ViewHolderitem_SINGLE_SELECTION(@NonNull View itemView) {
            super(itemView);
            imStatus = (ImageView) itemView.findViewById(R.id.imStatus);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
            layout1.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    //建立ViewHolder(單選textview)
    class ViewHolderitem_SINGLE_TEXTFIELD extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
        ImageView imStatus;
        TextView tv1;
        LinearLayout layout1;
        LinearLayout layoutOtherSeason4;
        EditText etOtherSeason4;

        /**
         * The holder registers itself as a text watcher on the EditText and as the click listener
         * of the row layout. Every one of those callbacks is empty.
         */
        public ViewHolderitem_SINGLE_TEXTFIELD(@NonNull View itemView) {
            super(itemView);
            imStatus = (ImageView) itemView.findViewById(R.id.imStatus);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
            layoutOtherSeason4 = (LinearLayout) itemView.findViewById(R.id.layoutOtherSeason4);
            etOtherSeason4 = (EditText) itemView.findViewById(R.id.etOtherSeason4);
            etOtherSeason4.addTextChangedListener(this);
            layout1.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    }

    //建立ViewHolder(多選)
    class ViewHolderitem_MULTIPLE_SELECTION extends RecyclerView.ViewHolder {
        ImageView imStatus;
        TextView tv1;
        LinearLayout layout1;

        /**
         * Looks up the status icon, label and row layout. Click handling for these views is
         * attached in onBindViewHolder, not here.
         */
        public ViewHolderitem_MULTIPLE_SELECTION(@NonNull View itemView) {
            super(itemView);
            imStatus = (ImageView) itemView.findViewById(R.id.imStatus);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);

        }
    }

    //建立ViewHolder(多選textview)
    static class ViewHolderitem_MULTIPLE_TEXTFIELD extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
        ImageView imStatus;
        TextView tv1;
        LinearLayout layout1;
        /**
         * Static, so all holders of this class share one reference that the most recent
         * constructor overwrites.
         */
        static EditText etOtherSeason5;
        LinearLayout layoutOtherSeason5;

        /**
         * Registers this holder as a text watcher on the shared EditText field and as the click
         * listener of the row layout. Each of those callbacks is empty.
         */
        public ViewHolderitem_MULTIPLE_TEXTFIELD(@NonNull View itemView) {
            super(itemView);
            imStatus = (ImageView) itemView.findViewById(R.id.imStatus);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
            layoutOtherSeason5 = (LinearLayout) itemView.findViewById(R.id.layoutOtherSeason5);
            etOtherSeason5 = (EditText) itemView.findViewById(R.id.etOtherSeason5);
            etOtherSeason5.addTextChangedListener(this);
            layout1.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    //建立ViewHolder(文字填寫)
    class ViewHolderitem_Form_List extends RecyclerView.ViewHolder implements TextWatcher {

        TextView tvStartDate, tvEndDate, tvformNumber;
        EditText tvformNumberValue;
        LinearLayout layoutDate, repairformNumberlayout, equipmentlayout;

        /**
         * Holds the top form row's date views and form number field. Registering the watcher here
         * means every edit, including a setText made during binding, reaches afterTextChanged.
         */
        public ViewHolderitem_Form_List(@NonNull View itemView) {
            super(itemView);
            tvStartDate = (TextView) itemView.findViewById(R.id.tvStartDate);
            tvEndDate = (TextView) itemView.findViewById(R.id.tvEndDate);
            tvformNumber = (TextView) itemView.findViewById(R.id.tvformNumber);
            tvformNumberValue = (EditText) itemView.findViewById(R.id.tvformNumberValue);
            layoutDate = (LinearLayout) itemView.findViewById(R.id.layoutDate);
            repairformNumberlayout = (LinearLayout) itemView.findViewById(R.id.repairformNumberlayout);
            equipmentlayout = (LinearLayout) itemView.findViewById(R.id.equipmentlayout);
            tvformNumberValue.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Copies the text into GlobalData.GD.texts for use outside the adapter and into the
         * adapter's formNumber, so the next bind restores it.
         */
        @Override
        public void afterTextChanged(Editable s) {

            GlobalData.GD.texts = s.toString();
            formNumber = s.toString();

        }
    }

    //建立ViewHolder(群組)
    class ViewHolderitem_Form_List_text extends RecyclerView.ViewHolder {

        TextView tvname, tvnameValue;
        ImageView imAddTask;

        /**
         * Group header holder; tvname is hidden on bind, and tvnameValue together with imAddTask
         * carry the group label and the checked icon.
         */
        public ViewHolderitem_Form_List_text(@NonNull View itemView) {
            super(itemView);
            tvname = (TextView) itemView.findViewById(R.id.tvname);
            tvnameValue = (TextView) itemView.findViewById(R.id.tvnameValue);
            imAddTask = (ImageView) itemView.findViewById(R.id.imAddTask);
        }
    }

    //建立ViewHolder(群組項目)
    class ViewHolderitem_Form_List_text_2 extends RecyclerView.ViewHolder {


        TextView tvnameValue;
        LinearLayout layout1;

        /**
         * Task row holder; layout1 is coloured grey on bind and tvnameValue shows the task text.
         */
        public ViewHolderitem_Form_List_text_2(@NonNull View itemView) {
            super(itemView);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
            tvnameValue = (TextView) itemView.findViewById(R.id.tvnameValue);
        }
    }

    /**
     * View-type ids are these constants' ordinals, so reordering them changes which layout each id
     * inflates. It also changes the meaning of getItemType's fallback value 0.
     */
    public enum Item_TYPE {
        ITEM_TYPE_ITEMTEXT_2, ITEM_TYPE_ITEMTEXT, ITEM_TYPE_ITEM1, ITEM_TYPE_ITEM2,
        ITEM_TYPE_ITEM3, ITEM_TYPE_ITEM4, ITEM_TYPE_ITEM5, ITEM_TYPE_ITEM6, ITEM_TYPE_ITEM7, ITEM_TYPE_ITEM_MESSAGETITLE, ITEM_TYPE_ITEM_DELETE;
    }

    /**
     * Assigns the static field, which replaces the listener for every adapter instance, not only
     * this one.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mOnItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * Target of the item-view listener set in onCreateViewHolder; it does nothing when no
     * item-click listener has been set.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }

    }

    /**
     * Gets the clicked view; the position of its row is available through the view's tag.
     */
    public interface OnRecyclerViewItemClickListener {
        public void onItemClick(View view);
    }

}
