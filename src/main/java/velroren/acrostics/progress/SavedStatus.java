/*
 * Holds one puzzle's progress as decoded from a status file: a state code, elapsed time, the
 * entered letter at each quote position, a hint count, two further integers and the file's
 * modification time. equals and hashCode agree: both use every field except lastModified, and
 * letters is compared and hashed by content, so two reads of one file whose time stamp changed
 * still compare equal.
 */
package velroren.acrostics.progress;

import java.util.Arrays;
import java.util.Date;

public class SavedStatus {

    public int          state;
    public long         elapsedMillis;
    public char[]       letters;
    public int          hintsTaken;
    public int          counter;
    public int          flags;
    public Date         lastModified;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() == obj.getClass()) {
            SavedStatus status = (SavedStatus) obj;
            return  (status.state == this.state) &&
                    (status.elapsedMillis == this.elapsedMillis) &&
                    Arrays.equals(status.letters, this.letters) &&
                    (status.hintsTaken == this.hintsTaken) &&
                    (status.counter == this.counter) &&
                    (status.flags == this.flags);
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 0;
        result = prime * result + state;
        // The long is folded into an int by XOR of its high and low 32 bits, the same way
        // Long.hashCode does.
        result = prime * result + (int) (elapsedMillis ^ (elapsedMillis >>> 32));
        result = prime * result + Arrays.hashCode(letters);
        result = prime * result + hintsTaken;
        result = prime * result + counter;
        result = prime * result + flags;
        // lastModified is left out, as in equals.
        return result;
    }
}
