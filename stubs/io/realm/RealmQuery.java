// Stand-in for Realm written for this project: conditions over a class's objects or a list, read by field name.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RealmQuery<E> {

    private interface Condition {
        boolean test(Object value);
    }

    private final Store store;
    private final Class<E> clazz;
    private final Collection<E> source;
    /** Conditions in a group must all hold; or() starts a new group, and any group may match. */
    private final List<List<Object[]>> groups = new ArrayList<>();

    RealmQuery(Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        this.source = null;
        groups.add(new ArrayList<>());
    }

    RealmQuery(Store store, Collection<E> source) {
        this.store = store;
        this.clazz = null;
        this.source = source;
        groups.add(new ArrayList<>());
    }

    /**
     * The field name is checked only when findAll reads an object, so a wrong name on a class with
     * no objects never throws; Realm checks it as the condition is added.
     */
    private RealmQuery<E> add(String field, Condition condition) {
        groups.get(groups.size() - 1).add(new Object[]{field, condition});
        return this;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return add(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return add(field, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return add(field, v -> !same(v, value));
    }

    public RealmQuery<E> isNull(String field) {
        return add(field, v -> v == null);
    }

    /** An empty string or list; null is not empty. */
    public RealmQuery<E> isEmpty(String field) {
        return add(field, v -> v instanceof String && ((String) v).isEmpty()
                || v instanceof Collection && ((Collection<?>) v).isEmpty());
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<>());
        return this;
    }

    private boolean matches(Object object) {
        for (List<Object[]> group : groups) {
            boolean all = true;
            for (Object[] c : group) {
                if (!((Condition) c[1]).test(Store.read(object, (String) c[0]))) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        if (store != null) {
            store.lock.lock();
        }
        try {
            for (Object object : source != null ? source : store.objects(clazz)) {
                if (matches(object)) {
                    found.add((E) object);
                }
            }
        } finally {
            if (store != null) {
                store.lock.unlock();
            }
        }
        return new RealmResults<>(store, found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return findAll().size();
    }
}
