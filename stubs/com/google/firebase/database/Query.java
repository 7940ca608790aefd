/*
 * Builds immutable queries over a path and turns them into snapshots of the matching children,
 * ordered by key or by one child's value.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Firebase Realtime Database query (see FirebaseDatabase): the children of a
 * location by key, or ordered by one child's value and kept to a range of it.
 */
public class Query {

    final FirebaseDatabase db;
    final String path;
    private final String orderBy, start, end;

    Query(FirebaseDatabase db, String path, String orderBy, String start, String end) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, start, end);
    }

    public Query startAt(String value) {
        return new Query(db, path, orderBy, value, end);
    }

    public Query endAt(String value) {
        return new Query(db, path, orderBy, start, value);
    }

    public Query equalTo(String value) {
        return startAt(value).endAt(value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(snapshot());
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listeners.put(listener, this);
        listener.onDataChange(snapshot());
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.listeners.remove(listener);
    }

    DataSnapshot snapshot() {
        Object node = db.read(path);
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                // Values are compared as strings, unlike Firebase, which orders numbers
                // numerically and before strings: 9 and 10 sort as "10", "9" here.
                String value = orderValue(entry.getValue());
                boolean inRange = value == null ? start == null
                        : (start == null || value.compareTo(start) >= 0) && (end == null || value.compareTo(end) <= 0);
                if (orderBy == null || inRange) {
                    children.add(new DataSnapshot(new DatabaseReference(db, path + "/" + entry.getKey()), entry.getValue(), null));
                }
            }
        }
        if (orderBy != null) {
            // A stable sort: children with the same value stay in key order.
            Collections.sort(children, Comparator.comparing((DataSnapshot child) -> orderValue(child.value),
                    Comparator.nullsFirst(Comparator.<String>naturalOrder())));
        }
        return new DataSnapshot(new DatabaseReference(db, path), node, children);
    }

    private String orderValue(Object child) {
        Object value = orderBy != null && child instanceof Map ? ((Map<?, ?>) child).get(orderBy) : null;
        return value == null ? null : String.valueOf(value);
    }
}
