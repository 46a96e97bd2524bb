// Stand-in for Realm written for this project: a managed object is the entity instance itself, held by a Store.
package io.realm;

public abstract class RealmObject {

    transient Store store;
    private transient boolean deleted;

    /** Removes this object from its store and from every list in the store that holds it. */
    public void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        // No write-transaction check here, unlike Realm, which throws IllegalStateException when
        // deleting outside one.
        store.delete(this);
        store = null;
        deleted = true;
    }

    /** False only once deleted; an unmanaged object is valid. */
    public boolean isValid() {
        return !deleted;
    }
}
