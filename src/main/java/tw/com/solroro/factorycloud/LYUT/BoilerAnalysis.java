/*
 * Downloads a set of boiler analysis images for one case and one quantity, caches each as a PNG in
 * a local folder, and lets the user step through them with three seek bars. onCreate builds the
 * local folder path and two server URLs from the intent extras, then starts two independent chains
 * of background threads. The main chain fetches H01–H48, then W01–W18, then L01–L21, and finally
 * binds the views on the UI thread; the section chain fetches the matching position images and
 * stores them with a "Section_" prefix. Both chains skip any file already on disk and stop a
 * series at the first image that cannot be fetched. All downloads go through getUrlPic, which is
 * synchronized on the activity, so the two chains take turns rather than fetching at the same
 * time.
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
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.CreatePackage;
import tw.com.solroro.factorycloud.R;

public class BoilerAnalysis extends CommonActivity
{
    public String titleName="";
    /**
     * Raw intent value for the quantity shown; the values "CO", "CO2", "O2" and "Temp" each select
     * a server folder name in onCreate.
     */
    public String mode="";
    /**
     * Server folder name derived from mode; it stays empty if mode matches none of the four
     * recognised values.
     */
    public String LoadData_mode="";
    public String Case="";
    public String CaseNumber="";
    /**
     * Base URL of the main images, ending in a slash so that a file name such as "H01.png" can be
     * appended directly.
     */
    public String CO_URL="";
    String path="";
    /**
     * Local folder of the cached main images; pathSectionSave is built the same way, so both image
     * sets share one folder and differ only by the "Section_" prefix.
     */
    String pathSave="";
    public String pathSectionSave="";
    public String SectionDataUrl="";
     ProgressDialog progressDialog =null;
      /**
       * Count of main images handled so far, shared by the three main download threads and pushed
       * into the dialog as its progress; section downloads never change it.
       */
      public int DownloadProgress=0;
    File file = null;



    private ImageView imageView;
    private ImageView imSectionView;
    private TextView tvimName;
    private SeekBar sb_h;
    private TextView tv_h;
    private  SeekBar sb_w;
    private  TextView tv_w;
    private  SeekBar sb_l;
    private  TextView tv_l;
    private Context context;

    Toolbar LYUTBOILERToolbar;
    TextView toolbar_title;
    Intent  intent;
    /**
     * Static, so it holds the mode of the most recently created instance and is shared by all
     * instances.
     */
    public static  String Originalmode="";

    //region選單
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up arrow closes the activity rather than navigating to another screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion 選單

    @Override
    protected void onResume()
    {
        super.onResume();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_boiler_analysis);
        context=this;

        intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        mode=intent.getStringExtra("mode");
        Case=intent.getStringExtra("Case");
        CaseNumber=intent.getStringExtra("CaseNumber");
        Originalmode=mode;
        toolbar_title=(TextView)findViewById(R.id.toolbar_title);
        toolbar_title.setText(titleName);
        // Case "A" with mode "CO" gives the LYUTBoilerAnalysis folder from CreatePackage followed
        // by /A/CO.
        pathSave= CreatePackage.LYUTBoilerAnalysis+"/"+Case +"/" +mode;
        pathSectionSave= CreatePackage.LYUTBoilerAnalysis+"/"+Case +"/" +mode;
        // Section images come from one shared position folder on the server, independent of case
        // and mode.
        SectionDataUrl=System.getProperty("factorycloud.server", "https://files.plant.example")+"/dl/lybpic/position/";

        // The intent must carry a "mode" extra, since it is dereferenced here before any view is
        // set up.
        if(mode.equals("CO"))
        {
            LoadData_mode="CO";
        }
        else if(mode.equals("CO2"))
        {
            LoadData_mode="CO2molefraction";
        }
        else  if(mode.equals("O2"))
        {
            LoadData_mode="O2molefraction";
        }
        else  if(mode.equals("Temp"))
        {

            LoadData_mode="Temperature";
        }


        // Case "A" with mode "CO2" gives <server>/dl/lybpic/A/CO2molefraction/, where the server
        // is the factorycloud.server system property or the default host.
        CO_URL=System.getProperty("factorycloud.server", "https://files.plant.example")+"/dl/lybpic/"  +Case+"/"+ LoadData_mode+"/";
        Log.v("getURLNAME",CO_URL);

        LYUTBOILERToolbar=(Toolbar) findViewById(R.id.LYUTBOILERToolbar);
        LYUTBOILERToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        setSupportActionBar(LYUTBOILERToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        String folder= CreatePackage.LYUTBoilerAnalysis+"/"+Case +"/" +mode;
        // L21.png is the last image the main chain writes, so if it is present an earlier download
        // is taken as complete and the progress dialog is not shown.
        file = new File(folder + "/L21.png");
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(Case + "_" + LoadData_mode + "\n資料下載中...");
        progressDialog.setCancelable(false);
        // 87 is the total of the main series: 48 H, 18 W and 21 L images. Section images are not
        // counted.
        progressDialog.setMax(87);
        

        // Cancelling only hides the dialog and resets the counter. The loading still ends with the
        // views being bound once the L stage finishes.
        progressDialog.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                DownloadProgress = 0;
                progressDialog.dismiss();

            }
        });
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        if (!file.exists())
        {
            progressDialog.show();
        }

        // Both chains start at once on separate threads; only the main chain ends by binding the
        // views and dismissing the dialog.
        LoadHData();
        LoadSectionHData();

    }

    /**
     * First stage of the main chain: fetches H01..H48 on a new thread, then hands over to
     * LoadWData from that same thread, so W starts only after H has ended.
     */
    public void LoadHData() //先抓全部H
    {
        new Thread(new Runnable() {
            @Override
            public void run() {


            // Numbers are padded to two digits: k = 7 gives "07" and k = 12 gives "12", matching
            // names like H07.png.
            for (int k = 1; k <= 48; k++) {
                String number = "";

                if (k < 10) {
                    number = ("0" + k);
                } else {
                    number = String.valueOf(k);
                }

                File file = new File(pathSave + "/H" + number+ ".png");
                // A cached file is neither downloaded again nor checked, but it still counts
                // toward the progress.
                if (!file.exists()) {

                    Log.v("numberget", CO_URL + "H" + number + ".png");
                    Bitmap bitmapgetback = getUrlPic(CO_URL + "H" + number + ".png");
                    // A null result from a missing file, a read error or undecodable data ends the
                    // H series at this number. Later H images are not tried, and the chain moves
                    // on to W.
                    if (bitmapgetback == null) {

                        break;  // 不存在直接跳出
                    }

                    try {
                        FileOutputStream fos = null;

                        fos = new FileOutputStream(new File(pathSave, "H" +number + ".png"));

                        // PNG is lossless, so the quality value 90 has no effect on the saved
                        // file.
                        bitmapgetback.compress(Bitmap.CompressFormat.PNG, 90, fos);
                        fos.flush();
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Incremented for each number reached, whether downloaded or already cached.
                // Numbers after a break are not counted, so the bar then ends below 87.
                DownloadProgress++;
                progressDialog.setProgress(DownloadProgress);


            }

            // Called from the worker thread, which starts another thread for W and then ends.
            LoadWData();
       }
   }).start();



    }
    /**
     * Section counterpart of LoadHData: the same 48 numbers, but fetched from SectionDataUrl and
     * saved as Section_Hnn.png, with no progress update.
     */
    public void LoadSectionHData()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {

            for (int k = 1; k <= 48; k++) {
                String number = "";

                if (k < 10) {
                    number = ("0" + k);
                } else {
                    number = String.valueOf(k);
                }

                File file = new File(pathSectionSave + "/Section_H" + number + ".png");
                if (!file.exists()) {

                    Log.v("numberget", SectionDataUrl + "Section_H" + number + ".png");
                    // The remote name has no "Section_" prefix; only the local copy does, so
                    // remote H05.png is saved as Section_H05.png. The log line above shows the
                    // local-style name, not the URL fetched here.
                    Bitmap bitmapgetback = getUrlPic(SectionDataUrl + "H" + number + ".png");
                    if (bitmapgetback == null) {

                        break;  // 不存在直接跳出
                    }

                    try {
                        FileOutputStream fos = null;

                        fos = new FileOutputStream(new File(pathSectionSave, "Section_H" + number + ".png"));

                        bitmapgetback.compress(Bitmap.CompressFormat.PNG, 90, fos);
                        fos.flush();
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }

            // Chains to the W section images once the H loop ends or breaks.
            LoadSectionWData();
        }
    }).start();

    }


    /**
     * Second stage of the main chain: W01..W18, with the same caching, stop-at-first-failure and
     * progress rules as LoadHData.
     */
    public void LoadWData() //抓W
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int k = 1; k <= 18; k++) {
                    String number = "";

                    if (k < 10) {
                        number = ("0" + k);
                    } else {
                        number = String.valueOf(k);
                    }

                    File file = new File(pathSave + "/W" + number + ".png");
                    if (!file.exists()) {
                        Log.v("numberget", CO_URL + "W" + number + ".png");
                        Bitmap bitmapgetback = getUrlPic(CO_URL + "W" + number + ".png");
                        if (bitmapgetback == null) {

                            break;  // 不存在直接跳出
                        }

                        try {
                            FileOutputStream fos = null;

                            fos = new FileOutputStream(new File(pathSave, "W" + number + ".png"));

                            bitmapgetback.compress(Bitmap.CompressFormat.PNG, 90, fos);
                            fos.flush();
                            fos.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    DownloadProgress++;
                    progressDialog.setProgress(DownloadProgress);
                }
                // L runs only after W ends, so the main images arrive strictly in H, W, L order.
                LoadLData();
            }
        }).start();

    }
    /**
     * Section W stage: 18 images, with remote Wnn.png saved as Section_Wnn.png, then it hands over
     * to LoadSectionLData.
     */
    public void LoadSectionWData() //抓W
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int k = 1; k <= 18; k++) {
                    String number = "";

                    if (k < 10) {
                        number = ("0" + k);
                    } else {
                        number = String.valueOf(k);
                    }

                    File file = new File(pathSectionSave + "/Section_W" + number + ".png");
                    if (!file.exists()) {
                        Log.v("numberget", SectionDataUrl + "Section_W" + number + ".png");
                        Bitmap bitmapgetback = getUrlPic(SectionDataUrl + "W" + number + ".png");
                        if (bitmapgetback == null) {

                            break;  // 不存在直接跳出
                        }

                        try {
                            FileOutputStream fos = null;

                            fos = new FileOutputStream(new File(pathSectionSave, "Section_W" + number + ".png"));

                            bitmapgetback.compress(Bitmap.CompressFormat.PNG, 90, fos);
                            fos.flush();
                            fos.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                LoadSectionLData();
            }
        }).start();
    }
    /**
     * Last stage of the main chain: L01..L21, then a switch to the UI thread to show H01, close
     * the dialog and reset the counter.
     */
    public void LoadLData() //抓L
    {
        new Thread(new Runnable() {

            @Override
            public void run() {
                for (int k = 1; k <= 21; k++) {
                    String number = "";

                    if (k < 10) {
                        number = ("0" + k);
                    } else {
                        number = String.valueOf(k);
                    }

                    File file = new File(pathSave + "/L" + number + ".png");
                    if (!file.exists()) {

                        Log.v("numberget", CO_URL + "L" + number + ".png");
                        Bitmap bitmapgetback = getUrlPic(CO_URL + "L" + number + ".png");
                        if (bitmapgetback == null) {

                            break;  // 不存在直接跳出
                        }

                        try
                        {
                            FileOutputStream fos = null;

                            fos = new FileOutputStream(new File(pathSave, "L" + number + ".png"));

                            bitmapgetback.compress(Bitmap.CompressFormat.PNG, 90, fos);
                            fos.flush();
                            fos.close();
                        } catch (FileNotFoundException e)
                        {
                            e.printStackTrace();
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    DownloadProgress++;
                    progressDialog.setProgress(DownloadProgress);
                }

                // Views and the dialog are touched on the UI thread, and bindViews is reached only
                // through this path.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        bindViews(pathSave + "/H01.png");
                       progressDialog.dismiss();
                        DownloadProgress=0;
                        Toast.makeText(context,"載入完成", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();

    }
    /**
     * Final section stage: 21 images, with remote Lnn.png saved as Section_Lnn.png. Nothing runs
     * after it, so section images may still be arriving after the views are shown.
     */
    public void LoadSectionLData() //抓L
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int k = 1; k <= 21; k++) {
                    String number = "";

                    if (k < 10) {
                        number = ("0" + k);
                    } else {
                        number = String.valueOf(k);
                    }

                    File file = new File(pathSectionSave + "/Section_L" + number + ".png");
                    if (!file.exists()) {


                        Log.v("numberget", SectionDataUrl + "Section_L" + number + ".png");
                        Bitmap bitmapgetback = getUrlPic(SectionDataUrl + "L" + number + ".png");

                        if (bitmapgetback == null) {
                            break;
                        }
                            try {
                                FileOutputStream fos = null;

                                fos = new FileOutputStream(new File(pathSectionSave, "Section_L" + number + ".png"));

                                bitmapgetback.compress(Bitmap.CompressFormat.PNG, 90, fos);
                                fos.flush();
                                fos.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }


                    }

                }


            }
        }).start();
    }

    /**
     * Looks up the seek bars, labels and both image views, and shows the first H image with its
     * section image. It then installs one listener per seek bar that loads the chosen number from
     * the cached folder.
     */
    private void bindViews(String getpath) {
        sb_h = (SeekBar) findViewById(R.id.sb_h);
        tv_h = (TextView) findViewById(R.id.tv_h);
        sb_w = (SeekBar) findViewById(R.id.sb_w);
        tv_w = (TextView) findViewById(R.id.tv_w);
        sb_l = (SeekBar) findViewById(R.id.sb_l);
        tv_l = (TextView) findViewById(R.id.tv_l);
        tvimName = (TextView) findViewById(R.id.tvimName);
        imageView = (ImageView) findViewById(R.id.imageView);
        imSectionView = (ImageView) findViewById(R.id.imSectionView);


        // This is already the UI thread when called from LoadLData, so the posted block runs
        // immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_h.setText("分析圖:" + "01" + "  / " + 48 + " ");
                tv_w.setText("分析圖:" + "01" + "  / " + 18 + " ");
                tv_l.setText("分析圖:" + "01" + "  / " + 21 + " ");

                Bitmap bitmap = BitmapFactory.decodeFile(getpath);
                imageView.setImageBitmap(bitmap);
                tvimName.setText("分析圖" + "H" + ":" + "01" + "  / " + 48 + " ");
                // Section images are read from pathSave, which equals pathSectionSave. If
                // Section_H01.png is not yet on disk, decodeFile returns null and the view is left
                // empty.
                Bitmap bitmap1 = BitmapFactory.decodeFile(pathSave + "/" + "Section_" + "H" + "01" + ".png");
                imSectionView.setImageBitmap(bitmap1);
            }
        });

        // Each bar maps its progress to a two-digit number and loads the main and section images
        // for that number. A file not on disk yields a null bitmap, which empties the view.
        sb_h.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                String number = "";

                // Progress 0 is shown as "01", so 0 and 1 display the same image; 5 gives "05" and
                // 15 gives "15".
                if (progress < 10) {
                    if (progress == 0) {
                        number = ("01");

                    } else {
                        number = ("0" + progress);
                    }

                } else {
                    number = String.valueOf(progress);
                }
                tv_h.setText("分析圖:" + number + "  / " + 48 + " ");
                tvimName.setText("分析圖" + " H" + " :" + number + "  / " + 48 + " ");
                Bitmap bitmap = BitmapFactory.decodeFile(pathSave + "/H" + number + ".png");
                imageView.setImageBitmap(bitmap);

                Bitmap bitmap1 = BitmapFactory.decodeFile(pathSave + "/" + "Section_" + "H" + number + ".png");
                imSectionView.setImageBitmap(bitmap1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // W bar: the same mapping as the H bar, with 18 as the shown total.
        sb_w.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                String number = "";

                if (progress < 10) {
                    if (progress == 0) {
                        number = ("01");

                    } else {
                        number = ("0" + progress);
                    }

                } else {
                    number = String.valueOf(progress);
                }
                tv_w.setText("分析圖:" + number + "  / " + 18 + " ");
                tvimName.setText("分析圖" + " W" + " :" + number + "  / " + 18 + " ");
                Bitmap bitmap = BitmapFactory.decodeFile(pathSave + "/W" + number + ".png");
                imageView.setImageBitmap(bitmap);

                Bitmap bitmap1 = BitmapFactory.decodeFile(pathSave + "/" + "Section_" + "W" + number + ".png");
                imSectionView.setImageBitmap(bitmap1);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // L bar: the same mapping, with 21 as the shown total.
        sb_l.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                String number = "";

                if (progress < 10) {
                    if (progress == 0) {
                        number = ("01");

                    } else {
                        number = ("0" + progress);
                    }

                } else {
                    number = String.valueOf(progress);
                }
                tv_l.setText("分析圖:" + number + "  / " + 21 + " ");
                tvimName.setText("分析圖" + " L" + " :" + number + "  / " + 21 + " ");
                Bitmap bitmap = BitmapFactory.decodeFile(pathSave + "/L" + number + ".png");
                imageView.setImageBitmap(bitmap);

                Bitmap bitmap1 = BitmapFactory.decodeFile(pathSave + "/" + "Section_" + "L" + number + ".png");
                imSectionView.setImageBitmap(bitmap1);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }



