/*
 * Pairs an executor, or a looper-backed handler, with a listener and a tagged registration, and
 * hands listeners to that executor wrapped in a TaskRunnable. The listener and registration fields
 * are volatile, so a clear on one thread is seen by others. Dispatch still runs after clear, since
 * it takes its listener as an argument.
 */
package app.billing3;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.J0_2;

import app.gms.n_2;
import handler.LooperHandler;
import listener.ListenerInterface;
import listener.TaggedListener;
import app.tasks.TaskRunnable;

import java.util.concurrent.Executor;

public final class ListenerRegistration {
  public final Object executor;
  public volatile Object listener;
  public volatile Object registration;

  public ListenerRegistration(Object executor) {
    this.executor = executor;
  }

  public void clear() {
    listener = null;
    registration = null;
  }

  public void dispatch(ListenerInterface listener) {
    TaskRunnable r = new TaskRunnable(15, this, listener, false);
    ((Executor) executor).execute(r);
  }

  // Reads the testing flag from the application's manifest metadata.
  public boolean isTestingOverrideEnabled() {
    // The executor must be an Application here; the cast sits outside the try, so any other object
    // throws ClassCastException to the caller.
    Application app = (Application) executor;
    try {
      ApplicationInfo ai =
          app.getPackageManager().getApplicationInfo(app.getPackageName(), 128);
      Bundle metaData = ai.metaData;
      // If the manifest has no metadata the bundle is null, getBoolean throws, and the catch
      // returns false.
      return metaData.getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
    } catch (Exception e) {
      J0_2.h(
          "BillingClient",
          "Unable to retrieve metadata value for enableBillingOverridesTesting.",
          e);
      return false;
    }
  }

  public ListenerRegistration(Looper looper, Object listener, String type) {
    executor = new LooperHandler(looper);
    n_2.h("Listener must not be null", listener);
    this.listener = listener;
    n_2.d(type);
    registration = new TaggedListener(type, listener);
  }

  public ListenerRegistration(Object listener, String type, Executor executor) {
    n_2.h("Executor must not be null", executor);
    this.executor = executor;
    n_2.h("Listener must not be null", listener);
    this.listener = listener;
    n_2.d(type);
    registration = new TaggedListener(type, listener);
  }
}
