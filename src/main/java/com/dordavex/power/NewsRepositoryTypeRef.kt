/*
 * Subclassing TypeReference records NewsRepository as a Kodein binding key.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.news.NewsRepository
import org.kodein.di.TypeReference

class NewsRepositoryTypeRef : TypeReference<NewsRepository>()
