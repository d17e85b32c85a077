/*
 * Checks the entered account and password, then posts a login request carrying device, app and
 * push-token details, showing a progress bar while it runs. On a SUCCESS result it stores the
 * returned tokens and identity in User, opens MainActivity and finishes. Every callback path, and
 * every validation branch, re-enables the login button, and view changes from callbacks go through
 * runOnUiThread. Pressing back sends the user to the home screen instead of leaving this screen.
 */
package tw.com.solroro.factorycloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import tw.com.solroro.factorycloud.Model.BaseJson;
import tw.com.solroro.factorycloud.Model.Login;
import tw.com.solroro.factorycloud.Model.User;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.Localizable;
import tw.com.solroro.factorycloud.Util.ResponseCallback;
import tw.com.solroro.factorycloud.Util.Result;
import tw.com.solroro.factorycloud.Util.Util;

public class LoginActivity extends CommonActivity
{
    /**
     * Points to this activity so anonymous callbacks can use it for toasts and progress-bar
     * helpers.
     */
    public Context context;
    private EditText etAccount;
    private EditText etPassword;
    private Button btLogin;
    private String account = "";
    private String password = "";

    private static final int REQUEST_PHONE_STATE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;

        etAccount = (EditText) findViewById(R.id.login_account);
        etPassword = (EditText) findViewById(R.id.login_password);
        btLogin = (Button)findViewById(R.id.login_button);

        boolean isDebugMode = App.isDebugMode;

        btLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                print("Login Pressed");
                // Disabled right away so repeated taps cannot start a second request, and each
                // branch below enables it again.
                btLogin.setEnabled(false);
                account = etAccount.getText().toString();
                password = etPassword.getText().toString();
                // Both-empty is checked first, so the single-field messages only appear when the
                // other field is filled.
                if (account.equals("") && password.equals("")) {
                    Toast.makeText(context, "請輸入帳號與密碼", Toast.LENGTH_LONG).show();
                    btLogin.setEnabled(true);
                } else if (password.equals("")) {
                    Toast.makeText(context, "請輸入密碼", Toast.LENGTH_LONG).show();
                    btLogin.setEnabled(true);
                } else if (account.equals("")) {
                    Toast.makeText(context, "請輸入帳號", Toast.LENGTH_LONG).show();
                    btLogin.setEnabled(true);
                } else {
                    // getToken can return null before a token exists; the saved token is then left
                    // unchanged and App.getPushToken() is sent as it stands.
                    String FCMToken = FirebaseInstanceId.getInstance().getToken();
                    Log.i("FCM", "FCMTokenGet: " + FCMToken);
                    if (FCMToken != null)
                        App.setPushToken(FCMToken);                         //Save FCMToken to App
                    CreateProgressBar(context);
                    ShowProgressBar(context);
                    // The body is a flat array of alternating key and value strings.
                    API.post(API.login, new String[] { JSONKey.account, account, JSONKey.password, password,
                            JSONKey.platformNumber, String.valueOf(App.platformNumber), JSONKey.appVersion, App.appVersion,
                            JSONKey.pushToken, App.getPushToken(), JSONKey.JPushToken, App.getJPushToken(), JSONKey.model, App.modelName,
                            JSONKey.OSVersion, App.deviceOSVersion, JSONKey.deviceID, App.deviceAppUUID, JSONKey.locale, App.locale,
                            JSONKey.isDebugMode, String.valueOf(App.isDebugMode)}, new ResponseCallback()
                    {
                        // Transport failure: hides the progress bar and restores the button
                        // without showing a message.
                        public void failure()
                        {
                            print("API Call fail");
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    hideProgressBar(context);
                                    btLogin.setEnabled(true);
                                }
                            });
                        }

                        // The LOGIN_FAILED code gets a fixed toast here. Other codes go to
                        // processExceptionMain, and only the button is restored locally.
                        public void processException(String errorCode, Object data) {

                            if(errorCode.equals("LOGIN_FAILED"))
                            {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        hideProgressBar(context);
                                        Toast.makeText(context, "驗證失敗，帳號或密碼錯誤", Toast.LENGTH_LONG).show();
                                        btLogin.setEnabled(true);
                                    }
                                });
                            } else {
                                processExceptionMain(errorCode, data);
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        btLogin.setEnabled(true);
                                    }
                                });
                            }
                        }

                        public void response(String responseBody)
                        {
                            // Re-enabled before parsing, so the button is usable whatever the
                            // result turns out to be.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    btLogin.setEnabled(true);
                                }
                            });

                            Gson gson = new Gson();
                            // Parsed twice: once as BaseJson to read result, then as Login on
                            // success to read the account fields.
                            BaseJson baseJson = gson.fromJson(responseBody, BaseJson.class);
                            String result = baseJson.result;

                            print(baseJson.result);
                            if (result.equals(Result.SUCCESS))
                            {
                                Login 返回結果 = gson.fromJson(responseBody, Login.class);

                                // User is filled before MainActivity starts, so the next screen
                                // can read the tokens.
                                User.setAccessToken(返回結果.accessToken);
                                User.setAid(返回結果.aid);
                                User.setRefreshToken(返回結果.refreshToken);
                                User.setName(返回結果.name);
                                User.setAccount(返回結果.account);

                                Intent intent = new Intent();
                                intent.setClass(getApplicationContext(), MainActivity.class);
                                intent.putExtra("isFromLoginActivity", true);
                                startActivity(intent);
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        hideProgressBar(context);
                                    }
                                });
                                // Finishing removes the login screen from the back stack.
                                finish();
                            }
                            else if (result.equals(Result.LOGIN_FAILED))
                            {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        hideProgressBar(context);
                                        // Unlike the error-code path, a LOGIN_FAILED result shows
                                        // the localized prompt through Util.tipMessage.
                                        Util.tipMessage(LoginActivity.this, Localizable.valueOf(R.string.prompt_login_failed));
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }
    /**
     * Starts the home screen as a new task, so back never closes or leaves this activity in place
     * of login.
     */
    @Override
    public void onBackPressed() {
        //取消返回動作

        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
    }
}
