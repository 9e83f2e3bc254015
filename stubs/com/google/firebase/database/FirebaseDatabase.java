// Stand-in for Firebase Realtime Database: one in-memory tree of HashMaps, no server. Listeners
// are called on the main looper, as the real client calls them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance = null;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, Object> root = new HashMap<>();
    private final List<Object[]> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, join("", path));
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    static String join(String parent, String child) {
        StringBuilder path = new StringBuilder(parent);
        for (String part : child.split("/")) {
            if (part.isEmpty()) continue;
            if (path.length() > 0) path.append('/');
            path.append(part);
        }
        return path.toString();
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        listeners.add(new Object[]{path, listener});
        post(path, listener);
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i)[1] == listener && listeners.get(i)[0].equals(path)) {
                listeners.remove(i);
            }
        }
    }

    synchronized void write(String path, Object value) {
        String[] parts = path.isEmpty() ? new String[0] : path.split("/");
        if (parts.length == 0) {
            root.clear();
            Object tree = copy(value);
            if (tree instanceof HashMap) root.putAll(cast(tree));
        } else {
            HashMap<String, Object> node = root;
            for (int i = 0; i < parts.length - 1; i++) {
                Object next = node.get(parts[i]);
                if (!(next instanceof HashMap)) {
                    next = new HashMap<String, Object>();
                    node.put(parts[i], next);
                }
                node = cast(next);
            }
            Object stored = copy(value);
            if (stored == null) {
                node.remove(parts[parts.length - 1]);
            } else {
                node.put(parts[parts.length - 1], stored);
            }
        }
        // Listeners on this path, above it or below it hear every write, even one that leaves
        // their value unchanged, while the real client raises value events only on change.
        for (Object[] entry : new ArrayList<>(listeners)) {
            String listened = (String) entry[0];
            if (listened.isEmpty() || path.isEmpty() || listened.equals(path)
                    || listened.startsWith(path + "/") || path.startsWith(listened + "/")) {
                post(listened, (ValueEventListener) entry[1]);
            }
        }
    }

    private synchronized Object read(String path) {
        Object node = root;
        if (path.isEmpty()) return copy(root);
        for (String part : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
        }
        return copy(node);
    }

    private void post(final String path, final ValueEventListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!hasListener(path, listener)) return;
                }
                // onCancelled is never called in this stub, while the real client calls it when a
                // read is denied.
                listener.onDataChange(new DataSnapshot(read(path)));
            }
        });
    }

    private boolean hasListener(String path, ValueEventListener listener) {
        for (Object[] entry : listeners) {
            if (entry[1] == listener && entry[0].equals(path)) return true;
        }
        return false;
    }

    /**
     * Any object that is not a Map or a small integer is stored as the same reference, while the
     * real client converts bean objects into maps of their properties.
     */
    private static Object copy(Object value) {
        if (value instanceof Map) return toTree((Map<?, ?>) value);
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value;
    }

    private static HashMap<String, Object> toTree(Map<?, ?> map) {
        HashMap<String, Object> tree = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = copy(entry.getValue());
            if (value != null) tree.put(String.valueOf(entry.getKey()), value);
        }
        return tree.isEmpty() ? null : tree;
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> cast(Object node) {
        return (HashMap<String, Object>) node;
    }
}
