/*
 * Loads one shutdown form by the fid extra, keeps the parsed reply as the only element of
 * ShutdownFormDetail and renders it through one adapter; the adapter's click listener, built in
 * setAdapter, dispatches on view id. Edits to tasks, dates and duty persons change only the
 * in-memory form and reach the server when the save item posts the whole form. Comments, person
 * removals and file deletions are posted at once. Every request reads the shared UseAPI field, so
 * each caller sets it just before posting, choosing the CFP_TEST endpoint when the mode extra is
 * TEST. After any update, getFormData reloads the form and invalidates the menu, whose items
 * depend on the loaded form's state and the user's role.
 */
package tw.com.solroro.factorycloud.CFP.Shutdown;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpShutdownFormDetailAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPDutyPersonMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormListdutyPerson;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormListfile;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormListformTask;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormMainMenu;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.PhotoView.PhotoViewDisplay;
import tw.com.solroro.factorycloud.QRCode.QRCodeGenerator;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;
import tw.com.solroro.factorycloud.Video.ShowVideo;

//停車作業：處理中的一張停車單（人員、工作項目、日期、附件、留言、儲存、結案、刪除、授權QRCode）
public class CFPShutdownFormListDetail extends CommonActivity {
    public Toolbar CfpRepairFormToolbar;
    public TextView toolbar_title;
    public RecyclerView recyclerView;
    /**
     * Replaced rather than refilled on each load, so the adapter receives the new list through
     * refreshData; once loaded, index 0 is the form, and most handlers assume it exists.
     */
    public ArrayList<CFPgetShutdownFormMainMenu> ShutdownFormDetail = new ArrayList<>();
    public CfpShutdownFormDetailAdapter cfpShutdownFormDetailAdapter;
    public String TitleName = "";
    public String fid = "";
    /**
     * A value of TEST selects the CFP_TEST endpoints and upload folder; it must be non-null
     * because equals is called on it.
     */
    public String shutDownMode = "";
    /**
     * The endpoint for the next post. Each caller sets it right before updateFormData,
     * closeFormData or a direct post, and getFormData overwrites it on every reload.
     */
    public String UseAPI = "";
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfp_repair_form);
        context = this;
        TitleName = getIntent().getStringExtra("titleName");
        fid = getIntent().getStringExtra("fid");
        shutDownMode = getIntent().getStringExtra("mode");
        CfpRepairFormToolbar = (Toolbar) findViewById(R.id.CfpRepairFormToolbar);
        CfpRepairFormToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(TitleName);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setSupportActionBar(CfpRepairFormToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        CreateProgressBar(context);
        // The menu items stay hidden until this first load completes, because onPrepareOptionsMenu
        // sees an empty list until then.
        getFormData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cfp_shutdown_form_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //依角色顯示：維修可刪單，領班可結案及授權，已結案則只能檢視
        boolean open = ShutdownFormDetail.size() != 0 && ShutdownFormDetail.get(0).data.finishTime == null && !ShutdownFormDetail.get(0).data.isFinish;
        String enName = open ? ShutdownFormDetail.get(0).data.enName : "";
        menu.findItem(R.id.save).setVisible(open && !enName.equals("PROCESS"));
        menu.findItem(R.id.formdelete).setVisible(enName.equals("MAINTENANCE"));
        menu.findItem(R.id.close).setVisible(enName.equals("SUPERVISOR"));
        menu.findItem(R.id.qrcodeAuthorization).setVisible(enName.equals("SUPERVISOR"));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.save) {
            if (shutDownMode.equals("TEST")) {
                UseAPI = API.CFP_TEST.saveShutdownForm;
            } else {
                UseAPI = API.CFP.saveShutdownForm;
            }
            Gson gson = new Gson();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // An empty formNumber in the adapter falls back to the loaded value. The dates come
            // from the in-memory timestamps that selectDate may have changed. The three lists are
            // sent as Gson JSON strings, including persons added by addDutyPerson and task flags
            // toggled in the click listener. This needs a loaded form and an adapter, which exist
            // whenever save is visible.
            updateFormData(new String[]{
                    JSONKey.fid, fid,
                    JSONKey.formNumber, cfpShutdownFormDetailAdapter.formNumber.equals("") ? ShutdownFormDetail.get(0).data.formNumber : cfpShutdownFormDetailAdapter.formNumber,
                    JSONKey.startDate, format.format(ShutdownFormDetail.get(0).data.startTimeStamp),
                    JSONKey.endDate, format.format(ShutdownFormDetail.get(0).data.endTimeStamp),
                    JSONKey.taskListString, gson.toJson(ShutdownFormDetail.get(0).data.formTaskList),
                    JSONKey.fileListString, gson.toJson(ShutdownFormDetail.get(0).data.fileList),
                    JSONKey.dutyPersonListString, gson.toJson(ShutdownFormDetail.get(0).data.dutyPersonList)});
        } else if (id == R.id.close || id == R.id.formdelete) {
            // Made final so the dialog callback knows which action was chosen; UseAPI is set only
            // on confirm, so cancelling leaves it unchanged.
            final boolean close = id == R.id.close;
            new AlertDialog.Builder(this).setMessage(close ? "確定結案此停車作業？" : "確定刪除此項停車作業？").setPositiveButton("確定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (shutDownMode.equals("TEST")) {
                        UseAPI = close ? API.CFP_TEST.closeShutdownForm : API.CFP_TEST.deleteShutdownForm;
                    } else {
                        UseAPI = close ? API.CFP.closeShutdownForm : API.CFP.deleteShutdownForm;
                    }
                    closeFormData();
                }
            }).setNegativeButton("取消", null).show();
        } else if (id == R.id.qrcodeAuthorization) {
            Intent intent = new Intent(context, QRCodeGenerator.class);
            intent.putExtra("uuid", ShutdownFormDetail.get(0).data.uuid);
            intent.putExtra("titleName", ShutdownFormDetail.get(0).data.equipmentName);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    //結案或刪除後顯示完成並關閉本頁
    public void closeFormData() {
        ShowProgressBar(context);
        // Sends only the fid, so UseAPI must already hold the close or delete endpoint.
        API.post(UseAPI, new String[]{JSONKey.fid, fid}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void processException(String result, Object object) {
                processExceptionMain(result, object);
            }

            @Override
            public void response(String result) {
                print(result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                        // The dialog is not cancelable, so the screen is left only through OK; on
                        // failure the screen stays open with the form unchanged.
                        new AlertDialog.Builder(context).setMessage("完成").setCancelable(false).setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
                    }
                });
            }
        });
    }

    //儲存、留言、移除人員或附件後重新載入表單
    public void updateFormData(String[] fields) {
        ShowProgressBar(context);
        // The fields depend on the caller: save sends the whole form, a comment sends the fid and
        // text, a person removal sends the fid, mid and aid, and a file deletion sends only the
        // afid.
        API.post(UseAPI, fields, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void processException(String result, Object object) {
                processExceptionMain(result, object);
            }

            @Override
            public void response(String result) {
                print(result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                        // Cleared before reloading so a sent comment does not stay in the input
                        // and cannot be sent twice.
                        cfpShutdownFormDetailAdapter.commentText = "";
                        getFormData();
                    }
                });
            }
        });
    }

    public void getFormData() {
        ShowProgressBar(context);
        // Sets UseAPI itself, so any endpoint chosen by an earlier caller is gone after a reload.
        if (shutDownMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.getShutdownForm;
        } else {
            UseAPI = API.CFP.getShutdownForm;
        }
        API.post(UseAPI, new String[]{JSONKey.fid, fid}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void processException(String result, Object object) {
                processExceptionMain(result, object);
            }

            @Override
            public void response(String result) {
                print(result);
                final CFPgetShutdownFormMainMenu data = new Gson().fromJson(result, CFPgetShutdownFormMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses a new list instance each time; the adapter keeps its old reference
                        // until refreshData hands it this one.
                        ShutdownFormDetail = new ArrayList<>();
                        ShutdownFormDetail.add(data);
                        // The first reply builds the adapter and its click listener; later replies
                        // only refresh its data, so the listener is created once.
                        if (cfpShutdownFormDetailAdapter == null) {
                            setAdapter();
                        } else {
                            cfpShutdownFormDetailAdapter.refreshData(ShutdownFormDetail);
                        }
                        // Recomputes the menu from the new data, for example hiding save once the
                        // form has a finishTime.
                        invalidateOptionsMenu();
                        hideProgressBar(context);
                    }
                });
            }
        });
    }

    public String filePath(CFPgetShutdownFormListfile file) {
        // The base URL comes from the factorycloud.server system property, with a built-in
        // default. The uploads folder follows, then a CFP_TEST or CFP subfolder chosen by mode,
        // then the file's path and its uuid. For example, path p and uuid u outside TEST mode give
        // base/factoryCloud/uploads/CFP/p/u.
        return System.getProperty("factorycloud.server", "https://files.example") + "/factoryCloud/uploads/" + (shutDownMode.equals("TEST") ? "CFP_TEST/" : "CFP/") + file.path + "/" + file.uuid;
    }

    public void setAdapter() {
        // A null equipment name is passed as an empty string; this reads element 0, so it runs
        // only after a form has loaded.
        cfpShutdownFormDetailAdapter = new CfpShutdownFormDetailAdapter(context, ShutdownFormDetail, ShutdownFormDetail.get(0).data.equipmentName == null ? "" : ShutdownFormDetail.get(0).data.equipmentName, "isEdit", shutDownMode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stores each row's position as the view's Integer tag, and the cast
                // fails for a view without one.
                int position = (int) view.getTag();
                // The offsets imply this row layout: duty persons start at position 2, tasks start
                // after the persons plus three rows, and files start after the tasks plus one more
                // row. For example, with 2 persons and 3 tasks, position 3 is person 1, position 5
                // is task 0 and position 9 is file 0.
                int task = position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 3);
                int file = position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 4 + ShutdownFormDetail.get(0).data.formTaskList.size());
                int id = view.getId();
                if (id == R.id.sendMessage) {
                    // An empty comment sends nothing.
                    if (!cfpShutdownFormDetailAdapter.commentText.equals("")) {
                        if (shutDownMode.equals("TEST")) {
                            UseAPI = API.CFP_TEST.shutdownPostCommand;
                        } else {
                            UseAPI = API.CFP.shutdownPostCommand;
                        }
                        updateFormData(new String[]{JSONKey.fid, fid, JSONKey.comment, cfpShutdownFormDetailAdapter.commentText});
                    }
                } else if (id == R.id.imAddItem_INSPECTION) {
                    addDutyPerson();
                } else if (id == R.id.imDelete_INSPECTION) {
                    // Duty person rows begin at adapter position 2, so position 2 is person 0; the
                    // person is captured before the dialog opens, and its mid and aid are what the
                    // removal sends.
                    final CFPgetShutdownFormListdutyPerson person = ShutdownFormDetail.get(0).data.dutyPersonList.get(position - 2);
                    new AlertDialog.Builder(context).setMessage("確定移除" + person.name + "？").setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (shutDownMode.equals("TEST")) {
                                UseAPI = API.CFP_TEST.deleteDutyPerson;
                            } else {
                                UseAPI = API.CFP.deleteDutyPerson;
                            }
                            updateFormData(new String[]{JSONKey.fid, fid, JSONKey.mid, String.valueOf(person.mid), JSONKey.aid, String.valueOf(person.aid)});
                        }
                    }).setNegativeButton("取消", null).show();
                } else if (id == R.id.tvTitle_INSPECTION) {
                    Intent intent = new Intent(context, CFPShutdownPersonCheckList.class);
                    intent.putExtra("mode", shutDownMode);
                    intent.putExtra("fid", fid);
                    intent.putExtra("titleName", "工作人員");
                    startActivity(intent);
                } else if ((id == R.id.layout1 || id == R.id.imStatus) && task >= 0 && task < ShutdownFormDetail.get(0).data.formTaskList.size() && ShutdownFormDetail.get(0).data.finishTime == null) {
                    CFPgetShutdownFormListformTask formTask = ShutdownFormDetail.get(0).data.formTaskList.get(task);
                    if (ShutdownFormDetail.get(0).data.enName.equals("SUPERVISOR")) {
                        formTask.isCheck = !formTask.isCheck;
                    } else if (ShutdownFormDetail.get(0).data.enName.equals("INSPECTION") && ShutdownFormDetail.get(0).data.dutyPersonList.size() != 0) {
                        formTask.isOpen = !formTask.isOpen;
                    }
                    cfpShutdownFormDetailAdapter.notifyItemChanged(position);
                } else if ((id == R.id.tvStartDate || id == R.id.tvEndDate) && ShutdownFormDetail.get(0).data.finishTime == null) {
                    selectDate(id == R.id.tvStartDate);
                } else if (id == R.id.layoutDelete) {
                    // The file index comes from the offset computed above; only the afid is sent,
                    // and the reload that follows drops the file from the list.
                    final CFPgetShutdownFormListfile deleteFile = ShutdownFormDetail.get(0).data.fileList.get(file);
                    new AlertDialog.Builder(context).setMessage("確定刪除此附件？").setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (shutDownMode.equals("TEST")) {
                                UseAPI = API.CFP_TEST.deleteFile;
                            } else {
                                UseAPI = API.CFP.deleteFile;
                            }
                            updateFormData(new String[]{JSONKey.afid, String.valueOf(deleteFile.afid)});
                        }
                    }).setNegativeButton("取消", null).show();
                } else if (id == R.id.imFilePhoto) {
                    Intent intent = new Intent(context, PhotoViewDisplay.class);
                    // The photo and video viewers receive the same URL built by filePath, plus the
                    // mode.
                    intent.putExtra("url", filePath(ShutdownFormDetail.get(0).data.fileList.get(file)));
                    intent.putExtra("mode", shutDownMode);
                    startActivity(intent);
                } else if (id == R.id.layoutPlay) {
                    Intent intent = new Intent(context, ShowVideo.class);
                    intent.putExtra("uri", filePath(ShutdownFormDetail.get(0).data.fileList.get(file)));
                    intent.putExtra("mode", shutDownMode);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(cfpShutdownFormDetailAdapter);
    }

    public void selectDate(final boolean start) {
        Calendar c = Calendar.getInstance();
        // Seeds the picker with the current start or end timestamp.
        c.setTimeInMillis(start ? ShutdownFormDetail.get(0).data.startTimeStamp : ShutdownFormDetail.get(0).data.endTimeStamp);
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear zeroes the time of day, so the stored value is local midnight of the
                // picked date.
                picked.clear();
                picked.set(year, monthOfYear, dayOfMonth);
                long time = picked.getTimeInMillis();
                // A start later than the current end, or an end earlier than the current start, is
                // rejected with the same message and nothing changes. For example, with the end on
                // the 10th, picking the 12th as start is refused, while picking the 10th is
                // accepted because equal dates pass.
                if (start ? time > ShutdownFormDetail.get(0).data.endTimeStamp : time < ShutdownFormDetail.get(0).data.startTimeStamp) {
                    Toast.makeText(context, "結束日期不可小於開始日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (start) {
                    ShutdownFormDetail.get(0).data.startTimeStamp = time;
                } else {
                    ShutdownFormDetail.get(0).data.endTimeStamp = time;
                }
                // Redraws only row 0, the row this code treats as holding the dates.
                cfpShutdownFormDetailAdapter.notifyItemChanged(0);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    //選擇工作人員（多選），加入後以儲存送出
    public void addDutyPerson() {
        ShowProgressBar(context);
        if (shutDownMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.getDutyPersonList;
        } else {
            UseAPI = API.CFP.getDutyPersonList;
        }
        API.post(UseAPI, new String[]{JSONKey.fid, fid}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void processException(String result, Object object) {
                processExceptionMain(result, object);
            }

            @Override
            public void response(String result) {
                final CFPDutyPersonMainMenu persons = new Gson().fromJson(result, CFPDutyPersonMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                        // Names and initial check marks come from the candidate list, so persons
                        // the server marks as checked start ticked.
                        final String[] strings = new String[persons.data.size()];
                        final boolean[] strcheck = new boolean[persons.data.size()];
                        for (int i = 0; i < persons.data.size(); i++) {
                            strings[i] = persons.data.get(i).name;
                            strcheck[i] = persons.data.get(i).isCheck;
                        }
                        new AlertDialog.Builder(context).setTitle("選擇工作人員").setMultiChoiceItems(strings, strcheck, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // Ticks are tracked in the array until OK; cancelling discards
                                // them.
                                strcheck[which] = isChecked;
                            }
                        }).setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                for (int i = 0; i < strings.length; i++) {
                                    boolean listed = false;
                                    for (CFPgetShutdownFormListdutyPerson person : ShutdownFormDetail.get(0).data.dutyPersonList) {
                                        // A candidate counts as listed when any duty person has
                                        // the same aid, so it is never added twice, and unticking
                                        // a listed person does not remove it here. For example, a
                                        // ticked aid 7 that is already present is skipped, while a
                                        // ticked aid 9 that is absent is appended with its mid,
                                        // aid and name.
                                        listed = listed || person.aid == persons.data.get(i).aid;
                                    }
                                    if (strcheck[i] && !listed) {
                                        CFPgetShutdownFormListdutyPerson person = new CFPgetShutdownFormListdutyPerson();
                                        person.mid = persons.data.get(i).mid;
                                        person.aid = persons.data.get(i).aid;
                                        person.name = persons.data.get(i).name;
                                        ShutdownFormDetail.get(0).data.dutyPersonList.add(person);
                                    }
                                }
                                // Keeps the count in step with the list; neither the count nor the
                                // list reaches the server until save.
                                ShutdownFormDetail.get(0).data.dutyPersonCount = ShutdownFormDetail.get(0).data.dutyPersonList.size();
                                cfpShutdownFormDetailAdapter.notifyDataSetChanged();
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                });
            }
        });
    }
}
