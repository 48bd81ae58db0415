/*
 * Callable contract taking no arguments and returning an Object.
 */
package functions;

public interface Function0 extends core.FunctionBase {
    Object invoke();
}
