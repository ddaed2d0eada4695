// Stand-in for Play In-App Review's com.google.android.play.core.review.ReviewInfo.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
