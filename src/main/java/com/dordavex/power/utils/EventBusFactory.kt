/*
 * Builds an EventBus without event inheritance and installs it as the default.
 */
package com.dordavex.power.utils

import org.greenrobot.eventbus.EventBus

internal object EventBusFactory : () -> EventBus {
    override fun invoke(): EventBus {
        return EventBus.builder().eventInheritance(false).installDefaultEventBus()
    }
}
