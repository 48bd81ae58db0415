/*
 * Bottom sheet listener that ignores sliding and, on each state change, offers a Boolean to the
 * fragment's permissionsGrantedState.
 */
package app.main;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.obrotia.maastokartat.main.MainFragment;
import flow.MutableStateFlow;

public final class MainBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final MainFragment fragment;

    public MainBottomSheetCallback(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSlide(View view, float f) {
    }

    @Override
    public final void onStateChanged(View view, int i) {
        MutableStateFlow mutableStateFlow = fragment.permissionsGrantedState;
        // State 5 is BottomSheetBehavior.STATE_HIDDEN, so the value is false when the sheet is
        // hidden and true in any other state.
        Boolean valueOf = Boolean.valueOf(i != 5);
        mutableStateFlow.getClass();
        // compareAndSet writes only while the flow still holds null, so the first change wins and
        // later ones leave it as it is.
        mutableStateFlow.compareAndSet(null, valueOf);
    }
}
