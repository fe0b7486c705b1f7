/*
 * Directory entry for a class's static initializer: always static and an initializer, with
 * DEFAULT_NAME as its signature so MethodDirectory recognizes it when reading.
 */
package snitch.monitor.directories;

class StaticInitializerExecutable extends AbstractedExecutable {
    public static final String DEFAULT_NAME = "<cinit>";

    public StaticInitializerExecutable(String classname) {
        super(classname, DEFAULT_NAME);
    }

    @Override
    public boolean isStatic() {
        return true;
    }

    @Override
    public boolean isInitializer() {
        return true;
    }
}
