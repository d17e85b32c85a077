/*
 * Shows one repair form loaded from the repairForm endpoint, lets the user tick options, post
 * messages and change the form number, and submits the ticked options through createAction.
 * onResume rereads the launch extras and calls getFormData, whose response replaces
 * cfpRepairFormMainMenus, builds a fresh CfpRepairFormAdapter and installs its click listener. The
 * adapter lays the form at index 0 out as a header, option rows, a message title, comment rows and
 * an input row. Its view holders write taps and typed text straight back into that form. Much of
 * the state sits in public static fields and GlobalData.GD, shared with the nested classes.
 */
package tw.com.solroro.factorycloud.CFP.Repair;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.factorycloud.CFP.Model.CFPGetMessageMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPJasonData;
import tw.com.solroro.factorycloud.CFP.Model.CFPRepairFormAnwser;
import tw.com.solroro.factorycloud.CFP.Model.CFPRepairFormMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPRepairFormNumberMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPRepairFromMenuComments;
import tw.com.solroro.factorycloud.CFP.Model.CFPRepairFromMenuitem;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

/**
 * Most fields are static, so their values outlive one instance of this screen and are read
 * directly by the static nested adapter and view holders, which hold no reference to the activity.
 */
public class CFPRepairForm_History extends CommonActivity {
    /**
     * Name of the private SharedPreferences file that saveData and readData use, and that onCreate
     * opens into settings.
     */
    private static final String data = "DATA";
    /**
     * Key under which saveData stores the form number, and under which the header row reads it
     * back when shereDataGet is set.
     */
    private static final String formNumber = "FORMNUMBER";
    /**
     * Holds the parsed reply of the latest editFormNumber call at index 0. The header binding
     * checks its result to choose where the form number comes from. Because it is static it
     * survives across visits, which is why onCreate and onResume replace it with an empty list
     * whenever CREATEMode is "true".
     */
    public static ArrayList<CFPRepairFormNumberMainMenu> cfpRepairFormNumber = new ArrayList<>();
    /**
     * Opened in onCreate and reopened by saveData and readData; the header binding reads the saved
     * form number from it, so it must be set before the first bind.
     */
    public static SharedPreferences settings;
    /**
     * Replaced with a new adapter on every successful getFormData response; view holders in static
     * classes call notifyDataSetChanged through this reference, so it always points at the adapter
     * built last.
     */
    public static CfpRepairFormAdapter cfpRepairFormAdapter;
    public static LinearLayoutManager linearLayoutManager;
    /**
     * Equipment id sent with every request from this screen; taken from the JsonData extra when
     * present, otherwise from the plain "eid" extra.
     */
    public static String eid = "";
    /**
     * Sent by SendMessage as the comment target and by getFormData only when COMPLETEDMode is
     * "true"; the other load branch sends "0" instead.
     */
    public static String acid = "";
    /**
     * Raw "status" extra; the header binding and the form-number TextWatcher compare it with "NEW"
     * to decide whether the number is kept in GlobalData.GD.texts.
     */
    public static String status = "";
    public static String process = "";
    public static String AbnormalStart = "";
    public static String Tag = "";
    public static String TitleName = "";
    public static String JsonData = "";
    public static String statusName = "";
    /**
     * Both mode extras are compared as strings against "true" and "false"; COMPLETEDMode picks the
     * request in getFormData and the toolbar items, CREATEMode makes the number field directly
     * editable.
     */
    public static String COMPLETEDMode = "";
    public static String CREATEMode = "";
    public static String MessageTitleName = "";
    /**
     * When "true", tapping the header no longer opens the history action screen; a missing extra
     * is turned into the empty string in onCreate and onResume.
     */
    public static String OVER = "";
    /**
     * When true, the header shows the form number saved in settings; any edit of the header number
     * field sets it back to false, as does the create action.
     */
    public static Boolean shereDataGet = false;
    public static RecyclerView recyclerView;
    /**
     * Holds at most one parsed form, at index 0; every reader calls get(0), so code touching it
     * must run after getFormData has filled it.
     */
    public ArrayList<CFPRepairFormMainMenu> cfpRepairFormMainMenus = new ArrayList<>();
    /**
     * Rebuilt on each successful SendMessage reply to hold that reply at index 0 while its
     * comments are copied into the form.
     */
    public ArrayList<CFPGetMessageMainMenu> cfpGetMessageMainMenus = new ArrayList<>();
    Context context;
    Intent intent;
    InputMethodManager imm;
    Toolbar CfpRepairFormToolbar;
    TextView toolbar_title;
    /**
     * Last number confirmed in the edit dialog, passed on to editFormNumber.
     */
    public String repairformNumber = "";

    /**
     * Maps one form object to a flat list of rows: header at 0, then one row per option, the
     * message title, one row per comment and the message input at the end. Clicks on any row go to
     * the single static listener.
     */
    public static class CfpRepairFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements View.OnClickListener {
        /**
         * Static, so setOnItemClickListener on the newest adapter also changes what older adapters
         * and every view holder forward to.
         */
        private static OnRecyclerViewItemClickListener mOnItemClickListener = null;
        /**
         * Static so the static nested view holders can reach the form; each new adapter overwrites
         * it with the list passed to its constructor.
         */
        static ArrayList<CFPRepairFormMainMenu> cfpRepairFormMainMenus;
        Context context;

        /**
         * Keeps the caller's list itself, so changes the view holders make are seen by the
         * activity through cfpRepairFormMainMenus and vice versa.
         */
        public CfpRepairFormAdapter(Context context, ArrayList<CFPRepairFormMainMenu> cfpRepairFormMainMenus) {
            this.context = context;
            this.cfpRepairFormMainMenus = cfpRepairFormMainMenus;
        }

