/*
 * Maps handles to fields, each stored as a pair of class name and field name, together with label
 * accessors built lazily. Each entry is a triplet: the middle slot caches the getter and the right
 * slot caches the setter. Subclasses decide how these accessors are built from the field by
 * reflection. getLabelGetter and getLabelSetter check the slot first. When it is empty, they build
 * the accessor, store it in the entry and return it, so reflection runs once per handle and
 * accessor.
 */
package snitch.monitor.directories;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;

import snitch.utils.Pair;
import snitch.utils.Triplet;

public abstract class FieldsDirectory<G, S> extends HandleBasedDirectory<Triplet<Pair<String, String>, G, S>> {

    /**
     * Looks up a method declared on the field's owning class, which is loaded through fetchClass,
     * and makes it accessible; a missing method becomes a RuntimeException.
     */
    protected static Method retrieveMethod(Pair<String, String> field, String name, Class<?> ... parameterTypes) {
        try {
            Method m = fetchClass(field.left()).getDeclaredMethod(name, parameterTypes);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    protected static Object invoke(Method method, Object instance, Object... arguments) {
        try {
            return method.invoke(instance, arguments);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    protected static Object invokeStatic(Method method, Object... arguments) {
        return invoke(method, null, arguments);
    }

    public void addField(long handle, String classname, String fieldname) {
        // Both accessor slots start as null, which marks them as not yet loaded.
        super.addEntry(handle, new Triplet<>(new Pair<>(classname, fieldname), null, null));
    }

    protected abstract G loadLabelGetterOf(Pair<String, String> field);

    private S checkAndLoadLabelSetterOf(Pair<String, String> f) {
        return loadLabelSetterOf(f);
    }

    protected abstract S loadLabelSetterOf(Pair<String, String> field);


    private <T> Optional<T> cacheAccess(long handle, Function<Triplet<Pair<String, String>, G, S>, T> extractor) {
        // getEntry throws IllegalArgumentException for an unknown handle; a null slot gives an
        // empty Optional.
        return Optional.ofNullable(extractor.apply(super.getEntry(handle)));
    }

    private <T> T cacheMiss(long handle, BiConsumer<Triplet<Pair<String, String>, G, S>, T> inserter, Function<Pair<String, String>, T> generator) {
        Triplet<Pair<String, String>, G, S> entry = super.getEntry(handle);
        T value = generator.apply(entry.getLeft());
        inserter.accept(entry, value);
        return value;
    }

    public final G getLabelGetter(long handle) {
        return cacheAccess(handle, Triplet::getMiddle).orElseGet(() -> cacheMiss(handle, Triplet::setMiddle, this::loadLabelGetterOf));
    }

    public final S getLabelSetter(long handle) {
        return cacheAccess(handle, Triplet::getRight).orElseGet(() -> cacheMiss(handle, Triplet::setRight, this::checkAndLoadLabelSetterOf));
    }

    public final boolean isInstrumentedField(long handle) {
        return DirectoryKeeper.getInstance().getClassDirectory().isInstrumentedClass(getField(handle).left());
    }

    public Pair<String, String> getField(long handle) {
        return getEntry(handle).getLeft();
    }
}
