/*
 * Holds two values as a record, and two pairs are equal when both components are equal.
 */
package snitch.utils;

public record Pair<L, R>(L left, R right) {}
