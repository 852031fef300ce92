package prompt;

/**
 * Shows a prompt dialog; dialogShowing is true while its dialog is open.
 */
public class PromptController {
    public boolean dialogShowing;
}
