package model.state;

/** Posted on the EventBus when the app's last activity is destroyed. */
public class AppExitEvent {
}
