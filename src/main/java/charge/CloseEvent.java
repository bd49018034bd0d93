package charge;

/**
 * Posted on the event bus when the user closes the greeting offer with its close button.
 */
public class CloseEvent {
}
