/*
 * Moves puzzle progress from status files in numbered folders under the app's files directory into
 * PuzzleState records in the state Realm. migrateStatuses runs the whole path on a background
 * thread: getVolumeNumber picks volume folders, each volume is marked purchased, getPuzzleNumber
 * matches files to puzzles by position, readStatus decodes each file and toPuzzleState converts
 * it. All states are then written in one saveAll transaction, allSaved checks the result, and only
 * on success are the old files and emptied folders deleted. Both Realms are opened and closed on
 * that background thread, since a Realm instance belongs to the thread that opened it.
 */
package velroren.acrostics.progress;

import velroren.acrostics.App;
import velroren.acrostics.realm.RealmManager;
import velroren.acrostics.realm.entities.Puzzle;
import velroren.acrostics.realm.entities.PuzzleMove;
import velroren.acrostics.realm.entities.PuzzleState;
import velroren.acrostics.realm.entities.Volume;
import velroren.acrostics.repository.PuzzleStateRepository;
import velroren.acrostics.repository.VolumeRepository;
import velroren.acrostics.repository.VolumeStateRepository;

import android.content.Context;
import android.util.Log;

import com.pelveria.app.settings.AppSettings;
import com.pelveria.app.util.Dispatcher;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StatusMigration {

    private StatusMigration() {}

    /**
     * A folder named "12" gives 12. A plain file, or a folder whose name does not parse as an
     * integer, gives -1, which callers treat as not a volume.
     */
    static int getVolumeNumber(File volumeDir) {
        if (!volumeDir.isDirectory()) {
            return -1;
        }

        try {
            return Integer.valueOf(volumeDir.getName());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * "7.sta" gives 7. A name without ".sta", or one that is not a number with it, such as
     * "notes.sta", gives -1.
     */
    static int getPuzzleNumber(File puzzleFile) {
        String name = puzzleFile.getName();
        if (name.contains(".sta")) {
            try {
                // replace removes every ".sta", so "7.stat" becomes "7t", fails to parse and gives
                // -1.
                return Integer.valueOf(name.replace(".sta", ""));
            } catch (NumberFormatException e) {
                return -1;
            }

        } else {
            return - 1;
        }
    }

    /**
     * The file must hold, in this order, one byte of state, a long of milliseconds, an int of
     * hints, exactly quoteLength chars, one serialized object, an int counter and one byte of
     * flags. quoteLength must match what was written, or every later field is read from the wrong
     * offset. Returns null for a null or missing file and for any read failure, which is printed.
     */
    static SavedStatus readStatus(File statusFile, int quoteLength) {
        if (statusFile == null) {
            return null;
        }
        if (statusFile.exists()) {
            FileInputStream fileInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                SavedStatus savedStatus = new SavedStatus();
                // The time stamp comes from the file itself, taken before it is opened.
                savedStatus.lastModified = new Date(statusFile.lastModified());
                fileInputStream = new FileInputStream(statusFile);
                objectInputStream = new ObjectInputStream(fileInputStream);
                savedStatus.state = objectInputStream.read();
                savedStatus.elapsedMillis = objectInputStream.readLong();
                savedStatus.hintsTaken = objectInputStream.readInt();
                savedStatus.letters = new char[quoteLength];
                for (int i = 0; i < savedStatus.letters.length; ++i) {
                    savedStatus.letters[i] = objectInputStream.readChar();
                }
                // The stored object is skipped
                objectInputStream.readObject();
                savedStatus.counter = objectInputStream.readInt();
                savedStatus.flags = objectInputStream.read();
                // Closing the object stream also closes the file stream it wraps.
                objectInputStream.close();
                return savedStatus;

            } catch (Exception e) {
                // The file stream is closed even when the object stream could not read its header.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Only state 2 counts as completed. Milliseconds are truncated to whole seconds, so 1999 ms
     * gives 1, and fast means strictly under averageTime as given: with averageTime 300, 299 s is
     * fast and 300 s is not.
     */
    public static PuzzleState toPuzzleState(int volumeId, int puzzleId, int averageTime, SavedStatus  savedStatus) {
        PuzzleState puzzleState = new PuzzleState();
        puzzleState.setPuzzleId(puzzleId);
        puzzleState.setCompleted(savedStatus.state == 2);
        puzzleState.setHintsTaken(savedStatus.hintsTaken);
        long seconds = savedStatus.elapsedMillis / 1000;
        puzzleState.setSecondsTaken(seconds);
        puzzleState.setLastModified(savedStatus.lastModified);
        puzzleState.setVolumeId(volumeId);
        // With averageTime 0 the seconds test can never pass, so only a hint-free puzzle counts as
        // fast.
        puzzleState.setFastTime(seconds < averageTime ||
                (averageTime == 0 && savedStatus.hintsTaken == 0));

        RealmList<PuzzleMove> puzzleMoves = new RealmList<>();
        // Each non-zero letter becomes a move with a 1-based index, so letters {'A', '\0', 'C'}
        // give moves at index 1 and 3; empty cells give no move.
        for (int i = 0; i < savedStatus.letters.length; ++i) {
            if (savedStatus.letters[i] != '\0') {
                PuzzleMove puzzleMove = new PuzzleMove();
                puzzleMove.setIndex(i + 1);
                puzzleMove.setInputType(2);
                puzzleMove.setLetter(String.valueOf(savedStatus.letters[i]));
                puzzleMoves.add(puzzleMove);
            }
        }
        puzzleState.setMoves(puzzleMoves);
        return puzzleState;
    }

    /**
     * Everything runs on a background thread, and callbacks fire there. onResult(false) means no
     * volume folders were found. onSuccess fires once folders are found, before any file is read.
     * onResult(true) fires after saving and cleanup, and onError fires when not every state was
     * saved or a step threw.
     */
    public static void migrateStatuses(Context context, MigrationCallback callback) {
        Dispatcher.runInBackground(() -> {
        try {
            Realm manifestRealm = Realm.getInstance(RealmManager.getManifestRealm());
            Realm stateRealm = Realm.getInstance(RealmManager.getPuzzleRealm());

            VolumeStateRepository volumeStateRepository = new VolumeStateRepository(stateRealm);
            PuzzleStateRepository puzzleStateRepository = new PuzzleStateRepository(stateRealm);
            VolumeRepository volumeRepository = new VolumeRepository(manifestRealm, stateRealm);

            // Keeps which file each state came from, so that only files that were read are deleted
            // later. A file that readStatus could not read never enters the map and stays on disk.
            Map<PuzzleState, File> puzzleStateToFileMap = new HashMap<>();
            List<VolumeFiles> volumes = new ArrayList<>();

            File rootDir = context.getFilesDir();
            for (File volumeDir : rootDir.listFiles()) {
                int volumeId = getVolumeNumber(volumeDir);
                if (volumeId != -1) {
                    Volume volume = volumeRepository.findVolume(volumeId);
                    // Volumes are marked purchased right away, before any file is read, so this
                    // stays in place even when the save later fails.
                    if (!volumeStateRepository.isPurchased(volume.getId())) {
                        volumeStateRepository.purchaseVolume(volume.getId());
                    }

                    File[] statuses = volumeDir.listFiles();

                    List<PuzzleFile> puzzles = new ArrayList<>();

                    RealmList<Puzzle> puzzleList = volume.getPuzzles();
                    for (File statusFile : statuses) {
                        int puzzleNumber = getPuzzleNumber(statusFile);

                        // File numbers are 1-based positions in the volume's puzzle list: "3.sta"
                        // maps to puzzleList.get(2). Numbers outside 1 to the list size are
                        // ignored.
                        if (puzzleNumber != -1 && puzzleNumber >= 1 && puzzleNumber <= puzzleList.size()) {
                            Puzzle puzzle = puzzleList.get(puzzleNumber - 1);
                            // The solution quote's length sets how many chars readStatus reads
                            // from the file.
                            int quoteLength = puzzle.getSolutionQuote().length();

                            puzzles.add(new PuzzleFile(puzzle.getId(), quoteLength, puzzle.getAverageTime(), statusFile));
                        }
                    }
                    // A volume is added even with no matching files, so a single numeric folder is
                    // enough to pass the empty check below.
                    volumes.add(new VolumeFiles(volume.getId(), puzzles));
                }
            }
            if (volumes.isEmpty()) {
                if (manifestRealm != null && !manifestRealm.isClosed()) {
                    manifestRealm.close();
                }
                if (stateRealm != null && !stateRealm.isClosed()) {
                    stateRealm.close();
                }
                callback.onResult(false);
                return;
            }

            callback.onSuccess();

            AppSettings appSettings = App.getTracker();
            for (VolumeFiles volume : volumes) {
                for (PuzzleFile puzzle : volume.files) {
                    // When the tracked current puzzle is among the migrated ones, its id is kept
                    // and the current volume is set to the folder that holds it.
                    if (appSettings.getCurrentPuzzle() == puzzle.puzzleId) {
                        appSettings.setCurrentPuzzle(puzzle.puzzleId);
                        appSettings.setCurrentVolume(volume.volumeId);
                    }
                    SavedStatus status = readStatus(puzzle.file, puzzle.quoteLength);
                    if (status != null) {
                        PuzzleState puzzleState = toPuzzleState(volume.volumeId, puzzle.puzzleId, puzzle.averageTime, status);
                        puzzleStateToFileMap.put(puzzleState, puzzle.file);
                    }
                }
            }

            Set<PuzzleState> puzzleStates = puzzleStateToFileMap.keySet();

            List<PuzzleState> saved = null;
            try {
                // saveAll throws without ending its transaction, hence the close-and-return path
                // here.
                saved = puzzleStateRepository.saveAll(puzzleStates);
            } catch (Exception e) {
                e.printStackTrace();
                // Closing also ends the transaction that saveAll left open.
                manifestRealm.close();
                stateRealm.close();
                callback.onError(e);
                return;
            }

            boolean success = false;
            if (saved != null) {
                // saved stays null only if saveAll returned null; then success stays false. An
                // empty set of states passes allSaved, giving onResult(true) with nothing deleted.
                success = allSaved(puzzleStates, saved);
            }

            // The Realms are closed before files are deleted and before the final callback.
            if (manifestRealm != null && !manifestRealm.isClosed()) {
                manifestRealm.close();
            }
            if (stateRealm != null && !stateRealm.isClosed()) {
                stateRealm.close();
            }

            if (success) {
                // Delete old status files
                for (File puzzleStateFile : puzzleStateToFileMap.values()) {
                    try {
                        File parent = puzzleStateFile.getParentFile();
                        if (!puzzleStateFile.delete()) {
                            Log.e(StatusMigration.class.getSimpleName(), "Cannot remove old status file. Path: " + puzzleStateFile.getAbsolutePath());
                        }
                        // Checked after each file, so a folder is removed once its last file is
                        // gone; a folder still holding skipped or unreadable files stays.
                        if (parent.listFiles().length == 0) {
                            if (!parent.delete()) {
                                Log.e(StatusMigration.class.getSimpleName(), "Cannot remove old status folder. Path: " + parent.getAbsolutePath());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callback.onResult(true);

            } else {
                // On this path no status file is deleted.
                callback.onError(new Exception("Migration failed, see GA"));
            }
        // A failure that escapes the steps above, such as a folder with no volume, is reported too.
        } catch (Exception e) {
            callback.onError(e);
        }
        });
    }

    /**
     * Uses List.contains, so PuzzleState's equals decides the match; each state is searched
     * through the whole list. An empty set returns true.
     */
    public static boolean allSaved(Set<PuzzleState> puzzleStateSet, List<PuzzleState> saved) {
        for (PuzzleState puzzleState : puzzleStateSet) {
            if (!saved.contains(puzzleState)) {
                return false;
            }
        }
        return true;
    }

    /**
     * All three are called on the migration's background thread; onSuccess comes first and may be
     * followed by onResult(true) or onError.
     */
    public interface MigrationCallback {
        void onError(Throwable error);
        void onResult(boolean migrated);
        void onSuccess();
    }

    /**
     * Plain values copied out of a Puzzle, enough for readStatus and toPuzzleState to handle one
     * file.
     */
    private static final class PuzzleFile {

        final int puzzleId;
        final int quoteLength;
        final int averageTime;
        final File file;

        PuzzleFile(int puzzleId, int quoteLength, int averageTime, File file) {
            this.puzzleId = puzzleId;
            this.quoteLength = quoteLength;
            this.averageTime = averageTime;
            this.file = file;
        }
    }

    /**
     * The files matched for one volume folder; the list may be empty.
     */
    private static final class VolumeFiles {

        final int volumeId;
        final List<PuzzleFile> files;

        VolumeFiles(int volumeId, List<PuzzleFile> files) {
            this.volumeId = volumeId;
            this.files = files;
        }
    }

}
