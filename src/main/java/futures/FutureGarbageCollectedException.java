package futures;

/**
 * The failure a completer's future gets when the completer is garbage collected without having
 * completed it. It carries no stack trace: where it is created says nothing about the cause.
 */
final class FutureGarbageCollectedException extends Throwable {
    FutureGarbageCollectedException(String message) {
        super(message);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
