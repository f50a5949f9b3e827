/*
 * Stand-in for the stream library's function type, which no registry serves: a function of one
 * argument.
 */
package stream.functions;

public interface UnaryFunction<T, R> {
    R apply(T argument);
}
