/*
 * Flattens the equipment groups held in the list's first element into one scrolling list. Each
 * group takes a title row followed by one row per measurement entry, so a group starts at the sum
 * of (1 + DATA size) over the groups before it. getItemCount, getItemViewType, onBindViewHolder
 * and both holders' click handlers each walk the groups again with a running offset to map a
 * position to a group and an entry. Tapping a title flips the open and visible flags of that
 * group's entries and rebinds everything, which hides or shows item contents without changing the
 * row count. Tapping an item row opens the chart screen for that entry.
 */
package tw.com.solroro.factorycloud.LIMS.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import tw.com.solroro.factorycloud.LIMS.Model.LIMSInstrumentMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

public class LimsInstrumentAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
{
    Context context;
    ArrayList<LIMSInstrumentMainMenu> LIMS_Instrument_menuList;
    /**
     * Stays null until setOnItemClickListener is called; onClick checks for null before
     * forwarding.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * The ordinals double as view type values (TITLE is 0, ITEM is 1), and getItemType's fallback
     * of 0 therefore means a title row.
     */
    public enum Item_TYPE
    {
        //TYPE FOR TITLE
        ITEM_TYPE_TITLE,
        //TYPE FOR ITEM
        ITEM_TYPE_ITEM
    }
    /**
     * Keeps the caller's list reference. Only element 0 is ever read, and title taps write the
     * open and visible flags back into those same entry objects.
     */
    public LimsInstrumentAdapter(Context _context, ArrayList<LIMSInstrumentMainMenu> _LIMS_Instrument_menuList)
    {
        context=_context;
        LIMS_Instrument_menuList = _LIMS_Instrument_menuList;


    }
    //Item建立
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        //title
        if(viewType==Item_TYPE.ITEM_TYPE_TITLE.ordinal())
        {
            // Inflating with the parent but without attaching gives the row the RecyclerView's
            // layout params, which RecyclerView expects of onCreateViewHolder.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.limsmenutitle, parent, false);
            RecyclerView.ViewHolder holder=new LimsInstrumentAdapter.ViewHoldertitle(v);
            // The row root reports to this adapter's onClick, which forwards to the external
            // listener; the holder puts its own listener on the inner title view.
            v.setOnClickListener(this);
            return holder;
        }
        else//item
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lims_plant_unit_sample_search_result_item_part2, parent, false);
            RecyclerView.ViewHolder holder=new LimsInstrumentAdapter.ViewHolderitem(v);
            v.setOnClickListener(this);
            return holder;
        }
    }
    //item資料綁定
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Tags record the bound position; the holders' click handlers read the position back from
        // these tags with Integer.parseInt.
        holder.itemView.setTag(position);
        //判別holder是否為title layout
        if(holder instanceof LimsInstrumentAdapter.ViewHoldertitle)
        {
            ViewHoldertitle ViewHoldertitle=(ViewHoldertitle) holder ;
            ViewHoldertitle.limsmenutitle.setTag(position);
            ViewHoldertitle.title.setTag(position);
            ViewHoldertitle.titleopenorclose.setTag(position);
            // The offset is the position of group i's title. With group sizes [2,3], titles sit at
            // 0 and 3 and entries at 1–2 and 4–6.
            int outcount=0;//她會告訴你第幾個title會要開啟,左邊條件在看第幾個title前面有幾個item
            for (int i = 0; i < LIMS_Instrument_menuList.get(0).data.size(); i++)
            {
                for(int j = 0; j < LIMS_Instrument_menuList.get(0).data.get(i).DATA.size(); j++)
                {
                 if(position==outcount)
                 {
                     // This runs inside the loop over entries, so the title text and icon are set
                     // only when the group has at least one entry. The icon follows the open flag
                     // of the last entry checked.
                     ViewHoldertitle.limsmenutitle.setText(LIMS_Instrument_menuList.get(0).data.get(i).EQP);
                     if(LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(j).open==true)
                     {
                         ViewHoldertitle.titleopenorclose.setImageResource(R.drawable.down);
                     }
                     else if(LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(j).open==false)
                     {
                         ViewHoldertitle.titleopenorclose.setImageResource(R.drawable.up);
                     }
                 }
                }
                // Advances the offset past this group's title and all its entries to reach the
                // next title.
                outcount +=1;
                outcount +=LIMS_Instrument_menuList.get(0).data.get(i).DATA.size();//每次要開啟的title狀況都會發生位移
            }
        }
        //判別holder是否為item layout
        if(holder instanceof LimsInstrumentAdapter.ViewHolderitem)
        {
            ViewHolderitem ViewHolderitem=(ViewHolderitem) holder ;
            ViewHolderitem.layout1.setTag(position);
            ViewHolderitem.tvCOMPONENT_NAME.setTag(position);
            ViewHolderitem.tvDESCRIPTION.setTag(position);
            ViewHolderitem.tvMAX_LIMIT.setTag(position);
            ViewHolderitem.tvMIN_LIMIT.setTag(position);
            ViewHolderitem.tvRESULT_TEXT.setTag(position);
            ViewHolderitem.Analysis.setTag(position);

            ViewHolderitem.number.setTag(position);
            // The number and Analysis sections are hidden on every item row.
            ViewHolderitem.number.setVisibility(View.GONE);

            ViewHolderitem.Analysis.setVisibility(View.GONE);
            int outcount=0;//左邊條件一個是當開啟的title只會出現單個數字在這裡指得就是顯示單個title所以會用條件直接只在一個值失敗，第二個是左邊條件，當點到的item在title後面
            for (int i = 0; i < LIMS_Instrument_menuList.get(0).data.size(); i++)
            {
                // The position lies strictly after group i's title and no further than its last
                // entry. With sizes [2,3], position 5 fails for group 0 (5 < 3 is false) and
                // matches group 1 (3 < 5 < 7).
                if (position>outcount && position< LIMS_Instrument_menuList.get(0).data.get(i).DATA.size()+outcount+1)
                {
                    // Formats month/day and 24-hour time with no year. A new formatter is built on
                    // each bind.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm:ss");
                    // The entry index is position minus the title offset minus one; position 5 in
                    // group 1 gives 5 - 3 - 1 = 1.
                    String datetime = sdf.format (LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(position-outcount-1).TIMESTAMP2);
                    ViewHolderitem.tvCOMPONENT_NAME.setText(LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(position-outcount-1).COMPONENT_CH);
                    ViewHolderitem.tvDESCRIPTION.setText(datetime);

                    // Shows the value and unit joined by a single space.
                    ViewHolderitem.tvRESULT_TEXT.setText(LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(position-outcount-1).VALUE+" "+LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(position-outcount-1).UNIT);
                    ViewHolderitem.tvMIN_LIMIT.setText(String.valueOf(LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(position-outcount-1).LIMIT_L));
                    ViewHolderitem.tvMAX_LIMIT.setText(String.valueOf(LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(position-outcount-1).LIMIT_H));

                    // The visible flag is what a title tap toggles. GONE collapses this inner
                    // layout, but the row keeps its position and count.
                    if(LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(position-outcount-1).visible==true) {
                        ViewHolderitem.layout1.setVisibility(View.VISIBLE);
                    }
                    else if(LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(position-outcount-1).visible==false) {
                        ViewHolderitem.layout1.setVisibility(View.GONE);
                    }
                }
                outcount +=1;
                outcount =outcount+ LIMS_Instrument_menuList.get(0).data.get(i).DATA.size();
            }
        }
    }
    //回傳Item數目
    @Override
    public int getItemCount()
    {
        // An empty outer list yields zero rows, so RecyclerView never asks for types or bindings
        // that would call get(0).
        if(LIMS_Instrument_menuList.size()==0)
        {
            return 0;
        }
        else
        {
            return getSize();//回傳用的函式
        }
    }
    //回傳Item數目
    public int getSize()
    {
        // Starts with one title per group, then adds every entry: sizes [2,3] give 2 + 2 + 3 = 7
        // rows.
        int z=LIMS_Instrument_menuList.get(0).data.size();
        for (int i = 0; i < LIMS_Instrument_menuList.get(0).data.size(); i++)
        {
            z=z+LIMS_Instrument_menuList.get(0).data.get(i).DATA.size();
        }

        return z;
    }
    //辨別Item種類
    @Override
    public int getItemViewType(int position)
    {
        return getItemType(position);//回傳用的函式
    }
    //辨別Item種類
    public int getItemType(int position)
    {
        // Same offset walk as binding: a title at the offset, an item within the following
        // DATA-size positions, otherwise skip to the next group.
        int outcnt=0;
        for (int i = 0; i < LIMS_Instrument_menuList.get(0).data.size(); i++)
        {
            if(position==outcnt)
            {
                return  Item_TYPE.ITEM_TYPE_TITLE.ordinal();
            }
            else if(position>outcnt && position< LIMS_Instrument_menuList.get(0).data.get(i).DATA.size()+outcnt+1)
            {
                return  Item_TYPE.ITEM_TYPE_ITEM.ordinal();
            }
            else
            {
                outcnt+=1;
                outcnt=outcnt+ LIMS_Instrument_menuList.get(0).data.get(i).DATA.size();
            }
        }
        return  0;
    }
    //註冊一個回調接口 用於如Item的點擊事件
    public interface OnRecyclerViewItemClickListener
    {
        void onItemClick(View v);
    }
    //添加點擊事件監聽器
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener)
    {
        this.mOnItemClickListener = listener;
    }
    @Override
    public void onClick(View v)
    {
        // v is the clicked row root; nothing happens if no listener is registered.
        if (mOnItemClickListener != null)
        {
            mOnItemClickListener.onItemClick(v);
        }
    }

    class ViewHolderitem extends RecyclerView.ViewHolder implements  View.OnClickListener
    {
        LinearLayout layout1;
        LinearLayout number;
        TextView tvCOMPONENT_NAME,tvDESCRIPTION,tvRESULT_TEXT,tvMAX_LIMIT,tvMIN_LIMIT;
        LinearLayout Analysis;
        public ViewHolderitem(View itemView)
        {
            super(itemView);
            tvCOMPONENT_NAME=itemView.findViewById(R.id.tvCOMPONENT_NAME);
            tvDESCRIPTION=itemView.findViewById(R.id.tvDESCRIPTION);
            tvRESULT_TEXT=itemView.findViewById(R.id.tvRESULT_TEXT);
            tvMIN_LIMIT=itemView.findViewById(R.id.tvMIN_LIMIT);
            tvMAX_LIMIT=itemView.findViewById(R.id.tvMAX_LIMIT);
            layout1=itemView.findViewById(R.id.layout1);

            number=itemView.findViewById(R.id.number);
            Analysis=itemView.findViewById(R.id.Analysis);
            // The click listener goes on layout1 rather than the root, whose click goes to the
            // adapter.
            layout1.setOnClickListener(this);
        }
        @Override
        public void onClick(View v)
        {
            if(v==layout1)
            {
                int outcount=0;//左邊條件一個是當開啟的title只會出現單個數字在這裡指得就是顯示單個title所以會用條件直接只在一個值失敗，第二個是左邊條件，當點到的item在title後面
                for (int i = 0; i < LIMS_Instrument_menuList.get(0).data.size(); i++)
                {
                    for(int j = 0; j < LIMS_Instrument_menuList.get(0).data.get(i).DATA.size(); j++)
                    {
                        // The tag is the bound position, and j matches only inside the group whose
                        // range holds it. Tag 5 with sizes [2,3] matches at group 1 with offset 3,
                        // j = 1.
                        if (Integer.parseInt(String.valueOf(v.getTag())) > outcount && Integer.parseInt(String.valueOf(v.getTag())) - outcount - 1 == j)
                        {
                            Intent intent = new Intent();
                            // The target activity class is looked up by key in
                            // FunctionCode2Activity.table. The extras carry the entry's component,
                            // its Chinese name and unit, the group's EQP and the mode
                            // "Instrument".
                            intent.setClass(context, FunctionCode2Activity.table.get("ML_LIMS_InstrumentChart"));
                            intent.putExtra("COMPONENT", LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(Integer.parseInt(String.valueOf(v.getTag())) - outcount - 1).COMPONENT);
                            intent.putExtra("COMPONENT_CH", LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(Integer.parseInt(String.valueOf(v.getTag())) - outcount - 1).COMPONENT_CH);
                            intent.putExtra("EQP", LIMS_Instrument_menuList.get(0).data.get(i).EQP);
                            intent.putExtra("UNIT", LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(Integer.parseInt(String.valueOf(v.getTag())) - outcount - 1).UNIT);
                            intent.putExtra("mode", "Instrument");

                            context.startActivity(intent);
                        }
                    }
                    // Advances the offset past this group's entries and title, as in binding.
                    outcount=outcount+ LIMS_Instrument_menuList.get(0).data.get(i).DATA.size();
                    outcount +=1;
                }
            }
        }
    }


    class ViewHoldertitle extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        LinearLayout title;
        TextView limsmenutitle;
        ImageView titleopenorclose;
        public ViewHoldertitle(View itemView)
        {
            super(itemView);
            limsmenutitle=itemView.findViewById(R.id.limsmenutitle);
            title=itemView.findViewById(R.id.title);
            titleopenorclose=itemView.findViewById(R.id.titleopenorclose);
            // Only the inner title view gets this handler; the row root still reports to the
            // adapter.
            title.setOnClickListener(this);
        }
        @Override
        public void onClick(View v)
        {
            if(v==title)
            {
                int outcount=0;//左邊條件一個是當開啟的title只會出現單個數字在這裡指得就是顯示單個title所以會用條件直接只在一個值失敗，第二個是左邊條件，當點到的item在title後面
                for (int i = 0; i < LIMS_Instrument_menuList.get(0).data.size(); i++)
                {
                    for(int j = 0; j < LIMS_Instrument_menuList.get(0).data.get(i).DATA.size(); j++)
                    {
                        // Both branches flip visible and open for every entry of the group whose
                        // title position equals the tag. Tapping the title at 3 with sizes [2,3]
                        // toggles all three entries of group 1.
                        if(Integer.parseInt(String.valueOf(v.getTag()))==outcount&&LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(j).open==true)
                        {
                            {
                                LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(j).visible = !LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(j).visible;
                                LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(j).open = !LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(j).open;
                            }//點選開啟收合開
                        }
                        else if(Integer.parseInt(String.valueOf(v.getTag()))==outcount&&LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(j).open==false)
                        {
                            {
                                LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(j).visible = !LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(j).visible;
                                LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(j).open = !LIMS_Instrument_menuList.get(0).data.get(i).DATA.get(j).open;
                            }//點選開啟收合開
                        }
                    }
                    LIMS_Instrument_menuList.get(0).data.get(i).DATA.size();
                    outcount=outcount+ LIMS_Instrument_menuList.get(0).data.get(i).DATA.size();
                    outcount +=1;
                }
                // A full rebind is needed because item rows read visible and the title icon reads
                // open only in onBindViewHolder.
                notifyDataSetChanged();
            }
        }
    }
}
