package snitch.utils.pointers;

/**
 * A mutable holder for one value; the no-argument constructor leaves it null until setValue is
 * called.
 */
public class Pointer<T> {

    private T value;

    /**
     * Creates a void pointer.
     */
    public Pointer() {}

    /**
     * Creates a pointer with specified value.
     *
     * @param value the value of the pointer
     */
    public Pointer(T value) {
        this.value = value;
    }

    /**
     * Gets the value of this pointer.
     *
     * @return The pointer's value.
     */
    public T getValue() {
        return value;
    }

    /**
     * Sets the value of this pointer.
     *
     * @param value the value to assign to this pointer
     */
    public void setValue(T value) {
        this.value = value;
    }
}
