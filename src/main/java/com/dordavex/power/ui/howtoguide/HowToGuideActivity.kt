/*
 * Shows a full-screen pager of numbered intro drawables with a dots indicator and a skip button.
 * The adapter calls back into this activity to reveal the skip button and to close the guide.
 * Skip, back and a tap on the last page all share one close path. That path finishes the activity
 * and, when requested, opens the login chooser for a user who is not logged in.
 */
package com.dordavex.power.ui.howtoguide

import android.graphics.Color
import android.os.Bundle
import com.dordavex.power.R
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.databinding.ActivityHowToGuideBinding
import com.dordavex.power.ui.auth.LoginChooseActivity
import com.dordavex.power.ui.howtoguide.adapter.HowToGuideAdapter
import com.dordavex.power.utils.changeNavigationBarColor
import com.dordavex.power.utils.getDrawableWithName
import com.dordavex.power.utils.makeStatusBarTransparent
import com.dordavex.power.utils.show

class HowToGuideActivity : BaseActivity(), HowToGuideAdapter.HowToGuideCallback {
    private val totalIntroImages: Int = 18// Number of intro_N drawables shown in the guide
    /**
     * Filled in order from intro_1 to intro_18, so index 0 holds intro_1.
     */
    private val guideImages = ArrayList<Int>()
    private var openLoginAfterClose = false

    override fun getLayoutId() = ActivityHowToGuideBinding.inflate(layoutInflater)

    override val binding get() = super.binding as ActivityHowToGuideBinding

    override fun getBundle(bundle: Bundle) {
        makeStatusBarTransparent(R.color.black, this)
        window.changeNavigationBarColor(Color.BLACK)
        // Must run before the adapter is built, because the adapter is given this list.
        addGuideImages()
        openLoginAfterClose = bundle.getBoolean("openLoginAfterClose", false)
        val adapter = HowToGuideAdapter(this, guideImages, openLoginAfterClose)
        // Set after construction; the adapter checks that this is initialized before each
        // callback.
        adapter.mCallback = this
        binding.acHowToGuideViewpager.adapter = adapter
        binding.acHowToGuideViewpagerDots.setViewPager2(binding.acHowToGuideViewpager)
        binding.acHowToGuideSkip.apply {
            // Skip takes the same path as a tap on the last page.
            setOnClickListener { clickToLastItem(openLoginAfterClose) }
        }
    }

    private fun addGuideImages() {
        (1..totalIntroImages).forEach { position ->
            guideImages.add(getDrawableWithName("intro_$position"))
        }
    }

    /**
     * The login chooser opens only when the flag is true and the session is not logged in;
     * sessionManager!! throws if it is null.
     */
    override fun clickToLastItem(openLoginAfterClose: Boolean) {
        finish()
        if (openLoginAfterClose && !sessionManager!!.isLoggedIn()) {
            openActivity(LoginChooseActivity::class.java)
        }
    }

    /**
     * Only ever shows the button; a false value leaves it as it is.
     */
    override fun skipToVisibility(visibility: Boolean) {
        if (visibility) {
            binding.acHowToGuideSkip.show()
        }
    }

    override fun onBackPressed() {
        // clickToLastItem already calls finish, and the default back handling then runs as well.
        clickToLastItem(openLoginAfterClose)
        super.onBackPressed()
    }

}
