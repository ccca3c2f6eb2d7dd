/*
 * Lets PictureSelector load thumbnails, folder covers and previews through Glide. The constructor
 * is private, so the only instance is the lazily created one handed out by createGlideEngine.
 */
package com.dravevel.library_base.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * PictureSelector的图片加载引擎，由Glide加载
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** 预览大图：长图控件不单独处理，统一加载到imageView */
    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) {
        callback?.onShowLoading()
        // The long-image view is ignored and every preview goes into imageView; both callback
        // calls run right around starting the load.
        Glide.with(context).load(url).into(imageView)
        callback?.onHideLoading()
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // asBitmap decodes one still frame, so an animated cover shows as a still.
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).centerCrop().into(imageView)
    }

    companion object {
        private val instance by lazy { GlideEngine() }

        @JvmStatic
        fun createGlideEngine(): GlideEngine = instance
    }
}
