package com.dordavex.power.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.dordavex.power.R
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems
import com.dordavex.power.data.network.response.modules.generic.category.Modules
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.makeDeepLink
import com.dordavex.power.utils.show

/**
 * Adapter of a category page: one row per module (item_row_module_container) with the module's
 * title and its items in a nested list, horizontal or vertical by the module's displayType. A
 * module of type "slider" shows its items as a paged slider (item_row_slider_container).
 */
abstract class BaseCategoryAdapter<T>(ctx: Context, private val moduleList: List<Modules<T>>) : BaseAdapter(ctx) {

    // Module displayType values sent by the server.
    val horizontalModule = 1
    val verticalModule = 2

    // View type of a slider module row.
    val itemSliderType = 200
    private val itemModuleType = 201
    private val sliderModuleType = "slider"

    override fun getItemCount(): Int = moduleList.size

    override fun getItemViewType(position: Int): Int =
        if (moduleList[position].type == sliderModuleType) itemSliderType else itemModuleType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ModuleViewHolder(inflater.inflate(R.layout.item_row_module_container, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseCategoryAdapter<T>.ModuleViewHolder).bindItem(position)
    }

    /**
     * Fills a module's nested list: horizontal rows by default, vertical ones for verticalModule.
     */
    open fun setModuleItems(
        recyclerView: RecyclerView, listOfModule: List<T>,
        moduleItem: Modules<T>, displayType: Int, itemType: String
    ) {
        val items = listOfModule.filterIsInstance<ModuleItems>()
        if (displayType == verticalModule) {
            recyclerView.layoutManager = LinearLayoutManager(mActivityContext, RecyclerView.VERTICAL, false)
            recyclerView.adapter = ModuleItemAdapter(R.layout.item_row_vertical, mActivityContext, items, moduleItem, displayType)
        } else {
            recyclerView.layoutManager = LinearLayoutManager(mActivityContext, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = ModuleItemAdapter(R.layout.item_row_horizontal, mActivityContext, items, moduleItem, displayType)
        }
    }

    /**
     * Called each time a slider is bound, with its pager and number of pages.
     */
    open fun viewPagerView(viewPager: ViewPager2, size: Int) {
    }

    /**
     * Opens a server page (serviceURL) in a RouterController on the current stack.
     */
    private fun openServicePage(serviceURL: String?, name: String?) {
        if (serviceURL.isNullOrEmpty()) return
        val bundle = mActivityContext.setDefaultRouterParams(serviceURL, name ?: "")
        mActivityContext.multipleStackNavigator.start(createFragment(bundle, RouterController()))
    }

    open inner class ModuleViewHolder(view: View) : BaseViewHolder(view) {

        // Looked up on first use: subclasses built on other row layouts never read them.
        val moduleTitleClickableContainer: RelativeLayout by lazy { view.findViewById<RelativeLayout>(R.id.row_module_title_clickable_container) }
        val moduleTitleClickableContainerArrow: ImageView by lazy { view.findViewById<ImageView>(R.id.row_module_iv_arrow) }
        private val moduleTitle: TextView by lazy { view.findViewById<TextView>(R.id.row_module_tv_title_name) }
        private val moduleRecyclerView: RecyclerView by lazy { view.findViewById<RecyclerView>(R.id.row_module_recyclerview) }
        private var sliderView: View? = null

        override fun bindItem(pos: Int) {
            val module = moduleList[pos]
            moduleTitle.text = module.name
            if (module.name.isNullOrEmpty()) moduleTitleClickableContainer.hide() else moduleTitleClickableContainer.show()
            // The title opens the module's full page when the module allows it.
            if (module.isClickableModuleHeader && !module.serviceURL.isNullOrEmpty()) {
                moduleTitleClickableContainerArrow.show()
                moduleTitleClickableContainer.setOnClickListener { openServicePage(module.serviceURL, module.name) }
            } else {
                moduleTitleClickableContainerArrow.hide()
                moduleTitleClickableContainer.setOnClickListener(null)
            }
            if (module.type == sliderModuleType) {
                bindSlider(module)
            } else {
                setModuleItems(moduleRecyclerView, module.list, module, module.displayType ?: horizontalModule, module.type ?: "")
            }
        }

        /**
         * The slider takes the place (and layout rules) of the row's nested list.
         */
        private fun bindSlider(module: Modules<T>) {
            val slider = sliderView ?: inflater.inflate(R.layout.item_row_slider_container, moduleRecyclerView.parent as ViewGroup, false).also {
                val parent = moduleRecyclerView.parent as ViewGroup
                val index = parent.indexOfChild(moduleRecyclerView)
                val params = moduleRecyclerView.layoutParams
                params.height = it.layoutParams.height
                parent.removeView(moduleRecyclerView)
                it.id = moduleRecyclerView.id
                parent.addView(it, index, params)
                sliderView = it
            }
            val items = module.list.filterIsInstance<ModuleItems>()
            val viewPager = slider.findViewById<ViewPager2>(R.id.slider_container_view_pager)
            viewPager.adapter = SliderAdapter(mActivityContext, items)
            slider.findViewById<DotsIndicator>(R.id.dots_indicator).setViewPager2(viewPager)
            viewPagerView(viewPager, items.size)
        }
    }

    private inner class SliderAdapter(ctx: Context, private val items: List<ModuleItems>) : BaseAdapter(ctx) {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            SliderViewHolder(inflater.inflate(R.layout.item_row_slider, parent, false))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as BaseCategoryAdapter<T>.SliderAdapter.SliderViewHolder).bindItem(position)
        }

