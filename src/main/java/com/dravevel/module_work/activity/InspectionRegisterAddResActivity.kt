/*
 * Registers one inspection result: the user picks a device from a list the view model loads, marks
 * it normal or abnormal, and for an abnormal device enters a remark and attaches images, videos
 * and audio. Images and videos come from the picture selector, which returns them through
 * onActivityResult using the media type as the request code. Audio comes from either the selector
 * or the record popup and lands in audioObservableList. Preview delete broadcasts are routed by
 * previewMediaType to the matching adapter. Submit packs the chosen device, status, remark and
 * media into a result intent and finishes; the receiver registered in initView is unregistered in
 * onDestroy.
 */
package com.dravevel.module_work.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.dravevel.library_base.utils.GlideEngine
import com.dravevel.library_base.utils.setOnClickListenerThrottleFirst
import com.dravevel.library_common.adapter.GridImageAdapter
import com.dravevel.library_common.warrper.FullyGridLayoutManager
import com.dravevel.library_res.BR
import com.dravevel.module_work.R
import com.dravevel.module_work.adapter.AlarmHandleAudioAdapter
import com.dravevel.module_work.databinding.ActivityInspectionRegisterAddBinding
import com.dravevel.module_work.utils.RecordUtils
import com.dravevel.module_work.viewmodel.InspectionRegisterAddResViewModel
import com.dravevel.module_work.widget.RecordPopup
import com.dravevel.module_work.widget.VideoSurveillanceFilterPopup
import com.dravevel.mvvmfoundation.base.BaseActivity
import com.dravevel.mvvmfoundation.utils.ToastUtils
import com.dravevel.mvvmfoundation.utils.getDp
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.broadcast.BroadcastManager
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import dagger.hilt.android.AndroidEntryPoint

/**
 * 登记巡查
 */
