/*
 * Stores one volume set: its id, title, summary, image name, tag, publishers and a list of
 * volumes. Only getImageName holds logic, and it falls back to the image of the first publisher;
 * the rest are accessors over the realmGet$ and realmSet$ methods.
 */
package velroren.acrostics.realm.entities;

import android.text.TextUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.VolumeSetRealmProxyInterface;

public class VolumeSet extends RealmObject implements VolumeSetRealmProxyInterface {

    private int id;

    private String title;

    private String summary;

    private String imageName;

    private String tag;

    /**
     * Held as RealmResults, unlike volumes; this class reads only its first entry, in
     * getImageName.
     */
    private RealmResults<Publisher> publishers;

    private RealmList<Volume> volumes;

    /**
     * Leaves publishers null, so getImageName fails on an instance without its own image until
     * publishers is set.
     */
    public VolumeSet() {
        realmSet$publishers(null);
    }

    public int getId() {
        return realmGet$id();
    }

    /**
     * Empty counts the same as null. Without an own image, the publisher from getPublishers().first()
     * is used, and publishers must then be non-null.
     */
    public String getImageName() {
        if (!TextUtils.isEmpty(realmGet$imageName())) {
            return realmGet$imageName();
        } else {
            // The publisher's image may itself be null or empty and is returned as it is;
            // Volume.getImageName can repeat this same lookup in its own last fallback.
            return getPublishers().first().getImageName();
        }
    }

    public RealmResults<Publisher> getPublishers() {
        return realmGet$publishers();
    }

    public String getSummary() {
        return realmGet$summary();
    }

    public String getTag() {
        return realmGet$tag();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public RealmList<Volume> getVolumes() {
        return realmGet$volumes();
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageName() {
        return imageName;
    }

    public RealmResults realmGet$publishers() {
        return publishers;
    }

    @Override
    public String realmGet$summary() {
        return summary;
    }

    @Override
    public String realmGet$tag() {
        return tag;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public RealmList realmGet$volumes() {
        return volumes;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageName(String imageName) {
        this.imageName = imageName;
    }

    public void realmSet$publishers(RealmResults publishers) {
        this.publishers = publishers;
    }

    @Override
    public void realmSet$summary(String summary) {
        this.summary = summary;
    }

    @Override
    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$volumes(RealmList volumes) {
        this.volumes = volumes;
    }
}
