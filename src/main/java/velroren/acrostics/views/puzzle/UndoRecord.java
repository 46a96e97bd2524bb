/*
 * A serializable type with a fixed serialVersionUID and no fields of its own.
 */
package velroren.acrostics.views.puzzle;

import java.io.Serializable;

public class UndoRecord implements Serializable {
    private static final long serialVersionUID = -293162641780486298L;
}
