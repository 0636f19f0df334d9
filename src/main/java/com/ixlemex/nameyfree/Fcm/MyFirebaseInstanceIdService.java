/*
 * Logs the refreshed Firebase instance-ID token at error level each time a token refresh is
 * reported; the token is not stored or sent anywhere here.
 */
package com.ixlemex.nameyfree.Fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String tokens = FirebaseInstanceId.getInstance().getToken();

        Log.e("NEW TOKEN",tokens);
    }
}
