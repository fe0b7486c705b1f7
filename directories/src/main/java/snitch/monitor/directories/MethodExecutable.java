/*
 * Directory entry for an ordinary method: never an initializer, with a static flag that toString
 * appends for saving, for example pkg.Foo:run:true.
 */
package snitch.monitor.directories;

class MethodExecutable extends AbstractedExecutable {

    private final boolean statik;

    public MethodExecutable(String classname, String method, boolean statik) {
        super(classname, method);
        this.statik = statik;
    }

    @Override
    public boolean isStatic() {
        return statik;
    }

    @Override
    public boolean isInitializer() {
        return false;
    }

    @Override
    public String toString() {
        return super.toString() + ":" + statik;
    }

}
