/*
 * Keeps the set of instrumented class names that executables and field directories query, and
 * saves or restores that set as text.
 */
package snitch.monitor.directories;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

public final class ClassDirectory extends GeneratedDirectory {

    private final Set<String> instrumentedClasses = new HashSet<>();

    /* package-private, instantiated by DirectoryKeeper */
    ClassDirectory() {}

    public void addClass(String className) {
        instrumentedClasses.add(className);
    }

    public boolean isInstrumentedClass(String classname) {
        return instrumentedClasses.contains(classname);
    }

    @Override
    public int size() {
        return instrumentedClasses.size();
    }

    /**
     * Writes the count on one line, then one name per line, for example 2, pkg.A, pkg.B; read
     * expects exactly this layout.
     */
    void write(OutputStream out) {
        PrintStream printStream = new PrintStream(out);
        printStream.println(instrumentedClasses.size());
        for (String entry : instrumentedClasses) {
            printStream.println(entry);
        }
    }

    void read(BufferedReader reader) throws IOException {
        // The first line gives how many names follow; because names go into a set, a repeated name
        // is kept once.
        int entryCount = Integer.parseInt(reader.readLine());
        for (int i = 0; i < entryCount; i++) {
            addClass(reader.readLine());
        }
    }
}
