/*
 * Handles each incoming Firebase Cloud Messaging message by logging, at error level, its sender
 * and send time, a JSON parse of its data map, the data map itself when it is non-empty, and the
 * notification body when there is one.
 */
package com.ixlemex.nameyfree.Fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("FROM",remoteMessage.getFrom()+remoteMessage.getSentTime());

        try {
            // The data map's toString() form is parsed; a JSONException is only printed, so the
            // later logging still runs.
            JSONObject json = new JSONObject(remoteMessage.getData().toString());
            Log.e("JSON ", String.valueOf(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(remoteMessage.getData().size()>0){
            Log.e("MESSAGE ", ""+remoteMessage.getData());
        }

        if(remoteMessage.getNotification()!=null){
            Log.e("MESSAGE BODY",""+remoteMessage.getNotification().getBody());
        }
    }
}
