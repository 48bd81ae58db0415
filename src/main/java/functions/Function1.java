/*
 * Callable contract taking one Object argument and returning an Object.
 */
package functions;

public interface Function1 extends core.FunctionBase {
    Object invoke(Object p);
}
