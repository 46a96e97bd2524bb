/*
 * Stores one publisher record: its id, tag, name, summary, image name and list of volume sets. The
 * public getters read through the realmGet$ methods. Identity rests on the id alone, so two
 * instances with equal ids compare equal and hash alike, whatever their other fields hold.
 */
package velroren.acrostics.realm.entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.PublisherRealmProxyInterface;

public class Publisher extends RealmObject implements PublisherRealmProxyInterface {

    /**
     * The only field that equals and hashCode look at.
     */
    private int id;

    private String tag;

    private String name;

    private String summary;

    private String imageName;

    private RealmList<VolumeSet> sets;

    public Publisher() {
    }

    /**
     * Reads the other object's id through getId and this one's through realmGet$id; null or any
     * other type gives false.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof Publisher &&
                ((Publisher) object).getId() == realmGet$id();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getImageName() {
        return realmGet$imageName();
    }

    /**
     * The only public setter; the other fields are written only through the realmSet$ methods.
     */
    public void setImageName(String imageName) {
        realmSet$imageName(imageName);
    }

    public String getName() {
        return realmGet$name();
    }

    public RealmList<VolumeSet> getSets() {
        return realmGet$sets();
    }

    public String getSummary() {
        return realmGet$summary();
    }

    public String getTag() {
        return realmGet$tag();
    }

    @Override
    public int hashCode() {
        // By id alone, like equals.
        return realmGet$id();
    }

    /**
     * The realmGet$ and realmSet$ methods read and write the backing fields directly, and the
     * public accessors call them instead of touching the fields.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageName() {
        return imageName;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public RealmList realmGet$sets() {
        return sets;
    }

    @Override
    public String realmGet$summary() {
        return summary;
    }

    @Override
    public String realmGet$tag() {
        return tag;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageName(String imageName) {
        this.imageName = imageName;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$sets(RealmList sets) {
        this.sets = sets;
    }

    @Override
    public void realmSet$summary(String summary) {
        this.summary = summary;
    }

    @Override
    public void realmSet$tag(String tag) {
        this.tag = tag;
    }
}
