// Stand-in for Firebase Cloud Messaging (firebase-messaging): com.google.firebase.messaging.FirebaseMessagingService.
// A push arrives as a start of the service: the intent's string extras are the message data,
// "from" its sender and "notification.body" the body of its notification part.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                if (!key.equals("from") && !key.equals("notification.body")) {
                    data.put(key, extras.getString(key));
                }
            }
            // Runs on the main thread, unlike Firebase, which calls this off it.
            onMessageReceived(new RemoteMessage(extras.getString("from"), data, extras.getString("notification.body")));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
