// Stand-in for Realm written for this project: a list field of an entity; once its owner is managed, what is added to it is managed too.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    transient Store store;

    public RealmList() {
    }

    @Override
    public boolean add(E element) {
        // No write-transaction check, unlike Realm, which throws when a managed list changes
        // outside one.
        super.add(element);
        if (store != null) {
            store.manage(element);
        }
        return true;
    }

    @Override
    public void add(int index, E element) {
        super.add(index, element);
        if (store != null) {
            store.manage(element);
        }
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(store, this);
    }
}
