/*
 * Empty class whose only role is to implement ComponentHolder.
 */
package lifecycle;

import component.ComponentHolder;

public class ComponentBase implements ComponentHolder {
}
