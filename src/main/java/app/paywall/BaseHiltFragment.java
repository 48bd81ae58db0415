/*
 * Gives a dialog fragment a wrapped component context and one-time injection. Either onAttach
 * overload creates the wrapper on first attach and then calls inject, which runs its body only
 * once per instance. getContext and the layout inflater both hand out the wrapper, so lookups and
 * inflated views see it. inject casts this to PlusFragment, so any other subclass fails there.
 */
package app.paywall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.common.ThemedDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

public abstract class BaseHiltFragment extends ThemedDialogFragment {
  // Wrapped context handed out by getContext(), created once on first attach
  public ContextWrapper componentContext2;

  /**
   * Read from FragmentGetContextFix when the wrapper is first built; when true, getContext still
   * returns the wrapper while the base context is null.
   */
  public boolean contextFromParent;

  /**
   * Set by the first inject call, so the body runs once even if both onAttach overloads call
   * inject.
   */
  public boolean injected2 = false;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext2;
    // Throws IllegalStateException if a wrapper already exists for a different activity, that is,
    // the fragment was retained across activities.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext2();
    inject();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext2();
    inject();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void inject() {
    if (!injected2) {
      injected2 = true;
      Object injector = generatedComponent();
      PlusFragment fragment = (PlusFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !contextFromParent) {
      return null;
    }
    initializeComponentContext2();
    return componentContext2;
  }

  public final void initializeComponentContext2() {
    // Built only once; later attaches reuse the first wrapper.
    if (componentContext2 == null) {
      componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFromParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

}
