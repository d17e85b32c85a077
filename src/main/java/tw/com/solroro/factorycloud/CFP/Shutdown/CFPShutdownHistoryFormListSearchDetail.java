/*
 * Shows one shutdown form picked from the history search as a read-only detail list. onCreate
 * reads the intent extras and builds the toolbar and RecyclerView, then onResume, which also runs
 * right after onCreate, fetches the form by fid through getFormData. Each response becomes a
 * one-element ShutdownFormDetail list that feeds CfpShutdownFormDetailAdapter, built on the first
 * load and refreshed on later ones. Clicks from the adapter post a comment, open a photo or video,
 * or open the staff list; the toolbar delete item appears only for unfinished MAINTENANCE forms
 * not opened as today's form. Every server call picks the TEST or normal endpoint set from
 * shutDownMode.
 */
package tw.com.solroro.factorycloud.CFP.Shutdown;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.factorycloud.CFP.Adapter.CfpShutdownFormDetailAdapter;
import tw.com.solroro.factorycloud.CFP.Model.CFPDutyPersonMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPRepairFormNumberMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPShutdownCloseFormMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutDownTaskListMainMenu;
import tw.com.solroro.factorycloud.CFP.Model.CFPgetShutdownFormMainMenu;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.PhotoView.PhotoViewDisplay;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;
import tw.com.solroro.factorycloud.Video.ShowVideo;

//歷史搜尋
public class CFPShutdownHistoryFormListSearchDetail extends CommonActivity {

    /**
     * Set as the support action bar in initView, so the items inflated in onCreateOptionsMenu are
     * reached through its getMenu() whenever their visibility is toggled.
     */
    public Toolbar CfpRepairFormToolbar;
    /**
     * Holds at most one parsed form, at index 0. getFormData replaces the whole list on each
     * response, and the delete, photo and video handlers read element 0, so they only work once a
     * load has arrived.
     */
    public ArrayList<CFPgetShutdownFormMainMenu> ShutdownFormDetail = new ArrayList<>();

    public List<CFPDutyPersonMainMenu> DutyPersonList = new ArrayList<>();
    public ArrayList<CFPgetShutDownTaskListMainMenu> cfPgetShutDownTaskListMainMenus = new ArrayList<>();
    public ArrayList<CFPRepairFormNumberMainMenu> cfpRepairFormNumber = new ArrayList<>();

    /**
     * Taken from the titleName extra and written to the toolbar title both in initView and after
     * every load.
     */
    public String TitleName = "";
    /**
     * Taken from the mode extra. The exact value TEST selects the test endpoints and test upload
     * folder everywhere; any other value selects the normal ones. It is compared with equals, so
     * it has to be non-null.
     */
    public String shutDownMode = "";
    public String dutySize = "";

    public static SharedPreferences settings;

    Context context;
    private static final String formNumber = "FORMNUMBER";
    public LinearLayoutManager linearLayoutManager;
    public RecyclerView recyclerView;
    public TextView toolbar_title;
    /**
     * Overwritten by each call with either an API endpoint or a file base path, so its value only
     * means something right after it is assigned.
     */
    public String UseAPI = "";
    /**
     * Read only in onCreate; the string true hides every toolbar action whatever the form's state.
     */
    public String isTodayShutdownForm = "";
    /**
     * From the intent; used to fetch the form, to post comments and for the staff list page, while
     * delete sends the fid inside the loaded data instead.
     */
    public String fid = "";
    public ImageView imSearch;