/**
 * Fetches one URL and decodes the body as a bitmap. It returns null on any I/O error or when the
 * data is not an image. It is synchronized on the activity, so the main and section chains never
 * download at the same time.
 */
public synchronized Bitmap getUrlPic(String getURL)
{
    Bitmap bitmap = null;
    try
    {
        URL url = new URL(getURL);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        conn.connect();
        // getInputStream throws for HTTP error codes such as 404. That lands in the catch below
        // and yields null, which is what makes the loaders stop at a missing image.
        InputStream is = conn.getInputStream();
        int size = conn.getContentLength();
        // Unknown length (-1) skips the read below; otherwise at most size bytes are read
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] imgbox = new byte[512];
        if (size != -1)
        {
            int readcount = 0;
            int readnum = 0;
            // Reads in chunks of at most 512 bytes and never past the declared length; a size of
            // 1300 is read as 512, 512 and 276 bytes.
            while (readcount < size
                    && (readnum = is.read(imgbox, 0, Math.min(imgbox.length, size - readcount))) > 0)
            {
                bos.write(imgbox, 0, readnum);
                readcount += readnum;
            }
            // A stream that ends before the declared length raises an IOException, caught below,
            // so a truncated image is returned as null rather than partly decoded.
            if (readcount != size)
            {
                throw new IOException("Only read" + readcount + "bytes");
            }
            byte[] buf = bos.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
        }
        conn.disconnect();
    }
    catch (java.io.IOException e)
    {

        // Errors are only logged, and the caller sees null.
        Log.e("IOException", e.toString());
    }

    return bitmap;
}
}
