/*
 * Start and end date pickers that write yyyy-MM-dd text into two TextViews and keep the start no
 * later than the end. initDateSelect must be called first, because it sets the context and
 * calendar that both pickers read. The format is zero-padded, so plain string comparison orders
 * the dates correctly.
 */
package tw.com.solroro.factorycloud;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

//開始/結束日期選擇(yyyy-MM-dd)，開始日期不晚於結束日期
public class DateSelect {
    Context context;
    /**
     * Set once in initDateSelect, so every dialog opens on that date and not on the value already
     * in the field.
     */
    Calendar c;

    public void initDateSelect(Context context) {
        this.context = context;
        c = Calendar.getInstance();
    }

    public void StartDataSelect(final TextView tvStartDate, final TextView tvEndDate) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String date = format(year, month, day);
                // A start pick on or after the current end date copies the end date instead of the
                // pick. An empty end field skips the check entirely.
                if (!tvEndDate.getText().toString().equals("") && date.compareTo(tvEndDate.getText().toString()) >= 0) {
                    tvStartDate.setText(tvEndDate.getText().toString());
                } else {
                    tvStartDate.setText(date);
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    public void EndDataSelect(final TextView tvStartDate, final TextView tvEndDate) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String date = format(year, month, day);
                // Mirror rule: an end pick on or before the start date copies the start date. An
                // empty start field skips the check.
                if (!tvStartDate.getText().toString().equals("") && date.compareTo(tvStartDate.getText().toString()) <= 0) {
                    tvEndDate.setText(tvStartDate.getText().toString());
                } else {
                    tvEndDate.setText(date);
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private String format(int year, int month, int day) {
        // DatePicker months are 0-based, hence month + 1. For example, month index 2 and day 5
        // give -03-05, and this zero padding makes string order match date order.
        return String.format("%04d-%02d-%02d", year, month + 1, day);
    }
}
