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

    /** Text, numbers and booleans stay as they are; maps and objects (by their getters) become maps. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> tree = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putIfSet(tree, String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
            return tree;
        }
        for (Method getter : value.getClass().getMethods()) {
            String name = getter.getName();
            if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0 && getter.getDeclaringClass() != Object.class) {
                try {
                    putIfSet(tree, Character.toLowerCase(name.charAt(3)) + name.substring(4), toTree(getter.invoke(value)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return tree;
    }

    private static void putIfSet(Map<String, Object> tree, String key, Object value) {
        if (value != null) {
            tree.put(key, value);
        }
    }
}
