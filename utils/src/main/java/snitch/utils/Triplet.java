/*
 * Holds three values: the left is fixed at construction, while the middle and right can be
 * replaced through their setters. It defines no equals or hashCode, so triplets compare by
 * identity.
 */
package snitch.utils;

public final class Triplet<L, M, R> {
    private final L left;
    private M middle;
    private R right;

    public Triplet(L left, M middle, R right) {
        this.left = left;
        this.middle = middle;
        this.right = right;
    }

    public L getLeft() {
        return left;
    }

    public M getMiddle() {
        return middle;
    }

    public R getRight() {
        return right;
    }

    public void setMiddle(M middle) {
        this.middle = middle;
    }

    public void setRight(R right) {
        this.right = right;
    }
}
