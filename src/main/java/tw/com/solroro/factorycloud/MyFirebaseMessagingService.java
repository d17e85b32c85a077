/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications that, when
 * tapped, reopen MainActivity with extras describing the event. onMessageReceived holds a wake
 * lock, reads the message text, type, JSON payload and sound flag from the data map, and passes
 * them to one of two posting methods chosen by Android version. Both methods map the type string,
 * or an FHIEC marker inside the JSON, to a PendingIntent whose extras tell MainActivity what to
 * open. Both then post the notification under the shared static counter, which is also the
 * PendingIntent request code. On Android 8.0 and later the service briefly enters the foreground
 * and posts through a notification channel picked by the sound flag.
 */
package tw.com.solroro.factorycloud;

import static android.content.ContentValues.TAG;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import tw.com.solroro.factorycloud.LIMS.Model.JsonData;

/**
 * Fields are rewritten on each message, so the static counter is the only value whose changes
 * matter from one message to the next.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Serves as both the next notification ID and the PendingIntent request code. It is static, so
     * every instance of the service in the process shares it, and it starts again at 1 when the
     * process restarts. It rises only after a notification is posted: the first message posts ID 1
     * with request code 1, and the next posts ID 2 with request code 2.
     */
    public static int notificationIDCounter = 1;
    /**
     * Set to this at the start of each handler and used as the Context for Intent.setClass in the
     * branches that call it.
     */
    Context context;
    /**
     * Default notification sound, looked up again on each message by onMessageReceived;
     * setForegroundNotification reads this field, while sendNotification uses its own local
     * lookup.
     */
    Uri defaultSoundUri;
    /**
     * Base ID of the Android 8.0+ posting channel; the silent variant appends _silent, so sound
     * and silent messages go to two different channels.
     */
    private String channelID = "factorycloud";
    /**
     * Builder shared by both posting methods; each call replaces it, so it only holds the current
     * message's notification between building and notify.
     */
    Notification.Builder notificationBuilder = null;

    /**
     * Firebase calls this once per delivered message. It reads the data payload and posts one
     * notification through the path for this Android version, with the wake lock held from start
     * to end.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        context = this;
        // Looked up before dispatch because setForegroundNotification reads this field rather than
        // doing its own lookup.
        defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        //喚醒簍寐中的手機
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The three flags are combined with bitwise OR into one lock request, and acquire is
        // called with no timeout, so the lock stays held until the release after the posting
        // method returns.
        PowerManager.WakeLock wakelock =  pm.newWakeLock((PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "WakeLock");
        wakelock.acquire();


        // Logging only; the sender does not affect what gets posted.
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The notification payload is only logged here; the posted text always comes from the
            // data key message, never from this body.
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            Log.v("MessageGET: ",remoteMessage.getNotification().getBody());
        }


            // All four values come from the data map, and absent keys give null. message is left
            // nullable, and the two posting paths handle a null or empty message differently.
            String message = remoteMessage.getData().get("message");
            String type = remoteMessage.getData().get("type");
            String jsondata =remoteMessage.getData().get("jsondata");
            // Replaced with an empty string so that the contains and equals calls in the posting
            // methods never run on null; an empty type falls through to the plain MainActivity
            // intent.
            if (jsondata == null) jsondata = "";
            if (type == null) type = "";
            // parseBoolean returns true only for the text true in any letter case. A missing key
            // (null) or any other value, such as 1 or yes, gives false, which means a silent
            // notification.
            boolean hint = Boolean.parseBoolean(remoteMessage.getData().get("hint"));

        // Android 8.0 (API 26) and later need a channel for every notification, so those versions
        // take the channel-based path, while older versions post directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)//為Android 8.0的話
            setForegroundNotification(message,type,jsondata,hint);
            else
            sendNotification(message,type,jsondata,hint);

        //釋放喚醒
        wakelock.release();
    }

    /**
     * Pre-Android 8.0 path: chooses a tap target from the type, then posts a notification only
     * when message is non-empty.
     */
    private void sendNotification(String message,String type, String jsondata, boolean hint)
    {
        // Every branch below, including the final else, assigns this, so a content intent is
        // always ready by the time the notification is built.
        PendingIntent contentIntent = null;
        context = this;
        Log.v("jsondatagetjsondata:", jsondata.toString());
        Log.v("jsondatagettype:",type);
        // Checked first, and against the JSON text rather than the type: any jsondata containing
        // FHIEC anywhere takes this branch, whatever the type. For example, type WEB_LINK with
        // FHIEC in its jsondata still lands here. Unlike the type branches, it sets no
        // pendingIntent extra and replaces the type extra with FHIEC.
        if(jsondata.contains("FHIEC")) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("type", "FHIEC");
            // If MainActivity is already in the task, the activities above it are finished before
            // it receives this intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code is the current counter. Intent equality ignores extras, and every
            // intent here targets MainActivity with no action or data, so with an equal request
            // code FLAG_UPDATE_CURRENT would rewrite the extras of an older notification's
            // PendingIntent instead of creating a separate one.
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if (type.equals("SAMPLE_TEST_OUT_OF_RANGE")) {
            Log.v("jsonGetreceive", jsondata);
            // Gson parses the payload into JsonData. Malformed JSON makes fromJson throw
            // JsonSyntaxException, which ends the handler before any notification is posted for
            // this type.
            JsonData jsonObject = new Gson().fromJson(jsondata, JsonData.class);
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            // mode separates the plain types (ML) from their JW_LIMS_ counterparts (JW); the SPC
            // alarm and IoT branches further down use AE and IOT.
            intent.putExtra("mode","ML");
            // Every type-specific branch sets pendingIntent to yes; only the FHIEC branch and the
            // final else leave it out.
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        else if (type.equals("JW_LIMS_SAMPLE_TEST_OUT_OF_RANGE")) {
            // JW_LIMS_ counterpart of the branch above; the intent differs only in mode JW and the
            // type value.
            JsonData jsonObject = new Gson().fromJson(jsondata, JsonData.class);
            Intent intent = new Intent();
            Log.v("jsonGetreceive", jsondata);
            intent.setClass(context, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("mode","JW");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        else if (type.equals("SAMPLE_INSPECTION_COMPLETED")) {

            // The (Context, Class) constructor gives the same explicit target as the empty
            // constructor followed by setClass in the branches above.
            Gson gson = new Gson();
            Log.v("jsonGetreceive", jsondata);
            JsonData jsonObject = gson.fromJson(jsondata, JsonData.class);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("mode","ML");
            intent.putExtra("pendingIntent", "yes");
             intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if (type.equals("JW_LIMS_SAMPLE_INSPECTION_COMPLETED")) {
            Gson gson = new Gson();
            Log.v("jsonGetreceive", jsondata);
            JsonData jsonObject = gson.fromJson(jsondata, JsonData.class);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("mode","JW");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        else if (type.equals("WEB_LINK")){
            // WEB_LINK passes jsondata, the pendingIntent marker and type, but no mode.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        }
        else if (type.equals("LIMS_SQC_ALARM")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("mode","ML");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Log.v("jsonGetreceive", jsondata);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if (type.equals("JW_LIMS_SQC_ALARM")) {
            Intent intent = new Intent(this, MainActivity.class);
            // jsondata is already a String, so toString returns the same text.
            intent.putExtra("JsonData", jsondata.toString());
            intent.putExtra("mode","JW");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Log.v("jsonGetreceive", jsondata);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if (type.equals("ML_AE_SPC_ALARM")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata.toString());
            // AE is used by this branch only.
            intent.putExtra("mode","AE");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Log.v("jsonGetreceive", jsondata);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("LIMS_INSTRUMENT_VALUE_OUT_OF_RANGE")){
            // The two instrument-range types carry no JsonData extra, only mode, the marker and
            // type.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("mode","ML");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        }
        else if(type.equals("JW_LIMS_INSTRUMENT_VALUE_OUT_OF_RANGE")){
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("mode","JW");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("CFP_EQUIPMENT_ACTION")){
            // CFP_EQUIPMENT_ACTION is the only type that adds NotificationPutIn. It and
            // CFP_POST_COMMENT also set COMPLETEDMode true and CREATEMode false, all passed as
            // strings rather than booleans.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("COMPLETEDMode", "true");
            intent.putExtra("CREATEMode", "false");
            intent.putExtra("MessageTitleName", "true");
            intent.putExtra("NotificationPutIn", "true");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("CFP_POST_COMMENT")){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("COMPLETEDMode", "true");
            intent.putExtra("CREATEMode", "false");
            intent.putExtra("MessageTitleName", "true");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("CFP_SHUTDOWN_FORM")){
            // The shutdown, shutdown-delete, shutdown-comment and maintain form types share the
            // same extras (jsondata, MessageTitleName, the marker) and differ only in the type
            // value.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("MessageTitleName", "true");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("CFP_SHUTDOWN_DELETE_FORM")){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("MessageTitleName", "true");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("CFP_SHUTDOWN_POST_COMMENT")){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("MessageTitleName", "true");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("CFP_MAINTAIN_FORM")){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("MessageTitleName", "true");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("CFP_UNDONE_SHUTDOWN_FORM")){
            // Only CFP_UNDONE_SHUTDOWN_FORM adds isTodayShutdownForm on top of the shared form
            // extras.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("MessageTitleName", "true");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("isTodayShutdownForm", "true");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if (type.equals("LIMS_IOT_ALERT")){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            // IoT alerts are the only type with mode IOT.
            intent.putExtra("mode","IOT");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("FPC_DYNAMIC_FORM")){
            // Dynamic forms pass jsondata, the marker and type with no mode.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData",jsondata);
            intent.putExtra("pendingIntent","yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else {
            // Unknown or empty types open MainActivity with no extras at all.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Local variable that shadows the field of the same name; both hold the default
        // notification sound.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // A null or empty message posts nothing and leaves the counter unchanged. The
        // PendingIntent built above with that request code is then left unused, and the next
        // message reuses the same number.
        if(message != null && !message.equals("")) {

            if(hint)//有聲音
            {
                // With hint true the default notification sound plays; the silent builder below
                // differs only in leaving out setSound.
                notificationBuilder = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri);
            }
            else//靜音
            {
                notificationBuilder = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(message)
                        .setAutoCancel(true);
            }


            // Always true here, since every branch assigns contentIntent; the check keeps
            // setContentIntent from getting null if a branch stops doing so.
            if(contentIntent != null)
                notificationBuilder.setContentIntent(contentIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The counter is both the notification ID and the request code, so each posted
            // notification keeps its own tap intent. Posting with an ID still on screen would
            // replace that earlier notification.
            notificationManager.notify(notificationIDCounter, notificationBuilder.build());
            // Incremented after notify, so the ID just used matches the request code captured
            // during dispatch.
            notificationIDCounter++;
        }

    }

    /**
     * Android 8.0+ path: briefly promotes the service to the foreground with a low-importance
     * placeholder, then posts the real notification on a channel chosen by hint. Unlike
     * sendNotification, it posts even when message is null or empty.
     */
    private void setForegroundNotification(String message, String type, String jsondata, boolean hint) {
        context=this;
        //1.O版本需開啟頻道 "access_log_channel"
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose ID already exists leaves its importance as first set, so
        // repeating this call on every message does not change the placeholder channel.
        notificationManager.createNotificationChannel(new NotificationChannel("access_log_channel","channel_1",NotificationManager.IMPORTANCE_LOW));
        //2.O版本 重建通知
        Notification notification = new Notification.Builder(this)
                .setChannelId("access_log_channel")
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .build();
        //3.startForeground
        startForeground(1,notification);
        // Builder for the notification that stays visible; its channel is set at the end, where
        // hint picks factorycloud at IMPORTANCE_HIGH or factorycloud_silent at IMPORTANCE_LOW. Two
        // IDs are needed because an app cannot change a channel's importance after creating it.
        // Once a channel is used, setSound on the builder no longer decides the sound; the
        // channel's settings do.
        notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri);

        // Same FHIEC-first dispatch as in sendNotification, but each branch stores the
        // PendingIntent in the placeholder notification's contentIntent field, which is later
        // copied to the builder. Changes here must be kept in step with the matching branch in
        // sendNotification.
        if(jsondata.contains("FHIEC")) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("type", "FHIEC");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if (type.equals("SAMPLE_TEST_OUT_OF_RANGE")) {
            Log.v("jsonGetreceive", jsondata);
            // As in the pre-8.0 path, malformed jsondata makes this parse throw before the final
            // notification is posted.
            JsonData jsonObject = new Gson().fromJson(jsondata, JsonData.class);
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("mode","ML");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        else if (type.equals("JW_LIMS_SAMPLE_TEST_OUT_OF_RANGE")) {
            // JW_LIMS_ counterpart of the branch above, differing only in mode JW and the type
            // value.
            JsonData jsonObject = new Gson().fromJson(jsondata, JsonData.class);
            Intent intent = new Intent();
            Log.v("jsonGetreceive", jsondata);
            intent.setClass(context, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("mode","JW");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        else if (type.equals("SAMPLE_INSPECTION_COMPLETED")) {

            Gson gson = new Gson();
            Log.v("jsonGetreceive", jsondata);
            JsonData jsonObject = gson.fromJson(jsondata, JsonData.class);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("mode","ML");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if (type.equals("JW_LIMS_SAMPLE_INSPECTION_COMPLETED")) {
            Gson gson = new Gson();
            Log.v("jsonGetreceive", jsondata);
            JsonData jsonObject = gson.fromJson(jsondata, JsonData.class);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("mode","JW");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        else if (type.equals("WEB_LINK")){
            // WEB_LINK has no mode here either, matching sendNotification.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        }
        else if (type.equals("LIMS_SQC_ALARM")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("mode","ML");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Log.v("jsonGetreceive", jsondata);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if (type.equals("JW_LIMS_SQC_ALARM")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata.toString());
            intent.putExtra("mode","JW");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Log.v("jsonGetreceive", jsondata);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if (type.equals("ML_AE_SPC_ALARM")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata.toString());
            // AE is used only for ML_AE_SPC_ALARM, as in the pre-8.0 path.
            intent.putExtra("mode","AE");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Log.v("jsonGetreceive", jsondata);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("LIMS_INSTRUMENT_VALUE_OUT_OF_RANGE")) {
            // The instrument-range types omit JsonData on this path too.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("mode","ML");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("JW_LIMS_INSTRUMENT_VALUE_OUT_OF_RANGE")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("mode","JW");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("CFP_EQUIPMENT_ACTION")) {
            // Carries NotificationPutIn together with COMPLETEDMode and CREATEMode, as in the
            // pre-8.0 path.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("COMPLETEDMode", "true");
            intent.putExtra("CREATEMode", "false");
            intent.putExtra("MessageTitleName", "true");
            intent.putExtra("NotificationPutIn", "true");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("CFP_POST_COMMENT")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("COMPLETEDMode", "true");
            intent.putExtra("CREATEMode", "false");
            intent.putExtra("MessageTitleName", "true");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("CFP_SHUTDOWN_FORM")){
            // The shutdown and maintain form types share MessageTitleName and jsondata here as
            // well.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("MessageTitleName", "true");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("CFP_SHUTDOWN_DELETE_FORM")){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("MessageTitleName", "true");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("CFP_SHUTDOWN_POST_COMMENT")){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("MessageTitleName", "true");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("CFP_MAINTAIN_FORM")){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("MessageTitleName", "true");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("CFP_UNDONE_SHUTDOWN_FORM")){
            // isTodayShutdownForm is set only for this type.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            intent.putExtra("MessageTitleName", "true");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("isTodayShutdownForm", "true");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if (type.equals("LIMS_IOT_ALERT")){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData", jsondata);
            // mode IOT, as in the pre-8.0 path.
            intent.putExtra("mode","IOT");
            intent.putExtra("pendingIntent", "yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if(type.equals("FPC_DYNAMIC_FORM")){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("JsonData",jsondata);
            intent.putExtra("pendingIntent","yes");
            intent.putExtra("type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else {
            // Fallback with no extras, so every path leaves notification.contentIntent non-null
            // before it is copied.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Copies the chosen intent onto the builder that is actually posted. stopForeground(true)
        // then removes the ID-1 placeholder before the final notify. Because of this order, the
        // new notification is not removed with the placeholder even when the counter is 1.
        notificationBuilder.setContentIntent(notification.contentIntent);
        //4.停止前景 移走通知
        stopForeground(true);
        //5.取得通知管理器
        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        //6.創建頻道(傳參:Channel ID,Channel Name,Channel Level)
        NotificationChannel channel = hint ? new NotificationChannel(channelID, "MOBILEFPC", NotificationManager.IMPORTANCE_HIGH) : new NotificationChannel(channelID + "_silent", "MOBILEFPC 靜音", NotificationManager.IMPORTANCE_LOW);
        //7.設置頻道
        notificationBuilder.setChannelId(channel.getId());
        //8.新增頻道
        notificationManager.createNotificationChannel(channel);
        //9.推送
        notificationManager.notify(notificationIDCounter, notificationBuilder.build());
        // Incremented on every call on this path, because posting here does not depend on the
        // message text.
        notificationIDCounter++;
    }

}
