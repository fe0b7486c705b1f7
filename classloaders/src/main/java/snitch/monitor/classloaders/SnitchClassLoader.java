package snitch.monitor.classloaders;

/**
 * The class loader through which the monitor finds instrumented classes: it delegates to its parent,
 * the application class loader.
 */
public final class SnitchClassLoader extends ClassLoader {
    /**
     * Built once when this class initialises; every caller of getInstance shares this one loader.
     */
    private static final SnitchClassLoader instance = new SnitchClassLoader();

    private SnitchClassLoader() {
        // Named "snitch"; anything it cannot find itself is looked up through the system class
        // loader as parent.
        super("snitch", ClassLoader.getSystemClassLoader());
    }

    public static SnitchClassLoader getInstance() {
        return instance;
    }
}