        /**
         * Picks the layout and holder class for the ordinal returned by getItemViewType; the eight
         * branches match the eight Item_TYPE constants one to one.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == Item_TYPE.ITEM_TYPE_ITEM1.ordinal()) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cfp_repair_form_itemtype1, parent, false);
                ViewHolderitem_Form_List vh = new ViewHolderitem_Form_List(view);
                // Every row view gets the adapter as click listener, so a tap on a row's
                // background is forwarded to mOnItemClickListener with that view.
                view.setOnClickListener(this);
                return vh;
            } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM2.ordinal()) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cfp_repair_form_itemtype2, parent, false);
                ViewHolderitem_SINGLE_SELECTION vh = new ViewHolderitem_SINGLE_SELECTION(view);
                view.setOnClickListener(this);
                return vh;
            } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM3.ordinal()) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cfp_repair_form_itemtype3, parent, false);
                ViewHolderitem_MULTIPLE_SELECTION vh = new ViewHolderitem_MULTIPLE_SELECTION(view);
                view.setOnClickListener(this);
                return vh;
            } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM4.ordinal()) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cfp_repair_form_itemtype4, parent, false);
                ViewHolderitem_SINGLE_TEXTFIELD vh = new ViewHolderitem_SINGLE_TEXTFIELD(view);
                view.setOnClickListener(this);
                return vh;
            } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM5.ordinal()) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cfp_repair_form_itemtype5, parent, false);
                ViewHolderitem_MULTIPLE_TEXTFIELD VH = new ViewHolderitem_MULTIPLE_TEXTFIELD(view);
                view.setOnClickListener(this);
                return VH;
            } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM6.ordinal()) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cfp_repair_form_itemtype6, parent, false);
                ViewHolderitem_MESSAGESEND VH = new ViewHolderitem_MESSAGESEND(view);
                view.setOnClickListener(this);
                return VH;
            } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM7.ordinal()) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cfp_repair_form_itemtype7, parent, false);
                ViewHolderitem_MESSAGEGET VH = new ViewHolderitem_MESSAGEGET(view);
                view.setOnClickListener(this);
                return VH;
            } else if (viewType == Item_TYPE.ITEM_TYPE_ITEM_MESSAGETITLE.ordinal()) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cfp_repair_form_itemtype_messagetitle, parent, false);
                ViewHolderitem_MESSAGE_TITLE VH = new ViewHolderitem_MESSAGE_TITLE(view);
                view.setOnClickListener(this);
                return VH;
            }
            // Reached only for an ordinal outside Item_TYPE, which getItemType does not return.
            return null;
        }

        /**
         * Fills a row from the form at index 0; option rows use position - 1 as the option index
         * and comment rows use position - (options + 2). Each view receives the position as its
         * tag before any text is set, because the TextWatchers and click handlers read the tag to
         * find which option to change.
         */
        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The tag on the row itself is not read by the listeners, which tell views apart by
            // identity or id.
            holder.itemView.setTag(position);
            if (holder instanceof ViewHolderitem_Form_List) {
                ViewHolderitem_Form_List Form_List = (ViewHolderitem_Form_List) holder;
                Form_List.layoutText.setTag(position);
                Form_List.tvGroupnameValue.setTag(position);
                Form_List.tvnameValue.setTag(position);
                Form_List.tvpreviosProcessCommentValue.setTag(position);
                Form_List.tvpreviosProcessorValue.setTag(position);
                Form_List.tvpreviosProcessTimestampValue.setTag(position);
                Form_List.tvProcessTimeValue.setTag(position);
                ViewHolderitem_Form_List.tvformNumberValue.setTag(position);
                Form_List.tvformNumber.setTag(position);
                Form_List.lyGruopname.setTag(position);
                Form_List.lyname.setTag(position);
                Form_List.lypreviosProcessComment.setTag(position);
                Form_List.lypreviosProcessor.setTag(position);
                Form_List.lypreviosProcessTimestamp.setTag(position);
                Form_List.lyProcessTime.setTag(position);
                // Sections are made visible on every bind, so a recycled header never keeps a
                // hidden state.
                Form_List.lyGruopname.setVisibility(View.VISIBLE);
                Form_List.lyname.setVisibility(View.VISIBLE);
                Form_List.lyProcessTime.setVisibility(View.VISIBLE);
                Form_List.lypreviosProcessor.setVisibility(View.VISIBLE);
                Form_List.lypreviosProcessTimestamp.setVisibility(View.VISIBLE);
                Form_List.lypreviosProcessComment.setVisibility(View.VISIBLE);
                Form_List.tvGroupnameValue.setText(cfpRepairFormMainMenus.get(0).data.groupname);
                Form_List.tvnameValue.setText(cfpRepairFormMainMenus.get(0).data.name);
                // String.valueOf keeps a numeric processTimes from being taken by the setText(int)
                // overload, which would look it up as a string resource id.
                Form_List.tvProcessTimeValue.setText(String.valueOf(cfpRepairFormMainMenus.get(0).data.processTimes));
                Form_List.tvpreviosProcessorValue.setText(cfpRepairFormMainMenus.get(0).data.previosProcessor);

                // A timestamp of 0 is shown as blank; any other value is formatted as milliseconds
                // since the epoch, for example a value of 0 gives "" while a real reading gives a
                // full date and time with seconds.
                if (cfpRepairFormMainMenus.get(0).data.previosProcessTimestamp != 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String TIME = sdf.format(cfpRepairFormMainMenus.get(0).data.previosProcessTimestamp);
                    Form_List.tvpreviosProcessTimestampValue.setText(TIME);
                } else {
                    Form_List.tvpreviosProcessTimestampValue.setText("");
                }
                Form_List.tvpreviosProcessCommentValue.setText(cfpRepairFormMainMenus.get(0).data.previosProcessComment);
                // Chooses the form number to show. After a successful edit the loaded form's
                // number wins; otherwise the saved number is used when shereDataGet is set, else
                // GD.texts for a NEW form or the form's own number. Example: no edit reply, status
                // NEW, shereDataGet false and GD.texts holding "A12" shows A12.
                if (cfpRepairFormNumber.size() != 0) {
                    // A successful editFormNumber reply is followed by getFormData, so by the next
                    // bind the form's own number already holds the edited value.
                    if (cfpRepairFormNumber.get(0).result.equals("SUCCESS")) {
                        ViewHolderitem_Form_List.tvformNumberValue.setText(cfpRepairFormMainMenus.get(0).data.formNumber);
                    } else {
                        // For a NEW form the number typed so far is kept in GlobalData.GD.texts,
                        // so it survives the form being reloaded from the server.
                        if (status.equals("NEW")) {
                            // The setText calls here fire the field's TextWatcher, which clears
                            // shereDataGet and copies the shown text into data.formNumber, so
                            // binding also writes the chosen number back into the form.
                            if (shereDataGet) {
                                ViewHolderitem_Form_List.tvformNumberValue.setText(settings.getString(formNumber, ""));
                            } else {
                                if (!GlobalData.GD.texts.equals("")) {
                                    ViewHolderitem_Form_List.tvformNumberValue.setText(GlobalData.GD.texts);
                                } else {
                                    ViewHolderitem_Form_List.tvformNumberValue.setText("");
                                }
                            }
                        } else {
                            if (shereDataGet) {
                                ViewHolderitem_Form_List.tvformNumberValue.setText(settings.getString(formNumber, ""));
                            } else {
                                if (!cfpRepairFormMainMenus.get(0).data.formNumber.equals("")) {
                                    ViewHolderitem_Form_List.tvformNumberValue.setText(cfpRepairFormMainMenus.get(0).data.formNumber);
                                } else {
                                    ViewHolderitem_Form_List.tvformNumberValue.setText("");
                                }
                            }
                        }
                    }
                } else {
                    // With no edit reply yet the same choice is made as for a failed reply: saved
                    // number, then GD.texts for NEW, then the form's own number.
                    if (status.equals("NEW")) {
                        if (shereDataGet) {
                            ViewHolderitem_Form_List.tvformNumberValue.setText(settings.getString(formNumber, ""));
                        } else {
                            if (!GlobalData.GD.texts.equals("")) {
                                ViewHolderitem_Form_List.tvformNumberValue.setText(GlobalData.GD.texts);
                            } else {
                                ViewHolderitem_Form_List.tvformNumberValue.setText("");
                            }
                        }
                    } else {
                        if (shereDataGet) {
                            ViewHolderitem_Form_List.tvformNumberValue.setText(settings.getString(formNumber, ""));
                        } else {
                            if (!cfpRepairFormMainMenus.get(0).data.formNumber.equals("")) {
                                ViewHolderitem_Form_List.tvformNumberValue.setText(cfpRepairFormMainMenus.get(0).data.formNumber);
                            } else {
                                ViewHolderitem_Form_List.tvformNumberValue.setText("");
                            }
                        }

                    }
                }
                // In create mode the number is typed straight into the header field, so the field
                // takes focus and tapping does not open the edit dialog.
                if (CREATEMode.equals("true")) {

                    ViewHolderitem_Form_List.tvformNumberValue.setFocusableInTouchMode(true);
                    ViewHolderitem_Form_List.tvformNumberValue.setFocusable(true);
                    ViewHolderitem_Form_List.tvformNumberValue.requestFocus();
                    Form_List.tvformNumber.setClickable(false);
                    ViewHolderitem_Form_List.tvformNumberValue.setClickable(false);
                } else {
                    ViewHolderitem_Form_List.tvformNumberValue.setFocusable(false);
                    ViewHolderitem_Form_List.tvformNumberValue.setFocusableInTouchMode(false);
                    // TYPE_NULL stops the soft keyboard from opening; the field then acts as a
                    // button whose clicks go through the listener to the edit dialog.
                    ViewHolderitem_Form_List.tvformNumberValue.setInputType(InputType.TYPE_NULL);
                    Form_List.tvformNumber.setClickable(true);
                    ViewHolderitem_Form_List.tvformNumberValue.setClickable(true);
                }
                if (cfpRepairFormMainMenus.get(0).data.previosProcessTimestamp != 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String TIME = sdf.format(cfpRepairFormMainMenus.get(0).data.previosProcessTimestamp);
                    Form_List.tvpreviosProcessTimestampValue.setText(TIME);
                } else {
                    Form_List.tvpreviosProcessTimestampValue.setText("");
                }

                Form_List.tvpreviosProcessCommentValue.setText(cfpRepairFormMainMenus.get(0).data.previosProcessComment);
            }

            // Single-choice option without text input; the radio image reflects isClick.
            if (holder instanceof ViewHolderitem_SINGLE_SELECTION) {
                ViewHolderitem_SINGLE_SELECTION SINGLE_SELECTION = (ViewHolderitem_SINGLE_SELECTION) holder;
                SINGLE_SELECTION.layout1.setTag(position);
                SINGLE_SELECTION.tv1.setTag(position);
                SINGLE_SELECTION.imStatus.setTag(position);
                // Position 0 is the header, so option rows start at 1 and position 1 shows option
                // 0.
                SINGLE_SELECTION.tv1.setText(cfpRepairFormMainMenus.get(0).data.options.get(position - 1).reason);
                if (cfpRepairFormMainMenus.get(0).data.options.get(position - 1).isClick) {
                    SINGLE_SELECTION.imStatus.setImageResource(R.drawable.singlechoice_check);
                } else if (!cfpRepairFormMainMenus.get(0).data.options.get(position - 1).isClick) {
                    SINGLE_SELECTION.imStatus.setImageResource(R.drawable.singlechoice_no_check);
                }
            }

            if (holder instanceof ViewHolderitem_MULTIPLE_SELECTION) {
                ViewHolderitem_MULTIPLE_SELECTION MULTIPLE_SELECTION = (ViewHolderitem_MULTIPLE_SELECTION) holder;
                MULTIPLE_SELECTION.layout1.setTag(position);
                MULTIPLE_SELECTION.tv1.setTag(position);
                MULTIPLE_SELECTION.imStatus.setTag(position);
                MULTIPLE_SELECTION.tv1.setText(cfpRepairFormMainMenus.get(0).data.options.get(position - 1).reason);
                if (cfpRepairFormMainMenus.get(0).data.options.get(position - 1).isClick) {
                    MULTIPLE_SELECTION.imStatus.setImageResource(R.drawable.mulitchoice_check);
                } else if (!cfpRepairFormMainMenus.get(0).data.options.get(position - 1).isClick) {
                    MULTIPLE_SELECTION.imStatus.setImageResource(R.drawable.mulitchoice_no_check);
                }
            }

