/* Stand-in for Realm Java (io.realm.rx.RealmObservableFactory): the default factory the app hands
 * to RealmConfiguration.Builder.rxFactory; it has no behaviour here.
 * Written for this project; not the library's code. */
package io.realm.rx;

public class RealmObservableFactory implements RxObservableFactory {
    public RealmObservableFactory() {
    }
}
