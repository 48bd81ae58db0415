/*
 * Callable contract taking four Object arguments and returning an Object.
 */
package functions;

public interface Function4 extends core.FunctionBase {
    Object invoke(Object p1, Object p2, Object p3, Object p4);
}
