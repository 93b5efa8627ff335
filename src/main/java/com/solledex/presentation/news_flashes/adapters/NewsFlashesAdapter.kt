package com.solledex.presentation.news_flashes.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solledex.core.utils.DateAndTimeUtil
import com.solledex.core.utils.ShareUtil
import com.solledex.data.entities.item.ItemDTO
import com.solledex.databinding.ViewHolderNewsFlashItemBinding

/**
 * The news flashes, newest first as the server sends them: time, title, content and writer, with
 * a share button.
 */
class NewsFlashesAdapter : RecyclerView.Adapter<NewsFlashesAdapter.NewsFlashViewHolder>() {

    private val items = mutableListOf<ItemDTO>()

    fun update(newsFlashes: List<ItemDTO>) {
        items.clear()
        items.addAll(newsFlashes)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NewsFlashViewHolder(
        ViewHolderNewsFlashItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: NewsFlashViewHolder, position: Int) {
        // The last flash has no divider under it.
        holder.bind(items[position], withDivider = position < items.size - 1)
    }

    class NewsFlashViewHolder(private val binding: ViewHolderNewsFlashItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ItemDTO, withDivider: Boolean) = binding.run {
            newsFlashItemTimeTxtVw.text = item.unixPublicationDate?.let {
                DateAndTimeUtil.convertTimestampToString(it, DateAndTimeUtil.Companion.Format.FORMAT_TIME_24_H_M)
            } ?: ""
            newsFlashItemTitleTxtVw.text = item.title.orEmpty()
            wallaNewsFlashesHeaderContentTxtVw.text = item.content.orEmpty()
            wallaNewsFlashesHeaderContentTxtVw.isVisible = !item.content.isNullOrEmpty()
            wallaNewsFlashesHeaderWriterTxtVw.text = item.writerName.orEmpty()
            wallaNewsFlashesHeaderWriterTxtVw.isVisible = !item.writerName.isNullOrEmpty()
            newsFlashItemDividerVw.isVisible = withDivider
            newsFlashItemShareImgVw.setOnClickListener {
                ShareUtil.share(
                    root.context,
                    ShareUtil.ShareType.NEWS_GENERAL,
                    item.linkDTO.url.orEmpty(),
                    listOfNotNull(item.title, item.content).joinToString("\n")
                )
            }
        }
    }
}
