/*
 * Shows one daily tip as an image and trimmed text, and passes taps on its layout to a callback.
 * newInstance puts the image and text in the arguments bundle, and init reads them back to fill
 * the binding. The image step is skipped when the image or the Glide manager is missing. The
 * callback is kept only in a field, not in the arguments, so it must be set through
 * setOnClickListener and is lost if the system recreates the fragment.
 */
package com.solledex.presentation.feed.fragment.adapters.daily_tip.fragments

import android.os.Bundle
import com.bumptech.glide.RequestManager
import com.solledex.R
import com.solledex.data.entities.media.MediaDTO
import com.solledex.databinding.FragmentDailyTipBinding
import com.solledex.presentation.common.mvvm.view.BaseFragment
import com.solledex.utils.kotlin_extensions.loadImage
import org.koin.java.KoinJavaComponent

class DailyTipFragment() :
    BaseFragment<Void?, FragmentDailyTipBinding>(R.layout.fragment_daily_tip, FragmentDailyTipBinding::bind) {

    companion object {
        private const val EXTRA_IMAGE_URL = "image_url"
        private const val EXTRA_TEXT = "text"

        private val DEFAULT_COLOR = R.color.systemBlue

        /**
         * The image is stored as a Serializable under the image_url key, and getImageMediaDTO
         * casts it back to MediaDTO.Image.
         */
        fun newInstance(imageMediaDTO: MediaDTO.Image, text: String): DailyTipFragment {
            val fragment = DailyTipFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(EXTRA_IMAGE_URL, imageMediaDTO)
                putString(EXTRA_TEXT, text)
            }
            return fragment
        }
    }

    //region dependencies

    private val glideRequestManager: RequestManager? by KoinJavaComponent.inject(RequestManager::class.java)

    //endregion dependencies

    //region initialization

    private var onClick: (() -> Unit)? = null

    override fun init() {
        handleImage()
        handleText()
        handleClick()
    }

    private fun handleImage() {

        val imageMediaDTO = getImageMediaDTO() ?: return
        val glideRequestManager = glideRequestManager ?: return

        binding?.apply {
            loadImage(
                glideRequestManager = glideRequestManager,
                imageMediaDTO = imageMediaDTO,
                imageView = dailyTipFragmentImgVw,
                placeHolderResId = R.drawable.placeholder_1_x_1,
                fallbackResId = R.drawable.placeholder_1_x_1,
                whiteLoadingSpinner = true
            )
        }
    }

    private fun handleText() {
        val text = getText() ?: return

        // trim strips leading and trailing whitespace, so "  Drink water\n" is shown as "Drink
        // water".
        binding?.dailyTipFragmentTxtVw?.text = text.trim()
    }

    private fun handleClick() {
        binding?.dailyTipFragmentLayout?.setOnClickListener {
            // Taps made before setOnClickListener is called do nothing, because onClick is still
            // null.
            onClick?.invoke()
        }
    }

    //endregion initialization

    //region setup

    fun setOnClickListener(onClick: () -> Unit) {
        this.onClick = onClick
    }

    //endregion setup

    override fun getViewModel(): Void? = null

    //region accessors

    private fun getImageMediaDTO() =
        arguments?.getSerializable(EXTRA_IMAGE_URL) as MediaDTO.Image?

    private fun getText() = arguments?.getString(EXTRA_TEXT)

    //endregion accessors
}
