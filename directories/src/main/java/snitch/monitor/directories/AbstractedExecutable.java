/*
 * Base for the entries a method directory stores under each handle. It holds a class name and a
 * signature, and answers whether that class is instrumented through the shared class directory. It
 * prints as class:signature.
 */
package snitch.monitor.directories;

public abstract class AbstractedExecutable {
    private final String classname;
    private final String signature;

    protected AbstractedExecutable(String classname, String signature) {
        this.classname = classname;
        this.signature = signature;
    }

    public final boolean isInstrumented() {
        return DirectoryKeeper.getInstance().getClassDirectory().isInstrumentedClass(classname);
    }

    public abstract boolean isStatic();

    public abstract boolean isInitializer();

    public final String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return classname + ":" + signature;
    }

}
