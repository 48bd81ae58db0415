/*
 * Builds the map screen UI from three variants of one composable lambda, chosen by kind. Kind 2
 * wraps kind 1 in themed content. Kind 1 emits a layout node with a fill modifier and top-start
 * alignment. Inside that node it composes kind 0, which draws the map, and then the overlays. Each
 * variant first checks whether its group can be skipped on recomposition.
 */
package app.map5

import androidx.compose.foundation.layout.FillElement
import app.compose.ComposeRuntime
import app.compose.NodeComposer
import app.flow2.AngleUtils
import app.flow2.AppEvent
import app.lambdas.ComposeLambdaFactory
import app.layout.BoxPolicies
import mapstyle.StyleUtils
import query.Alignments
import query.ModifierChain
import app.modifier.ModifierMaterializer
import app.ui.ProvidedDefaults
import app.util.ComposeNodeFactories

/**
 * Kind is fixed at construction: 0 map content, 1 layout box, any other value the themed root.
 */
internal class MapScreenContent(
    private val kind: Int,
    private val screen: BaseMapFragment,
) : Function2<NodeComposer, Int, Unit> {
    override fun invoke(composer: NodeComposer, flags: Int) {
        when (kind) {
            0 -> {
                // Low flag bits equal to 2 with a composer that allows skipping mean nothing
                // changed, so the group is reused instead of recomposed.
                if ((flags and 3) != 2 || !composer.canSkip()) {
                    screen.MapContent(ModifierChain.EMPTY, composer, 6)
                } else {
                    composer.skipGroup()
                }
            }
            1 -> {
                if ((flags and 3) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    val modifier: FillElement = androidx.compose.foundation.layout.d_2.c
                    ModifierChain.EMPTY.chain(modifier)
                    // The alignment is top start and the second argument is false.
                    val boxMeasurePolicy = BoxPolicies.rememberPolicy(Alignments.TOP_START, false)
                    val composer2 = composer
                    val density = composer2.keyHash
                    val compositionLocalMap = composer2.currentLocals()
                    val materialUtilsKt = ModifierMaterializer.materialize(composer2, modifier)
                    val constructor = ComposeNodeFactories.CONSTRUCTOR
                    // On first composition a new node is created from the factory; on
                    // recomposition the existing node is reused.
                    composer.startNode()
                    if (composer.inserting) {
                        composer2.createNode(constructor)
                    } else {
                        composer2.useNode()
                    }
                    ComposeRuntime.update(composer2, ComposeNodeFactories.SET_MEASURE_POLICY, boxMeasurePolicy)
                    ComposeRuntime.update(composer2, ComposeNodeFactories.SET_LOCALS, compositionLocalMap)
                    val setDensity = ComposeNodeFactories.SET_KEY_HASH
                    // Writes the key hash only when the node is new or the remembered value
                    // differs, avoiding redundant updates.
                    if (composer.inserting || composer.rememberedValue() != density) {
                        StyleUtils.writeTwoInts(density, composer2, density, setDensity)
                    }
                    ComposeRuntime.update(composer2, ComposeNodeFactories.SET_MODIFIER, materialUtilsKt)
                    val boxScopeInstance = androidx.compose.foundation.layout.b_2.a
                    // Provides AppEvent.LOCAL's default value to the map content composed inside
                    // this box.
                    ComposeRuntime.provide(
                        AppEvent.LOCAL.withValue(ProvidedDefaults.DEFAULT),
                        ComposeLambdaFactory.create(1591016131, MapScreenContent(0, screen), composer), composer, 56)
                    // Overlays are composed after the map content, so they are placed later among
                    // the box's children.
                    screen.MapOverlays(0, composer)
                    // Closes the node opened by startNode; it must pair with that call.
                    composer2.end(true)
                }
            }
            else -> {
                if ((flags and 3) != 2 || !composer.canSkip()) {
                    AngleUtils.ThemedContent(false, ComposeLambdaFactory.create(-32737667, MapScreenContent(1, screen), composer), composer, 48)
                } else {
                    composer.skipGroup()
                }
            }
        }
    }
}
