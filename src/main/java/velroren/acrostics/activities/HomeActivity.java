/*
 * Main screen: a list of volumes plus a play panel that offers the next unsolved puzzle. The play
 * pen is attached in onCreate and calls back into this activity through PlayPenCallback.
 * isPuzzleReady resolves unresolvedEntry, and the name, icon, subtitle and description getters
 * read it afterwards without checking for null. Billing callbacks map purchased or restored
 * product ids to volumes, mark them purchased and refresh the list. Price data is applied on the
 * main thread. isDestroyed makes every billing callback a no-op once the screen is gone. Tapping a
 * row opens a purchased volume or starts a purchase for a locked one.
 */
package velroren.acrostics.activities;

import velroren.acrostics.App;
import velroren.acrostics.R;
import velroren.acrostics.adapter2.HomeAdapter;
import velroren.acrostics.model.VolumeEntry;
import velroren.acrostics.puzzles.pairs.PuzzleVolumePair;
import velroren.acrostics.realm.entities.Puzzle;
import velroren.acrostics.realm.entities.PuzzleState;
import velroren.acrostics.realm.entities.Volume;
import velroren.acrostics.realm.entities.constants.DifficultyLevel;
import velroren.acrostics.listener.RowListener;
import velroren.acrostics.repository.PuzzleStateRepository;
import velroren.acrostics.repository.VolumeRepository;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import com.pelveria.app.util.Dispatcher;
import com.pelveria.app.util.DialogUtils;
import com.billing.InAppListener;
import com.solvodor.billing.Billing;
import com.solvodor.playpen.PlayPenCallback;
import com.solvodor.playpen.PlayPenView;

import java.util.Map;

