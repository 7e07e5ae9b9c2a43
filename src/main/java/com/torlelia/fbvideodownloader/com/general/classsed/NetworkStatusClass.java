/*
 * Reports whether the device has an active network, by asking the ConnectivityManager from the
 * stored Context.
 */
package com.torlelia.fbvideodownloader.com.general.classsed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatusClass {
    Context mContext;

    public NetworkStatusClass(Context mContext) {

        this.mContext = mContext;


    }

    public  boolean Check_Network_Status() {

        ConnectivityManager conMgr =  (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // A null result means there is no default network, so the method returns false.
        if (netInfo == null)
            return false;
        else
            return true;
    }
}
