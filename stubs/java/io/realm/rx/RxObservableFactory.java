/* Stand-in for Realm Java (io.realm.rx.RxObservableFactory): a marker interface only; the app
 * passes a factory to RealmConfiguration.Builder.rxFactory and never asks it for observables.
 * Written for this project; not the library's code. */
package io.realm.rx;

public interface RxObservableFactory {
}
