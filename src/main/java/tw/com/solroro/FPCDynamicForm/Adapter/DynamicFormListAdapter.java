/*
 * Renders a dynamic form as RecyclerView rows, one row per cell of the first element of the data
 * list, and writes user edits straight back into those cell objects. getItemType maps each cell's
 * type string to an Item_TYPE ordinal, onCreateViewHolder inflates the matching layout and holder,
 * and onBindViewHolder fills that holder from the cell and wires listeners that change the cell's
 * text, choice indexes, dynamic rows or file list. Most clicks are not handled here: views are
 * tagged with their row position and passed to the caller's onClickListener and
 * onLongClickListener, which read that tag. The three date and time strings held by the adapter
 * change how date, time and dateTime rows are shown, and each setter for them rebinds every row.
 */
package tw.com.solroro.FPCDynamicForm.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import tw.com.solroro.FPCDynamicForm.CheckBoxGroup.CheckBoxGroup;
import tw.com.solroro.FPCDynamicForm.DynamicPhotoViewDisplay;
import tw.com.solroro.FPCDynamicForm.FPCDynamicFormList;
import tw.com.solroro.FPCDynamicForm.Model.FPCDynamicFormChoiceValueId;
import tw.com.solroro.FPCDynamicForm.Model.FPCDynamicFormJSON;
import tw.com.solroro.FPCDynamicForm.R;

/**
 * Implements the click and checked-change interfaces with empty bodies. The real handlers are
 * anonymous listeners created per row in onBindViewHolder, and they close over that row's
 * position.
 */
