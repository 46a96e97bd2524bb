/*
 * Stores one volume: its id, purchase key, title, summary, image name, two flags, its puzzles and
 * a collection of volume sets. getVolumeSet takes the first entry of that collection. When the
 * volume has no image of its own, getImageName falls back to that set and then to the set's first
 * publisher. Apart from these two methods, the class is plain accessors over the realmGet$ and
 * realmSet$ methods.
 */
package velroren.acrostics.realm.entities;

import android.text.TextUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.VolumeRealmProxyInterface;

public class Volume extends RealmObject implements VolumeRealmProxyInterface {

    private int id;
    private String iapKey;
    private String title;
    private String imageName;
    private String summary;
    private boolean hasTitles;
    private RealmList<Puzzle> puzzles;
    /**
     * Held as RealmResults rather than RealmList, unlike puzzles; this class reads only its first
     * entry.
     */
    private RealmResults<VolumeSet> volumeSets;

    private boolean hasDifficulty;

    /**
     * Leaves volumeSets null, so getVolumeSet and getImageName fail on such an instance until the
     * field is set.
     */
    public Volume() {
        realmSet$volumeSets(null);
    }

    private RealmResults<VolumeSet> getVolumeSets() {
        return realmGet$volumeSets();
    }

    public String getIapkey() {
        return realmGet$iapKey();
    }

    public int getId() {
        return realmGet$id();
    }

    /**
     * Empty counts the same as null. The order is the volume's own image, then its set's
     * getImageName, then the image of the publisher from getPublishers().first().
     * VolumeSet.getImageName already falls back to that publisher, so the last branch can still
     * give an empty result.
     */
    public String getImageName() {
        if (!TextUtils.isEmpty(realmGet$imageName())) {
            return realmGet$imageName();
        } else if (!TextUtils.isEmpty(getVolumeSet().getImageName())) {
            return getVolumeSet().getImageName();
        } else {
            return getVolumeSet().getPublishers().first().getImageName();
        }
    }

    public RealmList<Puzzle> getPuzzles() {
        return realmGet$puzzles();
    }

    public String getSummary() {
        return realmGet$summary();
    }

    public String getTitle() {
        return realmGet$title();
    }

    /**
     * Needs volumeSets to be non-null, and returns whichever set the collection lists first.
     */
    public VolumeSet getVolumeSet() {
        return getVolumeSets().first();
    }

    public boolean isHasDifficulty() {
        return realmGet$hasDifficulty();
    }

    public boolean isHasTitles() {
        return realmGet$hasTitles();
    }

    @Override
    public boolean realmGet$hasDifficulty() {
        return hasDifficulty;
    }

    @Override
    public boolean realmGet$hasTitles() {
        return hasTitles;
    }

    @Override
    public String realmGet$iapKey() {
        return iapKey;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageName() {
        return imageName;
    }

    @Override
    public RealmList realmGet$puzzles() {
        return puzzles;
    }

    @Override
    public String realmGet$summary() {
        return summary;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    public RealmResults realmGet$volumeSets() {
        return volumeSets;
    }

    @Override
    public void realmSet$hasDifficulty(boolean hasDifficulty) {
        this.hasDifficulty = hasDifficulty;
    }

    @Override
    public void realmSet$hasTitles(boolean hasTitles) {
        this.hasTitles = hasTitles;
    }

    @Override
    public void realmSet$iapKey(String iapKey) {
        this.iapKey = iapKey;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageName(String imageName) {
        this.imageName = imageName;
    }

    public void realmSet$puzzles(RealmList puzzles) {
        this.puzzles = puzzles;
    }

    @Override
    public void realmSet$summary(String summary) {
        this.summary = summary;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$volumeSets(RealmResults volumeSets) {
        this.volumeSets = volumeSets;
    }

    /**
     * The only public setter; the other fields change only through the realmSet$ methods.
     */
    public void setHasTitles(boolean hasTitles) {
        realmSet$hasTitles(hasTitles);
    }
}