public class HomeActivity extends BaseActivity implements InAppListener, PlayPenCallback {
    HomeAdapter volumeAdapter;
    /**
     * Set only in onDestroy. The three billing callbacks check it before touching the repository
     * or the adapter.
     */
    private boolean isDestroyed;
    /**
     * Rewritten on every isPuzzleReady call. When the volume repository is null, it keeps its
     * previous value.
     */
    PuzzleVolumePair unresolvedEntry;
    final PlayPenView playPenView = new PlayPenView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen_layout);

        playPenView.attach(this);
        playPenView.setBackground(R.color.blue_dark);
        playPenView.setPlayButtonTextColor(android.R.color.black);

        // Must run before refreshVolumeList, which uses volumeAdapter, and that adapter is created
        // only here.
        setupVolumeList();
        refreshVolumeList();
        setupBilling();
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        // Billing is released here, paired with the init and start calls in setupBilling.
        Billing.release();
        super.onDestroy();
    }

    private void setupBilling() {
        String base64EncodedPublicKey;
        int store;
        if ("amazon".equals("google")) {
            base64EncodedPublicKey = "";
            store = Billing.STORE_AMAZON;
        } else {
            if (!"google".equals("google")) return;
            base64EncodedPublicKey = "ZVVOVwNAOtxduxvT9j0ONDRSNNBPND8NZVVOPtXPNDRNjinxI+eLpIDH9k0XC7rT13yweX5FKE0EPPV+jaQdrkR6CKphd19bIK8VlIdJSs71Osnfh4iLUtPAcpUVuWRFAcbZ7IpwFuX/ZIWHVyw2t8mxbEaI4ts97a/SMexApkU5m0afwjtc7ppepS1eVis9X1HU45FKgT73d3RcK07XjdwuxZmBKrskgTY5SJeAXzc10QPQA0CNfe7nmJOt28qZ/+Wb1ouUv6oVjLdS/j0koeKugV2HpqoNRYJayuisps4U/0/DdZkHevnbSyD9jgrdxnRyF8NvT3+giwWm2ys5IncnU18aPa+AA1+KU8csAClgsoX34CnyK34Ej6kD/ZFkxjVQNDNO";
            store = Billing.STORE_GOOGLE;
        }
        // The store is initialised with every IAP key the volume repository lists, then started,
        // then configured with the public key.
        Billing.init(this, store, getVolumeRepository().listIapKeys());
        Billing.start(this);
        Billing.configure(base64EncodedPublicKey, false);
    }

    private void setupVolumeList() {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            volumeAdapter = new HomeAdapter(HomeActivity.this);
            volumeAdapter.setItemListener(new RowListener() {
                @Override
                public void onRowClick(VolumeEntry entry) {
                    // A purchased volume opens VolumeDetailsActivity if it has titles and
                    // PuzzleListActivity otherwise, passing the volume id in both cases.
                    if (getPuzzleRepository().isPurchased(entry.getVolume().getId())) {
                        Intent intent;
                        if (entry.getVolume().isHasTitles()) {
                            intent = new Intent(HomeActivity.this, VolumeDetailsActivity.class);
                        } else {
                            intent = new Intent(HomeActivity.this, PuzzleListActivity.class);
                        }
                        intent.putExtra(PuzzleListActivity.EXTRA_MANIFEST_ID, entry.getVolume().getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                    } else {
                        // A locked volume with a null or empty IAP key cannot be bought, so the
                        // tap is only logged.
                        if (TextUtils.isEmpty(entry.getVolume().getIapkey())) {
                            Log.e(HomeActivity.class.getSimpleName(), "onVolumeClicked Iapkey == null");
                            return;
                        }
                        Billing.purchase(HomeActivity.this, entry.getVolume().getIapkey(), entry.getVolume().getId());
                    }
                }

                @Override
                public void onRowSelected(VolumeEntry entry) {
                    // Selecting a row makes the play panel re-resolve its puzzle.
                    playPenView.refreshIfReady();
                }
            });
            recyclerView.setAdapter(volumeAdapter);
        }
    }

    private void refreshVolumeList() {
        playPenView.refreshIfReady();
        volumeAdapter.loadItems();
        volumeAdapter.notifyDataSetChanged();
    }

    /**
     * The product id is mapped back to a volume; an unknown id is logged and ignored. A volume
     * that is already purchased is skipped, so a repeated restore writes nothing. Otherwise the
     * volume is marked purchased asynchronously, and the top list items refresh when that
     * finishes.
     */
    private void updateContentOnPurchase(String iapkey) {
        final Volume volume = getVolumeRepository().findVolumeByIapKey(iapkey);
        if (volume == null) {
            Log.e("ManifestActivity", "updateContentOnPurchase no matching sku: " + iapkey);
            return;
        }

        if (!getPuzzleRepository().isPurchased(volume.getId())) {
            getPuzzleRepository().purchaseVolumeAsync(volume.getId(), () -> volumeAdapter.refreshTopItems());
        }
    }

    @Override
    public void onInAppPurchase(String skuId) {
        if (isDestroyed) {
            return;
        }
        updateContentOnPurchase(skuId);
    }

    @Override
    public void onInAppRestore(String skuId) {
        if (isDestroyed) {
            return;
        }
        updateContentOnPurchase(skuId);
    }

    @Override
    public void onProductData(Map<String, String> iapPrices) {
        if (isDestroyed) {
            return;
        }

        // A null price map is logged and dropped. Non-null prices are stored and the adapter is
        // notified on the main thread, because Android views may only be touched there.
        if (iapPrices == null) {
            Log.e(HomeActivity.class.getSimpleName(), "onPricesUpdated iap prices map is null.");
            return;
        }

        Dispatcher.runOnMainThread(() -> {
            VolumeRepository volumeRepository = getVolumeRepository();
            if (volumeRepository != null) {
                volumeRepository.setPrices(iapPrices);
                volumeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns, the bottom list items and the play panel are reloaded
        // before the adapter is notified.
        volumeAdapter.refreshBottomItems();
        playPenView.refreshIfReady();
        volumeAdapter.notifyDataSetChanged();

        showReviewIfEligible();
    }

    private void showReviewIfEligible() {
        // The review screen opens once more than 30 puzzles are completed and the tracker does not
        // already report it. Example: 30 does nothing; 31 launches it.
        int completedCount = getProgressRepository().countCompleted();
        if (completedCount <= 30 || App.getTracker().isReviewScreen()) {
            return;
        }

        ReviewActivity.launch(this);
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public boolean hasNavigationUp() {
        return false;
    }

    @Override
    public boolean isPuzzleReady() {
        // Resolution order: the tracked volume, where -1 means none, gives its next puzzle. If
        // there is no tracked volume, the volume is missing, or it has no next puzzle, the first
        // unfinished puzzle in any volume is used instead.
        int volumeId = App.getTracker().getCurrentVolume();
        VolumeRepository volumeRepository = getVolumeRepository();
        if (volumeRepository == null) {
            Log.e(HomeActivity.class.getSimpleName(), "updateUnresolvedPuzzle volume is null, id: " + volumeId);
        } else {
            if (volumeId == -1) {
                unresolvedEntry = null;
            } else {
                Volume volume = volumeRepository.findVolume(volumeId);
                if (volume == null) {
                    unresolvedEntry = null;
                    Log.e(HomeActivity.class.getSimpleName(), "updateUnresolvedPuzzle volume is null, id: " + volumeId);
                } else {
                    unresolvedEntry = volumeRepository.findNextPuzzle(volume);
                }
            }

            if (unresolvedEntry == null) {
                unresolvedEntry = volumeRepository.findFirstUnfinished();
            }
        }

        // The resolved volume id, or -1, is written back so that the next call starts from the
        // same volume.
        App.getTracker().setCurrentVolume(unresolvedEntry != null ? unresolvedEntry.getVolume().getId() : -1);

        // Ready requires both an entry and its puzzle. The no-puzzles state is set only when there
        // is no entry at all.
        boolean isReady = unresolvedEntry != null && unresolvedEntry.getPuzzle() != null;
        if (isReady) {
            playPenView.setOrderOptions(unresolvedEntry.getVolume().isHasDifficulty() ? R.array.play_orders_with_difficulties : R.array.play_orders);
        }
        playPenView.setNoPuzzles(unresolvedEntry == null);
        return isReady;
    }

    @Override
    public String getPuzzleName() {
        // This getter and those below assume isPuzzleReady last left a non-null unresolvedEntry.
        return unresolvedEntry.getVolume().getTitle();
    }

    @Override
    public int getVolumeIconRes() {
        String imageName = unresolvedEntry.getVolume().getImageName();
        int imageId = 0;
        if (imageName == null) {
            Log.e(HomeActivity.class.getSimpleName(), "getPlayPenVolumeIcon missed image name from " + unresolvedEntry.getVolume().getTitle());
        } else {
            // Example: "forest.png" looks up the drawable named "forest". An unknown name, or a
            // null image name, returns 0 after logging.
            imageId = getResources().getIdentifier(imageName.replace(".png", ""), "drawable", getPackageName());
        }
        if (imageId == 0) {
            Log.e(HomeActivity.class.getSimpleName(), "getPlayPenVolumeIcon missed file: " + imageName);
        }
        return imageId;
    }

    @Override
    public String getPuzzleSubtitle() {
        int displayIndex = unresolvedEntry.getPuzzle().getDisplayIndex(unresolvedEntry.getVolume().getPuzzles());
        return getString(R.string.puzzle_number_pattern, displayIndex);
    }

    @Override
    public String getPuzzleDescription() {
        PuzzleStateRepository progressRepository = getProgressRepository();
        if (progressRepository == null) {
            Log.e(HomeActivity.class.getSimpleName(), "getPlayPenPuzzleDifficultyName PuzzleStateRepository is null");
            return "";
        }

        int textId;
        Puzzle puzzle = unresolvedEntry.getPuzzle();
        PuzzleState state = progressRepository.findByPuzzleId(puzzle.getId());
        // Each difficulty has a plain label and an in-progress label, chosen by whether saved
        // state exists for the puzzle. An unknown difficulty returns null when there is no state
        // and the generic in-progress title when there is. A null progress repository returns an
        // empty string.
        switch (puzzle.getRawPuzzleDifficulty()) {
            case DifficultyLevel.EASY:
                textId = (state == null) ? R.string.easier_label : R.string.easier_in_progress_label;
                break;
            case DifficultyLevel.MEDIUM:
                textId = (state == null) ? R.string.medium_label : R.string.medium_in_progress_label;
                break;
            case DifficultyLevel.HARD:
                textId = (state == null) ? R.string.harder_label : R.string.harder_in_progress_label;
                break;
            default:
                textId = (state == null) ? 0 : R.string.puzzle_in_progress_title;
                break;
        }
        return (textId == 0) ? null : getString(textId);
    }

    @Override
    public int getOrderIndex() {
        // A volume without difficulties shows two orders; onOrderSelected stores its second as 3.
        int order = App.getTracker().getPuzzleOrder();
        // Examples: a stored 3 on a volume without difficulties returns 1, and a stored 0 returns
        // 0. A volume with difficulties returns the stored value unchanged.
        return unresolvedEntry != null && !unresolvedEntry.getVolume().isHasDifficulty() && order != 0 ? 1 : order;
    }

    @Override
    public void onOrderSelected(int position) {
        // Clearing the tracked volume makes the following refresh resolve through
        // findFirstUnfinished under the new order.
        App.getTracker().setCurrentVolume(-1);
        // On a volume without difficulties, any position other than 0 is stored as 3. Example:
        // position 1 becomes 3, which getOrderIndex maps back to 1.
        if(unresolvedEntry!=null&&!unresolvedEntry.getVolume().isHasDifficulty()&&position!=0){
            position = 3;
        }

        App.getTracker().setPuzzleOrder(position);
        playPenView.refreshIfReady();
    }

    @Override
    public int getVolumeTextColorRes() {
        return android.R.color.white;
    }

    @Override
    public int getPlayButtonColorRes() {
        return R.color.play_button_color;
    }

    @Override
    public void onPlayClicked() {
        // Without a resolved entry, tapping play is only logged.
        if (unresolvedEntry == null || unresolvedEntry.getVolume() == null) {
            Log.e("HomeActivity:playPuzzle", "nextUnresolvedPuzzle: " + unresolvedEntry);
            return;
        }

        Intent puzzleIntent = new Intent(this, PuzzleActivity.class);
        puzzleIntent.putExtra("EXTRA_MANIFEST_ID", unresolvedEntry.getVolume().getId());
        puzzleIntent.putExtra("EXTRA_PUZZLE_ID", unresolvedEntry.getPuzzle().getId());
        startActivity(puzzleIntent);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public int getOrderOptionsRes() {
        // Always returns the array with difficulties; isPuzzleReady picks the array per volume
        // through setOrderOptions.
        return R.array.play_orders_with_difficulties;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the app only through the dialog's confirm action, which calls the default
        // back handling.
        DialogUtils.showConfirmDialog(HomeActivity.this, getString(R.string.exit_app_message), (dialogInterface, i) -> HomeActivity.super.onBackPressed());
    }
}
