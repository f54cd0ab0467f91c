/*
 * Shows a channel's info screen. The screen takes a service URL, a name and a logo from the
 * launching bundle, asks the view model to load the channel info, and renders the controls it
 * returns. Social, location and image-slider cells fill their own views, and every other control
 * goes into a vertical list. The map loads asynchronously, so prepareLocation and onMapReady share
 * googleMap and pendingLocation; that way the marker is drawn whether the map or the response
 * arrives first. The share button builds its bundle from the latest response.
 */
package com.dordavex.power

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.data.network.response.modules.custom.channels.info.Controls
import com.dordavex.power.data.network.response.modules.custom.channels.info.SocialLinks
import com.dordavex.power.databinding.ActivityChannelInfoBinding
import com.dordavex.power.ui.channels.ChannelsViewModel
import com.dordavex.power.ui.channels.ChannelsViewModelFactory
import com.dordavex.power.ui.channels.info.ChannelInfoAdapter
import com.dordavex.power.ui.channels.info.ChannelInfoSliderAdapter
import com.dordavex.power.utils.SimpleDividerItemDecoration
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.makeShareBundle
import com.dordavex.power.utils.openCustomShare
import com.dordavex.power.utils.show
import com.dordavex.power.utils.toPx
import org.kodein.di.generic.instance

class ChannelInfoActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * The `as` cast throws if the layout has no SupportMapFragment under this id. The lookup runs
     * on first access, in onCreate.
     */
    private val mapFragment: SupportMapFragment by lazy { (supportFragmentManager.findFragmentById(R.id
        .ac_channel_info_maps)) as SupportMapFragment }
    /**
     * The factory is resolved from Kodein only on first access. ViewModelProvider keeps one view
     * model per activity scope.
     */
    private val viewModel: ChannelsViewModel by lazy {
        val factory: ChannelsViewModelFactory by instance()
        ViewModelProvider(this, factory).get(ChannelsViewModel::class
        .java) }
    private var googleMap: GoogleMap? = null
    /**
     * Keeps (0,0) until a location with both latitude and longitude is drawn.
     */
    private var coordinates = LatLng(0.0, 0.0)
    /**
     * Holds a LocationCell that arrived before the map was ready. onMapReady clears it and draws
     * it.
     */
    private var pendingLocation: Controls? = null

    override fun getLayoutId() = ActivityChannelInfoBinding.inflate(layoutInflater)

    override val binding: ActivityChannelInfoBinding
        get() = super.binding as ActivityChannelInfoBinding

    /**
     * The toolbar is set again on every onStart, with the up arrow and title hidden.
     */
    override fun onStart() {
        super.onStart()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * The name defaults to an empty string. Without a URL the logo is not set and the view model
     * is never asked to load, so the observers below receive nothing.
     */
    override fun getBundle(bundle: Bundle) {
        val url = bundle.getString("contentServiceURL")
        viewModel.name = bundle.getString("name", "")
        url?.let {
            bundle.getParcelable<Image>("channelImage")?.let { image ->
                setImage(image, 150, 150, binding.acChannelInfoIvChannelLogo)
            }
            viewModel.setChannelInfoServiceUrl(url)
        } ?: return debug("url hatası var")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapFragment.getMapAsync(this)
        // The map stays hidden until prepareLocation draws a marker. If the fragment has no view
        // yet, the hide is skipped.
        mapFragment.view?.hide()
        viewModel.status.observe(this, Observer { statusMap ->
            if (statusMap == null) return@Observer
            // Only the "status" key is read. Values other than LOADING and SUCCESS leave the
            // progress indicator as it is.
            when (statusMap["status"]) {
                Status.LOADING -> showLoadingProgress()
                Status.SUCCESS -> hideLoadingProgress()
            }
        })

        viewModel.getChannelInfo.observe(this, Observer { channelInfoResponse ->
            if (channelInfoResponse == null) return@Observer
            // With null controls nothing is rendered, but the share listener below is still set.
            channelInfoResponse.data?.controls?.let { controls ->
                // Special cells fill their own views; everything else goes into the list
                val buffer: MutableList<Controls> = mutableListOf()
                // Null items are skipped, and return@forEach acts as continue. For example, six
                // controls with one social, one location and one slider cell leave three in the
                // buffer.
                controls.forEach { item ->
                    item?.let { controlItem ->
                        when (controlItem.type) {
                            "SocialItemsCell" -> {
                                prepareSocialLinks(item.socialLinks)
                                return@forEach
                            }
                            "LocationCell" -> {
                                prepareLocation(item)
                                return@forEach
                            }
                            "imageSliderCell" -> {
                                // The slider and dots indicator are bound to the same ViewPager2,
                                // and the container is shown only when such a cell exists.
                                val sliderAdapter = ChannelInfoSliderAdapter(item.imageList, this)
                                binding.sliderContainer.sliderContainerViewPager.adapter = sliderAdapter
                                binding.sliderContainer.dotsIndicator.setViewPager2(binding.sliderContainer
                                    .sliderContainerViewPager)
                                binding.sliderContainer.root.show()
                                return@forEach
                            }
                            else -> {
                                buffer.add(controlItem)
                                return@forEach
                            }
                        }
                    }
                }
                buffer.let { listControls ->
                    if (listControls.size > 0) {
                        binding.acChannelInfoRv.apply {
                            setHasFixedSize(true)
                            this.layoutManager = LinearLayoutManager(this@ChannelInfoActivity, RecyclerView.VERTICAL,
                                false)
                            itemAnimator = DefaultItemAnimator()
                            this.addItemDecoration(SimpleDividerItemDecoration(this@ChannelInfoActivity,
                                listControls.size))
                            adapter = ChannelInfoAdapter(listControls, this@ChannelInfoActivity)
                        }
                        binding.acChannelInfoContainer.show()
                    }
                }
            }
            // The listener is replaced on each emission, so a click shares the most recent
            // response.
            binding.acChannelInfoBtnShare.setOnClickListener {
                val baseURL = channelInfoResponse.data?.baseURL
                val name = channelInfoResponse.data?.name
                // Sharing happens only when both baseURL and name are present. The name is passed
                // twice, together with the stored view model name.
                if (baseURL != null && name != null) {
                    val bundle = makeShareBundle(baseURL,
                        name,
                        channelInfoResponse.data!!.logo,
                        viewModel.name,
                        name)
                    openCustomShare(this,
                        bundle)
                }
            }
        })

        binding.acChannelInfoBtnClose.setOnClickListener { finish() }
    }

    private fun prepareLocation(item: Controls) {
        // Draws once onMapReady has stored a map. If the response arrives first, the cell is kept
        // and drawn from onMapReady.
        if (googleMap == null) pendingLocation = item
        // Draws only when both coordinates are non-null, at zoom 17, and then reveals the map
        // view.
        if (googleMap != null) {
            item.location?.let { location ->
                if (location.latitude != null && location.longitude != null) {
                    coordinates = LatLng(location.latitude, location.longitude)
                    googleMap!!.addMarker(MarkerOptions().position(coordinates).title(location.name.toString()))
                    googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinates, 17.0f))
                    mapFragment.view?.show()
                }
            }
        }
    }

    private fun prepareSocialLinks(socialLinks: List<SocialLinks>?) {
        socialLinks?.let { links ->
            if (links.isNotEmpty()) {
                binding.acChannelInfoSocialContainer.show()
                val container =
                    binding.acChannelInfoSocialContainer.findViewById<LinearLayoutCompat>(R.id
                        .ac_channel_info_social_container_linear_layout)

                // Buttons are added to the container in list order.
                links.forEachIndexed { index, socialLink ->
                    val button = ImageButton(this)
                    // Links without an id get a time-based one
                    val id: Number = socialLink.ID ?: System.currentTimeMillis() + index
                    button.id = id.toLong().toInt()
                    // The background is transparent, and the white color filter below tints the
                    // loaded image.
                    button.background = ContextCompat.getDrawable(this, android.R.color.transparent)
                    button.contentDescription = resources.getString(R.string.todo)
                    button.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    button.layoutParams =
                        LinearLayoutCompat.LayoutParams(35.toPx(this), 40.toPx(this))
                    button.adjustViewBounds = true
                    // A link without a baseURL gets a button that does nothing when clicked.
                    socialLink.baseURL?.let { url ->
                        button.setOnClickListener { openWebView(url) }
                    }
                    setImage(socialLink.image, 150, 150, button)
                    button.setColorFilter(Color.WHITE)
                    container.addView(button)
                }
            }
        }
    }

    /**
     * Only the first map is kept. Any location that arrived earlier is drawn now, and
     * pendingLocation is cleared before the call, so it is drawn once.
     */
    override fun onMapReady(map: GoogleMap) {
        if (this.googleMap == null) this.googleMap = map
        pendingLocation?.let { pendingLocation = null; prepareLocation(it) }
    }
}
