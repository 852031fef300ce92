package mobi.renvitec.im.widget.activity

/**
 * The message detail screen shown as a dialog (its theme comes from the manifest); the back
 * button in it closes it through onBackPressed.
 */
class MessageDetailDialogActivity : MessageDetailActivity()
