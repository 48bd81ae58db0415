/*
 * Measure policy whose three variants differ only in the placement object they hand to
 * StyleUtils.queryWithDefaults. Intrinsic width and height queries are forwarded to
 * IntrinsicHelper with this policy. measure reads the layoutDirection state, asks the measurer for
 * a packed size using the scope's direction, the alignment flag and the children, reads the offset
 * state, then unpacks width and height and builds the result with a placement that holds the
 * measurer and the same children list.
 */
package app.track;

import app.compose.components.TextSpanAppender;
import app.quamerix.planning.LayerListUpdater;
import constraints.ComposableContent;
import constraints.DirtyFlag;
import geometry.Direction;
import intrinsics.IntrinsicHelper;
import mapstyle.StyleUtils;
import measuring.IntrinsicScope;
import measuring.MeasurePolicyCls;
import measuring.MeasuredLayout;
import measuring.MeasuringScope;
import runtime.MutableScreenState;
import runtime.ScreenState;

import java.util.List;

public final class ConstraintMeasurePolicy implements MeasurePolicyCls {
   /**
    * Picks the placement: 0 builds ItemBindingAction, 1 TextSpanAppender, and every other value
    * LayerListUpdater.
    */
   public final int kind;
   public final MutableScreenState layoutDirection;
   public final ComposableContent measurer;
   public final DirtyFlag alignment;
   public final MutableScreenState offset;

   /**
    * The two states are read in measure but their values are discarded; the direction passed to
    * the measurer comes from the MeasuringScope.
    */
   public ConstraintMeasurePolicy(MutableScreenState layoutDirection, ComposableContent measurer, DirtyFlag alignment, MutableScreenState offset, int kind) {
      this.kind = kind;
      this.layoutDirection = layoutDirection;
      this.measurer = measurer;
      this.alignment = alignment;
      this.offset = offset;
   }

   @Override
   public final int minIntrinsicWidth(IntrinsicScope scope, List measurables, int height) {
      return IntrinsicHelper.minIntrinsicWidth(this, scope, measurables, height);
   }

   @Override
   public final int maxIntrinsicWidth(IntrinsicScope scope, List measurables, int height) {
      return IntrinsicHelper.maxIntrinsicWidth(this, scope, measurables, height);
   }

   @Override
   public final MeasuredLayout measure(MeasuringScope scope, List measurables, long constraints) {
      // Locals are copied from fields once; measurer and the original measurables list are
      // captured by the placement object built at the end.
      ComposableContent measurer = this.measurer;
      ScreenState offset = this.offset;
      ScreenState layoutDirection = this.layoutDirection;
      switch (this.kind) {
         case 0: {
            // the state reads subscribe this measurement to their changes
            layoutDirection.getValue();
            Direction direction = scope.getLayoutDirection();
            DirtyFlag alignment = this.alignment;
            // Example: a returned size of (300L << 32) | 120 unpacks to width 300 and height 120;
            // the int cast of the masked low half keeps its 32 bits.
            long size = this.measurer.measureSize(constraints, direction, alignment, measurables);
            offset.getValue();
            // width in the high 32 bits, height in the low 32 bits
            return StyleUtils.queryWithDefaults(scope, (int)(size >> 32), (int)(size & 4294967295L), new ItemBindingAction(measurer, measurables));
         }
         case 1: {
            layoutDirection.getValue();
            Direction direction = scope.getLayoutDirection();
            DirtyFlag alignment = this.alignment;
            long size = this.measurer.measureSize(constraints, direction, alignment, measurables);
            offset.getValue();
            return StyleUtils.queryWithDefaults(scope, (int)(size >> 32), (int)(size & 4294967295L), new TextSpanAppender(measurer, measurables));
         }
         // Kind 2 and any unlisted value land here.
         default: {
            layoutDirection.getValue();
            Direction direction = scope.getLayoutDirection();
            DirtyFlag alignment = this.alignment;
            long size = this.measurer.measureSize(constraints, direction, alignment, measurables);
            offset.getValue();
            return StyleUtils.queryWithDefaults(scope, (int)(size >> 32), (int)(size & 4294967295L), new LayerListUpdater(measurer, measurables));
         }
      }
   }

   @Override
   public final int minIntrinsicHeight(IntrinsicScope scope, List measurables, int width) {
      return IntrinsicHelper.minIntrinsicHeight(this, scope, measurables, width);
   }

   @Override
   public final int maxIntrinsicHeight(IntrinsicScope scope, List measurables, int width) {
      return IntrinsicHelper.maxIntrinsicHeight(this, scope, measurables, width);
   }
}
