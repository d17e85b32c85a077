/*
 * Lists the tasks of one shutdown task group as check rows, reading them from the static list
 * CFPShutdownCreateForm.cfPgetShutDownTaskListMainMenus rather than from a list of its own.
 * tidPosition is parsed as the index of the group inside that list's first element. That group's
 * formTaskList supplies the row count and each row's text and checked state. Each bind hides the
 * "other" input area and routes clicks on the row and on layout1 to the listener given to the
 * constructor. The static list must be filled before the adapter is attached, since every count
 * and bind indexes into it.
 */
package tw.com.solroro.factorycloud.CFP.Adapter;

import android.content.Context;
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

import tw.com.solroro.factorycloud.CFP.Shutdown.CFPShutdownCreateForm;
import tw.com.solroro.factorycloud.R;

public class CfpShutdownFormTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * This field is static, so every instance shares one listener, and calling
     * setOnItemClickListener on any adapter replaces it for all of them.
     */
    private static OnRecyclerViewItemClickListener mOnItemClickListener;
    /**
     * Must hold an integer string that is a valid index into data; Integer.parseInt throws
     * NumberFormatException on the default "".
     */
    public String tidPosition = "";
    Context context;
    private View.OnClickListener onClickListener;

    public CfpShutdownFormTaskAdapter(Context context, String tidPosition, View.OnClickListener onClickListener) {

        this.context = context;
        this.tidPosition = tidPosition;
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfp_mainten_form_itemtype5, parent, false);//自訂義佈局
        RecyclerView.ViewHolder holder;
        holder = new ViewHolderitem_MULTIPLE_TEXTFIELD(view);
        // onBindViewHolder later replaces this listener on itemView, so once a row is bound its
        // clicks no longer reach the adapter's own onClick.
        view.setOnClickListener(this);
        return holder;
    }

    //綁定，對每個item進行賦值
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);

        // This relay is set on every bind and overrides the adapter listener attached in
        // onCreateViewHolder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });

        if (holder instanceof ViewHolderitem_MULTIPLE_TEXTFIELD) {


            ViewHolderitem_MULTIPLE_TEXTFIELD multiple_textfield = (ViewHolderitem_MULTIPLE_TEXTFIELD) holder;
            multiple_textfield.layout1.setTag(position);
            multiple_textfield.tv1.setTag(position);
            multiple_textfield.imStatus.setTag(position);
            multiple_textfield.etOtherSeason5.setTag(position);
            multiple_textfield.layoutOtherSeason5.setTag(position);
            // The row text is the taskText at this position within the group chosen by
            // tidPosition.
            multiple_textfield.tv1.setText(CFPShutdownCreateForm.cfPgetShutDownTaskListMainMenus.get(0).data.get(Integer.parseInt(tidPosition)).formTaskList.get(position).taskText);

            // The "other" input area is hidden on every bind, whatever state a recycled row had.
            multiple_textfield.layoutOtherSeason5.setVisibility(View.GONE);

            // This replaces the holder's empty onClick set in the constructor, so layout1 taps
            // reach the constructor's listener.
            multiple_textfield.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);

                }
            });

            // isChecked picks a checked or unchecked box icon; a caller that flips isChecked must
            // rebind the row before the icon changes.
            if (CFPShutdownCreateForm.cfPgetShutDownTaskListMainMenus.get(0).data.get(Integer.parseInt(tidPosition)).formTaskList.get(position).isChecked) {
                multiple_textfield.imStatus.setImageResource(R.drawable.mulitchoice_check);
            } else if (!CFPShutdownCreateForm.cfPgetShutDownTaskListMainMenus.get(0).data.get(Integer.parseInt(tidPosition)).formTaskList.get(position).isChecked) {
                multiple_textfield.imStatus.setImageResource(R.drawable.mulitchoice_no_check);
            }

        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    @Override
    public int getItemCount() {
        //返回的item個數
        return getSize();
    }

    public int getSize() {
        // The count comes from the same formTaskList that binding reads, so the two agree as long
        // as that list does not change without a notify.
        return CFPShutdownCreateForm.cfPgetShutDownTaskListMainMenus.get(0).data.get(Integer.parseInt(tidPosition)).formTaskList.size();
    }

    //*****************Item點擊事件*******************//
    //定義子項的點選監聽
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //將子項的點選監聽傳遞給子項的點選事件。
    @Override
    public void onClick(View v) {
        // Relays the click to the shared static listener when one is set.
        if (mOnItemClickListener != null) {
            //概念：將子項的點選事件在次點選事件裡實現
            mOnItemClickListener.onItemClick(v);
        }
    }
    //*****************Item點擊事件*******************//

    static class ViewHolderitem_MULTIPLE_TEXTFIELD extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
        ImageView imStatus;
        LinearLayout layoutOtherSeason5;
        /**
         * This field is static, so all holders share it; each constructor overwrites it with its
         * own EditText, leaving the one from the last holder created.
         */
        static EditText etOtherSeason5;
        TextView tv1;
        LinearLayout layout1;

        public ViewHolderitem_MULTIPLE_TEXTFIELD(View itemView) {
            super(itemView);
            imStatus = (ImageView) itemView.findViewById(R.id.imStatus);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
            layoutOtherSeason5 = (LinearLayout) itemView.findViewById(R.id.layoutOtherSeason5);
            etOtherSeason5 = (EditText) itemView.findViewById(R.id.etOtherSeason5);
            // The holder registers itself as a text watcher, but the watcher methods below do
            // nothing.
            etOtherSeason5.addTextChangedListener(this);
            layout1.setOnClickListener(this);
        }

        /**
         * Does nothing, and onBindViewHolder replaces it as layout1's listener.
         */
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
}
