/*
 * Builds the image and video grids of the inspection register screen from one shared factory. The
 * grid's add cell asks the activity to pick media of the grid's type, and the grid holds at most
 * the activity's limit for that type. Tapping an item opens a full-screen preview of the grid's
 * current data, starting at that item.
 */
package com.dravevel.module_work.activity

import com.dravevel.library_base.utils.GlideEngine
import com.dravevel.library_common.adapter.GridImageAdapter
import com.dravevel.module_work.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

/** 登记巡查的图片九宫格：添加格打开图片选择，点击预览 */
fun GridImageAdapter.Companion.newImageAdapter(activity: InspectionRegisterAddResActivity) =
    newMediaAdapter(activity, PictureMimeType.ofImage(), InspectionRegisterAddResActivity.IMAGE_MAX_NUMBER)

/** 登记巡查的视频九宫格 */
fun GridImageAdapter.Companion.newVideoAdapter(activity: InspectionRegisterAddResActivity) =
    newMediaAdapter(activity, PictureMimeType.ofVideo(), InspectionRegisterAddResActivity.VIDEO_MAX_NUMBER)

private fun newMediaAdapter(activity: InspectionRegisterAddResActivity, mediaType: Int, max: Int) =
    GridImageAdapter(activity) { activity.choose(mediaType) }.apply {
        selectMax = max
        setOnItemClickListener { _, position ->
            // 外部预览删除时按此类型从对应列表移除
            activity.previewMediaType = mediaType
            // The preview has downloading turned off and loads pictures with the Glide engine.
            // position indexes into data, so both must refer to the same list.
            PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, data)
        }
    }
