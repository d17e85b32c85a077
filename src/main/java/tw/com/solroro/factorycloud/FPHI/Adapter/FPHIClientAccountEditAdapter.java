/*
 * Binds each AccountDataMainMenu to a row with four EditText fields plus edit and delete icons,
 * and writes typed text back into the items. Clicks on the row and on both icons are forwarded to
 * the listener passed in, with the row's position stored as each view's tag. Every holder gets its
 * own four TextWatcher objects, and each bind updates their position before setting the text, so a
 * watcher points at the item its row now shows. The watchers change an item only while its isEdit
 * flag is true; otherwise the fields are gray and ask for no soft keyboard.
 */
package tw.com.solroro.factorycloud.FPHI.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.FPHI.AccountEdit.Model.AccountDataMainMenu;
import tw.com.solroro.factorycloud.R;

public class FPHIClientAccountEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener, View.OnLongClickListener {

    Context context;
    /**
     * The same list object the caller holds, so the caller's changes appear at the next bind.
     */
    ArrayList<AccountDataMainMenu> ListArray;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public FPHIClientAccountEditAdapter(Context context, ArrayList<AccountDataMainMenu> persons,
                                        View.OnClickListener listener, View.OnLongClickListener longClickListener) {
        this.context = context;
        this.ListArray = persons;
        this.onClickListener = listener;
        this.onLongClickListener = longClickListener;
    }

