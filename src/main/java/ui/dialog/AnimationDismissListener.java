/*
 * Dismiss handler that stops a Lottie animation and detaches its animator listeners when the
 * dialog closes.
 */
package ui.dialog;

import android.content.DialogInterface;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimationDismissListener implements DialogInterface.OnDismissListener {
    public final LottieAnimationView animation;

    public AnimationDismissListener(LottieAnimationView lottieAnimationView) {
        this.animation = lottieAnimationView;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Cancelling first and then dropping the listeners keeps the animation from running or
        // calling back after the dialog is gone.
        this.animation.cancelAnimation();
        this.animation.removeAllAnimatorListeners();
    }
}
