/*
 * Shows a list of fifteen boiler flame-model analysis cases with fixed parameter values. The user
 * can expand a case, download its image set, or open a viewer for one quantity (CO, CO2, O2 or
 * Temp). onCreate reads the mode and title extras, initData prepares the local case folders and
 * builds the rows, and initAdapter installs one click listener that dispatches on the clicked
 * view's id and takes the row position from the view's tag. A confirmed download starts two thread
 * chains: LoadHData, LoadWData, LoadLData fetch each case's H, W and L images and drive the shared
 * progress dialog, while LoadHSectionData, LoadWSectionData, LoadLSectionData fetch the position
 * images and save them as Section_ files. Every fetch goes through the synchronized getUrlPic, so
 * the two chains take turns on the network and share one connection field, and images already on
 * disk are not fetched again.
 */
package tw.com.solroro.factorycloud.LYUT;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import tw.com.solroro.factorycloud.Adapter.BoilerAnalysisCaseMenuAdapter;
import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.CreatePackage;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTBoilerAnalysisMainMenu;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTBoilerAnalysisMenu;
import tw.com.solroro.factorycloud.LYUT.Model.LYUTBoilerAnalysisMenuitem;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

/**
 * 鍋爐火焰模型分析案例選擇畫面
 */
public class BoilerAnalysisCaseMenuList extends CommonActivity {

    /**
     * Rows handed to the adapter. initData replaces this list with one holding a single main-menu
     * entry whose data list carries the fifteen cases, and the click handler always reads index 0
     * of it.
     */
    public ArrayList<LYUTBoilerAnalysisMainMenu> BoilerAnalysisCaseMenuList = new ArrayList<>();
    public ArrayList<String> CaseName = new ArrayList<>();
    public ArrayList<LYUTBoilerAnalysisMenuitem> ItenData = new ArrayList<>();

    Toolbar BoilerAnalysisToolbar;
    RecyclerView recyclerView;
    /**
     * Built once in initAdapter. The click handler and the download completion step call
     * notifyDataSetChanged on it to rebind every row.
     */
    BoilerAnalysisCaseMenuAdapter adapter;
    TextView toolbar_title;
    HttpURLConnection httpURLConnection;
    /**
     * The activity itself. It is used for dialogs, toasts and intents from inside the anonymous
     * listeners and worker runnables.
     */
    Context context;
    Intent intent;
    /**
     * Starts as the "mode" extra and is given to the adapter when it is built. The click handler
     * later overwrites this field with the chosen quantity, which does not change the reference
     * the adapter already holds.
     */
    public String mode = "";
    public String titleName = "";
    /**
     * Set to the public Pictures directory path each time an H download starts. The images
     * themselves are written under CreatePackage.LYUTBoilerAnalysis.
     */
    public String path = "";
    public Boolean IsScrolling = false;

    /**
     * One dialog per download, created in the confirm handler. The data chain updates it from
     * worker threads and the final step of LoadLData dismisses it.
     */
    ProgressDialog progressDialog = null;
    /**
     * Count of processed H, W and L image slots shown in the progress dialog. Only the data chain
     * increments it, and each step of that chain starts the next only after its own loops end, so
     * one thread at a time adds to it. It returns to 0 on cancel and on completion.
     */
    public int DownloadProgress = 0;
    /**
     * Name "caseN" of the row last tapped, used for dialog texts. The download methods receive it
     * as a parameter, so a later tap does not change the case a running chain is fetching.
     */
    String Case = "";

    /**
     * Base address for all image downloads: the "factorycloud.server" system property, or the
     * built-in default host when it is unset, followed by "/dl/lybpic/". Per-case images come
     * from, for example, base + "case3/O2molefraction/H07.png", and section images from base +
     * "position/H07.png".
     */
    public String WebLoadUrl = System.getProperty("factorycloud.server", "https://mobile.plant-portal.example") + "/dl/lybpic/";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up arrow shown by the toolbar closes this screen. The item is still passed to the
        // superclass, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row when the activity returns to the foreground, for example after coming
        // back from the viewer started by the click handler.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boiler_analysis_case_menu_list);
        context = this;

        intent = getIntent();
        // getStringExtra returns null for a missing extra, so mode and titleName lose their ""
        // defaults when the caller omits them.
        mode = intent.getStringExtra("mode");

