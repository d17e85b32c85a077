/*
 * Binds a list of notification messages to RecyclerView rows, each showing a status title, a short
 * date-time and the message text, with optional per-message colours. The status title comes from
 * the message's typeText, or, when that is empty, from MessageTitle.table looked up by the message
 * type. The caller passes a click listener and a long-click listener. onBindViewHolder attaches
 * them to each row and to its layout1 after tagging those views with the row position, so the
 * caller can read the position back from the clicked view. Only the first NotificationMessageMenu
 * in the list supplies rows.
 */
package tw.com.solroro.factorycloud.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tw.com.solroro.factorycloud.Model.NotificationMessageMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.MessageTitle;

public class NotificationMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>   implements View.OnClickListener ,View.OnLongClickListener{
     Context context;
     ArrayList<NotificationMessageMenu> MessageMenu;

    /**
     * Called without a null check on every row tap, so the constructor must receive a non-null
     * listener.
     */
    private View.OnClickListener  onClickListener;
    /**
     * Also called without a null check on every long press.
     */
    private  View.OnLongClickListener onLongClickListener;

    public NotificationMessageAdapter(Context context ,ArrayList<NotificationMessageMenu> MessageMenu, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {

        this.context = context;
        this.MessageMenu=MessageMenu;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notificationmessage_item,parent,false);
        ViewHolderitem holderitem = new ViewHolderitem(view);
        // This sets the adapter's empty onClick, but onBindViewHolder replaces it before the row
        // can be tapped.
        view.setOnClickListener(this);

        return holderitem;

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The caller's listeners receive the View, so this position tag is how they find which
        // message was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClickListener.onLongClick(v);
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });

        if (holder instanceof ViewHolderitem ) {
            ViewHolderitem holderitem =(ViewHolderitem)holder;

            //layout1
            holderitem.layout1.setTag(position);
            //tvStatus
            holderitem.tvStatus.setTag(position);
            //tvDate
            holderitem.tvDate.setTag(position);
            //tvDes
            holderitem.tvDes.setTag(position);

            // layout1 gets the same forwarding listeners as the item view, so a tap lands on the
            // caller's listener whether or not it hits layout1.
            holderitem.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            holderitem.layout1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onLongClickListener.onLongClick(v);
                    return true;
                }
            });



            // A non-empty typeText from the message wins. typeText must not be null, because
            // equals is called on it.
            if (!MessageMenu.get(0).data.get(position).typeText.equals("")){
                holderitem.tvStatus.setText(MessageMenu.get(0).data.get(position).typeText);
            }else {
                // Each known type string is used as its own key in MessageTitle.table. A type not
                // listed here gives a blank status.
                if (MessageMenu.get(0).data.get(position).type.equals("SAMPLE_TEST_OUT_OF_RANGE")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("SAMPLE_TEST_OUT_OF_RANGE"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("LIMS_INSTRUMENT_VALUE_OUT_OF_RANGE")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("LIMS_INSTRUMENT_VALUE_OUT_OF_RANGE"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("HYDUTY_OFF_DUTY_EMPLOYEE")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("HYDUTY_OFF_DUTY_EMPLOYEE"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("SAMPLE_INSPECTION_COMPLETED")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("SAMPLE_INSPECTION_COMPLETED"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("LIMS_SQC_ALARM")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("LIMS_SQC_ALARM"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("CFP_EQUIPMENT_ACTION")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("CFP_EQUIPMENT_ACTION"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("CFP_POST_COMMENT")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("CFP_POST_COMMENT"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("JW_LIMS_SAMPLE_TEST_OUT_OF_RANGE")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("JW_LIMS_SAMPLE_TEST_OUT_OF_RANGE"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("JW_LIMS_SAMPLE_INSPECTION_COMPLETED")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("JW_LIMS_SAMPLE_INSPECTION_COMPLETED"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("JW_LIMS_INSTRUMENT_VALUE_OUT_OF_RANGE")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("JW_LIMS_INSTRUMENT_VALUE_OUT_OF_RANGE"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("JW_LIMS_SQC_ALARM")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("JW_LIMS_SQC_ALARM"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("ML_AE_SPC_ALARM")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("ML_AE_SPC_ALARM"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("LIMS_IOT_ALERT")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("LIMS_IOT_ALERT"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("FPC_DYNAMIC_FORM")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("FPC_DYNAMIC_FORM"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("CFP_SHUTDOWN_POST_COMMENT")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("CFP_SHUTDOWN_POST_COMMENT"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("CFP_SHUTDOWN_FORM")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("CFP_SHUTDOWN_FORM"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("CFP_MAINTAIN_FORM")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("CFP_MAINTAIN_FORM"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("CFP_SHUTDOWN_DELETE_FORM")){
                    // CFP_SHUTDOWN_DELETE_FORM has no key of its own here and shows the
                    // CFP_SHUTDOWN_FORM title.
                    holderitem.tvStatus.setText(MessageTitle.table.get("CFP_SHUTDOWN_FORM"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("CFP_SHUTDOWN_FORM_ERROR")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("CFP_SHUTDOWN_FORM_ERROR"));
                }else if (MessageMenu.get(0).data.get(position).type.equals("CFP_UNDONE_SHUTDOWN_FORM")){
                    holderitem.tvStatus.setText(MessageTitle.table.get("CFP_UNDONE_SHUTDOWN_FORM"));
                }else {
                    holderitem.tvStatus.setText("");
                }
            }
            //時間戳記
            long getTimeStamp = MessageMenu.get(0).data.get(position).timestamp;
            Log.v("getTimeStamp",String.valueOf(getTimeStamp));
            // The timestamp is taken as milliseconds since the epoch. SimpleDateFormat uses the
            // device's default time zone, and the pattern drops the year, so 0 shows as "01/01
            // 00:00" on a device set to UTC.
            Date d = new Date(getTimeStamp);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
            String getTime = sdf.format(d);
            holderitem.tvDate.setText(getTime);
            //說明
            holderitem.tvDes.setText(MessageMenu.get(0).data.get(position).message);

            //subtitle color
            if(MessageMenu.get(0).data.get(position).titleColor != null && !MessageMenu.get(0).data.get(position).titleColor.equals("")){
                // titleColor is stored without "#", so "ff0000" becomes "#ff0000".
                // Color.parseColor accepts 6 or 8 hex digits and throws on anything else.
                holderitem.tvStatus.setTextColor(Color.parseColor("#"+MessageMenu.get(0).data.get(position).titleColor));
            }else{
                // With no titleColor the status uses "#3333ff", a blue.
                holderitem.tvStatus.setTextColor(Color.parseColor("#3333ff"));
            }

            //message color
            if(MessageMenu.get(0).data.get(position).messageColor != null && !MessageMenu.get(0).data.get(position).messageColor.equals("")){
                // messageColor follows the same rule as titleColor: a bare hex string with "#"
                // added in front.
                holderitem.tvDes.setTextColor(Color.parseColor("#"+MessageMenu.get(0).data.get(position).messageColor));
            }else{
                // "#f0000000" is in AARRGGBB form: black at alpha 0xf0.
                holderitem.tvDes.setTextColor(Color.parseColor("#f0000000"));
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty outer list gives 0 rows. Otherwise the count is the size of element 0's data
        // list, and any other elements are ignored.
        if(MessageMenu.size()==0){
            return 0 ;
        }
        else {
            return MessageMenu.get(0).data.size();
        }
    }

    class ViewHolderitem extends RecyclerView.ViewHolder  {
        //Set ViewHolderitem Variable
        TextView tvStatus;
        TextView tvDate;
        TextView tvDes;
        LinearLayout layout1;

        //Set View Variable
        public ViewHolderitem(View itemView){
            super(itemView);

            tvStatus =itemView.findViewById(R.id.tvStatus);
            tvDate =itemView.findViewById(R.id.tvDate);
            tvDes =itemView.findViewById(R.id.tvDes);
            layout1 =itemView.findViewById(R.id.layout1);
        }
    }

    /**
     * This receives taps only between onCreateViewHolder and onBindViewHolder, because binding
     * installs the forwarding listeners. It does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

}
