package com.solledex.presentation.dialogs.errors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solledex.R
import com.solledex.databinding.DialogNewsErrorBinding

/**
 * The error dialog shown when content cannot be loaded (no network, or the server does not
 * answer): a message and a retry button. Retry closes the dialog and runs onRetry. Only one is
 * shown at a time.
 */
class NewsErrorDialog : DialogFragment() {

    companion object {
        const val TAG = "news_error_dialog"
    }

    private var binding: DialogNewsErrorBinding? = null
    private var isDarkMode: Boolean = false
    private var onRetry: (() -> Unit)? = null

    /**
     * Shows the dialog through fragmentManager, unless one is already shown there or the screen's
     * state is saved.
     */
    fun showDialog(fragmentManager: FragmentManager, isDarkMode: Boolean, onRetry: () -> Unit) {
        if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) return
        if (fragmentManager.findFragmentByTag(TAG) != null) return
        this.isDarkMode = isDarkMode
        this.onRetry = onRetry
        show(fragmentManager, TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retry action lives in memory only; a dialog recreated without it closes.
        if (onRetry == null) dismissAllowingStateLoss()
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogNewsErrorBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val context = view.context
        val backgroundColor = if (isDarkMode) R.color.black else R.color.white
        val textColor = if (isDarkMode) R.color.white else R.color.black
        binding.backgroundView.setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
        binding.bodyText.setTextColor(ContextCompat.getColor(context, textColor))
        binding.bodyText.setText(R.string.news_error_dialog_text)
        binding.itemImage.setImageResource(R.drawable.news_error_dialog_image)
        binding.buttonRepeat.setText(R.string.try_again)
        binding.buttonRepeat.setOnClickListener {
            val retry = onRetry
            // Removed at once, so a retry that fails again can show a new dialog.
            dismissNow()
            retry?.invoke()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
