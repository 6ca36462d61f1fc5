/*
 * A consumer-style callback whose accept may throw any Throwable, including checked exceptions.
 */
package me.belrenex.datalib.other;

@FunctionalInterface
public interface ThrowableConsumer<T> {
    void accept(T t) throws Throwable;
}
