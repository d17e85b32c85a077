/*
 * Base activity for the app's screens, giving them a shared loading spinner, logging, and handling
 * of API results that are not SUCCESS. The spinner is built once per activity and reused by
 * ShowProgressBar and hideProgressBar. processExceptionMain is where
 * ResponseCallback.processException ends up. It moves to the UI thread, hides the spinner, and
 * then takes one of three paths: session codes send the user to login, update codes show an update
 * dialog, and any other code becomes a toast. getDisposableTokenAndOpenWebViewFromQRCode fetches a
 * one-time token and opens the web view screen with the token, the URL and the title.
 */
package tw.com.solroro.factorycloud;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import tw.com.solroro.factorycloud.AgentWeb.BaseWebActivity;
import tw.com.solroro.factorycloud.CLOUD.Model.GetDisposableTokenMainMenu;
import tw.com.solroro.factorycloud.Model.AppUpdate;
import tw.com.solroro.factorycloud.Model.BaseJson;
import tw.com.solroro.factorycloud.Model.User;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.ResponseCallback;
import tw.com.solroro.factorycloud.Util.Result;

public class CommonActivity extends AppCompatActivity {

    /**
     * Null until CreateProgressBar runs, so hideProgressBar checks it before dismissing.
     */
    public ProgressDialog progressDialog;

    public void CreateProgressBar(Context context) {
        // The dialog is created only when null, so there is one per activity and repeated shows
        // reuse it instead of stacking dialogs. The context passed on later calls is ignored.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            // Not cancelable: back or an outside tap cannot close it, so every request path must
            // call hideProgressBar itself.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    public void ShowProgressBar(Context context) {
        CreateProgressBar(context);
        // Showing a dialog on an activity that is finishing can fail with a window error, so the
        // show is skipped then.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgressBar(Context context) {
        // Does nothing if the spinner was never created. The context argument is not used.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void print(String s) {
        // String.valueOf turns a null argument into the text "null", so Log.v never gets null. The
        // tag is the runtime subclass's simple name.
        Log.v(getClass().getSimpleName(), String.valueOf(s));
    }

    public void print(int i) {
        print(String.valueOf(i));
    }

    //API.post 非SUCCESS的結果
    public void processExceptionMain(final String code, final Object obj) {
        // API callbacks can arrive off the main thread, so all dialog, toast and navigation work
        // is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressBar(CommonActivity.this);
                // Session codes clear the stored user data and restart at the login screen.
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back
                // cannot reach screens that need the lost session. The toast reads "login has
                // expired, please log in again".
                if (code.equals(Result.TOKEN_INVALID) || code.equals(Result.ACCOUNT_DISABLED) || code.equals(Result.NO_ACCOUNT)) {
                    User.clearAllData();
                    Toast.makeText(CommonActivity.this, "登入已失效，請重新登入", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(CommonActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else if ((code.equals(Result.APP_FORCE_UPDATE) || code.equals(Result.APP_UPDATE_TIP)) && obj instanceof AppUpdate) {
                    final AppUpdate appUpdate = (AppUpdate) obj;
                    AlertDialog.Builder builder = new AlertDialog.Builder(CommonActivity.this);
                    builder.setTitle("版本更新");
                    builder.setMessage(appUpdate.updateComment);
                    builder.setCancelable(false);
                    // The null listener is replaced after show(), because a listener set through
                    // the builder always closes the dialog on tap.
                    builder.setPositiveButton("更新", null);
                    // Only the tip code gets a "later" button. A forced update leaves no way to
                    // close the dialog, since it is also not cancelable.
                    if (code.equals(Result.APP_UPDATE_TIP)) {
                        builder.setNegativeButton("稍後", null);
                    }
                    // getButton returns the button only once the dialog is shown, so the custom
                    // listener is attached after builder.show().
                    final AlertDialog dialog = builder.show();
                    //強制更新：按更新後對話框不關閉
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The store URL is preferred. The web download URL is used only when
                            // the store URL is an empty string.
                            String url = appUpdate.storeAppURL.equals("") ? appUpdate.webDownloadAppURL : appUpdate.storeAppURL;
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            if (code.equals(Result.APP_UPDATE_TIP)) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    // Codes with no special handling are logged and shown as they are in a toast.
                    print(code);
                    Toast.makeText(CommonActivity.this, code, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void getDisposableTokenAndOpenWebViewFromQRCode(final String title, final String url) {
        API.post(API.CLOUD.getDisposableToken, new String[]{}, new ResponseCallback() {
            @Override
            public void response(String response) {
                // data.accessTokenSHA256 is read straight from the parsed reply and passed on as
                // the webToken extra, next to webURL and title.
                GetDisposableTokenMainMenu getDisposableTokenMainMenu = new Gson().fromJson(response, GetDisposableTokenMainMenu.class);
                Intent intent = new Intent(CommonActivity.this, BaseWebActivity.class);
                intent.putExtra("webToken", getDisposableTokenMainMenu.data.accessTokenSHA256);
                intent.putExtra("webURL", url);
                intent.putExtra("title", title);
                startActivity(intent);
            }

            @Override
            public void processException(String result, Object object) {
                // Error codes use the shared handler, which also hides any spinner.
                processExceptionMain(result, object);
            }

            @Override
            public void failure() {
                // The toast must be created on the UI thread, and this callback may run on another
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CommonActivity.this, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
