package app.net.response;

/**
 * The ResultCallback observer under the name most screens import: errors arrive as a resolved
 * message.
 */
public abstract class SimpleSingleObserver<T> extends ResultCallback<T> {
}
