/*
 * Marker entry that adds no data to Entry.
 */
package velroren.acrostics.model;

public class SeparatorEntry extends Entry {

}
