// Stand-in for Play In-App Review's com.google.android.play.core.review.ReviewManagerFactory.
// The flow completes and shows nothing, as the real one does when the quota is used up.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManagerFactory {
    private static int launches;

    private ReviewManagerFactory() {
    }

    /** The stand-in's own, for tests: how many review flows were launched in this run. */
    public static int getLaunchCount() {
        return launches;
    }

    /**
     * The context is ignored, and every manager made here adds to the one static launch count.
     */
    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Tasks.forResult(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                launches++;
                return Tasks.forResult(null);
            }
        };
    }
}
