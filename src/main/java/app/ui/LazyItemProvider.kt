/*
 * Supplies a lazy list with its item count, per-index content and items, and composes each item as
 * a restartable group. Equality rests on intervals alone.
 */
package app.ui

class LazyItemProvider(
    private val scope: AnimatedValues,
    private val intervals: IntervalList,
    private val itemContent: ItemScope,
    private val items: IndexedItems,
) {
    fun renderItem(index: Int, value: Any?, composer: Composer, changed: Int) {
        var safe = changed
        composer.startRestartGroup(-462424778)
        // Each parameter whose caller bits are unset gets its own change check: 4 or 2 for index,
        // 32 or 16 for value, and 256 or 128 for this provider.
        if (changed and 6 == 0) {
            safe = safe or (if (composer.changed(index)) 4 else 2)
        }
        if (changed and 0x30 == 0) {
            safe = safe or (if (composer.changedInstance(value)) 32 else 16)
        }
        if (changed and 0x180 == 0) {
            safe = safe or (if (composer.changed(this)) 256 else 128)
        }
        if (safe and 0x93 != 146 || !composer.skipping()) {
            AnnotationUtils.renderItem(
                value = value,
                index = index,
                width = scope.width,
                content = ComposeLambdaFactory.composableLambda(-824725566, ItemContentLambda(index, 1, this), composer),
                composer = composer,
                changed = (((safe shl 3) and 0x70) or 0xC00 or ((safe shr 3) and 0x0E)),
            )
        } else {
            composer.skipToGroupEnd()
        }
        // On recomposition the wrapper calls renderItem again with the original changed value, not
        // with safe.
        composer.endRestartGroup()?.block = RecomposeWrapper(this, index, value, changed)
    }

    fun getContent(index: Int): Any? {
        val block = intervals.list.findInterval(index)
        return (block.content.value as (Any?) -> Any?).invoke(index - block.startIndex)
    }

    fun getItemCount(): Int = intervals.list.size

    /**
     * For example, with startIndex 10 and three array elements, indices 10 to 12 come from the
     * array; any other index, or a null element, falls back to intervals.contentAt.
     */
    fun getItem(index: Int): Any? {
        val item = index - items.startIndex
        val element = when (item >= 0 && item <= items.array.lastIndex) {
            true -> items.array[item]
            false -> null
        }
        return element ?: intervals.contentAt(index)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LazyItemProvider) {
            return false
        }
        return intervals == other.intervals
    }

    override fun hashCode(): Int {
        return intervals.hashCode()
    }
}
