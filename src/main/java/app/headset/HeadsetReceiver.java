package app.headset;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bluetooth.BluetoothMonitor;

/**
 * Registered for wired headset plugs and Bluetooth headset connection changes; on each it tells
 * the listener whether Bluetooth is on (false on a device without Bluetooth).
 */
public class HeadsetReceiver extends BroadcastReceiver {
    public final BluetoothMonitor.Listener listener;

    public HeadsetReceiver(BluetoothMonitor.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        listener.onBluetoothStateChanged(adapter != null && adapter.isEnabled());
    }
}
