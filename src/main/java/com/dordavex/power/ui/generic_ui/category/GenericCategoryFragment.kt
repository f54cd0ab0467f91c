package com.dordavex.power.ui.generic_ui.category

import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems

/**
 * Category screen that uses the base's default vertical list unchanged.
 */
class GenericCategoryFragment : GenericCategoryFragmentBase<ModuleItems>()
