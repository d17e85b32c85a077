/*
 * Shows the logged-in user's account, name and app version, and handles account switching and
 * logout. A click on the account row ends an active fake session or, for a super user, asks for an
 * account and calls the fake-login API. A successful fake login stores the returned tokens and
 * identity through the static User setters and sets App.refreshList as the result. The logout menu
 * item asks for confirmation, runs fhiecLogout when MainActivity.isFPHI is set, and calls the main
 * logout API. On success it clears User data and restarts at LoginActivity in a fresh task.
 * updateUserInformation re-renders the account and name labels whenever User state changes.
 */
package tw.com.solroro.factorycloud;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import tw.com.solroro.factorycloud.Model.BaseJson;
import tw.com.solroro.factorycloud.Model.FPHILogoutMainMenu;
import tw.com.solroro.factorycloud.Model.Login;
import tw.com.solroro.factorycloud.Model.User;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.Localizable;
import tw.com.solroro.factorycloud.Util.ResponseCallback;
import tw.com.solroro.factorycloud.Util.Result;
import tw.com.solroro.factorycloud.Util.Util;

public class SettingActivity extends CommonActivity {
    Context context;
    Intent intent;
    /**
     * tvID and tvname show live user data; textName and textAccount hold only their fixed
     * captions.
     */
    TextView tvID, tvname, tvVersion, textName, textAccount, toolbar_title;
    Toolbar settoolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        intent = getIntent();
        tvID = (TextView) findViewById(R.id.tvID);
        tvname = (TextView) findViewById(R.id.tvname);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        textName = (TextView) findViewById(R.id.textName);
        textAccount = (TextView) findViewById(R.id.textAccount);
        // toolbarTitle
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        settoolbar = (Toolbar) findViewById(R.id.settoolbar);
        settoolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        toolbar_title.setText(R.string.app_name);
        textName.setText(R.string.prompt_name_setting);
        textAccount.setText(R.string.prompt_account_setting);
        setSupportActionBar(settoolbar);

        // 啟動返回鍵
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 覆寫返回鍵UP動作
        getSupportActionBar().setHomeButtonEnabled(true);
        // Fills the account and name rows from User state before the click handlers below can
        // change that state.
        updateUserInformation();

        // The "Version" extra is appended after the localized label; if the extra is absent,
        // string concatenation prints "null".
        tvVersion.setText(getResources().getString(R.string.app_version)+" "+intent.getStringExtra("Version"));

