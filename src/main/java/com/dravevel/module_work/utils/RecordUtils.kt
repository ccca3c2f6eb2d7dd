/*
 * Wraps one MediaRecorder and one MediaPlayer. startRecord and stopRecord record the microphone to
 * a file and measure its length, while play, playOrPause and stopPlay drive playback and report
 * each change to the registered PlayListener. Both startRecord and play stop the current playback
 * first, so at most one file plays per instance. playPath names the current file from a successful
 * start until stopPlay, and it stays set while paused.
 */
package com.dravevel.module_work.utils

import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.SystemClock
import timber.log.Timber
import java.io.File

/**
 * 录音工具类：录音到文件，播放/暂停/停止录音文件，播放状态通过PlayListener通知
 */
class RecordUtils {

    interface PlayListener {
        /** 暂停后继续播放 */
        fun playing()
        fun playPause()
        fun playStart()
        /** 停止或播放完毕 */
        fun playStop()
    }

    companion object {
        fun newRecordUtils() = RecordUtils()
    }

    private var playListener: PlayListener? = null
    private var recorder: MediaRecorder? = null
    private var recordStart = 0L
    private var player: MediaPlayer? = null

    /** 正在播放（或暂停中）的文件 */
    var playPath: String? = null
        private set

    fun setPlayListener(listener: PlayListener) {
        playListener = listener
    }

    /** 开始录音到file（AAC，m4a） */
    fun startRecord(file: File) {
        stopPlay()
        // The setters run in the order MediaRecorder requires: source, output format, encoder and
        // file, then prepare and start. If any of them throws, recorder is not replaced and the
        // exception reaches the caller.
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(file.path)
            prepare()
            start()
        }
        recordStart = SystemClock.elapsedRealtime()
    }

    val isRecording get() = recorder != null

    /** 停止录音，返回录音时长（毫秒） */
    fun stopRecord(): Long {
        val r = recorder ?: return 0
        // Cleared before stop, so isRecording turns false even if stop throws.
        recorder = null
        r.stop()
        r.release()
        // Uses monotonic elapsed time: a recording started at 10,000 and stopped at 73,500 gives
        // 63,500 ms.
        return SystemClock.elapsedRealtime() - recordStart
    }

    /** 从头播放path，之前的播放先停止 */
    fun play(path: String) {
        stopPlay()
        try {
            player = MediaPlayer().apply {
                setDataSource(path)
                setOnCompletionListener { stopPlay() }
                prepare()
                start()
            }
            playPath = path
            playListener?.playStart()
        } catch (e: Exception) {
            Timber.e("play $path: $e")
            player?.release()
            player = null
        }
    }

    val isPlaying get() = player?.isPlaying == true

    /** 播放中则暂停，暂停中则继续；没有播放时不做什么 */
    fun playOrPause() {
        val p = player ?: return
        if (p.isPlaying) {
            p.pause()
            playListener?.playPause()
        } else {
            p.start()
            playListener?.playing()
        }
    }

    fun stopPlay() {
        val p = player ?: return
        player = null
        playPath = null
        p.stop()
        p.release()
        playListener?.playStop()
    }
}
