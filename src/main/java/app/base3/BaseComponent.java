/*
 * Abstract Component subclass whose single constructor just hands its EventSource on to Component.
 */
package app.base3;

import component.Component;
import source.EventSource;

public abstract class BaseComponent extends Component {
    public BaseComponent(EventSource eventSource) {
        super(eventSource);
    }
}
