/*
 * Receives Firebase instance ID token refresh callbacks and writes the newly issued token to the
 * debug log.
 */
package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Runs the base class refresh handling before the new token is read.
        super.onTokenRefresh();
        String recent = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyRefreshedToken", recent);
    }
}
