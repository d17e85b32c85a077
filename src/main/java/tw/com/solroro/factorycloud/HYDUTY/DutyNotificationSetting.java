/*
 * Shows four switches for duty notification preferences and keeps them in step with the server and
 * a local SharedPreferences file. onCreate sets up the views and toolbar. getNotificationStatus
 * then fetches the server's settings, saveData stores them under four keys, and readData pushes
 * them into the switches and sets loaded. Once loaded is true, any switch change sends all four
 * current states through setNotificationStatus, and its reply is saved to preferences again. No
 * state is sent before the server's values have been shown in the switches.
 */
package tw.com.solroro.factorycloud.HYDUTY;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.HYDUTY.Model.DutyNotificationStatusMainMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

public class DutyNotificationSetting extends CommonActivity {

    Context context;
    Toolbar DutyNotificationSettingToolbar;
    TextView toolbar_title;
    Intent intent;

    /**
     * Toolbar title text, taken from the launching intent's titleName extra in onCreate. It is
     * null when that extra is absent.
     */
    public String titleName = "";

    /**
     * Keys for the four booleans in the preference file named by dataHYDUTY. saveData writes them
     * and readData reads them, defaulting to false.
     */
    private static final String eightAMclock = "EIGHTAMCLOCK";
    private static final String fourPMclock = "FOURPMCLOCK";
    private static final String twelveAMclock = "TWELVEAMCLOCK";
    private static final String sendToGroupNet = "SENDTOGROUPNET";
    private SharedPreferences settingsHYDUTY;
    private static final String dataHYDUTY = "DATAHYDUTY";


    /**
     * Each switch's listener reads all four switches, so the toggled value is always sent together
     * with the other three.
     */
    Switch switchAmTwelve, switchAmEight, switchPmFour, switchGroupNet;
    boolean loaded = false;//讀取伺服器設定完成前，切換不送出

    /**
     * The toolbar's up arrow (android.R.id.home) closes this screen. Every item, including home,
     * is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duty_notification_setting);
        context = this;

        intent = getIntent();
        titleName = intent.getStringExtra("titleName");

        switchAmTwelve = findViewById(R.id.switchAmTwelve);
        switchAmEight = findViewById(R.id.switchAmEight);
        switchPmFour = findViewById(R.id.switchPmFour);
        switchGroupNet = findViewById(R.id.switchGroupNet);
        DutyNotificationSettingToolbar = findViewById(R.id.DutyNotificationSettingToolbar);
        toolbar_title = findViewById(R.id.toolbar_title);

        toolbar_title.setText(titleName);

        switchAmTwelve.setText(R.string.hyduty_message_amtwelve);
        switchAmEight.setText(R.string.hyduty_message_ameight);
        switchPmFour.setText(R.string.hyduty_message_pmfour);
        switchGroupNet.setText(R.string.hyduty_message_sendtogroup);

        DutyNotificationSettingToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));
        // getSupportActionBar only returns this toolbar after setSupportActionBar has installed
        // it, so the up-button calls must come after this line.
        setSupportActionBar(DutyNotificationSettingToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        // Must be opened before getNotificationStatus, because its reply handler calls saveData
        // and readData, and both use this object.
        settingsHYDUTY = getSharedPreferences(dataHYDUTY, MODE_PRIVATE);
        // Whichever finishes first, the fetch result or the listener setup below, loaded keeps the
        // listeners from sending anything until readData has run.
        getNotificationStatus();

        // All four listeners are identical. Whichever switch changed, they send the full set in
        // the order eight AM, four PM, twelve AM, group.
        switchGroupNet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setNotificationStatus(
                        switchAmEight.isChecked(),
                        switchPmFour.isChecked(),
                        switchAmTwelve.isChecked(),
                        switchGroupNet.isChecked());
            }
        });

        // Same full-state send as the group switch listener.
        switchAmEight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setNotificationStatus(
                        switchAmEight.isChecked(),
                        switchPmFour.isChecked(),
                        switchAmTwelve.isChecked(),
                        switchGroupNet.isChecked());
            }
        });

        // Same full-state send as the group switch listener.
        switchPmFour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setNotificationStatus(
                        switchAmEight.isChecked(),
                        switchPmFour.isChecked(),
                        switchAmTwelve.isChecked(),
                        switchGroupNet.isChecked());
            }
        });

        // Same full-state send as the group switch listener.
        switchAmTwelve.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setNotificationStatus(
                        switchAmEight.isChecked(),
                        switchPmFour.isChecked(),
                        switchAmTwelve.isChecked(),
                        switchGroupNet.isChecked());
            }
        });
    }

    /**
     * Posts to the get-setting endpoint with no parameters and parses the reply as
     * DutyNotificationStatusMainMenu. On the UI thread it then stores the data fields and copies
     * them into the switches. On failure it only prints, so loaded stays false and the switches
     * send nothing.
     */
    public void getNotificationStatus() {

        // A final list used as a holder, so the inner Runnable can reach the parsed reply. Only
        // element 0 is ever read.
        final List<DutyNotificationStatusMainMenu> dutyNotificationStatuses = new ArrayList<>();

        API.post(
                API.HYDUTY.getNotificationHYDUTYSetting,
                new String[]{},
                new ResponseCallback() {

                    @Override
                    public void response(String response) {
                        print(response);
                        print(response);
                        Gson gson = new Gson();
                        // If the reply has no data object, Gson leaves data as null.
                        DutyNotificationStatusMainMenu dutyNotificationStatusMainMenu = gson.fromJson(response, DutyNotificationStatusMainMenu.class);
                        dutyNotificationStatuses.add(dutyNotificationStatusMainMenu);

                        // Runs on the UI thread because readData changes the switches, and views
                        // must be changed on the thread that owns them.
                        DutyNotificationSetting.this.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Saved first because readData reads only from
                                        // preferences, so it then shows the values just received.
                                        saveData(
                                                dutyNotificationStatuses.get(0).data.eightAMclock,
                                                dutyNotificationStatuses.get(0).data.fourPMclock,
                                                dutyNotificationStatuses.get(0).data.twelveAMclock,
                                                dutyNotificationStatuses.get(0).data.sendToGroupNet
                                        );

                                        readData();
                                    }
                                }
                        );
                    }

