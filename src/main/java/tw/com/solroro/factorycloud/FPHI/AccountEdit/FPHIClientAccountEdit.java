/*
 * Shows an editable list of accounts and lets the user add rows, delete rows and switch a row in
 * or out of editing. The activity owns ListArray and hands that same list object to
 * FPHIClientAccountEditAdapter. Every add, remove or isEdit flip made here is therefore what the
 * adapter reads when refreshData rebinds. Row clicks come back through one click listener, which
 * tells the delete and edit icons apart by view id and reads the row index from the view tag.
 * getData must run before the add button is pressed, because it creates the adapter that the add
 * dialog refreshes.
 */
package tw.com.solroro.factorycloud.FPHI.AccountEdit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.FPHI.AccountEdit.Model.AccountDataMainMenu;
import tw.com.solroro.factorycloud.FPHI.Adapter.FPHIClientAccountEditAdapter;
import tw.com.solroro.factorycloud.R;

public class FPHIClientAccountEdit extends CommonActivity {
    Context context;
    public Toolbar FPHIClientAccountEditToolbar;
    public TextView toolbar_title;
    public ImageView imlayoutAdd;
    public RecyclerView recyclerView;
    FPHIClientAccountEditAdapter fphiClientAccountEditAdapter;
    /**
     * Replaced in onCreate by the "name" intent extra; getStringExtra returns null when that extra
     * is absent.
     */
    String ClientName = "";
    Intent intent;
    /**
     * Single list shared with the adapter: index i here is row i on screen, shown numbered i+1.
     */
    public ArrayList<AccountDataMainMenu> ListArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fphi_client_account_edit);
        context = this;
        intent = getIntent();
        ClientName = intent.getStringExtra("name");

        FPHIClientAccountEditToolbar = findViewById(R.id.FPHIClientAccountEditToolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        imlayoutAdd = findViewById(R.id.imlayoutAdd);
        recyclerView = findViewById(R.id.recyclerView);
        setSupportActionBar(FPHIClientAccountEditToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar; these calls show the up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar_title.setText("帳號密碼設定");

        // Layout manager and divider are set before getData attaches the adapter, so the first
        // layout already lists rows vertically with separators.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        getData();

        //新增帳號
        imlayoutAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inflated without a parent because the view becomes the dialog's content; the
                // field lookups in the confirm handler search this same view.
                final View v = LayoutInflater.from(context).inflate(R.layout.fphi_account_input_cell, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("新增");
                builder.setIcon(R.drawable.appiconandroid);
                builder.setView(v);

                builder.setPositiveButton("新增", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Fields are read only when the confirm button is pressed, so the text
                        // typed up to then is used. Empty fields give empty strings, and isEdit
                        // keeps its false default, so the new row shows read-only.
                        EditText etInAccount = v.findViewById(R.id.etInAccount);
                        EditText etInName = v.findViewById(R.id.etInName);
                        EditText etInEmail = v.findViewById(R.id.etInEmail);
                        EditText etInRemark = v.findViewById(R.id.etInRemark);
                        AccountDataMainMenu employeeDataMainMenu1 = new AccountDataMainMenu();
                        employeeDataMainMenu1.Name=etInName.getText().toString();
                        employeeDataMainMenu1.Email=etInEmail.getText().toString();
                        employeeDataMainMenu1.Remark=etInRemark.getText().toString();
                        employeeDataMainMenu1.Account =etInAccount.getText().toString();
                        // Appends at the end: with two rows, the new item gets index 2 and appears
                        // numbered "3.".
                        ListArray.add(employeeDataMainMenu1);
                        fphiClientAccountEditAdapter.refreshData(ListArray);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
            }
        });
    }

    /**
     * Seeds the list with one sample account, then builds the adapter around the same list and
     * attaches it. The click handler reads the row index from the tag set in onBindViewHolder, so
     * that tag must hold an Integer for the cast to work.
     */
    public void getData(){
        AccountDataMainMenu employeeDataMainMenu1 = new AccountDataMainMenu();
        employeeDataMainMenu1.Account = "abc1234567";
        employeeDataMainMenu1.Name = "JohnDoe";
        employeeDataMainMenu1.Email = "user123@mail.example";
        employeeDataMainMenu1.Remark = "範例協理";
        ListArray.add(employeeDataMainMenu1);
        fphiClientAccountEditAdapter = new FPHIClientAccountEditAdapter(context, ListArray, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                print("Click index : " + position);
                if (view.getId() == R.id.imDelete) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示訊息");
                    builder.setMessage("確定刪除？");

                    builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // position was captured when the delete icon was clicked. Removing it
                            // shifts later items down, and refreshData rebinds every row so tags
                            // and numbers line up again: deleting index 1 of 3 makes the old index
                            // 2 become index 1, shown as "2.".
                            ListArray.remove(position);
                            fphiClientAccountEditAdapter.refreshData(ListArray);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                // A view id matches at most one of the two branches; other views, such as the row
                // itself, only log.
                if (view.getId() == R.id.imEdit) {
                    // Flipping isEdit and rebinding switches this row between the blue editable
                    // style and the gray locked style. It also decides whether the row's text
                    // watchers write typed text back into the item.
                    ListArray.get(position).isEdit = !ListArray.get(position).isEdit;
                    fphiClientAccountEditAdapter.refreshData(ListArray);
                }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int position = (int) view.getTag();
                print("Click index : " + position);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        recyclerView.setAdapter(fphiClientAccountEditAdapter);
        fphiClientAccountEditAdapter.notifyDataSetChanged();
    }
}
