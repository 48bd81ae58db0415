/*
 * Turns a TypedArray of styled attributes, plus the resources, theme and attribute indices it was
 * built with, into a styled IconDrawable. applyAnimationTags first picks the drawable to work on:
 * a copy of the receiver, the receiver itself, or a new one when the receiver is null. It then
 * styles that drawable through an AttributeApplier that reads from this holder. Finally it reads a
 * pipe-separated tag string and resolves each tag to a processor through IconRegistry. When any
 * tags are present, it moves the result into an AnimatedIconDrawable that carries those
 * processors.
 */
package app.constants

import app.animation.AnimatedIconDrawable

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.Log

import com.mikepenz.iconics.animation.IconicsAnimationProcessor

import icons.IconDrawable
import icons.IconRegistry

import java.lang.reflect.Modifier

import styling.AttributeApplier

class IconAttributes(
    val res: Resources,
    val theme: Resources.Theme?,
    val typedArray: TypedArray,
    val sizeAttr: Int,
    val paddingAttr: Int,
    val colorAttr: Int,
    val iconAttr: Int,
    spare1: Int,
    spare2: Int,
    val alphaAttr: Int,
    val shadowAttr: Int,
    val strokeAttr: Int,
    val marginAttr: Int,
    val gravityAttr: Int,
    val widthAttr: Int,
    val heightAttr: Int,
    val radiusAttr: Int,
    val insetAttr: Int,
    val offsetAttr: Int,
    val tagsAttr: Int,
    val durationAttr: Int,
) {
    /**
     * The fallback of -1 makes an absent attribute come back as null rather than as a size.
     */
    fun getDimensionOrNull(typedArray: TypedArray, attr: Int) =
        typedArray.getDimensionPixelSize(attr, -1).takeUnless { it == -1 }

    /**
    * Applies the attributes defined in the XML to the drawable, copying or creating it as needed.
    * Also applies any animation tags defined in the XML.
    */
    fun IconDrawable?.applyAnimationTags(toDrawable: Boolean): IconDrawable {
        // With toDrawable true the receiver is copied, so the caller's drawable is not styled.
        // Otherwise it is styled in place.
        var drawable = (if (toDrawable) { this?.copy() } else { this })
            ?: IconDrawable(this@IconAttributes.res, this@IconAttributes.theme)
        drawable.applyStyle(AttributeApplier(15, this@IconAttributes))

        val animationTags = typedArray.getString(tagsAttr)
        // A null or blank tag string leaves the styled drawable unanimated and returns it
        // unchanged.
        if (!animationTags.isNullOrBlank()) {
            // For example "spin|fade|" splits into "spin", "fade" and "", and dropLastWhile
            // removes the trailing empty entry. Tags with no registered processor class give null
            // and are dropped by mapNotNull.
            val processors = animationTags.split("\\|".toRegex())
                .dropLastWhile { it.isEmpty() }.mapNotNull { tag ->
                    IconRegistry.animationProcessors[tag]?.let { processorClass ->
                        try {
                            // Kotlin object declarations expose their singleton as a public static
                            // final INSTANCE field. getField throws when the field is absent, and
                            // runCatching turns that into null, so such classes are built with
                            // their no-argument constructor instead.
                            val instanceField = runCatching { processorClass.getField("INSTANCE") }.getOrNull()
                            if (instanceField != null && Modifier.isFinal(instanceField.modifiers)
                                && Modifier.isStatic(instanceField.modifiers)
                            ) {
                                // singleton object: reuse its instance
                                instanceField.get(null) as IconicsAnimationProcessor
                            } else {
                                processorClass.newInstance() as IconicsAnimationProcessor
                            }
                        } catch (e: IllegalAccessException) {
                            // Only this tag is dropped; the remaining tags are still resolved and
                            // attached.
                            IconRegistry.logger.log(
                                Log.ERROR, IconRegistry.TAG, "Can't create processor for animation tag $tag", e
                            )
                            null
                        } catch (e: InstantiationException) {
                            IconRegistry.logger.log(
                                Log.ERROR, IconRegistry.TAG, "Can't create processor for animation tag $tag", e
                            )
                            null
                        }
                    }
                }
            // This runs for any non-blank tag string, even if no tag resolved, so the result can
            // be an AnimatedIconDrawable with no processors.
            val animatedDrawable =
                drawable.copy(AnimatedIconDrawable(drawable.res, drawable.theme)) as AnimatedIconDrawable
            drawable = animatedDrawable
            // Each processor is bound to the same animated instance that is returned, so all of
            // them act on the drawable the caller receives.
            processors.forEach { processor ->
                processor.drawable = animatedDrawable
                animatedDrawable.processors.add(processor)
            }
        }
        return drawable
    }

    companion object
}
