/*
 * Renders one of three purchase-screen layouts, chosen by kind, from an untyped data value and an
 * onAction callback. Kind 0 treats data as a UiState and shows a title, a linked description and a
 * trailing button. Kind 1 treats data as a List and shows its items above the same kind of button
 * row. Any other kind treats data as a DestinationWithData and shows an icon, a title and two
 * small buttons in one row. Each branch opens its layout nodes by hand, caches click callbacks in
 * the composer, and closes every node and group it opened before returning.
 */
package app.purchase.ui

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import app.callbacks.LinkHandler
import app.callbacks.PlatformLocals
import app.colors.ExtraDimensions
import app.colors.ExtraTheme
import app.destination.DestinationWithData
import app.flow2.AppTheme
import app.flow2.LinkText
import app.flow2.TextInfo
import app.util.ComposeNodeFactories
import button.TextButtonHolder
import config.ConfigUtils
import controls.ItemControls
import handlers.HandlerCallback
import icons.IconKind
import layout.Arrangements
import layout.ColumnLayout
import layout.ColumnScopeImpl
import layout.HolderWrapper
import layout.RowLayout
import layout.RowScopeImpl
import mapstyle.StyleUtils
import query.Alignments
import query.ModifierChain
import query.ModifierMaterializer
import runtime.ComposeRuntime
import runtime.Composer
import state.UiState
import style.LineBreakValues
import style.TextAlignValues
import style.TextOverflowValues
import text.TextStyling
import widgets.AnnotationUtils
import wrappers.ActionWrapper
import java.util.Locale

/**
 * data must match the type that the chosen kind casts it to: UiState for 0, List for 1,
 * DestinationWithData otherwise. A mismatch throws ClassCastException during composition. onAction
 * is passed straight to the button in kinds 0 and 1, and in the other kind it is wrapped for both
 * buttons.
 */