        titleName = intent.getStringExtra("titleName");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A vertical LinearLayoutManager is set before the adapter, so the list lays out as soon
        // as initAdapter attaches it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // initData must run before initAdapter because it replaces BoilerAnalysisCaseMenuList with
        // the filled list. An adapter built first would keep the old empty list.
        initData();
        //初始化列表
        initAdapter();
        //取得function名稱
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(titleName);
        //使用toolbar_title
        BoilerAnalysisToolbar = (Toolbar) findViewById(R.id.BoilerAnalysisToolbar);
        BoilerAnalysisToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        // The home-as-up calls below act on the action bar that setSupportActionBar supplies from
        // this toolbar, so they have to follow it. The arrow they show is handled in
        // onOptionsItemSelected.
        setSupportActionBar(BoilerAnalysisToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    public void initAdapter() {
        // One listener serves every clickable view in a row. The view's tag is cast to int and
        // used as the zero-based row position, so a view without an Integer tag would throw here.
        // Position p maps to the folder and URL name "case" + (p + 1).
        adapter = new BoilerAnalysisCaseMenuAdapter(context, BoilerAnalysisCaseMenuList, mode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                // For the third row, pos is 2, so Case becomes "case3", the same name the download
                // chain uses for local folders and server paths.
                Case = "case" + String.valueOf(pos + 1);
                String Section01 = CreatePackage.AndroidPath + CreatePackage.LYUTBoilerAnalysis + "/section";
                String CO01 = CreatePackage.AndroidPath + CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(pos + 1) + "/CO";
                String CO201 = CreatePackage.AndroidPath + CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(pos + 1) + "/CO2";
                String O201 = CreatePackage.AndroidPath + CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(pos + 1) + "/O2";
                String Temp01 = CreatePackage.AndroidPath + CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(pos + 1) + "/Temp";

                // The first H image of each quantity serves as a marker for the already-downloaded
                // test below.
                File section = new File(Section01 + "/H01.png");
                File CO = new File(CO01 + "/H01.png");
                File CO2 = new File(CO201 + "/H01.png");
                File O2 = new File(O201 + "/H01.png");
                File Temp = new File(Temp01 + "/H01.png");

                if (view.getId() == R.id.title) {//第幾個case
                    // Flips the tapped case's expand flag in the shared model, then rebinds all
                    // rows so the adapter can show or hide that case's details.
                    BoilerAnalysisCaseMenuList.get(0).data.get(pos).expand = !BoilerAnalysisCaseMenuList.get(0).data.get(pos).expand;
                    adapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.imDownload) {//下載
                    // A case counts as downloaded only when the H01 marker exists for all four
                    // quantities. If any one is missing, the confirmation dialog is shown instead.
                    if (CO.exists() && CO2.exists() && O2.exists() && Temp.exists()) {
                        new AlertDialog.Builder(context)
                                .setTitle("提示訊息")
                                .setMessage(Case + " 已下載完成")
                                .setCancelable(false)
                                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        // Non-cancelable, so the user must choose between confirming the download
                        // and backing out.
                        new AlertDialog.Builder(context)
                                .setTitle("提示訊息")
                                .setMessage("確定下載 " + Case + " 分析圖？")
                                .setCancelable(false)
                                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        progressDialog = new ProgressDialog(context);
                                        progressDialog.setTitle(Case + "資料下載中...");
                                        progressDialog.setCancelable(false);
                                        // The maximum equals the data-chain slots: 48 H, 18 W and
                                        // 21 L images per quantity, times four quantities, giving
                                        // 192 + 72 + 84 = 348. Section images are not counted.
                                        progressDialog.setMax(48 * 4 + 18 * 4 + 21 * 4);
                                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        progressDialog.setButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cancelling resets the shared counter to 0 and
                                                // closes the dialog.
                                                DownloadProgress = 0;
                                                progressDialog.dismiss();
                                            }
                                        });
                                        progressDialog.show();
                                        // Both chains start at once on their own threads. The
                                        // progress dialog is already showing, so the data chain
                                        // can update it from the first image.
                                        LoadHData(Case);
                                        LoadHSectionData(Case);
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                } else {//選擇CO、CO2....等
                    // Each quantity button starts the activity registered under
                    // "ML_LYUT_BoilerAnalysis" in FunctionCode2Activity.table. It passes the
                    // quantity as mode, the 1-based case number, the "caseN" name and a title. For
                    // row 2, tapping CO gives CaseNumber "3", Case "case3" and title "Case#3_CO".
                    if (view.getId() == R.id.imCO) {
                        mode = "CO";
                        String title = "Case#" + String.valueOf(pos + 1) + "_" + "CO";
                        // This local intent shadows the field of the same name; the field still
                        // holds the intent that started this screen.
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_BoilerAnalysis"));
                        intent.putExtra("mode", mode);
                        intent.putExtra("CaseNumber", String.valueOf(pos + 1));
                        intent.putExtra("Case", "case" + String.valueOf(pos + 1));
                        intent.putExtra("titleName", title);
                        context.startActivity(intent);//跳轉
                    }
                    if (view.getId() == R.id.imCO2) {
                        mode = "CO2";
                        // The CO2, O2 and Temp titles end with the same names the server folders
                        // use, for example "Case#3_CO2molefraction" and "Case#3_Temperature".
                        String title = "Case#" + String.valueOf(pos + 1) + "_" + "CO2molefraction";
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_BoilerAnalysis"));
                        intent.putExtra("mode", mode);
                        intent.putExtra("CaseNumber", String.valueOf(pos + 1));
                        intent.putExtra("Case", "case" + String.valueOf(pos + 1));
                        intent.putExtra("titleName", title);
                        context.startActivity(intent);//跳轉
                    }
                    if (view.getId() == R.id.imO2) {
                        mode = "O2";
                        String title = "Case#" + String.valueOf(pos + 1) + "_" + "O2molefraction";
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_BoilerAnalysis"));
                        intent.putExtra("mode", mode);
                        intent.putExtra("CaseNumber", String.valueOf(pos + 1));
                        intent.putExtra("Case", "case" + String.valueOf(pos + 1));
                        intent.putExtra("titleName", title);
                        context.startActivity(intent);//跳轉
                    }
                    if (view.getId() == R.id.imTemp) {
                        mode = "Temp";
                        String title = "Case#" + String.valueOf(pos + 1) + "_" + "Temperature";
                        Intent intent = new Intent();
                        intent.setClass(context, FunctionCode2Activity.table.get("ML_LYUT_BoilerAnalysis"));
                        intent.putExtra("mode", mode);
                        intent.putExtra("CaseNumber", String.valueOf(pos + 1));
                        intent.putExtra("Case", "case" + String.valueOf(pos + 1));
                        intent.putExtra("titleName", title);
                        context.startActivity(intent);//跳轉
                    }
                }
            }

        });
        // The adapter is attached only after the listener is in place, so every bound row already
        // routes its clicks here.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    //初始化資料
    public void initData() {

        // These CreatePackage calls run first. The static paths read below, filespath and
        // LYUTBoilerAnalysis, come from CreatePackage.
        CreatePackage createPackage = new CreatePackage();
        createPackage.CreatePackage(this);
        createPackage.CreateBoilerAnalysisDir(this);

        File filesPath;
        File LYUTBoilerAnalysisPath;
        File LYUTSectionviewPath;

        // File.mkdir creates only the last level of a path, so folders are made parent first:
        // files, then LYUTBoilerAnalysis, then sectionView and the case folders, then the four
        // quantity folders inside each case.
        filesPath = new File(CreatePackage.filespath);
        if (!filesPath.exists()) {//如果files檔案路徑不存在
            filesPath.mkdir();//就創建files檔案路徑
            LYUTBoilerAnalysisPath = new File(CreatePackage.LYUTBoilerAnalysis);
            if (!LYUTBoilerAnalysisPath.exists()) {//如果LYUTBoilerAnalysis路徑不存在
                LYUTBoilerAnalysisPath.mkdir();//就創建LYUTBoilerAnalysis路徑
                // sectionView is only created in the branches where the files folder was missing
                // at start; when files already exists, this step is not reached.
                LYUTSectionviewPath = new File(CreatePackage.LYUTBoilerAnalysis + "/sectionView");
                if (!LYUTSectionviewPath.exists()) {//如果sectionview路徑不存在
                    LYUTSectionviewPath.mkdir();//就創建sectionView路徑
                } else {
                    // mkdir on a folder that already exists returns false and changes nothing.
                    LYUTSectionviewPath.mkdir();
                }
                // Creates case1 to case15 to match the fifteen rows. The CO, CO2, O2 and Temp
                // subfolders are made only in the pass that also creates their case folder, so an
                // existing case folder is left as it is.
                for (int i = 0; i < 15; i++) {
                    File caseFilePath = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1));
                    if (!caseFilePath.exists()) {//如果case路徑不存在
                        caseFilePath.mkdir();//就創建case路徑
                        File CO = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1) + "/CO");
                        File CO2 = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1) + "/CO2");
                        File O2 = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1) + "/O2");
                        File Temp = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1) + "/Temp");
                        if (!CO.exists()) {
                            CO.mkdir();
                        }
                        if (!CO2.exists()) {
                            CO2.mkdir();
                        }
                        if (!O2.exists()) {
                            O2.mkdir();
                        }
                        if (!Temp.exists()) {
                            Temp.mkdir();
                        }
                    }
                }
            } else {
                LYUTSectionviewPath = new File(CreatePackage.LYUTBoilerAnalysis + "/sectionView");
                if (!LYUTSectionviewPath.exists()) {//如果sectionview路徑不存在
                    LYUTSectionviewPath.mkdir();//就創建sectionview路徑
                } else {
                    LYUTSectionviewPath.mkdir();
                }
                for (int i = 0; i < 15; i++) {
                    File caseFilePath = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1));
                    if (!caseFilePath.exists()) {//如果case路徑不存在
                        caseFilePath.mkdir();//就創建case路徑
                        File CO = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1) + "/CO");
                        File CO2 = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1) + "/CO2");
                        File O2 = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1) + "/O2");
                        File Temp = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1) + "/Temp");
                        if (!CO.exists()) {
                            CO.mkdir();
                        }
                        if (!CO2.exists()) {
                            CO2.mkdir();
                        }
                        if (!O2.exists()) {
                            O2.mkdir();
                        }
                        if (!Temp.exists()) {
                            Temp.mkdir();
                        }
                    }
                }
            }
        } else {
            // The files folder already exists here, so only LYUTBoilerAnalysis and the case
            // folders beneath it may need creating.
            LYUTBoilerAnalysisPath = new File(CreatePackage.LYUTBoilerAnalysis);
            if (!LYUTBoilerAnalysisPath.exists()) {//如果LYUTBoilerAnalysis路徑不存在
                LYUTBoilerAnalysisPath.mkdir();//創建LYUTBoilerAnalysis路徑
                for (int i = 0; i < 15; i++) {
                    File caseFilePath = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1));
                    if (!caseFilePath.exists()) {//如果case路徑不存在
                        caseFilePath.mkdir();//就創建case路徑
                        File CO = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1) + "/CO");
                        File CO2 = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1) + "/CO2");
                        File O2 = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1) + "/O2");
                        File Temp = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1) + "/Temp");
                        if (!CO.exists()) {
                            CO.mkdir();
                        }
                        if (!CO2.exists()) {
                            CO2.mkdir();
                        }
                        if (!O2.exists()) {
                            O2.mkdir();
                        }
                        if (!Temp.exists()) {
                            Temp.mkdir();
                        }
                    }
                }
            } else {
                // Both parent folders exist, so only missing case folders and their quantity
                // subfolders are created.
                for (int i = 0; i < 15; i++) {
                    File caseFilePath = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1));
                    if (!caseFilePath.exists()) {//如果case路徑不存在
                        caseFilePath.mkdir();//就創建case路徑
                        File CO = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1) + "/CO");
                        File CO2 = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1) + "/CO2");
                        File O2 = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1) + "/O2");
                        File Temp = new File(CreatePackage.LYUTBoilerAnalysis + "/case" + String.valueOf(i + 1) + "/Temp");
                        if (!CO.exists()) {
                            CO.mkdir();
                        }
                        if (!CO2.exists()) {
                            CO2.mkdir();
                        }
                        if (!O2.exists()) {
                            O2.mkdir();
                        }
                        if (!Temp.exists()) {
                            Temp.mkdir();
                        }
                    }
                }
            }
        }

        // A fresh list with one main-menu entry holding the fifteen case rows. Row i is labelled
        // "Case#" + (i + 1), so index 0 is Case#1 and maps to folder case1.
        BoilerAnalysisCaseMenuList = new ArrayList<>();
        LYUTBoilerAnalysisMainMenu item = new LYUTBoilerAnalysisMainMenu();//第幾個案例
        item.data = new ArrayList<>();
        BoilerAnalysisCaseMenuList.add(item);
        for (int i = 0; i < 15; i++) {//將折疊數據輸入進來
            LYUTBoilerAnalysisMenu menu = new LYUTBoilerAnalysisMenu();
            BoilerAnalysisCaseMenuList.get(0).data.add(menu);
            BoilerAnalysisCaseMenuList.get(0).data.get(i).Case = "Case#" + String.valueOf(i + 1);
        }
        //輸入分析案例中參數資訊
        BoilerAnalysisCaseMenuList.get(0).data.get(0).Exair = "1.39";
        // Parameters are stored as display strings. Case#1 is the reference set: Exair 1.39,
        // up/down 50/50, Fire_upside_ratio 20, swirl angles 30 and 60. Each later case changes one
        // or two of these, and in all fifteen rows the up and down values add to 100.
        BoilerAnalysisCaseMenuList.get(0).data.get(0).Burner_secondary_air_distribution_up = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(0).Burner_secondary_air_distribution_down = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(0).Fire_upside_ratio = "20";
        BoilerAnalysisCaseMenuList.get(0).data.get(0).First_Wind_swirl_angle = "30";
        BoilerAnalysisCaseMenuList.get(0).data.get(0).Second_Wind_swirl_angle = "60";

        // Cases 2 and 3 differ from Case#1 only in Exair, at 1.354 and 1.2.
        BoilerAnalysisCaseMenuList.get(0).data.get(1).Exair = "1.354";
        BoilerAnalysisCaseMenuList.get(0).data.get(1).Burner_secondary_air_distribution_up = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(1).Burner_secondary_air_distribution_down = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(1).Fire_upside_ratio = "20";
        BoilerAnalysisCaseMenuList.get(0).data.get(1).First_Wind_swirl_angle = "30";
        BoilerAnalysisCaseMenuList.get(0).data.get(1).Second_Wind_swirl_angle = "60";

        BoilerAnalysisCaseMenuList.get(0).data.get(2).Exair = "1.2";
        BoilerAnalysisCaseMenuList.get(0).data.get(2).Burner_secondary_air_distribution_up = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(2).Burner_secondary_air_distribution_down = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(2).Fire_upside_ratio = "20";
        BoilerAnalysisCaseMenuList.get(0).data.get(2).First_Wind_swirl_angle = "30";
        BoilerAnalysisCaseMenuList.get(0).data.get(2).Second_Wind_swirl_angle = "60";

        // Cases 4 to 9 raise Fire_upside_ratio to 30 or 40, taking in turn Exair 1.39, 1.354 and
        // 1.2.
        BoilerAnalysisCaseMenuList.get(0).data.get(3).Exair = "1.39";
        BoilerAnalysisCaseMenuList.get(0).data.get(3).Burner_secondary_air_distribution_up = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(3).Burner_secondary_air_distribution_down = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(3).Fire_upside_ratio = "30";
        BoilerAnalysisCaseMenuList.get(0).data.get(3).First_Wind_swirl_angle = "30";
        BoilerAnalysisCaseMenuList.get(0).data.get(3).Second_Wind_swirl_angle = "60";

        BoilerAnalysisCaseMenuList.get(0).data.get(4).Exair = "1.39";
        BoilerAnalysisCaseMenuList.get(0).data.get(4).Burner_secondary_air_distribution_up = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(4).Burner_secondary_air_distribution_down = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(4).Fire_upside_ratio = "40";
        BoilerAnalysisCaseMenuList.get(0).data.get(4).First_Wind_swirl_angle = "30";
        BoilerAnalysisCaseMenuList.get(0).data.get(4).Second_Wind_swirl_angle = "60";

        BoilerAnalysisCaseMenuList.get(0).data.get(5).Exair = "1.354";
        BoilerAnalysisCaseMenuList.get(0).data.get(5).Burner_secondary_air_distribution_up = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(5).Burner_secondary_air_distribution_down = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(5).Fire_upside_ratio = "30";
        BoilerAnalysisCaseMenuList.get(0).data.get(5).First_Wind_swirl_angle = "30";
        BoilerAnalysisCaseMenuList.get(0).data.get(5).Second_Wind_swirl_angle = "60";

        BoilerAnalysisCaseMenuList.get(0).data.get(6).Exair = "1.354";
        BoilerAnalysisCaseMenuList.get(0).data.get(6).Burner_secondary_air_distribution_up = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(6).Burner_secondary_air_distribution_down = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(6).Fire_upside_ratio = "40";
        BoilerAnalysisCaseMenuList.get(0).data.get(6).First_Wind_swirl_angle = "30";
        BoilerAnalysisCaseMenuList.get(0).data.get(6).Second_Wind_swirl_angle = "60";

        BoilerAnalysisCaseMenuList.get(0).data.get(7).Exair = "1.2";
        BoilerAnalysisCaseMenuList.get(0).data.get(7).Burner_secondary_air_distribution_up = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(7).Burner_secondary_air_distribution_down = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(7).Fire_upside_ratio = "30";
        BoilerAnalysisCaseMenuList.get(0).data.get(7).First_Wind_swirl_angle = "30";
        BoilerAnalysisCaseMenuList.get(0).data.get(7).Second_Wind_swirl_angle = "60";

        BoilerAnalysisCaseMenuList.get(0).data.get(8).Exair = "1.2";
        BoilerAnalysisCaseMenuList.get(0).data.get(8).Burner_secondary_air_distribution_up = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(8).Burner_secondary_air_distribution_down = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(8).Fire_upside_ratio = "40";
        BoilerAnalysisCaseMenuList.get(0).data.get(8).First_Wind_swirl_angle = "30";
        BoilerAnalysisCaseMenuList.get(0).data.get(8).Second_Wind_swirl_angle = "60";

        // Cases 10 and 11 shift the distribution to 45/55 and 40/60 at Exair 1.354.
        BoilerAnalysisCaseMenuList.get(0).data.get(9).Exair = "1.354";
        BoilerAnalysisCaseMenuList.get(0).data.get(9).Burner_secondary_air_distribution_up = "45";
        BoilerAnalysisCaseMenuList.get(0).data.get(9).Burner_secondary_air_distribution_down = "55";
        BoilerAnalysisCaseMenuList.get(0).data.get(9).Fire_upside_ratio = "20";
        BoilerAnalysisCaseMenuList.get(0).data.get(9).First_Wind_swirl_angle = "30";
        BoilerAnalysisCaseMenuList.get(0).data.get(9).Second_Wind_swirl_angle = "60";

        BoilerAnalysisCaseMenuList.get(0).data.get(10).Exair = "1.354";
        BoilerAnalysisCaseMenuList.get(0).data.get(10).Burner_secondary_air_distribution_up = "40";
        BoilerAnalysisCaseMenuList.get(0).data.get(10).Burner_secondary_air_distribution_down = "60";
        BoilerAnalysisCaseMenuList.get(0).data.get(10).Fire_upside_ratio = "20";
        BoilerAnalysisCaseMenuList.get(0).data.get(10).First_Wind_swirl_angle = "30";
        BoilerAnalysisCaseMenuList.get(0).data.get(10).Second_Wind_swirl_angle = "60";

        // Cases 12 and 13 vary First_Wind_swirl_angle, to 25 and 35.
        BoilerAnalysisCaseMenuList.get(0).data.get(11).Exair = "1.354";
        BoilerAnalysisCaseMenuList.get(0).data.get(11).Burner_secondary_air_distribution_up = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(11).Burner_secondary_air_distribution_down = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(11).Fire_upside_ratio = "20";
        BoilerAnalysisCaseMenuList.get(0).data.get(11).First_Wind_swirl_angle = "25";
        BoilerAnalysisCaseMenuList.get(0).data.get(11).Second_Wind_swirl_angle = "60";

        BoilerAnalysisCaseMenuList.get(0).data.get(12).Exair = "1.354";
        BoilerAnalysisCaseMenuList.get(0).data.get(12).Burner_secondary_air_distribution_up = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(12).Burner_secondary_air_distribution_down = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(12).Fire_upside_ratio = "20";
        BoilerAnalysisCaseMenuList.get(0).data.get(12).First_Wind_swirl_angle = "35";
        BoilerAnalysisCaseMenuList.get(0).data.get(12).Second_Wind_swirl_angle = "60";

        // Cases 14 and 15 vary Second_Wind_swirl_angle, to 40 and 50.
        BoilerAnalysisCaseMenuList.get(0).data.get(13).Exair = "1.354";
        BoilerAnalysisCaseMenuList.get(0).data.get(13).Burner_secondary_air_distribution_up = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(13).Burner_secondary_air_distribution_down = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(13).Fire_upside_ratio = "20";
        BoilerAnalysisCaseMenuList.get(0).data.get(13).First_Wind_swirl_angle = "30";
        BoilerAnalysisCaseMenuList.get(0).data.get(13).Second_Wind_swirl_angle = "40";

        BoilerAnalysisCaseMenuList.get(0).data.get(14).Exair = "1.354";
        BoilerAnalysisCaseMenuList.get(0).data.get(14).Burner_secondary_air_distribution_up = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(14).Burner_secondary_air_distribution_down = "50";
        BoilerAnalysisCaseMenuList.get(0).data.get(14).Fire_upside_ratio = "20";
        BoilerAnalysisCaseMenuList.get(0).data.get(14).First_Wind_swirl_angle = "30";
        BoilerAnalysisCaseMenuList.get(0).data.get(14).Second_Wind_swirl_angle = "50";

    }

    //讀取擷圖資料
    public void LoadHData(final String Case) {

        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();

        // Runs on a worker thread because getUrlPic does blocking network I/O, which Android does
        // not allow on the main thread.
        final Thread loadHDataThread = new Thread(new Runnable() {
            @Override
            public void run() {

                String pathSave = "";
                String DataUrl = "";
                String number;
                // j picks the quantity: 0 is CO, 1 is CO2, 2 is O2 and 3 is Temp. The local folder
                // uses the short name, while the server folder for CO2, O2 and Temp uses a longer
                // one, for example case3/O2 locally and case3/O2molefraction remotely.
                for (int j = 0; j < 4; j++) {
                    if (j == 0) {
                        pathSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/CO";

                        DataUrl = WebLoadUrl + Case + "/CO/";//Filepath
                    } else if (j == 1) {
                        pathSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/CO2";

                        DataUrl = WebLoadUrl + Case + "/CO2molefraction/";//Filepath
                    } else if (j == 2) {
                        pathSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/O2";

                        DataUrl = WebLoadUrl + Case + "/O2molefraction/";//Filepath
                    } else if (j == 3) {
                        pathSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/Temp";

                        DataUrl = WebLoadUrl + Case + "/Temperature/";//Filepath
                    }
                    for (int i = 1; i <= 48; i++) {

                        // Pads to two digits: i = 7 gives "07" and the file H07.png, while i = 12
                        // gives H12.png.
                        if (i < 10) {
                            number = "0" + i;//組成圖檔名稱
                        } else {
                            number = String.valueOf(i);//組成圖檔名稱
                        }
                        File file = new File(pathSave + "/H" + number + ".png");
                        // An existing file is not fetched again, but it still counts toward
                        // progress below.
                        if (!file.exists()) {

                            Log.v("numberget", DataUrl + "H" + number + ".png");
                            Bitmap bitmap = getUrlPic(DataUrl + "H" + number + ".png");
                            // A null bitmap (failed request, unknown length, short read or
                            // undecodable bytes) leaves the inner loop for this quantity. The
                            // remaining H images of that quantity are skipped and their slots are
                            // not counted, and j moves on to the next quantity.
                            if (bitmap == null) {
                                break;
                            }
                            try {
                                file = new File(pathSave, "H" + number + ".png");
                                FileOutputStream outStream = new FileOutputStream(file);
                                // The decoded bitmap is re-encoded as PNG. For lossless PNG the
                                // quality value 90 is ignored.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
                                outStream.flush();
                                outStream.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        DownloadProgress++;
                        // One step per slot. After all four quantities this step has added up to
                        // 192 of the 348.
                        progressDialog.setProgress(DownloadProgress);
                    }
                }

                // The W step starts only after every H image has been handled, so the three data
                // steps run strictly one after another.
                LoadWData(Case);
            }
        });
        loadHDataThread.start();
    }

    //讀取section斷面
    public void LoadHSectionData(final String Case) {

        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();

        // Runs alongside the data chain. Its fetches queue behind the data chain's on getUrlPic's
        // lock.
        final Thread loadHSectionDataThread = new Thread(new Runnable() {
            @Override
            public void run() {

                String pathSectionSave = "";
                String SectionDataUrl = "";
                String number;
                for (int j = 0; j < 4; j++) {
                    if (j == 0) {
                        // Every quantity uses the same position/ folder, so each case fetches the
                        // same section images four times and stores one copy in each quantity
                        // folder. The case changes only the local folder.
                        pathSectionSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/" + "CO";
                        SectionDataUrl = WebLoadUrl + "position/";//Filepath
                    } else if (j == 1) {
                        pathSectionSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/" + "CO2";
                        SectionDataUrl = WebLoadUrl + "position/";//Filepath
                    } else if (j == 2) {
                        pathSectionSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/" + "O2";
                        SectionDataUrl = WebLoadUrl + "position/";//Filepath
                    } else if (j == 3) {
                        pathSectionSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/" + "Temp";
                        SectionDataUrl = WebLoadUrl + "position/";//Filepath
                    }

                    for (int i = 1; i <= 48; i++) {

                        if (i < 10) {
                            number = "0" + i;//組成圖檔名稱
                        } else {
                            number = String.valueOf(i);//組成圖檔名稱
                        }
                        // Saved as Section_H{nn}.png while the request asks for
                        // position/H{nn}.png; the log line prints the Section_ form.
                        File file = new File(pathSectionSave + "/Section_H" + number + ".png");
                        if (!file.exists()) {

                            Log.v("numberget", SectionDataUrl + "Section_H" + number + ".png");
                            Bitmap bitmap = getUrlPic(SectionDataUrl + "H" + number + ".png");
                            // As in LoadHData, a failed fetch ends this quantity's loop. This
                            // chain never touches DownloadProgress or the dialog.
                            if (bitmap == null) {
                                break;
                            }
                            try {
                                file = new File(pathSectionSave, "Section_H" + number + ".png");
                                FileOutputStream outStream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
                                outStream.flush();
                                outStream.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Continues with the W section images on a new thread.
                LoadWSectionData(Case);
            }
        });
        loadHSectionDataThread.start();
    }

    //讀取擷圖資料
    public void LoadWData(final String Case) {

        // Same pattern as LoadHData for 18 W images per quantity, adding up to 72 more progress
        // steps.
        final Thread loadWDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String pathSave = "";
                String DataUrl = "";
                String number;
                for (int j = 0; j < 4; j++) {
                    if (j == 0) {
                        pathSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/CO";

                        DataUrl = WebLoadUrl + Case + "/CO/";//Filepath
                    } else if (j == 1) {
                        pathSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/CO2";

                        DataUrl = WebLoadUrl + Case + "/CO2molefraction/";//Filepath
                    } else if (j == 2) {
                        pathSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/O2";

                        DataUrl = WebLoadUrl + Case + "/O2molefraction/";//Filepath
                    } else if (j == 3) {
                        pathSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/Temp";

                        DataUrl = WebLoadUrl + Case + "/Temperature/";//Filepath
                    }

                    // W images run from 01 to 18, for example i = 3 gives W03.png.
                    for (int i = 1; i <= 18; i++) {

                        if (i < 10) {
                            number = "0" + i;//組成圖檔名稱
                        } else {
                            number = String.valueOf(i);//組成圖檔名稱
                        }
                        File file = new File(pathSave + "/W" + number + ".png");
                        if (!file.exists()) {

                            Log.v("numberget", DataUrl + "W" + number + ".png");
                            Bitmap bitmap = getUrlPic(DataUrl + "W" + number + ".png");
                            if (bitmap == null) {
                                break;
                            }
                            try {
                                file = new File(pathSave, "W" + number + ".png");
                                FileOutputStream outStream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
                                outStream.flush();
                                outStream.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        DownloadProgress++;
                        progressDialog.setProgress(DownloadProgress);
                    }

                }

                // Hands over to the L step, the last in the data chain.
                LoadLData(Case);
            }
        });
        loadWDataThread.start();
    }

    //讀取section斷面
    public void LoadWSectionData(final String Case) {

        // Same pattern as LoadHSectionData for 18 images, fetched from position/W{nn}.png and
        // stored as Section_W{nn}.png in each quantity folder.
        final Thread loadWSectionDataThread = new Thread(new Runnable() {
            @Override
            public void run() {

                String pathSectionSave = "";
                String SectionDataUrl = "";
                String number;
                for (int j = 0; j < 4; j++) {
                    if (j == 0) {
                        pathSectionSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/" + "CO";
                        SectionDataUrl = WebLoadUrl + "position/";//Filepath
                    } else if (j == 1) {
                        pathSectionSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/" + "CO2";
                        SectionDataUrl = WebLoadUrl + "position/";//Filepath
                    } else if (j == 2) {
                        pathSectionSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/" + "O2";
                        SectionDataUrl = WebLoadUrl + "position/";//Filepath
                    } else if (j == 3) {
                        pathSectionSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/" + "Temp";
                        SectionDataUrl = WebLoadUrl + "position/";//Filepath
                    }

                    for (int i = 1; i <= 18; i++) {

                        if (i < 10) {
                            number = "0" + i;//組成圖檔名稱
                        } else {
                            number = String.valueOf(i);//組成圖檔名稱
                        }
                        File file = new File(pathSectionSave + "/Section_W" + number + ".png");
                        if (!file.exists()) {

                            Log.v("numberget", SectionDataUrl + "Section_W" + number + ".png");
                            Bitmap bitmap = getUrlPic(SectionDataUrl + "W" + number + ".png");
                            if (bitmap == null) {
                                break;
                            }
                            try {
                                file = new File(pathSectionSave, "Section_W" + number + ".png");
                                FileOutputStream outStream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
                                outStream.flush();
                                outStream.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Continues with the L section images, the last step of this chain.
                LoadLSectionData(Case);
            }
        });
        loadWSectionDataThread.start();
    }

    //讀取擷圖資料
    public void LoadLData(final String Case) {

        // Same pattern as LoadHData for 21 L images per quantity, the last 84 progress steps. It
        // also closes the download.
        final Thread loadLDataThread = new Thread(new Runnable() {
            @Override
            public void run() {

                String pathSave = "";
                String DataUrl = "";
                String number;
                for (int j = 0; j < 4; j++) {
                    if (j == 0) {
                        pathSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/CO";

                        DataUrl = WebLoadUrl + Case + "/CO/";//Filepath
                    } else if (j == 1) {
                        pathSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/CO2";

                        DataUrl = WebLoadUrl + Case + "/CO2molefraction/";//Filepath
                    } else if (j == 2) {
                        pathSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/O2";

                        DataUrl = WebLoadUrl + Case + "/O2molefraction/";//Filepath
                    } else if (j == 3) {
                        pathSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/Temp";

                        DataUrl = WebLoadUrl + Case + "/Temperature/";//Filepath
                    }
                    // L images run from 01 to 21, so with all slots counted the total reaches 348
                    // here.
                    for (int i = 1; i <= 21; i++) {

                        if (i < 10) {
                            number = "0" + i;//組成圖檔名稱
                        } else {
                            number = String.valueOf(i);//組成圖檔名稱
                        }
                        File file = new File(pathSave + "/L" + number + ".png");
                        if (!file.exists()) {

                            Log.v("numberget", DataUrl + "L" + number + ".png");
                            Bitmap bitmap = getUrlPic(DataUrl + "L" + number + ".png");
                            if (bitmap == null) {
                                break;
                            }
                            try {
                                file = new File(pathSave, "L" + number + ".png");
                                FileOutputStream outStream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
                                outStream.flush();
                                outStream.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        DownloadProgress++;
                        progressDialog.setProgress(DownloadProgress);
                    }
                }

                // The dialog, adapter and toast belong to the UI, so the wrap-up is posted to the
                // main thread. It dismisses the progress dialog, resets the counter for the next
                // download, rebinds the rows and shows "caseN_下載完成". This depends only on the data
                // chain; the section chain may still be running.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //下載結束後，停止progressDialog
                        progressDialog.dismiss();
                        DownloadProgress = 0;
                        adapter.notifyDataSetChanged();
                        Toast.makeText(context, Case + "_下載完成", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        loadLDataThread.start();
    }

    //讀取section斷面
    public void LoadLSectionData(final String Case) {

        // Same pattern for 21 images, fetched from position/L{nn}.png and stored as
        // Section_L{nn}.png.
        final Thread loadLSectionDataThread = new Thread(new Runnable() {
            @Override
            public void run() {

                String pathSectionSave = "";
                String SectionDataUrl = "";
                String number;
                for (int j = 0; j < 4; j++) {
                    if (j == 0) {
                        pathSectionSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/CO";
                        SectionDataUrl = WebLoadUrl + "position/";//Filepath
                    } else if (j == 1) {
                        pathSectionSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/CO2";
                        SectionDataUrl = WebLoadUrl + "position/";//Filepath
                    } else if (j == 2) {
                        pathSectionSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/O2";
                        SectionDataUrl = WebLoadUrl + "position/";//Filepath
                    } else if (j == 3) {
                        pathSectionSave = CreatePackage.LYUTBoilerAnalysis + "/" + Case + "/Temp";
                        SectionDataUrl = WebLoadUrl + "position/";//Filepath
                    }

                    for (int i = 1; i <= 21; i++) {

                        if (i < 10) {
                            number = "0" + i;//組成圖檔名稱
                        } else {
                            number = String.valueOf(i);//組成圖檔名稱
                        }
                        File file = new File(pathSectionSave + "/Section_L" + number + ".png");
                        if (!file.exists()) {

                            Log.v("numberget", SectionDataUrl + "Section_L" + number + ".png");
                            Bitmap bitmap = getUrlPic(SectionDataUrl + "L" + number + ".png");
                            if (bitmap == null) {
                                break;
                            }
                            try {
                                file = new File(pathSectionSave, "Section_L" + number + ".png");
                                FileOutputStream outStream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
                                outStream.flush();
                                outStream.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Posts an empty task to the main thread, so the section chain shows nothing when
                // it ends.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        loadLSectionDataThread.start();
    }

    //取得圖片路徑
    public synchronized Bitmap getUrlPic(String path) {

        // The method is synchronized on the activity, so calls from the two chains wait for each
        // other. That lock is also what keeps the shared httpURLConnection field from being
        // reassigned by the other chain during a call. The result is null whenever no image could
        // be read.
        Bitmap bitmap = null;
        try {
            // 利用HttpURLConnection物件，我們可以從網頁取得資料
            URL url = new URL(path);
            // Stored in the field rather than a local, so the lock above is what keeps each call
            // working on its own connection.
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.connect();
            // 得到網頁回應內容
            InputStream inputStream = httpURLConnection.getInputStream();

            // 將網頁回應內容轉成Bitmap物件
            int size = httpURLConnection.getContentLength();
            // Sized from Content-Length. When the server sends no length (-1), the array is empty,
            // the read block is skipped, and null is returned.
            byte[] buf = new byte[Math.max(size, 0)];
            byte[] buffer = new byte[512];

            if (size != -1) {
                int len = 0;
                int offset = 0;
                // 讀取圖片
                while ((len = inputStream.read(buffer)) > 0) {
                    System.arraycopy(buffer, 0, buf, offset, len);
                    offset += len;
                }
                // A body shorter than the announced length throws an IOException that is caught
                // below, so the caller gets null.
                if (offset != size) {
                    throw new IOException("Only read" + offset + "bytes");
                }
                // decodeByteArray returns null when the bytes are not a decodable image, which the
                // callers treat like a failed fetch.
                bitmap = BitmapFactory.decodeByteArray(buf, 0, size);
                // 網頁回應內容是Bitmap圖片
            }
            // 關閉連線
            httpURLConnection.disconnect();
        } catch (IOException e) {
            // Errors are only logged. The method then returns null and the caller ends that
            // quantity's loop.
            Log.e("IOException", e.toString());
        }
        return bitmap;
    }

}
