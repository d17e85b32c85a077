package tw.com.solroro.factorycloud.CFP.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CFP.Model.CFPAbormalCountListMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

//異常次數統計：各異常原因及次數，點選後列出該原因的設備
public class CfpAbnormalCountListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<CFPAbormalCountListMainMenu> cfpAbormalCountListMainMenus;
    Context context;
    String tid;

    public CfpAbnormalCountListAdapter(Context context, ArrayList<CFPAbormalCountListMainMenu> cfpAbormalCountListMainMenus, String tid) {
        this.context = context;
        this.cfpAbormalCountListMainMenus = cfpAbormalCountListMainMenus;
        this.tid = tid;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cfpmenuitem, parent, false);
        return new ViewHolderitem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.tv1.setText(cfpAbormalCountListMainMenus.get(0).data.get(position).text + " (" + cfpAbormalCountListMainMenus.get(0).data.get(position).count + ")");
        }
    }

    @Override
    public int getItemCount() {
        if (cfpAbormalCountListMainMenus.size() == 0 || cfpAbormalCountListMainMenus.get(0).data == null) {
            return 0;
        } else {
            return cfpAbormalCountListMainMenus.get(0).data.size();
        }
    }

    class ViewHolderitem extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv1;
        LinearLayout layout1;

        public ViewHolderitem(@NonNull View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv1);
            layout1 = itemView.findViewById(R.id.layout1);
            layout1.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view == layout1) {
                Intent intent = new Intent();
                intent.setClass(context, FunctionCode2Activity.table.get("CFP_CFPerrorStatisticEquipmentList"));
                intent.putExtra("tid", tid);
                intent.putExtra("process", cfpAbormalCountListMainMenus.get(0).data.get((int) view.getTag()).process);
                context.startActivity(intent);
            }
        }
    }
}
