/* Stand-in for Realm Java (io.realm.RealmResults): a snapshot list of query results; the objects
 * in it are the stored ones. Written for this project; not the library's code. */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> items;

    /**
     * This list is fixed at query time, unlike Realm's live results.
     */
    RealmResults(List<E> items) {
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
}
