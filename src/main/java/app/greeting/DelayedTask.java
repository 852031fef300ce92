/*
 * Runnable that calls runScheduledUpdate on its page when kind is 0, and
 * ConversationPage.runScheduledLoad for any other kind.
 */
package app.greeting;

public final class DelayedTask implements Runnable {
  public final int kind;
  public final ConversationPage owner;

  public DelayedTask(ConversationPage owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override // Runnable
  public final void run() {
    switch (this.kind) {
      case 0:
        this.owner.runScheduledUpdate();
        return;
      default:
        ConversationPage.runScheduledLoad(this.owner);
        return;
    }
  }
}
