/*
 * Binds a scrolling list of boiler analysis cases, with one row for each entry in the `data` list
 * of the first element of the menu list. Each row shows the case's text values and shows or hides
 * a detail section from the entry's `expand` flag. It also marks four per-gas download icons and
 * one combined icon by checking whether an `L21.png` exists under that case's `CO`, `CO2`, `O2`
 * and `Temp` folders. Tapping a child view goes to the listener passed to the constructor, and
 * each such view is tagged with its adapter position. Tapping the row itself goes to the optional
 * item listener. The `expand` flag is read only while binding, so a caller that toggles it must
 * rebind the row before the change shows.
 */
package tw.com.solroro.factorycloud.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import tw.com.solroro.factorycloud.CreatePackage;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTBoilerAnalysisMainMenu;
import tw.com.solroro.factorycloud.R;

public class BoilerAnalysisCaseMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements View.OnClickListener {
    Context context;
    ArrayList<LYUTBoilerAnalysisMainMenu> BoilerAnalysisCaseMenuList;
    private String mode;
    /**
     * Receives taps from the title bar, the four gas images and the combined download icon of
     * every row; it must not be null, or a tap throws `NullPointerException`.
     */
    private View.OnClickListener onClickListener;
    /**
     * Stays null until `setOnItemClickListener` is called, and while null, row taps are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * The list is stored as given, not copied, so entries the caller changes afterwards appear
     * when rows are next bound.
     */
    public BoilerAnalysisCaseMenuAdapter(Context context, ArrayList<LYUTBoilerAnalysisMainMenu> BoilerAnalysisCaseMenuList, String mode, View.OnClickListener onClickListener){
        this.context=context;
        this.BoilerAnalysisCaseMenuList=BoilerAnalysisCaseMenuList;
        this.mode=mode;
        this.onClickListener = onClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with `attachToRoot` false applies the parent's layout
        // params without adding the view; `RecyclerView` attaches it later.
        View itemview= LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.boiler_analysis_item,viewGroup,false);
        ViewHolderitem viewHolderitem=new ViewHolderitem(itemview);
        // The adapter itself handles whole-row taps and passes them to `mOnItemClickListener` in
        // `onClick`.
        itemview.setOnClickListener(this);
        return viewHolderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so every tag is rewritten on each bind; a listener reads the
        // current position back with `getTag()` as an `Integer`.
        holder.itemView.setTag(position);
        if (holder instanceof ViewHolderitem) {
            final ViewHolderitem holderitem = (ViewHolderitem) holder;

            holderitem.title.setTag(position);
            holderitem.layout1.setTag(position);
            holderitem.imCO.setTag(position);
            holderitem.imCO2.setTag(position);
            holderitem.imO2.setTag(position);
            holderitem.imTemp.setTag(position);
            holderitem.imCODownload.setTag(position);
            holderitem.imCO2Download.setTag(position);
            holderitem.imO2Download.setTag(position);
            holderitem.imTempDownload.setTag(position);
            holderitem.titleopenorclose.setTag(position);
            holderitem.imDownload.setTag(position);
            holderitem.tvBurner_secondary_air_distribution_down_data.setTag(position);
            holderitem.tvBurner_secondary_air_distribution_up_data.setTag(position);
            holderitem.tvExairData.setTag(position);
            holderitem.tvFire_upside_ratioData.setTag(position);
            holderitem.tvFirst_Wind_swirl_angle_data.setTag(position);
            holderitem.tvSecond_Wind_swirl_angle_data.setTag(position);
            holderitem.limsmenutitle.setTag(position);
            // Case folders are numbered from one, so position 0 maps to
            // `CreatePackage.LYUTBoilerAnalysis + "/case1/CO"`, and position 2 to `.../case3/CO`.
            String COdownloadurl = CreatePackage.LYUTBoilerAnalysis+"/"+"case"+String.valueOf(position+1)+"/"+"CO";
            String CO2downloadurl = CreatePackage.LYUTBoilerAnalysis+"/"+"case"+String.valueOf(position+1)+"/"+"CO2";
            String O2downloadurl = CreatePackage.LYUTBoilerAnalysis+"/"+"case"+String.valueOf(position+1)+"/"+"O2";
            String Tempdownloadurl = CreatePackage.LYUTBoilerAnalysis+"/"+"case"+String.valueOf(position+1)+"/"+"Temp";
            // The presence of `L21.png` in a gas folder is the only test of whether that gas's
            // images have been downloaded.
            File COfileimage = new File(COdownloadurl + "/" + "L21.png");
            File CO2fileimage = new File(CO2downloadurl + "/" + "L21.png");
            File O2fileimage = new File(O2downloadurl + "/" + "L21.png");
            File Tempfileimage = new File(Tempdownloadurl + "/" + "L21.png");
            // The combined icon shows the finished state only when all four files exist; for
            // example, with `CO`, `CO2` and `O2` present but `Temp` missing, it shows the plain
            // download icon.
            if(COfileimage.exists()&&CO2fileimage.exists()&&O2fileimage.exists()&&Tempfileimage.exists()){
                holderitem.imDownload.setImageResource(R.drawable.downloadok);
            }else{
                holderitem.imDownload.setImageResource(R.drawable.download);
            }
            // Both branches set an image because a recycled holder still shows the icon from its
            // previous position; dropping the `else` would leave stale marks.
            if(COfileimage.exists()){
                holderitem.imCODownload.setImageResource(R.drawable.downloadok);
            }else{
                holderitem.imCODownload.setImageResource(R.drawable.download);
            }
            if(CO2fileimage.exists()){
                holderitem.imCO2Download.setImageResource(R.drawable.downloadok);
            }else{
                holderitem.imCO2Download.setImageResource(R.drawable.download);
            }
            if(O2fileimage.exists()){
                holderitem.imO2Download.setImageResource(R.drawable.downloadok);
            }else{
                holderitem.imO2Download.setImageResource(R.drawable.download);
            }
            if(Tempfileimage.exists()){
                holderitem.imTempDownload.setImageResource(R.drawable.downloadok);
            }else{
                holderitem.imTempDownload.setImageResource(R.drawable.download);
            }
            // These wrappers pass the tapped view on unchanged, so the shared listener tells the
            // targets apart by view id and the case by the view's tag.
            holderitem.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            holderitem.imCO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            holderitem.imCO2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            holderitem.imO2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            holderitem.imTemp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            holderitem.imDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            // Only element 0 of the menu list is read; adapter positions index its `data` list, so
            // the list must hold at least one element.
            holderitem.limsmenutitle.setText(BoilerAnalysisCaseMenuList.get(0).data.get(position).Case);
            // `GONE` removes the detail section from layout, so a collapsed row takes only the
            // title's height; the `down` arrow marks an expanded row and the `up` arrow a
            // collapsed one.
            if (BoilerAnalysisCaseMenuList.get(0).data.get(position).expand){
                holderitem.layout1.setVisibility(View.VISIBLE);
                holderitem.titleopenorclose.setImageResource(R.drawable.down);
            }else{
                holderitem.layout1.setVisibility(View.GONE);
                holderitem.titleopenorclose.setImageResource(R.drawable.up);
            }
            // The six parameter texts come directly from the matching fields of the case entry at
            // this position.
            holderitem.tvExairData.setText(BoilerAnalysisCaseMenuList.get(0).data.get(position).Exair);
            holderitem.tvFire_upside_ratioData.setText(BoilerAnalysisCaseMenuList.get(0).data.get(position).Fire_upside_ratio);
            holderitem.tvBurner_secondary_air_distribution_up_data.setText(BoilerAnalysisCaseMenuList.get(0).data.get(position).Burner_secondary_air_distribution_up);
            holderitem.tvBurner_secondary_air_distribution_down_data.setText(BoilerAnalysisCaseMenuList.get(0).data.get(position).Burner_secondary_air_distribution_down);
            holderitem.tvFirst_Wind_swirl_angle_data.setText(BoilerAnalysisCaseMenuList.get(0).data.get(position).First_Wind_swirl_angle);
            holderitem.tvSecond_Wind_swirl_angle_data.setText(BoilerAnalysisCaseMenuList.get(0).data.get(position).Second_Wind_swirl_angle);
            // `fit()` scales the bundled drawable to the `ImageView`'s measured size, so Picasso
            // defers the load until the view has been laid out.
            Picasso.with(context)
                    .load(R.drawable.co)
                    .fit()
                    .into(holderitem.imCO);
            Picasso.with(context)
                    .load(R.drawable.co2)
                    .fit()
                    .into(holderitem.imCO2);
            Picasso.with(context)
                    .load(R.drawable.o2)
                    .fit()
                    .into(holderitem.imO2);
            Picasso.with(context)
                    .load(R.drawable.temp)
                    .fit()
                    .into(holderitem.imTemp);
        }

    }

    @Override
    public int getItemCount() {
        // The count equals the number of cases in the first menu element; an empty menu list
        // throws `IndexOutOfBoundsException` here.
        return BoilerAnalysisCaseMenuList.get(0).data.size();
    }

    /**
     * Callback for whole-row taps; it gets the row view, whose tag holds the position.
     */
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Called only for the row views registered in `onCreateViewHolder`; child views have their own
     * listeners.
     */
    @Override
    public void onClick(View view) {
        if(mOnItemClickListener != null){
            mOnItemClickListener.onItemClick(view);
        }
    }

    /**
     * Caches the row's child views so each bind avoids repeated `findViewById` lookups; the fields
     * are filled once per inflated row.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder{
        TextView limsmenutitle;
        TextView tvExairData;
        TextView tvFire_upside_ratioData;
        TextView tvBurner_secondary_air_distribution_up_data;
        TextView tvBurner_secondary_air_distribution_down_data;
        TextView tvFirst_Wind_swirl_angle_data;
        TextView tvSecond_Wind_swirl_angle_data;
        LinearLayout title;
        LinearLayout layout1;
        ImageView imCO;
        ImageView imCO2;
        ImageView imO2;
        ImageView imTemp;
        ImageView imCODownload;
        ImageView imCO2Download;
        ImageView imO2Download;
        ImageView imTempDownload;
        ImageView titleopenorclose;
        ImageView imDownload;
        public ViewHolderitem(View itemview){
            super(itemview);
            limsmenutitle=itemview.findViewById(R.id.limsmenutitle);
            tvExairData=itemview.findViewById(R.id.tvExairData);
            tvFire_upside_ratioData=itemview.findViewById(R.id.tvFire_upside_ratioData);
            tvBurner_secondary_air_distribution_up_data=itemview.findViewById(R.id.tvBurner_secondary_air_distribution_up_data);
            tvBurner_secondary_air_distribution_down_data=itemview.findViewById(R.id.tvBurner_secondary_air_distribution_down_data);
            tvFirst_Wind_swirl_angle_data=itemview.findViewById(R.id.tvFirst_Wind_swirl_angle_data);
            tvSecond_Wind_swirl_angle_data=itemview.findViewById(R.id.tvSecond_Wind_swirl_angle_data);
            tvSecond_Wind_swirl_angle_data=itemview.findViewById(R.id.tvSecond_Wind_swirl_angle_data);
            imCO = (ImageView) itemview.findViewById(R.id.imCO);
            imCO2 = (ImageView) itemview.findViewById(R.id.imCO2);
            imO2 = (ImageView) itemview.findViewById(R.id.imO2);
            imTemp = (ImageView) itemview.findViewById(R.id.imTemp);
            imCODownload = (ImageView) itemview.findViewById(R.id.imCODownload);
            imCO2Download = (ImageView) itemview.findViewById(R.id.imCO2Download);
            imO2Download = (ImageView) itemview.findViewById(R.id.imO2Download);
            imTempDownload = (ImageView) itemview.findViewById(R.id.imTempDownload);
            titleopenorclose = itemview.findViewById(R.id.titleopenorclose);
            imDownload = itemview.findViewById(R.id.imDownload);
            title = (LinearLayout) itemview.findViewById(R.id.title);
            layout1 = (LinearLayout) itemview.findViewById(R.id.layout1);
        }
    }
}
