/*
 * Type token that lets Kodein resolve NewsViewModelFactory by its type.
 */
package com.dordavex.power

import com.dordavex.power.ui.news.NewsViewModelFactory
import org.kodein.di.TypeReference

class NewsViewModelFactoryTypeRef : TypeReference<NewsViewModelFactory>()