public class DynamicFormListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    /**
     * Used to build views at bind time, to load images with Picasso, to convert dp to pixels and
     * to start activities. The adapter needs it for as long as it is attached.
     */
    private Context context;
    /**
     * Holds the caller's list itself, so edits made here are visible to the caller. Every read
     * goes through element 0, so that element must exist before the adapter is asked for its item
     * count.
     */
    private ArrayList<FPCDynamicFormJSON> datalist;
    /**
     * Receives every forwarded click from row views. It is called without a null check, so it must
     * be non-null once rows are bound.
     */
    private View.OnClickListener onClickListener;
    /**
     * Receives the forwarded long clicks. The wrapper in onBindViewHolder always returns true, so
     * the long press is consumed whatever this listener does.
     */
    private View.OnLongClickListener onLongClickListener;
    /**
     * Public static flag shared by all adapter instances; no method in this class reads or writes
     * it.
     */
    public static boolean onBind;
    /**
     * Selected date text for date rows. The literal "NoSelect" means no selection; any other value
     * changes both the empty-value display and the formatting pattern used in onBindViewHolder.
     */
    public String getDateSelect;
    /**
     * Selected time text for time rows, with the same "NoSelect" rule as the date field.
     */
    public String getTimeSelect;
    /**
     * Selected date-time text for dateTime rows, with the same "NoSelect" rule. The string is
     * shown as is when the cell has no stored value.
     */
    public String getDateTimeSelect;

    private static final int REQUEST_SELECT_PHOTO = 3;
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_SELECT_FILE = 2;

    /**
     * Stores the references it is given; nothing is copied. The three select strings must be
     * non-null, because binding calls equals on them.
     */
    public DynamicFormListAdapter(Context context, ArrayList<FPCDynamicFormJSON> dataList, String getDateSelect, String getTimeSelect, String getDateTimeSelect,View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.datalist = dataList;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
        this.getDateSelect = getDateSelect;
        this.getTimeSelect = getTimeSelect;
        this.getDateTimeSelect = getDateTimeSelect;
    }

    /**
     * Thin wrapper so the delete helpers and callers can force a full rebind of every row, which
     * also rebuilds each row's dynamic child views.
     */
    public void notifyDataChange() {
        this.notifyDataSetChanged();
    }
    /**
     * Replaces the date selection and rebinds all rows, because the adapter does not track which
     * row the date belongs to.
     */
    public void DatenotifyDataChange(String getDateSelect) {
        this.getDateSelect = getDateSelect;
        this.notifyDataSetChanged();
    }

    /**
     * Same as the date variant, but for the time selection shown by time rows.
     */
    public void TimenotifyDataChange(String getTimeSelect) {
        this.getTimeSelect = getTimeSelect;
        this.notifyDataSetChanged();
    }

    /**
     * Same as the date variant, but for the selection shown by dateTime rows.
     */
    public void DateTimenotifyDataChange(String getDateTimeSelect) {
        this.getDateTimeSelect = getDateTimeSelect;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the shared list and rebinds. Rows are still built only from element 0's cells, so
     * appended elements do not add rows unless the list was empty.
     */
    public void updateReceiptsList(ArrayList<FPCDynamicFormJSON> moreDataList) {
        this.datalist.addAll(moreDataList);
        this.notifyDataSetChanged();
    }
    /**
     * Clears and then refills the shared list. If the argument is the adapter's own list, clear
     * empties it first and addAll then adds nothing, leaving the list empty.
     */
    public void refreshList(ArrayList<FPCDynamicFormJSON> dataList) {
        this.datalist.clear();
        this.datalist.addAll(dataList);
        this.notifyDataSetChanged();
    }



    /**
     * Removes one user-added entry from a dynamic text row and rebinds, so delete buttons get
     * fresh captured indexes. index must be below dynamicField's size, or remove throws.
     */
    private void deleteDynamicTextItem(int position, int index) {
        // An empty list skips the removal but still rebinds, which brings the view back in line
        // with the model.
        if (datalist.get(0).data.cells.get(position).dynamicField.size()>0)
        {
            datalist.get(0).data.cells.get(position).dynamicField.remove(index);
            // count drives the bind loop for dynamic text rows, so it is lowered with the removal.
            // Example: count 3 and entries [a,b,c]; deleting index 1 leaves [a,c] and count 2, so
            // the next bind draws two rows.
            datalist.get(0).data.cells.get(position).count = datalist.get(0).data.cells.get(position).count-1;
            notifyDataChange();
        }
        else
        {
            notifyDataChange();
        }

    }
    /**
     * Removes one file from an upload row and rebinds. Unlike the text variant there is no count
     * field; the bind loop uses fileList's size directly.
     */
    private void deleteDynamicFileList(int position, int index) {
        if (datalist.get(0).data.cells.get(position).fileList.size()>0)
        {
            datalist.get(0).data.cells.get(position).fileList.remove(index);
            notifyDataChange();
        }
        else
        {
            notifyDataChange();
        }

    }
    /**
     * Inflates a layout and holder chosen by the ordinal from getItemViewType. The branches must
     * follow the same Item_TYPE values that getItemType returns, or rows get the wrong holder
     * class and the instanceof blocks in onBindViewHolder skip them.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Item_TYPE.ITEM_TYPE_LABEL.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_label_layout, parent, false);
            ViewHolder_label vh = new ViewHolder_label(view);
            // Sets the adapter's empty onClick on the row. onBindViewHolder replaces it with a
            // listener that forwards to the caller.
            view.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_TEXTFIELD.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_textfield_layout, parent, false);
            // One text watcher per holder, attached once in the holder constructor. Binding only
            // moves its position, so recycling never stacks a second watcher on the same EditText.
            ViewHolder_textField vh = new ViewHolder_textField(view,new FieldEditTextListener());
            view.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_TEXTAREA.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_textarea_layout, parent, false);
            // Same single-watcher arrangement as text fields, but writing through
            // AreaEditTextListener.
            ViewHolder_textArea vh = new ViewHolder_textArea(view,new AreaEditTextListener());
            view.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_RADIO.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_radio_layout, parent, false);
            // Radio buttons are not created here; they are built at bind time from the cell's
            // options.
            ViewHolder_radio vh = new ViewHolder_radio(view);
            view.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_CHECKBOX.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_checkbox_layout, parent, false);
            // Checkboxes are likewise built at bind time, one per option, inside
            // CheckboxGrouplayout.
            ViewHolder_checkbox vh = new ViewHolder_checkbox(view);
            view.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_DATE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_date_layout, parent, false);
            ViewHolder_date vh = new ViewHolder_date(view);
            view.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_TIME.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_time_layout, parent, false);
            ViewHolder_time vh = new ViewHolder_time(view);
            view.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_DATETIME.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_datetime_layout, parent, false);
            ViewHolder_datetime vh = new ViewHolder_datetime(view);
            view.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_KEYVALUE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_keyvalue_layout, parent, false);
            ViewHolder_keyvalue vh = new ViewHolder_keyvalue(view);
            view.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_ATTACHMENT.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_attachment_layout, parent, false);
            ViewHolder_attachment vh = new ViewHolder_attachment(view);
            view.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_PICTURE.ordinal()) {
            // No branch of getItemType returns ITEM_TYPE_PICTURE, so picture cells arrive at the
            // attachment branch above instead.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_picture_layout, parent, false);
            ViewHolder_picture vh = new ViewHolder_picture(view);
            view.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_DYNAMICTEXTFIELD.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_dynamictextfield_layout, parent, false);
            ViewHolder_dynamictextfield vh = new ViewHolder_dynamictextfield(view);
            view.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_DYNAMICTEXTAREA.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_dynamictextarea_layout, parent, false);
            ViewHolder_dynamictextarea vh = new ViewHolder_dynamictextarea(view);
            view.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_SINGLESELECTION.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_singleselection_layout, parent, false);
            ViewHolder_singleselection vh = new ViewHolder_singleselection(view);
            view.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_MULTIPLESELECTION.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_multipleselection_layout, parent, false);
            ViewHolder_multipleselection vh = new ViewHolder_multipleselection(view);
            view.setOnClickListener(this);
            return vh;
        } else if (viewType == Item_TYPE.ITEM_TYPE_UPLOAD.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_upload_layout, parent, false);
            ViewHolder_dynamicUpload vh = new ViewHolder_dynamicUpload(view);
            view.setOnClickListener(this);
            return vh;
        } else {
            // Unknown view types fall back to the label layout, matching getItemType's default, so
            // an unrecognised cell type still shows its title.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aar_dynamicform_label_layout, parent, false);
            ViewHolder_label vh = new ViewHolder_label(view);
            view.setOnClickListener(this);
            return vh;
        }
    }

    /**
     * Binds one row by testing the holder's class and running the matching block. Each block reads
     * datalist.get(0).data.cells.get(position) again and again, so a cell edited elsewhere shows
     * its new state on the next rebind. Listeners created here close over position; every
     * structural change in this class goes through notifyDataSetChanged, which rebinds and
     * captures positions again.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The caller's shared click listener has no other way to know the row, so the position is
        // put in the tag of each view that forwards clicks.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });

        // Long presses are forwarded as well. Returning true stops the event there, so a long
        // press does not also fire a click.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClickListener.onLongClick(v);
                return true;
            }
        });
        // Label rows show only the title text. Both the container and the text view forward taps,
        // so a tap anywhere on the row reaches the caller.
        if (holder instanceof ViewHolder_label) {
            ((ViewHolder_label) holder).Labellayout.setTag(position);
            ((ViewHolder_label) holder).tvLabel.setTag(position);

            ((ViewHolder_label) holder).Labellayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_label) holder).tvLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_label) holder).tvLabel.setText(datalist.get(0).data.cells.get(position).title);


            // A missing font or size 0 falls back to 18. setTextSize with one argument uses sp
            // units, so the result scales with the user's font setting.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.size!=0)
            {
                ((ViewHolder_label) holder).tvLabel.setTextSize(datalist.get(0).data.cells.get(position).titleFont.size);
            }
            else
            {
                ((ViewHolder_label) holder).tvLabel.setTextSize(18);
            }
            // When titleFont is present its color must be non-null, because equals is called on
            // it. A non-empty value must be a format Color.parseColor accepts, such as #RRGGBB or
            // #AARRGGBB, or binding throws.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && !datalist.get(0).data.cells.get(position).titleFont.color.equals(""))
            {
                ((ViewHolder_label) holder).tvLabel.setTextColor(Color.parseColor(datalist.get(0).data.cells.get(position).titleFont.color.toString()));
            }
            else
            {
                ((ViewHolder_label) holder).tvLabel.setTextColor(Color.parseColor("#f0000000"));
            }

            // Only the exact lowercase strings left, center and right are recognised. Any other
            // value, null or empty gives left gravity, so "Center" aligns left.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.alignment!=null && !datalist.get(0).data.cells.get(position).titleFont.alignment.equals("")) {
                if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("left"))
                {
                    ((ViewHolder_label)holder).tvLabel.setGravity(Gravity.LEFT);
                }
                else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("center"))
                {
                    ((ViewHolder_label)holder).tvLabel.setGravity(Gravity.CENTER);
                }
                else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("right"))
                {
                    ((ViewHolder_label)holder).tvLabel.setGravity(Gravity.RIGHT);
                }
                else
                {
                    ((ViewHolder_label)holder).tvLabel.setGravity(Gravity.LEFT);
                }
            }
            else
            {
                ((ViewHolder_label)holder).tvLabel.setGravity(Gravity.LEFT);

            }
        }

        // Text field rows mirror the cell's textValue into an EditText and back through
        // FieldEditTextListener.
        if (holder instanceof ViewHolder_textField)
        {
            //Edittext資訊顯示

            ((ViewHolder_textField) holder).TextFieldlayout.setTag(position);
            ((ViewHolder_textField) holder).etTextField.setTag(position);
            ((ViewHolder_textField) holder).tvTextField.setTag(position);

            // Read-only cells get TYPE_NULL and lose focus, so no keyboard opens. The editable
            // branch must restore both settings, because a recycled holder may come from a
            // read-only row.
            if (datalist.get(0).data.cells.get(position).isReadOnly)
            {
                ((ViewHolder_textField) holder).etTextField.setInputType(InputType.TYPE_NULL);
                ((ViewHolder_textField) holder).etTextField.setFocusable(false);
                ((ViewHolder_textField) holder).etTextField.setFocusableInTouchMode(false);
            }
            else
            {
                ((ViewHolder_textField) holder).etTextField.setRawInputType(InputType.TYPE_CLASS_TEXT);
                ((ViewHolder_textField) holder).etTextField.setFocusable(true);
                ((ViewHolder_textField) holder).etTextField.setFocusableInTouchMode(true);
            }

            ((ViewHolder_textField) holder).editTextListener.updatePosition(position);

            ((ViewHolder_textField) holder).etTextField.setHint(
                    datalist.get(0).data.cells.get(position).inputConfig.placeholder);
            // The watcher already points at this position, so the setText below fires it and
            // writes the same text back into this cell rather than into the row the holder showed
            // before. A null or empty value clears the field, and the placeholder then shows as a
            // hint.
            if (datalist.get(0).data.cells.get(position).textValue != null&&
                    !datalist.get(0).data.cells.get(position).textValue.equals("")) {
                ((ViewHolder_textField) holder).etTextField.setText(datalist.get(0).data.cells.get(position).textValue);
            } else {
                ((ViewHolder_textField) holder).etTextField.setText("");
            }

            ((ViewHolder_textField) holder).tvTextField.setText(datalist.get(0).data.cells.get(position).title);


            // Same size rule as labels, with a fallback of 18.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.size!=0)
            {
                ((ViewHolder_textField) holder).tvTextField.setTextSize(datalist.get(0).data.cells.get(position).titleFont.size);
            }
            else
            {
                ((ViewHolder_textField) holder).tvTextField.setTextSize(18);
            }
            // Same color rule as labels: a present titleFont needs a non-null color string.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && !datalist.get(0).data.cells.get(position).titleFont.color.equals(""))
            {
                ((ViewHolder_textField) holder).tvTextField.setTextColor(Color.parseColor(datalist.get(0).data.cells.get(position).titleFont.color.toString()));
            }
            else
            {
                ((ViewHolder_textField) holder).tvTextField.setTextColor(Color.parseColor("#f0000000"));
            }

            // Same alignment mapping as labels. Only the title is aligned; the EditText keeps its
            // layout gravity.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.alignment!=null && !datalist.get(0).data.cells.get(position).titleFont.alignment.equals("")) {
                if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("left"))
                {
                    ((ViewHolder_textField)holder).tvTextField.setGravity(Gravity.LEFT);
                }
                else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("center"))
                {
                    ((ViewHolder_textField)holder).tvTextField.setGravity(Gravity.CENTER);
                }
                else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("right"))
                {
                    ((ViewHolder_textField)holder).tvTextField.setGravity(Gravity.RIGHT);
                }
                else
                {
                    ((ViewHolder_textField)holder).tvTextField.setGravity(Gravity.LEFT);
                }
            }
            else
            {
                ((ViewHolder_textField)holder).tvTextField.setGravity(Gravity.LEFT);

            }
        }

        // Text area rows work like text fields, writing through AreaEditTextListener, which keeps
        // its own copy of the position.
        if (holder instanceof ViewHolder_textArea)
        {
            //Edittext資訊顯示

            ((ViewHolder_textArea) holder).TextArealayout.setTag(position);
            ((ViewHolder_textArea) holder).etTextArea.setTag(position);
            ((ViewHolder_textArea) holder).tvTextArea.setTag(position);

            // Read-only handling matches text fields. setRawInputType changes the input class
            // without resetting the view's multi-line flags, which a full setInputType call would
            // reset.
            if (datalist.get(0).data.cells.get(position).isReadOnly)
            {
                ((ViewHolder_textArea) holder).etTextArea.setInputType(InputType.TYPE_NULL);
                ((ViewHolder_textArea) holder).etTextArea.setFocusable(false);
                ((ViewHolder_textArea) holder).etTextArea.setFocusableInTouchMode(false);
            }
            else
            {
                ((ViewHolder_textArea) holder).etTextArea.setRawInputType(InputType.TYPE_CLASS_TEXT);
                ((ViewHolder_textArea) holder).etTextArea.setFocusable(true);
                ((ViewHolder_textArea) holder).etTextArea.setFocusableInTouchMode(true);
            }

            ((ViewHolder_textArea) holder).editTextListener.updatePosition(position);

            ((ViewHolder_textArea) holder).etTextArea.setHint(
                    datalist.get(0).data.cells.get(position).inputConfig.placeholder);
            // Runs after the watcher's position has been updated, so the write-back caused by
            // setText lands in this cell.
            if (datalist.get(0).data.cells.get(position).textValue != null&&
                    !datalist.get(0).data.cells.get(position).textValue.equals("")) {
                ((ViewHolder_textArea) holder).etTextArea.setText(datalist.get(0).data.cells.get(position).textValue);
            } else {
                ((ViewHolder_textArea) holder).etTextArea.setText("");
            }

            ((ViewHolder_textArea) holder).tvTextArea.setText(datalist.get(0).data.cells.get(position).title);

            // Title size rule shared with the other row types, with a fallback of 18.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.size!=0)
            {
                ((ViewHolder_textArea) holder).tvTextArea.setTextSize(datalist.get(0).data.cells.get(position).titleFont.size);
            }
            else
            {
                ((ViewHolder_textArea) holder).tvTextArea.setTextSize(18);
            }
            // Title color rule shared with the other row types.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && !datalist.get(0).data.cells.get(position).titleFont.color.equals(""))
            {
                ((ViewHolder_textArea) holder).tvTextArea.setTextColor(Color.parseColor(datalist.get(0).data.cells.get(position).titleFont.color.toString()));
            }
            else
            {
                ((ViewHolder_textArea) holder).tvTextArea.setTextColor(Color.parseColor("#f0000000"));
            }

            // Alignment rule shared with the other row types.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.alignment!=null && !datalist.get(0).data.cells.get(position).titleFont.alignment.equals("")) {
                if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("left"))
                {
                    ((ViewHolder_textArea)holder).tvTextArea.setGravity(Gravity.LEFT);
                }
                else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("center"))
                {
                    ((ViewHolder_textArea)holder).tvTextArea.setGravity(Gravity.CENTER);
                }
                else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("right"))
                {
                    ((ViewHolder_textArea)holder).tvTextArea.setGravity(Gravity.RIGHT);
                }
                else
                {
                    ((ViewHolder_textArea)holder).tvTextArea.setGravity(Gravity.LEFT);
                }
            }
            else
            {
                ((ViewHolder_textArea)holder).tvTextArea.setGravity(Gravity.LEFT);

            }
        }

        // Radio rows rebuild their buttons on every bind from the cell's options, and store the
        // checked option index in choiceValue and choiceValueId.
        if (holder instanceof ViewHolder_radio) {
            ((ViewHolder_radio) holder).SingleChoice_layout.setTag(position);
            ((ViewHolder_radio) holder).singleChoiceGroup.setTag(position);
            ((ViewHolder_radio) holder).SingleChoicelayout.setTag(position);
            ((ViewHolder_radio) holder).tvtitle.setTag(position);

            ((ViewHolder_radio) holder).tvtitle.setText(datalist.get(0).data.cells.get(position).title);


            // Same title size fallback as the other rows.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.size!=0)
            {
                ((ViewHolder_radio) holder).tvtitle.setTextSize(datalist.get(0).data.cells.get(position).titleFont.size);
            }
            else
            {
                ((ViewHolder_radio) holder).tvtitle.setTextSize(18);
            }
            // Same title color rule as the other rows.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && !datalist.get(0).data.cells.get(position).titleFont.color.equals(""))
            {
                ((ViewHolder_radio) holder).tvtitle.setTextColor(Color.parseColor(datalist.get(0).data.cells.get(position).titleFont.color.toString()));
            }
            else
            {
                ((ViewHolder_radio) holder).tvtitle.setTextColor(Color.parseColor("#f0000000"));
            }


            // Same alignment mapping as the other rows.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.alignment!=null && !datalist.get(0).data.cells.get(position).titleFont.alignment.equals("")) {
                if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("left"))
                {
                    ((ViewHolder_radio)holder).tvtitle.setGravity(Gravity.LEFT);
                }
                else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("center"))
                {
                    ((ViewHolder_radio)holder).tvtitle.setGravity(Gravity.CENTER);
                }
                else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("right"))
                {
                    ((ViewHolder_radio)holder).tvtitle.setGravity(Gravity.RIGHT);
                }
                else
                {
                    ((ViewHolder_radio)holder).tvtitle.setGravity(Gravity.LEFT);
                }
            }
            else
            {
                ((ViewHolder_radio)holder).tvtitle.setGravity(Gravity.LEFT);

            }

            ((ViewHolder_radio)holder).singleChoiceGroup.setOnCheckedChangeListener(null);
            // The old listener was removed just before this test, so checking the stored choice
            // during the rebuild does not write into the model. Both branches clear the group and
            // build the buttons the same way.
            if (((ViewHolder_radio)holder).singleChoiceGroup.getChildCount() == 0) {
                ((ViewHolder_radio)holder).singleChoiceGroup.removeAllViews();
                // Each button's id is set to its option index. The checked id in the listener is
                // therefore an index into options, and getChildAt with that index finds the same
                // button. Example: with options [A,B,C], button B gets id 1 and child index 1.
                for (int i = 0; i < datalist.get(0).data.cells.get(position).options.size(); i++) {
                    ((ViewHolder_radio)holder).newRadio = new RadioButton(context);
                    ((ViewHolder_radio)holder).newRadio.setId(i);
                    ((ViewHolder_radio)holder).newRadio.setText(datalist.get(0).data.cells.get(position).options.get(i).name);

                    // Read-only radio buttons are made non-clickable one by one. The group itself
                    // stays enabled.
                    if (datalist.get(0).data.cells.get(position).isReadOnly)
                    {
                        ((ViewHolder_radio)holder).newRadio.setClickable(false);
                    }
                    else
                    {
                        ((ViewHolder_radio)holder).newRadio.setClickable(true);
                    }

                    ((ViewHolder_radio)holder).singleChoiceGroup.addView(((ViewHolder_radio)holder).newRadio);


                }

                // Only the first stored index is used. It must be below options' size, or
                // getChildAt returns null and setChecked throws.
                if (datalist.get(0).data.cells.get(position).choiceValue.size() != 0) {
                    RadioButton rb = (RadioButton) ((ViewHolder_radio)holder).singleChoiceGroup
                            .getChildAt(datalist.get(0).data.cells.get(position).choiceValue.get(0));
                    rb.setChecked(true);
                }
            }
            else
            {
                ((ViewHolder_radio)holder).singleChoiceGroup.removeAllViews();
                // Rebuild for a recycled holder that still has buttons from an earlier row.
                // removeAllViews runs first, so the new buttons start at child index 0.
                for (int i = 0; i < datalist.get(0).data.cells.get(position).options.size(); i++) {
                    ((ViewHolder_radio)holder).newRadio = new RadioButton(context);
                    ((ViewHolder_radio)holder).newRadio.setId(i);
                    ((ViewHolder_radio)holder).newRadio.setText(datalist.get(0).data.cells.get(position).options.get(i).name);
                    if (datalist.get(0).data.cells.get(position).isReadOnly)
                    {
                        ((ViewHolder_radio)holder).newRadio.setClickable(false);
                    }
                    else
                    {
                        ((ViewHolder_radio)holder).newRadio.setClickable(true);
                    }
                    ((ViewHolder_radio)holder).singleChoiceGroup.addView(((ViewHolder_radio)holder).newRadio);


                }

                // Restores the stored selection after the rebuild. The listener is still detached
                // here, so this check does not write back into the cell.
                if (datalist.get(0).data.cells.get(position).choiceValue.size() != 0) {
                    RadioButton rb = (RadioButton) ((ViewHolder_radio)holder).singleChoiceGroup
                            .getChildAt(datalist.get(0).data.cells.get(position).choiceValue.get(0));
                    rb.setChecked(true);
                }
            }




            ((ViewHolder_radio)holder).singleChoiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                // Attached only after the initial state is set. A user tap replaces the whole
                // selection with a single index. Example: tapping the third option gives checkedID
                // 2, choiceValue [2] and choiceValueId [{choiceId 2}].
                public void onCheckedChanged(RadioGroup group, int checkedID) {

                    // A new list is assigned rather than cleared, so any list object shared with
                    // other code is left as it was.
                    datalist.get(0).data.cells.get(position).choiceValue=new ArrayList<Integer>();
                    datalist.get(0).data.cells.get(position).choiceValue.add(checkedID);
                    Log.v("getChoiceData:", String.valueOf(datalist.get(0).data.cells.get(position).choiceValue.get(0)));

                    // choiceValueId is rebuilt in step with choiceValue, holding one new entry
                    // whose choiceId is the same option index.
                    datalist.get(0).data.cells.get(position).choiceValueId = new ArrayList<FPCDynamicFormChoiceValueId>();
                    FPCDynamicFormChoiceValueId newInsertFPCDynamicFormChoiceValueId=new FPCDynamicFormChoiceValueId();
                    datalist.get(0).data.cells.get(position).choiceValueId.add(newInsertFPCDynamicFormChoiceValueId);
                    datalist.get(0).data.cells.get(position).choiceValueId.get(0).choiceId=checkedID;
                    Log.v("getChoiceData:", String.valueOf(datalist.get(0).data.cells.get(position).choiceValueId.get(0).choiceId));

                    // Checks the button at the stored index again. It is already checked by the
                    // tap, so this changes nothing visible.
                    if (datalist.get(0).data.cells.get(position).choiceValue.size() != 0) {
                        Log.v("getID：", String.valueOf(datalist.get(0).data.cells.get(position).choiceValueId.get(0).choiceId));
                        RadioButton rb = (RadioButton) ((ViewHolder_radio)holder).singleChoiceGroup
                                .getChildAt(datalist.get(0).data.cells.get(position).choiceValue.get(0));
                        rb.setChecked(true);
                    }

                }
            });
        }
        // Checkbox rows build one CheckBox per option and hand them to CheckBoxGroup, whose
        // callback rewrites the cell's choiceValue.
        if (holder instanceof ViewHolder_checkbox) {
            ((ViewHolder_checkbox) holder).Checkboxlayout.setTag(position);
            ((ViewHolder_checkbox) holder).CheckboxGrouplayout.setTag(position);
            ((ViewHolder_checkbox) holder).tvTitle.setTag(position);
            ((ViewHolder_checkbox) holder).tvTitle.setText(datalist.get(0).data.cells.get(position).title);


            // Same title size fallback of 18.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.size!=0)
            {
                ((ViewHolder_checkbox) holder).tvTitle.setTextSize(datalist.get(0).data.cells.get(position).titleFont.size);
            }
            else
            {
                ((ViewHolder_checkbox) holder).tvTitle.setTextSize(18);
            }
            // The fallback color string here differs from the one used by most other row types.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && !datalist.get(0).data.cells.get(position).titleFont.color.equals(""))
            {
                ((ViewHolder_checkbox) holder).tvTitle.setTextColor(Color.parseColor(datalist.get(0).data.cells.get(position).titleFont.color.toString()));
            }
            else
            {
                ((ViewHolder_checkbox) holder).tvTitle.setTextColor(Color.parseColor("#ff000000"));
            }

            // Same alignment mapping as the other rows.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.alignment!=null && !datalist.get(0).data.cells.get(position).titleFont.alignment.equals("")) {
                if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("left"))
                {
                    ((ViewHolder_checkbox)holder).tvTitle.setGravity(Gravity.LEFT);
                }
                else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("center"))
                {
                    ((ViewHolder_checkbox)holder).tvTitle.setGravity(Gravity.CENTER);
                }
                else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("right"))
                {
                    ((ViewHolder_checkbox)holder).tvTitle.setGravity(Gravity.RIGHT);
                }
                else
                {
                    ((ViewHolder_checkbox)holder).tvTitle.setGravity(Gravity.LEFT);
                }
            }
            else
            {
                ((ViewHolder_checkbox)holder).tvTitle.setGravity(Gravity.LEFT);

            }

            // Maps each box to its option name. The group callback's values are matched back to
            // indexes by name, so this map sets the key the model is stored under.
            HashMap<CheckBox ,String> checks = new HashMap<>();
            // Both branches clear the container and create new boxes, so the box objects in checks
            // always belong to this bind.
            if (((ViewHolder_checkbox)holder).CheckboxGrouplayout.getChildCount() == 0) {
                ((ViewHolder_checkbox)holder).CheckboxGrouplayout.removeAllViews();

                // Boxes get tag and id equal to the option index, in option order.
                for (int i = 0; i < datalist.get(0).data.cells.get(position).options.size(); i++) {

                    ((ViewHolder_checkbox)holder).newCkeckbox = new CheckBox(context);
                    ((ViewHolder_checkbox)holder).newCkeckbox.setText(datalist.get(0).data.cells.get(position).options.get(i).name);
                    ((ViewHolder_checkbox)holder).newCkeckbox.setTag(i);
                    ((ViewHolder_checkbox)holder).newCkeckbox.setId(i);


                    // Read-only boxes are blocked from focus and clicks. There is no else branch
                    // because every box is newly created and starts clickable.
                    if (datalist.get(0).data.cells.get(position).isReadOnly)
                    {
                        ((ViewHolder_checkbox)holder).newCkeckbox.setFocusable(false);
                        ((ViewHolder_checkbox)holder).newCkeckbox.setFocusableInTouchMode(false);
                        ((ViewHolder_checkbox)holder).newCkeckbox.setClickable(false);
                    }
                    ((ViewHolder_checkbox)holder).CheckboxGrouplayout.addView(((ViewHolder_checkbox)holder).newCkeckbox);

                    // Each new box is registered with its option name before the group is created
                    // below.
                    checks.put(((ViewHolder_checkbox)holder).newCkeckbox, datalist.get(0).data.cells.get(position).options.get(i).name);


                    // Restores stored selections by testing each option index against every stored
                    // index, which takes options times stored entries comparisons.
                    if (datalist.get(0).data.cells.get(position).choiceValue.size() != 0) {
                        for (int k = 0; k < datalist.get(0).data.cells.get(position).choiceValue.size(); k++) {

                            Log.v("getpositionI", String.valueOf(i));
                            Log.v("getpositionAll", String.valueOf(datalist.get(0).data.cells.get(position).choiceValue.get(k)));
                            // Compares the loop index with the unboxed stored index. Example:
                            // choiceValue [0,2] over options [A,B,C] checks A and C.
                            if ((i) == datalist.get(0).data.cells.get(position).choiceValue.get(k)) {
                                // The id was set to i above, so the first branch runs and the box
                                // is checked.
                                if (((ViewHolder_checkbox)holder).newCkeckbox.getId() == i) {

                                    ((ViewHolder_checkbox)holder).newCkeckbox.setChecked(true);
                                } else {
                                    ((ViewHolder_checkbox)holder).newCkeckbox.setChecked(false);
                                }

                            }
                        }


                    }
                }
            }
            else
            {
                ((ViewHolder_checkbox)holder).CheckboxGrouplayout.removeAllViews();

                // Path for a recycled holder that already had boxes. It is the same build as
                // above, after removeAllViews.
                for (int i = 0; i < datalist.get(0).data.cells.get(position).options.size(); i++) {

                    ((ViewHolder_checkbox)holder).newCkeckbox = new CheckBox(context);
                    ((ViewHolder_checkbox)holder).newCkeckbox.setText(datalist.get(0).data.cells.get(position).options.get(i).name);
                    ((ViewHolder_checkbox)holder).newCkeckbox.setTag(i);
                    ((ViewHolder_checkbox)holder).newCkeckbox.setId(i);


                    if (datalist.get(0).data.cells.get(position).isReadOnly)
                    {
                        ((ViewHolder_checkbox)holder).newCkeckbox.setFocusable(false);
                        ((ViewHolder_checkbox)holder).newCkeckbox.setFocusableInTouchMode(false);
                        ((ViewHolder_checkbox)holder).newCkeckbox.setClickable(false);
                    }
                    ((ViewHolder_checkbox)holder).CheckboxGrouplayout.addView(((ViewHolder_checkbox)holder).newCkeckbox);

                    checks.put(((ViewHolder_checkbox)holder).newCkeckbox, datalist.get(0).data.cells.get(position).options.get(i).name);


                    // Same restore of stored indexes as in the first branch.
                    if (datalist.get(0).data.cells.get(position).choiceValue.size() != 0) {
                        for (int k = 0; k < datalist.get(0).data.cells.get(position).choiceValue.size(); k++) {

                            Log.v("getpositionI", String.valueOf(i));
                            Log.v("getpositionAll", String.valueOf(datalist.get(0).data.cells.get(position).choiceValue.get(k)));
                            if ((i) == datalist.get(0).data.cells.get(position).choiceValue.get(k)) {
                                if (((ViewHolder_checkbox)holder).newCkeckbox.getId() == i) {

                                    ((ViewHolder_checkbox)holder).newCkeckbox.setChecked(true);
                                } else {
                                    ((ViewHolder_checkbox)holder).newCkeckbox.setChecked(false);
                                }

                            }
                        }


                    }
                }
            }

            // Created after every box has its initial state, so restoring checks does not reach
            // this callback. The group object is not kept in a field.
            new CheckBoxGroup<>(checks, new CheckBoxGroup.CheckedChangeListener() {
                @Override
                public void onCheckedChange(ArrayList values) {

                    // Each change rebuilds the selection from scratch out of the values reported
                    // by the group.
                    datalist.get(0).data.cells.get(position).choiceValue = new ArrayList<Integer>();

                    for (int i = 0; i < values.size(); i++) {
                        Log.v("getCheckValues", values.get(i).toString());

                        // Names are matched against every option, so duplicate option names add
                        // every matching index. Example: options [A,B,A] with value "A" give
                        // choiceValue [0,2].
                        for (int j = 0; j < datalist.get(0).data.cells.get(position).options.size(); j++) {

                            // Matching uses toString of each reported value, so it relies on the
                            // values equalling the option names placed in checks.
                            if (datalist.get(0).data.cells.get(position).options.get(j).name.equals(values.get(i).toString())) {

                                datalist.get(0).data.cells.get(position).choiceValue.add(j);

                                Log.v("getCheckValues_i", String.valueOf(j));
                            }
                        }

                    }
                }
            });
        }
        // Date rows show a formatted timestamp from textValue, or the adapter-wide date selection
        // or placeholder when textValue is empty.
        if (holder instanceof ViewHolder_date) {
            ((ViewHolder_date) holder).tvTitle.setTag(position);
            ((ViewHolder_date) holder).Datelayout.setTag(position);
            ((ViewHolder_date) holder).tvDate.setTag(position);

            ((ViewHolder_date) holder).Datelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_date) holder).tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            //標題
            if (!datalist.get(0).data.cells.get(position).title.equals("")) {
                ((ViewHolder_date) holder).tvTitle.setVisibility(View.VISIBLE);
                ((ViewHolder_date) holder).tvTitle.setText(datalist.get(0).data.cells.get(position).title);

                // Title styling runs only when the title is non-empty. An empty title hides the
                // view instead.
                if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.size!=0)
                {
                    ((ViewHolder_date) holder).tvTitle.setTextSize(datalist.get(0).data.cells.get(position).titleFont.size);
                }
                else
                {
                    ((ViewHolder_date) holder).tvTitle.setTextSize(18);
                }
                // Same color rule as the other rows.
                if (datalist.get(0).data.cells.get(position).titleFont!=null && !datalist.get(0).data.cells.get(position).titleFont.color.equals(""))
                {
                    ((ViewHolder_date) holder).tvTitle.setTextColor(Color.parseColor(datalist.get(0).data.cells.get(position).titleFont.color.toString()));
                }
                else
                {
                    ((ViewHolder_date) holder).tvTitle.setTextColor(Color.parseColor("#f0000000"));
                }
                // Same alignment mapping as the other rows.
                if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.alignment!=null && !datalist.get(0).data.cells.get(position).titleFont.alignment.equals("")) {
                    if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("left"))
                    {
                        ((ViewHolder_date)holder).tvTitle.setGravity(Gravity.LEFT);
                    }
                    else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("center"))
                    {
                        ((ViewHolder_date)holder).tvTitle.setGravity(Gravity.CENTER);
                    }
                    else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("right"))
                    {
                        ((ViewHolder_date)holder).tvTitle.setGravity(Gravity.RIGHT);
                    }
                    else
                    {
                        ((ViewHolder_date)holder).tvTitle.setGravity(Gravity.LEFT);
                    }
                }
                else
                {
                    ((ViewHolder_date)holder).tvTitle.setGravity(Gravity.LEFT);

                }

            } else {
                ((ViewHolder_date) holder).tvTitle.setVisibility(View.GONE);
            }

            // textValue must be non-null here, because equals is called on it with no null check.
            if (!datalist.get(0).data.cells.get(position).textValue.equals(""))
            {
                // When a date has been selected the stored value is formatted with both date and
                // time, not with the date-only pattern.
                if (!getDateSelect.equals("NoSelect"))
                {
                    // Keeps the part before the first dot and parses it as epoch milliseconds.
                    // Example: "12345.6" splits to ["12345","6"], so 12345 is formatted. The parse
                    // sits outside the try, so textValue must be numeric up to its first dot.
                    Long timestamp = Long.valueOf(datalist.get(0).data.cells.get(position).textValue.split("\\.")[0]);
                    // SimpleDateFormat uses the device's default time zone and locale, so the same
                    // stored value can show differently on another device.
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        String df = sdf.format(timestamp);
                        ((ViewHolder_date) holder).tvDate.setText(df);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // With no selection, the value is split to see whether it has a fractional
                    // part.
                    String[] values = datalist.get(0).data.cells.get(position).textValue.split("\\.");
                    // With no dot, split returns one element and the whole string is parsed.
                    // Example: "12345" gives values.length 1.
                    if (values.length <2)
                    {
                        // The whole value must be a valid long here; the catch below covers only
                        // the formatting step.
                        Long timestamp = Long.valueOf(datalist.get(0).data.cells.get(position).textValue);

                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            String df = sdf.format(timestamp);
                            ((ViewHolder_date) holder).tvDate.setText(df);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        // With a dot, only the integer part is used. Example: "12345.6" gives
                        // values[0] "12345".
                        Long timestamp = Long.valueOf(values[0]);
                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            String df = sdf.format(timestamp);
                            ((ViewHolder_date) holder).tvDate.setText(df);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

            }
            else{
                // With no stored value, a real selection is shown as plain text, and "NoSelect"
                // shows the cell's placeholder as a hint instead.
                if (!getDateSelect.equals("NoSelect"))
                {
                    ((ViewHolder_date) holder).tvDate.setText(getDateSelect);
                }
                else
                {
                    ((ViewHolder_date) holder).tvDate.setHint(datalist.get(0).data.cells.get(position).inputConfig.placeholder);
                }

            }
        }
        // Time rows follow the same flow as date rows but use a time-only pattern when there is no
        // selection.
        if (holder instanceof ViewHolder_time) {
            ((ViewHolder_time) holder).tvTitle.setTag(position);
            ((ViewHolder_time) holder).Timelayout.setTag(position);
            ((ViewHolder_time) holder).tvTime.setTag(position);

            ((ViewHolder_time) holder).Timelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_time) holder).tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            //標題
            if (!datalist.get(0).data.cells.get(position).title.equals("")) {
                ((ViewHolder_time) holder).tvTitle.setVisibility(View.VISIBLE);
                ((ViewHolder_time) holder).tvTitle.setText(datalist.get(0).data.cells.get(position).title);

                // Same title size fallback of 18.
                if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.size!=0)
                {
                    ((ViewHolder_time) holder).tvTitle.setTextSize(datalist.get(0).data.cells.get(position).titleFont.size);
                }
                else
                {
                    ((ViewHolder_time) holder).tvTitle.setTextSize(18);
                }
                // Same title color rule.
                if (datalist.get(0).data.cells.get(position).titleFont!=null && !datalist.get(0).data.cells.get(position).titleFont.color.equals(""))
                {
                    ((ViewHolder_time) holder).tvTitle.setTextColor(Color.parseColor(datalist.get(0).data.cells.get(position).titleFont.color.toString()));
                }
                else
                {
                    ((ViewHolder_time) holder).tvTitle.setTextColor(Color.parseColor("#f0000000"));
                }

                // Same alignment mapping.
                if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.alignment!=null && !datalist.get(0).data.cells.get(position).titleFont.alignment.equals("")) {
                    if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("left"))
                    {
                        ((ViewHolder_time)holder).tvTitle.setGravity(Gravity.LEFT);
                    }
                    else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("center"))
                    {
                        ((ViewHolder_time)holder).tvTitle.setGravity(Gravity.CENTER);
                    }
                    else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("right"))
                    {
                        ((ViewHolder_time)holder).tvTitle.setGravity(Gravity.RIGHT);
                    }
                    else
                    {
                        ((ViewHolder_time)holder).tvTitle.setGravity(Gravity.LEFT);
                    }
                }
                else
                {
                    ((ViewHolder_time)holder).tvTitle.setGravity(Gravity.LEFT);

                }

            } else {
                ((ViewHolder_time) holder).tvTitle.setVisibility(View.GONE);
            }

            // textValue must be non-null, as for date rows.
            if (!datalist.get(0).data.cells.get(position).textValue.equals(""))
            {
                // A set time selection switches to the full date-time pattern, as in the date
                // branch.
                if (!getTimeSelect.equals("NoSelect"))
                {
                    // Uses the integer part before the first dot as epoch milliseconds.
                    Long timestamp = Long.valueOf(datalist.get(0).data.cells.get(position).textValue.split("\\.")[0]);
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        String df = sdf.format(timestamp);
                        ((ViewHolder_time) holder).tvTime.setText(df);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Without a selection, a value with a dot is handled by parsing only its first
                    // part.
                    String[] values = datalist.get(0).data.cells.get(position).textValue.split("\\.");
                    if (values.length <2)
                    {
                        Long timestamp = Long.valueOf(datalist.get(0).data.cells.get(position).textValue);

                        // Shows hours and minutes only, in the default time zone.
                        DateFormat sdf = new SimpleDateFormat("HH:mm");
                        try {
                            String df = sdf.format(timestamp);
                            ((ViewHolder_time) holder).tvTime.setText(df);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        Long timestamp = Long.valueOf(values[0]);
                        DateFormat sdf = new SimpleDateFormat("HH:mm");
                        try {
                            String df = sdf.format(timestamp);
                            ((ViewHolder_time) holder).tvTime.setText(df);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

            }
            else{
                // An empty value shows either the selected time text or the placeholder hint.
                if (!getTimeSelect.equals("NoSelect"))
                {
                    ((ViewHolder_time) holder).tvTime.setText(getTimeSelect);
                }
                else
                {
                    ((ViewHolder_time) holder).tvTime.setHint(datalist.get(0).data.cells.get(position).inputConfig.placeholder);
                }

            }
        }
        // DateTime rows follow the same flow as date rows but use the date-and-time pattern in
        // every branch.
        if (holder instanceof ViewHolder_datetime) {
            ((ViewHolder_datetime) holder).tvTitle.setTag(position);
            ((ViewHolder_datetime) holder).DateTimelayout.setTag(position);
            ((ViewHolder_datetime) holder).tvDateTime.setTag(position);

            ((ViewHolder_datetime) holder).DateTimelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_datetime) holder).tvDateTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            //標題
            if (!datalist.get(0).data.cells.get(position).title.equals("")) {
                ((ViewHolder_datetime) holder).tvTitle.setVisibility(View.VISIBLE);
                ((ViewHolder_datetime) holder).tvTitle.setText(datalist.get(0).data.cells.get(position).title);


                // Same title size fallback.
                if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.size!=0)
                {
                    ((ViewHolder_datetime) holder).tvTitle.setTextSize(datalist.get(0).data.cells.get(position).titleFont.size);
                }
                else
                {
                    ((ViewHolder_datetime) holder).tvTitle.setTextSize(18);
                }
                // Same title color rule.
                if (datalist.get(0).data.cells.get(position).titleFont!=null && !datalist.get(0).data.cells.get(position).titleFont.color.equals(""))
                {
                    ((ViewHolder_datetime) holder).tvTitle.setTextColor(Color.parseColor(datalist.get(0).data.cells.get(position).titleFont.color.toString()));
                }
                else
                {
                    ((ViewHolder_datetime) holder).tvTitle.setTextColor(Color.parseColor("#f0000000"));
                }


                // Same alignment mapping.
                if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.alignment!=null && !datalist.get(0).data.cells.get(position).titleFont.alignment.equals("")) {
                    if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("left"))
                    {
                        ((ViewHolder_datetime)holder).tvTitle.setGravity(Gravity.LEFT);
                    }
                    else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("center"))
                    {
                        ((ViewHolder_datetime)holder).tvTitle.setGravity(Gravity.CENTER);
                    }
                    else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("right"))
                    {
                        ((ViewHolder_datetime)holder).tvTitle.setGravity(Gravity.RIGHT);
                    }
                    else
                    {
                        ((ViewHolder_datetime)holder).tvTitle.setGravity(Gravity.LEFT);
                    }
                }
                else
                {
                    ((ViewHolder_datetime)holder).tvTitle.setGravity(Gravity.LEFT);

                }

            } else {
                ((ViewHolder_datetime) holder).tvTitle.setVisibility(View.GONE);
            }

            // textValue must be non-null, as for the other timestamp rows.
            if (!datalist.get(0).data.cells.get(position).textValue.equals(""))
            {
                // The selection branch and the no-selection branch use the same pattern here. The
                // only difference is how the dot is handled.
                if (!getDateTimeSelect.equals("NoSelect"))
                {
                    // Integer part before the first dot, parsed as epoch milliseconds.
                    Long timestamp = Long.valueOf(datalist.get(0).data.cells.get(position).textValue.split("\\.")[0]);
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        String df = sdf.format(timestamp);
                        ((ViewHolder_datetime) holder).tvDateTime.setText(df);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Splits to find an optional fractional part, as the date row does.
                    String[] values = datalist.get(0).data.cells.get(position).textValue.split("\\.");
                    // A value with no dot is parsed in full.
                    if (values.length <2)
                    {
                        Long timestamp = Long.valueOf(datalist.get(0).data.cells.get(position).textValue);

                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            String df = sdf.format(timestamp);
                            ((ViewHolder_datetime) holder).tvDateTime.setText(df);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        Long timestamp = Long.valueOf(values[0]);
                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            String df = sdf.format(timestamp);
                            ((ViewHolder_datetime) holder).tvDateTime.setText(df);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

            }
            else{
                // An empty value shows the selected date-time text or the placeholder hint.
                if (!getDateTimeSelect.equals("NoSelect"))
                {
                    ((ViewHolder_datetime) holder).tvDateTime.setText(getDateTimeSelect);
                }
                else
                {
                    ((ViewHolder_datetime) holder).tvDateTime.setHint(datalist.get(0).data.cells.get(position).inputConfig.placeholder);
                }

            }

        }
        // Key-value rows show up to two key/value pairs taken from fixed indexes 0 to 3 of
        // keyValueArray. Each pair is hidden or styled according to its entry.
        if (holder instanceof ViewHolder_keyvalue) {
            ((ViewHolder_keyvalue) holder).KeyValuelayout.setTag(position);
            ((ViewHolder_keyvalue) holder).KeyValuelayout1.setTag(position);
            ((ViewHolder_keyvalue) holder).KeyValuelayout2.setTag(position);

            ((ViewHolder_keyvalue) holder).tvKey1.setTag(position);
            ((ViewHolder_keyvalue) holder).tvValue1.setTag(position);
            ((ViewHolder_keyvalue) holder).tvKey2.setTag(position);
            ((ViewHolder_keyvalue) holder).tvValue2.setTag(position);

            ((ViewHolder_keyvalue) holder).KeyValuelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_keyvalue) holder).KeyValuelayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_keyvalue) holder).KeyValuelayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            //Key
            for (int x = 0 ; x < datalist.get(0).data.cells.get(position).keyValueArray.size() ; x++)
            {
                // Each loop pass does the same four updates and never reads x. The list must
                // therefore hold at least four entries whenever it is non-empty, and an empty list
                // leaves the recycled views as they were.
                if (datalist.get(0).data.cells.get(position).keyValueArray.get(0).title.equals(""))
                {
                    ((ViewHolder_keyvalue)holder).tvKey1.setVisibility(View.GONE);
                }
                else
                {
                    ((ViewHolder_keyvalue)holder).tvKey1.setVisibility(View.VISIBLE);
                }

                // Index 1 is the first value. An empty title hides its view.
                if (datalist.get(0).data.cells.get(position).keyValueArray.get(1).title.equals(""))
                {
                    ((ViewHolder_keyvalue) holder).tvValue1.setVisibility(View.GONE);
                }
                else
                {
                    ((ViewHolder_keyvalue) holder).tvValue1.setVisibility(View.VISIBLE);
                }

                // Index 2 is the second key.
                if (datalist.get(0).data.cells.get(position).keyValueArray.get(2).title.equals(""))
                {
                    ((ViewHolder_keyvalue)holder).tvKey2.setVisibility(View.GONE);
                }
                else
                {
                    ((ViewHolder_keyvalue)holder).tvKey2.setVisibility(View.VISIBLE);
                }

                // Index 3 is the second value.
                if (datalist.get(0).data.cells.get(position).keyValueArray.get(3).title.equals(""))
                {
                    ((ViewHolder_keyvalue)holder).tvValue2.setVisibility(View.GONE);
                }
                else
                {
                    ((ViewHolder_keyvalue)holder).tvValue2.setVisibility(View.VISIBLE);
                }


                // Text, color and size come from the entry. Size is applied as is with no
                // fallback, so 0 gives zero-size text.
                if (!datalist.get(0).data.cells.get(position).keyValueArray.get(0).title.equals(""))
                {
                    ((ViewHolder_keyvalue)holder).tvKey1.setText(datalist.get(0).data.cells.get(position).keyValueArray.get(0).title);
                    // A null or empty color falls back to the default color string. A non-empty
                    // color must be a format Color.parseColor accepts.
                    if (datalist.get(0).data.cells.get(position).keyValueArray.get(0).color!=null && !datalist.get(0).data.cells.get(position).keyValueArray.get(0).color.equals(""))
                    {
                        ((ViewHolder_keyvalue)holder).tvKey1.setTextColor(Color.parseColor(datalist.get(0).data.cells.get(position).keyValueArray.get(0).color));
                    }
                    else
                    {
                        ((ViewHolder_keyvalue)holder).tvKey1.setTextColor(Color.parseColor("#ff000000"));
                    }
                    ((ViewHolder_keyvalue)holder).tvKey1.setTextSize(datalist.get(0).data.cells.get(position).keyValueArray.get(0).size);
                }
                else
                {
                    ((ViewHolder_keyvalue)holder).tvKey1.setText("");
                    ((ViewHolder_keyvalue)holder).tvKey1.setTextColor(Color.parseColor("#ff000000"));
                    ((ViewHolder_keyvalue)holder).tvKey1.setTextSize(18);
                }

                // Same styling for the first value, with defaults written back when its title is
                // empty so a recycled row loses the old styling.
                if (!datalist.get(0).data.cells.get(position).keyValueArray.get(1).title.equals(""))
                {
                    ((ViewHolder_keyvalue)holder).tvValue1.setText(datalist.get(0).data.cells.get(position).keyValueArray.get(1).title);
                    if (datalist.get(0).data.cells.get(position).keyValueArray.get(1).color!=null && !datalist.get(0).data.cells.get(position).keyValueArray.get(1).color.equals(""))
                    {
                        ((ViewHolder_keyvalue)holder).tvValue1.setTextColor(Color.parseColor(datalist.get(0).data.cells.get(position).keyValueArray.get(1).color));
                    }
                    else
                    {
                        ((ViewHolder_keyvalue)holder).tvValue1.setTextColor(Color.parseColor("#ff000000"));
                    }

                    ((ViewHolder_keyvalue)holder).tvValue1.setTextSize(datalist.get(0).data.cells.get(position).keyValueArray.get(1).size);
                }
                else
                {
                    ((ViewHolder_keyvalue)holder).tvValue1.setText("");
                    ((ViewHolder_keyvalue)holder).tvValue1.setTextColor(Color.parseColor("#ff000000"));
                    ((ViewHolder_keyvalue)holder).tvValue1.setTextSize(18);
                }

                // Same styling for the second key.
                if (!datalist.get(0).data.cells.get(position).keyValueArray.get(2).title.equals(""))
                {
                    ((ViewHolder_keyvalue)holder).tvKey2.setText(datalist.get(0).data.cells.get(position).keyValueArray.get(2).title);
                    if (datalist.get(0).data.cells.get(position).keyValueArray.get(2).color!=null && !datalist.get(0).data.cells.get(position).keyValueArray.get(2).color.equals(""))
                    {
                        ((ViewHolder_keyvalue)holder).tvKey2.setTextColor(Color.parseColor(datalist.get(0).data.cells.get(position).keyValueArray.get(2).color));
                    }
                    else
                    {
                        ((ViewHolder_keyvalue)holder).tvKey2.setTextColor(Color.parseColor("#ff000000"));
                    }

                    ((ViewHolder_keyvalue)holder).tvKey2.setTextSize(datalist.get(0).data.cells.get(position).keyValueArray.get(2).size);
                }
                else
                {
                    ((ViewHolder_keyvalue)holder).tvKey2.setText("");
                    ((ViewHolder_keyvalue)holder).tvKey2.setTextColor(Color.parseColor("#ff000000"));
                    ((ViewHolder_keyvalue)holder).tvKey2.setTextSize(18);
                }

                // Same styling for the second value.
                if (!datalist.get(0).data.cells.get(position).keyValueArray.get(3).title.equals(""))
                {
                    ((ViewHolder_keyvalue)holder).tvValue2.setText(datalist.get(0).data.cells.get(position).keyValueArray.get(3).title);
                    if (datalist.get(0).data.cells.get(position).keyValueArray.get(3).color!=null && !datalist.get(0).data.cells.get(position).keyValueArray.get(3).color.equals(""))
                    {
                        ((ViewHolder_keyvalue)holder).tvValue2.setTextColor(Color.parseColor(datalist.get(0).data.cells.get(position).keyValueArray.get(3).color));
                    }
                    else
                    {
                        ((ViewHolder_keyvalue)holder).tvValue2.setTextColor(Color.parseColor("#ff000000"));
                    }

                    ((ViewHolder_keyvalue)holder).tvValue2.setTextSize(datalist.get(0).data.cells.get(position).keyValueArray.get(3).size);
                }
                else
                {
                    ((ViewHolder_keyvalue)holder).tvValue2.setText("");
                    ((ViewHolder_keyvalue)holder).tvValue2.setTextColor(Color.parseColor("#ff000000"));
                    ((ViewHolder_keyvalue)holder).tvValue2.setTextSize(18);
                }

            }

        }
        // Attachment rows show the first file of the cell. This holder also serves picture cells,
        // because getItemType maps both types to the same view type.
        if (holder instanceof ViewHolder_attachment) {
            ((ViewHolder_attachment) holder).Attachmentlayout.setTag(position);
            ((ViewHolder_attachment) holder).tvAttachment.setTag(position);
            ((ViewHolder_attachment) holder).imAttachment.setTag(position);

            ((ViewHolder_attachment) holder).Attachmentlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_attachment) holder).tvAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_attachment) holder).imAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // fileList must hold at least one entry with a non-null title, or this line throws. An
            // empty title shows the url instead.
            if (!datalist.get(0).data.cells.get(position).fileList.get(0).title.equals(""))
            {
                ((ViewHolder_attachment)holder).tvAttachment.setText(datalist.get(0).data.cells.get(position).fileList.get(0).title);
            }
            else
            {
                ((ViewHolder_attachment)holder).tvAttachment.setText(datalist.get(0).data.cells.get(position).fileList.get(0).url);
            }


            // A cell of any type other than "attachment", in practice "picture", loads its first
            // url as an image. An empty url shows the app icon resource.
            if (!datalist.get(0).data.cells.get(position).type.equals("attachment"))
            {
                if (!datalist.get(0).data.cells.get(position).fileList.get(0).url.equals(""))
                {
                    // fit() waits for the ImageView to be measured and then resizes, and
                    // centerCrop() fills the bounds by cropping the overflow.
                    Picasso.with(context).load(datalist.get(0).data.cells.get(position).fileList.get(0).url).centerCrop().fit().into(((ViewHolder_attachment) holder).imAttachment);
                }
                else
                {
                    Picasso.with(context).load(R.mipmap.aar_ic_launcher).centerCrop().fit().into(((ViewHolder_attachment) holder).imAttachment);
                }
            }
            else
            {
                // For real attachments the icon is chosen from the file name's extension.
                String filename = datalist.get(0).data.cells.get(position).fileList.get(0).title;
                // The extension is the text after the first dot, not the last one. Example:
                // "report.v2.pdf" gives values[1] "v2", which gets the generic icon.
                String[] values= filename.split("\\.");
                // A name with no dot has no extension and gets the generic icon.
                if (values.length>=2)
                {
                    // The comparisons are case-sensitive, so "A.PDF" also gets the generic icon.
                    if (values[1].equals("doc") || values[1].equals("docx"))
                    {
                        ((ViewHolder_attachment)holder).imAttachment.setImageResource(R.drawable.aar_new_doc);
                    }
                    else if (values[1].equals("ppt"))
                    {
                        ((ViewHolder_attachment)holder).imAttachment.setImageResource(R.drawable.aar_new_ppt);
                    }
                    else if (values[1].equals("pdf"))
                    {
                        ((ViewHolder_attachment)holder).imAttachment.setImageResource(R.drawable.aar_new_pdf);
                    }
                    else if (values[1].equals("xls") || values[1].equals("xlsx"))
                    {
                        ((ViewHolder_attachment)holder).imAttachment.setImageResource(R.drawable.aar_new_xls);
                    }
                    else
                    {
                        ((ViewHolder_attachment)holder).imAttachment.setImageResource(R.mipmap.aar_store_icon_07);
                    }
                }
                else
                {
                    ((ViewHolder_attachment)holder).imAttachment.setImageResource(R.mipmap.aar_store_icon_07);
                }
            }
        }
        // Picture rows show the first file's title or url and load its image, using the same rules
        // as the picture path in attachment rows.
        if (holder instanceof ViewHolder_picture) {
            ((ViewHolder_picture) holder).picturelayout.setTag(position);
            ((ViewHolder_picture) holder).tvPictureName.setTag(position);
            ((ViewHolder_picture) holder).imPicture.setTag(position);

            ((ViewHolder_picture) holder).picturelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_picture) holder).tvPictureName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_picture) holder).imPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // Needs a non-empty fileList. An empty title falls back to showing the url.
            if (!datalist.get(0).data.cells.get(position).fileList.get(0).title.equals(""))
            {
                ((ViewHolder_picture)holder).tvPictureName.setText(datalist.get(0).data.cells.get(position).fileList.get(0).title);
            }
            else
            {
                ((ViewHolder_picture)holder).tvPictureName.setText(datalist.get(0).data.cells.get(position).fileList.get(0).url);
            }


            // An empty url shows the launcher icon instead of leaving the ImageView with a stale
            // image from a recycled row.
            if (!datalist.get(0).data.cells.get(position).fileList.get(0).url.equals(""))
            {
                Picasso.with(context).load(datalist.get(0).data.cells.get(position).fileList.get(0).url).centerCrop().fit().into(((ViewHolder_picture) holder).imPicture);
            }
            else
            {
                Picasso.with(context).load(R.mipmap.aar_ic_launcher).centerCrop().fit().into(((ViewHolder_picture) holder).imPicture);
            }
        }
        // Upload rows list every file in fileList as a thumbnail, a title and a delete button, and
        // open a viewer when a file's row is tapped.
        if (holder instanceof ViewHolder_dynamicUpload) {
            ((ViewHolder_dynamicUpload) holder).dynamicUploadlayout.setTag(position);
            ((ViewHolder_dynamicUpload) holder).dynamicUploadMainlayout.setTag(position);
            ((ViewHolder_dynamicUpload) holder).tvTitle.setTag(position);
            ((ViewHolder_dynamicUpload) holder).imUploadNew.setTag(position);

            ((ViewHolder_dynamicUpload) holder).imUploadNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_dynamicUpload) holder).dynamicUploadlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });


            // Read-only cells hide the add button. The caller's click handler is still attached,
            // but a hidden view gets no taps.
            if (datalist.get(0).data.cells.get(position).isReadOnly)
            {
                ((ViewHolder_dynamicUpload) holder).imUploadNew.setVisibility(View.GONE);
            }
            else
            {
                ((ViewHolder_dynamicUpload) holder).imUploadNew.setVisibility(View.VISIBLE);
            }

            ((ViewHolder_dynamicUpload)holder).tvTitle.setText(datalist.get(0).data.cells.get(position).title);
            // Child rows are rebuilt from scratch on every bind; an empty list just clears them.
            if (datalist.get(0).data.cells.get(position).fileList.size() != 0) {

                ((ViewHolder_dynamicUpload)holder).dynamicUploadMainlayout.removeAllViews();


                // Each file gets its own nested layouts. Holder fields are reused as scratch
                // references, so after the loop they point at the last file's views.
                for (int i = 0; i < datalist.get(0).data.cells.get(position).fileList.size(); i++) {

                    ((ViewHolder_dynamicUpload)holder).newlayout = new LinearLayout(context);
                    ((ViewHolder_dynamicUpload)holder).newlayout.setOrientation(LinearLayout.VERTICAL);
                    ((ViewHolder_dynamicUpload)holder).newlayout.setTag(i);
                    ((ViewHolder_dynamicUpload)holder).newlayout.setId(i);

                    ((ViewHolder_dynamicUpload)holder).newFilelayout = new LinearLayout(context);
                    ((ViewHolder_dynamicUpload)holder).newFilelayout.setOrientation(LinearLayout.HORIZONTAL);
                    ((ViewHolder_dynamicUpload)holder).newFilelayout.setTag(i);
                    ((ViewHolder_dynamicUpload)holder).newFilelayout.setId(i);


                    ((ViewHolder_dynamicUpload)holder).FilePhoto = new ImageView(context);

                    // Thumbnails depend on the entry's type. A type that is neither "picture" nor
                    // "attachment" leaves the ImageView blank.
                    if (datalist.get(0).data.cells.get(position).fileList.get(i).type.equals("picture"))
                    {
                        // Paths starting with "/storage" are read from local storage rather than
                        // through Picasso.
                        if (datalist.get(0).data.cells.get(position).fileList.get(i).url.startsWith("/storage"))
                        {

                            // inSampleSize 1 decodes at full resolution on the main thread while
                            // binding.
                            BitmapFactory.Options options=new BitmapFactory.Options();
                            options.inSampleSize=1;
                            // decodeFile returns null for an unreadable path, which leaves the
                            // ImageView empty.
                            Bitmap bitmap = BitmapFactory.decodeFile(datalist.get(0).data.cells.get(position).fileList.get(i).url,options);
                            ((ViewHolder_dynamicUpload)holder).FilePhoto.setImageBitmap(bitmap);
                        }
                        else
                        {
                            // An empty url is turned into null before reaching Picasso, so no
                            // request is made for it.
                            Picasso.with(context).load(datalist.get(0).data.cells.get(position).fileList.get(i).url.isEmpty() ? null : datalist.get(0).data.cells.get(position).fileList.get(i).url).into(((ViewHolder_dynamicUpload)holder).FilePhoto);
                        }

                    }
                    else if (datalist.get(0).data.cells.get(position).fileList.get(i).type.equals("attachment"))
                    {
                        // Attachment icons use the same first-dot extension rule as attachment
                        // rows, and here jpg and png names also load from the url.
                        String filename = datalist.get(0).data.cells.get(position).fileList.get(i).title;
                        String[] values = filename.split("\\.");
                        // A name with no dot gets the generic icon.
                        if (values.length>=2)
                        {
                            if (values[1].equals("doc") || values[1].equals("docx"))
                            {
                                ((ViewHolder_dynamicUpload)holder).FilePhoto.setImageResource(R.drawable.aar_new_doc);
                            }
                            else if (values[1].equals("ppt"))
                            {
                                ((ViewHolder_dynamicUpload)holder).FilePhoto.setImageResource(R.drawable.aar_new_ppt);
                            }
                            else if (values[1].equals("pdf"))
                            {
                                ((ViewHolder_dynamicUpload)holder).FilePhoto.setImageResource(R.drawable.aar_new_pdf);
                            }
                            else if (values[1].equals("xls") || values[1].equals("xlsx"))
                            {
                                ((ViewHolder_dynamicUpload)holder).FilePhoto.setImageResource(R.drawable.aar_new_xls);
                            }
                            else if (values[1].equals("jpg") || values[1].equals("png"))
                            {
                                // Images stored as attachments are loaded from their url, with the
                                // same empty-to-null rule.
                                Picasso.with(context).load(datalist.get(0).data.cells.get(position).fileList.get(i).url.isEmpty() ? null : datalist.get(0).data.cells.get(position).fileList.get(i).url).into(((ViewHolder_dynamicUpload)holder).FilePhoto);
                            }
                            else
                            {
                                ((ViewHolder_dynamicUpload)holder).FilePhoto.setImageResource(R.mipmap.aar_store_icon_07);
                            }
                        }
                        else
                        {
                            ((ViewHolder_dynamicUpload)holder).FilePhoto.setImageResource(R.mipmap.aar_store_icon_07);
                        }
                    }


                    ((ViewHolder_dynamicUpload)holder).FilePhoto.setTag(i);
                    ((ViewHolder_dynamicUpload)holder).FilePhoto.setId(i);

                    ((ViewHolder_dynamicUpload)holder).newTextTitle = new TextView(context);

                    ((ViewHolder_dynamicUpload)holder).newTextTitle.setText(datalist.get(0).data.cells.get(position).fileList.get(i).title);
                    ((ViewHolder_dynamicUpload)holder).newTextTitle.setTextSize(18);
                    ((ViewHolder_dynamicUpload)holder).newTextTitle.setGravity(Gravity.BOTTOM| Gravity.LEFT);
                    ((ViewHolder_dynamicUpload)holder).newTextTitle.setTextColor(Color.parseColor("#4C97F7"));
                    ((ViewHolder_dynamicUpload)holder).newTextTitle.setTag(i);
                    ((ViewHolder_dynamicUpload)holder).newTextTitle.setId(i);


                    ((ViewHolder_dynamicUpload)holder).deleteItem = new ImageView(context);
                    ((ViewHolder_dynamicUpload)holder).deleteItem.setImageResource(R.mipmap.aar_icon_cancel_button_blue);
                    ((ViewHolder_dynamicUpload)holder).deleteItem.setTag(i);
                    ((ViewHolder_dynamicUpload)holder).deleteItem.setId(i);



                    ((ViewHolder_dynamicUpload)holder).newFilelayout.addView(((ViewHolder_dynamicUpload)holder).FilePhoto);
                    ((ViewHolder_dynamicUpload)holder).newFilelayout.addView(((ViewHolder_dynamicUpload)holder).newTextTitle);
                    ((ViewHolder_dynamicUpload)holder).newFilelayout.addView(((ViewHolder_dynamicUpload)holder).deleteItem);
                    ((ViewHolder_dynamicUpload)holder).newFilelayout.setGravity(Gravity.BOTTOM| Gravity.LEFT);

                    // Weight 1 lets the title take the width left after the fixed-size photo and
                    // delete button, which have weight 0.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT );
                    param.weight = 1;

                    // dp2px makes the delete button 25 dp square. The margins are raw pixels, so
                    // they look smaller on denser screens.
                    LinearLayout.LayoutParams params_deleteItem = new LinearLayout.LayoutParams(dp2px(25), dp2px(25));
                    params_deleteItem.weight = 0;
                    params_deleteItem.setMargins(10, 10, 20, 10);

                    // The thumbnail is 50 dp square. Example: at density 2.0 that is 100 pixels.
                    LinearLayout.LayoutParams params_Photo = new LinearLayout.LayoutParams(dp2px(50), dp2px(50));
                    params_Photo.weight = 0;
                    params_Photo.setMargins(20, 10, 10, 10);

                    ((ViewHolder_dynamicUpload)holder).newTextTitle.setLayoutParams(param);
                    ((ViewHolder_dynamicUpload)holder).FilePhoto.setLayoutParams(params_Photo);
                    ((ViewHolder_dynamicUpload)holder).deleteItem.setLayoutParams(params_deleteItem);

                    ((ViewHolder_dynamicUpload)holder).newlayout.addView(((ViewHolder_dynamicUpload)holder).newFilelayout);

                    // Outer spacing around each file block, also in raw pixels.
                    LinearLayout .LayoutParams params_layout_new = new  LinearLayout .LayoutParams( LinearLayout .LayoutParams.MATCH_PARENT ,  LinearLayout .LayoutParams.WRAP_CONTENT );
                    params_layout_new.setMargins(10, 10, 10, 10);
                    ((ViewHolder_dynamicUpload)holder).newlayout.setLayoutParams(params_layout_new);


                    ((ViewHolder_dynamicUpload)holder).dynamicUploadMainlayout.addView(((ViewHolder_dynamicUpload)holder).newlayout);

                    // Read-only cells hide each delete button. Editable ones bind it to this
                    // file's index.
                    if (datalist.get(0).data.cells.get(position).isReadOnly)
                    {
                        ((ViewHolder_dynamicUpload)holder).deleteItem.setClickable(false);

                        ((ViewHolder_dynamicUpload)holder).deleteItem.setVisibility(View.GONE);
                    }
                    else
                    {
                        ((ViewHolder_dynamicUpload)holder).deleteItem.setClickable(true);

                        ((ViewHolder_dynamicUpload)holder).deleteItem.setVisibility(View.VISIBLE);
                        // Copied into a final local so the listener keeps this iteration's index.
                        // Deleting rebinds the row, which keeps later indexes correct after a
                        // removal.
                        final int finalI = i;
                        ((ViewHolder_dynamicUpload)holder).deleteItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Removes the file from the model and rebinds. Nothing else in the
                                // adapter holds the removed entry.
                                deleteDynamicFileList(position,finalI);

                            }
                        });
                    }

                    // A separate final copy for the tap handler on the file's block.
                    final int finalI1 = i;
                    ((ViewHolder_dynamicUpload)holder).newlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Tapping a picture opens the photo viewer with that picture first,
                            // followed by the row's other pictures.
                            if (datalist.get(0).data.cells.get(position).fileList.get(finalI1).type.equals("picture"))
                            {
                                // The tapped url is first in the list, so the viewer can start on
                                // it.
                                ArrayList imageList = new ArrayList<String>();
                                imageList.add(datalist.get(0).data.cells.get(position).fileList.get(finalI1).url);

                                // Adds the other picture urls in list order. Entries with the same
                                // url as the tapped one are skipped. Example: pictures [u1, u3]
                                // and attachment u2; tapping u3 gives [u3, u1].
                                for (int k = 0 ; k < datalist.get(0).data.cells.get(position).fileList.size() ; k++)
                                {
                                    if (datalist.get(0).data.cells.get(position).fileList.get(k).type.equals("picture"))
                                    {
                                        if (!datalist.get(0).data.cells.get(position).fileList.get(k).url.equals(datalist.get(0).data.cells.get(position).fileList.get(finalI1).url))
                                        {
                                            imageList.add(datalist.get(0).data.cells.get(position).fileList.get(k).url);
                                        }
                                    }
                                }

                                // Passes the list under the key "imageUrl";
                                // DynamicPhotoViewDisplay must read the same key.
                                Intent intent = new Intent(context,DynamicPhotoViewDisplay.class);
                                intent.putParcelableArrayListExtra("imageUrl",imageList);

                                context.startActivity(intent);
                            }
                            else if (datalist.get(0).data.cells.get(position).fileList.get(finalI1).type.equals("attachment"))
                            {

                                // Only urls starting with "https" are opened, through ACTION_VIEW.
                                // Local or plain-http attachments do nothing when tapped.
                                if (datalist.get(0).data.cells.get(position).fileList.get(finalI1).url.startsWith("https"))
                                {
                                    Uri url = Uri.parse(datalist.get(0).data.cells.get(position).fileList.get(finalI1).url.toString());
                                    Intent it = new Intent(Intent.ACTION_VIEW,url);
                                    context.startActivity(it);
                                }

                            }

                        }
                    });

                }
            } else {
                ((ViewHolder_dynamicUpload)holder).dynamicUploadMainlayout.removeAllViews();
            }

        }
        // Dynamic text field rows draw count EditTexts bound to dynamicField entries. Each has a
        // delete button, and the add icon is forwarded to the caller.
        if (holder instanceof ViewHolder_dynamictextfield) {
            ((ViewHolder_dynamictextfield) holder).dynamicTextFieldMainlayout.setTag(position);
            ((ViewHolder_dynamictextfield) holder).dynamicTextFieldlayout.setTag(position);
            ((ViewHolder_dynamictextfield) holder).tvTitle.setTag(position);
            ((ViewHolder_dynamictextfield) holder).imFieldNew.setTag(position);

            ((ViewHolder_dynamictextfield) holder).imFieldNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_dynamictextfield) holder).dynamicTextFieldlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });


            // Read-only cells hide the add icon so no entries can be added.
            if (datalist.get(0).data.cells.get(position).isReadOnly)
            {
                ((ViewHolder_dynamictextfield) holder).imFieldNew.setVisibility(View.GONE);
            }
            else
            {
                ((ViewHolder_dynamictextfield) holder).imFieldNew.setVisibility(View.VISIBLE);
            }

            ((ViewHolder_dynamictextfield) holder).tvTitle.setText(datalist.get(0).data.cells.get(position).title);
            // Same title size fallback of 18.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.size!=0)
            {
                ((ViewHolder_dynamictextfield) holder).tvTitle.setTextSize(datalist.get(0).data.cells.get(position).titleFont.size);
            }
            else
            {
                ((ViewHolder_dynamictextfield) holder).tvTitle.setTextSize(18);
            }
            // Same title color rule. This row type applies no alignment.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && !datalist.get(0).data.cells.get(position).titleFont.color.equals(""))
            {
                ((ViewHolder_dynamictextfield) holder).tvTitle.setTextColor(Color.parseColor(datalist.get(0).data.cells.get(position).titleFont.color.toString()));
            }
            else
            {
                ((ViewHolder_dynamictextfield) holder).tvTitle.setTextColor(Color.parseColor("#f0000000"));
            }

            // count, not dynamicField's size, decides how many rows are drawn, so whoever adds an
            // entry must raise count as well.
            if (datalist.get(0).data.cells.get(position).count != 0) {

                ((ViewHolder_dynamictextfield)holder).dynamicTextFieldMainlayout.removeAllViews();

                // dynamicField must hold at least count entries, or get(i) throws.
                for (int i = 0; i < datalist.get(0).data.cells.get(position).count; i++) {
                    // Each bind gives every entry a new random id, so ids do not stay the same
                    // across rebinds.
                    datalist.get(0).data.cells.get(position).dynamicField.get(i).id = UUID.randomUUID().toString();

                    ((ViewHolder_dynamictextfield)holder).newlayout = new LinearLayout(context);
                    ((ViewHolder_dynamictextfield)holder).newlayout.setOrientation(LinearLayout.VERTICAL);
                    ((ViewHolder_dynamictextfield)holder).newlayout.setTag(i);
                    ((ViewHolder_dynamictextfield)holder).newlayout.setId(i);

                    ((ViewHolder_dynamictextfield)holder).newEditlayout = new LinearLayout(context);
                    ((ViewHolder_dynamictextfield)holder).newEditlayout.setOrientation(LinearLayout.HORIZONTAL);
                    ((ViewHolder_dynamictextfield)holder).newEditlayout.setTag(i);
                    ((ViewHolder_dynamictextfield)holder).newEditlayout.setId(i);


                    ((ViewHolder_dynamictextfield)holder).newEditText = new EditText(context);
                    ((ViewHolder_dynamictextfield)holder).newEditText.setTag(i);
                    ((ViewHolder_dynamictextfield)holder).newEditText.setId(i);

                    ((ViewHolder_dynamictextfield)holder).newEditText.setBackgroundResource(R.drawable.aar_rounded_edittext);
                    ((ViewHolder_dynamictextfield)holder).newEditText.setPadding(10, 10, 10, 10);


                    // Final copy so the watcher and delete button keep this entry's index.
                    final int finalI = i;

                    ((ViewHolder_dynamictextfield)holder).newEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                // Each keystroke stores the full current text as the entry's name.
                                // The EditText is created during this bind, so it has only this
                                // watcher.
                                datalist.get(0).data.cells.get(position).dynamicField.get(finalI).name = String.valueOf(charSequence);
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {


                        }
                    });

                    ((ViewHolder_dynamictextfield)holder).newEditText.setText(String.valueOf(datalist.get(0).data.cells.get(position).dynamicField.get(i).name));


                    // The watcher is attached before setText above, so the initial text is written
                    // back into the same entry.
                    if (datalist.get(0).data.cells.get(position).isReadOnly)
                    {
                        ((ViewHolder_dynamictextfield)holder).newEditText.setInputType(InputType.TYPE_NULL);
                        ((ViewHolder_dynamictextfield)holder).newEditText.setFocusable(false);
                        ((ViewHolder_dynamictextfield)holder).newEditText.setFocusableInTouchMode(false);
                    }
                    else
                    {
                        ((ViewHolder_dynamictextfield)holder).newEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
                        ((ViewHolder_dynamictextfield)holder).newEditText.setFocusable(true);
                        ((ViewHolder_dynamictextfield)holder).newEditText.setFocusableInTouchMode(true);
                    }


                    ((ViewHolder_dynamictextfield)holder).deleteItem = new ImageView(context);
                    ((ViewHolder_dynamictextfield)holder).deleteItem.setImageResource(R.mipmap.aar_icon_cancel_button_blue);
                    ((ViewHolder_dynamictextfield)holder).deleteItem.setTag(i);
                    ((ViewHolder_dynamictextfield)holder).deleteItem.setId(i);


                    ((ViewHolder_dynamictextfield)holder).newEditlayout.addView(((ViewHolder_dynamictextfield)holder).newEditText);
                    ((ViewHolder_dynamictextfield)holder).newEditlayout.addView(((ViewHolder_dynamictextfield)holder).deleteItem);
                    // Weight 1 lets the EditText fill the width left by the 25 dp delete button.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT );
                    param.weight = 1;
                    param.setMargins(10, 5, 10, 5);

                    LinearLayout.LayoutParams params_deleteItem = new LinearLayout.LayoutParams(dp2px(25), dp2px(25));
                    params_deleteItem.weight = 0;
                    params_deleteItem.setMargins(10, 10, 20, 10);

                    ((ViewHolder_dynamictextfield)holder).newEditText.setLayoutParams(param);
                    ((ViewHolder_dynamictextfield)holder).deleteItem.setLayoutParams(params_deleteItem);

                    ((ViewHolder_dynamictextfield)holder).newlayout.addView(((ViewHolder_dynamictextfield)holder).newEditlayout);

                    LinearLayout .LayoutParams params_layout_new = new  LinearLayout .LayoutParams( LinearLayout .LayoutParams.MATCH_PARENT ,  LinearLayout .LayoutParams.WRAP_CONTENT );
                    params_layout_new.setMargins(10, 10, 10, 10);
                    ((ViewHolder_dynamictextfield)holder).newlayout.setLayoutParams(params_layout_new);


                    ((ViewHolder_dynamictextfield)holder).dynamicTextFieldMainlayout.addView(((ViewHolder_dynamictextfield)holder).newlayout);

                    // Delete buttons exist only for editable cells. Each removes its own index and
                    // lowers count through deleteDynamicTextItem.
                    if (datalist.get(0).data.cells.get(position).isReadOnly)
                    {
                        ((ViewHolder_dynamictextfield)holder).deleteItem.setClickable(false);

                        ((ViewHolder_dynamictextfield)holder).deleteItem.setVisibility(View.GONE);
                    }
                    else
                    {
                        ((ViewHolder_dynamictextfield)holder).deleteItem.setClickable(true);
                        ((ViewHolder_dynamictextfield)holder).deleteItem.setVisibility(View.VISIBLE);
                        ((ViewHolder_dynamictextfield)holder).deleteItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Removes this entry and rebinds, which rebuilds every row with
                                // new indexes.
                                deleteDynamicTextItem(position,finalI);

                            }
                        });
                    }
                }
            } else {
                ((ViewHolder_dynamictextfield)holder).dynamicTextFieldMainlayout.removeAllViews();
                // When count is 0, any leftover entries are dropped so the list matches count.
                datalist.get(0).data.cells.get(position).dynamicField=new ArrayList<>();
            }

        }
        // Dynamic text area rows work like dynamic text fields, with a different layout, padding
        // and margins.
        if (holder instanceof ViewHolder_dynamictextarea) {
            ((ViewHolder_dynamictextarea) holder).dynamicTextArealayout.setTag(position);
            ((ViewHolder_dynamictextarea) holder).dynamicTextAreaMainlayout.setTag(position);
            ((ViewHolder_dynamictextarea) holder).tvTitle.setTag(position);
            ((ViewHolder_dynamictextarea) holder).imAreaNew.setTag(position);

            ((ViewHolder_dynamictextarea) holder).imAreaNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_dynamictextarea) holder).dynamicTextArealayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // Read-only cells hide the add icon.
            if (datalist.get(0).data.cells.get(position).isReadOnly)
            {
                ((ViewHolder_dynamictextarea) holder).imAreaNew.setVisibility(View.GONE);
            }
            else
            {
                ((ViewHolder_dynamictextarea) holder).imAreaNew.setVisibility(View.VISIBLE);
            }

            ((ViewHolder_dynamictextarea) holder).tvTitle.setText(datalist.get(0).data.cells.get(position).title);
            // Same title size fallback.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.size!=0)
            {
                ((ViewHolder_dynamictextarea) holder).tvTitle.setTextSize(datalist.get(0).data.cells.get(position).titleFont.size);
            }
            else
            {
                ((ViewHolder_dynamictextarea) holder).tvTitle.setTextSize(18);
            }
            // Same title color rule, with no alignment.
            if (datalist.get(0).data.cells.get(position).titleFont!=null && !datalist.get(0).data.cells.get(position).titleFont.color.equals(""))
            {
                ((ViewHolder_dynamictextarea) holder).tvTitle.setTextColor(Color.parseColor(datalist.get(0).data.cells.get(position).titleFont.color.toString()));
            }
            else
            {
                ((ViewHolder_dynamictextarea) holder).tvTitle.setTextColor(Color.parseColor("#f0000000"));
            }

            // count decides how many entries are drawn, as for dynamic text fields.
            if (datalist.get(0).data.cells.get(position).count != 0) {

                ((ViewHolder_dynamictextarea)holder).dynamicTextAreaMainlayout.removeAllViews();

                for (int i = 0; i < datalist.get(0).data.cells.get(position).count; i++) {
                    // dynamicField must hold at least count entries. Ids are regenerated on every
                    // bind.
                    datalist.get(0).data.cells.get(position).dynamicField.get(i).id = UUID.randomUUID().toString();

                    ((ViewHolder_dynamictextarea)holder).newlayout = new LinearLayout(context);
                    ((ViewHolder_dynamictextarea)holder).newlayout.setOrientation(LinearLayout.VERTICAL);
                    ((ViewHolder_dynamictextarea)holder).newlayout.setTag(i);
                    ((ViewHolder_dynamictextarea)holder).newlayout.setId(i);

                    ((ViewHolder_dynamictextarea)holder).newEditlayout = new LinearLayout(context);
                    ((ViewHolder_dynamictextarea)holder).newEditlayout.setOrientation(LinearLayout.HORIZONTAL);
                    ((ViewHolder_dynamictextarea)holder).newEditlayout.setTag(i);
                    ((ViewHolder_dynamictextarea)holder).newEditlayout.setId(i);


                    ((ViewHolder_dynamictextarea)holder).newEditText = new EditText(context);
                    ((ViewHolder_dynamictextarea)holder).newEditText.setTag(i);
                    ((ViewHolder_dynamictextarea)holder).newEditText.setId(i);

                    ((ViewHolder_dynamictextarea)holder).newEditText.setBackgroundResource(R.drawable.aar_rounded_edittext);
                    ((ViewHolder_dynamictextarea)holder).newEditText.setPadding(20, 10, 10, 10);


                    // Final copy of the index for the watcher and delete listener.
                    final int finalI = i;

                    ((ViewHolder_dynamictextarea)holder).newEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // This watcher also gives the entry a new id on every keystroke,
                            // unlike the text field variant.
                            datalist.get(0).data.cells.get(position).dynamicField.get(finalI).id = UUID.randomUUID().toString();
                            datalist.get(0).data.cells.get(position).dynamicField.get(finalI).name = String.valueOf(charSequence);
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {


                        }
                    });

                    ((ViewHolder_dynamictextarea)holder).newEditText.setText(String.valueOf(datalist.get(0).data.cells.get(position).dynamicField.get(i).name));

                    if (datalist.get(0).data.cells.get(position).isReadOnly)
                    {
                        ((ViewHolder_dynamictextarea)holder).newEditText.setInputType(InputType.TYPE_NULL);
                        ((ViewHolder_dynamictextarea)holder).newEditText.setFocusable(false);
                        ((ViewHolder_dynamictextarea)holder).newEditText.setFocusableInTouchMode(false);
                    }
                    else
                    {
                        ((ViewHolder_dynamictextarea)holder).newEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
                        ((ViewHolder_dynamictextarea)holder).newEditText.setFocusable(true);
                        ((ViewHolder_dynamictextarea)holder).newEditText.setFocusableInTouchMode(true);
                    }

                    ((ViewHolder_dynamictextarea)holder).deleteItem = new ImageView(context);
                    ((ViewHolder_dynamictextarea)holder).deleteItem.setImageResource(R.mipmap.aar_icon_cancel_button_blue);
                    ((ViewHolder_dynamictextarea)holder).deleteItem.setTag(i);
                    ((ViewHolder_dynamictextarea)holder).deleteItem.setId(i);


                    ((ViewHolder_dynamictextarea)holder).newEditlayout.addView(((ViewHolder_dynamictextarea)holder).newEditText);
                    ((ViewHolder_dynamictextarea)holder).newEditlayout.addView(((ViewHolder_dynamictextarea)holder).deleteItem);
                    // No margins are set on the EditText here, unlike the text field variant.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT );
                    param.weight = 1;

                    LinearLayout.LayoutParams params_deleteItem = new LinearLayout.LayoutParams(dp2px(25), dp2px(25));
                    params_deleteItem.weight = 0;
                    params_deleteItem.setMargins(10, 10, 20, 10);

                    ((ViewHolder_dynamictextarea)holder).newEditText.setLayoutParams(param);
                    ((ViewHolder_dynamictextarea)holder).deleteItem.setLayoutParams(params_deleteItem);

                    ((ViewHolder_dynamictextarea)holder).newlayout.addView(((ViewHolder_dynamictextarea)holder).newEditlayout);

                    LinearLayout .LayoutParams params_layout_new = new  LinearLayout .LayoutParams( LinearLayout .LayoutParams.MATCH_PARENT ,  LinearLayout .LayoutParams.WRAP_CONTENT );
                    params_layout_new.setMargins(10, 10, 10, 10);
                    ((ViewHolder_dynamictextarea)holder).newlayout.setLayoutParams(params_layout_new);


                    ((ViewHolder_dynamictextarea)holder).dynamicTextAreaMainlayout.addView(((ViewHolder_dynamictextarea)holder).newlayout);

                    // Delete buttons are hidden for read-only cells. Editable ones remove their
                    // index and rebind.
                    if (datalist.get(0).data.cells.get(position).isReadOnly)
                    {
                        ((ViewHolder_dynamictextarea)holder).deleteItem.setClickable(false);

                        ((ViewHolder_dynamictextarea)holder).deleteItem.setVisibility(View.GONE);
                    }
                    else
                    {
                        ((ViewHolder_dynamictextarea)holder).deleteItem.setClickable(true);

                        ((ViewHolder_dynamictextarea)holder).deleteItem.setVisibility(View.VISIBLE);
                        ((ViewHolder_dynamictextarea)holder).deleteItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteDynamicTextItem(position,finalI);

                            }
                        });
                    }
                }
            } else {
                ((ViewHolder_dynamictextarea)holder).dynamicTextAreaMainlayout.removeAllViews();
                // With count 0, leftover entries are dropped.
                datalist.get(0).data.cells.get(position).dynamicField=new ArrayList<>();
            }


        }
        // Single selection rows show the chosen value as text. The choosing itself is left to the
        // caller, through taps forwarded from the row, its text and its arrow icon.
        if (holder instanceof ViewHolder_singleselection) {
            ((ViewHolder_singleselection) holder).tvTitle.setTag(position);
            ((ViewHolder_singleselection) holder).singleSelectionlayout.setTag(position);
            ((ViewHolder_singleselection) holder).tvsingleSelection.setTag(position);
            ((ViewHolder_singleselection) holder).imSingel.setTag(position);

            ((ViewHolder_singleselection) holder).singleSelectionlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_singleselection) holder).tvsingleSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_singleselection) holder).imSingel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });


            // Read-only cells hide the selection icon. The row still forwards taps.
            if (datalist.get(0).data.cells.get(position).isReadOnly)
            {
                ((ViewHolder_singleselection) holder).imSingel.setVisibility(View.GONE);
            }
            else
            {
                ((ViewHolder_singleselection) holder).imSingel.setVisibility(View.VISIBLE);
            }
            // Same title handling as date rows: hidden when empty, styled otherwise.
            if (!datalist.get(0).data.cells.get(position).title.equals("")) {
                ((ViewHolder_singleselection) holder).tvTitle.setVisibility(View.VISIBLE);
                ((ViewHolder_singleselection) holder).tvTitle.setText(datalist.get(0).data.cells.get(position).title);

                if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.size!=0)
                {
                    ((ViewHolder_singleselection) holder).tvTitle.setTextSize(datalist.get(0).data.cells.get(position).titleFont.size);
                }
                else
                {
                    ((ViewHolder_singleselection) holder).tvTitle.setTextSize(18);
                }
                if (datalist.get(0).data.cells.get(position).titleFont!=null && !datalist.get(0).data.cells.get(position).titleFont.color.equals(""))
                {
                    ((ViewHolder_singleselection) holder).tvTitle.setTextColor(Color.parseColor(datalist.get(0).data.cells.get(position).titleFont.color.toString()));
                }
                else
                {
                    ((ViewHolder_singleselection) holder).tvTitle.setTextColor(Color.parseColor("#f0000000"));
                }
                if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.alignment!=null && !datalist.get(0).data.cells.get(position).titleFont.alignment.equals("")) {
                    if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("left"))
                    {
                        ((ViewHolder_singleselection)holder).tvTitle.setGravity(Gravity.LEFT);
                    }
                    else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("center"))
                    {
                        ((ViewHolder_singleselection)holder).tvTitle.setGravity(Gravity.CENTER);
                    }
                    else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("right"))
                    {
                        ((ViewHolder_singleselection)holder).tvTitle.setGravity(Gravity.RIGHT);
                    }
                    else
                    {
                        ((ViewHolder_singleselection)holder).tvTitle.setGravity(Gravity.LEFT);
                    }
                }
                else
                {
                    ((ViewHolder_singleselection)holder).tvTitle.setGravity(Gravity.LEFT);

                }

            } else {
                ((ViewHolder_singleselection) holder).tvTitle.setVisibility(View.GONE);
            }
            // The last entry of dynamicField is the one shown, so appending a new choice replaces
            // what is displayed.
            if (datalist.get(0).data.cells.get(position).dynamicField.size()!=0) {

                ((ViewHolder_singleselection) holder).singleSelectionlayout.setVisibility(View.VISIBLE);

                ((ViewHolder_singleselection) holder).tvsingleSelection.setText(datalist.get(0).data.cells.get(position).dynamicField.get(datalist.get(0).data.cells.get(position).dynamicField.size()-1).name);

                // The value text uses the title's font size, with the same fallback of 18.
                if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.size!=0)
                {
                    ((ViewHolder_singleselection) holder).tvsingleSelection.setTextSize(datalist.get(0).data.cells.get(position).titleFont.size);
                }
                else
                {
                    ((ViewHolder_singleselection) holder).tvsingleSelection.setTextSize(18);
                }
            }
            else
            {
                ((ViewHolder_singleselection) holder).singleSelectionlayout.setVisibility(View.GONE);

                ((ViewHolder_singleselection) holder).tvsingleSelection.setHint(datalist.get(0).data.cells.get(position).actionTip);
                ((ViewHolder_singleselection) holder).tvsingleSelection.setText("");
            }
        }
        // Multiple selection rows show every chosen name joined by commas. Choosing is left to the
        // caller through forwarded taps.
        if (holder instanceof ViewHolder_multipleselection) {
            ((ViewHolder_multipleselection) holder).tvTitle.setTag(position);
            ((ViewHolder_multipleselection) holder).multipleSelectionlayout.setTag(position);
            ((ViewHolder_multipleselection) holder).tvmultipleSelection.setTag(position);
            ((ViewHolder_multipleselection) holder).imMultipe.setTag(position);

            ((ViewHolder_multipleselection) holder).multipleSelectionlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_multipleselection) holder).tvmultipleSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolder_multipleselection) holder).imMultipe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // Read-only cells hide the selection icon.
            if (datalist.get(0).data.cells.get(position).isReadOnly)
            {
                ((ViewHolder_multipleselection) holder).imMultipe.setVisibility(View.GONE);
            }
            else
            {
                ((ViewHolder_multipleselection) holder).imMultipe.setVisibility(View.VISIBLE);
            }
            // Same title handling as the other selection rows.
            if (!datalist.get(0).data.cells.get(position).title.equals("")) {
                ((ViewHolder_multipleselection) holder).tvTitle.setVisibility(View.VISIBLE);
                ((ViewHolder_multipleselection) holder).tvTitle.setText(datalist.get(0).data.cells.get(position).title);

                if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.size!=0)
                {
                    ((ViewHolder_multipleselection) holder).tvTitle.setTextSize(datalist.get(0).data.cells.get(position).titleFont.size);
                }
                else
                {
                    ((ViewHolder_multipleselection) holder).tvTitle.setTextSize(18);
                }
                if (datalist.get(0).data.cells.get(position).titleFont!=null && !datalist.get(0).data.cells.get(position).titleFont.color.equals(""))
                {
                    ((ViewHolder_multipleselection) holder).tvTitle.setTextColor(Color.parseColor(datalist.get(0).data.cells.get(position).titleFont.color.toString()));
                }
                else
                {
                    ((ViewHolder_multipleselection) holder).tvTitle.setTextColor(Color.parseColor("#f0000000"));
                }

                if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.alignment!=null && !datalist.get(0).data.cells.get(position).titleFont.alignment.equals("")) {
                    if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("left"))
                    {
                        ((ViewHolder_multipleselection)holder).tvTitle.setGravity(Gravity.LEFT);
                    }
                    else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("center"))
                    {
                        ((ViewHolder_multipleselection)holder).tvTitle.setGravity(Gravity.CENTER);
                    }
                    else if (datalist.get(0).data.cells.get(position).titleFont.alignment.equals("right"))
                    {
                        ((ViewHolder_multipleselection)holder).tvTitle.setGravity(Gravity.RIGHT);
                    }
                    else
                    {
                        ((ViewHolder_multipleselection)holder).tvTitle.setGravity(Gravity.LEFT);
                    }
                }
                else
                {
                    ((ViewHolder_multipleselection)holder).tvTitle.setGravity(Gravity.LEFT);

                }

            } else {
                ((ViewHolder_multipleselection) holder).tvTitle.setVisibility(View.GONE);
            }
            // An empty dynamicField hides the value row and shows actionTip as a hint.
            if (datalist.get(0).data.cells.get(position).dynamicField.size()!=0) {
                ((ViewHolder_multipleselection) holder).multipleSelectionlayout.setVisibility(View.VISIBLE);

                // Builds the display text by hand so empty names leave no stray commas.
                String names = "";
                for (int i = 0 ; i < datalist.get(0).data.cells.get(position).dynamicField.size() ; i++)
                {
                    // Empty names are skipped. Example: names ["a", "", "b"] give "a,b".
                    if (!datalist.get(0).data.cells.get(position).dynamicField.get(i).name.equals(""))
                    {
                        if (names.equals(""))
                        {
                            names = names+datalist.get(0).data.cells.get(position).dynamicField.get(i).name;
                        }
                        else
                        {
                            // A comma goes in only after the first non-empty name, so there is
                            // never a leading comma.
                            names = names+","+datalist.get(0).data.cells.get(position).dynamicField.get(i).name;
                        }
                    }

                }
                ((ViewHolder_multipleselection) holder).tvmultipleSelection.setText(names);

                // The value text follows the title's size, falling back to 18.
                if (datalist.get(0).data.cells.get(position).titleFont!=null && datalist.get(0).data.cells.get(position).titleFont.size!=0)
                {
                    ((ViewHolder_multipleselection) holder).tvmultipleSelection.setTextSize(datalist.get(0).data.cells.get(position).titleFont.size);
                }
                else
                {
                    ((ViewHolder_multipleselection) holder).tvmultipleSelection.setTextSize(18);
                }

            }
            else
            {
                ((ViewHolder_multipleselection) holder).multipleSelectionlayout.setVisibility(View.GONE);

                ((ViewHolder_multipleselection) holder).tvmultipleSelection.setHint(datalist.get(0).data.cells.get(position).actionTip);
                ((ViewHolder_multipleselection) holder).tvmultipleSelection.setText("");
            }
        }


    }

    /**
     * Delegates to getItemType so the cell-type mapping lives in one place.
     */
    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }
    /**
     * Empty. The row listeners set in onBindViewHolder replace this handler.
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * Empty. Radio groups get their own anonymous listeners at bind time.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Maps the cell's type string to an Item_TYPE ordinal. The matching is exact and
     * case-sensitive, and an unknown or differently cased type becomes a label.
     */
    public int getItemType(int position) {
        if (datalist.get(0).data.cells.get(position).type.equals("label"))
        {
            return Item_TYPE.ITEM_TYPE_LABEL.ordinal();
        }
        else if (datalist.get(0).data.cells.get(position).type.equals("textField"))
        {
            return Item_TYPE.ITEM_TYPE_TEXTFIELD.ordinal();
        }
        else if (datalist.get(0).data.cells.get(position).type.equals("textArea"))
        {
            return Item_TYPE.ITEM_TYPE_TEXTAREA.ordinal();
        }
        else if (datalist.get(0).data.cells.get(position).type.equals("radio"))
        {
            return Item_TYPE.ITEM_TYPE_RADIO.ordinal();
        }
        else if (datalist.get(0).data.cells.get(position).type.equals("checkbox"))
        {
            return Item_TYPE.ITEM_TYPE_CHECKBOX.ordinal();
        }
        else if (datalist.get(0).data.cells.get(position).type.equals("date"))
        {
            return Item_TYPE.ITEM_TYPE_DATE.ordinal();
        }
        else if (datalist.get(0).data.cells.get(position).type.equals("time"))
        {
            return Item_TYPE.ITEM_TYPE_TIME.ordinal();
        }
        else if (datalist.get(0).data.cells.get(position).type.equals("dateTime"))
        {
            return Item_TYPE.ITEM_TYPE_DATETIME.ordinal();
        }
        else if (datalist.get(0).data.cells.get(position).type.equals("keyValue"))
        {
            return Item_TYPE.ITEM_TYPE_KEYVALUE.ordinal();
        }
        else if (datalist.get(0).data.cells.get(position).type.equals("attachment"))
        {
            return Item_TYPE.ITEM_TYPE_ATTACHMENT.ordinal();
        }
        else if (datalist.get(0).data.cells.get(position).type.equals("picture"))
        {
            // "picture" maps to the attachment view type, so ViewHolder_attachment draws picture
            // cells and loads their image because their type is not "attachment".
            return Item_TYPE.ITEM_TYPE_ATTACHMENT.ordinal();
        }
        else if (datalist.get(0).data.cells.get(position).type.equals("dynamicTextField"))
        {
            return Item_TYPE.ITEM_TYPE_DYNAMICTEXTFIELD.ordinal();
        }
        else if (datalist.get(0).data.cells.get(position).type.equals("dynamicTextArea"))
        {
            return Item_TYPE.ITEM_TYPE_DYNAMICTEXTAREA.ordinal();
        }
        else if (datalist.get(0).data.cells.get(position).type.equals("singleSelection"))
        {
            return Item_TYPE.ITEM_TYPE_SINGLESELECTION.ordinal();
        }
        else if (datalist.get(0).data.cells.get(position).type.equals("multipleSelection"))
        {
            return Item_TYPE.ITEM_TYPE_MULTIPLESELECTION.ordinal();
        }
        else if (datalist.get(0).data.cells.get(position).type.equals("upload"))
        {
            return Item_TYPE.ITEM_TYPE_UPLOAD.ordinal();
        }
        else
        {
            // Fallback for any type not listed above. type must be non-null, because equals is
            // called on it.
            return Item_TYPE.ITEM_TYPE_LABEL.ordinal();
        }

    }


    /**
     * The row count is the number of cells in the first list element.
     */
    @Override
    public int getItemCount()
    {
        //需要計算的總數
        return allSize();

    }

    /**
     * Throws if datalist is empty, because element 0 is read with no check.
     */
    public int allSize(){
        return datalist.get(0).data.cells.size();
    }

    /**
     * Downloads a url into a folder under CustomerCode through OkHttp, then opens the saved file
     * through FileProvider with ACTION_VIEW. The work and the viewer launch happen in OkHttp's
     * callback thread.
     */
    private void downloadFile(String fileURL, String CustomerCode, final String filename){
        // Final so the anonymous callback can read it.
        final String Apppath;
        System.currentTimeMillis();

        // Paths are joined by plain string concatenation, so any separator must come from
        // CustomerCode or the FPCDynamicFormList constants.
        File external = new File(CustomerCode + FPCDynamicFormList.Main_document);
        File external_photo = new File(CustomerCode + FPCDynamicFormList.Photo_document);
        File external_Download = new File(CustomerCode + FPCDynamicFormList.Download_document);

        // mkdir creates only the last folder, so the parent path must already exist. The three
        // checks run in order from the main folder to the download folder.
        if (!external.exists()) {//判断当前是否存在这个文件夹，如果没有则创建一个新的
            external.mkdir();
        }
        if (!external_photo.exists()) {//判断当前是否存在这个文件夹，如果没有则创建一个新的
            external_photo.mkdir();
        }
        if (!external_Download.exists()) {//判断当前是否存在这个文件夹，如果没有则创建一个新的
            external_Download.mkdir();
        }


        // The file is saved in the download folder under the name given by the caller.
        Apppath = CustomerCode + FPCDynamicFormList.Download_document;
        Log.v("getpath",Apppath);

        Request request = new Request.Builder()
                .url(fileURL)
                .build();
        // A new OkHttpClient is built for each download.
        final Call call = (new OkHttpClient()).newCall(request);

        // enqueue returns at once and runs one callback later on OkHttp's background thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged; the viewer is not launched on this path.
                e.printStackTrace();
                Log.i("DOWNLOAD","download failed");
            }

            // Runs for any HTTP status, so an error response body is written to the file as well.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;

                try {

                    // Creates or overwrites the target file and streams the body into it.
                    sink = Okio.buffer(Okio.sink(new File(Apppath, filename)));
                    // writeAll reads the source to the end, so large files are not held in memory
                    // as a whole.
                    sink.writeAll(response.body().source());
                    sink.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD","download failed");
                }finally {

                    // Closes the sink if the try block failed before its own close.
                    if(sink!= null){

                        sink.close();
                    }

                    // The finally block runs after success and after failure, so the viewer is
                    // launched either way.
                    File sdCardFile = new File(Apppath,"");
                    File FileUri = new File(sdCardFile, filename);
                    // The authority must match the provider declared in the manifest, and the file
                    // must lie under a path that provider exposes, or getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(context,FPCDynamicFormList.provider,FileUri);
                    Intent intent = new Intent();

// 设置intent的action为ACTION_VIEW
                    intent.setAction(Intent .ACTION_VIEW);
// 设置intent的data
                    intent.setData(photoURI);
// 跳转
// 添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Started from the callback thread with the adapter's context.
                    context.startActivity(intent);

                }
            }
        });



    }

    /**
     * Holds the label row's text and its container. Both get click forwarding at bind time.
     */
    class ViewHolder_label extends RecyclerView.ViewHolder {
        TextView tvLabel;
        LinearLayout Labellayout;
        public ViewHolder_label(View view) {
            super(view);
            tvLabel = (TextView) view.findViewById(R.id.tvLabel);
            Labellayout = (LinearLayout) view.findViewById(R.id.Labellayout);


        }
    }

    /**
     * Holds the text field row's views and the single watcher that writes edits into the cell.
     */
    class ViewHolder_textField extends RecyclerView.ViewHolder {
        EditText etTextField;
        TextView tvTextField;
        LinearLayout TextFieldlayout;



        /**
         * Kept so binding can move the watcher to the holder's new position through
         * updatePosition.
         */
        public FieldEditTextListener editTextListener;

        public ViewHolder_textField(View view,FieldEditTextListener editTextListener) {
            super(view);

            etTextField = (EditText) view.findViewById(R.id.etTextField);
            tvTextField = (TextView) view.findViewById(R.id.tvTextField);
            TextFieldlayout = (LinearLayout) view.findViewById(R.id.TextFieldlayout);

            this.editTextListener = editTextListener;
            // Attached once here. Binding never adds another watcher to this EditText.
            etTextField.addTextChangedListener(editTextListener);
        }
    }

    /**
     * Writes text changes into the cell at the position last given to updatePosition. Its position
     * starts at 0 until the first bind.
     */
    private class FieldEditTextListener implements TextWatcher {
        /**
         * Changed on every bind. The setText that follows in binding relies on it already pointing
         * at the new row.
         */
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Stores the full text on every change, including the change caused by setText during
            // binding.
            datalist.get(0).data.cells.get(position).textValue = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s,
                                      int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    /**
     * Holds the text area row's views and its single watcher.
     */
    class ViewHolder_textArea extends RecyclerView.ViewHolder {
        EditText etTextArea;
        TextView tvTextArea;
        LinearLayout TextArealayout;

        /**
         * Kept so binding can move the watcher to the holder's new position.
         */
        public AreaEditTextListener editTextListener;
        public ViewHolder_textArea(View view , AreaEditTextListener editTextListener) {
            super(view);

            etTextArea = (EditText) view.findViewById(R.id.etTextArea);
            tvTextArea = (TextView) view.findViewById(R.id.tvTextArea);
            TextArealayout = (LinearLayout) view.findViewById(R.id.TextArealayout);

            this.editTextListener = editTextListener;
            etTextArea.addTextChangedListener(editTextListener);
        }
    }

    /**
     * Same write-back as FieldEditTextListener, kept as a separate class for text areas.
     */
    private class AreaEditTextListener implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
                // Stores the full text into the cell at the last bound position.
                datalist.get(0).data.cells.get(position).textValue = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s,
                                      int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    /**
     * Holds the radio row's group and containers. Buttons are added at bind time.
     */
    class ViewHolder_radio extends RecyclerView.ViewHolder {
        TextView tvtitle;
        public RadioGroup singleChoiceGroup;
        /**
         * Scratch reference used while building buttons; after binding it points at the last
         * button created.
         */
        RadioButton newRadio = null;
        LinearLayout SingleChoicelayout;
        LinearLayout SingleChoice_layout;

        public ViewHolder_radio(View view) {
            super(view);
            SingleChoice_layout = (LinearLayout) view.findViewById(R.id.SingleChoice_layout);
            SingleChoicelayout = (LinearLayout) view.findViewById(R.id.SingleChoicelayout);
            tvtitle = (TextView) view.findViewById(R.id.tvtitle);
            singleChoiceGroup = (RadioGroup) view.findViewById(R.id.singleChoiceGroup);

        }

    }
    /**
     * Holds the checkbox row's title and the container that receives one CheckBox per option.
     */
    class ViewHolder_checkbox extends RecyclerView.ViewHolder {
        TextView tvTitle;
        LinearLayout Checkboxlayout;
        LinearLayout CheckboxGrouplayout;

        /**
         * Scratch reference for the box being built; after binding it points at the last one.
         */
        CheckBox newCkeckbox = null;
        public ViewHolder_checkbox(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            Checkboxlayout = (LinearLayout) view.findViewById(R.id.Checkboxlayout);
            CheckboxGrouplayout = (LinearLayout) view.findViewById(R.id.CheckboxGrouplayout);

        }
    }
    /**
     * Holds the date row's title, value text and container.
     */
    class ViewHolder_date extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        LinearLayout Datelayout;

        public ViewHolder_date(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            Datelayout = (LinearLayout) view.findViewById(R.id.Datelayout);
        }
    }
    /**
     * Holds the time row's title, value text and container.
     */
    class ViewHolder_time extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        LinearLayout Timelayout;

        public ViewHolder_time(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            Timelayout = (LinearLayout) view.findViewById(R.id.Timelayout);

        }
    }
    /**
     * Holds the dateTime row's title, value text and container.
     */
    class ViewHolder_datetime extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDateTime;
        LinearLayout DateTimelayout;

        public ViewHolder_datetime(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDateTime = (TextView) view.findViewById(R.id.tvDateTime);
            DateTimelayout = (LinearLayout) view.findViewById(R.id.DateTimelayout);
        }
    }
    /**
     * Holds two key/value text pairs and three containers, all of which forward taps.
     */
    class ViewHolder_keyvalue extends RecyclerView.ViewHolder {
        TextView tvKey1;
        TextView tvValue1;

        TextView tvKey2;
        TextView tvValue2;

        LinearLayout KeyValuelayout;
        LinearLayout KeyValuelayout1;
        LinearLayout KeyValuelayout2;
        public ViewHolder_keyvalue(View view) {
            super(view);

            tvKey1 = (TextView) view.findViewById(R.id.tvKey1);
            tvValue1 = (TextView) view.findViewById(R.id.tvValue1);

            tvKey2 = (TextView) view.findViewById(R.id.tvKey2);
            tvValue2 = (TextView) view.findViewById(R.id.tvValue2);

            KeyValuelayout = (LinearLayout) view.findViewById(R.id.KeyValuelayout);
            KeyValuelayout1 = (LinearLayout) view.findViewById(R.id.KeyValuelayout1);
            KeyValuelayout2 = (LinearLayout) view.findViewById(R.id.KeyValuelayout2);


        }
    }
    /**
     * Holds the views for one file. This holder serves both attachment and picture cells.
     */
    class ViewHolder_attachment extends RecyclerView.ViewHolder {
        TextView tvAttachment;
        ImageView imAttachment;
        LinearLayout Attachmentlayout;

        public ViewHolder_attachment(View view) {
            super(view);

            tvAttachment = (TextView) view.findViewById(R.id.tvAttachment);
            Attachmentlayout = (LinearLayout) view.findViewById(R.id.Attachmentlayout);
            imAttachment = (ImageView) view.findViewById(R.id.imAttachment);

        }
    }
    /**
     * Holds the picture row's name, image and container, and is created only for the picture view
     * type.
     */
    class ViewHolder_picture extends RecyclerView.ViewHolder {
        TextView tvPictureName;
        ImageView imPicture;
        LinearLayout picturelayout;

        public ViewHolder_picture(View view) {
            super(view);

            tvPictureName = (TextView) view.findViewById(R.id.tvPictureName);
            imPicture = (ImageView) view.findViewById(R.id.imPicture);
            picturelayout = (LinearLayout) view.findViewById(R.id.picturelayout);

        }
    }

    /**
     * Holds the title, the add icon and the container that receives one nested layout per dynamic
     * entry at bind time.
     */
    class ViewHolder_dynamictextfield extends RecyclerView.ViewHolder {
        LinearLayout dynamicTextFieldlayout;
        TextView tvTitle;
        ImageView imFieldNew;
        /**
         * The new* and deleteItem fields are scratch references filled during the bind loop; after
         * binding they point at the last entry's views.
         */
        EditText newEditText = null;
        TextView newText = null;
        ImageView deleteItem = null;

        LinearLayout newlayout = null;
        LinearLayout newEditlayout = null;
        LinearLayout dynamicTextFieldMainlayout;


        public ViewHolder_dynamictextfield(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            imFieldNew = (ImageView) view.findViewById(R.id.imFieldNew);
            dynamicTextFieldlayout = (LinearLayout) view.findViewById(R.id.dynamicTextFieldlayout);
            dynamicTextFieldMainlayout = (LinearLayout) view.findViewById(R.id.dynamicTextFieldMainlayout);

        }
    }
    /**
     * Holds the same set of views as the dynamic text field holder, looked up from the text area
     * layout's ids.
     */
    class ViewHolder_dynamictextarea extends RecyclerView.ViewHolder {
        LinearLayout dynamicTextArealayout;
        TextView tvTitle;
        ImageView imAreaNew;
        EditText newEditText = null;
        TextView newText = null;
        ImageView deleteItem = null;

        LinearLayout newlayout = null;
        LinearLayout newEditlayout = null;
        LinearLayout dynamicTextAreaMainlayout;


        public ViewHolder_dynamictextarea(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            imAreaNew = (ImageView) view.findViewById(R.id.imAreaNew);
            dynamicTextArealayout = (LinearLayout) view.findViewById(R.id.dynamicTextArealayout);
            dynamicTextAreaMainlayout = (LinearLayout) view.findViewById(R.id.dynamicTextAreaMainlayout);

        }
    }
    /**
     * Holds the upload row's title, add icon and the container that receives one block per file at
     * bind time.
     */
    class ViewHolder_dynamicUpload extends RecyclerView.ViewHolder {
        LinearLayout dynamicUploadlayout;
        TextView tvTitle;
        ImageView imUploadNew;
        TextView newText = null;
        ImageView FilePhoto = null;
        TextView newTextTitle = null;
        ImageView deleteItem = null;

        LinearLayout newlayout = null;
        LinearLayout newFilelayout = null;
        LinearLayout dynamicUploadMainlayout;


        public ViewHolder_dynamicUpload(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            imUploadNew = (ImageView) view.findViewById(R.id.imUploadNew);
            dynamicUploadlayout = (LinearLayout) view.findViewById(R.id.dynamicUploadlayout);
            dynamicUploadMainlayout = (LinearLayout) view.findViewById(R.id.dynamicUploadMainlayout);

        }
    }
    /**
     * Holds the single selection row's title, value text, container and icon.
     */
    class ViewHolder_singleselection extends RecyclerView.ViewHolder {
        LinearLayout singleSelectionlayout;
        TextView tvTitle;
        TextView tvsingleSelection;
        ImageView imSingel;


        public ViewHolder_singleselection(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvsingleSelection = (TextView) view.findViewById(R.id.tvsingleSelection);
            singleSelectionlayout = (LinearLayout) view.findViewById(R.id.singleSelectionlayout);
            imSingel = (ImageView) view.findViewById(R.id.imSingel);

        }
    }
    /**
     * Holds the multiple selection row's title, joined value text, container and icon.
     */
    class ViewHolder_multipleselection extends RecyclerView.ViewHolder {
        LinearLayout multipleSelectionlayout;
        TextView tvTitle;
        TextView tvmultipleSelection;
        ImageView imMultipe;


        public ViewHolder_multipleselection(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvmultipleSelection = (TextView) view.findViewById(R.id.tvmultipleSelection);
            multipleSelectionlayout = (LinearLayout) view.findViewById(R.id.multipleSelectionlayout);
            imMultipe = (ImageView) view.findViewById(R.id.imMultipe);

        }
    }

    /**
     * Converts dp to whole pixels with the screen density, rounding to the nearest pixel. Example:
     * 25 dp at density 1.5 is 37.5, plus 0.5 is 38.0, giving 38.
     */
    protected int dp2px(int dp) { //dp单位转像素
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating, for
        // positive values.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The ordinals are the view-type integers. getItemType and onCreateViewHolder both use
     * ordinal(), so reordering the constants is fine as long as both sides keep using the enum.
     */
    public enum Item_TYPE {
        ITEM_TYPE_LABEL,
        ITEM_TYPE_TEXTFIELD,
        ITEM_TYPE_TEXTAREA,
        ITEM_TYPE_RADIO,
        ITEM_TYPE_CHECKBOX,
        ITEM_TYPE_DATE,
        ITEM_TYPE_TIME,
        ITEM_TYPE_DATETIME,
        ITEM_TYPE_KEYVALUE,
        ITEM_TYPE_ATTACHMENT,
        ITEM_TYPE_PICTURE,
        ITEM_TYPE_DYNAMICTEXTFIELD,
        ITEM_TYPE_DYNAMICTEXTAREA,
        ITEM_TYPE_SINGLESELECTION,
        ITEM_TYPE_MULTIPLESELECTION,
        ITEM_TYPE_UPLOAD
    }

}
