package capture;

/**
 * What a ViewCapture draws: DIALOG is a dialog window's decor view.
 */
public enum CaptureMode {
    DIALOG
}
