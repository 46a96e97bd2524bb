/*
 * Writes old-format status files into volume-numbered folders under the files directory with
 * StatusFileTest.writeStatus. It then starts the app and checks what start-up made of them: puzzle
 * and volume states in the state realm, deleted files and folders, and dialogs. Quotes are read
 * from the manifest realm first, so each letter array matches its puzzle's answer length. Other
 * tests cover restarts with a folder that is kept, an intro screen that is left and resumed
 * mid-run, and a folder that cannot be migrated. The last test drives ContentInstaller directly
 * and records each callback as "name state".
 */
package velroren.acrostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.solvodor.install.ContentInstaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import velroren.acrostics.activities.HomeActivity;
import velroren.acrostics.activities.IntroActivity;
import velroren.acrostics.progress.StatusFileTest;
import velroren.acrostics.realm.RealmManager;
import velroren.acrostics.realm.entities.PuzzleState;
import velroren.acrostics.realm.entities.VolumeState;
import velroren.acrostics.repository.PuzzleStateRepository;
import velroren.acrostics.repository.VolumeRepository;
import velroren.acrostics.repository.VolumeStateRepository;

/** Old status files become puzzle states at start; also the content installer it runs after. */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @Test
    public void oldStatusFilesBecomePuzzleStatesAndUnlockTheirVolume() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Realm content = Realm.getInstance(RealmManager.getManifestRealm());
        // The quote sets the letter array's length and the two letters written into it.
        String quote = new VolumeRepository(content, null).findPuzzle(302).getSolutionQuote();
        content.close();
        File folder = new File(app.getFilesDir(), "3");
        folder.mkdirs();
        // File 2 is the second puzzle of volume 3: 302. Two letters filled, the rest empty.
        char[] letters = new char[quote.length()];
        letters[0] = quote.charAt(0);
        letters[4] = quote.charAt(4);
        File status = new File(folder, "2.sta");
        // 61000 becomes 61 seconds taken and 2 becomes hints taken, as checked below.
        StatusFileTest.writeStatus(status, 1, 61000, 2, letters);

        HomeActivity home = AppRobot.startHome();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.migration_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The migration message was shown and is gone again by the time home is up.
        assertFalse(dialog.isShowing());
        assertFalse(status.exists());
        // Both the read file and its emptied folder are removed.
        assertFalse(folder.exists());
        // Volume 3 is unlocked because it had a folder of status files.
        assertTrue(new VolumeStateRepository(home.getStateRealm()).isPurchased(3));
        PuzzleState state = new PuzzleStateRepository(home.getStateRealm()).findByPuzzleId(302);
        assertEquals(3, state.getVolumeId());
        assertFalse(state.isCompleted());
        assertEquals(61, state.getSecondsTaken());
        assertEquals(2, state.getHintsTaken());
        // Only the two filled letters become moves.
        assertEquals(2, state.getMoves().size());
        // Moves are stored one-based: letters[4] becomes index 5.
        assertEquals(5, state.getMoves().get(1).getIndex());
        assertEquals(String.valueOf(quote.charAt(4)), state.getMoves().get(1).getLetter());
    }

    @Test
    public void keptFolderUnlocksItsVolumeOnceOverRestarts() throws IOException {
        File folder = folderWithAReadableStatus();
        // Too short to read, so it stays and keeps the folder.
        Files.write(new File(folder, "2.sta").toPath(), new byte[3]);
        // Not a puzzle number: passed over, and kept too.
        Files.write(new File(folder, "notes.sta").toPath(), new byte[3]);

        // Started twice, so the second start sees the kept folder again.
        AppRobot.startHome();
        HomeActivity home = AppRobot.startHome();

        assertTrue(folder.exists());
        // The second start adds no second VolumeState for volume 3.
        assertEquals(1, home.getStateRealm().where(VolumeState.class).equalTo("volumeId", 3).count());
        long rows = AppRobot.rows(home.findViewById(R.id.recyclerview)).stream()
                .filter(row -> AppRobot.texts(row).startsWith("Lantern Acrostics 2")).count();
        // Volume 3 appears once in the list, not once per start.
        assertEquals(1, rows);
    }

    @Test
    public void introLeftAndReturnedToDuringTheMigrationMovesOnToHome() throws IOException {
        File folder = folderWithAReadableStatus();

        // A write held here keeps the migration from unlocking volume 3 until the screen is back.
        Realm states = Realm.getInstance(RealmManager.getPuzzleRealm());
        states.beginTransaction();
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
        intro.pause().stop().start().resume();
        // The held write is released only after the screen has gone and come back, so the
        // migration ends on the resumed screen.
        states.commitTransaction();
        states.close();
        // Waits until the intro starts its next screen.
        AppRobot.waitFor(() -> shadowOf(intro.get()).peekNextStartedActivity() != null);

        AppRobot.next(intro.get(), HomeActivity.class);
        // The folder is gone, so the migration did run.
        assertFalse(folder.exists());
    }

    /** Folder 3 (volume 3) with a readable status file of its first puzzle, 301. */
    private static File folderWithAReadableStatus() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Realm content = Realm.getInstance(RealmManager.getManifestRealm());
        int length = new VolumeRepository(content, null).findPuzzle(301).getSolutionQuote().length();
        content.close();
        File folder = new File(app.getFilesDir(), "3");
        folder.mkdirs();
        // Zero hints and an all-empty letter array, which leaves no moves.
        StatusFileTest.writeStatus(new File(folder, "1.sta"), 1, 1000, 0, new char[length]);
        return folder;
    }

    @Test
    public void failedMigrationShowsTheExitAlert() {
        // A volume folder that no bundled volume matches cannot be migrated.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "99").mkdirs();

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Waits for the alert, which appears only after the migration fails, not during setup.
        AppRobot.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(intro.getString(R.string.exit_alert),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // OK on the exit alert finishes the intro.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRobot.settle();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void installerCopiesOnFirstRunAndAfterVersionChangeOnly() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File target = new File(app.getFilesDir(), "manifest.realm");
        // The installed copy is read first, to compare the restored file with it at the end.
        byte[] bundled = Files.readAllBytes(target.toPath());
        List<String> seen = new ArrayList<>();
        ContentInstaller.Callback record = (name, state) -> seen.add(name + " " + state);

        // App.onCreate installed it already; nothing changed since.
        ContentInstaller.with(app).install("data", "manifest", record);
        assertTrue(target.delete());
        // With the file deleted, it is copied again and reported as INSTALLED.
        ContentInstaller.with(app).install("data", "manifest", record);
        Files.write(target.toPath(), new byte[] {'x'});
        // The file is broken and its stored version changed, so the next install copies it anew
        // and reports UPDATED.
        app.getSharedPreferences("solvodor_install", Context.MODE_PRIVATE).edit().putInt("version_manifest.realm", -7).commit();
        ContentInstaller.with(app).install("data", "manifest", record);
        // A name with no bundled file reports FAILED under the bare name, without ".realm".
        ContentInstaller.with(app).install("data", "none", record);

        assertEquals(List.of("manifest.realm NONE", "manifest.realm INSTALLED", "manifest.realm UPDATED",
                "none FAILED"), seen);
        // The update put the bundled bytes back over the broken file.
        assertTrue(java.util.Arrays.equals(bundled, Files.readAllBytes(target.toPath())));
        // No temporary copy is left behind.
        assertFalse(new File(app.getFilesDir(), "manifest.realm.tmp").exists());
    }
}