@AndroidEntryPoint
class InspectionRegisterAddResActivity : BaseActivity<ActivityInspectionRegisterAddBinding, InspectionRegisterAddResViewModel>(),
        RecordUtils.PlayListener {

    /**
     * Selects which list a preview delete broadcast edits; compared against
     * PictureConfig.TYPE_IMAGE and TYPE_VIDEO, and any other value, null included, makes the
     * broadcast a no-op.
     */
    var previewMediaType: Int? = null
    // 所在景区ID
    @JvmField
    @Autowired
    var spotId: String? = null
    // 设备类型
    @JvmField
    @Autowired
    var deviceType: String = ""

    /**
     * Per-type caps: each is passed to the picker as maxSelectNum, and AUDIO_MAX_NUMBER also gates
     * opening the record popup.
     */
    companion object {
        const val IMAGE_MAX_NUMBER = 5
        const val VIDEO_MAX_NUMBER = 3
        const val AUDIO_MAX_NUMBER = 3
    }

    /**
     * The adapters' data lists are the working selection; submit copies them into the result and
     * choose() passes them back to the picker as preselected items.
     */
    val imageAdapter: GridImageAdapter by lazy { GridImageAdapter.newImageAdapter(this) }
    val videoAdapter: GridImageAdapter by lazy { GridImageAdapter.newVideoAdapter(this) }

    val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.luck.picture.lib.action.delete_preview_position" -> {
                    // 外部预览删除按钮回调
                    val position = intent.extras!!.getInt("position")
                    // Only images and videos remove anything; null or any other value
                    // ignores the broadcast. The bounds check skips a position that is no longer
                    // in the list.
                    when (previewMediaType) {
                        PictureConfig.TYPE_IMAGE -> if (position < imageAdapter.itemCount) imageAdapter.delete(position)
                        PictureConfig.TYPE_VIDEO -> if (position < videoAdapter.itemCount) videoAdapter.delete(position)
                    }
                }
            }
        }
    }

    // 录音工具类
    val recordUtils: RecordUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RecordUtils.newRecordUtils() }
    /**
     * Holds every audio item, whether recorded through RecordPopup or picked in the gallery;
     * submit and the picker's preselection read it directly.
     */
    var audioObservableList: ObservableList<LocalMedia> = ObservableArrayList()
    val audioAdapter: AlarmHandleAudioAdapter by lazy { AlarmHandleAudioAdapter.newAudioAdapter(this) }
    /**
     * Index into viewModel.deviceList of the picked device; -1 means none, which blocks submit.
     */
    var curDeviceListPosition = -1
    /**
     * Set by the radio group; true by default, and while true the result carries an empty remark
     * and no media.
     */
    var isDeviceNormol = true

    override fun initVariableId() = BR.viewModel

    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_inspection_register_add

    /**
     * Hilt supplies the view model through the viewModels() delegate because the class is an
     * AndroidEntryPoint.
     */
    override fun initViewModel(): InspectionRegisterAddResViewModel {
        val viewModel: InspectionRegisterAddResViewModel by viewModels()
        return viewModel
    }

    /**
     * Sets up clicks and the three media grids before registering the preview delete receiver,
     * then routes playback progress to this activity's PlayListener methods.
     */
    override fun initView() {
        super.initView()
        initOnClick()
        initImageRecyclerView()
        initVideoRecyclerView()
        initAudioRecyclerView()
        // 外部预览删除按钮
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                "com.luck.picture.lib.action.delete_preview_position")
        // 播放器进度回调
        recordUtils.setPlayListener(this)


        // 点击显示设备弹窗
        binding.tvDeviceNamec.setOnClickListenerThrottleFirst {
            // Only starts the load; the list arrives through the deviceList observer in initData,
            // which is what opens the popup.
            viewModel.getDeviceList(deviceType, spotId)
        }

        binding.tvDeviceIpc.setOnClickListenerThrottleFirst {
        }


        // 正常/异常状况
        binding.radiogroup1.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.radiobutton1) {
                // Normal hides the remark, hint and media section; the attached media stay in the
                // adapters, so switching back to abnormal shows them again.
                isDeviceNormol = true
                // 备注，提示，资源选择去掉
                binding.tvRemark.visibility = View.GONE
                binding.reason.visibility = View.GONE
                binding.line2.visibility = View.GONE
                binding.clRes.visibility = View.GONE

            } else if (checkedId == R.id.radiobutton2) {
                isDeviceNormol = false
                // 备注，提示，资源选择
                binding.tvRemark.visibility = View.VISIBLE
                binding.reason.visibility = View.VISIBLE
                binding.line2.visibility = View.VISIBLE
                binding.clRes.visibility = View.VISIBLE

            }
        }



        // 提交
        binding.tvSubmitter.setOnClickListenerThrottleFirst {

            // Guards the index reads below; without a picked device, get(-1) would throw.
            if (curDeviceListPosition == -1) {
                ToastUtils.showLong("请选择设备")
                return@setOnClickListenerThrottleFirst
            }
            val intent: Intent = Intent()
            // Each extra re-reads the list at the same index; if deviceList has no value the extra
            // is stored as null rather than skipped.
            intent.putExtra("devicename", viewModel.deviceList.value?.get(curDeviceListPosition)?.deviceName)
            intent.putExtra("deviceip", viewModel.deviceList.value?.get(curDeviceListPosition)?.deviceIp)
            intent.putExtra("devicecode", viewModel.deviceList.value?.get(curDeviceListPosition)?.deviceCode)
            intent.putExtra("deviceid", viewModel.deviceList.value?.get(curDeviceListPosition)?.id)
            intent.putExtra("devicetype", deviceType)



            // Boolean status: true for normal, false for abnormal.
            intent.putExtra("status", isDeviceNormol)
            // Order in the combined list is images, then videos, then audio, so a reader that
            // needs the type must check each item rather than its position.
            var res: ArrayList<LocalMedia> = ArrayList<LocalMedia>()
            res.addAll(imageAdapter.data)
            res.addAll(videoAdapter.data)
            res.addAll(audioObservableList)

            // A normal device always yields an empty remark and an empty list, even when media
            // were attached before switching to normal.
            if (isDeviceNormol) {

                intent.putExtra("remark", "")
                intent.putParcelableArrayListExtra("res", ArrayList<LocalMedia>())
            } else {
                // Trimmed first, so a remark of only spaces counts as empty and is rejected.
                var remark: String = binding.reasonContent.text.trim().toString()
                if (remark.isEmpty()) {
                    ToastUtils.showLong("请输入事件具体内容！")
                    return@setOnClickListenerThrottleFirst
                }
                intent.putExtra("remark", remark)
                intent.putParcelableArrayListExtra("res", res)
            }
            // Both submit and the back button finish with RESULT_CANCELED; the caller tells them
            // apart by whether the intent carries data (back leaves it null).
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }


    }

    override fun initData() {
        super.initData()

        // Each non-empty list reopens the popup; an empty list only shows a toast. A new list
        // drops the previous selection index, which pointed into the old list.
        viewModel.deviceList.observe(this, {
            // Index reset first so a position from an older list can never be applied to the new
            // one.
            curDeviceListPosition = -1
            if (it.isEmpty()) {
                ToastUtils.showLong("暂无设备信息")
                return@observe
            }
            // Popup rows are built in list order, so the row position the popup reports is the
            // deviceList index.
            devicePopup.setData(it.map { it.deviceName })

            showDevicePopup()
        })
    }

    // 设备选择弹窗
    val devicePopup: VideoSurveillanceFilterPopup by lazy {
        // Created once on first use and reused for every list; a row click records the index and
        // shows that device's name and IP.
        VideoSurveillanceFilterPopup(this, false).apply {
            this.setOnItemClickListener { _, position ->
                curDeviceListPosition = position
                viewModel.deviceList.value?.get(position)?.let {
                    binding.tvDeviceNamec.text = it.deviceName
                    binding.tvDeviceIpc.text = it.deviceIp
                }
            }
        }
    }

    /**
     * Each call wraps the same lazily built popup in a new builder.
     */
    fun showDevicePopup() {
        XPopup.Builder(this).asCustom(devicePopup).show()
    }

    // 清空数据
    private fun clear() {
        binding.reasonContent.setText("")
        imageAdapter.setList(ArrayList())
        imageAdapter.notifyDataSetChanged()
        videoAdapter.setList(ArrayList())
        videoAdapter.notifyDataSetChanged()
        audioObservableList.clear()
    }

    private fun initOnClick() {
        // 录音
        binding.audioRecord.setOnClickListener { showRecordPopup() }
        // 事件具体内容内容监听器
        binding.reasonContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Shows the live character count, e.g. 37 typed characters display as "37/200";
                // nothing here stops input past 200.
                binding.reasonCount.setText("${s.length}/200")
            }

        })
        // 返回事件
        binding.tvBack.setOnClickListenerThrottleFirst{
            // Finishing without setResult gives the caller RESULT_CANCELED with no data.
            finish()
        }
    }

    /**
     * 初始化图片选择
     */
    private fun initImageRecyclerView() {
        binding.image.apply {
            // Four columns; the itemDecorationCount check keeps a repeated call from stacking a
            // second spacing decoration, and spacing is 0 dp.
            layoutManager = FullyGridLayoutManager(this@InspectionRegisterAddResActivity, 4, GridLayoutManager.VERTICAL, false)
            if (itemDecorationCount == 0) {
                val spacingInPixels = 0.getDp()
                addItemDecoration(GridSpacingItemDecoration(4, spacingInPixels, true))
            }
            adapter = imageAdapter
        }
    }

    /**
     * 初始化视频选择
     */
    private fun initVideoRecyclerView() {
        binding.video.apply {
            layoutManager = FullyGridLayoutManager(this@InspectionRegisterAddResActivity, 4, GridLayoutManager.VERTICAL, false)
            if (itemDecorationCount == 0) {
                val spacingInPixels = 0.getDp()
                addItemDecoration(GridSpacingItemDecoration(4, spacingInPixels, true))
            }
            adapter = videoAdapter
        }
    }

    /**
     * 初始化音频选择
     */
    private fun initAudioRecyclerView() {
        binding.audio.apply {
            // Audio uses five columns and no spacing decoration.
            layoutManager = FullyGridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
            adapter = audioAdapter
        }
    }

    /**
     * 打开相机/相册
     *
     * @param chooseMode 媒体类型（图片/视频/音频），同时作为请求码
     */
    internal fun choose(chooseMode: Int) {
        // Size limits are 10 MB for images and audio and 100 MB for video; the current list is
        // preselected, so the picker returns the whole new selection, which onActivityResult swaps
        // in.
        PictureSelector.create(this)
                .openGallery(chooseMode)
                .filterMaxFileSize(when (chooseMode) {
                    PictureMimeType.ofImage() -> 10 * 1024 * 1024L
                    PictureMimeType.ofVideo() -> 100 * 1024 * 1024L
                    PictureMimeType.ofAudio() -> 10 * 1024 * 1024L
                    else -> 10 * 1024 * 1024L
                })
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(when (chooseMode) {
                    PictureMimeType.ofImage() -> IMAGE_MAX_NUMBER
                    PictureMimeType.ofVideo() -> VIDEO_MAX_NUMBER
                    PictureMimeType.ofAudio() -> AUDIO_MAX_NUMBER
                    else -> 3
                })
                .minSelectNum(0)
                .maxVideoSelectNum(VIDEO_MAX_NUMBER)
                .imageSpanCount(4)
                .isOriginalImageControl(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .isSingleDirectReturn(false)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .compressQuality(80)
                .synOrAsy(true)
                .isGif(false)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .isWithVideoImage(true)
                .selectionData(when (chooseMode) {
                    PictureMimeType.ofImage() -> imageAdapter.data
                    PictureMimeType.ofVideo() -> videoAdapter.data
                    PictureMimeType.ofAudio() -> audioObservableList
                    else -> ArrayList()
                })
                .forResult(chooseMode)
    }

    /**
     * 显示录音弹窗
     */
    fun showRecordPopup() {
        // With the cap of 3 already reached, a fourth recording is refused before the popup opens.
        if (audioObservableList.size >= AUDIO_MAX_NUMBER) {
            ToastUtils.showShort("最多可上传${AUDIO_MAX_NUMBER}个音频")
            return
        }
        // The popup is rebuilt on each call and destroyed on dismiss; only its determine callback
        // touches this activity, appending the recorded item.
        val recordPopup = RecordPopup(this).apply {
            setOnClickListener(object : RecordPopup.OnClickListener {
                override fun determine(localMedia: LocalMedia) {
                    audioObservableList.add(localMedia)
                }
            })
        }
        XPopup.Builder(this)
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(recordPopup)
                .show()
    }

    /**
     * Confirm removes the item from the audio list; cancel calls playOrPause and restarts the
     * adapter's playback animation.
     */
    internal fun showConfirmPopup(item: LocalMedia) {
        XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "确定要移除当前录音吗？", "取消", "确定", {
                    audioObservableList.remove(item)
                }, {
                    recordUtils.playOrPause()
                    audioAdapter.startAnimation()
                }, false)
                .show()
    }

    /**
     * Only playStop acts: it releases the audio adapter's animation when playback ends.
     */
    override fun playStart() {
    }

    override fun playPause() {
    }

    override fun playing() {
    }

    override fun playStop() {
        audioAdapter.releaseAnimation()
    }

    /**
     * Pairs the registration in initView and stops any playing recording.
     */
    override fun onDestroy() {
        super.onDestroy()
        BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver,
                "com.luck.picture.lib.action.delete_preview_position")
        recordUtils.stopPlay()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks leave all three lists untouched.
        if (resultCode == Activity.RESULT_OK) {
            // 请求码即 choose() 中的媒体类型：1 图片，2 视频，3 音频
            when (requestCode) {
                PictureConfig.TYPE_IMAGE -> {
                    // An empty result is ignored, so a list is never cleared from here; a
                    // non-empty one replaces the whole list, since the picker was given the old
                    // selection.
                    PictureSelector.obtainMultipleResult(data)?.let {
                        when {
                            it.isNotEmpty() -> {
                                imageAdapter.setList(it)
                                imageAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
                PictureConfig.TYPE_VIDEO -> {
                    PictureSelector.obtainMultipleResult(data)?.let {
                        when {
                            it.isNotEmpty() -> {
                                videoAdapter.setList(it)
                                videoAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
                PictureConfig.TYPE_AUDIO -> {
                    PictureSelector.obtainMultipleResult(data)?.let {
                        when {
                            it.isNotEmpty() -> {
                                // The result replaces the list because it already includes the
                                // earlier selection, recordings too.
                                audioObservableList.clear()
                                audioObservableList.addAll(it)
                            }
                        }
                    }
                }
            }
        }
    }

}
