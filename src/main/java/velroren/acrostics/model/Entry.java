/*
 * Empty base type shared by the list entry classes; it holds no data.
 */
package velroren.acrostics.model;

public class Entry {
}
