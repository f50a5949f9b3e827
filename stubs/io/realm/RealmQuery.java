/*
 * Stand-in for Realm's query (see Realm in this folder): filters a realm's objects of one class
 * by the value of a field.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final List<E> objects;

    RealmQuery(List<E> objects) {
        this.objects = objects;
    }

    public RealmQuery<E> between(String fieldName, float from, float to) {
        return filter(fieldName, value -> ((Number) value).floatValue() >= from && ((Number) value).floatValue() <= to);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        // Objects.equals matches only a boxed Integer field here, so a long or short field never
        // equals the value, while Realm compares across all its integer field types.
        return filter(fieldName, fieldValue -> Objects.equals(fieldValue, value));
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(objects);
    }

    /** The store is in memory, so the results are loaded at once. */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public E findFirst() {
        return objects.isEmpty() ? null : objects.get(0);
    }

    private RealmQuery<E> filter(String fieldName, Predicate<Object> test) {
        List<E> kept = new ArrayList<>();
        for (E object : objects) {
            if (test.test(read(object, fieldName))) {
                kept.add(object);
            }
        }
        return new RealmQuery<>(kept);
    }

    private static Object read(Object object, String fieldName) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getSimpleName());
    }
}
