/*
 * Tells whether the device currently has a connected active network.
 */
package soldenor.apps.internetgratis.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Internet {

    private Context context;

    public Internet(Context context) {
        this.context = context;
    }

    public boolean Check() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, for example with every radio off, gives null and so false; true says
        // nothing about whether the server answers.
        return info != null && info.isConnected();
    }
}
