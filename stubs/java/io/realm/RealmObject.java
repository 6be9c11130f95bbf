/* Stand-in for Realm Java (io.realm.RealmObject): base class of the app's model beans. It has no
 * instance fields, so Gson writes only the bean's own declared fields.
 * Written for this project; not the library's code. */
package io.realm;

public abstract class RealmObject {
    public RealmObject() {
    }
}
