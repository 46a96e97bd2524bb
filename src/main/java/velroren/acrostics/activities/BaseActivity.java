/*
 * Base for the app's volume and puzzle screens. onCreate opens two Realm instances from the
 * configurations RealmManager supplies and wraps them in three repositories, which subclasses
 * reach through getters. onDestroy closes both realms and clears the repositories. Subclasses
 * supply a title and an up-navigation flag, which the overridden setContentView uses to build the
 * toolbar, so any data the title needs must be loaded before setContentView is called. The class
 * also provides menu helpers for a sound toggle and a confirmed erase-all action, and handles the
 * invite and about menu actions.
 */
package velroren.acrostics.activities;

import velroren.acrostics.App;
import velroren.acrostics.R;
import velroren.acrostics.realm.RealmManager;
import velroren.acrostics.repository.PuzzleStateRepository;
import velroren.acrostics.repository.VolumeRepository;
import velroren.acrostics.repository.VolumeStateRepository;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.pelveria.app.util.DialogUtils;
import com.solvodor.aboutbox.actions.Invite;
import com.solvodor.aboutbox.activity.AboutActivity;

import io.realm.Realm;

public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity {

    static {
        // Runs once when the class loads, letting AppCompat inflate vector drawables from
        // resources for every subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Opened from the manifest configuration and used only by VolumeRepository.
     */
    private Realm contentRealm;
    /**
     * Opened from the puzzle configuration and shared by all three repositories.
     */
    private Realm stateRealm;

    /**
     * Holds a VolumeStateRepository, while progressRepository holds a PuzzleStateRepository. All
     * three stay null until initRealms succeeds and become null again in onDestroy.
     */
    private VolumeStateRepository puzzleRepository;
    private PuzzleStateRepository progressRepository;
    private VolumeRepository volumeRepository;

    public abstract String getScreenTitle();

    public abstract boolean hasNavigationUp();

    /**
     * Requires the current layout to contain R.id.toolbar. The up arrow is only turned on when
     * canBack is true and is never turned off here. The toolbar is returned so the caller can
     * attach its navigation listener.
     */
    private Toolbar setupToolbar(String title, boolean canBack) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(title);
            if (canBack) {
                ab.setDisplayHomeAsUpEnabled(true);
            }
        }

        return toolbar;
    }

    /**
     * If either realm from RealmManager is null, this returns early and leaves the repositories
     * null, so every getter below may return null. A realm is reopened only when null or when isClosed()
     * reports true. The repositories are rebuilt on every call.
     */
    public void initRealms() {
        if (RealmManager.getManifestRealm() == null || RealmManager.getPuzzleRealm() == null) {
            return;
        }

        if (contentRealm == null || contentRealm.isClosed()) {
            contentRealm = Realm.getInstance(RealmManager.getManifestRealm());
        }

        if (stateRealm == null || stateRealm.isClosed()) {
            stateRealm = Realm.getInstance(RealmManager.getPuzzleRealm());
        }

        puzzleRepository = new VolumeStateRepository(stateRealm);
        progressRepository = new PuzzleStateRepository(stateRealm);
        volumeRepository = new VolumeRepository(contentRealm, stateRealm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen to portrait only on screens that are not large and have no hardware
        // keyboard.
        if (!DialogUtils.isLargeScreen(getApplicationContext()) && getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Runs after super.onCreate. Subclass onCreate bodies call super first, so the
        // repositories are ready before they query them.
        initRealms();
    }

    void addSoundsItem(Menu menu) {
        // The checked state starts from the IAP helper's stored sound setting. Each click flips
        // the check, swaps the icon to match, and saves the new value back.
        MenuItem item = menu.add(R.string.sounds)
                .setCheckable(true)
                .setChecked(App.getIapHelper().isSoundEnabled(this))
                .setOnMenuItemClickListener(menuItem -> {
                    menuItem.setChecked(!menuItem.isChecked());
                    menuItem.setIcon(menuItem.isChecked() ? R.drawable.ic_volume_up_24dp : R.drawable.ic_volume_off_24dp);
                    App.getIapHelper().setSoundEnabled(this, menuItem.isChecked());
                    return true;
                });

        // The icon is set only here for the first display; after that the click handler keeps it
        // in step.
        if (App.getIapHelper().isSoundEnabled(this)) {
            item.setChecked(true);
            item.setIcon(R.drawable.ic_volume_up_24dp);
        } else {
            item.setChecked(false);
            item.setIcon(R.drawable.ic_volume_off_24dp);
        }

        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    void addEraseAllItem(Menu menu, DialogInterface.OnClickListener action) {
        menu.add(R.string.erase_all_label).
                setOnMenuItemClickListener(item -> {
                    // The supplied action runs only if the user confirms the dialog.
                    DialogUtils.showConfirmDialog(BaseActivity.this,
                            getString(R.string.do_you_want_to_erase), action);
                    return true;
                }).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    public Realm getStateRealm() {
        return stateRealm;
    }

    Realm getContentRealm() {
        return contentRealm;
    }

    public VolumeStateRepository getPuzzleRepository() {
        return puzzleRepository;
    }

    public PuzzleStateRepository getProgressRepository() {
        return progressRepository;
    }

    public VolumeRepository getVolumeRepository() {
        return volumeRepository;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Subclasses add their own items and then call super, so the about menu items are added
        // after theirs.
        getMenuInflater().inflate(R.menu.about_screen_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Realms are closed and nulled, and the repositories are dropped with them because they
        // hold these realm instances.
        if (contentRealm != null) {
            contentRealm.close();
            contentRealm = null;
        }

        if (stateRealm != null) {
            stateRealm.close();
            stateRealm = null;
        }

        puzzleRepository = null;
        progressRepository = null;
        volumeRepository = null;

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Subclasses pass unhandled ids to super, so invite and about work on every screen.
        if (id == R.id.send_invite_action) {
            Invite.share(this);
            return true;
        }

        if (id == R.id.open_about) {
            AboutActivity.start(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        // Registration happens on every setContentView call, before the toolbar is set up.
        App.getIapHelper().register(this);

        String title = getScreenTitle();
        // An empty or null title skips the toolbar setup entirely, including the navigation
        // listener.
        if (!TextUtils.isEmpty(title)) {
            Toolbar toolbar = setupToolbar(title, hasNavigationUp());
            // Routing the navigation click through onBackPressed lets subclass overrides, such as
            // slide animations, run.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }
}
