// Stand-in for the connectivity library, which no registry here serves: it asks the system's
// ConnectivityManager whether an active network is connected.
package com.zplesac.connectionbuddy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

public class ConnectionBuddy {

    private static final ConnectionBuddy instance = new ConnectionBuddy();
    private Context context;

    public static ConnectionBuddy getInstance() {
        return instance;
    }

    /** Set-up, once at the application's start. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void hasNetworkConnection(NetworkRequestCheckListener listener) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            listener.onResponseObtained();
        } else {
            listener.onNoResponse();
        }
    }
}
