/*
 * Turns each incoming GCM push into a system notification whose tap opens a screen chosen by the
 * payload's type. onMessageReceived holds a wake lock while it reads message, badge, type,
 * jsondata and hint from the bundle, then passes them to sendNotification. sendNotification builds
 * a PendingIntent for the matched screen and a notification that plays the default sound only when
 * hint is true. On Android O and later it also picks a high- or low-importance channel to match. A
 * static counter serves as both the PendingIntent request code and the notification ID, and it
 * advances on every message.
 */
package tw.com.solroro.factorycloud.GCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;

import tw.com.solroro.factorycloud.CLOUD.CloudShiftRecord;
import tw.com.solroro.factorycloud.LIMS.Model.JsonData;
import tw.com.solroro.factorycloud.LIMS.PlantUnitSampleResult;
import tw.com.solroro.factorycloud.MainActivity;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;


public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";
    public Context context;
    /**
     * Holds the badge value from the most recent push, or null when the key is absent; being
     * static, it is shared beyond this service instance.
     */
    public static String badge = "";

    private static final String hintState = "HINTSTATE";
    Handler handler = new Handler();
    private String channelID = "fpcfactorychannel";

    /**
     * Starts at 1 and grows by one per message for as long as the process lives, so each posted
     * notification gets its own ID.
     */
    private static int notificationIDCounter = 1;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        context = this;
        PowerManager packageManager = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock wakeLock = packageManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE,
                "WakeLock");
        // The lock is held only for the synchronous parsing and posting below and is released
        // right after sendNotification returns.
        wakeLock.acquire();

        String message = data.getString("message");
        badge = data.getString("badge");
        String type=data.getString("type");
        String jsondata=data.getString("jsondata");
        // Bundle.getString returns null for missing keys; defaulting these two to empty strings
        // lets the later toString and equals calls run on any payload.
        if (jsondata == null) jsondata = "";
        if (type == null) type = "";
        // parseBoolean yields true only for "true" in any letter case; a missing key or a value
        // such as "1" gives false, so the notification goes out silent.
        boolean hint=Boolean.parseBoolean(data.getString("hint"));

        Log.v("jsondataget:",jsondata.toString());

        sendNotification(message,type,jsondata,hint);
        wakeLock.release();
    }

    /**
     * Chooses the tap target from type, then builds and posts the notification; msg must be
     * non-null because it is compared with equals.
     */
    private void sendNotification(String msg,String type,String JsonData,boolean hint) {




        context = this;
        Log.v("jsondataget2:",JsonData.toString());
        PendingIntent pendingIntent=null;
        // Both sample types open the same result screen: jsondata is parsed with Gson and its
        // ID_NUMERIC and SAMPLING_POINT become extras, in "ML" mode.
        if(type.equals("SAMPLE_TEST_OUT_OF_RANGE")){
            JsonData JsonDataobj = new Gson().fromJson(JsonData, JsonData.class);

            Intent intent = new Intent(this, PlantUnitSampleResult.class);
            intent.putExtra("sampleID",JsonDataobj.ID_NUMERIC);
            intent.putExtra("SAMPLING_POINT",JsonDataobj.SAMPLING_POINT);
            intent.putExtra("mode", "ML");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Using the counter as the request code keeps each notification's PendingIntent
            // distinct; with FLAG_UPDATE_CURRENT a shared code would overwrite earlier extras, so
            // tapping an older notification would open the newest sample.
            pendingIntent = PendingIntent.getActivity(this, notificationIDCounter, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }else if(type.equals("SAMPLE_INSPECTION_COMPLETED")) {
            JsonData JsonDataobj = new Gson().fromJson(JsonData, JsonData.class);
            Intent intent = new Intent(this, PlantUnitSampleResult.class);
            intent.putExtra("sampleID", JsonDataobj.ID_NUMERIC);
            intent.putExtra("SAMPLING_POINT", JsonDataobj.SAMPLING_POINT);
            intent.putExtra("mode", "ML");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, notificationIDCounter, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }else if(type.equals("WEB_LINK")) {
            Intent intent = new Intent(this, CloudShiftRecord.class);
            intent.putExtra("JsonData", JsonData);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, notificationIDCounter, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }else if(type.equals("LIMS_SQC_ALARM")) {
            // The target activity class is looked up by its key in FunctionCode2Activity.table
            // instead of being named directly.
            Intent intent = new Intent(this, FunctionCode2Activity.table.get("ML_LIMS_SQC_NOTIFICATION_ComponentChart"));
            intent.putExtra("JsonData", JsonData);
            intent.putExtra("mode", "ML");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, notificationIDCounter, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }else if(type.equals("CFP_EQUIPMENT_ACTION")) {
            Intent intent = new Intent(this, FunctionCode2Activity.table.get("CFP_REPAIR_FORM"));
            intent.putExtra("JsonData", JsonData);
            intent.putExtra("COMPLETEDMode", "true");
            intent.putExtra("CREATEMode", "false");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, notificationIDCounter, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The fallback uses request code 0, so every plain MainActivity notification shares
            // one PendingIntent; it carries no extras, so updating it loses nothing.
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification.Builder notificationBuilder = null;

        // An empty message posts nothing, but the counter below still advances.
        if (!msg.equals("")) {
            if(hint){
                notificationBuilder = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri);
            }else{
                notificationBuilder = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(msg)
                        .setAutoCancel(true);
            }

            if (pendingIntent != null){
                notificationBuilder.setContentIntent(pendingIntent);
            }

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // From Android O the channel, not the builder, decides sound and prominence: hint
                // true uses "fpcfactorychannel" at high importance, false uses
                // "fpcfactorychannel_silent" at low importance, so the two kinds never share
                // settings.
                int importance = hint ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel = hint ? new NotificationChannel(channelID, "FPCIM", importance) : new NotificationChannel(channelID + "_silent", "FPCIM 靜音", importance);
                notificationBuilder.setChannelId(notificationChannel.getId());

                // Creating a channel whose ID already exists does not change its importance, so
                // repeating this on each message leaves the first registration in effect.
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Posting under the current counter value adds a new notification instead of replacing
            // the previous one.
            notificationManager.notify(notificationIDCounter,
                    notificationBuilder.build());
        }
        notificationIDCounter++;
    }
}
