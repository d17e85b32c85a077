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

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import tw.com.solroro.factorycloud.App;
import tw.com.solroro.factorycloud.CFP.Adapter.CfpShutdownFormDetailAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPDutyPersonMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormListdutyPerson;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormListfile;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormListformTask;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormMenu;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.User;
import tw.com.solroro.factorycloud.PhotoView.PhotoViewDisplay;
import tw.com.solroro.factorycloud.QRCode.QRCodeGenerator;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.HandleResult;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;
import tw.com.solroro.factorycloud.Video.ShowVideo;

//停車作業：處理中的一張停車單（人員、工作項目、日期、附件、留言、儲存、結案、刪除、授權QRCode）
public class CFPShutdownFormListDetail extends CommonActivity {
    public static final int PICK_FILE = 1;
    public Toolbar CfpRepairFormToolbar;
    public TextView toolbar_title;
    public RecyclerView recyclerView;
    public ArrayList<CFPgetShutdownFormMainMenu> ShutdownFormDetail = new ArrayList<>();
    public CfpShutdownFormDetailAdapter cfpShutdownFormDetailAdapter;
    public String TitleName = "";
    public String fid = "";
    public String shutDownMode = "";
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
        getFormData();
    }

    public String api(String formal, String test) {
        return shutDownMode.equals("TEST") ? test : formal;
    }

    public CFPgetShutdownFormMenu form() {
        return ShutdownFormDetail.get(0).data;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cfp_shutdown_form_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //依角色顯示：維修可刪單，領班可結案及授權，已結案則只能檢視
        boolean open = ShutdownFormDetail.size() != 0 && form().finishTime == null && !form().isFinish;
        String enName = open ? form().enName : "";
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
            Gson gson = new Gson();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            postAndThen(api(API.CFP.saveShutdownForm, API.CFP_TEST.saveShutdownForm), new String[]{
                    JSONKey.fid, fid,
                    JSONKey.formNumber, cfpShutdownFormDetailAdapter.formNumber.equals("") ? form().formNumber : cfpShutdownFormDetailAdapter.formNumber,
                    JSONKey.startDate, format.format(form().startTimeStamp),
                    JSONKey.endDate, format.format(form().endTimeStamp),
                    JSONKey.taskListString, gson.toJson(form().formTaskList),
                    JSONKey.fileListString, gson.toJson(form().fileList),
                    JSONKey.dutyPersonListString, gson.toJson(form().dutyPersonList)}, false);
        } else if (id == R.id.close) {
            confirm("確定結案此停車作業？", api(API.CFP.closeShutdownForm, API.CFP_TEST.closeShutdownForm));
        } else if (id == R.id.formdelete) {
            confirm("確定刪除此項停車作業？", api(API.CFP.deleteShutdownForm, API.CFP_TEST.deleteShutdownForm));
        } else if (id == R.id.qrcodeAuthorization) {
            Intent intent = new Intent(context, QRCodeGenerator.class);
            intent.putExtra("uuid", form().uuid);
            intent.putExtra("titleName", form().equipmentName);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    public void confirm(String message, final String url) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postAndThen(url, new String[]{JSONKey.fid, fid}, true);
            }
        }).setNegativeButton("取消", null).show();
    }

    //送出後：finish為true時顯示完成並關閉本頁，否則重新載入表單
    public void postAndThen(String url, String[] fields, final boolean finish) {
        ShowProgressBar(context);
        API.post(url, fields, new ResponseCallback() {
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
                        if (finish) {
                            new AlertDialog.Builder(context).setMessage("完成").setCancelable(false).setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).show();
                        } else {
                            cfpShutdownFormDetailAdapter.commentText = "";
                            getFormData();
                        }
                    }
                });
            }
        });
    }

    public void getFormData() {
        ShowProgressBar(context);
        API.post(api(API.CFP.getShutdownForm, API.CFP_TEST.getShutdownForm), new String[]{JSONKey.fid, fid}, new ResponseCallback() {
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
                        ShutdownFormDetail = new ArrayList<>();
                        ShutdownFormDetail.add(data);
                        if (cfpShutdownFormDetailAdapter == null) {
                            setAdapter();
                        } else {
                            cfpShutdownFormDetailAdapter.refreshData(ShutdownFormDetail);
                        }
                        invalidateOptionsMenu();
                        hideProgressBar(context);
                    }
                });
            }
        });
    }

    public String filePath(CFPgetShutdownFormListfile file) {
        return System.getProperty("factorycloud.server", "https://files.example") + "/factoryCloud/uploads/" + (shutDownMode.equals("TEST") ? "CFP_TEST/" : "CFP/") + file.path + "/" + file.uuid;
    }

    public void setAdapter() {
        cfpShutdownFormDetailAdapter = new CfpShutdownFormDetailAdapter(context, ShutdownFormDetail, form().equipmentName == null ? "" : form().equipmentName, "isEdit", shutDownMode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                int task = position - (form().dutyPersonList.size() + 3);
                int file = position - (form().dutyPersonList.size() + 4 + form().formTaskList.size());
                int id = view.getId();
                if (id == R.id.sendMessage) {
                    if (!cfpShutdownFormDetailAdapter.commentText.equals("")) {
                        postAndThen(api(API.CFP.shutdownPostCommand, API.CFP_TEST.shutdownPostCommand), new String[]{JSONKey.fid, fid, JSONKey.comment, cfpShutdownFormDetailAdapter.commentText}, false);
                    }
                } else if (id == R.id.imAddItem_INSPECTION) {
                    addDutyPerson();
                } else if (id == R.id.imDelete_INSPECTION) {
                    final CFPgetShutdownFormListdutyPerson person = form().dutyPersonList.get(position - 2);
                    new AlertDialog.Builder(context).setMessage("確定移除" + person.name + "？").setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            postAndThen(api(API.CFP.deleteDutyPerson, API.CFP_TEST.deleteDutyPerson), new String[]{JSONKey.fid, fid, JSONKey.mid, String.valueOf(person.mid), JSONKey.aid, String.valueOf(person.aid)}, false);
                        }
                    }).setNegativeButton("取消", null).show();
                } else if (id == R.id.tvTitle_INSPECTION) {
                    Intent intent = new Intent(context, CFPShutdownPersonCheckList.class);
                    intent.putExtra("mode", shutDownMode);
                    intent.putExtra("fid", fid);
                    intent.putExtra("titleName", "工作人員");
                    startActivity(intent);
                } else if ((id == R.id.layout1 || id == R.id.imStatus) && task >= 0 && task < form().formTaskList.size() && form().finishTime == null) {
                    CFPgetShutdownFormListformTask formTask = form().formTaskList.get(task);
                    if (form().enName.equals("SUPERVISOR")) {
                        formTask.isCheck = !formTask.isCheck;
                    } else if (form().enName.equals("INSPECTION") && form().dutyPersonList.size() != 0) {
                        formTask.isOpen = !formTask.isOpen;
                    }
                    cfpShutdownFormDetailAdapter.notifyItemChanged(position);
                } else if ((id == R.id.tvStartDate || id == R.id.tvEndDate) && form().finishTime == null) {
                    selectDate(id == R.id.tvStartDate);
                } else if (id == R.id.filelayout) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    startActivityForResult(intent, PICK_FILE);
                } else if (id == R.id.layoutDelete) {
                    final CFPgetShutdownFormListfile deleteFile = form().fileList.get(file);
                    new AlertDialog.Builder(context).setMessage("確定刪除此附件？").setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            postAndThen(api(API.CFP.deleteFile, API.CFP_TEST.deleteFile), new String[]{JSONKey.afid, String.valueOf(deleteFile.afid)}, false);
                        }
                    }).setNegativeButton("取消", null).show();
                } else if (id == R.id.imFilePhoto) {
                    Intent intent = new Intent(context, PhotoViewDisplay.class);
                    intent.putExtra("url", filePath(form().fileList.get(file)));
                    intent.putExtra("mode", shutDownMode);
                    startActivity(intent);
                } else if (id == R.id.layoutPlay) {
                    Intent intent = new Intent(context, ShowVideo.class);
                    intent.putExtra("uri", filePath(form().fileList.get(file)));
                    intent.putExtra("mode", shutDownMode);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(cfpShutdownFormDetailAdapter);
    }

    public void selectDate(final boolean start) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start ? form().startTimeStamp : form().endTimeStamp);
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, monthOfYear, dayOfMonth);
                long time = picked.getTimeInMillis();
                if (start ? time > form().endTimeStamp : time < form().startTimeStamp) {
                    Toast.makeText(context, "結束日期不可小於開始日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (start) {
                    form().startTimeStamp = time;
                } else {
                    form().endTimeStamp = time;
                }
                cfpShutdownFormDetailAdapter.notifyItemChanged(0);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    //選擇工作人員（多選），加入後以儲存送出
    public void addDutyPerson() {
        ShowProgressBar(context);
        API.post(api(API.CFP.getDutyPersonList, API.CFP_TEST.getDutyPersonList), new String[]{JSONKey.fid, fid}, new ResponseCallback() {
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
                        final String[] strings = new String[persons.data.size()];
                        final boolean[] strcheck = new boolean[persons.data.size()];
                        for (int i = 0; i < persons.data.size(); i++) {
                            strings[i] = persons.data.get(i).name;
                            strcheck[i] = persons.data.get(i).isCheck;
                        }
                        new AlertDialog.Builder(context).setTitle("選擇工作人員").setMultiChoiceItems(strings, strcheck, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                strcheck[which] = isChecked;
                            }
                        }).setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                for (int i = 0; i < strings.length; i++) {
                                    boolean listed = false;
                                    for (CFPgetShutdownFormListdutyPerson person : form().dutyPersonList) {
                                        listed = listed || person.aid == persons.data.get(i).aid;
                                    }
                                    if (strcheck[i] && !listed) {
                                        CFPgetShutdownFormListdutyPerson person = new CFPgetShutdownFormListdutyPerson();
                                        person.mid = persons.data.get(i).mid;
                                        person.aid = persons.data.get(i).aid;
                                        person.name = persons.data.get(i).name;
                                        form().dutyPersonList.add(person);
                                    }
                                }
                                form().dutyPersonCount = form().dutyPersonList.size();
                                cfpShutdownFormDetailAdapter.notifyDataSetChanged();
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null) {
            HandleResult handleResult = new HandleResult();
            handleResult.handleFileResult(data, this);
            if (!handleResult.mTmpFilePath.equals("")) {
                uploadFile(new File(handleResult.mTmpFilePath));
            }
        }
    }

    //附件上傳（multipart），完成後將檔案掛到此停車單
    public void uploadFile(File file) {
        ShowProgressBar(context);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(JSONKey.accessToken, User.getAccessToken())
                .addFormDataPart(JSONKey.appVersion, App.appVersion)
                .addFormDataPart(JSONKey.fid, fid)
                .addFormDataPart(JSONKey.file, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).build()
                .newCall(new Request.Builder().url(api(API.CFP.uploadFile, API.CFP_TEST.uploadFile)).post(body).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar(context);
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final UploadResult uploaded = new Gson().fromJson(response.body().string(), UploadResult.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar(context);
                                if (uploaded == null || !"SUCCESS".equals(uploaded.result) || uploaded.data == null) {
                                    Toast.makeText(context, "上傳失敗", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                ArrayList<CFPgetShutdownFormListfile> files = new ArrayList<>();
                                files.add(uploaded.data);
                                postAndThen(api(API.CFP.updateMediaByShutdownFid, API.CFP_TEST.updateMediaByShutdownFid),
                                        new String[]{JSONKey.fid, fid, JSONKey.fileListString, new Gson().toJson(files)}, false);
                            }
                        });
                    }
                });
    }

    public static class UploadResult {
        public String result = "";
        public CFPgetShutdownFormListfile data;
    }
}
