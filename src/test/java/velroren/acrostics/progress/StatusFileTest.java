/*
 * These tests cover StatusMigration, which reads the old per-puzzle status files and turns them
 * into puzzle states. writeStatus produces such a file with an ObjectOutputStream, so the test
 * fixes the field order the reader expects. The tests check how folder and file names give volume
 * and puzzle numbers. They check which fields readStatus returns, how toPuzzleState derives
 * completion, seconds, fast time and moves, and that a short or missing file reads as null.
 */
package velroren.acrostics.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import velroren.acrostics.realm.entities.PuzzleState;

/** Reading the old status files and turning them into puzzle states. */
@RunWith(RobolectricTestRunner.class)
public class StatusFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a status file in the old layout: state, millis, hints, letters, object, counter, flags. */
    public static void writeStatus(File file, int state, long millis, int hints, char[] letters) throws IOException {
        // Primitive writes go into the stream's block data in sequence, so the order below is the
        // layout the reader must follow.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // write(int) keeps only the low byte, so the state written must lie in 0 to 255.
            out.write(state);
            out.writeLong(millis);
            out.writeInt(hints);
            for (char letter : letters) {
                // writeChar stores each cell as two bytes, and a zero char stands for an empty
                // cell.
                out.writeChar(letter);
            }
            out.writeObject("undo");
            out.writeInt(7);
            out.write(1);
        }
    }

    @Test
    public void namesGiveVolumeAndPuzzleNumbers() throws IOException {
        // Only a folder with a numeric name gives a volume number; a non-numeric folder and a
        // numeric plain file both give -1.
        assertEquals(12, StatusMigration.getVolumeNumber(folder.newFolder("12")));
        assertEquals(-1, StatusMigration.getVolumeNumber(folder.newFolder("cache")));
        assertEquals(-1, StatusMigration.getVolumeNumber(folder.newFile("3")));
        // Only names ending in ".sta" give a puzzle number; "7.txt" gives -1.
        assertEquals(7, StatusMigration.getPuzzleNumber(new File("7.sta")));
        assertEquals(-1, StatusMigration.getPuzzleNumber(new File("7.txt")));
    }

    @Test
    public void statusFileBecomesPuzzleState() throws IOException {
        File file = folder.newFile("2.sta");
        // Three cells are written: A, an empty cell and C, with state 2, 90500 ms and one hint.
        writeStatus(file, 2, 90500, 1, new char[] {'A', 0, 'C'});

        // The second argument matches the three cells written; the counter and flags come back
        // from after the object.
        SavedStatus status = StatusMigration.readStatus(file, 3);
        assertEquals(7, status.counter);
        assertEquals(1, status.flags);

        // Traced: state 2 reads as completed, 90500 ms truncates to 90 seconds, and against an
        // average of 100 this solve counts as fast.
        PuzzleState state = StatusMigration.toPuzzleState(4, 40, 100, status);
        assertTrue(state.isCompleted());
        assertEquals(90, state.getSecondsTaken());
        assertEquals(1, state.getHintsTaken());
        assertEquals(4, state.getVolumeId());
        assertTrue(state.isFastTime());
        assertEquals(2, state.getMoves().size());
        // The empty cell makes no move, so only two moves come back; C, the third cell, has index
        // 3, so move indices are 1-based.
        assertEquals(3, state.getMoves().get(1).getIndex());
        assertEquals("C", state.getMoves().get(1).getLetter());

        // No average time: only a puzzle solved without hints counts as fast.
        assertFalse(StatusMigration.toPuzzleState(4, 40, 0, status).isFastTime());

        // The same progress filed under another volume is an equal state, so it hashes alike.
        PuzzleState other = StatusMigration.toPuzzleState(5, 40, 100, status);
        // Equal states under volumes 4 and 5 show that equality and hashCode leave the volume id
        // out.
        assertEquals(state, other);
        assertEquals(state.hashCode(), other.hashCode());
    }

    @Test
    public void unreadableStatusGivesNull() throws IOException {
        File file = folder.newFile("3.sta");
        // This file holds one cell while five are asked for, so reading runs past the data and
        // yields null; a missing file yields null too.
        writeStatus(file, 1, 0, 0, new char[] {'A'});

        assertNull(StatusMigration.readStatus(file, 5));
        assertNull(StatusMigration.readStatus(new File(folder.getRoot(), "none.sta"), 1));
    }
}
