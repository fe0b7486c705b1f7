/*
 * Runs in two modes chosen by the arguments, around a single file of handles. With a file name, it
 * adds the Labelled class, four executables under handles 1 to 4 and two fields under handles 5
 * and 6, writes them to that file and prints what was written. Without arguments, it expects the
 * keeper to hold those same handles already. It prints each executable and field, then sets a
 * label through each field's setter and checks that the getter returns the same object. Reading
 * handles 1 to 6 before any of them is loaded throws IllegalArgumentException.
 */
package snitch.example;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import snitch.labels.RuntimeLabel;
import snitch.monitor.directories.AbstractedExecutable;
import snitch.monitor.directories.DirectoryKeeper;
import snitch.monitor.directories.InstanceFieldDirectory;
import snitch.monitor.directories.MethodDirectory;
import snitch.monitor.directories.StaticFieldDirectory;

/**
 * With a file as argument, registers the handles of {@link Labelled} as the instrumenter does and writes
 * them to that file. Without one, started with -Dsnitch.monitor.handles.file=<file>, resolves every
 * handle again as the monitor does.
 */
public class Example {
    /**
     * Resolves to snitch.example.Labelled, the class whose accessors the labels go through.
     */
    private static final String CLASS = Labelled.class.getName();

    public static void main(String[] args) throws IOException {
        DirectoryKeeper keeper = DirectoryKeeper.getInstance();
        MethodDirectory methods = keeper.getMethodDirectory();
        StaticFieldDirectory staticFields = keeper.getStaticFieldDirectory();
        InstanceFieldDirectory instanceFields = keeper.getInstanceFieldDirectory();

        if (args.length > 0) {
            keeper.getClassDirectory().addClass(CLASS);
            methods.addStaticInitializer(1, CLASS);
            methods.addConstructor(2, CLASS, "<init>()V");
            // Method signatures are stored as JVM descriptors, so the return type is written as
            // Lsnitch/labels/RuntimeLabel;.
            methods.addStaticMethod(3, CLASS, "get$label$shared()Lsnitch/labels/RuntimeLabel;");
            methods.addInstanceMethod(4, CLASS, "get$label$own()Lsnitch/labels/RuntimeLabel;");
            staticFields.addField(5, CLASS, "shared");
            instanceFields.addField(6, CLASS, "own");
            // try-with-resources closes the stream before the file is read back below, so the
            // printout shows the full content.
            try (FileOutputStream out = new FileOutputStream(args[0])) {
                keeper.write(out);
            }
            System.out.println("Wrote " + args[0] + ":");
            System.out.print(Files.readString(Path.of(args[0])));
            return;
        }

        // Handles 1 to 4 are exactly the executables added in the writing branch.
        for (long handle = 1; handle <= 4; handle++) {
            AbstractedExecutable executable = methods.getExecutable(handle);
            System.out.println(handle + ": " + executable.getSignature() + " static=" + executable.isStatic()
                    + " initializer=" + executable.isInitializer() + " instrumented=" + executable.isInstrumented());
        }
        System.out.println("5: " + staticFields.getField(5) + " instrumented=" + staticFields.isInstrumentedField(5));
        System.out.println("6: " + instanceFields.getField(6) + " instrumented=" + instanceFields.isInstrumentedField(6));

        RuntimeLabel staticLabel = new RuntimeLabel();
        staticFields.getLabelSetter(5).accept(staticLabel);
        // == compares identity, so this prints true only when the getter returns the very object
        // the setter stored.
        System.out.println("static label read back as set: " + (staticFields.getLabelGetter(5).get() == staticLabel));
        Labelled object = new Labelled();
        RuntimeLabel instanceLabel = new RuntimeLabel();
        // The setter writes into this one object; another Labelled instance keeps its own label.
        instanceFields.getLabelSetter(6).accept(object, instanceLabel);
        System.out.println("instance label read back as set: "
                + (instanceFields.getLabelGetter(6).apply(object) == instanceLabel));
    }
}
