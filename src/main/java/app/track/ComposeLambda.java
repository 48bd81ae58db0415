/*
 * Packs one composable call into a Lambda2 so it can be invoked later with a composer: kind picks
 * the target, owner and params are cast to that target's receiver and argument types, and flags is
 * forwarded. Every branch sets bit 0 of flags, passes it through UpdateScope.updateFlags and hands
 * the result to the target with the ComposeContext, then returns UnitValue.INSTANCE. The second
 * invoke argument is not read. An owner or params whose type does not match the chosen kind fails
 * with ClassCastException at invoke time, not at construction.
 */
package app.track;

import app.common.Resource;
import app.map5.BaseMapFragment;
import app.map7.MapLayerFragment;
import app.paywall.PlusFragment;
import app.quamerix.planning.QuameRixPlanningMapFragment;
import app.settings.ProductDetailFragment;
import app.ui4.CarouselNavigator;
import app.ui4.CarouselState;
import app.ui4.NavigatorComposables;
import com.google.android.gms.internal.play_billing.O2_2;
import com.obrotia.maastokartat.shop.productlist.ProductListFragment;
import com.obrotia.maastokartat.track.TrackMapScreen;
import functions.Lambda0;
import functions.Lambda2;
import itemlist.ItemListComposables;
import lang.UnitValue;
import query.ModifierChain;
import modifiers.ModifierSpec;
import runtime.ComposeContext;
import runtime.UpdateScope;
import shared.ResourceComposables;

import java.util.List;

public final class ComposeLambda implements Lambda2 {
   /**
    * Selects the branch in invoke; 0 through 11 each name one target, and any other value runs the
    * MapLayerFragment branch.
    */
   public final int kind;
   public final Object owner;
   public final Object params;
   public final int flags;

   /**
    * Argument order differs from field order: flags comes first and kind second, so callers must
    * not swap them; nothing is validated here.
    */
   public ComposeLambda(int flags, int kind, Object owner, Object params) {
      this.kind = kind;
      this.owner = owner;
      this.params = params;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Object params = this.params;
      Object owner = this.owner;
      int flags = this.flags;
      ComposeContext context = (ComposeContext)composer;
      switch (this.kind) {
         case 0: {
            // Example: flags 4 becomes 5 before updateFlags; flags that already have bit 0 set
            // pass through the OR unchanged.
            int updated = UpdateScope.updateFlags(flags | 1);
            ((TrackMapScreen)owner).Content((ModifierSpec)params, context, updated);
            return UnitValue.INSTANCE;
         }
         case 1: {
            int updated = UpdateScope.updateFlags(flags | 1);
            ResourceComposables.ResourceView((Resource)owner, (ModifierChain)params, context, updated);
            return UnitValue.INSTANCE;
         }
         case 2: {
            int updated = UpdateScope.updateFlags(flags | 1);
            NavigatorComposables.CarouselContent((CarouselNavigator)owner, (Lambda0)params, context, updated);
            return UnitValue.INSTANCE;
         }
         case 3: {
            int updated = UpdateScope.updateFlags(flags | 1);
            NavigatorComposables.CarouselStateContent((CarouselState)owner, (Lambda0)params, context, updated);
            return UnitValue.INSTANCE;
         }
         case 4: {
            int updated = UpdateScope.updateFlags(flags | 1);
            ((QuameRixPlanningMapFragment)owner).Content((ModifierSpec)params, context, updated);
            return UnitValue.INSTANCE;
         }
         case 5: {
            int updated = UpdateScope.updateFlags(flags | 1);
            O2_2.l((Lambda0)owner, (ModifierChain)params, context, updated);
            return UnitValue.INSTANCE;
         }
         case 6: {
            int updated = UpdateScope.updateFlags(flags | 1);
            ((PlusFragment)owner).Content((ModifierChain)params, context, updated);
            return UnitValue.INSTANCE;
         }
         case 7: {
            int updated = UpdateScope.updateFlags(flags | 1);
            // Here owner is the list itself rather than a receiver object, passed as the first
            // argument to ItemList.
            ItemListComposables.ItemList((List)owner, (ModifierChain)params, context, updated);
            return UnitValue.INSTANCE;
         }
         case 8: {
            int updated = UpdateScope.updateFlags(flags | 1);
            ((ProductDetailFragment)owner).ProductDetailContent((ModifierChain)params, context, updated);
            return UnitValue.INSTANCE;
         }
         case 9: {
            int updated = UpdateScope.updateFlags(flags | 1);
            O2_2.f((String)owner, (ModifierChain)params, context, updated);
            return UnitValue.INSTANCE;
         }
         case 10: {
            int updated = UpdateScope.updateFlags(flags | 1);
            ((ProductListFragment)owner).ProductListContent((ModifierChain)params, context, updated);
            return UnitValue.INSTANCE;
         }
         case 11: {
            int updated = UpdateScope.updateFlags(flags | 1);
            ((BaseMapFragment)owner).MapContent((ModifierSpec)params, context, updated);
            return UnitValue.INSTANCE;
         }
         // Reached for kind 12 and any other unlisted value, including negatives, so a wrong kind
         // casts owner to MapLayerFragment.
         default: {
            int updated = UpdateScope.updateFlags(flags | 1);
            ((MapLayerFragment)owner).ScreenContent((ModifierChain)params, context, updated);
            return UnitValue.INSTANCE;
         }
      }
   }
}
