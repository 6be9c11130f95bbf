/* Stand-in for Realm Java (io.realm.Sort): sort direction for RealmQuery.findAllSorted.
 * Written for this project; not the library's code. */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
