/*
 * Builds a single scrolling form screen for one shutdown form record, read entirely from the first
 * element of ShutdownFormDetail. The screen has a header with name, dates and number, a staff
 * section, a task section, attachments, received comments and a message input row. getItemType
 * maps each adapter position to a section by adding up the sizes of dutyPersonList, formTaskList,
 * fileList and commentList. onBindViewHolder repeats that arithmetic to turn a position back into
 * a list index, so the two must always change together. Text watchers in the view holders write
 * edits back into the task and file lists and into the adapter's commentText and formNumber
 * fields, while row and button taps are forwarded to the constructor's View.OnClickListener with
 * each view tagged by its position.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormMainMenu;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;

/**
 * Every count and every row reads ShutdownFormDetail.get(0).data, so before the RecyclerView asks
 * for a count or a row, that list needs at least one element, and its data and four lists must be
 * non-null. Editability follows two switches checked in most blocks: mode equal to isSearch or a
 * non-null finishTime puts the row into read-only display, and otherwise the enName string decides
 * which buttons and fields are live.
 */
public class CfpShutdownFormDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Used only for the Picasso image loads in attachment rows.
     */
    Context context;
    /**
     * Static, so one listener is shared by every instance of this adapter and a call on any
     * instance replaces it for all; it is reached only through onClick below.
     */
    private static OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * The value isSearch makes the header, staff, task and file rows bind read-only, exactly as
     * for a form whose finishTime is set.
     */
    public String mode = "";
    /**
     * Chooses the upload folder for attachment images: TEST selects the CFP_TEST folder, and any
     * other value selects the CFP folder.
     */
    public String shutDownMode = "";

    /**
     * Draft text of the message input row, replaced on every keystroke and written back into the
     * field on each bind, so the draft survives view recycling and notifyDataSetChanged.
     */
    public String commentText = "";
    /**
     * Mirrors the header's number field; the header watcher sets it, including when bind itself
     * calls setText with the stored number.
     */
    public String formNumber = "";
    public String startDate = "";
    public String endDate = "";


    /**
     * Shown in the header row; it must not be null because bind calls equals on it.
     */
    String name;
    /**
     * Receives row taps and most button taps from onBindViewHolder; every forwarding listener
     * calls it without a null check, so it must be non-null.
     */
    private View.OnClickListener onClickListener;

    /**
     * Only element 0 is ever read; its data holds the lists whose sizes fix where each section
     * starts.
     */
    public ArrayList<CFPgetShutdownFormMainMenu> ShutdownFormDetail;

    /**
     * Stores the references as given, so the watchers below write into the element objects of the
     * caller's list rather than into copies held here.
     */
    public CfpShutdownFormDetailAdapter(Context context, ArrayList<CFPgetShutdownFormMainMenu> shutdownFormDetailformDetail,String Name, String mode, String shutDownMode, View.OnClickListener onClickListener) {
        this.context = context;
        this.ShutdownFormDetail = shutdownFormDetailformDetail;
        this.name = Name;
        this.mode = mode;
        this.shutDownMode = shutDownMode;
        this.onClickListener = onClickListener;
    }

    /**
     * Swaps in a new list and asks for a full redraw; the new list must meet the same non-empty
     * rule, because getItemCount reads its element 0.
     */
    public void refreshData(ArrayList<CFPgetShutdownFormMainMenu> getRepairFormDetail) {
        this.ShutdownFormDetail = getRepairFormDetail;
        notifyDataSetChanged();
    }

    /**
     * Inflates one layout per view type and sets this adapter as the root's click listener.
     * onBindViewHolder later replaces that root listener with one that calls onClickListener, so
     * once a row is bound its taps no longer reach mOnItemClickListener. Any view type without a
     * branch here yields null, so each value getItemType can return needs a matching branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Item_TYPE.ITEM_TYPE_ITEM1.ordinal()) {//第一個項目 formlist
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_shutdown_formdetail_itemtype1, parent, false);
            ViewHolderitem_Form_List viewHolder_item_Form_List = new ViewHolderitem_Form_List(view);
            view.setOnClickListener(this);
            return viewHolder_item_Form_List;
        } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM2.ordinal()) {//任務選項
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_shutdown_formdetail_itemtype2, parent, false);
            ViewHolderitem_MULTIPLE_TEXTFIELD viewHolder_item_MULTIPLE_TEXTFIELD = new ViewHolderitem_MULTIPLE_TEXTFIELD(view);
            view.setOnClickListener(this);
            return viewHolder_item_MULTIPLE_TEXTFIELD;
        } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM3.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_shutdown_formdetail_itemtype3, parent, false);
            ViewHolderitem_MULTIPLE_SELECTION viewHolder_item_MULTIPLE_SELECTION = new ViewHolderitem_MULTIPLE_SELECTION(view);
            view.setOnClickListener(this);
            return viewHolder_item_MULTIPLE_SELECTION;
        } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM4.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_shutdown_formdetail_itemtype4, parent, false);
            ViewHolderitem_Title viewHolder_item_title = new ViewHolderitem_Title(view);
            view.setOnClickListener(this);
            return viewHolder_item_title;
        } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM5_1.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_shutdown_formdetail_itemtype5_1, parent, false);
            ViewHolderitem_AddItem_SUPERVISOR viewHolder_item_addItem_SUPERVISOR = new ViewHolderitem_AddItem_SUPERVISOR(view);
            view.setOnClickListener(this);
            return viewHolder_item_addItem_SUPERVISOR;
        } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM5.ordinal()) {//第五個項目 addItem INSPECTION
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_shutdown_formdetail_itemtype5, parent, false);
            ViewHolderitem_AddItem_INSPECTION viewHolder_item_addItem_INSPECTION = new ViewHolderitem_AddItem_INSPECTION(view);
            view.setOnClickListener(this);
            return viewHolder_item_addItem_INSPECTION;
        } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM6_1.ordinal()){//委派SUPERVISOR
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_shutdown_formdetail_itemtype6_1, parent, false);
            ViewHolderitem_Item_SUPERVISOR viewHolder_item_item_SUPERVISOR = new ViewHolderitem_Item_SUPERVISOR(view);
            view.setOnClickListener(this);
            return viewHolder_item_item_SUPERVISOR;
        } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM6.ordinal()) {//第六個項目 item INSPECTION
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_shutdown_formdetail_itemtype6, parent, false);
            ViewHolderitem_Item_INSPECTION viewHolder_item_Item_INSPECTION = new ViewHolderitem_Item_INSPECTION(view);
            view.setOnClickListener(this);
            return viewHolder_item_Item_INSPECTION;
        } else if (viewType == Item_TYPE.ITEM_TYPE_ITEMMESSAGEFILE.ordinal()) {//關閉工單_附件
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_shutdown_formdetail_filephoto, parent, false);
            ViewHolderitem_MESSAGEFILE viewHolder_item_messageFile = new ViewHolderitem_MESSAGEFILE(view);
            view.setOnClickListener(this);
            return viewHolder_item_messageFile;
        } else if (viewType == Item_TYPE.ITEM_TYPE_ITEMMESSAGETITLE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_repair_form_itemtype_messagetitle, parent, false);
            ViewHolderitem_MESSAGE_TITLE viewHolderitem_messageTitle = new ViewHolderitem_MESSAGE_TITLE(view);
            view.setOnClickListener(this);
            return viewHolderitem_messageTitle;
        } else if (viewType == Item_TYPE.ITEM_TYPE_ITEMMESSAGEGET.ordinal()) {//關閉工單_留言_接收
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_repair_form_itemtype7, parent, false);
            ViewHolderitem_MESSAGEGET viewHolder_item_messageGet = new ViewHolderitem_MESSAGEGET(view);
            view.setOnClickListener(this);
            return viewHolder_item_messageGet;
        } else if (viewType == Item_TYPE.ITEM_TYPE_ITEMMESSAGESEND.ordinal()) {//關閉工單_留言_發送
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_repair_form_itemtype6, parent, false);
            ViewHolderitem_MESSAGESEND viewHolder_item_messagesend = new ViewHolderitem_MESSAGESEND(view);
            view.setOnClickListener(this);
            return viewHolder_item_messagesend;
        } else
            return null;
    }

    /**
     * Binds by holder class rather than by view type, so each instanceof block handles only its
     * own row kind. Each block reads ShutdownFormDetail.get(0).data and recomputes a list index
     * from position. With D, T and F the staff, task and file counts, staff rows use position - 2,
     * task rows position - (3 + D), file rows position - (4 + D + T) and comment rows position -
     * (5 + D + T + F).
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holer, int position) {

        // The tag lets onClickListener turn the tapped view back into its adapter position.
        holer.itemView.setTag(position);
        // Replaces the root listener set in onCreateViewHolder, so item taps from now on go to the
        // constructor's listener.
        holer.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });

        // Header row, only ever at position 0, so every view here carries tag 0.
        if (holer instanceof ViewHolderitem_Form_List) {//第一個項目 前往關閉工單
            ViewHolderitem_Form_List viewHolderitem_form_list = (ViewHolderitem_Form_List) holer;
            viewHolderitem_form_list.layoutText.setTag(position);
            viewHolderitem_form_list.layoutDate.setTag(position);
            viewHolderitem_form_list.tvnameValue.setTag(position);
            viewHolderitem_form_list.tvStartDate.setTag(position);
            viewHolderitem_form_list.tvEndDate.setTag(position);
            viewHolderitem_form_list.tvformNumberValue.setTag(position);
            viewHolderitem_form_list.tvformNumber.setTag(position);
            viewHolderitem_form_list.repairformNumberlayout.setTag(position);
            // The number layout is hidden on every bind, whatever the mode or role.
            viewHolderitem_form_list.repairformNumberlayout.setVisibility(View.GONE);

            // Taps on either date are forwarded so the owning screen can react; the tapped view
            // tells which date it was.
            viewHolderitem_form_list.tvStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            viewHolderitem_form_list.tvEndDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // An empty name shows the fixed literal below instead of a blank field.
            if (!name.equals("")) {
                viewHolderitem_form_list.tvnameValue.setText(name);
            } else {
                viewHolderitem_form_list.tvnameValue.setText("123");
            }

            // Either branch calls setText, which fires the holder's watcher, so formNumber and
            // GlobalData.GD.texts take the stored number each time the header binds.
            if (!ShutdownFormDetail.get(0).data.formNumber.equals("")) {
                viewHolderitem_form_list.tvformNumberValue.setText(ShutdownFormDetail.get(0).data.formNumber);
            } else {
                viewHolderitem_form_list.tvformNumberValue.setText("");
            }

            // Timestamp treats both longs as epoch milliseconds, and SimpleDateFormat renders them
            // in the device's default time zone and locale; if formatting throws, both date texts
            // stay empty.
            Timestamp timeStamps = new Timestamp(ShutdownFormDetail.get(0).data.startTimeStamp);
            Timestamp timeStamps1 = new Timestamp(ShutdownFormDetail.get(0).data.endTimeStamp);

            String startFormatDate = "";
            String endFormatDate = "";
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            try {
                startFormatDate = dateFormat.format(timeStamps);
                endFormatDate = dateFormat.format(timeStamps1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            viewHolderitem_form_list.tvStartDate.setText(startFormatDate);
            viewHolderitem_form_list.tvEndDate.setText(endFormatDate);


            // The number field accepts typing only when the form is outside search mode, not
            // finished, and has at least one staff member assigned. In every branch the field and
            // its label are set non-clickable and requestFocus is called on the field.
            if (!mode.equals("isSearch") && ShutdownFormDetail.get(0).data.finishTime == null) {
                if (ShutdownFormDetail.get(0).data.dutyPersonList.size() == 0) {
                    viewHolderitem_form_list.tvformNumberValue.setFocusableInTouchMode(false);
                    viewHolderitem_form_list.tvformNumberValue.setFocusable(false);
                    viewHolderitem_form_list.tvformNumberValue.requestFocus();
                    viewHolderitem_form_list.tvformNumber.setClickable(false);
                    viewHolderitem_form_list.tvformNumberValue.setClickable(false);

                } else {
                    viewHolderitem_form_list.tvformNumberValue.setFocusableInTouchMode(true);
                    viewHolderitem_form_list.tvformNumberValue.setFocusable(true);
                    viewHolderitem_form_list.tvformNumberValue.requestFocus();
                    viewHolderitem_form_list.tvformNumber.setClickable(false);
                    viewHolderitem_form_list.tvformNumberValue.setClickable(false);

                }
            } else {
                viewHolderitem_form_list.tvformNumberValue.setFocusableInTouchMode(false);
                viewHolderitem_form_list.tvformNumberValue.setFocusable(false);
                viewHolderitem_form_list.tvformNumberValue.requestFocus();
                viewHolderitem_form_list.tvformNumber.setClickable(false);
                viewHolderitem_form_list.tvformNumberValue.setClickable(false);
            }
        }

        // Task section title at position 2 + D; with no staff it lands on position 2.
        if (holer instanceof ViewHolderitem_Title) {//工作項目標題
            ViewHolderitem_Title viewHolderitem_title = (ViewHolderitem_Title) holer;
            viewHolderitem_title.layout1.setTag(position);
            viewHolderitem_title.tvTitle.setTag(position);
            viewHolderitem_title.tvTitle.setText("工作項目");
        }

        // Staff header at position 1, holding the add button and a title with the staff count.
        if (holer instanceof ViewHolderitem_AddItem_INSPECTION) {//委派INSPECTION
            ViewHolderitem_AddItem_INSPECTION viewHolderitem_addItem_INSPECTION = (ViewHolderitem_AddItem_INSPECTION) holer;
            viewHolderitem_addItem_INSPECTION.layout1.setTag(position);
            viewHolderitem_addItem_INSPECTION.tvTitle_INSPECTION.setTag(position);
            viewHolderitem_addItem_INSPECTION.imAddItem_INSPECTION.setTag(position);

            // The add button shows only on an open form outside search mode, and then only when
            // enName is MAINTENANCE or SUPERVISOR. On an open form enName must be non-null, since
            // equals is called on it.
            if (mode.equals("isSearch") || ShutdownFormDetail.get(0).data.finishTime != null) {
                viewHolderitem_addItem_INSPECTION.imAddItem_INSPECTION.setVisibility(View.GONE);
            } else {
                if (ShutdownFormDetail.get(0).data.enName.equals("MAINTENANCE") || ShutdownFormDetail.get(0).data.enName.equals("SUPERVISOR")) {
                    viewHolderitem_addItem_INSPECTION.imAddItem_INSPECTION.setVisibility(View.VISIBLE);
                } else {
                    viewHolderitem_addItem_INSPECTION.imAddItem_INSPECTION.setVisibility(View.GONE);
                }
            }

            // Add and title taps are forwarded; both carry tag 1, the staff header's position.
            viewHolderitem_addItem_INSPECTION.imAddItem_INSPECTION.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            viewHolderitem_addItem_INSPECTION.tvTitle_INSPECTION.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            viewHolderitem_addItem_INSPECTION.tvTitle_INSPECTION.setTextColor(Color.parseColor("#4C97F7"));
            // The count comes from the dutyPersonCount field, while the number of staff rows below
            // comes from dutyPersonList.size().
            viewHolderitem_addItem_INSPECTION.tvTitle_INSPECTION.setText("工作人員（" + ShutdownFormDetail.get(0).data.dutyPersonCount + "）");

        }

        // Staff row. Position 2 maps to dutyPersonList index 0, so with D = 2 the rows at
        // positions 2 and 3 show entries 0 and 1.
        if (holer instanceof ViewHolderitem_Item_INSPECTION) {//人員項目 InSPECTION
            ViewHolderitem_Item_INSPECTION viewHolderitem_Item_iNSPECTION = (ViewHolderitem_Item_INSPECTION) holer;
            viewHolderitem_Item_iNSPECTION.layout1.setTag(position);
            viewHolderitem_Item_iNSPECTION.layoutText.setTag(position);
            viewHolderitem_Item_iNSPECTION.lyname.setTag(position);
            viewHolderitem_Item_iNSPECTION.tvnameValue.setTag(position);
            viewHolderitem_Item_iNSPECTION.imDelete_INSPECTION.setTag(position);

            // Delete and name taps are forwarded with the row's position as tag, so the receiver
            // can compute the staff index as tag - 2.
            viewHolderitem_Item_iNSPECTION.imDelete_INSPECTION.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            viewHolderitem_Item_iNSPECTION.tvnameValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // The delete button follows the same rule as the add button in the staff header.
            if (mode.equals("isSearch") || ShutdownFormDetail.get(0).data.finishTime != null) {
                viewHolderitem_Item_iNSPECTION.imDelete_INSPECTION.setVisibility(View.GONE);
            } else {
                if (ShutdownFormDetail.get(0).data.enName.equals("MAINTENANCE") || ShutdownFormDetail.get(0).data.enName.equals("SUPERVISOR")) {
                    viewHolderitem_Item_iNSPECTION.imDelete_INSPECTION.setVisibility(View.VISIBLE);
                } else {
                    viewHolderitem_Item_iNSPECTION.imDelete_INSPECTION.setVisibility(View.GONE);
                }
            }
            viewHolderitem_Item_iNSPECTION.tvnameValue.setText(ShutdownFormDetail.get(0).data.dutyPersonList.get(position - 2).name);

        }

        // Task index is position - 3 - D; isCheck true shows the checked icon and false the
        // unchecked one.
        if (holer instanceof ViewHolderitem_MULTIPLE_SELECTION) {//第三個項目
            ViewHolderitem_MULTIPLE_SELECTION viewHolderitem_multiple_selection = (ViewHolderitem_MULTIPLE_SELECTION) holer;
            viewHolderitem_multiple_selection.layout1.setTag(position);
            viewHolderitem_multiple_selection.tv1.setTag(position);
            viewHolderitem_multiple_selection.imStatus.setTag(position);
            // Example: with D = 2, position 5 reads task 0 and position 7 reads task 2.
            viewHolderitem_multiple_selection.tv1.setText(ShutdownFormDetail.get(0).data.formTaskList.get(position - 3 - ShutdownFormDetail.get(0).data.dutyPersonList.size()).name);



            if (ShutdownFormDetail.get(0).data.formTaskList.get(position - 3 - ShutdownFormDetail.get(0).data.dutyPersonList.size()).isCheck == true) {
                viewHolderitem_multiple_selection.imStatus.setImageResource(R.drawable.mulitchoice_check);
            } else if (ShutdownFormDetail.get(0).data.formTaskList.get(position - 3 - ShutdownFormDetail.get(0).data.dutyPersonList.size()).isCheck == false) {
                viewHolderitem_multiple_selection.imStatus.setImageResource(R.drawable.mulitchoice_no_check);
            }
        }

        // Task row. The tags are set before any setText below, because setText fires the remark
        // and number watchers, which read the tag to find the task they write to; without the new
        // tag, a recycled view would write into its previous row's task.
        if (holer instanceof ViewHolderitem_MULTIPLE_TEXTFIELD) {//任務選項
            ViewHolderitem_MULTIPLE_TEXTFIELD viewHolderitem_multiple_textfield = (ViewHolderitem_MULTIPLE_TEXTFIELD) holer;
            viewHolderitem_multiple_textfield.layout1.setTag(position);
            viewHolderitem_multiple_textfield.tv1.setTag(position);
            viewHolderitem_multiple_textfield.imStatus.setTag(position);
            viewHolderitem_multiple_textfield.etOtherSeason5.setTag(position);
            viewHolderitem_multiple_textfield.etFormNumber.setTag(position);
            viewHolderitem_multiple_textfield.layoutOtherSeason5.setTag(position);
            // Example: D = 2 and position 5 give task index 0.
            viewHolderitem_multiple_textfield.tv1.setText(ShutdownFormDetail.get(0).data.formTaskList.get(position - 3 - ShutdownFormDetail.get(0).data.dutyPersonList.size()).name);

            // Taps on the row and on the status icon are forwarded, and both views carry the row's
            // position.
            viewHolderitem_multiple_textfield.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            viewHolderitem_multiple_textfield.imStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });


            // Open form outside search mode: field editability, the status icon and the detail
            // panel depend on enName.
            if (!mode.equals("isSearch") && ShutdownFormDetail.get(0).data.finishTime == null) {

                // Only INSPECTION may type a remark and a number; every other enName gets
                // non-focusable, non-clickable fields.
                if (!ShutdownFormDetail.get(0).data.enName.equals("INSPECTION")) {
                    viewHolderitem_multiple_textfield.etOtherSeason5.setFocusableInTouchMode(false);
                    viewHolderitem_multiple_textfield.etOtherSeason5.setFocusable(false);
                    viewHolderitem_multiple_textfield.etOtherSeason5.requestFocus();
                    viewHolderitem_multiple_textfield.etOtherSeason5.setClickable(false);
                    viewHolderitem_multiple_textfield.etFormNumber.setFocusableInTouchMode(false);
                    viewHolderitem_multiple_textfield.etFormNumber.setFocusable(false);
                    viewHolderitem_multiple_textfield.etFormNumber.requestFocus();
                    viewHolderitem_multiple_textfield.etFormNumber.setClickable(false);

                } else {
                    viewHolderitem_multiple_textfield.etOtherSeason5.setFocusableInTouchMode(true);
                    viewHolderitem_multiple_textfield.etOtherSeason5.setFocusable(true);
                    viewHolderitem_multiple_textfield.etOtherSeason5.requestFocus();
                    viewHolderitem_multiple_textfield.etOtherSeason5.setClickable(true);
                    viewHolderitem_multiple_textfield.etFormNumber.setFocusableInTouchMode(true);
                    viewHolderitem_multiple_textfield.etFormNumber.setFocusable(true);
                    viewHolderitem_multiple_textfield.etFormNumber.requestFocus();
                    viewHolderitem_multiple_textfield.etFormNumber.setClickable(true);

                }

                // MAINTENANCE and PROCESS never show the status icon; any other value shows it
                // only once at least one staff member is assigned.
                if (ShutdownFormDetail.get(0).data.enName.equals("MAINTENANCE") || ShutdownFormDetail.get(0).data.enName.equals("PROCESS")) {
                    viewHolderitem_multiple_textfield.imStatus.setVisibility(View.GONE);
                } else {
                    //有選人才能按下箭頭
                    if (ShutdownFormDetail.get(0).data.dutyPersonList.size() == 0) {
                        viewHolderitem_multiple_textfield.imStatus.setVisibility(View.GONE);
                    } else {
                        viewHolderitem_multiple_textfield.imStatus.setVisibility(View.VISIBLE);
                    }
                }

                // For INSPECTION the icon is an expand toggle driven by isOpen: true shows the
                // down icon with the panel open, and false shows the up icon with the panel
                // closed. Both fields are filled in either case, so the text is already in place
                // when the panel opens.
                if (ShutdownFormDetail.get(0).data.enName.equals("INSPECTION")) {
                    if (ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).isOpen == true) {
                        viewHolderitem_multiple_textfield.imStatus.setImageResource(R.drawable.down);
                        viewHolderitem_multiple_textfield.layoutOtherSeason5.setVisibility(View.VISIBLE);

                        // Both branches write a value, so a recycled view never keeps text from
                        // the row it showed before.
                        if (!ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark.equals("")) {
                            viewHolderitem_multiple_textfield.etOtherSeason5.setText(ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark);
                        } else {
                            viewHolderitem_multiple_textfield.etOtherSeason5.setText("");
                        }

                        if (!ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber.equals("")) {
                            viewHolderitem_multiple_textfield.etFormNumber.setText(ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber);
                        } else {
                            viewHolderitem_multiple_textfield.etFormNumber.setText("");
                        }


                    } else if (ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).isOpen == false) {
                        viewHolderitem_multiple_textfield.imStatus.setImageResource(R.drawable.up);
                        viewHolderitem_multiple_textfield.layoutOtherSeason5.setVisibility(View.GONE);

                        if (!ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark.equals("")) {
                            viewHolderitem_multiple_textfield.etOtherSeason5.setText(ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark);
                        } else {
                            viewHolderitem_multiple_textfield.etOtherSeason5.setText("");
                        }

                        if (!ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber.equals("")) {
                            viewHolderitem_multiple_textfield.etFormNumber.setText(ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber);
                        } else {
                            viewHolderitem_multiple_textfield.etFormNumber.setText("");
                        }

                    }
                } else {
                    // For the remaining values: MAINTENANCE hides both the icon and the panel,
                    // SUPERVISOR shows a check icon from isCheck and always opens the panel, and
                    // PROCESS hides the icon but opens the panel.
                    if (ShutdownFormDetail.get(0).data.enName.equals("MAINTENANCE")) {
                        viewHolderitem_multiple_textfield.imStatus.setVisibility(View.GONE);
                        viewHolderitem_multiple_textfield.layoutOtherSeason5.setVisibility(View.GONE);
                    } else if (ShutdownFormDetail.get(0).data.enName.equals("SUPERVISOR")) {
                        // SUPERVISOR: the checked and unchecked cases differ only in the icon;
                        // both show the panel and fill both fields.
                        if (ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).isCheck == true) {
                            viewHolderitem_multiple_textfield.imStatus.setImageResource(R.drawable.mulitchoice_check);
                            viewHolderitem_multiple_textfield.layoutOtherSeason5.setVisibility(View.VISIBLE);

                            if (!ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark.equals("")) {
                                viewHolderitem_multiple_textfield.etOtherSeason5.setText(ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark);
                            } else {
                                viewHolderitem_multiple_textfield.etOtherSeason5.setText("");
                            }

                            if (!ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber.equals("")) {
                                viewHolderitem_multiple_textfield.etFormNumber.setText(ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber);
                            } else {
                                viewHolderitem_multiple_textfield.etFormNumber.setText("");
                            }

                        } else if (ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).isCheck == false) {
                            viewHolderitem_multiple_textfield.imStatus.setImageResource(R.drawable.mulitchoice_no_check);
                            viewHolderitem_multiple_textfield.layoutOtherSeason5.setVisibility(View.VISIBLE);

                            if (!ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark.equals("")) {
                                viewHolderitem_multiple_textfield.etOtherSeason5.setText(ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark);
                            } else {
                                viewHolderitem_multiple_textfield.etOtherSeason5.setText("");
                            }

                            if (!ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber.equals("")) {
                                viewHolderitem_multiple_textfield.etFormNumber.setText(ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber);
                            } else {
                                viewHolderitem_multiple_textfield.etFormNumber.setText("");
                            }

                        }
                    } else if (ShutdownFormDetail.get(0).data.enName.equals("PROCESS")) {
                        viewHolderitem_multiple_textfield.imStatus.setVisibility(View.GONE);
                        viewHolderitem_multiple_textfield.layoutOtherSeason5.setVisibility(View.VISIBLE);

                        if (!ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark.equals("")) {
                            viewHolderitem_multiple_textfield.etOtherSeason5.setText(ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark);
                        } else {
                            viewHolderitem_multiple_textfield.etOtherSeason5.setText("");
                        }

                        if (!ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber.equals("")) {
                            viewHolderitem_multiple_textfield.etFormNumber.setText(ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber);
                        } else {
                            viewHolderitem_multiple_textfield.etFormNumber.setText("");
                        }

                    }
                }
            } else {
                // Finished form or search mode: both fields are locked and the status icon is
                // hidden, though its image is still chosen from isCheck below.
                viewHolderitem_multiple_textfield.etOtherSeason5.setFocusableInTouchMode(false);
                viewHolderitem_multiple_textfield.etOtherSeason5.setFocusable(false);
                viewHolderitem_multiple_textfield.etOtherSeason5.requestFocus();
                viewHolderitem_multiple_textfield.etOtherSeason5.setClickable(false);
                viewHolderitem_multiple_textfield.etFormNumber.setFocusableInTouchMode(false);
                viewHolderitem_multiple_textfield.etFormNumber.setFocusable(false);
                viewHolderitem_multiple_textfield.etFormNumber.requestFocus();
                viewHolderitem_multiple_textfield.etFormNumber.setClickable(false);

                viewHolderitem_multiple_textfield.imStatus.setVisibility(View.GONE);
                if (ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).isCheck == true) {
                    viewHolderitem_multiple_textfield.imStatus.setImageResource(R.drawable.mulitchoice_check);

                    // The panel is first hidden when no staff is assigned, but the remark and
                    // number check just after sets the final visibility: the panel shows when
                    // either field has text.
                    if (ShutdownFormDetail.get(0).data.dutyPersonList.size() == 0) {
                        viewHolderitem_multiple_textfield.layoutOtherSeason5.setVisibility(View.GONE);
                    } else {
                        viewHolderitem_multiple_textfield.layoutOtherSeason5.setVisibility(View.VISIBLE);
                    }

                    // Example: remark and formNumber both empty hide the panel even with staff
                    // assigned, while a remark alone shows it.
                    if (ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark.equals("") && ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber.equals("")) {
                        viewHolderitem_multiple_textfield.layoutOtherSeason5.setVisibility(View.GONE);
                    } else {
                        viewHolderitem_multiple_textfield.layoutOtherSeason5.setVisibility(View.VISIBLE);
                    }

                    if (!ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark.equals("")) {
                        viewHolderitem_multiple_textfield.etOtherSeason5.setText(ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark);
                    } else {
                        viewHolderitem_multiple_textfield.etOtherSeason5.setText("");
                    }

                    if (!ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber.equals("")) {
                        viewHolderitem_multiple_textfield.etFormNumber.setText(ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber);
                    } else {
                        viewHolderitem_multiple_textfield.etFormNumber.setText("");
                    }

                } else if (ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).isCheck == false) {
                    // Same steps as the checked case, with the unchecked icon.
                    viewHolderitem_multiple_textfield.imStatus.setImageResource(R.drawable.mulitchoice_no_check);

                    if (ShutdownFormDetail.get(0).data.dutyPersonList.size() == 0) {
                        viewHolderitem_multiple_textfield.layoutOtherSeason5.setVisibility(View.GONE);
                    } else {
                        viewHolderitem_multiple_textfield.layoutOtherSeason5.setVisibility(View.VISIBLE);
                    }

                    if (ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark.equals("") && ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber.equals("")) {
                        viewHolderitem_multiple_textfield.layoutOtherSeason5.setVisibility(View.GONE);
                    } else {
                        viewHolderitem_multiple_textfield.layoutOtherSeason5.setVisibility(View.VISIBLE);
                    }

                    if (!ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark.equals("")) {
                        viewHolderitem_multiple_textfield.etOtherSeason5.setText(ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark);
                    } else {
                        viewHolderitem_multiple_textfield.etOtherSeason5.setText("");
                    }

                    if (!ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber.equals("")) {
                        viewHolderitem_multiple_textfield.etFormNumber.setText(ShutdownFormDetail.get(0).data.formTaskList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber);
                    } else {
                        viewHolderitem_multiple_textfield.etFormNumber.setText("");
                    }

                }
            }
        }

        // The attachment title sits at 3 + D + T and the message title at 4 + D + T + F; for
        // example, D = 2, T = 3, F = 1 puts them at 8 and 10.
        if (holer instanceof ViewHolderitem_MESSAGE_TITLE) {//附件、留言標題
            ViewHolderitem_MESSAGE_TITLE viewHolderitem_message_title = (ViewHolderitem_MESSAGE_TITLE) holer;
            viewHolderitem_message_title.tvMessageTitle.setTag(position);
            if (position == 3 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + ShutdownFormDetail.get(0).data.formTaskList.size()) {
                viewHolderitem_message_title.tvMessageTitle.setText("附件");
            } else if (position == 4 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + ShutdownFormDetail.get(0).data.formTaskList.size() + ShutdownFormDetail.get(0).data.fileList.size()) {
                viewHolderitem_message_title.tvMessageTitle.setText("留言");
            }
        }


        // Message input row, always at the last position, 5 + D + T + F + C.
        if (holer instanceof ViewHolderitem_MESSAGESEND) {//recycleview - 關閉工單的發送留言
            ViewHolderitem_MESSAGESEND viewHolderitem_messagesend = (ViewHolderitem_MESSAGESEND) holer;
            // Tags let the send and file buttons report the row's position to onClickListener.
            viewHolderitem_messagesend.etInputMessage.setTag(position);
            viewHolderitem_messagesend.filelayout.setTag(position);
            viewHolderitem_messagesend.layout1.setTag(position);
            viewHolderitem_messagesend.sendMessage.setTag(position);
            viewHolderitem_messagesend.filelayout.setVisibility(View.GONE);//檔案按鍵隱藏

            viewHolderitem_messagesend.filelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            viewHolderitem_messagesend.sendMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // Restoring commentText fires this holder's watcher, which stores the same text back,
            // so the draft is kept when the row is rebound.
            viewHolderitem_messagesend.etInputMessage.setText(commentText);

        }

        // Received comment row. The index is position - (5 + D + T + F); for example, D = 2, T =
        // 3, F = 1 and position 11 read comment 0.
        if (holer instanceof ViewHolderitem_MESSAGEGET) {//recycleview - 關閉工單的接收留言
            ViewHolderitem_MESSAGEGET viewHolderitem_messageget = (ViewHolderitem_MESSAGEGET) holer;
            viewHolderitem_messageget.photolayout.setTag(position);
            viewHolderitem_messageget.tvcomment.setTag(position);
            viewHolderitem_messageget.tvDate.setTag(position);
            viewHolderitem_messageget.tvName.setTag(position);

            //隱藏photolayout
            viewHolderitem_messageget.photolayout.setVisibility(View.GONE);

            viewHolderitem_messageget.tvName.setText(ShutdownFormDetail.get(0).data.commentList.get(position - (3 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + 1 + 1 + ShutdownFormDetail.get(0).data.formTaskList.size() + ShutdownFormDetail.get(0).data.fileList.size())).name);
            viewHolderitem_messageget.tvcomment.setText(ShutdownFormDetail.get(0).data.commentList.get(position - (3 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + 1 + 1 + ShutdownFormDetail.get(0).data.formTaskList.size() + ShutdownFormDetail.get(0).data.fileList.size())).comment);

            // createTime passes through Long.valueOf and is shown as month, day and 24-hour time
            // in the default time zone; if the conversion or formatting throws, the date text
            // stays empty.
            String format = "MM/dd HH:mm:ss";
            String formatDate = "";
            DateFormat df = new SimpleDateFormat(format);
            try {
                formatDate = df.format(Long.valueOf(ShutdownFormDetail.get(0).data.commentList.get(position - (3 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + 1 + 1 + ShutdownFormDetail.get(0).data.formTaskList.size() + ShutdownFormDetail.get(0).data.fileList.size())).createTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolderitem_messageget.tvDate.setText(formatDate);
        }

        // Attachment row. The file index is position - (4 + D + T); for example, D = 2, T = 3 and
        // position 9 read file 0.
        if (holer instanceof ViewHolderitem_MESSAGEFILE) {//關閉工單_附件
            ViewHolderitem_MESSAGEFILE viewHolderitem_messagefile = (ViewHolderitem_MESSAGEFILE) holer;
            viewHolderitem_messagefile.tvFileTitle.setTag(position);
            viewHolderitem_messagefile.tvName.setTag(position);
            viewHolderitem_messagefile.layoutDetail.setTag(position);
            viewHolderitem_messagefile.Filelayout.setTag(position);
            viewHolderitem_messagefile.layoutDelete.setTag(position);
            viewHolderitem_messagefile.layout1.setTag(position);
            viewHolderitem_messagefile.imDelete.setTag(position);
            viewHolderitem_messagefile.imFilePhoto.setTag(position);
            viewHolderitem_messagefile.layoutPlay.setTag(position);

            // The detail layout is hidden on every bind.
            viewHolderitem_messagefile.layoutDetail.setVisibility(View.GONE);

            // Photo, play and delete taps are all forwarded, and each view carries the row's
            // position as its tag.
            viewHolderitem_messagefile.imFilePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            viewHolderitem_messagefile.layoutPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            viewHolderitem_messagefile.layoutDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });


            // The delete button shows only on an open form outside search mode, and then only for
            // enName INSPECTION.
            if (!mode.equals("isSearch") && ShutdownFormDetail.get(0).data.finishTime == null) {
                if (ShutdownFormDetail.get(0).data.enName.equals("INSPECTION")) {
                    viewHolderitem_messagefile.imDelete.setVisibility(View.VISIBLE);
                } else {
                    viewHolderitem_messagefile.imDelete.setVisibility(View.GONE);
                }

            } else {
                viewHolderitem_messagefile.imDelete.setVisibility(View.GONE);
            }

            // The label counts from 1, so position 4 + D + T gives 附件1; it is then set INVISIBLE,
            // which keeps its space in the layout.
            viewHolderitem_messagefile.tvFileTitle.setText("附件" + String.valueOf(position - (3 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + ShutdownFormDetail.get(0).data.formTaskList.size())));
            viewHolderitem_messagefile.tvFileTitle.setVisibility(View.INVISIBLE);
            // Setting the description fires the watcher on tvName, which writes the same text back
            // to the file at the index derived from the tag set above.
            viewHolderitem_messagefile.tvName.setText(ShutdownFormDetail.get(0).data.fileList.get(position - (1 + 2 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + 1 + ShutdownFormDetail.get(0).data.formTaskList.size())).desc);

            if (ShutdownFormDetail.get(0).data.fileList.size() != 0) {//當檔案數量不為0的時候
                boolean isVideo;
                String filePath;
                // A uuid whose last character is 4 is treated as a video: the row shows the play
                // overlay and loads a thumbnail rather than the file itself.
                isVideo = ShutdownFormDetail.get(0).data.fileList.get(position - (1 + 2 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + 1 + ShutdownFormDetail.get(0).data.formTaskList.size())).uuid.endsWith("4");

                if (isVideo) {
                    viewHolderitem_messagefile.layoutPlay.setVisibility(View.VISIBLE);

                    // The server base comes from the factorycloud.server system property, falling
                    // back to the default given in the call, and TEST switches to the CFP_TEST
                    // folder. The image address is base, folder, the file's path, a slash and its
                    // uuid; for example, path p and uuid u under TEST end in CFP_TEST/p/u.jpg for
                    // a video.
                    if (!shutDownMode.equals("TEST")) {
                        filePath = System.getProperty("factorycloud.server", "https://files.example") + "/factoryCloud/uploads/CFP/";
                    } else {
                        filePath = System.getProperty("factorycloud.server", "https://files.example") + "/factoryCloud/uploads/CFP_TEST/";
                    }

                    // 影片以同名 .jpg 縮圖顯示
                    Picasso.with(context)
                            .load(filePath +  ShutdownFormDetail.get(0).data.fileList.get(position - (1 + 2 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + 1 + ShutdownFormDetail.get(0).data.formTaskList.size())).path +"/"+  ShutdownFormDetail.get(0).data.fileList.get(position - (1 + 2 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + 1 + ShutdownFormDetail.get(0).data.formTaskList.size())).uuid + ".jpg")
                            .into(viewHolderitem_messagefile.imFilePhoto);


                } else {
                    // A non-video file loads its uuid as is, without the thumbnail suffix, and
                    // hides the play overlay.
                    if (!shutDownMode.equals("TEST")) {
                        filePath = System.getProperty("factorycloud.server", "https://files.example") + "/factoryCloud/uploads/CFP/";
                    } else {
                        filePath = System.getProperty("factorycloud.server", "https://files.example") + "/factoryCloud/uploads/CFP_TEST/";
                    }
                    viewHolderitem_messagefile.layoutPlay.setVisibility(View.GONE);
                    Picasso.with(context)
                            .load(filePath + ShutdownFormDetail.get(0).data.fileList.get(position - (1 + 2 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + 1 + ShutdownFormDetail.get(0).data.formTaskList.size())).path +"/"+  ShutdownFormDetail.get(0).data.fileList.get(position - (1 + 2 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + 1 + ShutdownFormDetail.get(0).data.formTaskList.size())).uuid)
                            .into(viewHolderitem_messagefile.imFilePhoto);
                }

            }

        }

    }

    /**
     * The count is the total that getSize computes from the four list sizes.
     */
    @Override
    public int getItemCount() {
        return getSize();
    }

    /**
     * Six fixed rows (header, staff header, task title, attachment title, message title and
     * message input) plus one row per staff member, task, file and comment. Example: D = 2, T = 3,
     * F = 1, C = 2 gives 6 + 2 + 3 + 1 + 2 = 14 rows, indexes 0 to 13.
     */
    public int getSize() {
        return 1 + 1 + 1 + 1 + ShutdownFormDetail.get(0).data.formTaskList.size() + 1 + 1 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + ShutdownFormDetail.get(0).data.fileList.size() + ShutdownFormDetail.get(0).data.commentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * Walks the sections in order, with each boundary equal to the previous one plus a list size.
     * With D = 2, T = 3, F = 1, C = 2: 0 header, 1 staff header, 2 to 3 staff, 4 task title, 5 to
     * 7 tasks, 8 attachment title, 9 file, 10 message title, 11 to 12 comments, and the final else
     * gives 13 the input row. Any position past the comment range also falls to that else, so
     * getSize must stay in step with these bounds.
     */
    public int getItemType(int position) {

        if (position == 0) {
            return Item_TYPE.ITEM_TYPE_ITEM1.ordinal();//第一個項目 cfp_shutdown_formdetail_itemtype1
        } else if (position == 1) {//addItem
            return Item_TYPE.ITEM_TYPE_ITEM5.ordinal();//addItem INSPECTION
        } else if (position > 1 && position < 2 + ShutdownFormDetail.get(0).data.dutyPersonList.size()) {
            return Item_TYPE.ITEM_TYPE_ITEM6.ordinal();//item INSPECTION
        } else if (position == 2 + ShutdownFormDetail.get(0).data.dutyPersonList.size()) {//任務選項
            return Item_TYPE.ITEM_TYPE_ITEM4.ordinal();
        } else if (position > 2 + ShutdownFormDetail.get(0).data.dutyPersonList.size() && position < 3 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + ShutdownFormDetail.get(0).data.formTaskList.size()) {//任務選項
            return Item_TYPE.ITEM_TYPE_ITEM2.ordinal();
        } else if (position == 3 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + ShutdownFormDetail.get(0).data.formTaskList.size()) {
            return Item_TYPE.ITEM_TYPE_ITEMMESSAGETITLE.ordinal();
        } else if (position > 3 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + ShutdownFormDetail.get(0).data.formTaskList.size() && position < 4 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + ShutdownFormDetail.get(0).data.formTaskList.size() + ShutdownFormDetail.get(0).data.fileList.size()) {
            return Item_TYPE.ITEM_TYPE_ITEMMESSAGEFILE.ordinal();
        } else if (position == 4 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + ShutdownFormDetail.get(0).data.formTaskList.size() + ShutdownFormDetail.get(0).data.fileList.size()) {
            return Item_TYPE.ITEM_TYPE_ITEMMESSAGETITLE.ordinal();
        } else if (position > 4 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + ShutdownFormDetail.get(0).data.formTaskList.size() + ShutdownFormDetail.get(0).data.fileList.size() && position < 5 + ShutdownFormDetail.get(0).data.dutyPersonList.size() + ShutdownFormDetail.get(0).data.formTaskList.size() + ShutdownFormDetail.get(0).data.fileList.size() + ShutdownFormDetail.get(0).data.commentList.size()) {
            return Item_TYPE.ITEM_TYPE_ITEMMESSAGEGET.ordinal();
        } else {
            return Item_TYPE.ITEM_TYPE_ITEMMESSAGESEND.ordinal();
        }
    }

    /**
     * Sets the static listener that onClick forwards to; because it is static, the last call on
     * any adapter instance wins.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Reached from the root listener set in onCreateViewHolder; it does nothing while no item
     * listener is set.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v);

    }

    /**
     * Callback for item taps, receiving the tapped view.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Header holder, acting as the watcher for its own number field.
     */
    class ViewHolderitem_Form_List extends RecyclerView.ViewHolder implements TextWatcher {
        TextView tvnameValue, tvStartDate, tvEndDate, tvformNumber;
        EditText tvformNumberValue;
        LinearLayout layoutText, layoutDate, repairformNumberlayout;

        public ViewHolderitem_Form_List(View itemView) {
            super(itemView);
            tvnameValue = itemView.findViewById(R.id.tvnameValue);
            tvStartDate = itemView.findViewById(R.id.tvStartDate);
            tvEndDate = itemView.findViewById(R.id.tvEndDate);
            tvformNumber = itemView.findViewById(R.id.tvformNumber);
            tvformNumberValue = itemView.findViewById(R.id.tvformNumberValue);
            layoutText = itemView.findViewById(R.id.layoutText);
            layoutDate = itemView.findViewById(R.id.layoutDate);
            repairformNumberlayout = itemView.findViewById(R.id.repairformNumberlayout);


            // Registered once here, so it stays attached across rebinds and also sees the setText
            // calls made by bind.
            tvformNumberValue.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change updates both the global text holder and this adapter's formNumber, so
            // either one gives the current number.
            GlobalData.GD.texts = s.toString();
            formNumber = s.toString();
        }
    }

    /**
     * Holder for the task section title.
     */
    class ViewHolderitem_Title extends RecyclerView.ViewHolder {
        TextView tvTitle;
        LinearLayout layout1;

        public ViewHolderitem_Title(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            layout1 = itemView.findViewById(R.id.layout1);
        }
    }

    class ViewHolderitem_AddItem_SUPERVISOR extends RecyclerView.ViewHolder {
        ImageView imAddItem_SUPERVISOR;
        TextView tvTitle;
        LinearLayout layout1;

        public ViewHolderitem_AddItem_SUPERVISOR(View itemView) {
            super(itemView);
            imAddItem_SUPERVISOR = itemView.findViewById(R.id.imAddItem_SUPERVISOR);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            layout1 = itemView.findViewById(R.id.layout1);
        }
    }

    /**
     * Staff header holder: the add button and the title showing the count.
     */
    class ViewHolderitem_AddItem_INSPECTION extends RecyclerView.ViewHolder {
        ImageView imAddItem_INSPECTION;
        TextView tvTitle_INSPECTION;
        LinearLayout layout1;

        public ViewHolderitem_AddItem_INSPECTION(View itemView) {
            super(itemView);
            imAddItem_INSPECTION = itemView.findViewById(R.id.imAddItem_INSPECTION);
            tvTitle_INSPECTION = itemView.findViewById(R.id.tvTitle_INSPECTION);
            layout1 = itemView.findViewById(R.id.layout1);
        }
    }

    class ViewHolderitem_Item_SUPERVISOR extends  RecyclerView.ViewHolder{
        TextView tvnameValue;
        LinearLayout layout1,layoutText,lyname;
        ImageView imDelete_SUPERVISOR;

        public ViewHolderitem_Item_SUPERVISOR(View itemView) {
            super(itemView);
            tvnameValue = itemView.findViewById(R.id.tvnameValue);
            layout1 = itemView.findViewById(R.id.layout1);
            layoutText = itemView.findViewById(R.id.layoutText);
            lyname = itemView.findViewById(R.id.lyname);
            imDelete_SUPERVISOR = itemView.findViewById(R.id.imDelete_SUPERVISOR);
        }
    }

    /**
     * Staff row holder with the person's name and a delete button.
     */
    class ViewHolderitem_Item_INSPECTION extends RecyclerView.ViewHolder {

        TextView tvnameValue;
        LinearLayout layout1, layoutText, lyname;
        ImageView imDelete_INSPECTION;

        public ViewHolderitem_Item_INSPECTION(View itemView) {
            super(itemView);
            tvnameValue = itemView.findViewById(R.id.tvnameValue);
            layout1 = itemView.findViewById(R.id.layout1);
            layoutText = itemView.findViewById(R.id.layoutText);
            lyname = itemView.findViewById(R.id.lyname);
            imDelete_INSPECTION = itemView.findViewById(R.id.imDelete_INSPECTION);
        }
    }

    class ViewHolderitem_MULTIPLE_SELECTION extends RecyclerView.ViewHolder {
        ImageView imStatus;
        TextView tv1;
        LinearLayout layout1;

        public ViewHolderitem_MULTIPLE_SELECTION(View itemView) {
            super(itemView);
            imStatus = itemView.findViewById(R.id.imStatus);
            tv1 = itemView.findViewById(R.id.tv1);
            layout1 = itemView.findViewById(R.id.layout1);
        }
    }

    /**
     * Task row holder; its two watchers write typed text into the task the row is currently bound
     * to.
     */
    class ViewHolderitem_MULTIPLE_TEXTFIELD extends RecyclerView.ViewHolder {
        ImageView imStatus;
        TextView tv1;
        LinearLayout layout1;
        LinearLayout layoutOtherSeason5;
        EditText etOtherSeason5;
        EditText etFormNumber;


        /**
         * Watchers are added once per holder, so they follow the holder through every position it
         * is recycled to, and the tag tells them which position that is.
         */
        public ViewHolderitem_MULTIPLE_TEXTFIELD(View itemView) {
            super(itemView);
            imStatus = itemView.findViewById(R.id.imStatus);
            tv1 = itemView.findViewById(R.id.tv1);
            layout1 = itemView.findViewById(R.id.layout1);
            layoutOtherSeason5 = itemView.findViewById(R.id.layoutOtherSeason5);
            etOtherSeason5 = itemView.findViewById(R.id.etOtherSeason5);
            etFormNumber = itemView.findViewById(R.id.etFormNumber);

            etOtherSeason5.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The tag holds the adapter position, so the task index is tag - (D + 3),
                    // matching bind; D is read at the moment of the edit.
                    ShutdownFormDetail.get(0).data.formTaskList.get((Integer) etOtherSeason5.getTag() - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).remark = editable.toString();//將輸入內容存回工作項目備註
                }
            });

            etFormNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Uses etOtherSeason5's tag, which bind sets to the same position as this
                    // field's tag, so both fields resolve to the same task.
                    ShutdownFormDetail.get(0).data.formTaskList.get((Integer) etOtherSeason5.getTag() - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3)).formNumber = editable.toString();//將輸入內容存回工作項目單號
                }
            });
        }
    }

    class ViewHolderitem_SINGLE_SELECTION extends RecyclerView.ViewHolder {
        ImageView imStatus;
        TextView tv1;
        LinearLayout layout1;

        public ViewHolderitem_SINGLE_SELECTION(View itemView) {
            super(itemView);
            imStatus = itemView.findViewById(R.id.imStatus);
            tv1 = itemView.findViewById(R.id.tv1);
            layout1 = itemView.findViewById(R.id.layout1);
        }
    }

    class ViewHolderitem_SINGLE_TEXTFIELD extends RecyclerView.ViewHolder implements TextWatcher {
        ImageView imStatus;
        TextView tv1;
        LinearLayout layout1, layoutOtherSeason4;
        EditText etOtherSeason4;

        public ViewHolderitem_SINGLE_TEXTFIELD(View itemView) {
            super(itemView);
            imStatus = itemView.findViewById(R.id.imStatus);
            tv1 = itemView.findViewById(R.id.tv1);
            layout1 = itemView.findViewById(R.id.layout1);
            layoutOtherSeason4 = itemView.findViewById(R.id.layoutOtherSeason4);
            etOtherSeason4 = itemView.findViewById(R.id.etOtherSeason4);

            etOtherSeason4.addTextChangedListener(this);

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    class ViewHolderitem_MESSAGE_TITLE extends RecyclerView.ViewHolder {
        TextView tvMessageTitle;

        public ViewHolderitem_MESSAGE_TITLE(View itemview) {
            super(itemview);
            tvMessageTitle = itemview.findViewById(R.id.tvMessageTitle);
        }
    }

    /**
     * Attachment row holder; its watcher keeps each file's desc in step with the text in tvName.
     */
    class ViewHolderitem_MESSAGEFILE extends RecyclerView.ViewHolder {

        TextView tvFileTitle;
        TextView tvName;
        ImageView imDelete;
        ImageView imFilePhoto;
        LinearLayout Filelayout;
        LinearLayout layoutDelete;
        LinearLayout layout1;
        LinearLayout layoutDetail;
        LinearLayout layoutPlay;

        public ViewHolderitem_MESSAGEFILE(View itemView) {
            super(itemView);
            tvFileTitle = itemView.findViewById(R.id.tvFileTitle);
            tvName = itemView.findViewById(R.id.tvName);
            imDelete = itemView.findViewById(R.id.imDelete);
            imFilePhoto = itemView.findViewById(R.id.imFilePhoto);
            Filelayout = itemView.findViewById(R.id.Filelayout);
            layoutDelete = itemView.findViewById(R.id.layoutDelete);
            layout1 = itemView.findViewById(R.id.layout1);
            layoutDetail = itemView.findViewById(R.id.layoutDetail);
            layoutPlay = itemView.findViewById(R.id.layoutPlay);

            TextWatcher messageFileWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Index is tag - (D + 4 + T), the same file index bind uses; since bind sets
                    // the tag before the text, each write goes to the row's own file.
                    ShutdownFormDetail.get(0).data.fileList.get((Integer) tvName.getTag() - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 4 + ShutdownFormDetail.get(0).data.formTaskList.size())).desc = s.toString();
                }
            };
            tvName.addTextChangedListener(messageFileWatcher);
        }
    }

    class ViewHolderitem_MESSAGEGET extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDate;
        TextView tvcomment;
        LinearLayout photolayout;

        public ViewHolderitem_MESSAGEGET(View itemView) {
            super(itemView);
            // The name text view is the one with id tvFactory in the layout.
            tvName = itemView.findViewById(R.id.tvFactory);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvcomment = itemView.findViewById(R.id.tvcomment);
            photolayout = itemView.findViewById(R.id.photolayout);
        }
    }

    /**
     * Message input holder, acting as the watcher for its own input field.
     */
    class ViewHolderitem_MESSAGESEND extends RecyclerView.ViewHolder implements TextWatcher {

        EditText etInputMessage;
        LinearLayout filelayout;
        TextView sendMessage;
        LinearLayout layout1;

        public ViewHolderitem_MESSAGESEND(View itemView) {
            super(itemView);
            etInputMessage = itemView.findViewById(R.id.etInputMessage);
            sendMessage = itemView.findViewById(R.id.sendMessage);
            layout1 = itemView.findViewById(R.id.layout1);
            filelayout = itemView.findViewById(R.id.filelayout);

            etInputMessage.addTextChangedListener(this);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit replaces commentText, which bind writes back into the field on the next
            // bind.
            commentText = s.toString();
        }
    }

    /**
     * View types are the ordinals of these constants, and both getItemType and onCreateViewHolder
     * compare by ordinal(), so the two sides stay matched whatever the declared order.
     */
    public enum Item_TYPE {
        ITEM_TYPE_ITEM1,
        ITEM_TYPE_ITEM2,
        ITEM_TYPE_ITEM3,
        ITEM_TYPE_ITEM4,
        ITEM_TYPE_ITEM5_1,
        ITEM_TYPE_ITEM5,
        ITEM_TYPE_ITEM6_1,
        ITEM_TYPE_ITEM6,
        ITEM_TYPE_ITEMMESSAGEFILE,
        ITEM_TYPE_ITEMMESSAGETITLE,
        ITEM_TYPE_ITEMMESSAGEGET,
        ITEM_TYPE_ITEMMESSAGESEND
    }
}
