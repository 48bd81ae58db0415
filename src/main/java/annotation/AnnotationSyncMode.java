/*
 * Lists the four sync modes that annotations can be handled with.
 */
package annotation;

public enum AnnotationSyncMode {
    ATTACH,
    DETACH,
    UPDATE,
    NONE
}
