/*
 * Empty Serializable type with a fixed serialVersionUID and no fields of its own.
 */
package velroren.acrostics.views.puzzle;

import java.io.Serializable;

public class PuzzleSerializable implements Serializable {
    @SuppressWarnings("unused")
    private static final long serialVersionUID = -5967500786006265039L;
}
