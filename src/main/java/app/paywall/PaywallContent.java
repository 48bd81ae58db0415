/*
 * Two composable bodies picked by id, each skipping its work when the low two bits of the changed
 * flags are 2 and the composer allows skipping. Any id other than 0 draws an AngleUtils.surface
 * whose content is a new PaywallContent with id 0. Id 0 looks up a string resource for the title
 * and calls owner.showContent with it and a PaywallBodyContent lambda. Both branches return Unit.
 */
package app.paywall;

import base.Unit;

import core.StringResources;

import functions.Function2;

import app.common.ComposableLambda;
import lambdas.ComposeLambdaFactory;

import runtime.Composer;

import app.flow2.AngleUtils;

public final class PaywallContent implements Function2 {
  public final int id;
  public final PlusFragment owner;

  public PaywallContent(PlusFragment owner, int id) {
    this.id = id;
    this.owner = owner;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (id) {
      case 0:
        {
          Composer composer = (Composer) p1;
          // nothing changed and skipping is allowed
          if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
          } else {
            String title = StringResources.stringResource(2131952271, composer);
            ComposableLambda content = ComposeLambdaFactory.composableLambda(1265935810, new PaywallBodyContent(0, owner), composer);
            owner.showContent(384, 1, composer, content, null, title);
          }
          return Unit.INSTANCE;
        }
      default:
        {
          Composer composer = (Composer) p1;
          if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
          } else {
            boolean haze = false;
            // Builds the id-0 body anew on each call and passes it as the surface content.
            AngleUtils.surface(haze, ComposeLambdaFactory.composableLambda(766525193, new PaywallContent(owner, 0), composer), composer, 48);
          }
          return Unit.INSTANCE;
        }
    }
  }

}
