package tw.com.solroro.FPCDynamicForm.CheckBoxGroup;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//一組 CheckBox：任一勾選改變時，回傳所有已勾選者的值
public class CheckBoxGroup<T> {

    public interface CheckedChangeListener<T> {
        void onCheckedChange(ArrayList<T> values);
    }

    public HashMap<CheckBox, T> checkBoxMap;
    public CheckedChangeListener<T> checkedChangeListener;

    public CheckBoxGroup(HashMap<CheckBox, T> checkBoxMap, CheckedChangeListener<T> checkedChangeListener) {
        this.checkBoxMap = checkBoxMap;
        this.checkedChangeListener = checkedChangeListener;
        for (CheckBox checkBox : checkBoxMap.keySet()) {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ArrayList<T> values = new ArrayList<>();
                    for (Map.Entry<CheckBox, T> entry : CheckBoxGroup.this.checkBoxMap.entrySet()) {
                        if (entry.getKey().isChecked()) {
                            values.add(entry.getValue());
                        }
                    }
                    CheckBoxGroup.this.checkedChangeListener.onCheckedChange(values);
                }
            });
        }
    }
}
