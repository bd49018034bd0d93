/*
 * Declares an item that can report itself and exposes a name and a value.
 */
package app.config2;

public interface Reportable {

    void report();

    String getName();

    String getValue();
}
