/*
 * Shows a result screen with no title and no up button, and fills a text view from the resultText
 * of a parcelable Data passed under "data".
 */
package com.dordavex.power.ui.shakewin

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.data.network.response.shakewin.Data
import com.dordavex.power.databinding.ActivityShakewinBinding

class ShakeWinActivity : BaseActivity() {

    override fun getLayoutId(): ViewBinding {
        return ActivityShakewinBinding.inflate(layoutInflater)
    }

    override val binding: ActivityShakewinBinding
        get() = super.binding as ActivityShakewinBinding

    override fun getBundle(bundle: Bundle) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // If there is no "data" entry, the text view keeps the text from its layout.
        val data = bundle.getParcelable<Data>("data")
        data?.let {
            binding.acShakewinTxtResponse.text = data.resultText.toString()
        }
    }

    /**
     * The unused View parameter matches the signature of a click handler named in a layout.
     */
    fun onBack(view: View) {
        finish()
    }
}