    public String[] strings;
    public boolean[] strcheck;
    InputMethodManager imm;
    /**
     * Stays null until the first successful load; onResume uses that to choose between building
     * the adapter and refreshing it.
     */
    CfpShutdownFormDetailAdapter cfpShutdownFormDetailAdapter;
    private static final String data = "DATA";
    public static Boolean shereDataGet = false;
    Intent intent;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {   //手機返回鍵設定
        // Back closes the screen and sets the three GlobalData reload flags to the same values as
        // the toolbar home button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            GlobalData.GD.Reload = "false";
            GlobalData.GD.Reloadlist = "false";
            GlobalData.GD.repairfromBackToEquimentReloadlist = "true";
        }
        // Returns true for every key code, so every key event reaching this method is reported as
        // handled, not only Back.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {//Toolbar右上角設定
        // All four actions start hidden; getFormData turns delete on later when the loaded form
        // allows it.
        getMenuInflater().inflate(R.menu.cfp_shutdown_form_detail_menu, menu);

        //預設全部隱藏
        CfpRepairFormToolbar.getMenu().findItem(R.id.qrcodeAuthorization).setVisible(false);
        CfpRepairFormToolbar.getMenu().findItem(R.id.formdelete).setVisible(false);
        CfpRepairFormToolbar.getMenu().findItem(R.id.save).setVisible(false);
        CfpRepairFormToolbar.getMenu().findItem(R.id.close).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//Toolbar右上角功能(按鍵設定)

