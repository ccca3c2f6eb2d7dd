/*
 * Shows a bottom sheet where one button starts and stops recording into a cache file. The confirm
 * button hands that file to the listener as a LocalMedia with its length. Each new recording
 * deletes the previous file, and cancel deletes the current one. The popup uses its own
 * RecordUtils, separate from any playback elsewhere.
 */
package com.dravevel.module_work.widget

import android.Manifest
import android.content.Context
import android.widget.TextView
import com.dravevel.module_work.R
import com.dravevel.module_work.utils.RecordUtils
import com.dravevel.mvvmfoundation.base.BaseActivity
import com.dravevel.mvvmfoundation.utils.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.core.BottomPopupView
import java.io.File

/**
 * 录音弹窗：开始/停止录音，确定时把录音作为LocalMedia交给回调
 */
class RecordPopup(context: Context) : BottomPopupView(context) {

    interface OnClickListener {
        fun determine(localMedia: LocalMedia)
    }

    private var listener: OnClickListener? = null
    private val recordUtils = RecordUtils.newRecordUtils()
    private var file: File? = null
    private var duration = 0L

    override fun getImplLayoutId() = R.layout.popup_record

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    override fun onCreate() {
        val time = findViewById<TextView>(R.id.record_time)!!
        val button = findViewById<TextView>(R.id.record_button)!!
        button.setOnClickListener {
            if (recordUtils.isRecording) {
                duration = recordUtils.stopRecord()
                // Converts milliseconds to minutes and seconds: 63,500 gives 01:03.
                time.text = String.format("%02d:%02d", duration / 60000, duration / 1000 % 60)
                button.text = "重新录音"
            } else {
                // 录音需要麦克风权限
                (context as BaseActivity<*, *>).requestPermission(arrayOf(Manifest.permission.RECORD_AUDIO)) {
                    file?.delete()
                    // The timestamp gives each recording a new file name, and the file lives in
                    // the app cache directory.
                    file = File(context.cacheDir, "record_${System.currentTimeMillis()}.m4a").also {
                        recordUtils.startRecord(it)
                    }
                    duration = 0
                    time.text = "录音中…"
                    button.text = "停止录音"
                }
            }
        }
        findViewById<TextView>(R.id.popup_cancel)!!.setOnClickListener {
            if (recordUtils.isRecording) recordUtils.stopRecord()
            file?.delete()
            dismiss()
        }
        findViewById<TextView>(R.id.popup_confirm)!!.setOnClickListener {
            if (recordUtils.isRecording) duration = recordUtils.stopRecord()
            // Without a recorded file, the popup stays open and only shows a hint.
            val record = file ?: return@setOnClickListener ToastUtils.showShort("请先录音")
            // Copied first, because inside LocalMedia().apply the name duration refers to the
            // LocalMedia's own property.
            val length = duration
            dismiss()
            listener?.determine(LocalMedia().apply {
                path = record.path
                realPath = record.path
                fileName = record.name
                mimeType = "audio/mp4"
                duration = length
            })
        }
    }
}
