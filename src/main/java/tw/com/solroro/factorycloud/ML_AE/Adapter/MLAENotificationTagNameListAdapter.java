/*
 * Binds the first menu object's row list into a RecyclerView of tag names, each with a numeric
 * badge, and turns taps into navigation. Each bind stores the row position in the tags of the row
 * views. The click handlers read that tag back to find the row, then pick which screen to open
 * from its OTHER_OPTIONS flag. Before starting the next screen, they record the first visible
 * position of a static list layout manager in GlobalData. Taps on the whole item view are not
 * handled here but are passed on to an optional outside listener.
 */
package tw.com.solroro.factorycloud.ML_AE.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.LIMS.SQCNotificationPlantUnitSample;
import tw.com.solroro.factorycloud.ML_AE.MLAENotificationTagNameList;
import tw.com.solroro.factorycloud.ML_AE.Model.MLAESQCNotificationPlantUnitSampleMainMenu;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class MLAENotificationTagNameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    /**
     * Only element 0 is ever read; its data list supplies every row, so any further elements are
     * ignored.
     */
    ArrayList<MLAESQCNotificationPlantUnitSampleMainMenu> MLAE_SQCNotificationPlantUnit_menuList;
    /**
     * Stays null until setOnItemClickListener is called, and while null, whole-row taps do
     * nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Passed unchanged as the "mode" extra to every screen this adapter opens.
     */
    String mode;
    public MLAENotificationTagNameListAdapter(Context cntxt, ArrayList<MLAESQCNotificationPlantUnitSampleMainMenu> list, String mode){
        context = cntxt;
        MLAE_SQCNotificationPlantUnit_menuList = list;
        this.mode=mode;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching to the parent, because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.lims_plant_unit_sample_search_itemtype2, parent, false);
        ViewHolderitem viewHolderitem = new ViewHolderitem(view);
        // The whole row reports to this adapter's onClick, which forwards to mOnItemClickListener;
        // the inner layout and badge have their own handler in ViewHolderitem.
        view.setOnClickListener(this);
        return viewHolderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position){
        // Tags are rewritten on every bind because holders are recycled; a stale tag would make a
        // tap open the wrong row.
        holder.itemView.setTag(position);
        if (holder instanceof ViewHolderitem){
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.tvEnglishName.setTag(position);
            viewHolderitem.tvNotification_Setting.setTag(position);
            // Rows with OTHER_OPTIONS set show their name in blue and the rest in black; the two
            // branches cover both boolean values, so one of them always runs.
            if(MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get(position).OTHER_OPTIONS){
                viewHolderitem.tvEnglishName.setTextColor(Color.parseColor("#0066FF"));
            }else if(!MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get(position).OTHER_OPTIONS){
                viewHolderitem.tvEnglishName.setTextColor(Color.BLACK);
            } //變色

            viewHolderitem.tvEnglishName.setText(MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get(position).TAGNAME);//英文名字傳遞

            // The badge always shows the count; for example, 3 gets the red circle drawable and 0
            // gets the other circle drawable.
            if(MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get(position).NOTIFICATION_SETTINGS!=0){
                viewHolderitem.tvNotification_Setting.setText(String.valueOf(MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get(position).NOTIFICATION_SETTINGS));//顯示項目  通知設定
                viewHolderitem.tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclered);
            }
            else if(MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get(position).NOTIFICATION_SETTINGS==0){
                viewHolderitem.tvNotification_Setting.setText(String.valueOf(MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get(position).NOTIFICATION_SETTINGS));//顯示項目  通知設定
                viewHolderitem.tvNotification_Setting.setBackgroundResource(R.drawable.shapecirclegrad);
            }

        }
    }

    @Override
    public int getItemCount(){

        // An empty list gives zero rows instead of failing on get(0); otherwise the count is the
        // size of the first element's data.
        if( MLAE_SQCNotificationPlantUnit_menuList.size() == 0){return 0;}
        return MLAE_SQCNotificationPlantUnit_menuList.get(0).data.size();
    }

    /**
     * Holds a row's views and decides where a tap on the row layout or on the badge leads.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvEnglishName;
        TextView tvNotification_Setting;
        LinearLayout layout1;
        public ViewHolderitem(View itemView){
            super(itemView);
            tvEnglishName = (TextView) itemView.findViewById(R.id.tvEnglishName);
            tvNotification_Setting = (TextView) itemView.findViewById(R.id.tvNotification_Setting);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
            // Both inner views route to this holder's onClick, which tells them apart by identity.
            layout1.setOnClickListener(this);
            tvNotification_Setting.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {

            // Row taps branch on OTHER_OPTIONS: flagged rows open the screen registered as
            // ML_LIMS_SQC_NOTIFICATION_OthersList, and the others open
            // ML_AE_SQCNotificationDescriptionList.
            if(v == layout1){
                if(MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get((Integer) v.getTag()).OTHER_OPTIONS){
                    Intent intent =new Intent();
                    intent.setClass(context,FunctionCode2Activity.table.get("ML_LIMS_SQC_NOTIFICATION_OthersList"));
                    intent.putExtra("mode",mode);
                    intent.putExtra("plant",MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get((Integer)v.getTag()).PLANT);
                    intent.putExtra("type",MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get((Integer)v.getTag()).TYPE);
                    intent.putExtra("tagName",MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get((Integer)v.getTag()).TAGNAME);
                    // Saves the first visible row of SQCNotificationPlantUnitSample's static
                    // layout manager into GlobalData, which needs that static field to have been
                    // set before this tap.
                    GlobalData.GD.ScrollSQCNotificationPlantUnitSamplePosition = SQCNotificationPlantUnitSample.linearLayoutManager.findFirstVisibleItemPosition();//存起sample位置
                    context.startActivity(intent);
                }else if(!MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get((Integer)v.getTag()).OTHER_OPTIONS){
                    Intent intent =new Intent();
                    intent.setClass(context,FunctionCode2Activity.table.get("ML_AE_SQCNotificationDescriptionList"));
                    intent.putExtra("mode",mode);
                    intent.putExtra("plant",MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get((Integer)v.getTag()).PLANT);
                    intent.putExtra("type",MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get((Integer)v.getTag()).TYPE);
                    intent.putExtra("tagName",MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get((Integer)v.getTag()).TAGNAME);
                    // The description screen also receives these five keys, each as an empty
                    // string.
                    intent.putExtra("APPLY_NO", "");//先傳空值
                    intent.putExtra("SETPURPOSE", "");//先傳空值
                    intent.putExtra("REALPURPOSE", "");//先傳空值
                    intent.putExtra("BATCH_NAME", "");//先傳空值
                    intent.putExtra("GRADENAME", "");//先傳空值
                    // This branch reads the position from MLAENotificationTagNameList's static
                    // layout manager instead.
                    GlobalData.GD.ScrollSQCNotificationPlantUnitSamplePosition = MLAENotificationTagNameList.linearLayoutManager.findFirstVisibleItemPosition();//存起sample位置

                    context.startActivity(intent);
                }
            }
            // A badge tap acts only on rows with OTHER_OPTIONS set, opening the
            // ML_LIMS_SQC_NOTIFICATION_ExistOptionList screen; on other rows it does nothing here.
            if(v == tvNotification_Setting && MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get((Integer) v.getTag()).OTHER_OPTIONS == true){
                    Intent intent =new Intent();
                    intent.setClass(context,FunctionCode2Activity.table.get("ML_LIMS_SQC_NOTIFICATION_ExistOptionList"));
                    intent.putExtra("mode",mode);
                    intent.putExtra("plant",MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get((Integer)v.getTag()).PLANT);
                    intent.putExtra("type",MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get((Integer)v.getTag()).TYPE);
                    intent.putExtra("tagName",MLAE_SQCNotificationPlantUnit_menuList.get(0).data.get((Integer)v.getTag()).TAGNAME);
                    GlobalData.GD.ScrollSQCNotificationPlantUnitSamplePosition = SQCNotificationPlantUnitSample.linearLayoutManager.findFirstVisibleItemPosition();//存起sample位置
                    context.startActivity(intent);
            }
        }
    }
    /**
     * Lets a host react to taps on the whole row; it receives the row view, whose tag holds the
     * bound position.
     */
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public  void onClick(View view){
        if(mOnItemClickListener != null ){
            mOnItemClickListener.onItemClick(view);
        }
    }
}
