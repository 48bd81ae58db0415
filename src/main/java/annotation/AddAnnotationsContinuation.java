/*
 * Holds the suspended state of BaseAnnotationManager.createAnnotations, so its loop can continue
 * after a pause. The collections, iterator, current entry, manager and index fields keep that
 * loop's progress between resumptions. When resumed, invokeSuspend stores the incoming result and
 * re-enters createAnnotations with this object.
 */
package annotation;

import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.map.overlay.AbstractAnnotation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AddAnnotationsContinuation extends ContinuationImpl {
    public Collection added;
    public Object result;
    public Collection pending;
    public AnnotationManagerImpl annotationManager;

    public AbstractAnnotation entry;
    public Iterator iterator;

    public List annotations;
    public BaseAnnotationManager currentManager;
    public int index;

    public int label;
    public final BaseAnnotationManager manager;

    public AddAnnotationsContinuation(BaseAnnotationManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label before re-entering createAnnotations, which marks the call as
        // a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.manager.createAnnotations(0, this.annotations, this);
    }
}
