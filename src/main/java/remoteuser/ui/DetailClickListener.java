/*
 * Serves several buttons of RemoteUserDetailFragment with one listener class, where the action
 * code fixed at construction picks the behaviour in onClick. Each branch reads the fragment, and
 * most also read its view model, at click time rather than at construction, so clicks use the
 * current remote user ID and recorder state.
 */
package remoteuser.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import app.common.ToastUtils;
import app.positions.RemoteUserTrackRecorder;
import com.obrotia.maastokartat.R;
import com.obrotia.maastokartat.item.edit.TrackEditParams;
import com.obrotia.maastokartat.remotes.contactrequest.ContactRequestActivity;
import com.obrotia.maastokartat.remotes.detail.RemoteUserDetailFragment;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class DetailClickListener implements View.OnClickListener {
    /**
     * Selects the branch: 0 contact request, 1 show on map, 2 toggle recording, 3 track edit, any
     * other value location sync.
     */
    public final int action;
    public final RemoteUserDetailFragment fragment;

    public DetailClickListener(RemoteUserDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RemoteUserDetailFragment fragment = this.fragment;
        RemoteUserTrackRecorder value;
        switch (action) {
            case 0: {
                RemoteUserDetailFragment.Companion companion = RemoteUserDetailFragment.Companion;

                ContactRequestActivity.Companion contactCompanion = ContactRequestActivity.Companion;
                Context context = fragment.c0();
                long remoteUserId = fragment.getViewModel().getRemoteUserId();
                contactCompanion.getClass();
                // The remote user ID travels as a long extra under remote_user_id; the Intent is
                // built with the context from fragment.c0() and passed to fragment.n0.
                Intent intent = new Intent(context, ContactRequestActivity.class);
                intent.putExtra("remote_user_id", remoteUserId);

                fragment.n0(intent);
                return;
            }
            case 1: {
                RemoteUserDetailFragment.Companion companion = RemoteUserDetailFragment.Companion;

                fragment.showOnMap();
                return;
            }
            case 2: {
                RemoteUserDetailFragment.Companion companion = RemoteUserDetailFragment.Companion;

                fragment.toggleTrackRecording();
                return;
            }
            case 3:
                // Passes a RemoteUserTrack edit request for the current remote user ID to
                // itemEditLauncher.a.
                fragment.itemEditLauncher.a(new TrackEditParams.RemoteUserTrack(fragment.getViewModel().getRemoteUserId()));
                return;
            // Reached for every code other than 0 to 3, negative ones included.
            default: {
                RemoteUserDetailFragment.Companion companion = RemoteUserDetailFragment.Companion;

                RemoteUserDetailViewModel viewModel = fragment.getViewModel();
                // Reads the current value of trackRecorderState.q as a MutableStateFlow; it can be
                // null when no recorder exists.
                value = (RemoteUserTrackRecorder) ((MutableStateFlow) viewModel.trackRecorderState.q).getValue();
                if (value != null) {
                    // Runs in the view model scope, so the sync outlives this fragment's view and
                    // is cancelled when the view model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TrackSyncCoroutine(value, null));
                }
                // Shown even when no recorder was found; for example action 4 with a null state
                // launches nothing but still shows location_sync_requested.
                ToastUtils toastUtils = ToastUtils.instance;
                Context context = fragment.c0();
                toastUtils.getClass();
                ToastUtils.showShortToast(context, R.string.location_sync_requested);
                return;
            }
        }
    }
}
