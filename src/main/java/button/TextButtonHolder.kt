/*
 * Holds one shared instance wrapping TextButtonLambda, created once with the object.
 */
package button

internal object TextButtonHolder {

    val textButtonContent: X.a_2 = X.a_2(false, 227858113, TextButtonLambda)
}
