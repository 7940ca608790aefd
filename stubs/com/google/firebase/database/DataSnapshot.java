package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

/** Stand-in for a Firebase Realtime Database snapshot (see FirebaseDatabase). */
public class DataSnapshot {

    private final DatabaseReference ref;
    final Object value;
    private final List<DataSnapshot> children;

    DataSnapshot(DatabaseReference ref, Object value, List<DataSnapshot> children) {
        this.ref = ref;
        this.value = value;
        this.children = children;
    }

    public Iterable<DataSnapshot> getChildren() {
        return children;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /** The value itself, or an object of the class made with its no-argument constructor, whose fields take the children of the same names. */
    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Object child = ((Map<?, ?>) value).get(field.getName());
                    if (child != null && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(object, child);
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Can't convert " + value + " to " + type.getName(), e);
        }
    }
}
