/*
 * Callable contract taking three Object arguments and returning an Object.
 */
package functions;

public interface ComposableLambda3 extends core.FunctionBase {
    Object invoke(Object p1, Object p2, Object p3);
}