                    @Override
                    public void failure() {
                        // Nothing is stored or shown, so the switches keep their current state.
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String title, Object failRes) {
                        processExceptionMain(title, failRes);
                    }
                }
        );


    }

    /**
     * Posts the four states as alternating key/value strings under JSONKey's four keys. For
     * example, turning twelve AM on with the rest off sends "false", "false", "true", "false" in
     * eight AM, four PM, twelve AM, group order. The reply is parsed as in getNotificationStatus
     * and saved, but the switches are not reloaded from it.
     */
    public void setNotificationStatus(Boolean eightAM , Boolean fourPM , Boolean twelveAM, Boolean sendToGroup) {
        // Drops changes until readData has applied the server's values. This includes the changes
        // readData itself triggers through setChecked.
        if (!loaded) return;

        final List<DutyNotificationStatusMainMenu> dutyNotificationStatuses = new ArrayList<>();

        API.post(
                API.HYDUTY.setNotificationHYDUTY,
                new String[]{ JSONKey.eightAMclock , String.valueOf(eightAM),
                        JSONKey.fourPMclock , String.valueOf(fourPM),
                        JSONKey.twelveAMclock , String.valueOf(twelveAM),
                        JSONKey.sendToGroupNet , String.valueOf(sendToGroup) },
                new ResponseCallback() {

                    @Override
                    public void response(String response) {
                        print(response);
                        Gson gson = new Gson();
                        DutyNotificationStatusMainMenu dutyNotificationStatusMainMenu = gson.fromJson(response, DutyNotificationStatusMainMenu.class);
                        dutyNotificationStatuses.add(dutyNotificationStatusMainMenu);

                        DutyNotificationSetting.this.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Keeps the preferences in line with what the server
                                        // reports after the change. The switches already show the
                                        // user's choice.
                                        saveData(
                                                dutyNotificationStatuses.get(0).data.eightAMclock,
                                                dutyNotificationStatuses.get(0).data.fourPMclock,
                                                dutyNotificationStatuses.get(0).data.twelveAMclock,
                                                dutyNotificationStatuses.get(0).data.sendToGroupNet
                                        );
                                    }
                                }
                        );
                    }

                    @Override
                    public void failure() {
                        // The switch stays toggled, but neither the server nor the preferences
                        // change.
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String title, Object failRes) {
                        processExceptionMain(title, failRes);
                    }
                }
        );
    }

    // Read
    public void readData() {

        // Copies each stored flag into its switch, defaulting to false for a key that was never
        // saved. Each setChecked can fire that switch's listener.
        switchAmEight.setChecked(settingsHYDUTY.getBoolean(eightAMclock, false));
        switchPmFour.setChecked(settingsHYDUTY.getBoolean(fourPMclock, false));
        switchAmTwelve.setChecked(settingsHYDUTY.getBoolean(twelveAMclock, false));
        switchGroupNet.setChecked(settingsHYDUTY.getBoolean(sendToGroupNet, false));
        // Set only after all four switches are updated, so the listener calls triggered above
        // return early instead of posting the just-loaded values back to the server.
        loaded = true;
    }

    // Save
    public void saveData(Boolean eightAM, Boolean fourPM, Boolean twelveAM, Boolean sendToGroup) {

        // Writes all four flags in one editor batch. commit stores them before returning, so a
        // readData call right after sees the new values.
        settingsHYDUTY.edit()
                .putBoolean(eightAMclock, eightAM)
                .putBoolean(fourPMclock, fourPM)
                .putBoolean(twelveAMclock, twelveAM)
                .putBoolean(sendToGroupNet, sendToGroup)
                .commit();
    }
}
