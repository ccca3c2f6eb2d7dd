/*
 * Shows one complaint, chosen by `id`, and the actions allowed on it, using
 * ComplaintTouristDetailViewModel for loading and for the status-changing calls. initView wires
 * the tab clicks, the flow adapter and the playback listener, and switches labels according to a
 * build flavor read by reflection. initData fetches the detail and the handle list for the
 * selected tab, and onRestart calls it again. When the detail arrives, the bottom action bar is
 * rebuilt from the complaint status and the comma-separated credential URLs are shown as a
 * tappable grid. Tapping a grid item opens it in a video route, an image preview or an audio
 * player.
 */
package com.dravevel.module_work.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dravevel.library_base.utils.GlideEngine
import com.dravevel.library_base.utils.SPUtils
import com.dravevel.library_base.utils.setOnClickListenerThrottleFirst
import com.dravevel.library_common.adapter.GridImageAdapter
import com.dravevel.library_common.warrper.FullyGridLayoutManager
import com.dravevel.library_common.widget.RemarkPopup
import com.dravevel.library_res.BR
import com.dravevel.module_work.R
import com.dravevel.module_work.adapter.ComplaintFlowAdapter
import com.dravevel.module_work.databinding.ActivityComplaintTouristDetailBinding
import com.dravevel.module_work.utils.RecordUtils
import com.dravevel.module_work.viewmodel.ComplaintTouristDetailViewModel
import com.dravevel.module_work.widget.RemindPopup
import com.dravevel.mvvmfoundation.base.BaseMVVMActivity
import com.dravevel.mvvmfoundation.utils.ToastUtils
import com.dravevel.mvvmfoundation.utils.dp
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @Description :投诉管理详情
 */
