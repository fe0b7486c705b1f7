package snitch.monitor.directories;

import snitch.utils.pointers.Pointer;

/**
 * Pointer that also carries a type name. The value can change after construction; the type cannot.
 */
class TypedPointer<T> extends Pointer<T> {

    private final String type;

    /**
     * Creates a void pointer with specified type.
     *
     * @param type the type of the pointer
     */
    public TypedPointer(String type) {
        this.type = type;
    }

    /**
     * Creates a pointer with specified value and type.
     *
     * @param value the value of the pointer
     * @param type the type of the pointer
     */
    public TypedPointer(T value, String type) {
        super(value);
        this.type = type;
    }

    /**
     * Gets the type of this pointer.
     *
     * @return The pointer's type.
     *
     * @pure
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of this pointer.
     *
     * @param value the value to assign to this pointer
     */
    @Override
    public void setValue(T value) {
        // Delegates unchanged to Pointer.setValue; the type stays as set at construction.
        super.setValue(value);
    }
}
