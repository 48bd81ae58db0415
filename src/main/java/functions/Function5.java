/*
 * Five-argument callable contract whose last argument must be Serializable.
 */
package functions;

import java.io.Serializable;

public interface Function5 extends core.FunctionBase {
    Object invoke(Object p1, Object p2, Object p3, Object p4, Serializable p5);
}
