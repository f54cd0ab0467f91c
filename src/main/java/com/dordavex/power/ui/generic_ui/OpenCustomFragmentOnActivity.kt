/*
 * Hosts one routed fragment inside an activity that has its own toolbar. getBundle reads the
 * incoming extras, installs the toolbar with no title and no up arrow, then fills the container
 * with the fragment that createFragment builds from the same bundle and a RouterController. The
 * "onBack" extra decides whether a back press finishes the activity or is ignored.
 */
package com.dordavex.power.ui.generic_ui

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.databinding.AcOpenCustomFrOnActivityBinding
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.utils.createFragment

class OpenCustomFragmentOnActivity : BaseActivity() {

    /**
     * Defaults to true, so back closes the activity unless the extra explicitly sets false.
     */
    private var onBack = true

    override fun getLayoutId(): ViewBinding {
        return AcOpenCustomFrOnActivityBinding.inflate(layoutInflater)
    }

    override val binding: AcOpenCustomFrOnActivityBinding
        get() {
            // This cast holds only because getLayoutId inflates this exact binding type.
            return super.binding as AcOpenCustomFrOnActivityBinding
        }

    override fun getBundle(bundle: Bundle) {
        //getting whether back press may close the activity
        onBack = bundle.getBoolean("onBack", true)
        //setting toolbar to activity
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
        }

        //setting fragment to container
        supportFragmentManager.beginTransaction()
            .replace(
                binding.acMainFrContainer.id,
                createFragment(bundle, RouterController()),
                "OpenCustomFragmentOnActivity"
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * super is never called, so with onBack false a back press does nothing at all, not even
     * popping the fragment back stack.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // closing the activity only when back press is allowed
        if (onBack) {
            finish()
        }
    }
}
