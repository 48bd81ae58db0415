/*
 * Captures every argument of one MapFragment.MapLayout call and replays that call when invoked.
 * The constructor stores all values unchanged. invoke casts its first argument, recomputes three
 * change masks and passes them along with the stored values in the same positional order. The
 * second invoke argument is not read.
 */
package app.main;

import app.compass.CompassState;
import com.obrotia.maastokartat.main.MapFragment;

public final class MainStateCollector implements f9.e_2 {

   public final MapFragment fragment;
   /**
    * Suppliers and callbacks share types, so the compiler cannot catch a swapped pair; the
    * constructor, the fields and the MapLayout call must keep one order.
    */
   public final f9.a_2 supplier1;
   public final f9.a_2 supplier2;
   public final f9.a_2 supplier3;
   public final f9.a_2 supplier4;
   public final f9.a_2 supplier5;
   public final f9.a_2 supplier6;
   public final f9.a_2 supplier7;
   /**
    * The one captured value, besides the fragment, that is neither a supplier, a callback nor a
    * mask.
    */
   public final CompassState compassState;
   public final f9.a_2 supplier8;
   public final f9.a_2 supplier9;
   public final f9.a_2 supplier10;
   public final f9.a_2 supplier11;
   public final f9.a_2 supplier12;
   public final f9.a_2 supplier13;
   public final f9.a_2 supplier14;
   public final f9.c_2 callback1;
   public final f9.a_2 supplier15;
   public final f9.a_2 supplier16;
   public final f9.a_2 supplier17;
   public final f9.c_2 callback2;
   public final f9.a_2 supplier18;
   public final f9.c_2 callback3;
   /**
    * The three ints are never passed raw: invoke feeds each through P.p_2.R first.
    */
   public final int changed;
   public final int changed1;
   public final int changed2;

   public MainStateCollector(
         MapFragment fragment,
         f9.a_2 supplier1,
         f9.a_2 supplier2,
         f9.a_2 supplier3,
         f9.a_2 supplier4,
         f9.a_2 supplier5,
         f9.a_2 supplier6,
         f9.a_2 supplier7,
         CompassState compassState,
         f9.a_2 supplier8,
         f9.a_2 supplier9,
         f9.a_2 supplier10,
         f9.a_2 supplier11,
         f9.a_2 supplier12,
         f9.a_2 supplier13,
         f9.a_2 supplier14,
         f9.c_2 callback1,
         f9.a_2 supplier15,
         f9.a_2 supplier16,
         f9.a_2 supplier17,
         f9.c_2 callback2,
         f9.a_2 supplier18,
         f9.c_2 callback3,
         int changed,
         int changed1,
         int changed2) {
      this.fragment = fragment;
      this.supplier1 = supplier1;
      this.supplier2 = supplier2;
      this.supplier3 = supplier3;
      this.supplier4 = supplier4;
      this.supplier5 = supplier5;
      this.supplier6 = supplier6;
      this.supplier7 = supplier7;
      this.compassState = compassState;
      this.supplier8 = supplier8;
      this.supplier9 = supplier9;
      this.supplier10 = supplier10;
      this.supplier11 = supplier11;
      this.supplier12 = supplier12;
      this.supplier13 = supplier13;
      this.supplier14 = supplier14;
      this.callback1 = callback1;
      this.supplier15 = supplier15;
      this.supplier16 = supplier16;
      this.supplier17 = supplier17;
      this.callback2 = callback2;
      this.supplier18 = supplier18;
      this.callback3 = callback3;
      this.changed = changed;
      this.changed1 = changed1;
      this.changed2 = changed2;
   }

   @Override
   public final Object invoke(Object composer, Object changedArg) {
      P.o_2 $composer = (P.o_2) composer;
      MapFragment.Companion companion = MapFragment.Companion;
      // The lowest bit of the first mask is forced on before conversion, so a stored 6 goes in as
      // 7; the other two masks are converted unchanged.
      int $changed0 = P.p_2.R(this.changed | 1);
      int $changed1 = P.p_2.R(this.changed1);
      int $changed2 = P.p_2.R(this.changed2);
      // Arguments follow the constructor's order, with the composer and the three converted masks
      // last.
      this.fragment.MapLayout(
            this.supplier1,
            this.supplier2,
            this.supplier3,
            this.supplier4,
            this.supplier5,
            this.supplier6,
            this.supplier7,
            this.compassState,
            this.supplier8,
            this.supplier9,
            this.supplier10,
            this.supplier11,
            this.supplier12,
            this.supplier13,
            this.supplier14,
            this.callback1,
            this.supplier15,
            this.supplier16,
            this.supplier17,
            this.callback2,
            this.supplier18,
            this.callback3,
            $composer,
            $changed0,
            $changed1,
            $changed2);
      // Returns the same S8.P_2.a object whatever MapLayout did.
      return S8.P_2.a;
   }
}
