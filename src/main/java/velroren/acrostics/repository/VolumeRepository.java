/*
 * Answers the screens' catalog questions by joining two Realms: which owned volumes still have
 * unsolved puzzles, which puzzle to play next, the publisher list, every iapKey and a price for
 * each. A volume is owned when the state Realm holds a VolumeState for it; progress comes from
 * completed PuzzleState records. isFreeWindow is evaluated on each call from the device clock and
 * changes how the volume and publisher lists are ordered. Prices live only in memory, in the map
 * given to setPrices.
 */
package velroren.acrostics.repository;

import velroren.acrostics.App;
import velroren.acrostics.model.Entry;
import velroren.acrostics.model.PublisherEntry;
import velroren.acrostics.model.VolumeEntry;
import velroren.acrostics.realm.entities.Publisher;
import velroren.acrostics.realm.entities.Puzzle;
import velroren.acrostics.realm.entities.PuzzleState;
import velroren.acrostics.realm.entities.Volume;
import velroren.acrostics.realm.entities.VolumeSet;
import velroren.acrostics.realm.entities.VolumeState;
import velroren.acrostics.puzzles.pairs.PuzzleVolumePair;
import velroren.acrostics.puzzles.util.PuzzleSorter;

import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Volumes, puzzles, sets and publishers are read from contentRealm. VolumeState and PuzzleState
 * are read from stateRealm.
 */
public class VolumeRepository {

    private final Realm contentRealm;
    private final Realm stateRealm;
    /**
     * Starts empty, so getPrice returns null for every key until setPrices is called.
     */
    private Map<String, String> priceByKey = new HashMap<>();

    public VolumeRepository(Realm contentRealm, Realm stateRealm) {
        this.contentRealm = contentRealm;
        this.stateRealm = stateRealm;
    }