class PurchaseContent(
    private val data: Any,
    private val onAction: () -> Unit,
    private val kind: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // kind is fixed per instance, so a given instance always takes the same branch, and its
        // group structure stays the same across passes.
        when (kind) {
            0 -> {
                // Skips the whole branch when the changed flags masked with 0x3 equal 0x2 and the
                // composer allows skipping, which leaves the previously emitted layout in place.
                if ((changed and 0x3) == 0x2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = ModifierChain.empty
                    val horizontalPadding = 16f
                    // The same 16f value is passed again as horizontalPadding to the title and
                    // description modifiers, so changing it here affects all three.
                    val baseModifier = a_2.g(modifier, horizontalPadding, 0.0f, 2)
                    val rowPolicy = Arrangements.top
                    val alignment = Alignments.start
                    // The column stacks its children from the top with start alignment. The policy
                    // is computed before the node is opened because it is written into that node
                    // right after.
                    val measurePolicy = ColumnLayout.measurePolicy(rowPolicy, alignment, composer, 0x0)
                    val compositionKey = composer.compoundKeyHash
                    val compositionLocals = composer.currentCompositionLocalMap
                    val layoutModifier = ModifierMaterializer.materialize(composer, baseModifier)
                    val nodeFactory = ComposeNodeFactories.nodeConstructor
                    // Opens the column node. On the first composition the composer is inserting,
                    // so a new node is created from nodeFactory; later passes reuse the existing
                    // node. Every startReusableNode in this branch is paired with an end(true) at
                    // its bottom.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val applier = ComposeNodeFactories.setMeasurePolicy
                    ComposeRuntime.update(composer, applier, measurePolicy)
                    val densityBlock = ComposeNodeFactories.setCompositionLocals
                    ComposeRuntime.update(composer, densityBlock, compositionLocals)
                    val modifierBlock = ComposeNodeFactories.setCompositeKeyHash
                    // The key hash is rewritten only when the node is new or when the remembered
                    // hash no longer equals compoundKeyHash, so an unchanged node is not touched
                    // again on recomposition.
                    if (composer.inserting || composer.rememberedValue() != compositionKey) {
                        StyleUtils.updateKeyHash(compositionKey, composer, compositionKey, modifierBlock)
                    }
                    val modifierApplier = ComposeNodeFactories.setModifier
                    ComposeRuntime.update(composer, modifierApplier, layoutModifier)
                    val columnScope = ColumnScopeImpl.instance
                    // The link handler is read from PlatformLocals on every pass. In this branch
                    // it is used only by the description's click callback.
                    val linkHandler = composer.consume(PlatformLocals.linkHandler) as LinkHandler
                    val purchaseState = data as UiState
                    // Chooses the title string. PURCHASE_FAILED selects one resource, and every
                    // other state, NONE included, selects the other; any new UiState value would
                    // also fall into the else case.
                    val resId = when (purchaseState) {
                        UiState.PURCHASE_FAILED -> 2131951693
                        else -> 2131951692
                    }
                    val resourceText = ConfigUtils.string(resId, composer)
                    val textLocal = AppTheme.typography(composer)
                    val textField = textLocal.titleStyle
                    val textModifier = a_2.i(modifier, 0.0f, horizontalPadding, 0.0f, 0.0f, 13)
                    TextInfo.text(
                        resourceText,
                        textModifier,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textField,
                        composer,
                        0x30,
                        0x0,
                        0xfffc
                    )
                    // The description follows the same rule as the title: its own resource for
                    // PURCHASE_FAILED and a shared one for all other states.
                    val descriptionResId = when (purchaseState) {
                        UiState.PURCHASE_FAILED -> 2131951691
                        else -> 2131951690
                    }
                    val descriptionText =
                        ConfigUtils.string(descriptionResId, composer)
                    // Starts from the TextStyling provided through TextInfo.localStyle and copies
                    // it with TextAlignValues.center and LineBreakValues.simple set, so the
                    // description is centred.
                    val i0Local = composer.consume(TextInfo.localStyle) as TextStyling
                    val depIdentity = LineBreakValues.simple
                    val styledText = TextStyling.copy(
                        i0Local,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        TextAlignValues.center,
                        depIdentity,
                        0x9FFFFF
                    )
                    val innerModifier = a_2.i(modifier, 0.0f, horizontalPadding, 0.0f, 0.0f, 13)
                    // The click callback is cached in its own replace group. It is rebuilt when
                    // composer.changed reports a different linkHandler from the previous pass, or
                    // when the slot is still empty. Otherwise the same callback instance goes to
                    // LinkText, so an unchanged handler produces no new lambda.
                    composer.startReplaceGroup(776289438)
                    val hashValue = composer.changed(linkHandler)
                    var identityState = composer.rememberedValue()
                    if (hashValue || identityState == Composer.Empty) {
                        identityState = HandlerCallback(linkHandler, 1)
                        composer.updateRememberedValue(identityState)
                    }
                    val onTextClick = identityState as (Any?) -> Unit
                    composer.end(false)
                    LinkText.text(
                        descriptionText,
                        innerModifier,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0,
                        0L,
                        0,
                        false,
                        0,
                        null,
                        styledText,
                        null,
                        onTextClick,
                        composer,
                        0x30,
                        0x0,
                        0x17FFC
                    )
                    // Opens a second node, a row, nested inside the column. It reuses the column's
                    // nodeFactory and setters and repeats the same insert-or-reuse and key-hash
                    // steps with its own policy, locals and modifier.
                    val rowSpacer = a_2.g(modifier, 0.0f, 8f, 1)
                    val arrangement = Arrangements.start
                    val verticalAlignment = Alignments.top
                    val rowMeasurePolicy = RowLayout.measurePolicy(arrangement, verticalAlignment, composer, 0x0)
                    val rowCompositionKey = composer.compoundKeyHash
                    val rowCompositionLocals = composer.currentCompositionLocalMap
                    val mergedModifier = ModifierMaterializer.materialize(composer, rowSpacer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.update(composer, applier, rowMeasurePolicy)
                    ComposeRuntime.update(composer, densityBlock, rowCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != rowCompositionKey) {
                        StyleUtils.updateKeyHash(rowCompositionKey, composer, rowCompositionKey, modifierBlock)
                    }
                    ComposeRuntime.update(composer, modifierApplier, mergedModifier)
                    val boxScope = RowScopeImpl.instance
                    // The spacer is weighted with fill set to true, so it takes the row's leftover
                    // width and places the button at the row's end.
                    val boxModifier = boxScope.weight(modifier, true)
                    AnnotationUtils.spacer(composer, boxModifier)
                    val groupRef = ButtonComposables.buttonContent
                    // onAction goes to the button as is, so a new onAction instance reaches the
                    // button directly rather than through a cached wrapper as in the last branch.
                    ConfigUtils.button(onAction, null, false, null, groupRef, composer, 0x30000000, 0x1FE)
                    // The first end(true) closes the row and the second closes the column.
                    // Dropping either would leave the composer's node stack unbalanced for
                    // whatever composes next.
                    composer.end(true)
                    composer.end(true)
                }
                Unit
            }

            // Same column-and-button-row shape as kind 0, but the column's body is a list of items
            // instead of a title and description, and the button draws TextButtonHolder.content.
            1 -> {
                if ((changed and 0x3) == 0x2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = ModifierChain.empty
                    val paddingModifier = a_2.g(modifier, 16f, 0.0f, 2)
                    val rowPolicy = Arrangements.top
                    val alignment = Alignments.start
                    val measurePolicy = ColumnLayout.measurePolicy(rowPolicy, alignment, composer, 0x0)
                    val compositionKey = composer.compoundKeyHash
                    val compositionLocals = composer.currentCompositionLocalMap
                    val layoutModifier = ModifierMaterializer.materialize(composer, paddingModifier)
                    val nodeFactory = ComposeNodeFactories.nodeConstructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val applier = ComposeNodeFactories.setMeasurePolicy
                    ComposeRuntime.update(composer, applier, measurePolicy)
                    val densityBlock = ComposeNodeFactories.setCompositionLocals
                    ComposeRuntime.update(composer, densityBlock, compositionLocals)
                    val modifierBlock = ComposeNodeFactories.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositionKey) {
                        StyleUtils.updateKeyHash(compositionKey, composer, compositionKey, modifierBlock)
                    }
                    val modifierApplier = ComposeNodeFactories.setModifier
                    ComposeRuntime.update(composer, modifierApplier, layoutModifier)
                    val columnScope = ColumnScopeImpl.instance
                    val linkHandler = composer.consume(PlatformLocals.linkHandler) as LinkHandler
                    // The item click callback wraps the link handler with tag 3 instead of 1. It
                    // follows the same rebuild rule: a new callback is made when the handler
                    // changes or the slot is empty.
                    composer.startReplaceGroup(-1941918194)
                    val hashValue = composer.changed(linkHandler)
                    var identityState = composer.rememberedValue()
                    if (hashValue || identityState == Composer.Empty) {
                        identityState = HandlerCallback(linkHandler, 3)
                        composer.updateRememberedValue(identityState)
                    }
                    val onItemClick = identityState as (Any?) -> Unit
                    composer.end(false)
                    // The list is weighted with fill set to false, so it is measured against the
                    // column's remaining height but may end up smaller than that space.
                    val listModifier = columnScope.weight(modifier, false)
                    // data must be a List here. HolderWrapper.items receives it as List<*>, so
                    // element types are not checked at this point.
                    val delegation = data
                    HolderWrapper.items(
                        delegation as List<*>,
                        onItemClick,
                        listModifier,
                        null,
                        composer,
                        0x0,
                        0x8
                    )
                    val rowSpacer = a_2.g(modifier, 0.0f, 8f, 1)
                    val arrangement = Arrangements.start
                    val verticalAlignment = Alignments.top
                    val rowMeasurePolicy = RowLayout.measurePolicy(arrangement, verticalAlignment, composer, 0x0)
                    val rowCompositionKey = composer.compoundKeyHash
                    val rowCompositionLocals = composer.currentCompositionLocalMap
                    val mergedModifier = ModifierMaterializer.materialize(composer, rowSpacer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.update(composer, applier, rowMeasurePolicy)
                    ComposeRuntime.update(composer, densityBlock, rowCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != rowCompositionKey) {
                        StyleUtils.updateKeyHash(rowCompositionKey, composer, rowCompositionKey, modifierBlock)
                    }
                    ComposeRuntime.update(composer, modifierApplier, mergedModifier)
                    val boxScope = RowScopeImpl.instance
                    val boxModifier = boxScope.weight(modifier, true)
                    AnnotationUtils.spacer(composer, boxModifier)
                    val groupRef = TextButtonHolder.content
                    ConfigUtils.button(onAction, null, false, null, groupRef, composer, 0x30000000, 0x1FE)
                    // Closes the row and then the column, matching the two startReusableNode calls
                    // in this branch.
                    composer.end(true)
                    composer.end(true)
                }
                Unit
            }

            else -> {
                if ((changed and 0x3) == 0x2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds a single row whose children are placed 8f apart and centred
                    // vertically. It has no padding, because its modifier is the empty chain.
                    val arrangement = Arrangements.spacedBy(8f)
                    val horizontalAlignment = Alignments.centerVertically
                    val modifier = ModifierChain.empty
                    val centerRowPolicy = RowLayout.measurePolicy(arrangement, horizontalAlignment, composer, 0x36)
                    val compositionKey = composer.compoundKeyHash
                    val compositionLocals = composer.currentCompositionLocalMap
                    val layoutModifier = ModifierMaterializer.materialize(composer, modifier)
                    val nodeFactory = ComposeNodeFactories.nodeConstructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val applier = ComposeNodeFactories.setMeasurePolicy
                    ComposeRuntime.update(composer, applier, centerRowPolicy)
                    val densityBlock = ComposeNodeFactories.setCompositionLocals
                    ComposeRuntime.update(composer, densityBlock, compositionLocals)
                    val modifierBlock = ComposeNodeFactories.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositionKey) {
                        StyleUtils.updateKeyHash(compositionKey, composer, compositionKey, modifierBlock)
                    }
                    val modifierApplier = ComposeNodeFactories.setModifier
                    ComposeRuntime.update(composer, modifierApplier, layoutModifier)
                    val rowScope = RowScopeImpl.instance
                    // Any kind other than 0 and 1 arrives here, so data must be a
                    // DestinationWithData. This local shadows the field for the rest of the
                    // branch.
                    val data = data as DestinationWithData
                    val iconName = data.iconName
                    var icon: IconKind? = null
                    // The icon name is upper-cased with Locale.ROOT, so the lookup does not depend
                    // on the device language. For example, "home" becomes "HOME", which matches
                    // only if IconKind declares that constant. Any name without a match leaves
                    // icon null.
                    try {
                        icon = IconKind.valueOf(iconName.uppercase(Locale.ROOT))
                    } catch (e: IllegalArgumentException) {
                        // names without a matching icon kind show no icon
                    }
                    // This replace group opens and closes whether or not an icon exists, so the
                    // groups after it keep the same position when an icon appears or disappears
                    // between passes.
                    composer.startReplaceGroup(-348394266)
                    val vectorResource = icon
                    if (vectorResource != null) {
                        val tint = ExtraDimensions.current(ExtraTheme.instance, composer).iconSize
                        val tintedModifier = d_2.d(ModifierChain.empty, tint)
                        ItemControls.kindIcon(
                            vectorResource,
                            data.iconDescription,
                            tintedModifier,
                            composer,
                            0x0,
                            0x0
                        )
                    }
                    composer.end(false)
                    val textTint = TextOverflowValues.ellipsis
                    // The title is weighted with fill set to false, so the unweighted icon and
                    // buttons keep their space. TextOverflowValues.ellipsis is passed as its
                    // overflow value.
                    val textModifier = rowScope.weight(ModifierChain.empty, false)
                    TextInfo.text(
                        data.title,
                        textModifier,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        textTint,
                        false,
                        1,
                        0,
                        null,
                        null,
                        composer,
                        0x0,
                        0xC30,
                        0x1D7FC
                    )
                    // Both buttons use the same 18f size. Each gets its own cached ActionWrapper
                    // around onAction, tagged 6 for the leading button and 7 for the trailing one.
                    val spacerSize = 18f
                    composer.startReplaceGroup(-348370394)
                    val triggerId = onAction
                    var invalidation = composer
                    // changedInstance compares onAction by identity, so passing a new lambda
                    // instance rebuilds the wrapper even if it behaves the same. Otherwise the
                    // remembered wrapper is reused.
                    val hashValue = invalidation.changedInstance(triggerId)
                    var identityState = invalidation.rememberedValue()
                    if (hashValue || identityState == Composer.Empty) {
                        identityState = ActionWrapper(triggerId, 6)
                        invalidation.updateRememberedValue(identityState)
                    }
                    val buttonTrigger = identityState as () -> Unit
                    invalidation.end(false)
                    ItemControls.leadingButton(spacerSize, buttonTrigger, null, invalidation, 0x6)
                    // The second callback sits in a separate replace group with its own remembered
                    // slot, so the two wrappers are cached independently even though both wrap the
                    // same onAction.
                    invalidation.startReplaceGroup(-348365211)
                    val redrawId = triggerId
                    var recompositionScope = invalidation
                    val redrawHash = recompositionScope.changedInstance(redrawId)
                    var redrawIdentity = recompositionScope.rememberedValue()
                    if (redrawHash || redrawIdentity == Composer.Empty) {
                        redrawIdentity = ActionWrapper(redrawId, 7)
                        recompositionScope.updateRememberedValue(redrawIdentity)
                    }
                    val redrawCallback = redrawIdentity as () -> Unit
                    invalidation.end(false)
                    ItemControls.trailingButton(spacerSize, redrawCallback, null, invalidation, 0x6)
                    // Closes the single row node opened at the top of this branch; each nested
                    // replace group has already been ended.
                    invalidation.end(true)
                }
                Unit
            }
        }
    }
}
