/* Stand-in for Realm Java (io.realm.RealmResults): a snapshot list of query results; the objects
 * in it are the stored ones. Written for this project; not the library's code. */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Removes these objects from the store (needs a write transaction) and empties this list. */
    public boolean deleteAllFromRealm() {
        if (items.isEmpty()) {
            return false;
        }
        boolean removed = realm.remove(items);
        items.clear();
        return removed;
    }
}
