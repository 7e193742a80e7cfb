/*
 * Cleans up when the user removes the app's task: it logs and toasts the event, releases the
 * connections held by the BravetoPosSdk and bleSdk singletons when those instances exist, then
 * stops itself.
 */
package com.braveto.androidpos.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.braveto.androidpos.sdk.ble.bleSdk;

public class ForecdTerminationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses any binding request.
        return null;
    }

    // Releases the TCP, serial and BLE connections when the app's task is removed.
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e("Error","onTaskRemoved - 강제 종료 "+ rootIntent);
        Toast.makeText(this,"onTaskRemoved ", Toast.LENGTH_SHORT).show();

        BravetoPosSdk bravetoPosSdk = BravetoPosSdk.getInstance();
        if (bravetoPosSdk != null) {
            bravetoPosSdk.mTcpClient.Dispose();
            bravetoPosSdk.mSerial.Dispose();
            bravetoPosSdk.mSerial.disconnectKWANG();
            bravetoPosSdk.mSerial.Close();
        }

        bleSdk sdk = bleSdk.getInstance();
        if (sdk != null) {
            sdk.DisConnect();
        }
        // Stops the service once cleanup finishes so it does not keep running after the task is
        // gone.
        stopSelf();
    }
}
