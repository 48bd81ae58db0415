/*
 * Builds the paywall's sorted list of SubscriptionOption from the current purchase, the product
 * details and the purchase product ids. invoke copies its arguments into a fresh instance and runs
 * invokeSuspend directly, which never suspends. For each product it keeps the offers that match
 * the discount rule and the free-trial rule, pairs each kept offer with its product, then flattens
 * all pairs in product order. The offer with the lowest first-phase price is marked, ownership is
 * set from the purchase, and the list is sorted by billing duration in a direction chosen by
 * remote config.
 */
package app.paywall;

import app.billing2.BillingViewModel;

import kotlin.Pair;
import kotlin.Unit;

import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails;
import billing.Purchase2;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import config.RemoteConfig;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function5;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.flow2.MapUtilsKt;

import subscriptions.SubscriptionOption;
import subscriptions.SubscriptionPricing;

import kotlin.text.StringsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SubscriptionOptionsBuilder extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
  public Purchase2 ownedPurchases;

  public List productDetailsList;

  public List productIds;

  public boolean isUpgrade;

  public final PlusViewModel viewModel;

  public final RemoteConfig featureFlags;

  public SubscriptionOptionsBuilder(PlusViewModel viewModel, RemoteConfig featureFlags, Continuation continuation) {
    super(5, continuation);
    this.viewModel = viewModel;
    this.featureFlags = featureFlags;
  }

  @Override
  public final Object invoke(Object purchaseArg, Object productsArg, Object productIdsArg, Object upgradeArg, Object serializable) {
    Purchase2 purchase = (Purchase2) purchaseArg;
    List productDetailsList = (List) productsArg;
    List productIds = (List) productIdsArg;
    boolean upgrade = (Boolean) upgradeArg;
    Continuation continuation = (Continuation) serializable;
    SubscriptionOptionsBuilder lambda = new SubscriptionOptionsBuilder(viewModel, featureFlags, continuation);
    lambda.ownedPurchases = purchase;
    lambda.productDetailsList = productDetailsList;
    lambda.productIds = productIds;
    lambda.isUpgrade = upgrade;
    return lambda.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    MapUtilsKt.throwIfFailure(result);
    Purchase2 purchase = this.ownedPurchases;
    Iterable products = this.productDetailsList;
    List productIds = this.productIds;
    boolean upgrade = this.isUpgrade;
    PlusViewModel.Companion companion = PlusViewModel.Companion;
    viewModel.getClass();
    // Only the sizes of these two lists are used below: the one-time count picks the discount
    // tier, and any subscription purchase rules out a free trial.
    ArrayList oneTimePurchases = BillingViewModel.filterPurchases("inapp", productIds);
    ArrayList subPurchases = BillingViewModel.filterPurchases("subs", productIds);
    // Presized to the product count, or to 10 when products is not a Collection.
    ArrayList offersPerProduct = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(products, 10));
    RemoteConfig flags = this.featureFlags;
    Iterator iterator = products.iterator();
    while (iterator.hasNext()) {
      ProductDetails product = (ProductDetails) iterator.next();
      Iterable offers = (Iterable) product.subscriptionOffers;

      // 50%-off offers apply with two or more one-time purchases, 30%-off ones with exactly one
      boolean enoughFor50 = !upgrade && oneTimePurchases.size() >= 2;
      // Matching is case-sensitive because ignoreCase is false, and a null offer id never matches.
      boolean has50 = false;
      for (Object item : offers) {
        String offerId = ((SubscriptionOfferDetails) item).offerId;
        if (offerId != null && StringsKt.contains(offerId, "50-off", false)) {
          has50 = true;
          break;
        }
      }
      boolean show50 = enoughFor50 && has50;

      boolean enoughFor30 = !upgrade && oneTimePurchases.size() == 1;
      boolean has30 = false;
      for (Object item : offers) {
        String offerId = ((SubscriptionOfferDetails) item).offerId;
        if (offerId != null && StringsKt.contains(offerId, "30-off", false)) {
          has30 = true;
          break;
        }
      }
      boolean show30 = enoughFor30 && has30;

      ArrayList matching = new ArrayList<>();
      for (Object item : offers) {
        SubscriptionOfferDetails offer = (SubscriptionOfferDetails) item;
        String offerId = offer.offerId;
        boolean show50Offer = offerId != null && StringsKt.contains(offerId, "50-off", false);
        // An offer survives only when both of its markers equal the show flags. Example: one
        // one-time purchase, not an upgrade, and a 30-off offer present give show50 false and
        // show30 true, so only offers with "30-off" and without "50-off" remain. With both flags
        // false, only plain offers remain.
        if (show50Offer == show50) {
          String offerId2 = offer.offerId;
          boolean show30Offer = offerId2 != null && StringsKt.contains(offerId2, "30-off", false);
          if (show30Offer == show30) {
            matching.add(item);
          }
        }
      }

      // free trials only for new subscribers, and only if such an offer exists
      boolean trialAllowed = flags.getBoolean("free_trial_enabled") && !upgrade && subPurchases.isEmpty();
      boolean hasTrialOffer = false;
      for (Object item : matching) {
        if (((SubscriptionOfferDetails) item).isFreeTrial) {
          hasTrialOffer = true;
          break;
        }
      }
      boolean wantFreeTrial = trialAllowed && hasTrialOffer;
      ArrayList chosen = new ArrayList<>();
      // Keeps only trial offers when a trial is wanted and only non-trial ones otherwise, so a
      // product never shows both; a product with no matching offers adds an empty list.
      for (Object item : matching) {
        if (((SubscriptionOfferDetails) item).isFreeTrial == wantFreeTrial) {
          chosen.add(item);
        }
      }

      ArrayList pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chosen, 10));
      for (Object item : chosen) {
        // Each offer keeps its product, so the product id is still known after flattening.
        pairs.add(new Pair(item, product));
      }
      offersPerProduct.add(pairs);
    }

    List allOptions = CollectionsKt.flatten(offersPerProduct);

    // the offer whose first pricing phase is cheapest
    Iterator optionIterator = allOptions.iterator();
    // Linear scan for the minimum priceMicros of each offer's first pricing phase. The strict
    // comparison keeps the earliest on ties, so 4990000, 2990000, 2990000 picks the second. An
    // empty list leaves it null, and then no option is marked lowest.
    Object cheapest;
    if (!optionIterator.hasNext()) {
      cheapest = null;
    } else {
      cheapest = optionIterator.next();
      if (optionIterator.hasNext()) {
        // CollectionsKt.first throws NoSuchElementException if an offer has no pricing phases.
        long lowestPrice = ((PricingPhase) CollectionsKt.first(((SubscriptionOfferDetails) ((Pair) cheapest).getFirst()).pricingPhases)).priceMicros;
        do {
          Object candidate = optionIterator.next();
          long price = ((PricingPhase) CollectionsKt.first(((SubscriptionOfferDetails) ((Pair) candidate).getFirst()).pricingPhases)).priceMicros;
          if (lowestPrice > price) {
            cheapest = candidate;
            lowestPrice = price;
          }
        } while (optionIterator.hasNext());
      }
    }
    Pair cheapestPair = (Pair) cheapest;
    SubscriptionOfferDetails lowest = null;
    if (cheapestPair != null) {
      lowest = (SubscriptionOfferDetails) cheapestPair.getFirst();
    }

    ArrayList options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allOptions, 10));
    for (Object item : allOptions) {
      Pair pair = (Pair) item;
      SubscriptionOfferDetails offer = (SubscriptionOfferDetails) pair.getFirst();
      ProductDetails product = (ProductDetails) pair.getSecond();
      boolean highlighted = offer.highlighted;
      String productId = product.productId;
      // False when there is no current purchase.
      boolean alreadyOwned = purchase != null && purchase.products.contains(productId);
      // Compared with equals against the cheapest offer; false for every option when none was
      // found.
      boolean isLowest = offer.equals(lowest);
      // CollectionsKt.last throws NoSuchElementException if getNonRecurringPhases() is empty.
      SubscriptionPricing pricing = new SubscriptionPricing((PricingPhase) CollectionsKt.first(offer.pricingPhases), offer.findRecurringPhase(), (PricingPhase) CollectionsKt.last(offer.getNonRecurringPhases()));
      options.add(new SubscriptionOption(highlighted, pricing, productId, offer.offerToken, null, alreadyOwned, isLowest, 16));
    }
    // sortedWith is stable, so options with equal durations keep their product and offer order; a
    // false flag gives shortest first.
    return flags.getBoolean("subscription_options_longest_first") ? CollectionsKt.sortedWith(options, new PlanDurationDescending()) : CollectionsKt.sortedWith(options, new PlanDurationAscending());
  }

}
