// Stand-in for Realm Java's RealmQuery: matches stored rows by reading their public fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqualTo(fieldName, value);
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value) {
        try {
            // Only public fields can be named here, since getField finds no others; Realm matches
            // private persisted fields too.
            fields.add(clazz.getField(fieldName));
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                    + clazz.getSimpleName() + "'.");
        }
        values.add(value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // Builds a one-time copy, unlike Realm's live results, and does not refuse a closed Realm
        // as Realm does.
        RealmResults<E> results = new RealmResults<>();
        for (RealmModel row : realm.rowsOf(clazz)) {
            if (matches(row)) {
                results.add((E) row);
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    /**
     * Runs at once. With no match it returns an object that is loaded but not valid, as Realm
     * does once an async query finds nothing.
     */
    public E findFirstAsync() {
        E first = findFirst();
        if (first == null) {
            first = Realm.newInstance(clazz);
            if (first instanceof RealmObject) {
                ((RealmObject) first).store = realm.rows;
            }
        }
        return first;
    }

    private boolean matches(RealmModel row) {
        try {
            for (int i = 0; i < fields.size(); i++) {
                Object actual = fields.get(i).get(row);
                Object expected = values.get(i);
                boolean equal = actual instanceof Number && expected instanceof Number
                        ? ((Number) actual).longValue() == ((Number) expected).longValue()
                        : actual == null ? expected == null : actual.equals(expected);
                if (!equal) {
                    return false;
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