            // Single-choice option with a comment field; the stored comment is shown whether or
            // not the option is ticked.
            if (holder instanceof ViewHolderitem_SINGLE_TEXTFIELD) {
                ViewHolderitem_SINGLE_TEXTFIELD SINGLE_TEXTFIELD = (ViewHolderitem_SINGLE_TEXTFIELD) holder;
                SINGLE_TEXTFIELD.layout1.setTag(position);
                SINGLE_TEXTFIELD.tv1.setTag(position);
                SINGLE_TEXTFIELD.imStatus.setTag(position);
                // The tag must be set before setText below, since setText fires afterTextChanged,
                // which uses this tag to pick the option whose comment it overwrites.
                SINGLE_TEXTFIELD.etOtherSeason4.setTag(position);
                SINGLE_TEXTFIELD.tv1.setText(cfpRepairFormMainMenus.get(0).data.options.get(position - 1).reason);
                if (cfpRepairFormMainMenus.get(0).data.options.get(position - 1).isClick) {
                    SINGLE_TEXTFIELD.imStatus.setImageResource(R.drawable.singlechoice_check);
                    // An empty comment still goes through setText(""), which clears text left in a
                    // recycled field from another option.
                    if (!cfpRepairFormMainMenus.get(0).data.options.get(position - 1).comment.equals("")) {
                        SINGLE_TEXTFIELD.etOtherSeason4.setText(cfpRepairFormMainMenus.get(0).data.options.get(position - 1).comment);
                    } else {
                        SINGLE_TEXTFIELD.etOtherSeason4.setText("");
                    }
                } else if (!cfpRepairFormMainMenus.get(0).data.options.get(position - 1).isClick) {
                    SINGLE_TEXTFIELD.imStatus.setImageResource(R.drawable.singlechoice_no_check);
                    if (!cfpRepairFormMainMenus.get(0).data.options.get(position - 1).comment.equals("")) {
                        SINGLE_TEXTFIELD.etOtherSeason4.setText(cfpRepairFormMainMenus.get(0).data.options.get(position - 1).comment);
                    } else {
                        SINGLE_TEXTFIELD.etOtherSeason4.setText("");
                    }
                }
            }
            // Multiple-choice option with a comment field; same binding as the single text field
            // but with checkbox images.
            if (holder instanceof ViewHolderitem_MULTIPLE_TEXTFIELD) {
                ViewHolderitem_MULTIPLE_TEXTFIELD MULTIPLE_TEXTFIELD = (ViewHolderitem_MULTIPLE_TEXTFIELD) holder;
                MULTIPLE_TEXTFIELD.layout1.setTag(position);
                MULTIPLE_TEXTFIELD.tv1.setTag(position);
                MULTIPLE_TEXTFIELD.imStatus.setTag(position);
                MULTIPLE_TEXTFIELD.etOtherSeason5.setTag(position);
                MULTIPLE_TEXTFIELD.tv1.setText(cfpRepairFormMainMenus.get(0).data.options.get(position - 1).reason);
                if (cfpRepairFormMainMenus.get(0).data.options.get(position - 1).isClick) {
                    MULTIPLE_TEXTFIELD.imStatus.setImageResource(R.drawable.mulitchoice_check);
                    if (!cfpRepairFormMainMenus.get(0).data.options.get(position - 1).comment.equals("")) {
                        MULTIPLE_TEXTFIELD.etOtherSeason5.setText(cfpRepairFormMainMenus.get(0).data.options.get(position - 1).comment);
                    } else {
                        MULTIPLE_TEXTFIELD.etOtherSeason5.setText("");
                    }

                } else if (!cfpRepairFormMainMenus.get(0).data.options.get(position - 1).isClick) {
                    MULTIPLE_TEXTFIELD.imStatus.setImageResource(R.drawable.mulitchoice_no_check);
                    if (!cfpRepairFormMainMenus.get(0).data.options.get(position - 1).comment.equals("")) {
                        MULTIPLE_TEXTFIELD.etOtherSeason5.setText(cfpRepairFormMainMenus.get(0).data.options.get(position - 1).comment);
                    } else {
                        MULTIPLE_TEXTFIELD.etOtherSeason5.setText("");
                    }
                }
            }
            // The message title is hidden while the form status is "NEW", matching the hidden
            // input row below.
            if (holder instanceof ViewHolderitem_MESSAGE_TITLE) {
                ViewHolderitem_MESSAGE_TITLE MESSAGE_TITLE = (ViewHolderitem_MESSAGE_TITLE) holder;
                MESSAGE_TITLE.tvMessageTitle.setTag(position);
                if (cfpRepairFormMainMenus.get(0).data.status.equals("NEW")) {
                    MESSAGE_TITLE.tvMessageTitle.setVisibility(View.GONE);
                } else {
                    MESSAGE_TITLE.tvMessageTitle.setVisibility(View.VISIBLE);
                }
            }
            // Input row for posting a message; the draft text is kept in
            // GlobalData.GD.postcomment.
            if (holder instanceof ViewHolderitem_MESSAGESEND) {
                ViewHolderitem_MESSAGESEND MESSAGESEND = (ViewHolderitem_MESSAGESEND) holder;
                MESSAGESEND.etInputMessage.setTag(position);
                MESSAGESEND.sendMessage.setTag(position);
                MESSAGESEND.layout1.setTag(position);
                // Refilling from GlobalData.GD.postcomment keeps an unsent draft across rebinds
                // and adapter rebuilds; after a successful send the draft is cleared there first,
                // so the rebind empties the field.
                MESSAGESEND.etInputMessage.setText(GlobalData.GD.postcomment);
                if (cfpRepairFormMainMenus.get(0).data.status.equals("NEW")) {
                    MESSAGESEND.layout1.setVisibility(View.GONE);
                } else {
                    MESSAGESEND.layout1.setVisibility(View.VISIBLE);
                }
            }
            // One received comment; the photo area is always hidden in this screen.
            if (holder instanceof ViewHolderitem_MESSAGEGET) {
                ViewHolderitem_MESSAGEGET MESSAGEGET = (ViewHolderitem_MESSAGEGET) holder;
                MESSAGEGET.photolayout.setTag(position);
                MESSAGEGET.tvcomment.setTag(position);
                MESSAGEGET.tvName.setTag(position);
                MESSAGEGET.tvDate.setTag(position);
                MESSAGEGET.photolayout.setVisibility(View.GONE);

                // Comments start after the header, the options and the message title. Example: 3
                // options put the title at 4, so position 5 shows comment 0 and position 6 comment
                // 1.
                MESSAGEGET.tvcomment.setText(cfpRepairFormMainMenus.get(0).data.comments.get(position - (cfpRepairFormMainMenus.get(0).data.options.size() + 2)).comment);
                MESSAGEGET.tvName.setText(cfpRepairFormMainMenus.get(0).data.comments.get(position - (cfpRepairFormMainMenus.get(0).data.options.size() + 2)).name);
                // createTime is read as epoch milliseconds and shown without a year.
                Timestamp ts = new Timestamp(cfpRepairFormMainMenus.get(0).data.comments.get(position - (cfpRepairFormMainMenus.get(0).data.options.size() + 2)).createTime);
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm:ss");
                String TIME = sdf.format(ts);
                MESSAGEGET.tvDate.setText(TIME);
            }
        }

        /**
         * An unloaded form gives an empty list, which keeps getSize from calling get(0) on an
         * empty list.
         */
        @Override
        public int getItemCount() {
            if (cfpRepairFormMainMenus.size() == 0) {
                return 0;
            } else {
                return getSize();
            }
        }

        @Override
        public int getItemViewType(int position) {
            return getItemType(position);
        }

