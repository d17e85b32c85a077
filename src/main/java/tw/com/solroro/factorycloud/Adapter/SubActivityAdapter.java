/*
 * Shows the functions of the first group of the first loaded menu as a RecyclerView list of rows,
 * each with a name and an optional icon. Tapping a row opens the matching screen. Each bound row
 * carries its position as a view tag, and the row's click handler reads it back to find the
 * function and pick a target: a dynamic form, a web page reached after fetching a one-time token,
 * or a native activity looked up by function code. A second click path forwards taps on the whole
 * row view to a listener set from outside. The index lookup methods walk every group, with a
 * header slot counted before each one.
 */
package tw.com.solroro.factorycloud.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.FPCDynamicForm.DynamicForm;
import tw.com.solroro.factorycloud.AgentWeb.BaseWebActivity;
import tw.com.solroro.factorycloud.CLOUD.Model.GetDisposableTokenMainMenu;
import tw.com.solroro.factorycloud.MainActivity;
import tw.com.solroro.factorycloud.Model.Functions;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.Model.MainMenu;
import tw.com.solroro.factorycloud.Model.User;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

/**
 * The adapter is itself registered on each inflated row, so its onClick receives taps on the row
 * root, while the holder handles taps on the inner layout.
 */
public class SubActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener  {