        switch (item.getItemId()) {
            case R.id.formdelete:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("確定刪除此項停車作業？");

                //設定確定按鈕
                builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the fid from the loaded form rather than the intent extra. The item
                        // only becomes visible after a load, so element 0 exists when it is
                        // tapped.
                        deleteFormData(String.valueOf(ShutdownFormDetail.get(0).data.fid));
                    }
                });
                //取消按鈕
                builder.setNegativeButton("取消" , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                //產生對話框
                AlertDialog alert = builder.create();
                alert.show();
                break;
            case android.R.id.home:
                finish();
                GlobalData.GD.Reload = "false";
                GlobalData.GD.Reloadlist = "false";
                GlobalData.GD.repairfromBackToEquimentReloadlist = "true";
                break;
        }
        // Every selection, including the two handled above, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on each return to the screen, so the form is
        // fetched again every time, for example after the staff list page closes.
        intent = getIntent();
        TitleName = intent.getStringExtra("titleName");
        fid = intent.getStringExtra("fid");
        shutDownMode = intent.getStringExtra("mode");
        // dutySize is read only here and nowhere else in this class.
        dutySize = intent.getStringExtra("dutySize");
        // First resume: the adapter is null, so refresh is false and setAdapter builds it. Later
        // resumes keep the same adapter and hand it the new list.
        if (cfpShutdownFormDetailAdapter != null) {
            getFormData(fid, true);
        } else {
            getFormData(fid, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //鍵盤預設隱藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.cfp_repair_form);
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        context = this;
        intent = getIntent();
        TitleName = intent.getStringExtra("titleName");
        fid = intent.getStringExtra("fid");
        shutDownMode = intent.getStringExtra("mode");
        // isTodayShutdownForm is read only here, not again in onResume.
        isTodayShutdownForm = intent.getStringExtra("isTodayShutdownForm");

        // settings is static, so the instance created last replaces the preferences any earlier
        // instance stored there.
        settings = getSharedPreferences(data, MODE_PRIVATE);
        // initView needs TitleName and context, so it must run after they are assigned above.
        initView();
    }

    public void initView() {

        //CfpRepairFormToolbar是在xml設置的
        CfpRepairFormToolbar = ((Toolbar) findViewById(R.id.CfpRepairFormToolbar));
        CfpRepairFormToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        recyclerView = findViewById(R.id.recyclerView);
        toolbar_title = findViewById(R.id.toolbar_title);

        toolbar_title.setText(TitleName);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));

        // Making the toolbar the action bar is what lets onCreateOptionsMenu and getFormData reach
        // the menu items through CfpRepairFormToolbar.getMenu().
        setSupportActionBar(CfpRepairFormToolbar);//toolbar繼承用的原生的 Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//Toolbar返回鍵（手機上的　小房子)可以被更改
        getSupportActionBar().setHomeButtonEnabled(true);//設定app Icon是否可以反應用戶的動作
    }


    public void getFormData(String formId, Boolean refresh) {

        // The bar is shown before the request, and each callback path below hides it again on the
        // UI thread.
        CreateProgressBar(context);
        ShowProgressBar(context);

        if (shutDownMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.getShutdownForm;
        } else {
            UseAPI = API.CFP.getShutdownForm;
        }

        // The callbacks post all view work through runOnUiThread; failure and processException
        // only hide the progress bar, leaving the previous list on screen.
        API.post(UseAPI, new String[]{JSONKey.fid, formId}, new ResponseCallback() {
            @Override
            public void failure() {
                print("API Call fail");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void processException(String message, Object e) {
                processExceptionMain(message, e);
                Log.v("getresult", message);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("getJson", result);
                Gson gson = new Gson();
                // A new list replaces the old one on each response, so the adapter refresh gets a
                // fresh list holding just this form.
                ShutdownFormDetail = new ArrayList<>();
                CFPgetShutdownFormMainMenu cfpgetShutdownFormMainMenu = gson.fromJson(result, CFPgetShutdownFormMainMenu.class);
                ShutdownFormDetail.add(cfpgetShutdownFormMainMenu);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DutyPersonList = new ArrayList<>();
                        toolbar_title.setText(TitleName);

                        // Only one case shows delete: isTodayShutdownForm is not true, enName
                        // equals MAINTENANCE and isFinish is false. An unfinished maintenance form
                        // from history shows delete; a finished one, or any other kind, shows none
                        // of the four actions.
                        if (isTodayShutdownForm.equals("true")) {
                            CfpRepairFormToolbar.getMenu().findItem(R.id.qrcodeAuthorization).setVisible(false);
                            CfpRepairFormToolbar.getMenu().findItem(R.id.formdelete).setVisible(false);
                            CfpRepairFormToolbar.getMenu().findItem(R.id.save).setVisible(false);
                            CfpRepairFormToolbar.getMenu().findItem(R.id.close).setVisible(false);
                        } else {

                            if (ShutdownFormDetail.get(0).data.enName.equals("MAINTENANCE")) {

                                if (ShutdownFormDetail.get(0).data.isFinish) {

                                    CfpRepairFormToolbar.getMenu().findItem(R.id.qrcodeAuthorization).setVisible(false);
                                    CfpRepairFormToolbar.getMenu().findItem(R.id.formdelete).setVisible(false);
                                    CfpRepairFormToolbar.getMenu().findItem(R.id.save).setVisible(false);
                                    CfpRepairFormToolbar.getMenu().findItem(R.id.close).setVisible(false);
                                } else {

                                    CfpRepairFormToolbar.getMenu().findItem(R.id.qrcodeAuthorization).setVisible(false);
                                    CfpRepairFormToolbar.getMenu().findItem(R.id.formdelete).setVisible(true);
                                    CfpRepairFormToolbar.getMenu().findItem(R.id.save).setVisible(false);
                                    CfpRepairFormToolbar.getMenu().findItem(R.id.close).setVisible(false);
                                }

                            } else {
                                CfpRepairFormToolbar.getMenu().findItem(R.id.qrcodeAuthorization).setVisible(false);
                                CfpRepairFormToolbar.getMenu().findItem(R.id.formdelete).setVisible(false);
                                CfpRepairFormToolbar.getMenu().findItem(R.id.save).setVisible(false);
                                CfpRepairFormToolbar.getMenu().findItem(R.id.close).setVisible(false);
                            }
                        }

                        // refresh comes from the caller: onResume passes true once the adapter
                        // exists, and shutdownPostCommand passes true after a comment is sent.
                        if (!refresh) {
                            setAdapter();
                        } else {
                            // This branch relies on setAdapter having already run, which onResume
                            // guarantees by passing true only when the adapter is non-null.
                            cfpShutdownFormDetailAdapter.refreshData(ShutdownFormDetail);
                        }
                        hideProgressBar(context);
                    }
                });
            }
        });
    }

    public void setAdapter() {
        String dataName = "";
        // dataName stays empty when equipmentName is null or empty; otherwise the equipment name
        // is passed as the adapter's third argument along with the isSearch marker.
        if (ShutdownFormDetail.get(0).data.equipmentName != null && !ShutdownFormDetail.get(0).data.equipmentName.equals("")) {
            dataName = ShutdownFormDetail.get(0).data.equipmentName;
        }

        cfpShutdownFormDetailAdapter = new CfpShutdownFormDetailAdapter(context, ShutdownFormDetail, dataName, "isSearch"
                , shutDownMode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter tags each clickable view with its row position; the branches below
                // test the view id, so one listener serves all four actions.
                int position = (int) view.getTag();
                if (view.getId() == R.id.sendMessage) {
                    // An empty comment is never posted; a non-empty one is sent with the intent
                    // fid.
                    if (!cfpShutdownFormDetailAdapter.commentText.equals("")) {
                        shutdownPostCommand(String.valueOf(fid), cfpShutdownFormDetailAdapter.commentText);
                    }
                }
                if (view.getId() == R.id.imFilePhoto) {
                    if (shutDownMode.equals("TEST")) {
                        // The file base depends on mode: TEST files live under CFP_TEST and others
                        // under CFP, and the server part can be overridden by the
                        // factorycloud.server system property.
                        UseAPI = System.getProperty("factorycloud.server", "https://files.example") + "/factoryCloud/uploads/CFP_TEST/";
                    } else {
                        UseAPI = System.getProperty("factorycloud.server", "https://files.example") + "/factoryCloud/uploads/CFP/";
                    }
                    // Rows before the files are the duty persons, four fixed rows and the tasks,
                    // so their total is subtracted from the position. With 2 duty persons and 3
                    // tasks the offset is 9: position 9 opens fileList[0], position 11 opens
                    // fileList[2]. The URL is base + path + "/" + uuid.
                    String photoPath = UseAPI + ShutdownFormDetail.get(0).data.fileList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 4 + ShutdownFormDetail.get(0).data.formTaskList.size())).path + "/" + ShutdownFormDetail.get(0).data.fileList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 4 + ShutdownFormDetail.get(0).data.formTaskList.size())).uuid;
                    Intent intent = new Intent();
                    intent.setClass(context, PhotoViewDisplay.class);
                    intent.putExtra("url", photoPath);
                    intent.putExtra("mode", shutDownMode);
                    context.startActivity(intent);//啟動相簿功能

                }
                //VIDEOS
                if (view.getId() == R.id.layoutPlay) {
                    if (shutDownMode.equals("TEST")) {
                        UseAPI = System.getProperty("factorycloud.server", "https://files.example") + "/factoryCloud/uploads/CFP_TEST/";
                    } else {
                        UseAPI = System.getProperty("factorycloud.server", "https://files.example") + "/factoryCloud/uploads/CFP/";
                    }
                    // Same offset as the photo branch, so a video row at position 10 with 2 duty
                    // persons and 3 tasks maps to fileList[1].
                    String linkVideo = UseAPI + ShutdownFormDetail.get(0).data.fileList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 4 + ShutdownFormDetail.get(0).data.formTaskList.size())).path + "/" + ShutdownFormDetail.get(0).data.fileList.get(position - (ShutdownFormDetail.get(0).data.dutyPersonList.size() + 4 + ShutdownFormDetail.get(0).data.formTaskList.size())).uuid;

                    Intent intent = new Intent();
                    intent.setClass(context, ShowVideo.class);
                    intent.putExtra("uri", linkVideo);//在JSON中取出
                    intent.putExtra("mode", shutDownMode);
                    context.startActivity(intent);//啟動影音功能

                }

                // Opens the staff list for the same form, passing the intent fid and mode so it
                // uses the same endpoint set.
                if (view.getId() == R.id.tvTitle_INSPECTION) {

                    Intent intent = new Intent();
                    intent.setClass(context, CFPShutdownPersonCheckList.class);
                    intent.putExtra("mode", shutDownMode);
                    intent.putExtra("fid", fid);
                    intent.putExtra("titleName", "工作人員");
                    context.startActivity(intent);//啟動檢修人員頁面 CFPShutdownPersonCheckList

                }
            }
        });
        recyclerView.setAdapter(cfpShutdownFormDetailAdapter);
    }

    /**
     * The fid parameter hides the field of the same name, and the reload after posting uses this
     * parameter.
     */
    public void shutdownPostCommand(final String fid, String comment) {

        if (shutDownMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.shutdownPostCommand;
        } else {
            UseAPI = API.CFP.shutdownPostCommand;
        }
        // No progress bar is shown for this call; failure only logs, while processException hides
        // any bar still visible.
        API.post(UseAPI, new String[]{JSONKey.fid, fid, JSONKey.comment, comment}, new ResponseCallback() {
            @Override
            public void failure() {
                print("API Call fail");
            }

            @Override
            public void processException(String message, Object e) {
                processExceptionMain(message, e);
                Log.v("getresult", message);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("updateFid", result);
                Gson gson = new Gson();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //清空留言後重新載入表單
                        cfpShutdownFormDetailAdapter.commentText = "";
                        getFormData(fid, true);
                    }
                });

            }
        });
    }

    /**
     * Deletes the form on the server and closes the screen once the result dialog is confirmed.
     */
    public void deleteFormData(String fid) {

        if (shutDownMode.equals("TEST")) {
            UseAPI = API.CFP_TEST.deleteShutdownForm;
        } else {
            UseAPI = API.CFP.deleteShutdownForm;
        }

        // On failure or processException no dialog appears and the screen stays open; only a
        // parsed response leads to a dialog.
        API.post(UseAPI, new String[]{JSONKey.fid, fid}, new ResponseCallback() {
            @Override
            public void failure() {
                print("API Call fail");
            }

            @Override
            public void processException(String message, Object e) {
                processExceptionMain(message, e);
                Log.v("getresult", message);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void response(String result) {
                print(result);
                Gson gson = new Gson();
                CFPShutdownCloseFormMainMenu CFPShutdownCloseFormMainMenu = gson.fromJson(result, CFPShutdownCloseFormMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.v("SaveData", CFPShutdownCloseFormMainMenu.result.toString());


                        // The result field is compared with SUCCESS; any other value is shown as
                        // the dialog text as it arrived. Both dialogs finish the activity on
                        // confirm, so the screen closes whether or not the delete succeeded.
                        if (CFPShutdownCloseFormMainMenu.result.equals("SUCCESS")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CFPShutdownHistoryFormListSearchDetail.this); // 创建 AlertDialog 构造器
                            builder.setMessage("完成"); // 设置显示的内容

                            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {// 添加确定按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) { // 确定按钮的响应事件
                                    dialog.dismiss();
                                    finish();
                                }
                            });

                            AlertDialog dialog_complete = builder.create(); // 創建 AlertDialog 對象
                            dialog_complete.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CFPShutdownHistoryFormListSearchDetail.this); // 创建 AlertDialog 构造器
                            builder.setMessage(CFPShutdownCloseFormMainMenu.result); // 设置显示的内容

                            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {// 添加确定按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) { // 确定按钮的响应事件
                                    dialog.dismiss();
                                    finish();
                                }
                            });

                            AlertDialog dialog_CFPShutdownCloseFormMainMenu = builder.create(); // 創建 AlertDialog 對象
                            dialog_CFPShutdownCloseFormMainMenu.show();
                        }

                    }
                });
            }
        });
    }


}
