package snitch.utils.reflection;

import java.util.function.Function;

public final class Types {

    private Types() {}

    /**
     * Loads a class by name through the given loader.
     *
     * @param className the binary name of the class
     * @param loader the function that finds the class for a name
     * @return The loaded class.
     */
    public static Class<?> loadClass(String className, Function<String, Class<?>> loader) {
        // The loader function is applied as given, so what happens for an unknown name depends on
        // that function.
        return loader.apply(className);
    }
}
