/*
 * Gives NewsViewModel its repository, PostParams and Gson. NewInstanceFactory on its own can only
 * call no-argument constructors.
 */
package com.dordavex.power.ui.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.news.NewsRepository
import com.dordavex.power.utils.PostParams
import com.google.gson.Gson

class NewsViewModelFactory(
    private val repository: NewsRepository,
    private val postParams: PostParams,
    private val gson: Gson
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only valid for NewsViewModel; the erased cast to T never checks modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new model is built on each call, and all of them share the three objects held by this
        // factory.
        return NewsViewModel(repository, postParams, gson) as T
    }
}
