package com.solledex.presentation.custom.widgets.image_slider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.solledex.R
import com.solledex.databinding.LayoutWidgetImageSliderBinding

/**
 * Pages through a list of images (URLs), with one tab dot per image; it opens at the given
 * position.
 */
class SliderImageFragment : Fragment() {

    private var _binding: LayoutWidgetImageSliderBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LayoutWidgetImageSliderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val images = arguments?.getStringArrayList(ARG_IMAGES).orEmpty()
        binding.imageSliderViewPager.adapter = ImagesAdapter(images)
        TabLayoutMediator(binding.imageSliderTabLayout, binding.imageSliderViewPager) { _, _ -> }.attach()
        // A single image needs no dots.
        binding.imageSliderTabLayout.isVisible = images.size > 1
        if (savedInstanceState == null) {
            binding.imageSliderViewPager.setCurrentItem(arguments?.getInt(ARG_POSITION) ?: 0, false)
        }
    }

    override fun onDestroyView() {
        binding.imageSliderViewPager.adapter = null
        _binding = null
        super.onDestroyView()
    }

    private class ImagesAdapter(private val images: List<String>) : RecyclerView.Adapter<ImagesAdapter.ImageViewHolder>() {

        class ImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ImageViewHolder(
            ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
                contentDescription = parent.context.getString(R.string.image_slider_image)
            }
        )

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            Glide.with(holder.imageView)
                .load(images[position])
                .placeholder(R.drawable.placeholder_16_x_9)
                .error(R.drawable.placeholder_16_x_9)
                .into(holder.imageView)
        }

        override fun getItemCount() = images.size
    }

    companion object {
        private const val ARG_IMAGES = "images"
        private const val ARG_POSITION = "position"

        fun newInstance(images: List<String>, position: Int = 0) = SliderImageFragment().apply {
            arguments = Bundle().apply {
                putStringArrayList(ARG_IMAGES, ArrayList(images))
                putInt(ARG_POSITION, position)
            }
        }
    }
}
