/*
 * Runnable that animates the map camera's pitch to either a tilted or a flat view. On each run it
 * reads the current camera state, saves the camera center on the host, and starts a 600 ms
 * decelerating float animation from the current pitch to the target.
 */
package annotation;

import app.adapter.AnimationUpdateListener;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.mapbox.maps.CameraState;

public final class PitchAnimator implements Runnable {
    public final boolean tilted;
    public final AnnotationController host;

    public PitchAnimator(AnnotationController host, boolean tilted) {
        this.host = host;
        this.tilted = tilted;
    }

    @Override
    public final void run() {
        // Tilted gives 70 degrees and flat gives 0, a straight-down view.
        float targetPitch = this.tilted ? 70.0f : 0.0f;

        final CameraState cameraState = this.host.getMapDelegate().getMapboxMap().getCameraState();

        this.host.setLastPoint(cameraState.getCenter());

        // Animate from the current camera pitch to the target pitch.
        final ValueAnimator animator = ValueAnimator.ofFloat((float) cameraState.getPitch(), targetPitch);
        animator.setDuration(600);
        animator.setInterpolator(new DecelerateInterpolator());
        // Each frame's pitch value goes to this listener, built with kind 1 and the host.
        animator.addUpdateListener(
                new AnimationUpdateListener(1, this.host)
        );
        animator.start();

    }
}
