package com.dalretec.modellib.data.model;

import java.util.Calendar;
import java.util.Date;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class FlowerPopInfo extends RealmObject {
    public FlowerPopInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Owns no linked rows, so only the row itself goes. Must run inside a write transaction.
     */
    public void cascadeDelete() {
        this.deleteFromRealm();
    }

    /**
     * The stored flower-popup choice of user uid, as an unmanaged copy; null when none is stored.
     */
    public static UserFlower getEntityById(String uid) {
        Realm realm = Realm.getDefaultInstance();
        try {
            UserFlower stored = realm.where(UserFlower.class).equalTo("uid", uid).findFirst();
            return stored == null ? null : realm.copyFromRealm(stored);
        } finally {
            realm.close();
        }
    }

    /**
     * Keeps one record per user: an earlier one of the same uid is replaced.
     */
    public static void saveUserFlower(final UserFlower userFlower) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm r) {
                    UserFlower stored = r.where(UserFlower.class).equalTo("uid", userFlower.realmGet$uid()).findFirst();
                    if (stored != null) {
                        stored.deleteFromRealm();
                    }
                    r.copyToRealm(userFlower);
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Whether the moment millis (ms since the epoch) falls on the calendar day of date.
     */
    public static boolean isSameDay(long millis, Date date) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(millis);
        Calendar b = Calendar.getInstance();
        b.setTime(date);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
