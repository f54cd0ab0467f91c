/*
 * Captures PostParams as a Kodein type token, used when resolving dependencies.
 */
package com.dordavex.power

import com.dordavex.power.utils.PostParams
import org.kodein.di.TypeReference

class PostParamsTypeRef : TypeReference<PostParams>()
