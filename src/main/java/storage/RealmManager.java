/*
 * Configures Realm. initRealm must run first with a Context; it registers the on-disk default
 * configuration. getRealm lazily opens a single shared in-memory realm and keeps it in a static
 * field.
 */
package storage;

import android.content.Context;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;

/**
 * realm管理
 */
public class RealmManager {

    public static Realm instance;

    //内存中的realm实例
    public static Realm getRealm() {
        if (instance == null) {
            // Data in this realm exists only in memory, so the Friend rows stored here are not
            // kept across process restarts.
            instance = Realm.getInstance((new RealmConfiguration.Builder()).name("inMem.realm").inMemory().build());
        }
        return instance;
    }

    public static void initRealm(Context application) {
        Realm.init(application);
        RealmMigration migration = new RealmMigration() {
            @Override
            public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
                //无迁移步骤
            }
        };

        // Uses schema version 11 with an empty migration. deleteRealmIfMigrationNeeded makes Realm
        // delete the file instead of running a migration when the schema changes.
        RealmConfiguration realmConfig = (new RealmConfiguration.Builder()).name("rabbit.realm").schemaVersion(11).migration(migration).deleteRealmIfMigrationNeeded().build();
        Realm.setDefaultConfiguration(realmConfig);
    }
}
