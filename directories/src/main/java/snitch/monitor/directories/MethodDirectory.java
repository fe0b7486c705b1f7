/*
 * Maps handles to executables: constructors, static initializers, and static or instance methods.
 * Entries are saved as a count line followed by one handle=toString line each. On reading, the
 * kind of each entry is told apart by how many parts its line splits into.
 */
package snitch.monitor.directories;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.Map;

public final class MethodDirectory extends HandleBasedDirectory<AbstractedExecutable> {

    MethodDirectory() {}

    /**
     * Throws IllegalArgumentException when the handle is unknown.
     */
    public AbstractedExecutable getExecutable(long handle) { return super.getEntry(handle); }

    public void addStaticInitializer(long handle, String classname) {
        super.addEntry(handle, new StaticInitializerExecutable(classname));
    }

    public void addConstructor(long handle, String classname, String method) {
        super.addEntry(handle, new ConstructorExecutable(classname, method));
    }

    public void addMethod(long handle, String classname, String method, boolean statik) {
        super.addEntry(handle, new MethodExecutable(classname, method, statik));
    }

    public void addStaticMethod(long handle, String classname, String method) {
        addMethod(handle, classname, method, true);
    }

    public void addInstanceMethod(long handle, String classname, String method) {
        addMethod(handle, classname, method, false);
    }

    void write(OutputStream out) {
        PrintStream printStream = new PrintStream(out);
        Collection<Map.Entry<Long, AbstractedExecutable>> entries = getEntries();
        printStream.println(entries.size());
        for (Map.Entry<Long, AbstractedExecutable> entry : entries) {
            printStream.println(entry.getKey() + "=" + entry.getValue().toString());
        }
    }

    void read(BufferedReader reader) throws IOException {
        int entryCount = Integer.parseInt(reader.readLine());
        for (int i = 0; i < entryCount; i++) {
            readLine(reader.readLine());
        }
    }

    /**
     * Splits on both = and :, so a method line such as 5=pkg.Foo:run:true gives four parts, while
     * 6=pkg.Foo:sig gives three.
     */
    void readLine(String line) {
        String[] entry = line.split("[=:]");
        if (entry.length != 3 && entry.length != 4) {
            throw new IllegalArgumentException("Cannot parse method entry:" + line);
        }

        if (entry.length == 3) {
            parseConstructorOrStaticInitializer(entry);
        } else {
            parseMethod(entry);
        }
    }

    private void parseConstructorOrStaticInitializer(String[] entry) {
        // Static initializers are written with DEFAULT_NAME as their signature, so a three-part
        // line matching it becomes a static initializer; any other three-part line becomes a
        // constructor with that signature.
        if (entry[2].equals(StaticInitializerExecutable.DEFAULT_NAME)) {
            addStaticInitializer(Long.parseLong(entry[0]), entry[1]);
        } else {
            addConstructor(Long.parseLong(entry[0]), entry[1], entry[2]);
        }
    }

    private void parseMethod(String[] entry) {
        // The fourth part is the static flag from MethodExecutable.toString; Boolean.parseBoolean
        // turns any text other than true, ignoring case, into false.
        addMethod(Long.parseLong(entry[0]), entry[1], entry[2], Boolean.parseBoolean(entry[3]));
    }
}
