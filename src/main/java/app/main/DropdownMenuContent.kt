/*
 * Emits up to six ControlComponents.CheckableMenuItem entries, each with an icon, a label from
 * W8.h_2.P with a fixed id, a checked value and a MenuItemClickAction built from scope,
 * itemSelection, onSelect and an index from 0 to 5. menuExpanded decides which of the first three
 * entries appear, and the last three always appear. Each click handler is taken from composer.H()
 * and rebuilt only under the conditions checked at each item. The companion's closeAndSelect sets
 * menuExpanded to false and then hands a DelayedInvokeCoroutine for the chosen item to r9.A_2.t.
 */
package app.main

import components.ControlComponents

class DropdownMenuContent(
    private val scope: w9.c_2,
    private val onSelect: f9.c_2,
    private val menuExpanded: P.h1_2,
    private val mapStyleState: P.h1_2,
    private val itemSelection: P.j0_2,
    private val flagState: P.h1_2,
) : f9.f_2 {

    /**
     * p1 is unused; p2 must be the composer and p3 a Number whose bits are tested below.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as P.o_2
        val mask = (p3 as Number).toInt()
        // Emission is skipped only when the mask has bit 0x10 set and bit 0x01 clear and
        // composer.y() returns true: mask 16 gives 16 and can skip, while mask 17 gives 17 and
        // always emits.
        if ((mask and 0x11) == 16 && composer.y()) {
            composer.M()
        } else {
            // Every R call with a constant in this method is closed by a q(false) after its item
            // or conditional block; these pairs must stay balanced when items are added, removed
            // or reordered.
            composer.R(-714713249)
            // Item 0 appears only while menuExpanded is false, and its checked state comes from
            // mapStyleState.
            if (!(menuExpanded.getValue() as Boolean)) {
                val icon = M.k_2.a()
                val menuLabel = W8.h_2.P(2131952419, composer)
                val mapStyle = (mapStyleState.getValue() as Boolean)
                composer.R(-714704632)
                // The non-short-circuit or makes both composer.h(scope) and composer.f(onSelect)
                // run every time, even when the first is already true.
                val key = composer.h(scope) or composer.f(onSelect)

                // Despite its name this variable holds the click handler: the value from
                // composer.H() is reused unless key is true or it is the P.k_2.b object, in which
                // case a new MenuItemClickAction is made and passed to composer.b0.
                var iconResourceId = composer.H()
                if (key || iconResourceId === P.k_2.b) {
                    iconResourceId = MenuItemClickAction(
                        scope,
                        itemSelection,
                        onSelect,
                        0
                    )
                    composer.b0(iconResourceId)
                }

                composer.q(false)

                ControlComponents.CheckableMenuItem(
                    icon,
                    menuLabel,
                    mapStyle,
                    iconResourceId as f9.a_2,
                    composer,
                    0,
                    0
                )
            }

            composer.q(false)

            composer.R(-714700800)
            // Items 1 and 2 appear only while menuExpanded is true, are never checked, and pass 4
            // as the last argument where the others pass 0.
            if (menuExpanded.getValue() as Boolean) {
                val icon = M.p_2.a()
                val menuLabel = W8.h_2.P(2131952424, composer)
                composer.R(-714694136)
                val key = composer.h(scope) or composer.f(onSelect)

                var iconResourceId = composer.H()
                if (key || iconResourceId === P.k_2.b) {
                    iconResourceId = MenuItemClickAction(
                        scope,
                        itemSelection,
                        onSelect,
                        1
                    )
                    composer.b0(iconResourceId)
                }

                composer.q(false)

                ControlComponents.CheckableMenuItem(
                    icon,
                    menuLabel,
                    false,
                    iconResourceId as f9.a_2,
                    composer,
                    0,
                    4
                )
            }

            composer.q(false)

            composer.R(-714690308)
            if (menuExpanded.getValue() as Boolean) {
                val icon = M.u_2.a()
                val menuLabel = W8.h_2.P(2131952199, composer)
                composer.R(-714683644)
                val key = composer.h(scope) or composer.f(onSelect)

                var iconResourceId = composer.H()
                if (key || iconResourceId === P.k_2.b) {
                    iconResourceId = MenuItemClickAction(
                        scope,
                        itemSelection,
                        onSelect,
                        2
                    )
                    composer.b0(iconResourceId)
                }

                composer.q(false)

                ControlComponents.CheckableMenuItem(
                    icon,
                    menuLabel,
                    false,
                    iconResourceId as f9.a_2,
                    composer,
                    0,
                    4
                )
            }

            composer.q(false)

            val outerIcon = M.i_2.a()
            val outerMenuLabel = W8.h_2.P(2131952552, composer)
            // Items 3, 4 and 5 are emitted whatever menuExpanded holds, and all three read the
            // same flagState, so they always show the same checked value.
            val flagValue = (flagState.getValue() as Boolean)

            composer.R(-714673433)
            val keyInner = composer.h(scope) or composer.f(onSelect)

            var innerIconResourceId = composer.H()
            if (keyInner || innerIconResourceId === P.k_2.b) {
                innerIconResourceId = MenuItemClickAction(
                    scope,
                    itemSelection,
                    onSelect,
                    3
                )
                composer.b0(innerIconResourceId)
            }

            composer.q(false)

            ControlComponents.CheckableMenuItem(
                outerIcon,
                outerMenuLabel,
                flagValue,
                innerIconResourceId as f9.a_2,
                composer,
                0,
                0
            )

            val track2Icon = M.s_2.a()
            val track2Label = W8.h_2.P(2131952349, composer)
            val track2State = (flagState.getValue() as Boolean)

            composer.R(-714663929)
            val key4 = composer.h(scope) or composer.f(onSelect)

            var track2IconResourceId = composer.H()
            if (key4 || track2IconResourceId === P.k_2.b) {
                track2IconResourceId = MenuItemClickAction(
                    scope,
                    itemSelection,
                    onSelect,
                    4
                )
                composer.b0(track2IconResourceId)
            }

            composer.q(false)

            ControlComponents.CheckableMenuItem(
                track2Icon,
                track2Label,
                track2State,
                track2IconResourceId as f9.a_2,
                composer,
                0,
                0
            )

            val desc3Icon = M.h_2.a()
            val desc3Label = W8.h_2.P(2131951729, composer)
            val desc3State = (flagState.getValue() as Boolean)

            composer.R(-714654360)
            val key5 = composer.h(scope) or composer.f(onSelect)

            var desc3IconResourceId = composer.H()
            if (key5 || desc3IconResourceId === P.k_2.b) {
                desc3IconResourceId = MenuItemClickAction(
                    scope,
                    itemSelection,
                    onSelect,
                    5
                )
                composer.b0(desc3IconResourceId)
            }

            composer.q(false)

            ControlComponents.CheckableMenuItem(
                desc3Icon,
                desc3Label,
                desc3State,
                desc3IconResourceId as f9.a_2,
                composer,
                0,
                0
            )
        }

        return S8.P_2.a
    }

    companion object {
        // Closes the menu, then hands the item to the callback after a short delay
        @JvmStatic
        fun closeAndSelect(
            scope: r9.x,
            menuExpanded: P.j0_2,
            onSelect: f9.c_2,
            item: TrackPoint,
        ) {
            // menuExpanded is set to false first, so onSelect receives the item only after
            // DelayedInvokeCoroutine's r9.A_2.h(100L) call has completed.
            menuExpanded.setValue(false)
            r9.A_2.t(
                scope,
                null,
                null,
                DelayedInvokeCoroutine(onSelect, item, null),
                3
            )
        }
    }
}
