/*
 * Holds one public mutable int, count, which starts at zero.
 */
package model;

public final class Counter {
    public int count;
}
