/*
 * Root of all directories. It requires a size and gives subclasses fetchClass, which passes
 * Types.loadClass a loader backed by the shared SnitchClassLoader that rethrows
 * ClassNotFoundException as RuntimeException.
 */
package snitch.monitor.directories;

import snitch.monitor.classloaders.SnitchClassLoader;
import snitch.utils.reflection.Types;

public abstract class GeneratedDirectory {

    protected static Class<?> fetchClass(String className) {
        return Types.loadClass(className, GeneratedDirectory::fromClassLoader);
    }

    private static Class<?> fromClassLoader(String className) {
        try {
            return SnitchClassLoader.getInstance().loadClass(className);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public abstract int size();

}
