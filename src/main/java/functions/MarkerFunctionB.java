/*
 * Declares no methods and only tags its implementers as core.FunctionBase.
 */
package functions;

public interface MarkerFunctionB extends core.FunctionBase {
}
