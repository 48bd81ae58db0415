/*
 * Abstract base for functions from Any? to Any?, adding no members.
 */
package app.ui

abstract class UnaryLambdaBase protected constructor() : (Any?) -> Any? {
}
