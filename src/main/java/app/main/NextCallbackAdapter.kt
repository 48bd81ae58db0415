package app.main

import app.ui4.CarouselNavigator

/**
 * Adapts [CarouselNavigator.next] to a function with no parameters, ignoring its result.
 */
class NextCallbackAdapter(
  private val receiver: CarouselNavigator
) : () -> Unit {

  override fun invoke() {
    // The result of next() is discarded so this fits the () -> Unit type.
    receiver.next()
  }
}
