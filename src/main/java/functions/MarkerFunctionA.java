/*
 * Declares no methods and only tags its implementers as core.FunctionBase.
 */
package functions;

public interface MarkerFunctionA extends core.FunctionBase {
}
