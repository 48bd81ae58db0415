/*
 * Same key as PlanDurationAscending with the arguments swapped, so longer billing periods come
 * first, 12 months before 1.
 */
package app.paywall;

import java.util.Comparator;

import comparisons.NumberCompare;

import subscriptions.SubscriptionOption;

public final class PlanDurationDescending implements Comparator {
  public final int compare(Object a, Object b) {
    return NumberCompare.compare(((SubscriptionOption)b).pricing.firstPhase.billingPeriod.toTotalMonths(), ((SubscriptionOption)a).pricing.firstPhase.billingPeriod.toTotalMonths());
  }
}
