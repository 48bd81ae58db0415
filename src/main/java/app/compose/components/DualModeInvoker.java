/*
 * Replays one of two composables with stored arguments. The constructor that takes a ContentState
 * sets mode 0, and invoke then calls AngleUtils.dualModeContent; the one that takes
 * CarouselNavigator and CarouselDetails sets mode 1, and invoke calls
 * MapUtilsKt.showcaseCompletionContent. Both share the untyped sourceA and sourceB fields, which
 * invoke casts back to the types the matching constructor stored, so mode and payload agree.
 */
package app.compose.components;

import app.flow2.AngleUtils;
import app.flow2.MapUtilsKt;

import runtime.ComposeRuntime;

import base.Unit;

import runtime.Composer;

import query.ModifierChain;

import composable.ComposableContent;

import content.ContentState;

import functions.Function0;
import functions.Function2;

import app.ui4.CarouselDetails;
import app.ui4.CarouselNavigator;

public final class DualModeInvoker implements Function2 {
    /**
     * Only 0 or 1 is ever assigned, and invoke treats every value other than 0 as the carousel
     * branch.
     */
    public final int mode;
    public final Function0 shape;
    public final ModifierChain modifier;
    public final Object sourceA;
    public final boolean enabled;
    public final Object sourceB;
    public final ComposableContent style;
    public final int flags;

    public DualModeInvoker(Function0 function0, ModifierChain modifierChain, Function0 function02, boolean z, ContentState contentState, ComposableContent composableContent, int i) {
        this.mode = 0;
        this.shape = function0;
        this.modifier = modifierChain;
        this.sourceA = function02;
        this.enabled = z;
        this.sourceB = contentState;
        this.style = composableContent;
        this.flags = i;
    }

    /**
     * Its parameter order differs from the other constructor: the boolean comes first here, and
     * sourceA holds a navigator rather than a Function0.
     */
    public DualModeInvoker(boolean z, Function0 function0, ModifierChain modifierChain, CarouselNavigator carouselNavigator, CarouselDetails carouselDetails, ComposableContent composableContent, int i) {
        this.mode = 1;
        this.enabled = z;
        this.shape = function0;
        this.modifier = modifierChain;
        this.sourceA = carouselNavigator;
        this.sourceB = carouselDetails;
        this.style = composableContent;
        this.flags = i;
    }

    @Override
        public final Object invoke(Object composer, Object changed) {
            switch (this.mode) {
            case 0:
                Composer composer2 = (Composer) composer;
                ((Number) changed).intValue();
                // Bit 0 is set before updateChangedFlags, so stored flags of 4 reach it as 5.
                int iUpdateChangedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
                ComposableContent composableContent = this.style;
                AngleUtils.dualModeContent(this.shape, this.modifier, (Function0) this.sourceA, this.enabled, (ContentState) this.sourceB, composableContent, composer2, iUpdateChangedFlags);
                return Unit.INSTANCE;
            // Mode 1 lands here, and the casts match because this constructor stored exactly these
            // types.
            default:
                Composer composer3 = (Composer) composer;
                ((Number) changed).intValue();
                int iUpdateChangedFlags2 = ComposeRuntime.updateChangedFlags(this.flags | 1);
                ComposableContent composableContent2 = this.style;
                MapUtilsKt.showcaseCompletionContent(this.enabled, this.shape, this.modifier, (CarouselNavigator) this.sourceA, (CarouselDetails) this.sourceB, composableContent2, composer3, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            }
        }
}
