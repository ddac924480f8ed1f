/*
 * Configured in builder style. attachActivity, setTargetView and setDestView must all be called
 * before startAnimation, because their lateinit fields throw if unset; duration and listener are
 * optional. startAnimation draws the target into a bitmap and adds it to the decor view as a
 * circular ImageView at the target's window position. It then animates position and scale
 * together. The copy removes itself from the decor view when the set ends, and the caller's
 * listener is added after that internal one.
 */
package com.jalroza.pyinnyarchunbuyer.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

/**
 * The fly-to-cart animation: a round copy of the target view flies from where the target is to the
 * destination view over the activity's window, shrinking as it goes, then disappears. The listener
 * hears the end of the flight.
 */
class CircleAnimationUtil {
    private lateinit var activity: Activity
    private lateinit var targetView: View
    private lateinit var destView: View
    /**
     * In milliseconds, as AnimatorSet.duration expects. It stays 1000 ms unless setMoveDuration
     * changes it.
     */
    private var moveDuration = 1000
    private var animatorListener: Animator.AnimatorListener? = null

    fun attachActivity(activity: Activity): CircleAnimationUtil {
        this.activity = activity
        return this
    }

    fun setTargetView(view: View): CircleAnimationUtil {
        targetView = view
        return this
    }

    fun setMoveDuration(duration: Int): CircleAnimationUtil {
        moveDuration = duration
        return this
    }

    fun setDestView(view: View): CircleAnimationUtil {
        destView = view
        return this
    }

    fun setAnimationListener(listener: Animator.AnimatorListener): CircleAnimationUtil {
        animatorListener = listener
        return this
    }

    fun startAnimation() {
        val window = activity.window.decorView as ViewGroup
        val from = IntArray(2)
        val to = IntArray(2)
        targetView.getLocationInWindow(from)
        destView.getLocationInWindow(to)

        // coerceAtLeast(1) keeps createBitmap from failing when a view that has not been laid out
        // yet has a width or height of 0.
        val bitmap = Bitmap.createBitmap(
            targetView.width.coerceAtLeast(1), targetView.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        targetView.draw(Canvas(bitmap))
        val circle = ImageView(activity)
        circle.setImageDrawable(RoundedBitmapDrawableFactory.create(activity.resources, bitmap).apply { isCircular = true })
        // The decor view is a FrameLayout, hence FrameLayout.LayoutParams. Its coordinates match
        // getLocationInWindow, so the x and y set next place the copy exactly over the target.
        window.addView(circle, FrameLayout.LayoutParams(bitmap.width, bitmap.height))
        circle.x = from[0].toFloat()
        circle.y = from[1].toFloat()

        val animatorSet = AnimatorSet()
        // The end point centres the full-size bitmap on the destination. For example, a 40 px wide
        // destination at x 300 and a 100 px wide bitmap end at 300 + (40 − 100) / 2 = 270. Scaling
        // to 0.3 happens around the view's centre, so the shrunk circle lands in the middle of the
        // destination.
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(circle, View.X, to[0] + (destView.width - bitmap.width) / 2f),
            ObjectAnimator.ofFloat(circle, View.Y, to[1] + (destView.height - bitmap.height) / 2f),
            ObjectAnimator.ofFloat(circle, View.SCALE_X, 1f, 0.3f),
            ObjectAnimator.ofFloat(circle, View.SCALE_Y, 1f, 0.3f)
        )
        animatorSet.duration = moveDuration.toLong()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                window.removeView(circle)
            }
        })
        // Added after the removal listener, so when the caller's onAnimationEnd runs the copy has
        // already been removed from the window.
        animatorListener?.let { animatorSet.addListener(it) }
        animatorSet.start()
    }
}
