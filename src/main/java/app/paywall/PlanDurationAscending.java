/*
 * Orders subscription options by the billing period of their first pricing phase in total months,
 * shortest first, so 1 comes before 12.
 */
package app.paywall;

import java.util.Comparator;

import comparisons.NumberCompare;

import subscriptions.SubscriptionOption;

public final class PlanDurationAscending implements Comparator {
  public final int compare(Object a, Object b) {
    return NumberCompare.compare(((SubscriptionOption)a).pricing.firstPhase.billingPeriod.toTotalMonths(), ((SubscriptionOption)b).pricing.firstPhase.billingPeriod.toTotalMonths());
  }
}
