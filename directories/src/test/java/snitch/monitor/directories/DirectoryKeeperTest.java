/*
 * Tests the directory keeper, which maps numeric handles to classes, executables, static fields
 * and instance fields. For fields, it also hands out label getters and setters. Those getters and
 * setters call the get$label$ and set$label$ accessors that the nested Instrumented class declares
 * for each field name. Every test uses the object returned by getInstance, so entries added in one
 * test can be seen by another; for that reason each test picks its own handle numbers. Handles 100
 * to 103, 200 and 300 must already be in the keeper before the tests run, because no test adds
 * them.
 */
package snitch.monitor.directories;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import snitch.labels.RuntimeLabel;
import snitch.utils.Pair;

class DirectoryKeeperTest {
    /**
     * Binary name of the nested class, with a dollar sign before the inner name:
     * snitch.monitor.directories.DirectoryKeeperTest$Instrumented.
     */
    private static final String INSTRUMENTED = Instrumented.class.getName();

    /** A class as the instrumenter leaves it: each field has its generated label accessors. */
    static class Instrumented {
        /**
         * Registering the field name "shared" makes the static label getter and setter reach this
         * field through the two accessors below.
         */
        private static RuntimeLabel label$shared;
        private RuntimeLabel label$own;

        static RuntimeLabel get$label$shared() { return label$shared; }

        static void set$label$shared(RuntimeLabel label) { label$shared = label; }

        RuntimeLabel get$label$own() { return label$own; }

        void set$label$own(RuntimeLabel label) { label$own = label; }
    }

    /**
     * Reached through getInstance in every test instead of being built here, so later tests can
     * see what earlier ones added.
     */
    private final DirectoryKeeper keeper = DirectoryKeeper.getInstance();

    @Test
    void classesAreInstrumentedOnceAdded() {
        ClassDirectory classes = keeper.getClassDirectory();
        classes.addClass("test.Added");
        // Adding the same class a second time must not throw.
        classes.addClass("test.Added");
        assertTrue(classes.isInstrumentedClass("test.Added"));
        assertFalse(classes.isInstrumentedClass("test.NotAdded"));
        // Only a lower bound is checked, since the startup file and other tests also add classes.
        assertTrue(classes.size() >= 2);
    }

    @Test
    void executablesResolveByHandle() {
        MethodDirectory methods = keeper.getMethodDirectory();
        methods.addStaticInitializer(1, INSTRUMENTED);
        methods.addConstructor(2, INSTRUMENTED, "<init>()V");
        methods.addStaticMethod(3, INSTRUMENTED, "reset()V");
        methods.addInstanceMethod(4, "test.NotAdded", "run()V");

        AbstractedExecutable initializer = methods.getExecutable(1);
        assertTrue(initializer.isStatic() && initializer.isInitializer());
        // A static initializer takes no signature when added, so it reports the fixed default
        // name.
        assertEquals(StaticInitializerExecutable.DEFAULT_NAME, initializer.getSignature());
        assertTrue(!methods.getExecutable(2).isStatic() && methods.getExecutable(2).isInitializer());
        AbstractedExecutable staticMethod = methods.getExecutable(3);
        assertTrue(staticMethod.isStatic() && !staticMethod.isInitializer() && staticMethod.isInstrumented());
        // toString joins the class name, the signature and a boolean with colons.
        assertEquals(INSTRUMENTED + ":reset()V:true", staticMethod.toString());
        AbstractedExecutable instanceMethod = methods.getExecutable(4);
        assertFalse(instanceMethod.isStatic() || instanceMethod.isInitializer() || instanceMethod.isInstrumented());
    }

    @Test
    void staticFieldLabelsGoThroughTheGeneratedAccessors() {
        StaticFieldDirectory fields = keeper.getStaticFieldDirectory();
        fields.addField(10, INSTRUMENTED, "shared");
        // Pair is a record, so equal class and field names make equal pairs.
        assertEquals(new Pair<>(INSTRUMENTED, "shared"), fields.getField(10));
        assertTrue(fields.isInstrumentedField(10));

        RuntimeLabel label = new RuntimeLabel();
        Consumer<RuntimeLabel> setter = fields.getLabelSetter(10);
        setter.accept(label);
        assertSame(label, Instrumented.get$label$shared());
        Supplier<RuntimeLabel> getter = fields.getLabelGetter(10);
        assertSame(label, getter.get());
        // Looking up the same handle twice returns the same getter and setter objects, so
        // accessors are resolved once and then reused.
        assertSame(getter, fields.getLabelGetter(10));
        assertSame(setter, fields.getLabelSetter(10));
    }

