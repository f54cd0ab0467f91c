package com.dordavex.power.start

import android.media.session.ISession
import android.media.session.ISessionController
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.os.Process
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * The system's media session service, for controllers in the app's process (the car's media
 * browser, MainActivity). On a device a controller's command (play, playFromMediaId,
 * playFromSearch, sendCustomAction, sendCommand, ...) goes to the system, which hands it to the
 * session's callback, and a session's event (sendSessionEvent) goes to its controllers' callbacks.
 * Robolectric gives a session binders that go nowhere. Here the session's token carries a
 * controller binder that hands each command to the session's callback as
 * on<Command>(package, pid, uid, ...) (everything else, such as state and queue, stays with
 * Robolectric's binder), and the session's events reach the callbacks of the controllers made
 * from its token. Use with @Config(shadows = [SystemMediaSessions::class, SystemMediaSessions.Controllers::class]).
 */
@Implements(MediaSession::class)
class SystemMediaSessions : ShadowMediaSession() {
    @RealObject private lateinit var session: MediaSession
    private var routed = false

    @ForType(MediaSession::class)
    private interface SessionReflector {
        @Direct fun getSessionToken(): MediaSession.Token
    }

    @Implementation
    protected fun getSessionToken(): MediaSession.Token {
        val token = reflector(SessionReflector::class.java, session).getSessionToken()
        if (!routed) {
            routed = true
            val callback: Any = ReflectionHelpers.getField(session, "mCbStub")
            val system: ISessionController = ReflectionHelpers.getField(token, "mBinder")
            val binder = Binder()
            val controller = proxy(ISessionController::class.java, system) { name, a ->
                val on = "on" + name.removePrefix("send").replaceFirstChar { it.uppercase() }
                callback.javaClass.methods.firstOrNull { it.name == on && it.parameterCount == a.size + 2 && a.isNotEmpty() && a[0] is String }
                    ?.let { { it.invoke(callback, a[0], Process.myPid(), Process.myUid(), *a.copyOfRange(1, a.size)) } }
                    ?: if (name == "asBinder") ({ binder }) else null
            }
            binder.attachInterface(controller as IInterface, ISessionController::class.java.name)
            ReflectionHelpers.setField(token, "mBinder", controller)
            val sessionBinder: ISession = ReflectionHelpers.getField(session, "mBinder")
            ReflectionHelpers.setField(session, "mBinder", proxy(ISession::class.java, sessionBinder) { name, a ->
                if (name == "sendEvent") ({ listeners[controller].orEmpty().forEach { (cb, h) -> h.post { cb.onSessionEvent(a[0] as String, a[1] as Bundle?) } } }) else null
            })
        }
        return token
    }

    /** The controllers' side: a callback a controller registers hears its session's events. */
    @Implements(MediaController::class)
    class Controllers : ShadowMediaController() {
        @RealObject private lateinit var controller: MediaController

        @Implementation
        override fun registerCallback(callback: MediaController.Callback, handler: Handler?) {
            super.registerCallback(callback, handler)
            val key: Any = ReflectionHelpers.getField(controller.sessionToken, "mBinder")
            listeners.getOrPut(key) { mutableListOf() }.add(callback to (handler ?: Handler(Looper.getMainLooper())))
        }

        @Implementation
        override fun unregisterCallback(callback: MediaController.Callback) {
            super.unregisterCallback(callback)
            val key: Any = ReflectionHelpers.getField(controller.sessionToken, "mBinder")
            listeners[key]?.removeAll { it.first == callback }
        }
    }

    companion object {
        private val listeners = HashMap<Any, MutableList<Pair<MediaController.Callback, Handler>>>()

        /** An [iface] that runs what [route] returns for a call, else passes the call on to [system]. */
        private fun <T> proxy(iface: Class<T>, system: T, route: (String, Array<Any?>) -> (() -> Any?)?): T =
            iface.cast(Proxy.newProxyInstance(iface.classLoader, arrayOf(iface)) { _, m, args ->
                val a = args ?: emptyArray()
                try {
                    val routed = route(m.name, a)
                    if (routed != null) routed() else m.invoke(system, *a)
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            })
    }
}
