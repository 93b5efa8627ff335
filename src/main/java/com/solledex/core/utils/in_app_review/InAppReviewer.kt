/*
 * Runs the Play in-app review flow for an activity. doInAppReview stores the callback and asks the
 * ReviewManager for a ReviewInfo; on success that info launches the review flow, whose end is
 * reported as onReviewCompleted, and a failed request is reported as onError.
 */
package com.solledex.core.utils.in_app_review

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.solledex.core.utils.kotlin_extensions.logD

class InAppReviewer(private val activity: Activity) {

    private val reviewManager: ReviewManager = ReviewManagerFactory.create(activity)
    private var callback: InAppReviewerCallback? = null


    /* LEGEND:
        onError             == reviewManager.requestReviewFlow() was not successful
        onReviewCompleted   == reviewManager.launchReviewFlow().isComplete()
    */
    fun doInAppReview(callback: InAppReviewerCallback) {
        logD(this, "doInAppReview")
        // Both completion listeners read this field later, so a second call before they fire
        // redirects the earlier call's results to the new callback.
        this.callback = callback
        beginInAppReviewSequence()
    }

    private fun beginInAppReviewSequence() {
        logD(this, "beginInAppReviewSequence")
        val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                launchInAppReview(task.result)
            } else {
                callback?.onError(Exception("reviewManager.requestReviewFlow was not successful"))
            }
        }
    }

    private fun launchInAppReview(reviewInfo: ReviewInfo) {
        logD(this, "launchInAppReview")
        val flow: Task<Void> = reviewManager.launchReviewFlow(activity, reviewInfo)
        // The listener ignores the task outcome, so onReviewCompleted fires whether the launch
        // succeeded or not.
        flow.addOnCompleteListener {
            callback?.onReviewCompleted()
        }
    }


    interface InAppReviewerCallback {
        fun onError(error: Exception)
        fun onReviewCompleted()
    }
}
