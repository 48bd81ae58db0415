/*
 * Packs one composable call that takes a content lambda plus two more arguments into a Lambda2.
 * The constructors differ in which slot the second and third arguments land in; kind then decides
 * how extra and modifier are cast in invoke, while content is passed through uncast. Each branch
 * sets bit 0 of flags, runs it through UpdateScope.updateFlags and calls its target with the
 * ComposeContext, returning UnitValue.INSTANCE.
 */
package app.track;

import app.flow.PlacesComposables;
import app.quamerix.planning.QuameRixPlanningMapFragment;
import billingui.SubscriptionComposables;
import com.google.android.gms.internal.play_billing.O2_2;
import com.obrotia.maastokartat.track.TrackMapScreen;
import functions.Lambda0;
import functions.Lambda1;
import functions.Lambda2;
import lang.UnitValue;
import query.ModifierChain;
import runtime.ComposeContext;
import runtime.UpdateScope;
import subscription.SubscriptionOption;
import subscription.SubscriptionPlan;
import uistate.UiState;

import java.util.List;

public final class ComposeLambdaWithArgs implements Lambda2 {
   public final int kind;
   public final Object owner;
   public final Lambda0 content;
   public final Object extra;
   public final Object modifier;
   public final int flags;

   /**
    * Takes extra as a Lambda0, so it suits the kinds that cast extra to Lambda0 (0, 2 and 3) but
    * not kind 1 or the default branch, which cast it to Lambda1 or SubscriptionPlan.
    */
   public ComposeLambdaWithArgs(Object owner, Lambda0 content, Lambda0 extra, ModifierChain modifier, int flags, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.content = content;
      this.extra = extra;
      this.modifier = modifier;
      this.flags = flags;
   }

   /**
    * Same as the first constructor with content and extra swapped in the parameter list; extra is
    * untyped here, which the Lambda1 of kind 1 and the SubscriptionPlan of the default branch
    * need.
    */
   public ComposeLambdaWithArgs(Object owner, Object extra, Lambda0 content, ModifierChain modifier, int flags, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.extra = extra;
      this.content = content;
      this.modifier = modifier;
      this.flags = flags;
   }

   /**
    * Fixes kind at 4 and stores the second plan in modifier, which branch 4 casts back to
    * SubscriptionPlan; the other constructors type modifier as ModifierChain.
    */
   public ComposeLambdaWithArgs(SubscriptionPlan owner, SubscriptionPlan modifier, Lambda0 content, Lambda0 extra, int flags) {
      this.kind = 4;
      this.owner = owner;
      this.modifier = modifier;
      this.content = content;
      this.extra = extra;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Object extra = this.extra;
      Object owner = this.owner;
      Object modifier = this.modifier;
      int flags = this.flags;
      ComposeContext context = (ComposeContext)composer;
      switch (this.kind) {
         case 0: {
            int updated = UpdateScope.updateFlags(flags | 1);
            Lambda0 extraAction = (Lambda0)extra;
            ModifierChain chain = (ModifierChain)modifier;
            ((TrackMapScreen)owner).zoomButtons(this.content, extraAction, chain, context, updated);
            return UnitValue.INSTANCE;
         }
         case 1: {
            int updated = UpdateScope.updateFlags(flags | 1);
            Lambda0 content = this.content;
            ModifierChain chain = (ModifierChain)modifier;
            PlacesComposables.placePickerDialog((List)owner, (Lambda1)extra, content, chain, context, updated);
            return UnitValue.INSTANCE;
         }
         case 2: {
            int updated = UpdateScope.updateFlags(flags | 1);
            Lambda0 extraAction = (Lambda0)extra;
            ModifierChain chain = (ModifierChain)modifier;
            ((QuameRixPlanningMapFragment)owner).ZoomControls(this.content, extraAction, chain, context, updated);
            return UnitValue.INSTANCE;
         }
         case 3: {
            int updated = UpdateScope.updateFlags(flags | 1);
            UiState state = (UiState)owner;
            Lambda0 extraAction = (Lambda0)extra;
            ModifierChain chain = (ModifierChain)modifier;
            O2_2.j(state, this.content, extraAction, chain, context, updated);
            return UnitValue.INSTANCE;
         }
         case 4: {
            int updated = UpdateScope.updateFlags(flags | 1);
            O2_2.m((SubscriptionPlan)owner, (SubscriptionPlan)modifier, this.content, (Lambda0)extra, context, updated);
            return UnitValue.INSTANCE;
         }
         // Any kind above 4, or negative, lands here and expects owner to be a SubscriptionOption
         // and extra a SubscriptionPlan.
         default: {
            int updated = UpdateScope.updateFlags(flags | 1);
            Lambda0 content = this.content;
            ModifierChain chain = (ModifierChain)modifier;
            SubscriptionComposables.SubscriptionCard((SubscriptionOption)owner, (SubscriptionPlan)extra, content, chain, context, updated);
            return UnitValue.INSTANCE;
         }
      }
   }
}
