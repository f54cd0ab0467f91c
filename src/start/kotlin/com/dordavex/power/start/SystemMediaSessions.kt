package com.dordavex.power.start

import android.media.session.ISessionController
import android.media.session.MediaSession
import android.os.Binder
import android.os.IInterface
import android.os.Process
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * The system's media session service, for controllers in the app's process (the car's media
 * browser, MainActivity): on a device, a controller's command (play, playFromMediaId,
 * playFromSearch, sendCustomAction, sendCommand, ...) goes to the system, which hands it to the
 * session's callback. Robolectric gives a session a controller binder that goes nowhere; here the
 * session's token carries one that hands each command to the session's callback as
 * on<Command>(package, pid, uid, ...), and everything else (state, queue) to Robolectric's binder.
 * Use with @Config(shadows = [SystemMediaSessions::class]).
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
            val controller = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISessionController::class.java)) { _, m, args ->
                val a = args ?: emptyArray()
                val on = "on" + m.name.removePrefix("send").replaceFirstChar { it.uppercase() }
                val target = callback.javaClass.methods.firstOrNull { it.name == on && it.parameterCount == a.size + 2 }
                try {
                    when {
                        m.name == "asBinder" -> binder
                        target != null && a.isNotEmpty() && a[0] is String ->
                            target.invoke(callback, a[0], Process.myPid(), Process.myUid(), *a.copyOfRange(1, a.size))
                        else -> m.invoke(system, *a)
                    }
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            } as ISessionController
            binder.attachInterface(controller as IInterface, ISessionController::class.java.name)
            ReflectionHelpers.setField(token, "mBinder", controller)
        }
        return token
    }
}
