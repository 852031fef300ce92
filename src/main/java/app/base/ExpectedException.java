package app.base;

/**
 * An error the app anticipates (a cancelled request, a closed stream); the global error consumer
 * skips it and its subclasses instead of recording them as crashes.
 */
public class ExpectedException extends RuntimeException {
}
