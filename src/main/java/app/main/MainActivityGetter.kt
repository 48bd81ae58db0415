/*
 * Wraps one of three activity accessors in a lambda: index 0 calls c, 1 calls g, and any other
 * value calls d.
 */
package app.main

import com.obrotia.maastokartat.main.MainActivity

class MainActivityGetter(private val activity: MainActivity, private val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> activity.c()
        1 -> activity.g()
        else -> activity.d()
    }
}
