/*
 * Shows a paginated agenda list backed by the shared GenericListViewModel. Extras supply a header
 * title and a service URL, which is stored on the ViewModel. The first fetched page fills mList,
 * and later pages arrive through loadMoreItem as JSON that is parsed and appended to the same
 * list. onPause and onResume toggle the ViewModel's reload flag, and the inner adapter binds rows,
 * opening a web view on tap or a share sheet from the more button.
 */
package com.dordavex.power.ui.agenda

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.dordavex.power.R
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.modules.custom.agenda.ModuleItemsForAgendaList
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.ui.generic_ui.list.GenericListFragmentBase
import com.dordavex.power.ui.generic_ui.list.GenericListViewModel
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.getBottomSheet
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.show
import com.dordavex.power.utils.makeShareBundle
import com.dordavex.power.utils.showLoginRequiredDialog
import org.kodein.di.generic.instance

class AgendaListFragment : GenericListFragmentBase<ListResponse<ModuleItemsForAgendaList>>(),
    BaseFragment.PaginationCallBack {

    private val mList = ArrayList<ModuleItemsForAgendaList>()
    /**
     * The adapter wraps this same mList instance, so items added to mList appear after
     * notifyDataSetChanged without handing the adapter a new list.
     */
    private val mAdapter by lazy { AgendaListAdapter(mActivity as Context, mList)  }


    private val viewModel by lazy {
        // The factory comes from Kodein, and the ViewModel is scoped to this fragment, so it
        // survives configuration changes along with its pager and first-load flags.
        val factory by instance<GenericListViewModel.Factory>()
        ViewModelProvider(this, factory).get(GenericListViewModel::class.java)
    }


    override fun extrasBundleOnActivityCreated(extras: Bundle?) {
        extras?.getString("subtitle")?.let { addHeaderWithTitle(it) }
        extras?.getString("serviceUrl")?.let {
            // The service URL is kept on the ViewModel as pageUniqURL.
            viewModel.pageUniqURL = it
        }

    }

    override fun fetchedModuleItemList(response: ListResponse<ModuleItemsForAgendaList>) {

        val items: List<ModuleItemsForAgendaList>? = response.data?.list

        if (items != null) {

            val pager = response.data?.pager

            // Pagination is wired only for multi-page results: with pageCount 1 or null, no
            // callback is registered and loadMoreItem is never reached, while with pageCount 3 the
            // pager is stored and this fragment becomes the callback.
            if (pager?.pageCount != null && pager.pageCount!! > 1) {
                viewModel.pager = pager
                paginationCallBack = this
            }

            // Rows are added only while the list is empty, so a repeated delivery of the first
            // page adds no duplicates.
            if (mList.size == 0) {
                mList.addAll(items)
            }

            setFetchedDataToRecyclerView(mAdapter)
        } else {
            // A null list shows the not-found text as a header instead of rows.
            addHeaderWithTitle(resources.getString(R.string.txt_not_found))
        }

    }

    override fun loadMoreItem(currentPage: Int) {

        viewModel.loadMoreItem(currentPage).observe(this, Observer {

            // Null emissions are skipped.
            it ?: return@Observer

            // The payload under "message" is the page JSON for SUCCESS and the text shown in the
            // login dialog for LOGIN_REQUIRED.
            val message = it["message"] as String


            when (it["status"]) {
                Status.LOADING -> addLoaderToRecyclerView()
                Status.LOGIN_REQUIRED -> showLoginRequiredDialog(mActivity, message)
                Status.SUCCESS -> {

                    // The loader row is removed before parsing, so a parse failure leaves no
                    // loader behind and is logged.
                    removeLoaderFromRecyclerView()

                    try {
                        mActivity.GSON.fromJson<ListResponse<ModuleItemsForAgendaList>>(message,
                            object : TypeToken<ListResponse<ModuleItemsForAgendaList>>() {}.type).let {
                            it.data?.list?.let {
                                mList.addAll(it)

                                mAdapter.notifyDataSetChanged()
                            }
                        }

                    } catch (e: Exception) {
                        debug("e:$e")
                    }
                    // Loading is cleared whether parsing succeeded or threw, so the next page
                    // request is not blocked.
                    setLoading(false)
                }
                else -> {
                    // Any other status drops the loader row and ends loading without touching the
                    // list.
                    removeLoaderFromRecyclerView()
                    setLoading(false)
                }
            }

        })

    }

    override fun onResume() {
        // isFirstLoad is cleared on the first pause, so only resumes after that first visit ask
        // the ViewModel to reload, and every pause resets the reload flag.
        if(!viewModel.isFirstLoad) {
            viewModel.setIfReloadNeed(true)
        }
        super.onResume()
    }

    override fun onPause() {
        if(viewModel.isFirstLoad){
            viewModel.isFirstLoad=false
        }

        viewModel.setIfReloadNeed(false)

        super.onPause()
    }


    inner class AgendaListAdapter(context: Context, val list: List<ModuleItemsForAgendaList>) : ListAdapter(context, list) {

        /**
         * These fixed pixel sizes are passed to setImage for every cover.
         */
        private val imageWidth = 195
        private val imageHeight = 345

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_row_agenda_list, parent, false)
            return AgendaListViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            // The listener is set again on each bind and reads the URL at the position bound, and
            // rows with a null URL ignore taps.
            holder.itemView.setOnClickListener {
                list[position].URL?.let {  mActivityContext.openWebView(it) }
            }

            (holder as AgendaListViewHolder).bindItem(position)

        }

        inner class AgendaListViewHolder(view: View) : BaseViewHolder(view) {

            val tvName: TextView = view.findViewById(R.id.item_row_agenda_list_txt_name)
            val tvLocation: TextView = view.findViewById(R.id.item_row_agenda_list_txt_location)
            val tvStartDate: TextView = view.findViewById(R.id.item_row_agenda_list_txt_start_date)
            val ivCover: ImageView = view.findViewById(R.id.item_row_agenda_list_iv_cover)
            val btnMore:ImageView=view.findViewById(R.id.item_row_agenda_list_btn_more)

            val seperator: RelativeLayout = view.findViewById(R.id.item_row_agenda_list_seperator)

            @SuppressLint("SetTextI18n")
            override fun bindItem(pos: Int) {

                val item = list[pos]

                // The last row hides its separator, and all other rows show it.
                if (list.isNotEmpty() && pos == list.size - 1) {
                    seperator.hide()
                } else seperator.show()

                tvName.text = item.name.toString()
                tvLocation.text = item.location?.name.orEmpty()
                tvStartDate.text = item.dateVisible.toString()

                setImage(item.image, imageWidth, imageHeight, ivCover)            //load cover image


                btnMore.setOnClickListener {

                    // The share text joins the displayed name, location and date with single
                    // spaces, and the callback ignores all nine of its arguments.
                    getBottomSheet(mActivityContext,
                        makeShareBundle(item.URL.toString(), tvName.text.toString() +  " " + tvLocation.text.toString()+  " " + tvStartDate.text.toString())) {_,_,_,_,_,_,_,_,_ ->

                    }

                }


            }

        }

    }

}
