/*
 * Lays out a card inside a constraint layout scope, building four Boxes that are each constrained
 * to one of four fresh references through a remembered constraint lambda. One Box draws only a
 * border, two Boxes host the leading and trailing composables, and the last Box is a full-width
 * slot. Before building, the scope is reset and its helpersHashCode is recorded. If building
 * changes that hash, the content callback runs as a side effect once composition applies. Each
 * startReplaceableGroup is closed by a matching endReplaceableGroup in nested order, which the
 * composer needs to match groups across recompositions.
 */
package app.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import constraints.ConstraintLambda

/**
 * The leading and trailing lambdas are invoked with the enclosing BoxScope as their first
 * argument, and borderColor is reinterpreted as an unsigned packed value before it becomes a
 * Color.
 */
class CardContent(
    private val modifierState: MutableState<Unit>,
    private val state: ConstraintLayoutScope,
    private val content: () -> Unit,
    private val borderWidth: Float,
    private val borderColor: Long,
    private val borderShape: Shape,
    private val leadingContent: ComposableLambda,
    private val alignment: Alignment,
    private val trailingContent: ComposableLambda
): (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, int: Int) {
        if ((int and 3) != 2 || !composer.skipping) {
            modifierState.value = Unit
            val mutableState = state
            // The hash is captured before the reset and the build, so a change caused by this pass
            // can be detected at the end.
            val value = mutableState.helpersHashCode

            // The reset comes before createRefs, so each pass takes its references from a freshly
            // reset scope.
            mutableState.reset()

            composer.startReplaceableGroup(-1181437975)
            // The four references are destructured by position, and only the constraints below
            // decide where each Box sits.
            val (imageRef, titleRef, descriptionRef, contentRef) = mutableState.createRefs()

            val baseModifier = Modifier
            composer.startReplaceableGroup(516081477)

            val changedContent = composer.changed(contentRef)
            val changedDescription = composer.changed(descriptionRef)
            var rememberedValue = composer.rememberedValue()

            // The lambda is rebuilt only when either captured reference changed or nothing is
            // remembered yet, so the cached instance keeps the modifier equal between passes.
            if (changedContent || changedDescription || rememberedValue == Composer.Empty) {
                rememberedValue = ConstraintLambda(contentRef, 1, descriptionRef)
                composer.updateRememberedValue(rememberedValue)
            }

            val titleConstraints = rememberedValue as (ConstrainScope) -> Unit

            composer.endReplaceableGroup()

            val modifier = with(mutableState) { baseModifier.constrainAs(titleRef, titleConstraints) }
            // This Box has no content and only draws a border of borderWidth dp in borderColor
            // with borderShape over the area given to titleRef.
            Box(modifier.border(borderWidth.dp, SolidColor(Color(borderColor.toULong())), borderShape))

            composer.startReplaceableGroup(516099827)

            val changedDescriptionRef = composer.changed(descriptionRef)
            var rememberedValue2 = composer.rememberedValue()

            if (changedDescriptionRef || rememberedValue2 == Composer.Empty) {
                // Index 0 runs from the parent's top to descriptionRef's top, so imageRef's Box
                // sits above the description Box.
                rememberedValue2 = ConstraintBlock(descriptionRef, 0)
                composer.updateRememberedValue(rememberedValue2)
            }

            val imageConstraints = rememberedValue2 as (ConstrainScope) -> Unit

            composer.endReplaceableGroup()

            // The order matters: the outer 16 dp padding stays outside the primary-coloured
            // background, and the 4 dp horizontal padding insets the leading content inside it.
            val imageModifier = with(mutableState) { baseModifier.constrainAs(imageRef, imageConstraints) }
                .padding(start = 16.dp, end = 16.dp)
                .background(MaterialTheme.colors.primary, RectangleShape)
                .padding(horizontal = 4.dp)
            Box(imageModifier) {
                leadingContent.invoke(this, composer, 6)
            }

            composer.startReplaceableGroup(516112567)

            val changedImageRef = composer.changed(imageRef)
            var rememberedValue3 = composer.rememberedValue()

            if (changedImageRef || rememberedValue3 == Composer.Empty) {
                // Index 1 puts the description Box below imageRef and stretches it down to the
                // parent's bottom.
                rememberedValue3 = ConstraintBlock(imageRef, 1)
                composer.updateRememberedValue(rememberedValue3)
            }

            val descriptionConstraints = rememberedValue3 as (ConstrainScope) -> Unit

            composer.endReplaceableGroup()

            // alignment positions the trailing content inside the description Box.
            Box(
                with(mutableState) { baseModifier.constrainAs(descriptionRef, descriptionConstraints) },
                contentAlignment = alignment
            ) {
                trailingContent.invoke(this, composer, 6)
            }

            val contentModifier = baseModifier.fillMaxWidth()
            composer.startReplaceableGroup(516122963)

            val changedImageRefForContent = composer.changed(imageRef)
            var rememberedValue4 = composer.rememberedValue()

            if (changedImageRefForContent || rememberedValue4 == Composer.Empty) {
                // Index 2 gives contentRef the same top and bottom as imageRef, so the full-width
                // Box spans the same vertical band.
                rememberedValue4 = ConstraintBlock(imageRef, 2)
                composer.updateRememberedValue(rememberedValue4)
            }

            val contentConstraints = rememberedValue4 as (ConstrainScope) -> Unit

            composer.endReplaceableGroup()

            Box(with(mutableState) { contentModifier.constrainAs(contentRef, contentConstraints) })

            // This closes the group opened before createRefs and must stay after all four Boxes.
            composer.endReplaceableGroup()

            // Notify once composition is applied when the layout helpers changed
            if (mutableState.helpersHashCode != value) {
                // This runs only on passes where the helpers hash moved, and the content call
                // waits until the composition is applied.
                SideEffect(content)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
