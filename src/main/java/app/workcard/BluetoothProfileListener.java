/*
 * Reacts to Bluetooth being switched on or off for the recording tool activity. When Bluetooth
 * turns on and the headset profile is not connected, the activity's writer is stopped. When it
 * turns off while the record button is selected, background playback restarts from the recorded
 * duration, provided a background file path exists and the recorder's playback is not idle.
 */
package app.workcard;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.text.TextUtils;
import android.widget.ImageView;

import bluetooth.BluetoothMonitor;

import mobi.renvitec.module.audiorecord.activities.AudioSimpleToolActivity;

public class BluetoothProfileListener implements BluetoothMonitor.Listener {
    public final AudioSimpleToolActivity activity;
    public final BluetoothAdapter bluetoothAdapter;

    public BluetoothProfileListener(AudioSimpleToolActivity activity, BluetoothAdapter bluetoothAdapter) {
        this.activity = activity;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    @Override
    public void onBluetoothStateChanged(boolean isOpen) {
        AudioSimpleToolActivity activity = this.activity;
        if (isOpen) {
            if (BluetoothProfile.STATE_CONNECTED != bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                // Both outcomes stop the writer, so any headset state other than connected, such
                // as connecting or disconnecting, is handled the same way.
                if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                    this.activity.stopWriter();
                } else {
                    this.activity.stopWriter();
                }
            }
        } else {
            ImageView button = activity.recordButton;
            if (button != null && button.isSelected()) {
                String path = activity.recorder.getBackgroundFilePath();
                if (!TextUtils.isEmpty(path) && !activity.recorder.isPlaybackIdle()) {
                    activity.sessionWriter.playUri(activity.recordedDuration, path);
                }
            }
        }
    }
}
