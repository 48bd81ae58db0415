/*
 * Holds the suspended state of BaseAnnotationManager.updateAnnotations between resumptions. The
 * pending collection, iterator, current entry, and the annotation and nextAnnotation pair keep the
 * loop's progress while it waits. invokeSuspend stores the resumed result, sets the top bit of
 * label and re-enters updateAnnotations.
 */
package annotation;

import com.mapbox.maps.plugin.annotation.Annotation;
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.map.overlay.AbstractAnnotation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveAnnotationsContinuation extends ContinuationImpl {
    public Collection pending;
    public Object result;
    public AbstractAnnotation entry;

    public AnnotationManagerImpl annotationManager;
    public Iterator iterator;

    public List annotations;
    public BaseAnnotationManager currentManager;

    public Annotation annotation;
    public Annotation nextAnnotation;

    public int label;
    public final BaseAnnotationManager manager;

    public RemoveAnnotationsContinuation(BaseAnnotationManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Only the manager and this continuation carry information here, because the other two
        // arguments are fixed at 0 and null.
        return BaseAnnotationManager.updateAnnotations(this.manager, 0, null, this);
    }
}
