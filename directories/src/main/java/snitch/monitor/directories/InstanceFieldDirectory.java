/*
 * Field directory for instance fields, whose label accessors take the object whose field label is
 * read or written. The accessors call generated methods, found by name on the field's class.
 * Entries are saved and restored as text lines.
 */
package snitch.monitor.directories;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import snitch.labels.RuntimeLabel;
import snitch.utils.Pair;
import snitch.utils.Triplet;

public final class InstanceFieldDirectory
        extends FieldsDirectory<Function<Object, RuntimeLabel>, BiConsumer<Object, RuntimeLabel>> {
    /* package-private, instantiated by DirectoryKeeper */
    /* package */ InstanceFieldDirectory() {}

    @Override
    protected Function<Object, RuntimeLabel> loadLabelGetterOf(Pair<String, String> field) {
        // For a field named count, the getter is get$label$count with no parameters; it is invoked
        // on the given instance and its result is cast to RuntimeLabel.
        final Method getter = retrieveMethod(field, "get$label$" + field.right());
        return instance -> (RuntimeLabel) invoke(getter, instance);
    }

    @Override
    protected BiConsumer<Object, RuntimeLabel> loadLabelSetterOf(Pair<String, String> field) {
        // The setter is set$label$ followed by the field name, and it takes one RuntimeLabel
        // parameter.
        final Method setter = retrieveMethod(field, "set$label$" + field.right(), RuntimeLabel.class);
        return (instance, lbl) -> invoke(setter, instance, lbl);
    }

    void write(OutputStream out) {
        PrintStream printStream = new PrintStream(out);
        Collection<Map.Entry<Long, Triplet<Pair<String, String>, Function<Object, RuntimeLabel>, BiConsumer<Object, RuntimeLabel>>>> entries = getEntries();
        printStream.println(entries.size());
        for (Map.Entry<Long, Triplet<Pair<String, String>, Function<Object, RuntimeLabel>, BiConsumer<Object, RuntimeLabel>>> entry : entries) {
            Pair<String, String> field = entry.getValue().getLeft();
            // Each line reads handle=class:field, for example 12=pkg.Foo:count, after a first line
            // holding the entry count.
            printStream.println(entry.getKey() + "=" +  field.left() + ":" + field.right());
        }
    }

    void read(BufferedReader reader) throws IOException {
        int entryCount = Integer.parseInt(reader.readLine());
        for (int i = 0; i < entryCount; i++) {
            String line = reader.readLine();
            // Splitting on either separator must give exactly three parts; 12=pkg.Foo:count gives
            // 12, pkg.Foo and count.
            String[] entry = line.split("[=:]");
            if (entry.length != 3) {
                throw new IllegalArgumentException("Cannot parse instance field entry:" + line);
            }
            addField(Long.parseLong(entry[0]), entry[1], entry[2]);
        }
    }
}
