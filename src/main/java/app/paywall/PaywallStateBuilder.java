/*
 * Combines four flow values, the plans state, the subscription options, the trial status and the
 * eligibility, into one Success holding PlusSubscriptionUiData. invoke copies the arguments into a
 * fresh instance and runs invokeSuspend at once. Nothing suspends, so the result is returned
 * directly.
 */
package app.paywall;

import app.common.Success;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function5;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.flow2.MapUtilsKt;

import app.purchase.UiState;

import app.products.ProductStatus;

import java.io.Serializable;
import java.util.List;

public final class PaywallStateBuilder extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
  public ProductStatus plansState;

  public List options;

  public UiState trialStatus;

  public boolean isEligible;

  @Override
  public final Object invoke(Object plansArg, Object optionsArg, Object statusArg, Object eligibleArg, Object serializable) {
    ProductStatus plansState = (ProductStatus) plansArg;
    List options = (List) optionsArg;
    UiState trialStatus = (UiState) statusArg;
    boolean eligible = (Boolean) eligibleArg;
    Continuation continuation = (Continuation) serializable;
    // A new lambda per call keeps each combination's inputs apart from this instance's fields.
    PaywallStateBuilder lambda = new PaywallStateBuilder(5, continuation);
    lambda.plansState = plansState;
    lambda.options = options;
    lambda.trialStatus = trialStatus;
    lambda.isEligible = eligible;
    return lambda.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if the resume value is a failure; from invoke it is always Unit.
    MapUtilsKt.throwIfFailure(result);
    ProductStatus plans = this.plansState;
    List options = this.options;
    UiState status = this.trialStatus;
    boolean eligible = this.isEligible;
    // hasStatus is true for every status except UiState.NONE, so NONE gives false.
    boolean hasStatus = status != UiState.NONE;
    PlusSubscriptionUiData data = new PlusSubscriptionUiData(plans, options, status, hasStatus, eligible);
    return new Success(data);
  }

  public PaywallStateBuilder(int arity, Continuation continuation) {
    super(arity, continuation);
  }

}
