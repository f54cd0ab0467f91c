package com.dordavex.power.start

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import java.nio.ByteBuffer

/**
 * The device's audio output, for tests that play media. Robolectric's AudioTrack takes any amount
 * of audio at once and reports all of it as played, so a player runs through a stream as fast as
 * it can read it (a 4 s clip ends within milliseconds). A device plays
 * at the track's sample rate: this track plays its frames as the app's clock (SystemClock, which
 * the main looper's idling advances) moves on while it is playing, and a non-blocking write takes
 * only what fits in its buffer (a blocking one takes all, as a device's would once it had waited). Use with @Config(shadows = [DeviceAudioTrack::class]).
 */
@Implements(AudioTrack::class)
class DeviceAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var writtenFrames = 0L
    private var playedFrames = 0L
    private var playingSinceNs = -1L
    private var carry = 0L

    /** Moves the played frames on to now: the frames the elapsed time plays, at most those written. */
    private fun advance() {
        if (playingSinceNs < 0) return
        val now = SystemClock.elapsedRealtimeNanos()
        val total = (now - playingSinceNs) * track.sampleRate + carry
        val frames = total / 1_000_000_000L
        if (frames == 0L) return
        carry = total % 1_000_000_000L
        playedFrames = minOf(writtenFrames, playedFrames + frames)
        playingSinceNs = now
    }

    private fun frameSize(): Int = track.channelCount * when (track.audioFormat) {
        android.media.AudioFormat.ENCODING_PCM_8BIT -> 1
        android.media.AudioFormat.ENCODING_PCM_FLOAT -> 4
        else -> 2
    }

    /** The bytes a write may take now: what the buffer has free, or all of a blocking write. */
    private fun room(size: Int, blocking: Boolean): Int {
        advance()
        if (blocking) return size
        val free = (track.bufferSizeInFrames - (writtenFrames - playedFrames)).coerceAtLeast(0) * frameSize()
        return minOf(size.toLong(), free).toInt()
    }

    private fun took(bytes: Int): Int {
        if (bytes > 0) writtenFrames += bytes / frameSize()
        return bytes
    }

    @Implementation
    override fun native_write_byte(data: ByteArray, offset: Int, size: Int, format: Int, blocking: Boolean): Int =
        took(super.native_write_byte(data, offset, room(size, blocking), format, blocking))

    @Implementation
    override fun native_write_native_bytes(data: ByteBuffer, position: Int, size: Int, format: Int, blocking: Boolean): Int =
        took(super.native_write_native_bytes(data, position, room(size, blocking), format, blocking))

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        advance()
        return playedFrames.toInt()
    }

    @Implementation
    override fun play() {
        super.play()
        if (playingSinceNs < 0) playingSinceNs = SystemClock.elapsedRealtimeNanos()
    }

    @Implementation
    protected fun native_pause() {
        advance()
        playingSinceNs = -1
    }

    @Implementation
    override fun flush() {
        super.flush()
        writtenFrames = 0
        playedFrames = 0
    }
}