    /**
     * Ends up referencing the passed list rather than a copy, then redraws every row, which also
     * renumbers the position tags after a removal.
     */
    public void refreshData(ArrayList<AccountDataMainMenu> persons) {
        this.ListArray = new ArrayList<>();
        this.ListArray = persons;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fphi_client_account_edit_cell, parent, false);
        // A fresh set of watchers per holder lets a recycled holder be retargeted through
        // updatePosition, instead of adding more watchers on each bind.
        ViewHolderitem holder = new ViewHolderitem(view, new NameEditListener(), new AccountEditListener(),
                new EmailEditListener(), new RemarkEditListener());
        // This adapter's own onClick does nothing; onBindViewHolder replaces this listener with
        // one that forwards to the caller.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position is stored as a boxed Integer; the caller casts getTag back to int to find the
        // item.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onLongClickListener.onLongClick(view);
                // Returns false whatever the caller's listener returned, so the long press is
                // never reported as consumed.
                return false;
            }
        });

        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.tvNumber.setTag(position);
            viewHolderitem.etName.setTag(position);
            viewHolderitem.etAccount.setTag(position);
            viewHolderitem.etEmail.setTag(position);
            viewHolderitem.etRemark.setTag(position);
            viewHolderitem.imEdit.setTag(position);
            viewHolderitem.imDelete.setTag(position);
            viewHolderitem.imDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            viewHolderitem.imEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            // Must come before the setText calls below. setText fires afterTextChanged, and a
            // watcher still holding a previous position would write this row's text into another
            // item if that item is in edit mode.
            viewHolderitem.nameEditListener.updatePosition(position);
            viewHolderitem.accountEditListener.updatePosition(position);
            viewHolderitem.emailEditListener.updatePosition(position);
            viewHolderitem.remarkEditListener.updatePosition(position);

            // Shown numbers are 1-based: position 0 shows "1.".
            viewHolderitem.tvNumber.setText(String.valueOf(position + 1) + ".");
            viewHolderitem.etName.setText(ListArray.get(position).Name);
            viewHolderitem.etAccount.setText(ListArray.get(position).Account);
            viewHolderitem.etEmail.setText(ListArray.get(position).Email);
            viewHolderitem.etRemark.setText(ListArray.get(position).Remark);

            // Edit mode sets TYPE_CLASS_TEXT so the soft keyboard can type; otherwise TYPE_NULL
            // asks for no soft keyboard. Both branches set every field, because a recycled holder
            // keeps the style of the row it last showed.
            if (ListArray.get(position).isEdit){
                viewHolderitem.etName.setBackgroundResource(R.drawable.shapeblue);
                viewHolderitem.etAccount.setBackgroundResource(R.drawable.shapeblue);
                viewHolderitem.etEmail.setBackgroundResource(R.drawable.shapeblue);
                viewHolderitem.etRemark.setBackgroundResource(R.drawable.shapeblue);

                viewHolderitem.etName.setInputType(InputType.TYPE_CLASS_TEXT);
                viewHolderitem.etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
                viewHolderitem.etEmail.setInputType(InputType.TYPE_CLASS_TEXT);
                viewHolderitem.etRemark.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            else{
                viewHolderitem.etName.setBackgroundResource(R.drawable.shapegray2);
                viewHolderitem.etAccount.setBackgroundResource(R.drawable.shapegray2);
                viewHolderitem.etEmail.setBackgroundResource(R.drawable.shapegray2);
                viewHolderitem.etRemark.setBackgroundResource(R.drawable.shapegray2);

                viewHolderitem.etName.setInputType(InputType.TYPE_NULL);
                viewHolderitem.etAccount.setInputType(InputType.TYPE_NULL);
                viewHolderitem.etEmail.setInputType(InputType.TYPE_NULL);
                viewHolderitem.etRemark.setInputType(InputType.TYPE_NULL);
            }
        }
    }

    @Override
    public int getItemCount() {
        return ListArray.size();
    }

    /**
     * Holds the cell's views and the four watchers, which are attached to its fields once, at
     * construction.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {
        TextView tvNumber;
        EditText etName;
        EditText etAccount;
        EditText etEmail;
        EditText etRemark;
        ImageView imEdit;
        ImageView imDelete;
        LinearLayout layout1;
        public NameEditListener nameEditListener;
        public AccountEditListener accountEditListener;
        public EmailEditListener emailEditListener;
        public RemarkEditListener remarkEditListener;

        public ViewHolderitem(@NonNull View itemView, NameEditListener nameEditListener,
                              AccountEditListener accountEditListener,
                              EmailEditListener emailEditListener,
                              RemarkEditListener remarkEditListener) {
            super(itemView);
            tvNumber=itemView.findViewById(R.id.tvNumber);
            etName = itemView.findViewById(R.id.etName);
            etAccount = itemView.findViewById(R.id.etAccount);
            etEmail = itemView.findViewById(R.id.etEmail);
            etRemark = itemView.findViewById(R.id.etRemark);
            imEdit = itemView.findViewById(R.id.imEdit);
            imDelete = itemView.findViewById(R.id.imDelete);
            layout1 = itemView.findViewById(R.id.layout1);

            this.nameEditListener = nameEditListener;
            this.accountEditListener = accountEditListener;
            this.emailEditListener = emailEditListener;
            this.remarkEditListener = remarkEditListener;
            etName.addTextChangedListener(nameEditListener);
            etAccount.addTextChangedListener(accountEditListener);
            etEmail.addTextChangedListener(emailEditListener);
            etRemark.addTextChangedListener(remarkEditListener);

        }
    }

    /**
     * Not reached by row clicks, because the listeners set in onBindViewHolder forward straight to
     * the caller's listener.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
    /**
     * Writes the Name field back into the item at the last bound position. The Account, Email and
     * Remark watchers below follow the same pattern for their own fields.
     */
    private class NameEditListener implements TextWatcher {

        private int position;
        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // In read-only mode, typed or set text is dropped, so the setText in onBindViewHolder
            // does not overwrite a locked item.
            if (ListArray.get(position).isEdit){
                ListArray.get(position).Name = editable.toString();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    }
    private class AccountEditListener implements TextWatcher {

        private int position;
        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (ListArray.get(position).isEdit){
                ListArray.get(position).Account = editable.toString();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    }
    private class EmailEditListener implements TextWatcher {

        private int position;
        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (ListArray.get(position).isEdit){
                ListArray.get(position).Email = editable.toString();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    }
    private class RemarkEditListener implements TextWatcher {

        private int position;
        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (ListArray.get(position).isEdit){
                ListArray.get(position).Remark = editable.toString();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    }
}