        private inner class SliderViewHolder(val view: View) : BaseViewHolder(view) {
            private val ivImage: ImageView = view.findViewById(R.id.row_view_pager_slider_iv_image)
            private val playingNowContainer: View = view.findViewById(R.id.row_view_pager_slider_cardivew_playing_now_container)

            override fun bindItem(pos: Int) {
                val item = items[pos]
                playingNowContainer.hide()
                setImage(item.image, 800, 450, ivImage)
                view.setOnClickListener { openServicePage(item.serviceURL, item.name) }
            }
        }
    }

    open inner class ModuleItemAdapter(
        private val itemLayoutId: Int, ctx: Context,
        private val itemLists: List<ModuleItems>,
        moduleItem: Modules<T>, displayType: Int
    ) : BaseAdapter(ctx) {

        override fun getItemCount(): Int = itemLists.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ModuleItemViewHolder(inflater.inflate(itemLayoutId, parent, false))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as BaseCategoryAdapter<T>.ModuleItemAdapter.ModuleItemViewHolder).bindItem(position)
        }

        /**
         * Row of item_row_horizontal or item_row_vertical; seperator exists only on vertical rows
         * and ivCoverMultiple only on horizontal ones.
         */
        open inner class ModuleItemViewHolder(val view: View) : BaseViewHolder(view) {
            val ivCover: ImageView = view.findViewById(R.id.row_horizontal_item_iv_cover)
                ?: view.findViewById(R.id.row_vertical_item_iv_cover)
            val tvName: TextView = view.findViewById(R.id.row_horizontal_item_tv_name)
                ?: view.findViewById(R.id.row_vertical_item_tv_name)
            val tvNameSpot: TextView = view.findViewById(R.id.row_horizontal_item_tv_name_spot)
                ?: view.findViewById(R.id.row_vertical_item_tv_name_spot)
            val seperator: RelativeLayout? = view.findViewById(R.id.row_vertical_module_item_seperator)
            val ivCoverMultiple: RelativeLayout? = view.findViewById(R.id.row_horizontal_item_iv_multiple_cover)

            override fun bindItem(pos: Int) {
                val item = itemLists[pos]
                tvName.text = item.name
                tvNameSpot.hide()
                view.findViewById<TextView>(R.id.row_vertical_item_tv_name_date)?.hide()
                ivCoverMultiple?.hide()
                ivCover.show()
                setImage(item.image, 300, 300, ivCover)
                // The last row of a vertical list has no separator; recycled rows get it back.
                seperator?.let { if (pos == itemLists.size - 1) it.hide() else it.show() }
                // A channel's serviceURL is its now-playing service, not a page: it opens on its
                // baseURL (its list, which plays it), as search opens channels.
                view.setOnClickListener {
                    if (item.appClass == "Channels") makeDeepLink(item.baseURL.toString(), item.name)?.let {
                        mActivityContext.multipleStackNavigator.start(createFragment(it, RouterController()))
                    } else openServicePage(item.serviceURL, item.name)
                }
            }
        }
    }
}