@AndroidEntryPoint
class ComplaintTouristDetailActivity :
    BaseMVVMActivity<ActivityComplaintTouristDetailBinding, ComplaintTouristDetailViewModel>(),
    RecordUtils.PlayListener {
    //投诉ID
    @JvmField
    var id = ""
    /**
     * Created on first use; initView touches it through setPlayListener, and onDestroy stops any
     * playback it started.
     */
    val recordUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RecordUtils()
    }
    /**
     * Set as the adapter of binding.flow in initView.
     */
    val alarmFlowAdapter: ComplaintFlowAdapter by lazy {
        ComplaintFlowAdapter(this)
    }

    /**
     * Binding variable id that the layout uses to reach the view model.
     */
    override fun initVariableId() = BR.viewModel

    override fun initContentView(savedInstanceState: Bundle?) =
        R.layout.activity_complaint_tourist_detail

    override fun initView() {
        super.initView()
        initOnclick()
        viewModel.setActivity(this)
        binding.flow.adapter = alarmFlowAdapter
        recordUtils.setPlayListener(this)
        initScenicDcydComplaintView()
    }

    /** 按 scenic_dcyd 渠道调整投诉详情显示 */
    private fun initScenicDcydComplaintView() {
        // Outside the scenic_dcyd flavor, the complainant address rows stay visible, the
        // counterparty label is used and the dial button is hidden. In that flavor, the address
        // rows are hidden and the time label and dial button are shown instead.
        if (!isScenicDcydFlavor()) {
            viewModel.isScenicDcydComplaint().set(false)
            //投诉对象电话号码
            binding.complaintedPersion.text =
                getString(com.dravevel.library_res.R.string.complaint_counterparty_label)
            //拨打电话按钮
            binding.tvComplaintPhoneCall.visibility = View.GONE
            return
        }
        viewModel.isScenicDcydComplaint().set(true)
        //投诉人-地址
        binding.addressTxt.visibility = View.GONE
        //投诉人-地址输入框
        binding.address.visibility = View.GONE
        //投诉人-地址分割线
        binding.addressLine.visibility = View.GONE
        binding.complaintedPersion.text =
            getString(com.dravevel.library_res.R.string.complaint_time_label)
        //拨打电话按钮
        binding.tvComplaintPhoneCall.visibility = View.VISIBLE
        //拨打电话-投诉人电话号码-点击事件
        binding.tvComplaintPhoneCall.setOnClickListenerThrottleFirst {
            // A null plaintiffPhone becomes an empty string after trim, and an empty number opens
            // nothing. ACTION_DIAL only fills the dialer and does not place the call.
            val callTel: String = (viewModel.getComplaintDetailBean().get()?.plaintiffPhone
                ?: "").trim()
            if (callTel.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$callTel"))
                startActivity(intent)
            }
        }
    }

    /**
     * Reads FLAVOR from the app's BuildConfig by reflection. Any failure, such as a missing class
     * or field, counts as not scenic_dcyd. Only the exact string "scenic_dcyd" returns true,
     * because == on the field value uses equals.
     */
    private fun isScenicDcydFlavor(): Boolean {
        return try {
            val clazz = Class.forName("com.dravevel.smartscenicmanager.BuildConfig")
            val flavor = clazz.getField("FLAVOR").get(null)
            flavor == "scenic_dcyd"
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The two tabs share one pattern: each stores its choice in isChoseJD, requests its handle
     * list type ("1" or "2") and swaps the highlight colours. initData reads isChoseJD again, so a
     * restart reloads the tab the user left on.
     */
    fun initOnclick() {
        binding.tvHandle1.setOnClickListenerThrottleFirst {
            viewModel.isChoseJD().set(false)
            viewModel.getComplaintHandleList(id, "1")
            binding.tvHandle1.setTextColor(Color.parseColor("#409fff"))
            binding.tvHandle2.setTextColor(Color.parseColor("#98a0a6"))
        }
        binding.tvHandle2.setOnClickListenerThrottleFirst {
            viewModel.isChoseJD().set(true)
            viewModel.getComplaintHandleList(id, "2")
            binding.tvHandle1.setTextColor(Color.parseColor("#98a0a6"))
            binding.tvHandle2.setTextColor(Color.parseColor("#409fff"))
        }
    }

    /**返回页面时刷新页面数据*/
    override fun onRestart() {
        super.onRestart()
        // Reloads the detail and the chosen tab's handle list whenever the user comes back, for
        // example after designating or handling in another page.
        initData()
    }

    override fun initData() {
        super.initData()
        // The request URL is the base URL stored under RELEASE_BASE_API_URL, followed by the
        // detail path and the complaint id.
        viewModel.getComplaintDetail(
            SPUtils.getInstance().getString("RELEASE_BASE_API_URL") +
                    "v5/business/tcms/complaint/detail/" + id,
            object : ComplaintTouristDetailViewModel.OncallBack {
                override fun callback() {
                    // initProcessCl adds new buttons on every load, and onRestart triggers another
                    // load. The old buttons must be removed first, or they would pile up in
                    // processCl.
                    binding.processCl.removeAllViews()
                    initProcessCl(
                        viewModel.getComplaintDetailBean()
                            .get()?.status!!,
                        viewModel.getComplaintDetailBean()
                            .get()?.acceptEmployeeId!!
                    )
                    // credentials holds comma-separated URLs. For example, "a.jpg,b.mp4" yields
                    // two grid items. An empty string leaves the attachment group untouched.
                    val credentials = viewModel.getComplaintDetailBean()
                        .get()?.credentials!!
                    if (credentials.isNotEmpty()) {
                        initResRecycleview(credentials.split(","))
                    }
                }
            }
        )
        viewModel.getEmployeeLiveEvent().observe(this, Observer { })
        // The chosen tab's list; the initial load uses type "1", the same type the first tab requests.
        viewModel.getComplaintHandleList(id, if (viewModel.isChoseJD().get()) "2" else "1")
    }

    /**展示投诉凭证附件*/
    fun initResRecycleview(resList: List<String>) {
        // Each URL starts as audio/mpeg, then isImage decides the final type. "x.png" becomes
        // image/jpeg, and "x.mp4" becomes video/mp4, because isImage reports every non-image URL
        // as video.
        val annexData = ArrayList<LocalMedia>()
        resList.forEach { url ->
            val resData = LocalMedia()
            resData.path = url
            resData.mimeType = "audio/mpeg"
            if (isImage(url) == PictureConfig.TYPE_IMAGE) {
                resData.mimeType = "image/jpeg"
            } else if (isImage(url) == PictureConfig.TYPE_VIDEO) {
                resData.mimeType = "video/mp4"
            }
            resData.duration = 0L
            annexData.add(resData)
        }
        if (annexData.isNotEmpty()) {
            binding.imageGroup.visibility = View.VISIBLE
            val recyclerView = binding.image
            recyclerView.layoutManager =
                FullyGridLayoutManager(recyclerView.context, 4, GridLayoutManager.VERTICAL, false)
            // The grid can be rebuilt after a restart. Adding the decoration only when none exists
            // stops the spacing from stacking.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(
                    GridSpacingItemDecoration(
                        4,
                        0.dp,
                        true
                    )
                )
            }
            // A fresh display-only adapter is made on each call. selectMax is set to the item
            // count, so the grid holds exactly these attachments.
            val mAdapter = GridImageAdapter(recyclerView.context, null)
            mAdapter.isPureDisplay = true
            mAdapter.setList(annexData)
            mAdapter.selectMax = annexData.size
            mAdapter.setOnItemClickListener { _, position ->
                preview(position, annexData)
            }
            recyclerView.adapter = mAdapter
        }
    }

    /**
     * Matches by substring, not by suffix. "a.jpg?s=1" still counts as an image, and any URL
     * without .jpg, .jpeg or .png is reported as video.
     */
    fun isImage(image: String): Int {
        if (image.contains(".jpg") || image.contains(".jpeg") || image.contains(".png")) {
            return PictureConfig.TYPE_IMAGE
        } else {
            return PictureConfig.TYPE_VIDEO
        }
    }

    /**
     * position indexes the full list, but the image preview only receives images. indexOf maps the
     * tapped item into imageData, which holds the same objects. For example, with [video, img1,
     * img2], tapping position 2 opens the preview at index 1.
     */
    private fun preview(position: Int, data: List<LocalMedia>) {
        if (data.isEmpty()) {
            return
        }
        val imageData = data.filter {
            PictureMimeType.getMimeType(it.mimeType) == PictureConfig.TYPE_IMAGE
        }
        val media = data[position]
        val pictureType = PictureMimeType.getMimeType(media.mimeType)
        when (pictureType) {
            PictureConfig.TYPE_VIDEO -> {// 视频
                // Prefers androidQToPath when it is non-empty and otherwise falls back to path.
                ARouter.getInstance()
                    .build("/workbench/VideoCusPlayer")
                    .withString(
                        "url",
                        if (TextUtils.isEmpty(media.androidQToPath))
                            media.path
                        else media.androidQToPath
                    )
                    .navigation()
            }
            PictureConfig.TYPE_IMAGE -> {// 图片
                PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(imageData.indexOf(media), imageData)
            }
            PictureConfig.TYPE_AUDIO -> {// 音频
                // Content URIs are played from androidQToPath; all other paths are played as they
                // are.
                PictureSelector.create(this).externalPictureAudio(
                    if (PictureMimeType.isContent(media.path)) media.androidQToPath else media.path
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops playback owned by recordUtils so it does not continue after the screen is gone.
        recordUtils.stopPlay()
    }

    /**
     * 控制底部处理显示
     */
    fun initProcessCl(status: String, acceptEmployeeId: String) {
        // isShow decides whether processCl and processLine are visible at the end. Branches that
        // add no buttons set it to false.
        var isShow = true
        var text = ""
        when (status) {
            "10" -> {
                val list = ArrayList<View>()
                text = getString(com.dravevel.library_res.R.string.complaint_valid_button)
                // Status 10 gets two buttons: valid calls complaintValid directly, while invalid
                // first asks for confirmation in a RemindPopup.
                list.add(createBottomButton(text) {
                    lifecycleScope.launch {
                        viewModel.complaintValid()
                    }
                }.apply {
                    // Each button needs a distinct id because bottomButtonLayoutParams chains the
                    // buttons to their neighbours by id. Only their order in the list decides left
                    // or right, not which id they carry.
                    id = R.id.d_designate
                })
                text = getString(com.dravevel.library_res.R.string.complaint_invalid_button)
                list.add(createBottomButton(text) {
                    showRemindPopup(
                        getString(com.dravevel.library_res.R.string.complaint_invalid_dialog_title),
                        getString(com.dravevel.library_res.R.string.complaint_invalid_dialog_content)
                    ) {
                        lifecycleScope.launch {
                            val success = viewModel.complaintInvalid()
                            if (success) {
                                ToastUtils.showShort(
                                    getString(
                                        com.dravevel.library_res.R.string.complaint_invalid_dialog_handle_success_msg
                                    )
                                )
                                // The screen closes 2000 ms after the success toast. The launch
                                // belongs to lifecycleScope, so it is dropped if the activity is
                                // destroyed first.
                                lifecycleScope.launch {
                                    delay(2000)
                                    finish()
                                }
                            }
                        }
                    }
                }.apply {
                    id = R.id.d_process
                })
                bottomButtonLayoutParams(list)
            }
            "20" -> {
                // Status 20 enables the isShowJD flag and offers designate and handle. The right
                // text "督办" appears only when COMPLAINT_HANDLE is stored as true.
                viewModel.isShowJD().set(true)
                if (SPUtils.getInstance().getBoolean("COMPLAINT_HANDLE")) {
                    setRightText("督办")
                }
                val list = ArrayList<View>()
                list.add(createBottomButton("指派") {
                    ARouter.getInstance()
                        .build("/workbench/ComplaintDesignate")
                        .withString("id", "${viewModel.getComplaintDetailBean().get()?.id}")
                        .navigation()
                }.apply {
                    id = R.id.d_designate
                })
                list.add(createBottomButton("处理") {
                    // This handle route passes a textMaxLength of 2000; the handle routes for
                    // statuses 30, 40 and 70 do not.
                    ARouter.getInstance()
                        .build("/workbench/AlarmHandle")
                        .withInt("state", 20)
                        .withInt(
                            "textMaxLength",
                            2000
                        )
                        .withString("id", "${viewModel.getComplaintDetailBean().get()?.id}")
                        .navigation()
                }.apply {
                    id = R.id.d_process
                })
                bottomButtonLayoutParams(list)
            }
            "30" -> {
                val list = ArrayList<View>()
                list.add(createBottomButton("处理") {
                    ARouter.getInstance()
                        .build("/workbench/AlarmHandle")
                        .withInt("state", 20)
                        .withString("id", "${viewModel.getComplaintDetailBean().get()?.id}")
                        .navigation()
                }.apply {
                    id = R.id.d_process
                })
                list.add(createBottomButton("退回") {
                    // The remark typed into the popup is sent to complaintReturn.
                    showRemarkPopup("退回", "请输入退回原因", "确定") { remark ->
                        lifecycleScope.launch {
                            viewModel.complaintReturn(remark)
                        }
                    }
                }.apply {
                    id = R.id.d_designate
                })
                bottomButtonLayoutParams(list)
            }
            "40" -> {
                if (SPUtils.getInstance().getBoolean("COMPLAINT_HANDLE")) {
                    setRightText("督办")
                }
                // The stored user_id is an Int, so it is compared as text. For example, an
                // acceptEmployeeId of "15" matches user_id 15. Only that employee gets the handle
                // button; anyone else sees no bar and gets the isShowJD flag enabled.
                if (acceptEmployeeId == SPUtils.getInstance().getInt("user_id").toString()) {
                    val list = ArrayList<View>()
                    list.add(createBottomButton("处理") {
                        ARouter.getInstance()
                            .build("/workbench/AlarmHandle")
                            .withInt("state", 20)
                            .withString("id", "${viewModel.getComplaintDetailBean().get()?.id}")
                            .navigation()
                    }.apply {
                        id = R.id.d_process
                    })
                    bottomButtonLayoutParams(list)
                } else {
                    viewModel.isShowJD().set(true)
                    isShow = false
                }
            }
            "50" -> {
                // For status 50 the bottom bar is hidden for everyone. Users other than the
                // accepting employee get "重新处理" as the right text and the isShowJD flag enabled.
                if (acceptEmployeeId != SPUtils.getInstance().getInt("user_id").toString()) {
                    setRightText("重新处理")
                    viewModel.isShowJD().set(true)
                }
                isShow = false
            }
            "70" -> {
                if (SPUtils.getInstance().getBoolean("COMPLAINT_HANDLE")) {
                    setRightText("督办")
                }
                // Same check as status 40, but a non-matching user only loses the bar; isShowJD is
                // not changed here.
                if (acceptEmployeeId == SPUtils.getInstance().getInt("user_id").toString()) {
                    val list = ArrayList<View>()
                    list.add(createBottomButton("处理") {
                        ARouter.getInstance()
                            .build("/workbench/AlarmHandle")
                            .withInt("state", 20)
                            .withString("id", "${viewModel.getComplaintDetailBean().get()?.id}")
                            .navigation()
                    }.apply {
                        id = R.id.d_process
                    })
                    bottomButtonLayoutParams(list)
                } else {
                    isShow = false
                }
            }
            else -> {
                // Statuses not listed above show no bottom bar.
                isShow = false
            }
        }
        binding.processCl.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.processLine.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Holds the most recently shown confirmation popup; each call to showRemindPopup replaces it.
     */
    var invalidPopup: RemindPopup? = null

    fun showRemindPopup(
        title: String,
        content: String,
        callback: () -> Unit
    ) {
        // isDestroyOnDismiss(true) releases the popup after it is dismissed. The callback is
        // handed to the popup's own click listener.
        invalidPopup = XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(RemindPopup(this, title, content).apply {
                setOnClickListener {
                    callback()
                }
            })
            .show() as RemindPopup
    }

    var returnPopup: RemarkPopup? = null

    fun showRemarkPopup(
        title: String,
        hint: String,
        determine: String,
        callback: (String) -> Unit
    ) {
        // Same pattern as showRemindPopup, except the listener passes the entered text on to
        // callback.
        returnPopup = XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(RemarkPopup(this, title, hint, determine).apply {
                setOnClickListener {
                    callback(it)
                }
            })
            .show() as RemarkPopup
    }

    /**底部按钮布局*/
    fun createBottomButton(content: String, callback: () -> Unit): TextView {
        // Inflating with processCl as parent and attachToRoot false lets the caller add the view
        // later. bottomButtonLayoutParams then replaces its layout params.
        return (LayoutInflater.from(this).inflate(
            R.layout.layout_alarm_detail_bottom_text, binding.processCl, false
        ) as TextView).apply {
            text = content
            setOnClickListenerThrottleFirst {
                callback()
            }
        }
    }

    /**
     * 添加底部按钮与布局
     * @param views 按钮view
     */
    private fun bottomButtonLayoutParams(views: List<View>) {
        // Uses 12dp horizontal padding for more than three buttons and 20dp otherwise. The
        // branches in this file pass one or two buttons, so they get 20dp.
        val padding = if (views.size > 3) 12 else 20
        views.forEachIndexed { index, view ->
            view.setPadding(padding.dp, 10.dp, padding.dp, 10.dp)
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // Builds a horizontal constraint chain. For two buttons A and B, A runs from the
            // parent's left to B, and B runs from A to the parent's right. A single button is
            // pinned to both parent edges, which centres it.
            if (index == 0) {
                layoutParams.leftToLeft = PARENT_ID
            } else {
                layoutParams.leftToRight = views[index - 1].id
            }
            if (index == views.size - 1) {
                layoutParams.rightToRight = PARENT_ID
            } else {
                layoutParams.rightToLeft = views[index + 1].id
            }
            view.layoutParams = layoutParams
            binding.processCl.addView(view)
        }
    }

    override fun initViewModel(): ComplaintTouristDetailViewModel {
        // The viewModels delegate supplies the Hilt-provided instance for this activity.
        val complaintViewModel: ComplaintTouristDetailViewModel by viewModels()
        return complaintViewModel
    }

    /**
     * Sets the right text, makes it visible and colours it in one step, so the three view-model
     * fields stay in sync.
     */
    fun setRightText(text: String) {
        viewModel.setRightTextTxt(text)
        viewModel.setRightTextVisible(View.VISIBLE)
        viewModel.setRightTextColor(Color.parseColor("#409fff"))
    }

    /**
     * Playback callbacks from RecordUtils take no action on this screen.
     */
    override fun playing() {

    }

    override fun playPause() {

    }

    override fun playStart() {

    }

    override fun playStop() {

    }


}
