package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

/** Stand-in for a Firebase Realtime Database location (see FirebaseDatabase). */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, null, null);
    }

    /** A new child under a key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        return new DatabaseReference(db, path + "/" + String.format("-%015d", ++db.pushed));
    }

    public void setValue(Object value) {
        db.write(path, toTree(value));
    }

    public void removeValue() {
        setValue(null);
    }

    /** Text, numbers and booleans stay as they are; an object becomes a map of what its getters return. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> tree = new TreeMap<>();
        for (Method getter : value.getClass().getMethods()) {
            String name = getter.getName();
            if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0 && getter.getDeclaringClass() != Object.class) {
                try {
                    Object child = toTree(getter.invoke(value));
                    if (child != null) {
                        tree.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), child);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return tree;
    }
}
