/*
 * Startup screen: it runs the status migration and then hands over to the home screen. onSuccess
 * shows a message-only migration dialog. onError logs and shows an exit alert. onResult unlocks
 * volumes without an IAP key on a fresh install or update, closes the dialog, starts HomeActivity
 * and finishes. An exception thrown straight from migrateStatuses takes the same exit path as
 * onError. isStopped keeps the callbacks from showing dialogs or navigating while the screen is
 * stopped.
 */
package velroren.acrostics.activities;

import velroren.acrostics.App;
import velroren.acrostics.R;
import velroren.acrostics.progress.StatusMigration;
import velroren.acrostics.realm.entities.Volume;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.pelveria.app.util.DialogUtils;
import com.pelveria.app.util.Dispatcher;
import com.solvodor.install.InstallState;

import io.realm.Realm;

public class IntroActivity extends BaseActivity {
    /**
     * Set in onStop and cleared in onStart. The migration callbacks check it so that no dialog or
     * navigation happens while this screen is stopped.
     */
    boolean isStopped;
    /**
     * Stays null until onSuccess builds it; it is kept so that the result and error paths can
     * close it.
     */
    AlertDialog migrationDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            StatusMigration.migrateStatuses(getApplicationContext(), new StatusMigration.MigrationCallback() {
                @Override
                public void onSuccess() {
                    Dispatcher.runOnMainThread(() -> {
                        if (isStopped) {
                            return;
                        }

                        // Null button texts and listeners leave a dialog that carries only the
                        // migration message.
                        migrationDialog = DialogUtils.buildTwoButtonDialog(IntroActivity.this,
                                getString(R.string.migration_message),
                                null,
                                null,
                                null,
                                null);
                    });
                }

                @Override
                public void onError(Throwable e) {
                    // Unlike the other two callbacks, this one reads isStopped on the callback's
                    // own thread before posting to the main thread.
                    if (isStopped) {
                        return;
                    }

                    Log.e("IntroActivity", "restoreOldPuzzles " + e.getMessage());
                    Dispatcher.runOnMainThread(() -> {
                        dismissMigrationDialog();
                        showExitAlert();
                    });
                }

                @Override
                public void onResult(boolean hasResult) {
                    Dispatcher.runOnMainThread(() -> {
                        if (isStopped) {
                            return;
                        }

                        // Free volumes (no IAP key) are unlocked only on a fresh install or an
                        // update.
                        String newInstallState = App.getTracker().getRealmUpdatingStatus();
                        // The tracker status is compared against the enum names, so any other
                        // status leaves free volumes as they are.
                        if (newInstallState.equals(InstallState.INSTALLED.toString()) || newInstallState.equals(InstallState.UPDATED.toString())) {
                            unlockPurchasedPuzzles();
                        }

                        dismissMigrationDialog();

                        Intent intent = new Intent(IntroActivity.this, HomeActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen, so going back from home does not return
                        // here.
                        finish();
                    });
                }
            });
        } catch (Exception e) {
            dismissMigrationDialog();
            e.printStackTrace();
            showExitAlert();
        }
    }

    /**
     * Any exception while dismissing is printed and swallowed, so the error and result paths still
     * go on to the alert or navigation.
     */
    public void dismissMigrationDialog() {
        try {
            if (migrationDialog != null && migrationDialog.isShowing()) {
                migrationDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showExitAlert() {
        new AlertDialog.Builder(IntroActivity.this).setMessage(getString(R.string.exit_alert))
                .setPositiveButton(getString(android.R.string.ok), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    finish();
                })
                .setOnCancelListener(dialogInterface -> IntroActivity.this.finish())
                .show();
    }

    void unlockPurchasedPuzzles() {
        Realm realm = getContentRealm();
        if (realm == null) {
            Log.e("IntroActivity", "unlockPuzzle getRealmVolume==null");
            return;
        }

        // Matches volumes whose iapKey is null or empty and marks each one purchased
        // synchronously. Volumes already purchased are skipped.
        for (Volume volume : realm.where(Volume.class).isNull("iapKey").or().isEmpty("iapKey").findAll()) {
            if (!getPuzzleRepository().isPurchased(volume.getId())) {
                getPuzzleRepository().purchaseVolume(volume.getId());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
    }

    @Override
    protected void onStop() {
        isStopped = true;
        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stores the new intent so that later getIntent calls return it rather than the first one.
        setIntent(intent);
    }

    @Override
    public String getScreenTitle() {
        return null;
    }

    @Override
    public boolean hasNavigationUp() {
        return false;
    }
}
