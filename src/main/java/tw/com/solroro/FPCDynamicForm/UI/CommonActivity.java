package tw.com.solroro.FPCDynamicForm.UI;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import tw.com.solroro.FPCDynamicForm.R;

public class CommonActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //函式庫頁面使用 ActionBar
        setTheme(R.style.aar_AppTheme);
        super.onCreate(savedInstanceState);
    }

    public void CreateProgressBar(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    public void ShowProgressBar(Context context) {
        CreateProgressBar(context);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    //可在 okhttp 的執行緒呼叫
    public void hideProgressBar(Context context) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void print(String s) {
        Log.v(getClass().getSimpleName(), String.valueOf(s));
    }
}
