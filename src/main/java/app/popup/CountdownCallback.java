package app.popup;

/**
 * Shared by the double-points reward popups: each countdown tick shows the seconds left on the
 * popup's button, after its text.
 */
public final class CountdownCallback {
    public static final CountdownCallback INSTANCE = new CountdownCallback();

    private CountdownCallback() {
    }

    public void onTick(TaskController controller, long millisUntilFinished) {
        String base = controller.btnText != null ? controller.btnText + " " : "";
        controller.taskBtnText.setText(base + (millisUntilFinished / 1000L) + "s");
    }
}
