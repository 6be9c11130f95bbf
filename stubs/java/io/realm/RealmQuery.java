/* Stand-in for Realm Java (io.realm.RealmQuery): equality filters on a model class's Java fields
 * (read by reflection, superclass fields included), results as snapshot lists.
 * Written for this project; not the library's code. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Only this String overload exists in the stub. Against a numeric or boolean field, the string
     * is compared with equals, so it matches no object; Realm instead throws
     * IllegalArgumentException for the type mismatch.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqual(fieldName, value);
    }

    /** The first match, or null when there is none. */
    public E findFirst() {
        List<E> list = filter();
        return list.isEmpty() ? null : list.get(0);
    }

    public RealmResults<E> findAllSorted(String fieldName, final Sort sort) {
        final Field field = field(fieldName);
        List<E> list = filter();
        Collections.sort(list, new Comparator<E>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public int compare(E a, E b) {
                Comparable x = (Comparable) read(field, a);
                Comparable y = (Comparable) read(field, b);
                int c = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return sort == Sort.DESCENDING ? -c : c;
            }
        });
        return new RealmResults<>(list);
    }

    private RealmQuery<E> addEqual(String fieldName, Object value) {
        fields.add(field(fieldName));
        values.add(value);
        return this;
    }

    private List<E> filter() {
        List<E> list = realm.snapshot(clazz);
        for (Iterator<E> it = list.iterator(); it.hasNext(); ) {
            E object = it.next();
            for (int i = 0; i < fields.size(); i++) {
                if (!matches(read(fields.get(i), object), values.get(i))) {
                    it.remove();
                    break;
                }
            }
        }
        return list;
    }

    private static boolean matches(Object actual, Object wanted) {
        if (actual instanceof Number && wanted instanceof Number) {
            return ((Number) actual).longValue() == ((Number) wanted).longValue();
        }
        return actual == null ? wanted == null : actual.equals(wanted);
    }

    private Field field(String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' not found in " + clazz.getName());
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
