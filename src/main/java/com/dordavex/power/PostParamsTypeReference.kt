/*
 * Named TypeReference subclass that keeps PostParams readable as a runtime type argument.
 */
package com.dordavex.power

import com.dordavex.power.utils.PostParams
import org.kodein.di.TypeReference

class PostParamsTypeReference : TypeReference<PostParams>()
