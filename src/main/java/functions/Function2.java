/*
 * Callable contract taking two Object arguments and returning an Object.
 */
package functions;

public interface Function2 extends core.FunctionBase {
    Object invoke(Object p1, Object p2);
}
