/* Stand-in for Realm Java (io.realm.RealmConfiguration): names the file the stand-in Realm keeps
 * its JSON data in, <context.getFilesDir()>/<name> (default "default.realm").
 * schemaVersion, rxFactory and deleteRealmIfMigrationNeeded are recorded only; an unreadable file
 * is treated as empty. Written for this project; not the library's code. */
package io.realm;

import android.content.Context;

import java.io.File;

import io.realm.rx.RxObservableFactory;

public class RealmConfiguration {
    private final File file;
    private final long schemaVersion;
    private final RxObservableFactory rxFactory;
    private final boolean deleteIfMigrationNeeded;

    private RealmConfiguration(Builder b) {
        this.file = new File(b.dir, b.name);
        this.schemaVersion = b.schemaVersion;
        this.rxFactory = b.rxFactory;
        this.deleteIfMigrationNeeded = b.deleteIfMigrationNeeded;
    }

    File getFile() {
        return file;
    }

    public static class Builder {
        private final File dir;
        private String name = "default.realm";
        private long schemaVersion;
        private RxObservableFactory rxFactory;
        private boolean deleteIfMigrationNeeded;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("context is null");
            }
            this.dir = context.getFilesDir();
        }

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("name is empty");
            }
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("schemaVersion < 0");
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder rxFactory(RxObservableFactory factory) {
            this.rxFactory = factory;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