        /**
         * Row layout for n options and c comments: 0 header, 1..n options, n+1 title, n+2..n+1+c
         * comments, n+2+c input row. Example with n = 3 and c = 2: 0 header, 1 to 3 options, 4
         * title, 5 and 6 comments, 7 input row.
         */
        public int getItemType(int position) {
            if (position == 0) {
                return Item_TYPE.ITEM_TYPE_ITEM1.ordinal();
            } else if (position > 0 && position < cfpRepairFormMainMenus.get(0).data.options.size() + 1) {
                if (cfpRepairFormMainMenus.get(0).data.options.get(position - 1).ui.equals("SINGLE_SELECTION")) {
                    return Item_TYPE.ITEM_TYPE_ITEM2.ordinal();
                } else if (cfpRepairFormMainMenus.get(0).data.options.get(position - 1).ui.equals("MULTIPLE_SELECTION")) {
                    return Item_TYPE.ITEM_TYPE_ITEM3.ordinal();
                } else if (cfpRepairFormMainMenus.get(0).data.options.get(position - 1).ui.equals("SINGLE_TEXTFIELD")) {
                    return Item_TYPE.ITEM_TYPE_ITEM4.ordinal();
                } else if (cfpRepairFormMainMenus.get(0).data.options.get(position - 1).ui.equals("MULTIPLE_TEXTFIELD")) {
                    return Item_TYPE.ITEM_TYPE_ITEM5.ordinal();
                }
            } else if (position == cfpRepairFormMainMenus.get(0).data.options.size() + 1) {
                return Item_TYPE.ITEM_TYPE_ITEM_MESSAGETITLE.ordinal();
            } else if (position == cfpRepairFormMainMenus.get(0).data.options.size() + 2 + cfpRepairFormMainMenus.get(0).data.comments.size()) {
                return Item_TYPE.ITEM_TYPE_ITEM6.ordinal();
            } else if (position > cfpRepairFormMainMenus.get(0).data.options.size() + 1 && position < cfpRepairFormMainMenus.get(0).data.options.size() + 2 + cfpRepairFormMainMenus.get(0).data.comments.size()) {
                return Item_TYPE.ITEM_TYPE_ITEM7.ordinal();
            }
            // An option whose ui matches none of the four strings falls through to here, and 0 is
            // the ordinal of the header type, so such an option is inflated as a header row.
            return 0;
        }

        /**
         * Header, message title and input row add three fixed rows to the option and comment
         * counts; for 3 options and 2 comments this gives 8.
         */
        public int getSize() {
            return 1 + 1 + 1 + cfpRepairFormMainMenus.get(0).data.options.size() + cfpRepairFormMainMenus.get(0).data.comments.size();
        }

