/*
 * Method directory entry for a constructor: never static, always an initializer, and keeps the
 * given signature.
 */
package snitch.monitor.directories;

class ConstructorExecutable extends AbstractedExecutable {

    public ConstructorExecutable(String classname, String method) {
        super(classname, method);
    }

    @Override
    public boolean isStatic() {
        return false;
    }

    @Override
    public boolean isInitializer() {
        return true;
    }


}
