/*
 * Abstract DialogFragment subclass with no members, used as a shared base type.
 */
package com.dordavex.power.base

import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment()
