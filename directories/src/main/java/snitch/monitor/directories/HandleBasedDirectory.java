package snitch.monitor.directories;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Directories store information of classes accessed during the execution of instrumented code.
 * More precisely, they store a map from dynamically assigned long handles to data/info of the entity
 * we want to use the handle for. This class is not thread-safe.
 *
 * Some examples of handles are methods, fields and classes.
 * @param <T> The type of the structure used to store the link between handle and data.
 */
/* package */ abstract class HandleBasedDirectory<T> extends GeneratedDirectory {
    /**
     * Keys are boxed handles; zero and negative values are accepted like any other.
     */
    private final Map<Long, T> map;

    /* package protected, can only be instantiated by subclasses */
    protected HandleBasedDirectory() {
        this.map = new HashMap<>();
    }

    /**
     * Adds an entry into the directory.
     * @param handle The entry key
     * @param entry The entry data
     *
     * @modifies map
     */
    protected void addEntry(long handle, T entry) {
        // Silently overwrites any earlier entry under the same handle.
        map.put(handle, entry);
    }

    /**
     * Gets an entry from the directory or throws IllegalArgumentException if not present.
     * @param handle The entry to retrieve.
     * @return The element with that handle.
     *
     */
    protected T getEntry(long handle) {
        // A null value is treated the same as a missing handle.
        T entry = map.get(handle);
        if (entry == null) {
            throw new IllegalArgumentException("Cannot find handle: " + handle);
        }
        return entry;
    }

    @Override
    public final int size() {
        return map.size();
    }

    /**
     * Returns the live entry set, not a copy. Callers iterate it directly, in HashMap order.
     */
    protected Collection<Map.Entry<Long, T> > getEntries() { return map.entrySet(); }
}