    // True unless the date is June or later of 2018 or a following year
    private boolean isFreeWindow() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);
        boolean free = true;
        // Calendar.DATE is never below 1, so only month and year decide: January to May of any
        // year always give true.
        if (day >= 1 && calendar.get(Calendar.MONTH) >= Calendar.JUNE) {
            if (calendar.get(Calendar.YEAR) < 2018) {
                return true;
            }
            free = false;
        }
        return free;
    }

    public PuzzleVolumePair findNextPuzzle(Volume volume) {
        if (volume != null) {
            RealmList<Puzzle> puzzles = volume.getPuzzles();
            // The tracked current puzzle wins whenever it belongs to this volume, even if it is
            // already completed.
            int currentPuzzleId = App.getTracker().getCurrentPuzzle();
            Puzzle current = puzzles.where().equalTo("id", currentPuzzleId).findFirst();
            if (current != null) {
                return new PuzzleVolumePair(volume, current);
            }
            // Otherwise puzzles are sorted by the tracked order and the first with no state, or a
            // state not completed, is returned. A volume whose every puzzle is completed gives
            // null.
            List<Puzzle> sortedList = PuzzleSorter.sortPuzzles(new ArrayList<>(puzzles), App.getTracker().getPuzzleOrder());

            for (Puzzle puzzle : sortedList) {
                PuzzleState state = stateRealm.where(PuzzleState.class).equalTo("puzzleId", puzzle.getId()).findFirst();
                if (state == null || !state.isCompleted()) {
                    return new PuzzleVolumePair(volume, puzzle);
                }
            }
        }

        return null;
    }

    public VolumeSet findVolumeSet(int id) {
        return contentRealm.where(VolumeSet.class).equalTo("id", id).findFirst();
    }

    public String getPrice(String iapKey) {
        return priceByKey.get(iapKey);
    }

    public List<Entry> listVolumes() {
        List<Entry> booksLists = new ArrayList<>();
        List<VolumeEntry> starters = new ArrayList<>();
        List<VolumeEntry> inandouts = new ArrayList<>();
        List<VolumeEntry> baronStarter = new ArrayList<>();
        List<VolumeEntry> others = new ArrayList<>();

        // Only owned volumes are listed, in the order the state records come back.
        RealmResults<VolumeState> volumeStates = stateRealm.where(VolumeState.class).findAll();
        for (VolumeState state : volumeStates) {
            Volume volume = findVolume(state.getVolumeId());
            RealmResults<PuzzleState> puzzleStates = stateRealm
                    .where(PuzzleState.class)
                    .equalTo("completed", true)
                    .equalTo("volumeId", volume.getId())
                    .findAll();

            // Total puzzles minus completed states: a volume with 30 puzzles and 30 completed
            // gives 0 and is left out.
            int left = volume.getPuzzles().size() - puzzleStates.size();

            if (left > 0) {
                // The exact title test runs before the "starter" suffix test, so that title, which
                // also ends in "starter", goes into its own first bucket.
                if (isFreeWindow()) {
                    if (volume.getTitle().equalsIgnoreCase("puzzle baron starter")) {
                        baronStarter.add(new VolumeEntry(volume, true));

                    } else if (volume.getTitle().toLowerCase(Locale.getDefault()).endsWith("starter")) {
                        starters.add(new VolumeEntry(volume, true));

                    } else if (volume.getTitle().toLowerCase(Locale.getDefault()).startsWith("puzzle baron")) {
                        inandouts.add(new VolumeEntry(volume, true));

                    } else {
                        others.add(new VolumeEntry(volume, true));
                    }
                } else {
                    // Outside the window volumes are added directly in state order, with no
                    // grouping.
                    booksLists.add(new VolumeEntry(volume, true));
                }
            }
        }

        // The buckets go out in a fixed order, each keeping the order in which volumes were found.
        if (isFreeWindow()) {
            booksLists.addAll(baronStarter);
            booksLists.addAll(starters);
            booksLists.addAll(inandouts);
            booksLists.addAll(others);
        }

        return booksLists;
    }

    /**
     * Keeps the given map itself, so later changes the caller makes to it show up in getPrice.
     */
    public void setPrices(Map<String, String> priceByKey) {
        this.priceByKey = priceByKey;
    }

    public Volume findVolume(int volumeId) {
        return contentRealm.where(Volume.class).equalTo("id", volumeId).findFirst();
    }

    public Volume findVolumeByIapKey(String iapKey) {
        return contentRealm.where(Volume.class).equalTo("iapKey", iapKey).findFirst();
    }

    public List<Entry> listPublishers() {
        List<Entry> items = new ArrayList<>();
        List<Publisher> publishers = new ArrayList<>();
        if (isFreeWindow()) {
            // In the window the one named publisher is taken out, the rest are shuffled and that
            // publisher is put first.
            publishers.addAll(contentRealm.where(Publisher.class).findAll().where().notEqualTo("name", "Puzzle Baron").findAll());
            Collections.shuffle(publishers);
            publishers.add(0, contentRealm.where(Publisher.class).findAll().where().equalTo("name", "Puzzle Baron").findFirst());
        } else {
            // Outside the window every publisher is shuffled, so the order can differ on each
            // call.
            publishers.addAll(contentRealm.where(Publisher.class).findAll());
            Collections.shuffle(publishers);
        }
        for (Publisher publisher : publishers) {
            items.add(new PublisherEntry(publisher));
        }
        return items;
    }

    /**
     * Walks owned volumes in state order and returns the first next puzzle found, or null when
     * every owned volume is finished.
     */
    public PuzzleVolumePair findFirstUnfinished() {
        RealmResults<VolumeState> volumeStates = stateRealm.where(VolumeState.class).findAll();

        for (VolumeState state : volumeStates) {
            Volume volume = findVolume(state.getVolumeId());

            PuzzleVolumePair pair = findNextPuzzle(volume);
            if (pair != null) {
                return pair;
            }
        }
        return null;
    }

    public Puzzle findPuzzle(int puzzleId) {
        return contentRealm.where(Puzzle.class).equalTo("id", puzzleId).findFirst();
    }

    public List<String> listIapKeys() {
        List<String> iapKeys = new ArrayList<>();
        RealmResults<Volume> volumes = contentRealm.where(Volume.class).findAll();
        for (Volume volume : volumes) {
            String iapKey = volume.getIapkey();
            // isEmpty is true for null as well as "", so volumes without a key are skipped.
            if (!TextUtils.isEmpty(iapKey)) {
                iapKeys.add(iapKey);
            }
        }
        return iapKeys;
    }
}
