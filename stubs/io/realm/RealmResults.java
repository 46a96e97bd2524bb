// Stand-in for Realm written for this project: a snapshot of the objects a query or an inverse link found.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Unlike Realm's live, read-only results, this list never updates and add works on it.
 */
public class RealmResults<E> extends ArrayList<E> {

    private final transient Store store;

    RealmResults(Store store, Collection<E> items) {
        super(items);
        this.store = store;
    }

    public E first() {
        return get(0);
    }

    public E last() {
        return get(size() - 1);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(store, this);
    }
}
