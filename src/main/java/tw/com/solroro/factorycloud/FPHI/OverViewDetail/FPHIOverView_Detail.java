/*
 * Shows one project's detail and sign-off flow, and downloads its attachments. onCreate reads the
 * "sn" and "titleName" extras and calls getData, which posts the project SN to the API. A SUCCESS
 * reply decides whether the R.id.estimate menu item is visible and builds the list adapter. List
 * taps either expand or collapse the view, or start downloadFile; that method stores nothing
 * itself but relies on attachmentUrl and attachmentFileName so onRequestPermissionsResult can
 * retry after a grant. The estimate item opens SignDialog, which leads to SignOff ("approval" or
 * "back") and then SignResultDialog, which sets FPHIOverview.isSignBack and closes the screen.
 */
package tw.com.solroro.factorycloud.FPHI.OverViewDetail;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.CreatePackage;
import tw.com.solroro.factorycloud.FPHI.Adapter.FPHIOverView_DetailAdapter;
import tw.com.solroro.factorycloud.FPHI.FPHIEcommerce;
import tw.com.solroro.factorycloud.FPHI.FPHIOverview;
import tw.com.solroro.factorycloud.FPHI.OverViewDetail.Model.ProjectDetailDataMainMenu;
import tw.com.solroro.factorycloud.FPHI.OverViewDetail.Model.SignResult;
import tw.com.solroro.factorycloud.Model.User;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.Localizable;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class FPHIOverView_Detail extends CommonActivity {

    /**
     * Request code for the storage permission request; onRequestPermissionsResult acts only when
     * the result carries this code.
     */
    private static final int REQUEST_FILE_PERMISSION = 5;
    /**
     * Static, so it holds the toolbar of the most recently created instance; the getData response
     * reaches the menu through it to show or hide R.id.estimate.
     */
    public static Toolbar FPHIOverViewPriceToolbar;
    public TextView toolbar_title;
    /**
     * Expand state handed to the adapter; taps on the title or status row flip it and push the new
     * value to the adapter.
     */
    public Boolean StatusOpen = true;
    public String status = "";
    Calendar c;
    Context context;
    Intent intent;
    public RecyclerView recyclerView;
    public FPHIOverView_DetailAdapter fphiOverView_detailAdapter;
    ArrayList<String> list = new ArrayList<>();
    public String inputString = "";
    String mYear;
    String mMonth;
    String mDay;
    /**
     * Project serial taken from the "sn" intent extra and sent as projectSN by both getData and
     * SignOff.
     */
    public String sn = "";
    public String titleName = "";
    CreatePackage createPackage = new CreatePackage();
    /**
     * Last chosen attachment URL and file name, kept in fields so a download interrupted by the
     * permission prompt can be retried with the same target.
     */
    public String attachmentUrl = "";
    public String attachmentFileName = "";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fphi_overview_estimate_detail_item, menu);
        // The first item of the inflated menu starts hidden; the getData response may later make
        // R.id.estimate visible for the current user.
        menu.getItem(0).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //點選選單時會call這個 Function
        switch (item.getItemId()) {
            // The toolbar's up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                break;

            // The estimate item starts the sign-off dialog chain.
            case R.id.estimate:
                SignDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fphi_over_view_price);
        context = this;
        // The progress bar is created here before getData, which shows it right away.
        CreateProgressBar(this);
        intent = getIntent();
        sn = intent.getStringExtra("sn");
        titleName = intent.getStringExtra("titleName");
        createPackage.CreatePackage(this);
        FPHIOverViewPriceToolbar = findViewById(R.id.FPHIOverViewPriceToolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        recyclerView = findViewById(R.id.recyclerView);
        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // used on the next lines; otherwise that call returns null.
        setSupportActionBar(FPHIOverViewPriceToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar_title.setText(titleName);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getData();

    }

    /**
     * Loads the project detail for sn and applies it on the UI thread, because API callbacks may
     * arrive on another thread. A network failure only hides the progress bar and logs the
     * failure.
     */
    public void getData() {
        // The FPHIEcommerce start and end dates are only logged; the request sends only the
        // project SN.
        Log.v("getDateSelect", FPHIEcommerce.startDate);
        Log.v("getDateSelect", FPHIEcommerce.endDate);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowProgressBar(context);
            }
        });
        API.post(API.FHIEC.getProjectDetailData,new String[]{JSONKey.projectSN,sn}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String msg, Object requestParams) {
                processExceptionMain(msg, requestParams);
            }

            @Override
            public void response(String responseData) {
                print(responseData);
                Gson gson = new Gson();
                // Parsing happens off the UI thread; only the view updates are posted to it.
                final ProjectDetailDataMainMenu dataMainMenu = gson.fromJson(responseData, ProjectDetailDataMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a SUCCESS result updates the menu, builds the list and hides the
                        // progress bar; any other result leaves the screen as it is.
                        if (dataMainMenu.result.equals("SUCCESS")) {
                            Boolean isBack = false;
                            // Any step flagged isback (null counts as false) hides the sign item
                            // and skips the next loop; for example steps [isback=null,
                            // isback=true] hide it.
                            for (int i = 0; i < dataMainMenu.data.signflow.size(); i++) {
                                if (dataMainMenu.data.signflow.get(i).isback != null && dataMainMenu.data.signflow.get(i).isback) {
                                    FPHIOverViewPriceToolbar.getMenu().findItem(R.id.estimate).setVisible(false);
                                    isBack = true;
                                    break;
                                }
                            }
                            if (!isBack) {
                                // Shows the sign item when a step with no sign date (null or
                                // empty) belongs to the logged-in account. For example, if user A
                                // has signed and user B has not, B sees the item, while A's menu
                                // is left unchanged.
                                for (int i = 0; i < dataMainMenu.data.signflow.size(); i++) {
                                    if ((dataMainMenu.data.signflow.get(i).signdate == null || dataMainMenu.data.signflow.get(i).signdate.equals("")) && User.getAccount().equals(dataMainMenu.data.signflow.get(i).userid)) {
                                        FPHIOverViewPriceToolbar.getMenu().findItem(R.id.estimate).setVisible(true);
                                        break;
                                    }
                                }
                            }
                            // The adapter is built after the menu decision, using the same parsed
                            // reply.
                            setAdapter(dataMainMenu);
                            hideProgressBar(context);
                        }
                    }
                });

            }
        });
    }

    /**
     * Builds a new adapter for each reply. One click listener dispatches by view id, and each
     * clicked view's tag must hold its adapter position as an int.
     */
    public void setAdapter(final ProjectDetailDataMainMenu dataMainMenu) {

        fphiOverView_detailAdapter = new FPHIOverView_DetailAdapter(context, dataMainMenu, StatusOpen, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = (int) v.getTag();
                // The title and status rows share one toggle that flips StatusOpen and refreshes
                // the adapter with it.
                if (v.getId() == R.id.layoutDetailDataTitle || v.getId() == R.id.imlayoutStatus) {
                    StatusOpen = !StatusOpen;
                    fphiOverView_detailAdapter.IsDataOpenRefesh(StatusOpen);
                }
                if (v.getId() == R.id.attachmentlayout) {
                    // Converts the adapter position to an attachment_bottom index by subtracting
                    // signflow size plus 3. With 2 sign steps, position 5 maps to index 0.
                    attachmentUrl = dataMainMenu.data.attachment_bottom.get(position - (dataMainMenu.data.signflow.size() + 3)).url;
                    attachmentFileName = dataMainMenu.data.attachment_bottom.get(position - (dataMainMenu.data.signflow.size() + 3)).ori_filename;
                    // The URL and name are saved to fields first, so a permission grant can rerun
                    // this same download.
                    downloadFile(attachmentUrl, CreatePackage.File, attachmentFileName);
                }
                // The two fixed download rows map to attachment_top entries 0 and 1.
                if (v.getId() == R.id.Downloadlayout1) {
                    attachmentUrl = dataMainMenu.data.attachment_top.get(0).url;
                    attachmentFileName = dataMainMenu.data.attachment_top.get(0).ori_filename;
                    downloadFile(attachmentUrl, CreatePackage.File, attachmentFileName);
                }
                if (v.getId() == R.id.Downloadlayout2) {
                    attachmentUrl = dataMainMenu.data.attachment_top.get(1).url;
                    attachmentFileName = dataMainMenu.data.attachment_top.get(1).ori_filename;
                    downloadFile(attachmentUrl, CreatePackage.File, attachmentFileName);
                }

            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int position = (int) view.getTag();

                return false;
            }
        });
        recyclerView.setAdapter(fphiOverView_detailAdapter);
        fphiOverView_detailAdapter.updateReceiptsList(dataMainMenu);
    }

    /**
     * Shows a one-button notice saying the system is waiting for the customer's reply and will
     * send a notification; confirming just dismisses it.
     */
    public void dialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(FPHIOverView_Detail.this);
        builder.setTitle("提示訊息");
        builder.setMessage("等待客戶回傳中，請待系統通知");
        builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Downloads finalUrl into the CreatePackage.File folder as finalFile1, then opens it with a
     * viewer app. The progress bar shown here is hidden on every exit: permission request,
     * rejected path, network failure, and the finally block.
     */
    private void downloadFile(String finalUrl, String finalFile, final String finalFile1) {
        ShowProgressBar(context);
        Toast.makeText(context, "載入中...", Toast.LENGTH_SHORT).show();
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);
        String url = finalUrl;
        // READ is checked before WRITE; either one missing triggers a single request for both, and
        // the download resumes from onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestFilePermission();
        } else {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestFilePermission();
            } else {

                createPackage.CreatePackage(this);
                final String Apppath = CreatePackage.File;
                Log.v("getpath", Apppath);

                // The file name comes from the server's ori_filename, so the target is checked
                // against the folder first. For example, base "/d/files" with name "../x.pdf"
                // resolves to "/d/x.pdf" and is rejected before any request is made.
                final File targetFile = new File(Apppath, finalFile1);
                if (!isInsideFolder(new File(Apppath), targetFile)) {
                    Log.i("DOWNLOAD", "download failed");
                    hideProgressBar(context);
                    return;
                }

                Request request = new Request.Builder().url(url).build();

                final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

                final OkHttpClient okHttpClient = okHttpClientBuilder.build();
                // enqueue runs the callbacks on OkHttp's background thread, which is why every
                // progress-bar change in them goes through runOnUiThread.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        Log.i("DOWNLOAD", "download failed");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar(context);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        BufferedSink sink = null;
                        try {
                            // A non-2xx status is turned into an exception so it takes the same
                            // failure toast path as I/O errors.
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            sink = Okio.buffer(Okio.sink(targetFile));
                            // Streams the whole response body into the target file.
                            sink.writeAll(response.body().source());
                            sink.close();

                            Log.i("DOWNLOAD", "download success");
                            Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));

                            File file = new File(Apppath, "");
                            File excelFilePath = new File(file, finalFile1);
                            // Builds the same path as targetFile; the authority string must match
                            // the FileProvider declared in the manifest, or getUriForFile throws
                            // and the failure toast is shown.
                            Uri contentUri = FileProvider.getUriForFile(context, "tw.com.solroro.factorycloud.provider", excelFilePath);
                            Log.v("getcontentUri", String.valueOf(contentUri));
                            Intent local_intent = new Intent();
                            local_intent.setAction(Intent.ACTION_VIEW);
                            local_intent.setData(contentUri);
                            // The read grant lets the receiving viewer app open the content URI.
                            // If no app handles ACTION_VIEW, the exception is caught and the
                            // failure toast is shown.
                            local_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(local_intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("DOWNLOAD", "download failed");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "下載失敗", Toast.LENGTH_SHORT).show();
                                }
                            });

                        } finally {
                            // Covers the case where an exception skipped the close above, so the
                            // file handle is released.
                            if (sink != null) {
                                sink.close();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar(context);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Resolves both paths canonically, which removes ".." segments and symlinks, then requires the
     * target to start with the base path plus a separator. With base "/d/files", "/d/files2/x"
     * fails because the prefix is "/d/files/". An IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    //取得讀寫權限
    private void requestFilePermission() {
        // The download is paused while the system prompt is up, so its progress bar is hidden
        // here.
        hideProgressBar(context);
        ActivityCompat.requestPermissions(FPHIOverView_Detail.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_FILE_PERMISSION);

    }

    //開啟權限Dialog
    public void permisionDialog(String message) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(FPHIOverView_Detail.this);
        builder.setTitle("訊息提示");
        builder.setMessage("請開啟『" + message + "』權限才可以使用此項功能");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setPositiveButton("前往設定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        androidx.appcompat.app.AlertDialog permisionDialog = builder.create();
        permisionDialog.show();
    }

    //系統回應授權訊息
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v("getPerstatus", String.valueOf(requestCode));
        Log.v("getPerstatus1", String.valueOf(grantResults.length));
        if (requestCode == REQUEST_FILE_PERMISSION) {
            if (grantResults.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadFile(attachmentUrl, CreatePackage.File, attachmentFileName);
                } else {
                    permisionDialog("檔案");
                }
            }
        }
    }

    /**
     * Opens the sign dialog with a remark box. The transparent window background lets the custom
     * layout's own shape show. Each return to this dialog calls SignDialog again, which inflates a
     * fresh view, so typed remark text is not carried over.
     */
    public void SignDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        View contentView = View.inflate(context, R.layout.fphi_overview_sign_cell, null);
        builder.setView(contentView);
        builder.setCancelable(true);
        final EditText etSignRemark = contentView.findViewById(R.id.etSignRemark);
        final ImageView imCancel = contentView.findViewById(R.id.imCancel);
        final TextView imBack = contentView.findViewById(R.id.imBack);
        final TextView imConfirm = contentView.findViewById(R.id.imConfirm);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Approval sends the remark even when it is empty, but only after a "確定送出？" confirmation;
        // cancelling that reopens the sign dialog.
        imConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(FPHIOverView_Detail.this);
                builder.setTitle("提示訊息");
                builder.setMessage("確定送出？");
                builder.setIcon(R.drawable.appiconandroid);
                builder.setCancelable(false);
                builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SignOff("approval", etSignRemark.getText().toString(), sn);
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SignDialog();
                        dialogInterface.dismiss();
                    }
                });
                androidx.appcompat.app.AlertDialog permisionDialog = builder.create();
                permisionDialog.show();
                // The sign dialog is dismissed once the confirmation is shown, so only one dialog
                // is on screen at a time.
                dialog.dismiss();
            }
        });

        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning the project needs a reason. An empty remark shows "請填寫退回原因" (fill in
                // the return reason), and confirming that reopens the sign dialog.
                if (etSignRemark.getText().toString().equals("")) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(FPHIOverView_Detail.this);
                    builder.setTitle("提示訊息");
                    builder.setMessage("請填寫退回原因");
                    builder.setIcon(R.drawable.appiconandroid);
                    builder.setCancelable(false);
                    builder.setPositiveButton(Localizable.valueOf(R.string.action_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SignDialog();
                            dialogInterface.dismiss();
                        }
                    });
                    androidx.appcompat.app.AlertDialog permisionDialog = builder.create();
                    permisionDialog.show();
                    dialog.dismiss();
                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(FPHIOverView_Detail.this);
                    builder.setTitle("提示訊息");
                    builder.setMessage("確定送出？");
                    builder.setIcon(R.drawable.appiconandroid);
                    builder.setCancelable(false);
                    builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // "back" is sent as func together with the required remark.
                            SignOff("back", etSignRemark.getText().toString(), sn);
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SignDialog();
                            dialogInterface.dismiss();
                        }
                    });
                    androidx.appcompat.app.AlertDialog permisionDialog = builder.create();
                    permisionDialog.show();
                    dialog.dismiss();
                }
            }
        });

        imCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * Shows the server's result text. Confirm sets FPHIOverview.isSignBack before finishing, and
     * that flag is static state visible to the FPHIOverview class. The cancel icon is hidden, but
     * the dialog stays cancelable, so back or an outside tap dismisses it without setting the flag
     * or finishing.
     */
    public void SignResultDialog(String result) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        View contentView = View.inflate(context, R.layout.fphi_overview_signresult_cell, null);
        builder.setView(contentView);
        builder.setCancelable(true);
        final ImageView imStatus = contentView.findViewById(R.id.imStatus);
        final TextView tvResult = contentView.findViewById(R.id.tvResult);
        final ImageView imCancel = contentView.findViewById(R.id.imCancel);
        final TextView imConfirm = contentView.findViewById(R.id.imConfirm);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tvResult.setText(result);
        imConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FPHIOverview.isSignBack = true;

                finish();
                dialog.dismiss();
            }
        });
        imCancel.setVisibility(View.GONE);
        dialog.show();

    }


    /**
     * Posts projectSN, remark and func ("approval" or "back"). Only a SUCCESS reply opens the
     * result dialog with signResult.data and hides the progress bar; a network failure only hides
     * the bar and logs the failure.
     */
    public void SignOff(String func, String remark, String sn) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowProgressBar(context);
            }
        });
        API.post(API.FHIEC.projectSignOff,new String[]{JSONKey.projectSN,sn,JSONKey.remark,remark,JSONKey.func,func}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String msg, Object requestParams) {
                processExceptionMain(msg, requestParams);
            }

            @Override
            public void response(String responseData) {
                print(responseData);
                Gson gson = new Gson();
                final SignResult signResult = gson.fromJson(responseData, SignResult.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (signResult.result.equals("SUCCESS")) {
                            SignResultDialog(signResult.data);
                            hideProgressBar(context);
                        }
                    }
                });
            }
        });
    }
}
