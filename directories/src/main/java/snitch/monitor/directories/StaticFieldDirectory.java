/*
 * Field directory for static fields, whose label accessors need no object, so the getter is a
 * Supplier and the setter a Consumer. The accessors call generated static methods on the field's
 * class. Entries are saved and restored as text.
 */
package snitch.monitor.directories;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import snitch.labels.RuntimeLabel;
import snitch.utils.Pair;
import snitch.utils.Triplet;

public final class StaticFieldDirectory extends FieldsDirectory<Supplier<RuntimeLabel>, Consumer<RuntimeLabel>> {
    /* package-private, instantiated by DirectoryKeeper */
    /* package */ StaticFieldDirectory() { }

    @Override
    protected Supplier<RuntimeLabel> loadLabelGetterOf(Pair<String, String> field) {
        // For a field named total, the getter is get$label$total and takes no parameters.
        final Method staticGetter = retrieveMethod(field, "get$label$" + field.right());
        // invokeStatic passes a null target, which reflection accepts for static methods.
        return () -> (RuntimeLabel) invokeStatic(staticGetter);
    }

    @Override
    protected Consumer<RuntimeLabel> loadLabelSetterOf(Pair<String, String> field) {
        // The setter takes a single RuntimeLabel argument.
        final Method staticSetter = retrieveMethod(field, "set$label$" + field.right(), RuntimeLabel.class);
        return lbl -> invokeStatic(staticSetter, lbl);
    }

    void write(OutputStream out) {
        PrintStream printStream = new PrintStream(out);
        Collection<Map.Entry<Long, Triplet<Pair<String, String>, Supplier<RuntimeLabel>, Consumer<RuntimeLabel>>>> entries = getEntries();
        printStream.println(entries.size());
        for (Map.Entry<Long, Triplet<Pair<String, String>, Supplier<RuntimeLabel>, Consumer<RuntimeLabel>>> entry : entries) {
            Pair<String, String> field = entry.getValue().getLeft();
            // Lines have the same handle=class:field form as instance fields, after a count line,
            // for example 4=pkg.Cfg:total.
            printStream.println(entry.getKey() + "=" +  field.left() + ":" + field.right());
        }
    }

    void read(BufferedReader reader) throws IOException {
        int entryCount = Integer.parseInt(reader.readLine());
        for (int i = 0; i < entryCount; i++) {
            String line = reader.readLine();
            String[] entry = line.split("[=:]");
            // A line that does not split into exactly three parts on = or : fails with
            // IllegalArgumentException.
            if (entry.length != 3) {
                throw new IllegalArgumentException("Cannot parse static field entry:" + line);
            }
            addField(Long.parseLong(entry[0]), entry[1], entry[2]);
        }
    }
}
