/*
 * Replays a composable call with a fresh composer, choosing the target by kind, which the public
 * constructors fix. Kind 0 reruns LazyItemProvider.renderItem with flags plus bit 0. Kind 1 runs
 * modifierChainContent, setting bit 0 on the index field and passing flags unchanged as the last
 * argument.
 */
package app.ui

import query.ModifierChain

class RecomposeWrapper private constructor(
    private val kind: Int,
    private val index: Int,
    private val flags: Int,
    private val owner: Any?,
    private val value: Any?,
) : (Composer, Int) -> Unit {
    constructor(owner: LazyItemProvider, index: Int, value: Any?, flags: Int) : this(0, index, flags, owner, value)

    constructor(owner: ModifierChain, value: (Composer, Int) -> Unit, index: Int, flags: Int) : this(1, index, flags, owner, value)

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> run {
                (owner as LazyItemProvider).renderItem(index, value, composer, ComposeRuntime.updateChangedFlags(flags or 1))
            }
            else -> run {
                ModifierChainContentKt.modifierChainContent(owner as ModifierChain, value as (Composer, Int) -> Unit, composer, ComposeRuntime.updateChangedFlags(index or 1), flags)
            }
        }
    }
}
