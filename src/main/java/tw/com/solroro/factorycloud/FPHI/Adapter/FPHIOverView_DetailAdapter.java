/*
 * Feeds a RecyclerView with one approval record as a flat list of rows built from a
 * ProjectDetailDataMainMenu: a download header, a number header, one row per sign-flow step, a
 * project data block, then one row per bottom attachment. getItemType maps each position onto
 * these five bands using signflow.size(). onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the same model, so the band arithmetic in those methods and in
 * setSize must stay in step. Clicks and long clicks from rows and their inner controls all go to
 * the two listeners passed to the constructor, and each view carries its position as tag. The data
 * block's expanded state lives in isDataOpen, and the methods that change it or the model rebind
 * every row.
 */
package tw.com.solroro.factorycloud.FPHI.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;

import tw.com.solroro.factorycloud.FPHI.OverViewDetail.FPHIOverView_Detail;
import tw.com.solroro.factorycloud.FPHI.OverViewDetail.Model.ProjectDetailDataMainMenu;
import tw.com.solroro.factorycloud.R;

/**
 * Each created item view first gets this adapter as its click listener in onCreateViewHolder.
 * onBindViewHolder then replaces that listener with one that forwards to onClickListener.
 */
public class FPHIOverView_DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * The single source for every row. Positions and counts come from the sizes of data.signflow
     * and data.attachment_bottom, and data.Project.formtype picks layouts and labels. These lists
     * and Project must be non-null for counting and binding to work.
     */
    private ProjectDetailDataMainMenu dataMainMenu;
    /**
     * Whether the project data block is expanded; it is read each time that row binds. It is
     * unboxed in an if, so it must not be null.
     */
    public Boolean isDataOpen=true;

    /**
     * Both listeners are required, because every bound row forwards clicks and long clicks to them
     * without a null check.
     */
    public FPHIOverView_DetailAdapter(Context context, ProjectDetailDataMainMenu dataMainMenu,Boolean isDataOpen,View.OnClickListener onClickListener
            ,View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.dataMainMenu = dataMainMenu;
        this.isDataOpen=isDataOpen;
        this.onClickListener = onClickListener;
        this.onLongClickListener=onLongClickListener;
    }
 /**
  * Stores the new expanded state and rebinds all rows through notifyDataSetChanged. That reruns
  * the data-block branch, which shows or hides layoutDetailData and swaps the arrow icon.
  */
 public void IsDataOpenRefesh(Boolean isDataOpen){
        this.isDataOpen=isDataOpen;
        this.notifyDataSetChanged();
}

    /**
     * Replaces the model wholesale. notifyDataSetChanged makes RecyclerView query getItemCount and
     * the view types again, so band boundaries follow the new signflow and attachment sizes.
     */
    public void updateReceiptsList(ProjectDetailDataMainMenu dataMainMenu){
        this.dataMainMenu=dataMainMenu;
        this.notifyDataSetChanged();
    }
    /**
     * The view type is a band ordinal, and onCreateViewHolder compares against the same ordinals,
     * so reordering the enum renumbers both sides consistently.
     */
    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }
    public int NowIndex=0;
    /**
     * The five bands in list order; only their ordinals are used, as view types.
     */
    public enum Item_TYPE{ITEM_Part1,ITEM_Part2,ITEM_Part3,ITEM_Part4,ITEM_Part5}
    /**
     * Maps a position to its band, with n = signflow.size(). With n = 3: position 0 is the
     * download header, 1 is the number header, 2 to 4 are step rows, 5 is the data block, and 6
     * onward are attachments.
     */
    public int getItemType(int position) {
        if (position == 0) {
            return Item_TYPE.ITEM_Part1.ordinal();
        } else if (position == 1) {
            return Item_TYPE.ITEM_Part2.ordinal();
        } else if (position > 1 && position < (dataMainMenu.data.signflow.size() + 2)) {
            return Item_TYPE.ITEM_Part3.ordinal();
        } else if (position == (dataMainMenu.data.signflow.size() + 2)) {
            return Item_TYPE.ITEM_Part4.ordinal();
        } else if (position > (dataMainMenu.data.signflow.size() + 2)) {
            return Item_TYPE.ITEM_Part5.ordinal();
        }
        // Reached only by a position that none of the bands above cover; such a position is
        // treated as an attachment.
        return Item_TYPE.ITEM_Part5.ordinal();
    }

    /**
     * Inflates the layout for the band. Every created view gets this adapter as its click
     * listener, and onBindViewHolder overrides it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == Item_TYPE.ITEM_Part1.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fphi_overview_item_download, parent, false);
            ViewHolderitem1 viewHolderitem1 = new ViewHolderitem1(view);
            view.setOnClickListener(this);
            return viewHolderitem1;

        } else if (viewType == Item_TYPE.ITEM_Part2.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fphi_overview_item_status_typetop, parent, false);
            ViewHolderitem2 viewHolderitem2 = new ViewHolderitem2(view);
            view.setOnClickListener(this);
            return viewHolderitem2;

        } else if (viewType == Item_TYPE.ITEM_Part3.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fphi_overview_item_status_typeitem, parent, false);
            ViewHolderitem3 viewHolderitem3 = new ViewHolderitem3(view);
            view.setOnClickListener(this);
            return viewHolderitem3;

        } else if (viewType == Item_TYPE.ITEM_Part4.ordinal()) {
            // The data block's layout depends on the current formtype, with separate layouts for
            // 1, 2 and 3. formtype must be one of these so a view exists before ViewHolderitem4
            // looks up its fields.
            View view=null;
            if (dataMainMenu.data.Project.formtype==1) {
                 view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fphi_overview_item_data, parent, false);
            } else if (dataMainMenu.data.Project.formtype==2) {
                 view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fphi_overview_item_data2, parent, false);
            }
            else if (dataMainMenu.data.Project.formtype==3) {
                 view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fphi_overview_item_data3, parent, false);
            }
            ViewHolderitem4 viewHolderitem4 = new ViewHolderitem4(view);
            view.setOnClickListener(this);
            return viewHolderitem4;

        } else if (viewType == Item_TYPE.ITEM_Part5.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fphi_overview_item_attachment, parent, false);
            ViewHolderitem5 viewHolderitem5 = new ViewHolderitem5(view);
            view.setOnClickListener(this);
            return viewHolderitem5;
        }
        // Only reached for a viewType outside the five ordinals, which getItemType never returns.
        return null;
    }



    /**
     * Binds by holder class rather than by view type. Each band reads the model with its own
     * offset from position: position-2 for steps and position-(n+3) for attachments.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The tag carries the adapter position, so the shared listeners, which receive only the
        // view, can tell rows apart.
        holder.itemView.setTag(position);
        // Replaces the listener set at creation, so clicks on the row itself reach
        // onClickListener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });

        // Returning true consumes the long press, so the platform does not also deliver a click
        // for it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClickListener.onLongClick(v);
                return true;
            }
        });

        // Download header: both buttons and both labels carry the position tag. The two button
        // layouts forward clicks, and the shared listener tells them apart by the view it
        // receives.
        if (holder instanceof ViewHolderitem1) {
            ((ViewHolderitem1) holder).Downloadlayout1.setTag(position);
            ((ViewHolderitem1) holder).Downloadlayout2.setTag(position);
            ((ViewHolderitem1) holder).tvDownload1.setTag(position);
            ((ViewHolderitem1) holder).tvDownload2.setTag(position);
            ((ViewHolderitem1) holder).Downloadlayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            ((ViewHolderitem1) holder).Downloadlayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            // With no top attachments both buttons are hidden. Otherwise formtype 2 shows one
            // button per top attachment, up to two, and every other formtype shows only the first
            // button with a formtype-specific label.
            if (dataMainMenu.data.attachment_top.size()==0){
                    ((ViewHolderitem1) holder).Downloadlayout1.setVisibility(View.GONE);
                    ((ViewHolderitem1) holder).Downloadlayout2.setVisibility(View.GONE);
            }
            else if(dataMainMenu.data.Project.formtype==2){
                ((ViewHolderitem1) holder).Downloadlayout2.setVisibility(View.VISIBLE);
                // A null specifytype selects the first label text; any non-null value selects the
                // other.
                if (dataMainMenu.data.attachment_top.get(0).specifytype==null) {
                    ((ViewHolderitem1) holder).tvDownload1.setText("下載原始報價單");
                }
                else {
                    ((ViewHolderitem1) holder).tvDownload1.setText("下載客戶回傳報價單");
                }
                // With exactly one top attachment the second button is hidden. With two or more,
                // only entries 0 and 1 are used.
                if (dataMainMenu.data.attachment_top.size()<2) {
                    ((ViewHolderitem1) holder).Downloadlayout2.setVisibility(View.GONE);
                }
                else if (dataMainMenu.data.attachment_top.get(1).specifytype==null) {
                    ((ViewHolderitem1) holder).tvDownload2.setText("下載原始報價單");
                }
                else {
                    ((ViewHolderitem1) holder).tvDownload2.setText("下載客戶回傳報價單");
                }
            }
            else{
                ((ViewHolderitem1) holder).Downloadlayout2.setVisibility(View.GONE);

                // Formtypes 1 and 3 each set their own label. For any other formtype, tvDownload1
                // keeps whatever text it had.
                if (dataMainMenu.data.Project.formtype==1) {
                    ((ViewHolderitem1) holder).tvDownload1.setText("下載估算呈核表");
                }
                else if (dataMainMenu.data.Project.formtype==3) {
                    ((ViewHolderitem1) holder).tvDownload1.setText("下載售價核定表");
                }
            }
        }
        // Number header: the status text is made INVISIBLE, so it keeps its space. The title is
        // one label for formtype 1 or 2 and another for every other value, and the value shown is
        // the project's odno.
        if (holder instanceof ViewHolderitem2) {

            ((ViewHolderitem2) holder).tvNumber.setTag(position);
            ((ViewHolderitem2) holder).tvNumberTitle.setTag(position);
            ((ViewHolderitem2) holder).tvStatus.setTag(position);
            ((ViewHolderitem2) holder).tvStatusTitle.setTag(position);
            ((ViewHolderitem2) holder).tvStatus.setVisibility(View.INVISIBLE);

            if (dataMainMenu.data.Project.formtype==1||dataMainMenu.data.Project.formtype==2) {
                ((ViewHolderitem2) holder).tvNumberTitle.setText("詢單編號：");

            }
            else{
                ((ViewHolderitem2) holder).tvNumberTitle.setText("工程編號：");
            }
            ((ViewHolderitem2) holder).tvNumber.setText(dataMainMenu.data.Project.odno);
        }
        // Step row: position-2 indexes signflow, so position 2 is step 0 and position n+1 is the
        // last step.
        if (holder instanceof ViewHolderitem3) {
            ((ViewHolderitem3) holder).imProgresslayout.setTag(position);
            ((ViewHolderitem3) holder).imStatus.setTag(position);
            ((ViewHolderitem3) holder).itemBackgroundlayout.setTag(position);
            ((ViewHolderitem3) holder).remarklayout.setTag(position);
            ((ViewHolderitem3) holder).tvRemark1.setTag(position);
            ((ViewHolderitem3) holder).tvStatusContent.setTag(position);
            ((ViewHolderitem3) holder).tvStatusTime.setTag(position);
            ((ViewHolderitem3) holder).tvStatusContent.setText(dataMainMenu.data.signflow.get(position-2).username);
            ((ViewHolderitem3) holder).tvStatusContent.setTextColor(Color.parseColor("#f0000000"));
            ((ViewHolderitem3) holder).tvStatusTime.setTextColor(Color.parseColor("#CECECE"));
            // The last step gets the bottom-rounded background and hides imProgresslayout. Every
            // other step uses the background without rounded ends and shows it.
            if (position==(dataMainMenu.data.signflow.size()+1)) {
                ((ViewHolderitem3) holder).itemBackgroundlayout.setBackgroundResource(R.drawable.radiuswhite_no_top);
                ((ViewHolderitem3) holder).imProgresslayout.setVisibility(View.GONE);
            }
            else{
                ((ViewHolderitem3) holder).itemBackgroundlayout.setBackgroundResource(R.drawable.radiuswhite_no_top_and_bottom);
                ((ViewHolderitem3) holder).imProgresslayout.setVisibility(View.VISIBLE);
            }
            // A step with a signdate counts as signed. Its time and remark area are shown, and a
            // null or empty remark shows placeholder text instead. Unsigned steps hide both and
            // clear the remark text.
            if (dataMainMenu.data.signflow.get(position-2).signdate!=null){
                ((ViewHolderitem3) holder).tvStatusTime.setVisibility(View.VISIBLE);
                ((ViewHolderitem3) holder).remarklayout.setVisibility(View.VISIBLE);
                if (dataMainMenu.data.signflow.get(position-2).remark==null||dataMainMenu.data.signflow.get(position-2).remark.equals("")){
                    ((ViewHolderitem3) holder).tvRemark1.setText("無說明意見");
                    ((ViewHolderitem3) holder).tvRemark1.setTextColor(Color.parseColor("#f0000000"));
                }
                else {
                    ((ViewHolderitem3) holder).tvRemark1.setText(dataMainMenu.data.signflow.get(position-2).remark);
                    ((ViewHolderitem3) holder).tvRemark1.setTextColor(Color.parseColor("#f0000000"));
                }
            }
            else{
                ((ViewHolderitem3) holder).tvStatusTime.setVisibility(View.INVISIBLE);
                ((ViewHolderitem3) holder).remarklayout.setVisibility(View.GONE);
                ((ViewHolderitem3) holder).tvRemark1.setText("");
            }

            //如果是退件
            if (dataMainMenu.data.signflow.get(position-2).isback!=null && dataMainMenu.data.signflow.get(position-2).isback) {
                // A returned step (isback true) hides the estimate item on the static toolbar of
                // FPHIOverView_Detail, so that toolbar and its menu item must exist before
                // binding. The row then gets the delete icon and a red connector, name and remark.
                FPHIOverView_Detail.FPHIOverViewPriceToolbar.getMenu().findItem(R.id.estimate).setVisible(false);
                ((ViewHolderitem3) holder).imStatus.setImageResource(R.drawable.ic_funtion_delete);
                ((ViewHolderitem3) holder).imProgresslayout.setBackgroundColor(Color.parseColor("#ff436b"));
                ((ViewHolderitem3) holder).tvStatusContent.setTextColor(Color.parseColor("#ff436b"));
                ((ViewHolderitem3) holder).tvRemark1.setTextColor(Color.parseColor("#ff436b"));
                ( (ViewHolderitem3) holder).tvRemark1.setBackgroundResource(R.drawable.shapered);
                // Ends the bind here, so none of the signed or pending styling below applies to a
                // returned step.
                return;
            }

            // Signed step: the time text joins characters 0 to 9 and 11 to 18 with a space. A
            // value shaped like yyyy-MM-ddTHH:mm:ss loses the separator at index 10 and anything
            // after index 18, and signdate needs at least 19 characters. The check icon and blue
            // connector mark the step done.
            if (dataMainMenu.data.signflow.get(position-2).signdate!=null) {
                ((ViewHolderitem3) holder).tvStatusTime.setText(dataMainMenu.data.signflow.get(position-2).signdate.substring(0,10)+" "+dataMainMenu.data.signflow.get(position-2).signdate.substring(11,19));
                ((ViewHolderitem3) holder).imStatus.setImageResource(R.drawable.check);
                ((ViewHolderitem3) holder).imProgresslayout.setBackgroundColor(Color.parseColor("#4C97F7"));
            }
            else {
                // Unsigned steps: the first step (position 2) is shown as current, with the blue
                // icon and blue name. Every unsigned step ends with the grey connector.
                if (position==2) {
                    ((ViewHolderitem3) holder).imStatus.setImageResource(R.drawable.ic_blueclick);
                    ((ViewHolderitem3) holder).tvStatusContent.setTextColor(Color.parseColor("#4C97F7"));
                }
                else if(position>2){
                    // A later unsigned step looks at the step before it (position-3). If that step
                    // is signed and not returned, this one is current and turns blue. If that step
                    // was returned, this one is greyed and struck through.
                    if (dataMainMenu.data.signflow.get(position-3).signdate!=null){
                        if (dataMainMenu.data.signflow.get(position-3).isback!=null && dataMainMenu.data.signflow.get(position-3).isback) {
                            ((ViewHolderitem3) holder).imStatus.setImageResource(R.drawable.ic_grayclick);
                            ((ViewHolderitem3) holder).tvStatusContent.setTextColor(Color.parseColor("#CECECE"));
                            ((ViewHolderitem3) holder).tvStatusContent.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        else {
                            ((ViewHolderitem3) holder).imStatus.setImageResource(R.drawable.ic_blueclick);
                            ((ViewHolderitem3) holder).tvStatusContent.setTextColor(Color.parseColor("#4C97F7"));
                        }
                    }
                    else{
                        // If the previous step is also unsigned, the whole flow is scanned. Any
                        // returned step greys this row and strikes it through; otherwise the row
                        // is only greyed as waiting.
                        Boolean backs = false;
                        for (int i = 0; i < dataMainMenu.data.signflow.size(); i++) {
                            if (dataMainMenu.data.signflow.get(i).isback!=null && dataMainMenu.data.signflow.get(i).isback) {
                                backs = true;
                            }
                        }
                        if (backs) {
                            ((ViewHolderitem3) holder).imStatus.setImageResource(R.drawable.ic_grayclick);
                            ((ViewHolderitem3) holder).tvStatusContent.setTextColor(Color.parseColor("#CECECE"));
                            ((ViewHolderitem3) holder).tvStatusContent.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        else{
                            ((ViewHolderitem3) holder).imStatus.setImageResource(R.drawable.ic_grayclick);
                            ((ViewHolderitem3) holder).tvStatusContent.setTextColor(Color.parseColor("#CECECE"));
                        }

                    }
                }
                ((ViewHolderitem3) holder).imProgresslayout.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }
        }
        // Data block: the title bar and the arrow icon both forward clicks to onClickListener,
        // each tagged with the position.
        if (holder instanceof ViewHolderitem4) {
            ((ViewHolderitem4) holder).imlayoutStatus.setTag(position);
            ((ViewHolderitem4) holder).layoutDetailData.setTag(position);
            ((ViewHolderitem4) holder).layoutDetailDataTitle.setTag(position);
            ((ViewHolderitem4) holder).layoutDetailDataTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolderitem4) holder).imlayoutStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            // When open, layoutDetailData shows with the down arrow. When closed, it is GONE and
            // the up arrow shows.
            if (isDataOpen){
                ((ViewHolderitem4) holder).layoutDetailData.setVisibility(View.VISIBLE);
                ((ViewHolderitem4) holder).imlayoutStatus.setImageResource(R.drawable.down);
            }
            else{
                ((ViewHolderitem4) holder).layoutDetailData.setVisibility(View.GONE);
                ((ViewHolderitem4) holder).imlayoutStatus.setImageResource(R.drawable.up);
            }

            // Formtype 1 fills customer, currency, odno, price, profit, name, remark and two
            // dates. Each date keeps only its first 10 characters, so vailddate and deliverydate
            // must be at least that long.
            if (dataMainMenu.data.Project.formtype==1) {
                ((ViewHolderitem4) holder).tvcuabr.setTag(position);
                ((ViewHolderitem4) holder).tvcurrency.setTag(position);
                ((ViewHolderitem4) holder).tvdeliverydate.setTag(position);
                ((ViewHolderitem4) holder).tvodno.setTag(position);
                ((ViewHolderitem4) holder).tvPrice.setTag(position);
                ((ViewHolderitem4) holder).tvprofit.setTag(position);
                ((ViewHolderitem4) holder).tvprojectname.setTag(position);
                ((ViewHolderitem4) holder).tvremark.setTag(position);
                ((ViewHolderitem4) holder).tvvailddate.setTag(position);
                ((ViewHolderitem4) holder).tvcuabr.setText(dataMainMenu.data.Project.cuabr);
                ((ViewHolderitem4) holder).tvcurrency.setText(dataMainMenu.data.Project.currency);
                ((ViewHolderitem4) holder).tvodno.setText(dataMainMenu.data.Project.odno);
                // The pattern groups thousands and keeps no fraction digits. With the default
                // half-even rounding, 1234567.8 shows as $1,234,568.
                DecimalFormat decimalFormat=new DecimalFormat("#,###");
                ((ViewHolderitem4) holder).tvPrice.setText("$"+decimalFormat.format(dataMainMenu.data.Project.approved_price));
                // profit is scaled by 100 and printed with exactly two decimals, so 0.1234 becomes
                // 12.34%. The pattern has no integer digit, so 0.005 becomes .50% with no leading
                // zero.
                String profit= new DecimalFormat(".00").format(dataMainMenu.data.Project.profit*100);
                ((ViewHolderitem4) holder).tvprofit.setText(profit+"%");
                ((ViewHolderitem4) holder).tvprojectname.setText(dataMainMenu.data.Project.projectname);
                String remark = "";
                // Each semicolon in remark starts a new line, so a;b;c shows as three lines. split
                // drops trailing empty pieces, so a;b; shows two, and remark must be non-null.
                String[] ss = dataMainMenu.data.Project.remark.split(";");
                for (int i = 0; i < ss.length; i++) {
                    if (i == 0) {
                        remark = remark + ss[i];
                    } else {
                        remark = remark + "\n" + ss[i];
                    }
                }
                ((ViewHolderitem4) holder).tvremark.setText(remark);
                ((ViewHolderitem4) holder).tvvailddate.setText(dataMainMenu.data.Project.vailddate.substring(0,10));
                ((ViewHolderitem4) holder).tvdeliverydate.setText(dataMainMenu.data.Project.deliverydate.substring(0,10));

            }
            else if(dataMainMenu.data.Project.formtype==2){
                ((ViewHolderitem4) holder).tvcuabr.setTag(position);
                ((ViewHolderitem4) holder).tvcurrency.setTag(position);
                ((ViewHolderitem4) holder).tvdeliverydate.setTag(position);
                ((ViewHolderitem4) holder).tvPrice.setTag(position);
                ((ViewHolderitem4) holder).tvprofit.setTag(position);
                ((ViewHolderitem4) holder).tvprojectname.setTag(position);
                ((ViewHolderitem4) holder).tvremark.setTag(position);
                ((ViewHolderitem4) holder).tvvailddate.setTag(position);
                ((ViewHolderitem4) holder).tvquotation_vailddate.setTag(position);
                ((ViewHolderitem4) holder).tvquotation_deadlnedate.setTag(position);
                ((ViewHolderitem4) holder).tvquotation_vailddate.setText(dataMainMenu.data.Project.quotation_vailddate.substring(0,10));
                ((ViewHolderitem4) holder).tvquotation_deadlnedate.setText(dataMainMenu.data.Project.quotation_deadlnedate.substring(0,10));
                ((ViewHolderitem4) holder).tvcuabr.setText(dataMainMenu.data.Project.cuabr);
                ((ViewHolderitem4) holder).tvcurrency.setText(dataMainMenu.data.Project.currency);
                // Formtype 2 shows the quotation validity and deadline dates, 10 characters each,
                // in place of odno. Price, profit, remark and the two other dates are formatted as
                // for formtype 1.
                DecimalFormat decimalFormat=new DecimalFormat("#,###");
                ((ViewHolderitem4) holder).tvPrice.setText("$"+decimalFormat.format(dataMainMenu.data.Project.approved_price));
                String profit= new DecimalFormat(".00").format(dataMainMenu.data.Project.profit*100);
                ((ViewHolderitem4) holder).tvprofit.setText(profit+"%");
                ((ViewHolderitem4) holder).tvprojectname.setText(dataMainMenu.data.Project.projectname);
                String remark = "";
                String[] ss = dataMainMenu.data.Project.remark.split(";");
                for (int i = 0; i < ss.length; i++) {
                    if (i == 0) {
                        remark = remark + ss[i];
                    } else {
                        remark = remark + "\n" + ss[i];
                    }
                }
                ((ViewHolderitem4) holder).tvremark.setText(remark);
                ((ViewHolderitem4) holder).tvvailddate.setText(dataMainMenu.data.Project.vailddate.substring(0,10));
                ((ViewHolderitem4) holder).tvdeliverydate.setText(dataMainMenu.data.Project.deliverydate.substring(0,10));
            }
            else if (dataMainMenu.data.Project.formtype==3){
                ((ViewHolderitem4) holder).tvcuabr.setTag(position);
                ((ViewHolderitem4) holder).tvcurrency.setTag(position);
                ((ViewHolderitem4) holder).tvdeliverydate.setTag(position);
                ((ViewHolderitem4) holder).tvodno.setTag(position);
                ((ViewHolderitem4) holder).tvPrice.setTag(position);
                ((ViewHolderitem4) holder).tvprofit.setTag(position);
                ((ViewHolderitem4) holder).tvprojectname.setTag(position);
                ((ViewHolderitem4) holder).tvremark.setTag(position);
                ((ViewHolderitem4) holder).tvvailddate.setTag(position);
                ((ViewHolderitem4) holder).tvprojectno.setTag(position);


                ((ViewHolderitem4) holder).tvprojectno.setText(dataMainMenu.data.Project.projectno);
                ((ViewHolderitem4) holder).tvcuabr.setText(dataMainMenu.data.Project.cuabr);
                ((ViewHolderitem4) holder).tvcurrency.setText(dataMainMenu.data.Project.currency);
                ((ViewHolderitem4) holder).tvodno.setText(dataMainMenu.data.Project.odno);
                // Formtype 3 adds projectno and formats price and remark as the other types do.
                DecimalFormat decimalFormat=new DecimalFormat("#,###");
                ((ViewHolderitem4) holder).tvPrice.setText("$"+decimalFormat.format(dataMainMenu.data.Project.approved_price));
                // Unlike types 1 and 2, the profit shown is approved_profit. The two date fields
                // show approved_deliverydate and approved_finishdate instead of vailddate and
                // deliverydate.
                String profit= new DecimalFormat(".00").format(dataMainMenu.data.Project.approved_profit*100);
                ((ViewHolderitem4) holder).tvprofit.setText(profit+"%");
                ((ViewHolderitem4) holder).tvprojectname.setText(dataMainMenu.data.Project.projectname);
                String remark = "";
                String[] ss = dataMainMenu.data.Project.remark.split(";");
                for (int i = 0; i < ss.length; i++) {
                    if (i == 0) {
                        remark = remark + ss[i];
                    } else {
                        remark = remark + "\n" + ss[i];
                    }
                }
                ((ViewHolderitem4) holder).tvremark.setText(remark);
                ((ViewHolderitem4) holder).tvvailddate.setText(dataMainMenu.data.Project.approved_deliverydate.substring(0,10));
                ((ViewHolderitem4) holder).tvdeliverydate.setText(dataMainMenu.data.Project.approved_finishdate.substring(0,10));
            }
        }
        // Attachment row: the index into attachment_bottom is position-(n+3). With n = 3 steps,
        // position 6 shows attachment 0 and position 7 shows attachment 1.
        if (holder instanceof ViewHolderitem5) {
            ((ViewHolderitem5) holder).tvAttachmentTitle.setTag(position);
            ((ViewHolderitem5) holder).imAttachmentType.setTag(position);
            ((ViewHolderitem5) holder).tvName.setTag(position);
            ((ViewHolderitem5) holder).attachmentlayout.setTag(position);

            ((ViewHolderitem5) holder).attachmentlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            // Only the first attachment row shows the section title. Later rows set it INVISIBLE,
            // so it still takes its space.
            if (position == (dataMainMenu.data.signflow.size() + 3)) {
                ((ViewHolderitem5) holder).tvAttachmentTitle.setVisibility(View.VISIBLE);
            }
            else{
                ((ViewHolderitem5) holder).tvAttachmentTitle.setVisibility(View.INVISIBLE);
            }
            ((ViewHolderitem5) holder).tvName.setText(dataMainMenu.data.attachment_bottom.get(position-(dataMainMenu.data.signflow.size() + 3)).ori_filename+
                    dataMainMenu.data.attachment_bottom.get(position-(dataMainMenu.data.signflow.size() + 3)).ext);
            // The icon comes from the first substring match on ext, checked in this order; bmp and
            // txt, like unknown types, get the generic icon. Because matching uses contains, docx
            // and doc both reach the doc branch, while an ext such as jpeg matches nothing and
            // gets the generic icon.
            if (dataMainMenu.data.attachment_bottom.get(position-(dataMainMenu.data.signflow.size() + 3)).ext.contains("bmp")) {
                ((ViewHolderitem5) holder).imAttachmentType.setImageResource(R.drawable.icon_file_non);
            }
            else if (dataMainMenu.data.attachment_bottom.get(position-(dataMainMenu.data.signflow.size() + 3)).ext.contains("jpg")){
                ((ViewHolderitem5) holder).imAttachmentType.setImageResource(R.drawable.icon_file_jpg);
            }
            else if (dataMainMenu.data.attachment_bottom.get(position-(dataMainMenu.data.signflow.size() + 3)).ext.contains("png")){
                ((ViewHolderitem5) holder).imAttachmentType.setImageResource(R.drawable.icon_file_png);
            }
            else if (dataMainMenu.data.attachment_bottom.get(position-(dataMainMenu.data.signflow.size() + 3)).ext.contains("txt")){
                ((ViewHolderitem5) holder).imAttachmentType.setImageResource(R.drawable.icon_file_non);
            }
            else if (dataMainMenu.data.attachment_bottom.get(position-(dataMainMenu.data.signflow.size() + 3)).ext.contains("pdf")){
                ((ViewHolderitem5) holder).imAttachmentType.setImageResource(R.drawable.icon_file_pdf);
            }
            else if (dataMainMenu.data.attachment_bottom.get(position-(dataMainMenu.data.signflow.size() + 3)).ext.contains("docx")||
                    dataMainMenu.data.attachment_bottom.get(position-(dataMainMenu.data.signflow.size() + 3)).ext.contains("doc")){
                ((ViewHolderitem5) holder).imAttachmentType.setImageResource(R.drawable.icon_file_doc);
            }
            else if (dataMainMenu.data.attachment_bottom.get(position-(dataMainMenu.data.signflow.size() + 3)).ext.contains("xlsx")||
                    dataMainMenu.data.attachment_bottom.get(position-(dataMainMenu.data.signflow.size() + 3)).ext.contains("xls")){
                ((ViewHolderitem5) holder).imAttachmentType.setImageResource(R.drawable.icon_file_xls);
            }
            else if (dataMainMenu.data.attachment_bottom.get(position-(dataMainMenu.data.signflow.size() + 3)).ext.contains("pptx")||
                    dataMainMenu.data.attachment_bottom.get(position-(dataMainMenu.data.signflow.size() + 3)).ext.contains("ppt")){
                ((ViewHolderitem5) holder).imAttachmentType.setImageResource(R.drawable.icon_file_ppt);
            }
            else{
                ((ViewHolderitem5) holder).imAttachmentType.setImageResource(R.drawable.icon_file_non);
            }


        }


    }

    /**
     * Logs the count on every call, then returns setSize().
     */
    @Override
    public int getItemCount()
    {
        Log.v("getSizeCount",String.valueOf(setSize()));
        return setSize();
    }

    /**
     * Counts n steps, plus 3 fixed rows (two headers and the data block), plus the bottom
     * attachments, so 3 steps and 2 attachments give 8. Top attachments add no rows because they
     * appear in the download header.
     */
    public int setSize() {
        return dataMainMenu.data.signflow.size() + 3 + dataMainMenu.data.attachment_bottom.size();
    }
    /**
     * Receives every forwarded click from rows, both download buttons, the data-block title and
     * arrow, and attachment rows, each view tagged with its position.
     */
    private View.OnClickListener onClickListener;
    @Override
    public void onClick(View v) {

    }
    /**
     * Receives long presses on any row.
     */
    private View.OnLongClickListener onLongClickListener;



    /**
     * Holds the download header's two button layouts and their labels.
     */
    class ViewHolderitem1 extends RecyclerView.ViewHolder {
        TextView tvDownload1, tvDownload2;
        LinearLayout Downloadlayout1,Downloadlayout2;

        public ViewHolderitem1(@NonNull View itemView) {
            super(itemView);
            tvDownload1=itemView.findViewById(R.id.tvDownload1);
            tvDownload2=itemView.findViewById(R.id.tvDownload2);
            Downloadlayout1=itemView.findViewById(R.id.Downloadlayout1);
            Downloadlayout2=itemView.findViewById(R.id.Downloadlayout2);

        }

    }

   /**
    * Holds the number header's title and value pair plus the status pair, whose status text
    * binding keeps invisible.
    */
   class ViewHolderitem2 extends RecyclerView.ViewHolder {
        TextView tvStatusTitle,tvStatus,tvNumberTitle,tvNumber;
        public ViewHolderitem2(@NonNull View itemView) {
           super(itemView);
           tvStatusTitle=itemView.findViewById(R.id.tvStatusTitle);
           tvStatus=itemView.findViewById(R.id.tvStatus);
           tvNumberTitle=itemView.findViewById(R.id.tvNumberTitle);
           tvNumber =itemView.findViewById(R.id.tvNumber);

       }
    }
    /**
     * Holds one step row: connector layout, background layout, status icon, name, time and remark
     * area.
     */
    class ViewHolderitem3 extends RecyclerView.ViewHolder {
        LinearLayout itemBackgroundlayout, imProgresslayout,remarklayout;
        ImageView imStatus;
        TextView tvStatusContent, tvStatusTime,tvRemark1;

        public ViewHolderitem3(@NonNull View itemView) {
            super(itemView);
            itemBackgroundlayout = itemView.findViewById(R.id.itemBackgroundlayout);
            imProgresslayout = itemView.findViewById(R.id.imProgresslayout);
            remarklayout = itemView.findViewById(R.id.remarklayout);

            imStatus = itemView.findViewById(R.id.imStatus);
            tvStatusContent = itemView.findViewById(R.id.tvStatusContent);
            tvStatusTime = itemView.findViewById(R.id.tvStatusTime);
            tvRemark1 = itemView.findViewById(R.id.tvRemark1);
        }

    }

    /**
     * One holder class serves all three data-block layouts. Lookups run against whichever layout
     * onCreateViewHolder inflated, and each formtype branch reads only the fields it uses.
     */
    class ViewHolderitem4 extends RecyclerView.ViewHolder {
        TextView tvcuabr,tvodno,tvprojectname,tvremark,tvPrice,tvprofit,tvcurrency,tvvailddate,tvdeliverydate,tvquotation_vailddate,tvquotation_deadlnedate
                ,tvprojectno;
        ImageView imlayoutStatus;
        LinearLayout layoutDetailDataTitle ,layoutDetailData;
        public ViewHolderitem4(@NonNull View itemView) {
            super(itemView);
            tvcuabr = itemView.findViewById(R.id.tvcuabr);
            tvodno = itemView.findViewById(R.id.tvodno);
            tvprojectname = itemView.findViewById(R.id.tvprojectname);
            tvremark = itemView.findViewById(R.id.tvremark);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvprofit = itemView.findViewById(R.id.tvprofit);
            tvcurrency = itemView.findViewById(R.id.tvcurrency);
            tvvailddate = itemView.findViewById(R.id.tvvailddate);
            tvdeliverydate = itemView.findViewById(R.id.tvdeliverydate);
            tvquotation_vailddate = itemView.findViewById(R.id.tvquotation_vailddate);
            tvquotation_deadlnedate = itemView.findViewById(R.id.tvquotation_deadlnedate);
            tvprojectno = itemView.findViewById(R.id.tvprojectno);
            imlayoutStatus = itemView.findViewById(R.id.imlayoutStatus);
            layoutDetailDataTitle = itemView.findViewById(R.id.layoutDetailDataTitle);
            layoutDetailData = itemView.findViewById(R.id.layoutDetailData);
        }
    }


    /**
     * Holds one attachment row: section title, file-type icon, file name and the clickable layout.
     */
    class ViewHolderitem5 extends RecyclerView.ViewHolder {
        TextView tvAttachmentTitle,tvName;
        ImageView imAttachmentType;

        LinearLayout attachmentlayout;

        public ViewHolderitem5(@NonNull View itemView) {
            super(itemView);
            tvAttachmentTitle=itemView.findViewById(R.id.tvAttachmentTitle);
            tvName=itemView.findViewById(R.id.tvName);
            attachmentlayout=itemView.findViewById(R.id.attachmentlayout);
            imAttachmentType=itemView.findViewById(R.id.imAttachmentType);

        }
    }


}
