package bluetooth;

/**
 * Bluetooth state as the audio tools watch it.
 */
public final class BluetoothMonitor {
    private BluetoothMonitor() {
    }

    /** Told on each headset change whether Bluetooth is on. */
    public interface Listener {
        void onBluetoothStateChanged(boolean isOpen);
    }
}
