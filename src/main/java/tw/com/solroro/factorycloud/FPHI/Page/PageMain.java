/*
 * Home-screen fragment showing a five-cell status grid, a start/end date range chosen through date
 * dialogs, and shortcuts into FPHIClientList. onCreateView binds the widgets to fields.
 * onActivityCreated, which runs after it, captures the context and a Calendar, fills the grid and
 * attaches every click listener, so those fields are set before any handler can fire. The two date
 * methods share c and the mYear/mMonth/mDay fields. The start picker also reads the end field and
 * caps a later start at the end date.
 */
package tw.com.solroro.factorycloud.FPHI.Page;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import tw.com.solroro.factorycloud.FPHI.Client.FPHIClientList;
import tw.com.solroro.factorycloud.FPHI.PageAdapter.CustomGrid;
import tw.com.solroro.factorycloud.R;

public class PageMain extends Fragment {
    LinearLayout StartDateLayout, EndDateLayout, Function1, Function2, Function3, func1layout;
    TextView tvStartDate, tvEndDate, toolbar_title, tvClientList, tvAccountSet;
    EditText etClient, etAccount;
    ImageView SearchClient, SearchAccount;
    GridLayout gridLayout;
    /**
     * Hold the Calendar's current fields as strings only to seed the dialogs; mMonth stays
     * zero-based as Calendar returns it.
     */
    String mYear, mMonth, mDay;
    /**
     * Taken once in onActivityCreated and never advanced, so each dialog opens on that moment's
     * date, not on the date last picked.
     */
    Calendar c;
    Context context;
    private GridView grid;
    Toolbar mainPageToolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view
        // itself; each lookup below expects its id in this layout.
        View x = inflater.inflate(R.layout.activity_fphi_page_main, container, false);
        Function1 = x.findViewById(R.id.Function1);
        Function2 = x.findViewById(R.id.Function2);
        Function3 = x.findViewById(R.id.Function3);
        StartDateLayout = x.findViewById(R.id.StartDateLayout);
        EndDateLayout = x.findViewById(R.id.EndDateLayout);
        tvClientList = x.findViewById(R.id.tvClientList);
        tvAccountSet = x.findViewById(R.id.tvAccountSet);
        tvStartDate = x.findViewById(R.id.tvStartDate);
        tvEndDate = x.findViewById(R.id.tvEndDate);
        SearchAccount = x.findViewById(R.id.SearchAccount);
        SearchClient = x.findViewById(R.id.SearchClient);
        etAccount = x.findViewById(R.id.etAccount);
        etClient = x.findViewById(R.id.etClient);
        grid = (GridView) x.findViewById(R.id.grid);
        return x;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * text1, number1 and imageId1 are parallel five-element arrays passed together to CustomGrid.
     * The grid's click handler indexes text1 by position, so these three must keep the same
     * length.
     */
    private String[] text1 = new String[]{"待簽核", "進行中", "已完成", "退回", "取消"};
    private String[] number1 = new String[]{"4", "2", "5", "1", "1"};
    private int[] imageId1 = {
            R.drawable.fphi_wait,
            R.drawable.fphi_progressing,
            R.drawable.fphi_finish,
            R.drawable.fphi_return,
            R.drawable.fphi_cancel,
    };
    private String[] text2 = new String[]{"進行中", "已完成", "退回", "取消", "逾期"};
    private String[] number2 = new String[]{"4", "5", "1", "1", "0"};
    private int[] imageId2 = {
            R.drawable.fphi_progressing,
            R.drawable.fphi_finish,
            R.drawable.fphi_return,
            R.drawable.fphi_cancel,
            R.drawable.fphi_overdue,
    };
    private String[] text3 = new String[]{"待簽核", "進行中", "已完成", "退回", "取消"};
    private String[] number3 = new String[]{"4", "2", "5", "1", "1"};
    private int[] imageId3 = {
            R.drawable.fphi_progressing,
            R.drawable.fphi_finish,
            R.drawable.fphi_return,
            R.drawable.fphi_cancel,
            R.drawable.fphi_overdue,
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept for the date dialogs, which are built later from click handlers.
        context = getContext();
        c = Calendar.getInstance();
        // The first label set fills the grid; text1 is passed again so item clicks can name the
        // tapped cell.
        CustomGrid customGrid = new CustomGrid(getContext(), text1, number1, imageId1);
        setGridAdapter(customGrid, text1);

        StartDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDataSelect();
            }
        });
        EndDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EndDataSelect();
            }
        });
        // Both list shortcuts open FPHIClientList and differ only in the "mode" extra: ClientData
        // or ClientAccount.
        tvClientList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FPHIClientList.class);
                intent.putExtra("mode", "ClientData");
                startActivity(intent);
            }
        });
        tvAccountSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FPHIClientList.class);
                intent.putExtra("mode", "ClientAccount");
                startActivity(intent);
            }
        });
        // The search icons open the same screen as the matching shortcut, but only when their text
        // box is non-empty; the typed text itself is not put in the intent.
        SearchClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!etClient.getText().toString().equals("")) {
                    Intent intent = new Intent(getContext(), FPHIClientList.class);
                    intent.putExtra("mode", "ClientData");
                    startActivity(intent);
                }
            }
        });
        SearchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!etAccount.getText().toString().equals("")) {
                    Intent intent = new Intent(getContext(), FPHIClientList.class);
                    intent.putExtra("mode", "ClientAccount");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sets the adapter plus a listener that looks up the tapped position in text. The array is
     * copied to a final local so the anonymous listener can capture it; a position past its end
     * would throw ArrayIndexOutOfBoundsException.
     */
    public void setGridAdapter(CustomGrid Grid, String[] text) {
        final CustomGrid adapterview = Grid;
        final String[] textList = text;
        grid.setAdapter(adapterview);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Toast.makeText(getContext(), "你選取了" + textList[position], Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens a dialog seeded from c. On confirm it writes the chosen date to tvStartDate as
     * yyyy-MM-dd, capped at the current end date.
     */
    public void StartDataSelect() {
        mYear = String.valueOf(c.get(Calendar.YEAR));
        mMonth = String.valueOf(c.get(Calendar.MONTH));
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        final String[] today = {""};
        // The month is passed still zero-based, which is what DatePickerDialog expects, so no
        // adjustment is needed going in.
        DatePickerDialog dpd = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
// Display Selected date in textbox
                        String mY = String.valueOf(year);
                        String mM = "", mD = "";
                        // monthOfYear arrives zero-based, so one is added before padding: 8
                        // becomes "09", 11 becomes "12".
                        if ((monthOfYear + 1) >= 10) {
                            mM = String.valueOf(monthOfYear + 1);
                        } else {
                            mM = "0" + String.valueOf(monthOfYear + 1);
                        }
                        // Days below ten get a leading zero, e.g. 7 becomes "07", so the text
                        // matches the yyyy-MM-dd pattern parsed below.
                        if (dayOfMonth >= 10) {
                            mD = String.valueOf(dayOfMonth);
                        } else {
                            mD = "0" + String.valueOf(dayOfMonth);
                        }
                        try {
                            // With no end date shown, the pick is used as is. Otherwise both dates
                            // are parsed with one pattern and compared in epoch milliseconds.
                            if (!tvEndDate.getText().toString().equals("")) {
                                SimpleDateFormat formatter;
                                // SimpleDateFormat parses in the default time zone, so both
                                // strings become local midnights and the comparison is by whole
                                // day.
                                formatter = new SimpleDateFormat("yyyy-MM-dd");
                                // A pick on or after the end date is replaced by the end date's
                                // text, so at selection time start is never later than end.
                                if (formatter.parse(mY + "-" + mM + "-" + mD).getTime() >= formatter.parse(tvEndDate.getText().toString()).getTime()) {
                                    tvStartDate.setText(tvEndDate.getText().toString());
                                } else {
                                    tvStartDate.setText(mY + "-" + mM + "-" + mD);
                                }
                            } else {
                                tvStartDate.setText(mY + "-" + mM + "-" + mD);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, Integer.valueOf(mYear), Integer.valueOf(mMonth), Integer.valueOf(mDay));
        dpd.show();
    }

    /**
     * Same seeding and zero-padding as StartDataSelect, but the result goes straight into
     * tvEndDate without comparing it to the start date.
     */
    public void EndDataSelect() {
        mYear = String.valueOf(c.get(Calendar.YEAR));
        mMonth = String.valueOf(c.get(Calendar.MONTH));
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        final String[] today = {""};
        DatePickerDialog dpd = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
// Display Selected date in textbox
                        String mY = String.valueOf(year);
                        String mM = "", mD = "";
                        if ((monthOfYear + 1) >= 10) {
                            mM = String.valueOf(monthOfYear + 1);
                        } else {
                            mM = "0" + String.valueOf(monthOfYear + 1);
                        }
                        if (dayOfMonth >= 10) {
                            mD = String.valueOf(dayOfMonth);
                        } else {
                            mD = "0" + String.valueOf(dayOfMonth);
                        }
                        tvEndDate.setText(mY + "-" + mM + "-" + mD);
                    }
                }, Integer.valueOf(mYear), Integer.valueOf(mMonth), Integer.valueOf(mDay));
        dpd.show();
    }
}