        /**
         * Writes the static field, so the listener set last is shared by every adapter instance.
         */
        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * Forwards row taps to the shared listener; it does nothing until setOnItemClickListener
         * has been called.
         */
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v);
            }
        }

        /**
         * View types are these ordinals, so the constant order matters: the header must stay first
         * because getItemType falls back to 0.
         */
        public enum Item_TYPE {
            ITEM_TYPE_ITEM1,
            ITEM_TYPE_ITEM2,
            ITEM_TYPE_ITEM3,
            ITEM_TYPE_ITEM4,
            ITEM_TYPE_ITEM5,
            ITEM_TYPE_ITEM6,
            ITEM_TYPE_ITEM7,
            ITEM_TYPE_ITEM_MESSAGETITLE,
        }

        /**
         * Holder for a multiple-choice option with a comment field; ticking toggles only its own
         * option and the text is stored as that option's comment.
         */
        static class ViewHolderitem_MULTIPLE_TEXTFIELD extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
            ImageView imStatus;
            TextView tv1;
            LinearLayout layout1;
            EditText etOtherSeason5;

            public ViewHolderitem_MULTIPLE_TEXTFIELD(@NonNull View itemView) {
                super(itemView);
                imStatus = itemView.findViewById(R.id.imStatus);
                tv1 = itemView.findViewById(R.id.tv1);
                layout1 = itemView.findViewById(R.id.layout1);
                etOtherSeason5 = itemView.findViewById(R.id.etOtherSeason5);
                etOtherSeason5.addTextChangedListener(this);
                layout1.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The loop only acts on the index equal to tag - 1, so exactly the tapped option
                // flips; other options, single or multiple, keep their state.
                if (v == layout1) {
                    for (int i = 0; i < cfpRepairFormMainMenus.get(0).data.options.size(); i++) {
                        if (i == (int) v.getTag() - 1) {
                            cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).isClick = !cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).isClick;
                            // An answer record is appended on every tap, untick included; the
                            // create and send handlers build their payload from isClick, not from
                            // this list.
                            cfpRepairFormMainMenus.get(0).Answer.add(new CFPRepairFormAnwser(cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).process, cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).comment));
                        }
                    }

                    // This class is static, so it reaches the adapter through the static
                    // cfpRepairFormAdapter field rather than calling notifyDataSetChanged itself.
                    cfpRepairFormAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * Runs on every text change, including the setText done while binding, and stores the
             * text as the comment of the option at tag - 1.
             */
            @Override
            public void afterTextChanged(Editable s) {
                cfpRepairFormMainMenus.get(0).data.options.get((int) etOtherSeason5.getTag() - 1).comment = s.toString();
            }
        }

        /**
         * Holder for the header row: form details, the form number field and a tappable area that
         * opens the history action screen.
         */
        static class ViewHolderitem_Form_List extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
            TextView tvnameValue, tvGroupnameValue, tvpreviosProcessCommentValue, tvpreviosProcessorValue, tvpreviosProcessTimestampValue, tvProcessTimeValue, tvformNumber;
            /**
             * Static, so it always refers to the number field of the header holder created last;
             * onBindViewHolder writes through this reference.
             */
            static EditText tvformNumberValue;

            LinearLayout layoutText;
            LinearLayout lyProcessTime;
            LinearLayout lyGruopname;
            LinearLayout lyname;
            LinearLayout lypreviosProcessor;
            LinearLayout lypreviosProcessTimestamp;
            LinearLayout lypreviosProcessComment;


            public ViewHolderitem_Form_List(@NonNull View itemView) {
                super(itemView);
                tvGroupnameValue = itemView.findViewById(R.id.tvGroupnameValue);
                tvnameValue = itemView.findViewById(R.id.tvnameValue);
                tvProcessTimeValue = itemView.findViewById(R.id.tvProcessTimeValue);
                tvpreviosProcessorValue = itemView.findViewById(R.id.tvpreviosProcessorValue);
                tvpreviosProcessTimestampValue = itemView.findViewById(R.id.tvpreviosProcessTimestampValue);
                tvpreviosProcessCommentValue = itemView.findViewById(R.id.tvpreviosProcessCommentValue);
                tvformNumber = itemView.findViewById(R.id.tvformNumber);
                tvformNumberValue = itemView.findViewById(R.id.tvformNumberValue);
                layoutText = itemView.findViewById(R.id.layoutText);
                lyGruopname = itemView.findViewById(R.id.lyGruopname);
                lyname = itemView.findViewById(R.id.lyname);
                lyProcessTime = itemView.findViewById(R.id.lyProcessTime);
                lypreviosProcessor = itemView.findViewById(R.id.lypreviosProcessor);
                lypreviosProcessTimestamp = itemView.findViewById(R.id.lypreviosProcessTimestamp);
                lypreviosProcessComment = itemView.findViewById(R.id.lypreviosProcessComment);
                // layoutText is looked up a second time here with the same id, which leaves it
                // holding the same view.
                layoutText = itemView.findViewById(R.id.layoutText);
                // Both the number label and the number field forward clicks to the shared
                // listener, which may open the edit dialog.
                tvformNumber.setOnClickListener(this);
                tvformNumberValue.setOnClickListener(this);
                tvformNumberValue.addTextChangedListener(this);
                layoutText.setOnClickListener(this);
            }

            /**
             * Handles taps on the header parts; a view matches by identity, so a click on the row
             * background itself is handled by the adapter instead.
             */
            @Override
            public void onClick(View v) {
                if (v == layoutText) {
                    // OVER set to "true" disables the jump to the action screen; any other value,
                    // including the empty default, allows it.
                    if (!OVER.equals("true")) {
                        Intent intent = new Intent();
                        // The target screen is looked up by key in FunctionCode2Activity.table and
                        // started from the adapter's context with the equipment id, form name, an
                        // empty uuid and CREATEMode "false".
                        intent.setClass(cfpRepairFormAdapter.context, FunctionCode2Activity.table.get("CFP_History_Action"));
                        intent.putExtra("eid", String.valueOf(eid));
                        intent.putExtra("name", cfpRepairFormMainMenus.get(0).data.name);
                        intent.putExtra("uuid", "");
                        intent.putExtra("CREATEMode", "false");
                        cfpRepairFormAdapter.context.startActivity(intent);
                    }
                }
                if (v == tvformNumberValue) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v);
                    }
                }
                if (v == tvformNumber) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * Every change, including a programmatic one while binding, clears shereDataGet so the
             * saved number is no longer preferred, and mirrors the text into data.formNumber; for
             * NEW forms it also goes into GD.texts.
             */
            @Override
            public void afterTextChanged(Editable s) {
                shereDataGet = false;
                if (status.equals("NEW")) {
                    GlobalData.GD.texts = s.toString();
                }
                cfpRepairFormMainMenus.get(0).data.formNumber = s.toString();
            }
        }

        /**
         * Holder for a single-choice option with a comment field; ticking it clears other
         * single-choice options.
         */
        class ViewHolderitem_SINGLE_TEXTFIELD extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
            ImageView imStatus;
            TextView tv1;
            LinearLayout layout1;
            EditText etOtherSeason4;

            public ViewHolderitem_SINGLE_TEXTFIELD(@NonNull View itemView) {
                super(itemView);
                imStatus = itemView.findViewById(R.id.imStatus);
                tv1 = itemView.findViewById(R.id.tv1);
                layout1 = itemView.findViewById(R.id.layout1);
                etOtherSeason4 = itemView.findViewById(R.id.etOtherSeason4);
                etOtherSeason4.addTextChangedListener(this);
                layout1.setOnClickListener(this);
            }

            /**
             * Uses the tag set in onBindViewHolder to find its option, so it depends on the bind
             * having run for this position.
             */
            @Override
            public void onClick(View v) {
                if (v == layout1) {
                    for (int i = 0; i < cfpRepairFormMainMenus.get(0).data.options.size(); i++) {
                        if (i == (int) v.getTag() - 1) {
                            cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).isClick = !cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).isClick;
                            cfpRepairFormMainMenus.get(0).Answer.add(new CFPRepairFormAnwser(cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).process, cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).comment));
                        } else {
                            // Options whose ui is not one of the two multiple kinds are cleared,
                            // which makes single selection and single text field options mutually
                            // exclusive while multiple-choice ticks stay.
                            if (!cfpRepairFormMainMenus.get(0).data.options.get(i).ui.equals("MULTIPLE_SELECTION") && !cfpRepairFormMainMenus.get(0).data.options.get(i).ui.equals("MULTIPLE_TEXTFIELD")) {
                                cfpRepairFormMainMenus.get(0).data.options.get(i).isClick = false;
                            }
                        }
                    }
                    cfpRepairFormAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * Stores typed text as the comment of the option at tag - 1, whether or not that
             * option is ticked.
             */
            @Override
            public void afterTextChanged(Editable s) {
                cfpRepairFormMainMenus.get(0).data.options.get((int) etOtherSeason4.getTag() - 1).comment = s.toString();
            }
        }

        /**
         * Holder for a single-choice option without text input; same exclusive-tick rule as the
         * single text field.
         */
        class ViewHolderitem_SINGLE_SELECTION extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView imStatus;
            TextView tv1;
            LinearLayout layout1;

            public ViewHolderitem_SINGLE_SELECTION(@NonNull View itemView) {
                super(itemView);
                imStatus = itemView.findViewById(R.id.imStatus);
                tv1 = itemView.findViewById(R.id.tv1);
                layout1 = itemView.findViewById(R.id.layout1);
                layout1.setOnClickListener(this);
            }

            /**
             * Example with options single A, single B and multiple C, where A and C are ticked:
             * tapping B (tag 2) ticks B, clears A and leaves C ticked. Tapping a ticked single
             * option unticks it, leaving none of the singles ticked.
             */
            @Override
            public void onClick(View v) {
                if (v == layout1) {
                    for (int i = 0; i < cfpRepairFormMainMenus.get(0).data.options.size(); i++) {
                        if (i == (int) v.getTag() - 1) {
                            cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).isClick = !cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).isClick;
                            cfpRepairFormMainMenus.get(0).Answer.add(new CFPRepairFormAnwser(cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).process, cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).comment));
                        } else {
                            if (!cfpRepairFormMainMenus.get(0).data.options.get(i).ui.equals("MULTIPLE_SELECTION") && !cfpRepairFormMainMenus.get(0).data.options.get(i).ui.equals("MULTIPLE_TEXTFIELD")) {
                                cfpRepairFormMainMenus.get(0).data.options.get(i).isClick = false;
                            }
                        }
                    }
                    // This inner class is not static, so it notifies the adapter that created it
                    // rather than the static field.
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Holder for a multiple-choice option without text input; tapping toggles only its own
         * option.
         */
        class ViewHolderitem_MULTIPLE_SELECTION extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView imStatus;
            TextView tv1;
            LinearLayout layout1;

            public ViewHolderitem_MULTIPLE_SELECTION(@NonNull View itemView) {
                super(itemView);
                imStatus = itemView.findViewById(R.id.imStatus);
                tv1 = itemView.findViewById(R.id.tv1);
                layout1 = itemView.findViewById(R.id.layout1);
                layout1.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (v == layout1) {

                    for (int i = 0; i < cfpRepairFormMainMenus.get(0).data.options.size(); i++) {
                        if (i == (int) v.getTag() - 1) {
                            cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).isClick = !cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).isClick;
                            cfpRepairFormMainMenus.get(0).Answer.add(new CFPRepairFormAnwser(cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).process, cfpRepairFormMainMenus.get(0).data.options.get((int) v.getTag() - 1).comment));
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Receives the tapped view; the activity's implementation tells the send button and the
         * number field apart by view id.
         */
        public interface OnRecyclerViewItemClickListener {
            void onItemClick(View v);
        }

        /**
         * Holder for one received comment showing name, date and text.
         */
        class ViewHolderitem_MESSAGEGET extends RecyclerView.ViewHolder {
            TextView tvName, tvDate, tvcomment;
            LinearLayout photolayout;

            public ViewHolderitem_MESSAGEGET(@NonNull View itemView) {
                super(itemView);
                // The sender's name is placed in the view with id tvFactory.
                tvName = itemView.findViewById(R.id.tvFactory);
                tvDate = itemView.findViewById(R.id.tvDate);
                tvcomment = itemView.findViewById(R.id.tvcomment);
                photolayout = itemView.findViewById(R.id.photolayout);
            }
        }

        /**
         * Holder for the heading above the comments; its visibility is set while binding.
         */
        class ViewHolderitem_MESSAGE_TITLE extends RecyclerView.ViewHolder {
            TextView tvMessageTitle;

            public ViewHolderitem_MESSAGE_TITLE(@NonNull View itemView) {
                super(itemView);
                tvMessageTitle = itemView.findViewById(R.id.tvMessageTitle);
            }
        }

        /**
         * Holder for the message input row; the send button forwards to the shared listener, which
         * posts GlobalData.GD.postcomment.
         */
        class ViewHolderitem_MESSAGESEND extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
            EditText etInputMessage;
            TextView sendMessage;
            LinearLayout layout1;

            public ViewHolderitem_MESSAGESEND(@NonNull View itemView) {
                super(itemView);
                etInputMessage = itemView.findViewById(R.id.etInputMessage);
                sendMessage = itemView.findViewById(R.id.sendMessage);
                layout1 = itemView.findViewById(R.id.layout1);
                etInputMessage.addTextChangedListener(this);
                sendMessage.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Only the send button is wired here; the input field reports its text through the
                // TextWatcher instead.
                if (v == sendMessage) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * Keeps the draft in global state so the listener can send it and a rebind can restore
             * it.
             */
            @Override
            public void afterTextChanged(Editable s) {
                GlobalData.GD.postcomment = s.toString();
            }
        }
    }

    /**
     * Runs after onCreate and again each time the screen returns to the foreground, so the extras
     * are read again and the form is reloaded from the server every time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        intent = getIntent();
        JsonData = intent.getStringExtra("JsonData");
        if (JsonData != null) {
            CFPJasonData items = new Gson().fromJson(JsonData, CFPJasonData.class);
            eid = items.eid;
            acid = items.acid;
        } else {
            eid = intent.getStringExtra("eid");
            acid = intent.getStringExtra("acid");
        }
        status = intent.getStringExtra("status");
        // Log.v is given the status extra directly, so the caller is expected to supply it.
        Log.v("statusget", status);
        AbnormalStart = intent.getStringExtra("AbnormalStart");
        Tag = intent.getStringExtra("Tag");
        statusName = intent.getStringExtra("statusName");
        COMPLETEDMode = intent.getStringExtra("COMPLETEDMode");
        CREATEMode = intent.getStringExtra("CREATEMode");
        MessageTitleName = intent.getStringExtra("MessageTitleName");
        OVER = intent.getStringExtra("OVER");
        // CREATEMode must be present in the extras, as equals is called on it directly; in create
        // mode any earlier edit result is dropped so the header does not prefer the server number.
        if (CREATEMode.equals("true")) {
            cfpRepairFormNumber = new ArrayList<>();
        }
        if (OVER == null) {
            OVER = "";
        }
        // The only place the form is loaded on entry; the progress bar shown in onCreate is hidden
        // by the load callbacks.
        getFormData();
    }

    /**
     * Builds the view and reads the same extras as onResume; it does not load data itself, since
     * onResume always follows and calls getFormData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfp_repair_form);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        context = this;
        CreateProgressBar(this);
        // Shown here and hidden in getFormData's callbacks; if COMPLETEDMode is neither "true" nor
        // "false", no request is made and nothing hides it.
        ShowProgressBar(context);
        intent = getIntent();
        // Must be opened before the first bind, because the header row reads the saved number
        // through settings.
        settings = getSharedPreferences(data, MODE_PRIVATE);
        JsonData = intent.getStringExtra("JsonData");
        // When a JsonData extra is present it is parsed with Gson for eid and acid, and the plain
        // eid and acid extras are ignored.
        if (JsonData != null) {
            CFPJasonData items = new Gson().fromJson(JsonData, CFPJasonData.class);
            eid = items.eid;
            acid = items.acid;
        } else {
            eid = intent.getStringExtra("eid");
            acid = intent.getStringExtra("acid");
        }
        status = intent.getStringExtra("status");
        Log.v("statusget", status);
        AbnormalStart = intent.getStringExtra("AbnormalStart");
        Tag = intent.getStringExtra("Tag");
        statusName = intent.getStringExtra("statusName");
        COMPLETEDMode = intent.getStringExtra("COMPLETEDMode");
        CREATEMode = intent.getStringExtra("CREATEMode");
        MessageTitleName = intent.getStringExtra("MessageTitleName");
        OVER = intent.getStringExtra("OVER");
        // CREATEMode and COMPLETEDMode are compared with equals later without null checks, so both
        // extras must be supplied.
        if (CREATEMode.equals("true")) {
            cfpRepairFormNumber = new ArrayList<>();
        }
        if (OVER == null) {
            OVER = "";
        }
        CfpRepairFormToolbar = findViewById(R.id.CfpRepairFormToolbar);
        CfpRepairFormToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        recyclerView = findViewById(R.id.recyclerView);
        toolbar_title = findViewById(R.id.toolbar_title);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        // After setSupportActionBar the toolbar is the action bar, so home-as-up clicks reach
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(CfpRepairFormToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        CfpRepairFormToolbar.inflateMenu(R.menu.cfp_repairformbutton);
    }

    /**
     * Visibility is only adjusted once the form is loaded; before that the create and send items
     * keep whatever visibility the menu resource gives them. getFormData applies the same rules
     * after each load.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.cfp_repairformbutton, menu); // 植入menu底下有的item
        if (cfpRepairFormMainMenus.size() != 0) {
            // A completed history view hides both actions; otherwise a COMPLETED or NEW form can
            // be created and any other status can be sent on.
            if (COMPLETEDMode.equals("true")) {
                CfpRepairFormToolbar.getMenu().findItem(R.id.create).setVisible(false);
                CfpRepairFormToolbar.getMenu().findItem(R.id.send).setVisible(false);
            } else if (COMPLETEDMode.equals("false")) {
                if (cfpRepairFormMainMenus.get(0).data.status.equals("COMPLETED") || cfpRepairFormMainMenus.get(0).data.status.equals("NEW")) {
                    CfpRepairFormToolbar.getMenu().findItem(R.id.create).setVisible(true);
                    CfpRepairFormToolbar.getMenu().findItem(R.id.send).setVisible(false);
                } else {
                    CfpRepairFormToolbar.getMenu().findItem(R.id.create).setVisible(false);
                    CfpRepairFormToolbar.getMenu().findItem(R.id.send).setVisible(true);
                }
            }
        }

        return true;
    }

    /**
     * Home closes the screen; create and send collect the ticked options into a JSON array of
     * process and comment pairs and post them. Every path returns the result of the superclass
     * handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Starts a new action for the form with status CREATE from the ticked options.
            case R.id.create:
                // Clearing shereDataGet and GD.texts drops the locally kept number, and Answer is
                // reset for the next round of taps.
                shereDataGet = false;
                GlobalData.GD.texts = "";
                cfpRepairFormMainMenus.get(0).Answer = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray();
                    // Only ticked options are sent, in option order; with nothing ticked an empty
                    // array "[]" is still posted.
                    for (int i = 0; i < cfpRepairFormMainMenus.get(0).data.options.size(); i++) {
                        if (cfpRepairFormMainMenus.get(0).data.options.get(i).isClick) {
                            JSONObject jsonobj = new JSONObject();
                            jsonobj.put("process", cfpRepairFormMainMenus.get(0).data.options.get(i).process);
                            jsonobj.put("comment", cfpRepairFormMainMenus.get(0).data.options.get(i).comment);
                            jsonArray.put(jsonobj); //把物件加進array
                        }
                    }
                    Log.v("jsonget", jsonArray.toString());
                    // The form number, ticked options and previous action uuid come from the
                    // loaded form; the result is handled in CreateFromData's callback.
                    CreateFromData(cfpRepairFormMainMenus.get(0).data.formNumber, jsonArray.toString(), cfpRepairFormMainMenus.get(0).data.previosUUID);
                    // The form number is stored in preferences in the same handler, whatever the
                    // outcome of the request.
                    saveData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Moves the form to the next status given by the ticked options.
            case R.id.send:
                try {
                    JSONArray jsonArray = new JSONArray();
                    String nextStatus = null;
                    for (int i = 0; i < cfpRepairFormMainMenus.get(0).data.options.size(); i++) {
                        if (cfpRepairFormMainMenus.get(0).data.options.get(i).isClick) {
                            JSONObject jsonobj = new JSONObject();
                            jsonobj.put("process", cfpRepairFormMainMenus.get(0).data.options.get(i).process);
                            jsonobj.put("comment", cfpRepairFormMainMenus.get(0).data.options.get(i).comment);
                            jsonArray.put(jsonobj); //把物件加進array
                            Log.v("Testget", jsonArray.toString());
                            // Each ticked option overwrites nextStatus, so the last ticked option
                            // in list order decides it. Example: options 0 and 2 ticked with next
                            // statuses X and Y send Y together with both processes.
                            nextStatus = cfpRepairFormMainMenus.get(0).data.options.get(i).nextStatus;
                        }
                    }
                    // With no option ticked nextStatus stays null and nothing is sent, without any
                    // message to the user.
                    if (nextStatus != null) {
                        SendFromData(cfpRepairFormMainMenus.get(0).data.formNumber, nextStatus, jsonArray.toString(), cfpRepairFormMainMenus.get(0).data.previosUUID);
                    }
                    Log.v("jsonget", jsonArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the ticked options to createAction with the chosen next status. On SUCCESS a dialog
     * closes this screen and returns to the abnormal equipment list; on ERROR a dialog only
     * reports it. Other results do nothing.
     */
    public void SendFromData(String formNumber, String nextStatus, String choiceData, String previosUUID) {
        Log.v("DataCheck1:", eid);
        Log.v("DataCheck2:", nextStatus);
        Log.v("DataCheck3:", choiceData);

        // The four extra fields are always sent as empty strings.
        API.post(API.CFP.createAction, new String[]{
                JSONKey.eid, eid,
                JSONKey.status, nextStatus,
                JSONKey.formNumber, formNumber,
                JSONKey.process, choiceData,
                JSONKey.uuid, previosUUID,
                JSONKey.extra, "",
                JSONKey.extra2, "",
                JSONKey.extra3, "",
                JSONKey.extra4, ""
        }, new ResponseCallback() {
            // Connection failures show a toast on the main thread; the callback may run elsewhere,
            // so UI work is posted with runOnUiThread.
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,
                                R.string.prompt_connection_failed_to_open,
                                Toast.LENGTH_SHORT).show();
                    }
                });
                print("API Call fail");
            }

            // Other errors are passed to processExceptionMain from CommonActivity.
            @Override
            public void processException(String msg, Object obj) {
                processExceptionMain(msg, obj);
            }

            // A reply without a "result" key throws JSONException from getString, which is only
            // printed.
            @Override
            public void response(String jsonstring) {
                print(jsonstring);
                try {
                    JSONObject obj = new JSONObject(jsonstring);
                    Log.v("CreateOK", jsonstring);
                    String Result = obj.getString("result");
                    if (Result.equals("SUCCESS")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(CFPRepairForm_History.this)
                                        .setTitle("提示訊息")
                                        .setMessage("完成")
                                        .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // finish is called before the routing below. With
                                                // AbnormalStart null or any value other than "true",
                                                // a new CFPAbnormalEquipmentList is started.
                                                finish();
                                                if (AbnormalStart == null) {
                                                    Intent intent = new Intent(CFPRepairForm_History.this, CFPAbnormalEquipmentList.class);
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                } else if (AbnormalStart.equals("true")) {
                                                    CFPAbnormalEquipmentList.cfpAbnormalEquipmentListAdapter.notifyDataSetChanged();
                                                    CFPAbnormalEquipmentList.adapter.notifyDataSetInvalidated();
                                                    dialog.dismiss();
                                                } else {
                                                    Intent intent = new Intent(CFPRepairForm_History.this, CFPAbnormalEquipmentList.class);
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                }

                                            }
                                        }).show();
                            }
                        });
                    } else if (Result.equals("ERROR")) {
                        // An ERROR result only shows a dialog, leaving the form and this screen
                        // unchanged.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(CFPRepairForm_History.this)
                                        .setTitle("提示訊息")
                                        .setMessage("EQUIPMENT IS NORMAL NOW")
                                        .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request and reply handling as SendFromData, but the status is the literal "CREATE"
     * instead of an option's next status.
     */
    public void CreateFromData(String formNumber, String selectData, String previosUUID) {

        API.post(API.CFP.createAction, new String[]{
                JSONKey.eid, eid,
                JSONKey.status, "CREATE",
                JSONKey.formNumber, formNumber,
                JSONKey.process, selectData,
                JSONKey.uuid, previosUUID,
                JSONKey.extra, "",
                JSONKey.extra2, "",
                JSONKey.extra3, "",
                JSONKey.extra4, ""
        }, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,
                                R.string.prompt_connection_failed_to_open,
                                Toast.LENGTH_SHORT).show();
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String msg, Object obj) {
                processExceptionMain(msg, obj);
            }

            @Override
            public void response(String jsonstring) {
                print(jsonstring);
                try {
                    JSONObject obj = new JSONObject(jsonstring);
                    Log.v("CreateOK", jsonstring);
                    String Result = obj.getString("result");

                    if (Result.equals("SUCCESS")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(CFPRepairForm_History.this)
                                        .setTitle("提示訊息")
                                        .setMessage("完成")
                                        .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                                if (AbnormalStart == null) {
                                                    Intent intent = new Intent(CFPRepairForm_History.this, CFPAbnormalEquipmentList.class);
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                } else if (AbnormalStart.equals("true")) {
                                                    // Unlike SendFromData, only the list's RecyclerView
                                                    // adapter is notified here.
                                                    CFPAbnormalEquipmentList.cfpAbnormalEquipmentListAdapter.notifyDataSetChanged();
                                                    dialog.dismiss();
                                                } else {
                                                    Intent intent = new Intent(CFPRepairForm_History.this, CFPAbnormalEquipmentList.class);
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                }

                                            }
                                        }).show();
                            }
                        });
                    } else if (Result.equals("ERROR")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(CFPRepairForm_History.this)
                                        .setTitle("提示訊息")
                                        .setMessage("EQUIPMENT IS NORMAL NOW")
                                        .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts a message for the alarm acid, passing cmid as the newest comment id known locally ("0"
     * when there are none). Returned comments with a larger cmid are appended to the form and the
     * list is redrawn.
     */
    public void SendMessage(String comment, String cmid) {
        API.post(API.CFP.postComment, new String[]{
                JSONKey.acid, acid,
                JSONKey.comment, comment,
                JSONKey.cmid, cmid
        }, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,
                                R.string.prompt_connection_failed_to_open,
                                Toast.LENGTH_SHORT).show();
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String msg, Object obj) {
                processExceptionMain(msg, obj);
            }

            @Override
            public void response(String jsonstring) {
                print(jsonstring);
                try {
                    JSONObject obj = new JSONObject(jsonstring);
                    Log.v("CreateOK", jsonstring);
                    String Result = obj.getString("result");
                    if (Result.equals("SUCCESS")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The reply is parsed into a new cfpGetMessageMainMenus, replacing
                                // the previous reply.
                                Gson gson = new Gson();
                                cfpGetMessageMainMenus = new ArrayList<>();
                                CFPGetMessageMainMenu CFPGetMessageMainMenu = gson.fromJson(jsonstring, CFPGetMessageMainMenu.class);
                                cfpGetMessageMainMenus.add(CFPGetMessageMainMenu);
                                // The contains check compares the cmid string against the reply's
                                // data entries with equals; when it finds a match, nothing is
                                // appended and the draft is kept.
                                if (!CFPGetMessageMainMenu.data.contains(cmid)) {
                                    for (int i = 0; i < cfpGetMessageMainMenus.get(0).data.size(); i++) {
                                        // Comments the form already has are skipped by id.
                                        // Example: sent cmid 12 and reply ids 10, 12, 13, 14
                                        // append only 13 and 14, in reply order.
                                        if (cfpGetMessageMainMenus.get(0).data.get(i).cmid <= Integer.parseInt(cmid)) continue;
                                        CFPRepairFromMenuComments CFPRepairFromMenuComments = new CFPRepairFromMenuComments();
                                        CFPRepairFromMenuComments.cmid = cfpGetMessageMainMenus.get(0).data.get(i).cmid;
                                        CFPRepairFromMenuComments.name = cfpGetMessageMainMenus.get(0).data.get(i).name;
                                        CFPRepairFromMenuComments.createTime = cfpGetMessageMainMenus.get(0).data.get(i).createTime;
                                        CFPRepairFromMenuComments.comment = cfpGetMessageMainMenus.get(0).data.get(i).comment;
                                        cfpRepairFormMainMenus.get(0).data.comments.add(CFPRepairFromMenuComments);
                                    }
                                    // Clearing the draft here lets the rebind triggered below
                                    // empty the input field.
                                    GlobalData.GD.postcomment = "";
                                }

                                // The index is 3 + options + comments, computed after the new
                                // comments were added.
                                recyclerView.scrollToPosition(3 + cfpRepairFormMainMenus.get(0).data.options.size() + cfpRepairFormMainMenus.get(0).data.comments.size());
                                cfpRepairFormAdapter.notifyDataSetChanged();
                            }
                        });
                    } else if (Result.equals("ERROR")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(CFPRepairForm_History.this)
                                        .setTitle("提示訊息")
                                        .setMessage("傳送失敗，請檢查網路狀態")
                                        .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the loaded form's number with the one saved under formNumber, or the empty string
     * when none is saved; the form must already be loaded.
     */
    public void readData() {
        settings = getSharedPreferences(data, MODE_PRIVATE);
        cfpRepairFormMainMenus.get(0).data.formNumber = settings.getString(formNumber, "");
    }

    /**
     * Stores the loaded form's current number under formNumber so the header can show it when
     * shereDataGet is set.
     */
    public void saveData() {
        // Context.MODE_PRIVATE = 指定SharedPreferences
        // 數據的存取權為private，只有自己的應用程式才有權限讀取
        settings = getSharedPreferences(data, MODE_PRIVATE);
        // commit writes synchronously and its boolean result is not checked.
        settings.edit().putString(formNumber, cfpRepairFormMainMenus.get(0).data.formNumber.toString()).commit();
    }

    /**
     * Loads the form and rebuilds the list. COMPLETEDMode "true" requests the specific alarm acid
     * and hides both toolbar actions; "false" requests with acid "0" and shows create or send by
     * form status. Any other value makes no request.
     */
    public void getFormData() {
        if (COMPLETEDMode.equals("true")) {
            API.post(API.CFP.repairForm, new String[]{
                    JSONKey.eid, eid,
                    JSONKey.acid, acid
            }, new ResponseCallback() {
                @Override
                public void failure() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context,
                                    R.string.prompt_connection_failed_to_open,
                                    Toast.LENGTH_SHORT).show();
                            hideProgressBar(context);
                        }
                    });
                    print("API Call fail");
                }

                @Override
                public void processException(String msg, Object obj) {
                    processExceptionMain(msg, obj);
                }

                @Override
                public void response(String jsonstring) {
                    print(jsonstring);
                    // The reply is parsed before switching threads; cfpRepairFormMainMenus is
                    // replaced with a new list holding only this form.
                    Gson gson = new Gson();
                    cfpRepairFormMainMenus = new ArrayList<>();
                    CFPRepairFormMainMenu CFPRepairFormMainMenu = gson.fromJson(jsonstring, CFPRepairFormMainMenu.class);
                    cfpRepairFormMainMenus.add(CFPRepairFormMainMenu);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cfpRepairFormMainMenus.size() != 0) {
                                // A new adapter is built on every load; its constructor also
                                // replaces the adapter's static form list, so all view holders
                                // switch to the new form.
                                cfpRepairFormAdapter = new CfpRepairFormAdapter(context, cfpRepairFormMainMenus);
                                recyclerView.setAdapter(cfpRepairFormAdapter);
                                // The scroll position comes from
                                // GlobalData.GD.ScrollCSPAllEquipmentListPosition, shared with
                                // other screens.
                                recyclerView.scrollToPosition(GlobalData.GD.ScrollCSPAllEquipmentListPosition);
                                // Answer starts empty for each load; the view holders append to it
                                // as options are tapped.
                                cfpRepairFormMainMenus.get(0).Answer = new ArrayList<>();
                                cfpRepairFormAdapter.notifyDataSetChanged();
                                // When a MessageTitleName extra is present, the form name from the
                                // server is the title; otherwise the statusName extra is.
                                if (MessageTitleName != null) {
                                    toolbar_title.setText(cfpRepairFormMainMenus.get(0).data.name);
                                } else {
                                    toolbar_title.setText(statusName);
                                }
                                // A completed history view allows neither create nor send,
                                // whatever the form status.
                                CfpRepairFormToolbar.getMenu().findItem(R.id.create).setVisible(false);
                                CfpRepairFormToolbar.getMenu().findItem(R.id.send).setVisible(false);
                                // Set after each load, replacing the static listener for every
                                // adapter.
                                cfpRepairFormAdapter.setOnItemClickListener(new CfpRepairFormAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View v) {
                                        if (v.getId() == R.id.sendMessage) {
                                            if (!GlobalData.GD.postcomment.equals("")) {
                                                // The newest known comment id is the cmid of the
                                                // last comment in the list, or "0" when the form has
                                                // none; an empty draft sends nothing.
                                                if (cfpRepairFormMainMenus.get(0).data.comments.size() == 0) {
                                                    SendMessage(GlobalData.GD.postcomment, "0");
                                                } else {
                                                    SendMessage(GlobalData.GD.postcomment, String.valueOf(cfpRepairFormMainMenus.get(0).data.comments.get(cfpRepairFormMainMenus.get(0).data.comments.size() - 1).cmid));
                                                }
                                            }
                                        } else if (v.getId() == R.id.tvformNumberValue || v.getId() == R.id.tvformNumber) {
                                            // In create mode the number is typed into the header
                                            // field directly, so no dialog is shown.
                                            if (!CREATEMode.equals("true")) {
                                                // Inflated with a null parent, so the layout is only
                                                // attached when the dialog shows it.
                                                View item = LayoutInflater.from(CFPRepairForm_History.this).inflate(R.layout.dialog_edittext, null);
                                                EditText edit_text = item.findViewById(R.id.edit_text);
                                                edit_text.setText(cfpRepairFormMainMenus.get(0).data.formNumber);
                                                new AlertDialog.Builder(CFPRepairForm_History.this)
                                                        .setTitle("請輸入修復單編號")
                                                        .setView(item)
                                                        .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                EditText edit_text = item.findViewById(R.id.edit_text);
                                                                repairformNumber = edit_text.getText().toString();
                                                                // An empty number is rejected with a toast and no
                                                                // request; the dialog still closes.
                                                                if (TextUtils.isEmpty(repairformNumber)) {
                                                                    imm.hideSoftInputFromWindow(edit_text.getWindowToken(), 0);
                                                                    Toast.makeText(getApplicationContext(), "請輸入修復單編號", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    imm.hideSoftInputFromWindow(edit_text.getWindowToken(), 0);
                                                                    // The edit is sent with the previous action uuid;
                                                                    // the number on screen is updated only after the
                                                                    // reply triggers a reload.
                                                                    editFormNumber(repairformNumber, cfpRepairFormMainMenus.get(0).data.previosUUID);
                                                                    cfpRepairFormAdapter.notifyDataSetChanged();
                                                                }
                                                            }
                                                        })
                                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }).show();
                                            }
                                        }
                                    }
                                });
                                cfpRepairFormAdapter.notifyDataSetChanged();
                            }
                            // Runs whether or not the form list is empty, so the progress bar is
                            // hidden after every response.
                            hideProgressBar(context);
                        }
                    });
                }
            });
        } else if (COMPLETEDMode.equals("false")) {
            // The acid parameter is always "0" in this mode.
            API.post(API.CFP.repairForm, new String[]{
                    JSONKey.eid, eid,
                    JSONKey.acid, "0"
            }, new ResponseCallback() {
                @Override
                public void failure() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context,
                                    R.string.prompt_connection_failed_to_open,
                                    Toast.LENGTH_SHORT).show();
                            hideProgressBar(context);
                        }
                    });
                    print("API Call fail");
                }

                @Override
                public void processException(String msg, Object obj) {
                    processExceptionMain(msg, obj);
                }

                @Override
                public void response(String jsonstring) {
                    print(jsonstring);

                    Gson gson = new Gson();
                    cfpRepairFormMainMenus = new ArrayList<>();
                    CFPRepairFormMainMenu CFPRepairFormMainMenu = gson.fromJson(jsonstring, CFPRepairFormMainMenu.class);
                    cfpRepairFormMainMenus.add(CFPRepairFormMainMenu);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cfpRepairFormMainMenus.size() != 0) {
                                cfpRepairFormAdapter = new CfpRepairFormAdapter(context, cfpRepairFormMainMenus);
                                recyclerView.setAdapter(cfpRepairFormAdapter);
                                recyclerView.scrollToPosition(GlobalData.GD.ScrollCSPAllEquipmentListPosition);
                                cfpRepairFormMainMenus.get(0).Answer = new ArrayList<>();
                                cfpRepairFormAdapter.notifyDataSetChanged();
                                if (MessageTitleName != null) {
                                    toolbar_title.setText(cfpRepairFormMainMenus.get(0).data.name);
                                } else {
                                    toolbar_title.setText(statusName);
                                }
                                // A COMPLETED or NEW form can be started again with create; any
                                // other status can only be moved on with send.
                                if (cfpRepairFormMainMenus.get(0).data.status.equals("COMPLETED") || cfpRepairFormMainMenus.get(0).data.status.equals("NEW")) {
                                    CfpRepairFormToolbar.getMenu().findItem(R.id.create).setVisible(true);
                                    CfpRepairFormToolbar.getMenu().findItem(R.id.send).setVisible(false);
                                } else {
                                    CfpRepairFormToolbar.getMenu().findItem(R.id.create).setVisible(false);
                                    CfpRepairFormToolbar.getMenu().findItem(R.id.send).setVisible(true);

                                }
                                // The same listener as in the completed branch: send a message, or
                                // open the form number dialog when not in create mode.
                                cfpRepairFormAdapter.setOnItemClickListener(new CfpRepairFormAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View v) {
                                        if (v.getId() == R.id.sendMessage) {
                                            if (!GlobalData.GD.postcomment.equals("")) {
                                                if (cfpRepairFormMainMenus.get(0).data.comments.size() == 0) {
                                                    SendMessage(GlobalData.GD.postcomment, "0");
                                                } else {
                                                    SendMessage(GlobalData.GD.postcomment, String.valueOf(cfpRepairFormMainMenus.get(0).data.comments.get(cfpRepairFormMainMenus.get(0).data.comments.size() - 1).cmid));
                                                }
                                            }
                                        } else if (v.getId() == R.id.tvformNumberValue || v.getId() == R.id.tvformNumber) {
                                            if (!CREATEMode.equals("true")) {
                                                View item = LayoutInflater.from(CFPRepairForm_History.this).inflate(R.layout.dialog_edittext, null);
                                                EditText edit_text = item.findViewById(R.id.edit_text);
                                                edit_text.setText(cfpRepairFormMainMenus.get(0).data.formNumber);
                                                new AlertDialog.Builder(CFPRepairForm_History.this)
                                                        .setTitle("請輸入修復單編號")
                                                        .setView(item)
                                                        .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                EditText edit_text = item.findViewById(R.id.edit_text);
                                                                repairformNumber = edit_text.getText().toString();
                                                                if (TextUtils.isEmpty(repairformNumber)) {
                                                                    imm.hideSoftInputFromWindow(edit_text.getWindowToken(), 0);
                                                                    Toast.makeText(getApplicationContext(), "請輸入修復單編號", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    imm.hideSoftInputFromWindow(edit_text.getWindowToken(), 0);
                                                                    editFormNumber(repairformNumber, cfpRepairFormMainMenus.get(0).data.previosUUID);
                                                                    cfpRepairFormAdapter.notifyDataSetChanged();
                                                                }
                                                            }
                                                        })
                                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }).show();
                                            }
                                        }
                                    }
                                });
                                cfpRepairFormAdapter.notifyDataSetChanged();
                            }
                            // Hidden after every response in this branch as well.
                            hideProgressBar(context);
                        }
                    });
                }
            });
        }
    }

    /**
     * Asks the server to change the form number for the action identified by previosUUID. The
     * parsed reply goes into the static cfpRepairFormNumber, which the header binding checks, and
     * a SUCCESS leads to a reload once the dialog is confirmed.
     */
    public void editFormNumber(String repairformNumber, String previosUUID) {
        API.post(API.CFP.editFormNumber, new String[]{
                JSONKey.eid, eid,
                JSONKey.uuid, previosUUID,
                JSONKey.formNumber, repairformNumber,
        }, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,
                                R.string.prompt_connection_failed_to_open,
                                Toast.LENGTH_SHORT).show();
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String msg, Object obj) {
                processExceptionMain(msg, obj);
            }

            @Override
            public void response(String jsonstring) {
                print(jsonstring);
                Gson gson = new Gson();
                // The reply replaces any earlier result, so only the latest edit decides how the
                // header picks its number.
                cfpRepairFormNumber = new ArrayList<>();
                CFPRepairFormNumberMainMenu CFPRepairFormNumberMainMenu = gson.fromJson(jsonstring, CFPRepairFormNumberMainMenu.class);
                cfpRepairFormNumber.add(CFPRepairFormNumberMainMenu);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog's confirm button reloads the form through getFormData, which
                        // brings the new number and rebuilds the adapter.
                        if (cfpRepairFormNumber.get(0).result.equals("SUCCESS")) {
                            new AlertDialog.Builder(CFPRepairForm_History.this)
                                    .setTitle("提示訊息")
                                    .setMessage("完成")
                                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getFormData();
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } else if (cfpRepairFormNumber.get(0).result.equals("ERROR")) {
                            // ERROR leaves the number unchanged; the header keeps the form's own
                            // number because the result is no longer SUCCESS.
                            Toast.makeText(context,
                                    "無法修改",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            // Any other result string shows a generic error toast.
                            Toast.makeText(context,
                                    "未知錯誤",
                                    Toast.LENGTH_LONG).show();
                        }


                    }
                });
            }
        });
    }
}