    @Test
    void instanceFieldLabelsGoThroughTheGeneratedAccessors() {
        InstanceFieldDirectory fields = keeper.getInstanceFieldDirectory();
        fields.addField(20, INSTRUMENTED, "own");
        fields.addField(21, "test.NotAdded", "own");
        assertTrue(fields.isInstrumentedField(20));
        assertFalse(fields.isInstrumentedField(21));

        Instrumented first = new Instrumented();
        Instrumented second = new Instrumented();
        RuntimeLabel label = new RuntimeLabel();
        // The instance setter takes the target object first and the label second.
        fields.getLabelSetter(20).accept(first, label);
        Function<Object, RuntimeLabel> getter = fields.getLabelGetter(20);
        assertSame(label, getter.apply(first));
        // Labels are kept per object: setting one on first leaves second's label null.
        assertEquals(null, getter.apply(second));
    }

    @Test
    void handlesFileIsLoadedAtStart() {
        assertTrue(keeper.getClassDirectory().isInstrumentedClass(INSTRUMENTED));
        MethodDirectory methods = keeper.getMethodDirectory();
        // Handles 100 to 103 come from the handles file, not from any test.
        assertTrue(methods.getExecutable(100).isStatic() && methods.getExecutable(100).isInitializer());
        assertTrue(!methods.getExecutable(101).isStatic() && methods.getExecutable(101).isInitializer());
        assertEquals(INSTRUMENTED + ":reset()V:true", methods.getExecutable(102).toString());
        assertEquals(INSTRUMENTED + ":size()I:false", methods.getExecutable(103).toString());

        RuntimeLabel label = new RuntimeLabel();
        keeper.getStaticFieldDirectory().getLabelSetter(200).accept(label);
        assertSame(label, keeper.getStaticFieldDirectory().getLabelGetter(200).get());
        Instrumented instance = new Instrumented();
        keeper.getInstanceFieldDirectory().getLabelSetter(300).accept(instance, label);
        assertSame(label, keeper.getInstanceFieldDirectory().getLabelGetter(300).apply(instance));
    }

    @Test
    void writtenHandlesReadBack() throws IOException {
        keeper.getMethodDirectory().addMethod(30, INSTRUMENTED, "count(I)J", false);
        keeper.getInstanceFieldDirectory().addField(31, INSTRUMENTED, "own");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes everything the keeper holds, including the entries loaded from the startup file.
        keeper.write(out);

        BufferedReader reader = new BufferedReader(new StringReader(out.toString()));
        ClassDirectory classes = new ClassDirectory();
        MethodDirectory methods = new MethodDirectory();
        StaticFieldDirectory staticFields = new StaticFieldDirectory();
        InstanceFieldDirectory instanceFields = new InstanceFieldDirectory();
        // The four reads must run in the same order the sections were written, because they share
        // one reader and each one consumes only its own section.
        classes.read(reader);
        methods.read(reader);
        staticFields.read(reader);
        instanceFields.read(reader);

        // A null line proves the four sections consumed the whole output.
        assertEquals(null, reader.readLine());
        assertTrue(classes.isInstrumentedClass(INSTRUMENTED));
        assertEquals(INSTRUMENTED + ":count(I)J:false", methods.getExecutable(30).toString());
        // Handle 200 was loaded at startup, which shows that write also includes preloaded
        // entries.
        assertEquals(new Pair<>(INSTRUMENTED, "shared"), staticFields.getField(200));
        assertEquals(new Pair<>(INSTRUMENTED, "own"), instanceFields.getField(31));
    }

    @Test
    void unknownHandlesAndMalformedEntriesAreRejected() {
        IllegalArgumentException unknown = assertThrows(IllegalArgumentException.class,
                () -> keeper.getMethodDirectory().getExecutable(999));
        // The message is "Cannot find handle: " followed by the handle number.
        assertEquals("Cannot find handle: 999", unknown.getMessage());
        assertThrows(IllegalArgumentException.class, () -> keeper.getStaticFieldDirectory().getLabelGetter(999));

        IllegalArgumentException method = assertThrows(IllegalArgumentException.class,
                () -> new MethodDirectory().readLine("1=test.Added"));
        assertEquals("Cannot parse method entry:1=test.Added", method.getMessage());
        IllegalArgumentException field = assertThrows(IllegalArgumentException.class,
                () -> new InstanceFieldDirectory().read(new BufferedReader(new StringReader("1\n1=test.Added\n"))));
        assertEquals("Cannot parse instance field entry:1=test.Added", field.getMessage());
    }

    @Test
    void fieldWithoutGeneratedAccessorFailsOnLookup() {
        StaticFieldDirectory fields = keeper.getStaticFieldDirectory();
        // Adding the field succeeds even though Instrumented has no get$label$missing accessor.
        fields.addField(40, INSTRUMENTED, "missing");
        // The error appears only when the getter is looked up, wrapped in a RuntimeException whose
        // cause is the reflection's NoSuchMethodException.
        RuntimeException e = assertThrows(RuntimeException.class, () -> fields.getLabelGetter(40));
        assertInstanceOf(NoSuchMethodException.class, e.getCause());
    }
}
