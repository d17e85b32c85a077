package tw.com.solroro.FPCDynamicForm;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.solroro.FPCDynamicForm.Adapter.DynamicMultipleCheckSelectionListAdapter;
import tw.com.solroro.FPCDynamicForm.UI.CommonActivity;

//已選擇的項目：點選取消/恢復勾選，離開時移除未勾選者
public class FPCDynamicCheckSelectionList extends CommonActivity {

    RecyclerView recyclerView;
    DynamicMultipleCheckSelectionListAdapter dynamicMultipleCheckSelectionListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aar_activity_dynamic_check_selection_list);
        setTitle("已選擇項目");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerView);
        dynamicMultipleCheckSelectionListAdapter = new DynamicMultipleCheckSelectionListAdapter(this, FPCDynamicSelectionList.CheckDatalist, "multipleSelection", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                FPCDynamicSelectionList.CheckDatalist.get(0).data.get(position).isSelected = !FPCDynamicSelectionList.CheckDatalist.get(0).data.get(position).isSelected;
                dynamicMultipleCheckSelectionListAdapter.notifyDataChange();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(dynamicMultipleCheckSelectionListAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (isFinishing()) {
            for (int x = FPCDynamicSelectionList.CheckDatalist.get(0).data.size() - 1; x >= 0; x--) {
                if (!FPCDynamicSelectionList.CheckDatalist.get(0).data.get(x).isSelected) {
                    FPCDynamicSelectionList.CheckDatalist.get(0).data.remove(x);
                }
            }
        }
        super.onPause();
    }
}
