/* Stand-in for Realm Java (io.realm.RealmObject): base class of the app's model beans. It has no
 * instance fields, so Gson writes only the bean's own declared fields.
 * Written for this project; not the library's code. */
package io.realm;

public abstract class RealmObject {
    public RealmObject() {
    }

    /** Removes this very object from the default Realm's store; needs an open write transaction. */
    public void deleteFromRealm() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.remove(java.util.Collections.singletonList(this));
        } finally {
            realm.close();
        }
    }
}
