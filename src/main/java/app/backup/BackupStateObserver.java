/*
 * Callback that sets how the backup screen looks from a boolean ready flag and the repository's
 * init status. When ready, the list and empty view are fully shown, and the spinner and status
 * text are hidden. While the status is INITIALIZING or INITIALIZED but not ready, the list is
 * dimmed behind a progress bar. In any other case only the status text is left. Every call also
 * makes the activity rebuild its options menu.
 */
package app.backup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrotia.maastokartat.backup.BackupActivity;
import com.obrotia.maastokartat.utils.RecyclerViewWithEmpty;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BackupStateObserver implements Function1 {

    public final BackupActivity activity;
    public final RecyclerViewWithEmpty recyclerView;

    public final View emptyView;
    public final ProgressBar progressBar;

    public final TextView statusText;

    public BackupStateObserver(BackupActivity activity,
                               RecyclerViewWithEmpty recyclerView,
                               View emptyView,
                               ProgressBar progressBar,
                               TextView statusText)
    {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    @Override
    public final Object invoke(Object value) {
        // Unboxing throws if the observed value is null or not a Boolean.
        boolean ready = ((Boolean) value).booleanValue();
        // Runs before any branch, so the menu is rebuilt for every state change, ready or not.
        activity.invalidateOptionsMenu();

        if (ready) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.recyclerView.setAlpha(1.0f);
            this.emptyView.setAlpha(1.0f);
            this.progressBar.setVisibility(View.GONE);
            this.statusText.setVisibility(View.GONE);
        } else if (activity.getViewModel().getRepository().getStatus().getValue() == InitState.INITIALIZED ||
                activity.getViewModel().getRepository().getStatus().getValue() == InitState.INITIALIZING)
        {
            this.recyclerView.setVisibility(View.VISIBLE);
            // Half opacity keeps the old list visible but marked as loading, and the zero-alpha
            // empty view hides its placeholder meanwhile.
            this.recyclerView.setAlpha(0.5f);
            this.emptyView.setAlpha(0.0f);
            this.progressBar.setVisibility(View.VISIBLE);
            this.statusText.setVisibility(View.GONE);
        } else {
            // Reached for NOT_INITIALIZED, or when the status holds no value yet.
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setAlpha(0.0f);
            this.progressBar.setVisibility(View.GONE);
            this.statusText.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }
}