    /**
     * Only element 0 and its first submenu group are read for binding and counting, so further
     * MainMenu entries and groups are never bound as rows.
     */
    List<MainMenu> menu;
    Context context;
    /**
     * Stays null until setOnItemClickListener is called, and until then taps on the row root do
     * nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    String abnormalcount;
    /**
     * Keeps the caller's list reference as given rather than a copy.
     */
    public SubActivityAdapter(Context context, List<MainMenu> mn){
        this.context = context;
        menu = mn;
    }
    /**
     * Swaps in the new list reference and rebinds every row; the previous list is dropped, not
     * merged.
     */
    public void refreshAdapter(List<MainMenu> mn){
        menu = new ArrayList<>();
        menu = mn;
        // Makes the RecyclerView query getItemCount again and rebind all visible rows from the new
        // list.
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfpmenuitem, parent, false);
        // 將創建的View註冊點擊事件
        SubActivityAdapter.ViewHolderitem vhheader = new SubActivityAdapter.ViewHolderitem(view);
        // Routes taps on the row root to this adapter's onClick, which forwards them to the
        // outside listener.
        view.setOnClickListener(this);
        return vhheader;
    }

    /**
     * Binds row position N to function N of group 0, and stores N as a tag on the row and its
     * child views so click handlers can map a tapped view back to its function.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 設置View tag
        holder.itemView.setTag(position);


        // Only one holder type is ever created in onCreateViewHolder, so this check always passes
        // for rows made there.
        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;
            // 給引入對象註冊T Tag
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.tv1.setTag(position);
            viewHolderitem.im2.setTag(position);
            viewHolderitem.tvPLANTUNIT.setTag(position);
            viewHolderitem.tvGROUPID.setTag(position);
            viewHolderitem.tvCHINESE_UNIT_NAME.setTag(position);

            // The row position indexes group 0's functions directly; the header slots used by the
            // lookup methods below are not counted here.
            viewHolderitem.tv1.setText(menu.get(0).menu.get(0).functions.get(position).functionName);
            // Parsed as ARGB: alpha F0 over black gives nearly opaque black text.
            viewHolderitem.tv1.setTextColor(Color.parseColor("#F0000000"));
            viewHolderitem.im2.setVisibility(View.VISIBLE);
            // An empty iconURL skips the load, so im2 gets no new image; the equals call needs
            // iconURL to be non-null.
            if(!menu.get(0).menu.get(0).functions.get(position).iconURL.equals("")){
                Log.v("getDataErro" , menu.get(0).menu.get(0).functions.get(position).iconURL );
                // Picasso loads the image asynchronously, and fit() scales it to im2's measured
                // size.
                Picasso.with(context)
                        .load(menu.get(0).menu.get(0).functions.get(position).iconURL)
                        .fit()
                        .into( viewHolderitem.im2);
            }
        }
    }
    /**
     * Returns 0 for an empty list so that getSize, which reads element 0, is not reached.
     */
    @Override
    public int getItemCount() {
        if(menu.size() == 0){
            return 0;
        }
        return getSize();
    }

    /**
     * Counts only group 0 of menu 0 and assumes both exist.
     */
    public int getSize(){
        return menu.get(0).menu.get(0).functions.size();
    }
    /**
     * Forwards taps from the row root, and v carries the position tag set in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }
    /**
     * Maps a flattened index in which each group takes one header slot followed by its functions.
     * With group sizes 2 and 3, index 0 is group 0's header, 1 and 2 are its functions, 3 is group
     * 1's header, and 4 to 6 are its functions. A header or out-of-range index matches nothing and
     * returns false.
     */
    public Boolean gethasSubFunction(int clickIndex){
        Boolean isOpen = false;

        int size = 0;
        for(int headindex=0; headindex<menu.get(0).menu.size(); headindex++){

            for (int indexsize=0; indexsize<menu.get(0).menu.get(headindex).functions.size(); indexsize++) {
                // For index 4 with groups of 2 and 3: in group 0 the offset is 0, and 4-0-1=3
                // matches no slot. The offset then becomes 3, and in group 1 4-3-1=0 picks its
                // first function. A header index gives -1, which never matches.
                if(clickIndex > size){
                    if((clickIndex-size-1) == indexsize  ){
                        isOpen = menu.get(0).menu.get(headindex).functions.get(indexsize).hasSubFunction;
                    }
                }
            }
            // Advances the offset past this group's functions plus its header slot.
            size += menu.get(0).menu.get(headindex).functions.size();
            size += 1;
        }
        return isOpen;
    }
    /**
     * Uses the same flattened lookup as gethasSubFunction and returns the function's uuid, or ""
     * for a header slot or an index past the end.
     */
    public String getuuid(int clickIndex){
        String uuid = "";


        int size = 0;
        for(int headindex=0; headindex<menu.get(0).menu.size(); headindex++){

            for (int indexsize=0; indexsize<menu.get(0).menu.get(headindex).functions.size(); indexsize++) {
                if(clickIndex > size){
                    if((clickIndex-size-1) == indexsize  ){
                        uuid = menu.get(0).menu.get(headindex).functions.get(indexsize).uuid;
                    }
                }
            }
            size += menu.get(0).menu.get(headindex).functions.size();
            size += 1;
        }
        return uuid;
    }
    /**
     * Uses the same flattened lookup and returns the function's webURL whether or not it is empty,
     * so an empty URL and a header slot both come back as "".
     */
    public String getWebURL(int clickIndex){
        String webURL = "";


        int size = 0;
        for(int headindex=0; headindex<menu.get(0).menu.size(); headindex++){

            for (int indexsize=0; indexsize<menu.get(0).menu.get(headindex).functions.size(); indexsize++) {
                if(clickIndex > size){
                    if((clickIndex-size-1) == indexsize  ){
                        if(!menu.get(0).menu.get(headindex).functions.get(indexsize).webURL.equals("") ){
                            webURL =  menu.get(0).menu.get(headindex).functions.get(indexsize).webURL;
                        }else{
                            webURL = menu.get(0).menu.get(headindex).functions.get(indexsize).webURL;
                        }
                    }
                }
            }
            size += menu.get(0).menu.get(headindex).functions.size();
            size += 1;
        }
        return webURL;
    }
    /**
     * Uses the same flattened lookup and returns the numeric type as text, for example type 3
     * becomes "3"; the webURL check does not change the result, and an unmatched index gives "".
     */
    public String getType(int clickIndex){
        String type = "";


        int size = 0;
        for(int headindex=0; headindex<menu.get(0).menu.size(); headindex++){

            for (int indexsize=0; indexsize<menu.get(0).menu.get(headindex).functions.size(); indexsize++) {
                if(clickIndex > size){
                    if((clickIndex-size-1) == indexsize  ){
                        if(!menu.get(0).menu.get(headindex).functions.get(indexsize).webURL.equals("") ){
                            type =  String.valueOf(menu.get(0).menu.get(headindex).functions.get(indexsize).type);
                        }else{
                            type = String.valueOf(menu.get(0).menu.get(headindex).functions.get(indexsize).type);
                        }
                    }
                }
            }
            size += menu.get(0).menu.get(headindex).functions.size();
            size += 1;
        }
        return type;
    }

    /**获取WebToken**/
    public void getWebToken(int clickIndex){
        // Posts to the one-time token endpoint with no parameters, and the result arrives in the
        // callback, so this method returns before any activity starts. clickIndex indexes group 0
        // directly, like a row position.
        API.post(API.CLOUD.getDisposableToken, new String[]{  }, new ResponseCallback() {

            @Override
            public void response(String response) {
                // Parsing happens before the empty check below, so the response must already be
                // JSON with a data object here.
                GetDisposableTokenMainMenu getDisposableTokenMainMenu = new Gson().fromJson(response, GetDisposableTokenMainMenu.class);
                // Stores the token in a static field on MainActivity before the check, replacing
                // the value from any earlier call.
                MainActivity.MainWebToken =  getDisposableTokenMainMenu.data.accessTokenSHA256;
                // Starts the web screen only when both the response and the token are non-empty;
                // otherwise the tap has no visible effect.
                if(!response.equals(null) && ! response.equals("") && !MainActivity.MainWebToken.equals("")){

                    Intent intent = new Intent();
                    intent.setClass(context, BaseWebActivity.class);
                    intent.putExtra("webToken", MainActivity.MainWebToken);
                    // An empty webURL is still passed as an explicit "" extra, and the title is
                    // the function name in either branch.
                    if(!menu.get(0).menu.get(0).functions.get(clickIndex).webURL.equals("") ){
                        intent.putExtra("webURL", menu.get(0).menu.get(0).functions.get(clickIndex).webURL);
                        intent.putExtra("title", menu.get(0).menu.get(0).functions.get(clickIndex).functionName);
                        Log.v("WebTokenGet2:" , menu.get(0).menu.get(0).functions.get(clickIndex).webURL );
                    }else{
                        intent.putExtra("webURL", "");
                        intent.putExtra("title", menu.get(0).menu.get(0).functions.get(clickIndex).functionName);
                        Log.v("WebTokenGet2:" , menu.get(0).menu.get(0).functions.get(clickIndex).webURL );
                    }
                    Log.v("clickIndex:" , String.valueOf(clickIndex) );
                    context.startActivity(intent);
                }
            }

            // Both failure hooks are empty, so a failed token request opens nothing and shows no
            // message.
            @Override
            public void failure() {
            }

            @Override
            public void processException(String exception, Object a) {
            }

        });
    }

    /**
     * An inner, non-static class, so its click handler can read the adapter's menu and context and
     * call getWebToken.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * Only tv1 and im2 get content in onBindViewHolder; the other views are only tagged or
         * left as inflated.
         */
        TextView tv1, tvPLANTUNIT, tvGROUPID,  tvCHINESE_UNIT_NAME, tvNotification_Setting;
        ImageView im1, im2;
        LinearLayout layout1;
        public  ViewHolderitem(View itemView) {
            super(itemView);

            im1 = itemView.findViewById(R.id.im1);
            im2 = itemView.findViewById(R.id.im2);
            tv1 = itemView.findViewById(R.id.tv1);
            tvPLANTUNIT = itemView.findViewById(R.id.tvPLANTUNIT);
            tvGROUPID = itemView.findViewById(R.id.tvGROUPID);
            tvCHINESE_UNIT_NAME = itemView.findViewById(R.id.tvCHINESE_UNIT_NAME);
            tvNotification_Setting = itemView.findViewById(R.id.tvNotification_Setting);
            layout1 = itemView.findViewById(R.id.layout1);
            // Registers the holder on the inner layout, which is a separate click path from the
            // adapter's listener on the row root.
            layout1.setOnClickListener(this);
        }
        /**
         * Handles taps on layout1 only, and the tag set in onBindViewHolder gives the index into
         * group 0's functions.
         */
        public void onClick(View v){
            if(v == layout1){
                String menuURL = menu.get(0).menu.get(0).functions.get((Integer)v.getTag()).webURL;
                // A non-empty webURL decides the route by type; an empty one falls through to the
                // function code chain.
                if(!menuURL.equals("") ){
                    // Type 3 opens a dynamic form built from the URL, passing the token endpoint
                    // and the user's access token; any other type opens the web page through
                    // getWebToken.
                    if(menu.get(0).menu.get(0).functions.get((Integer)v.getTag()).type == 3){
                        DynamicForm.createForm(context ,
                                menuURL,
                                API.getDisposableToken, User.getAccessToken(),
                                "factorycloudToken");
                    }else{
                        getWebToken((Integer)v.getTag());
                    }
                }else{
                    // Maps function codes to activity classes through FunctionCode2Activity.table.
                    // Several codes share one screen and differ only in the mode extra; for
                    // example, JW_LIMS_SQC and ML_LIMS_SQC both open the SQC plant unit list, with
                    // mode "JW" or "ML".
                    String functionCode = menu.get(0).menu.get(0).functions.get((Integer)v.getTag()).functionCode;
                    if(functionCode.equals("JW_LIMS_REALTIME_SAMPLE_QUERY")){
                        Intent intent = new Intent();
                        intent.putExtra("mode", "JW");
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_REALTIME_SAMPLE_QUERY"));
                        context.startActivity(intent);
                    }else if(functionCode.equals("JW_LIMS_INSPECT_ALARM_NOTIFICATION")){
                        Intent intent = new Intent();
                        intent.putExtra("mode", "JW");
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_REALTIME_NOTIFICATION_SET"));
                        context.startActivity(intent);
                    }else if(functionCode.equals("JW_LIMS_SQC")){
                        Intent intent = new Intent();
                        intent.putExtra("mode", "JW");
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQCNotificationUserPlantUnitList"));
                        context.startActivity(intent);
                    }else if(functionCode.equals("ML_LIMS_REALTIME_SAMPLE_QUERY")){
                        Intent intent = new Intent();
                        intent.putExtra("mode", "ML");
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_REALTIME_SAMPLE_QUERY"));
                        context.startActivity(intent);
                    }else if(functionCode.equals("ML_LIMS_INSPECT_ALARM_NOTIFICATION")){
                        Intent intent = new Intent();
                        intent.putExtra("mode", "ML");
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_REALTIME_NOTIFICATION_SET"));
                        context.startActivity(intent);
                    }else if(functionCode.equals("ML_LIMS_SAMPLE_MANAGEMENT")){
                        // Shows a not-yet-available prompt instead of opening a screen.
                        Toast.makeText(context, R.string.prompt_undeveloped, Toast.LENGTH_SHORT).show();
                    }else if(functionCode.equals("ML_LIMS_HT_MONITOR")){
                        Intent intent  = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_Instrument"));
                        context.startActivity(intent);
                    }else if(functionCode.equals("ML_LIMS_SQC")){
                        Intent intent = new Intent();
                        intent.putExtra("mode", "ML");
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_SQCNotificationUserPlantUnitList"));
                        context.startActivity(intent);
                    }else if(functionCode.equals("HY_DUTY_STAFF_DYNAMIC")){
                        // Goes to the web screen even though webURL is empty on this path, so
                        // BaseWebActivity receives webURL "".
                        getWebToken((Integer)v.getTag());
                    }else if(functionCode.equals("HY_DUTY_NOTIFICATION_SETTING")){
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_HYDUTY_DutyNotificationSetting"));
                        context.startActivity(intent);
                    }else if(functionCode.equals("LY_COAL_DISTRIBUTION")){//煤撥卸
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_CoalDistribution"));
                        intent.putExtra("mode", "LYUT");
                        context.startActivity(intent);
                    }else if(functionCode.equals("LY_COAL_RESUME")){//充配履歷
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_CoalHistory"));
                        intent.putExtra("mode", "LYUT");
                        context.startActivity(intent);
                    }else if(functionCode.equals("LY_COAL_WAREHOUSE_EQUIPMENT")){//設備狀態
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_Equipment"));
                        intent.putExtra("mode", "LYUT");
                        context.startActivity(intent);
                    }else if(functionCode.equals("LY_COAL_SHIP_POSITION")){//船邊位置
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_coalShip"));
                        intent.putExtra("mode", "LYUT");
                        context.startActivity(intent);
                    }else if(functionCode.equals("LY_COAL_FIRE_FIGHT_EQUIPMENT")){//火調設備
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_FireEquipment"));
                        intent.putExtra("mode", "LYUT");
                        context.startActivity(intent);
                    }else if(functionCode.equals("LY_COAL_DOCUMENTATION")){//技術文件
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_SOP"));
                        intent.putExtra("mode", "LYUT");
                        context.startActivity(intent);
                    }else if(functionCode.equals("LY_COAL_SCR_MONITOR")){       //SCR監控
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_SCR"));
                        context.startActivity(intent);
                    }else if(functionCode.equals("JW_COAL_DISTRIBUTION")){//煤撥卸
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_CoalDistribution"));
                        intent.putExtra("mode", "JWUT");
                        context.startActivity(intent);
                    }else if(functionCode.equals("JW_COAL_RESUME")){//充配履歷
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_CoalHistory"));
                        intent.putExtra("mode", "JWUT");
                        context.startActivity(intent);
                    }else if(functionCode.equals("JW_COAL_WAREHOUSE_EQUIPMENT")){//設備狀態
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_Equipment"));
                        intent.putExtra("mode", "JWUT");
                        context.startActivity(intent);
                    }else if(functionCode.equals("JW_COAL_SHIP_POSITION")){//船邊位置
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_coalShip"));
                        intent.putExtra("mode", "JWUT");
                        context.startActivity(intent);
                    }else if(functionCode.equals("JW_COAL_FIRE_FIGHT_EQUIPMENT")){//火調設備
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_FireEquipment"));
                        intent.putExtra("mode", "JWUT");
                        context.startActivity(intent);
                    }else if(functionCode.equals("JW_COAL_DOCUMENTATION")){//技術文件
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_SOP"));
                        intent.putExtra("mode", "JWUT");
                        context.startActivity(intent);
                    }else if(functionCode.equals("JW_COAL_SCR_MONITOR")){//SCR監控
                        Toast.makeText(context, "功能開發中", Toast.LENGTH_SHORT).show();
                    }else if(functionCode.equals("CFP_APPLY_FOR_REPAIR")){
                        Intent intent = new Intent();
                        // Sets the shared Reloadlist flag to "true" before starting the activity,
                        // so the flag is already in place when the new screen starts.
                        GlobalData.GD.Reloadlist = "true";

                        intent.setClass(context, FunctionCode2Activity.table.get("CFP_EquipmentMainGroupList"));
                        context.startActivity(intent);
                    }else if(functionCode.equals("CFP_ABNORMAL_EQUIPMENT")){
                        Intent intent = new Intent();
                        GlobalData.GD.Reload = "true";//設定成員Reload為true，回主清單時就會重新裝入資料
                        intent.setClass(context, FunctionCode2Activity.table.get("CFP_ABNORMAL_EQUIPMENT"));
                        context.startActivity(intent);
                    }else if(functionCode.equals("CLOUD_TESTING_SHIFT_RECORD")){
                        // Like HY_DUTY_STAFF_DYNAMIC, this opens the web screen with an empty
                        // webURL.
                        getWebToken((Integer)v.getTag());
                    }else{
                        // Any code not listed above ends here and only shows a prompt.
                        Toast.makeText(context, R.string.prompt_update_to_open_function, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    // 提供給activity的介面，介面中方法需要activity中實現
    // 用来 定义点击回调接口
    // 其主要作用是设置对外点击回调接口，其功能就是实现Activity中的点击事件
    public interface OnRecyclerViewItemClickListener{
        /**
         * Receives the tapped row-root view, whose Integer tag holds the row position.
         */
        void onItemClick(View v);
    }
    // 暴露给外部调用的方法，用来最终设置点击监听器
    // 这个方法主要是供外部调用，在Activity设置监听器的时候，可以setOnItemClickListener()
    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener){
        // Replaces any earlier listener, and passing null turns forwarding off again.
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