        tvID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not a super user: the click only sets App.refreshList as the result, with no
                // switching.
                if(!User.getIsSuperUser()){
                    setResult(App.refreshList);
                }else{
                    // A non-empty fake access token marks an active fake session, so this click
                    // ends it, restores the real labels and flags the list for refresh.
                    if(!User.getFakeAccessToken().equals("")){
                        User.clearFakeUserData();
                        updateUserInformation();
                        setResult(App.refreshList);
                    }else {
                        // No fake session yet: a dialog with a single text field asks for the
                        // account to switch to.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                        builder.setTitle(SettingActivity.this.getResources().getString(R.string.tip_account_switching));
                        final EditText input = new EditText(SettingActivity.this);
                        input.setText("");
                        input.setInputType(InputType.TYPE_CLASS_TEXT);
                        builder.setView(input);
                        builder.setPositiveButton(SettingActivity.this.getResources().getString(R.string.action_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final String text = input.getText().toString();

                                // The typed account is sent as-is, including an empty string if
                                // nothing was entered.
                                API.post(API.fakeLogin,

                                        new String[]{
                                                JSONKey.account, text
                                        },

                                        new ResponseCallback() {
                                            @Override
                                            public void failure() {
                                                print("API Call fail");
                                            }

                                            @Override
                                            public void processException(String Tag, Object e) {
                                                processExceptionMain(Tag, e);
                                            }

                                            @Override
                                            public void response(String returnJson) {
                                                print(returnJson);
                                                Gson gson = new Gson();
                                                BaseJson baseJson = gson.fromJson(returnJson,BaseJson.class);
                                                // User state changes only on success; any other
                                                // result leaves the current session untouched with
                                                // no message.
                                                if(baseJson.result.equals(Result.SUCCESS)){
                                                    setResult(App.refreshList);
                                                    // The same reply is parsed a second time as Login to
                                                    // read the tokens and identity fields.
                                                    Login login = gson.fromJson(returnJson,Login.class);
                                                    User.setFakeAccessToken(login.accessToken);
                                                    User.setFakeAid(login.aid);
                                                    User.setFakeRefreshToken(login.refreshToken);
                                                    User.setFakeName(login.name);
                                                    User.setFakeAccount(login.account);
                                                    // Called from the network callback, which is why
                                                    // updateUserInformation posts its work to the UI
                                                    // thread.
                                                    updateUserInformation();
                                                }
                                            }
                                        });
                                // The dialog closes right after the request is issued, before any
                                // response arrives.
                                dialog.dismiss();

                            }
                        });
                        builder.setNegativeButton(SettingActivity.this.getResources().getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                }

            }
        });
        // Only action_logout is handled; every click returns false.
        settoolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if(id == R.id.action_logout) {
                    Util.tipMessageAndConfirm(context, Localizable.valueOf(R.string.prompt_logout), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The FHIEC logout is only started here; the main logout below is
                            // posted right after it without waiting for its reply.
                            if(MainActivity.isFPHI){
                                fhiecLogout();

                            }
                            // An empty parameter array is sent.
                            API.post(API.logout,
                                    new String[] {},
                                    new ResponseCallback(){
                                        @Override
                                        public void failure() {

                                            print("API Call fail");
                                        }

                                        @Override
                                        public void processException(String Tag, Object e) {
                                            processExceptionMain(Tag, e);
                                        }

                                        @Override
                                        public void response(String returnJson) {
                                            print(returnJson);
                                            Gson gson = new Gson();
                                            BaseJson baseJson = gson.fromJson(returnJson,BaseJson.class);
                                            String result = baseJson.result;
                                            print(baseJson.result);
                                            // Local data is cleared only after the server reports
                                            // success; on failure the user stays on this screen.
                                            if (result.equals(Result.SUCCESS)) {
                                                User.clearAllData();
                                                Intent intent = new Intent();
                                                intent.setClass(getApplicationContext(),LoginActivity.class);
                                                // NEW_TASK together with CLEAR_TASK removes every
                                                // existing activity in the task, so Back cannot
                                                // return to a logged-in screen.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                                SettingActivity.this.finish();
                                            }

                                        }
                                    });
                        }
                    });
                }
                return false;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting_menu, menu);
        // Returning true makes the setting_menu items, including logout, visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows real and fake values joined by an arrow while a fake session exists; for example,
     * account "a" with fake account "b" displays "a -> b". With an empty fake value, only the real
     * one is shown.
     */
    private void updateUserInformation(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!User.getFakeAccount().equals("")){
                    tvID.setText(User.getAccount()+" -> "+User.getFakeAccount());
                }else{
                    tvID.setText(User.getAccount());
                }

                if(!User.getFakeName().equals("")){
                    tvname.setText(User.getName()+" -> "+User.getFakeName());
                }else{
                    tvname.setText(User.getName());
                }
            }
        });
    }

    /**
     * Posts the FHIEC logout with no parameters and closes this screen when the reply's result is
     * the literal "SUCCESS".
     */
    public void fhiecLogout() {
        API.post(API.FHIEC.fhiecLogout,

                new String[] {
                },

                new ResponseCallback() {
                    @Override
                    public void failure() {
                        // On failure the progress bar is hidden on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar(context);
                            }
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String Tag, Object e) {
                        processExceptionMain(Tag, e);
                    }

                    @Override
                    public void response(final String returnJson) {
                        print(returnJson);
                        Gson gson = new Gson();
                        final FPHILogoutMainMenu logoutMainMenu = gson.fromJson(returnJson, FPHILogoutMainMenu.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Compares against the literal "SUCCESS" rather than
                                // Result.SUCCESS, which the other callbacks use.
                                if (logoutMainMenu.result.equals("SUCCESS")){
                                    finish();
                                }
                            }
                        });
                    }
                });
    }


}
