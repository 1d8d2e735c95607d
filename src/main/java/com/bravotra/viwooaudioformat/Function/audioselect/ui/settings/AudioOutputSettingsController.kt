/*
 * Drives the audio output settings panel, and setup() must run first because it creates the format
 * adapter that supplies every option list, seeds the format trackers and wires the label clicks.
 * Each click opens a bottom dialog whose grid uses either that format adapter or a cached
 * per-option adapter. Confirming writes the pick back into the labels, which are the only store of
 * values that currentParams() reads.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.settings

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravotra.viwooaudioformat.R
import com.bravotra.viwooaudioformat.adapter.NewFormatDialogAdapter
import com.bravotra.viwooaudioformat.adapter.SpaceItemDecoration
import com.bravotra.viwooaudioformat.databinding.OutputSettingViewBinding

class AudioOutputSettingsController(
    private val activity: Activity,
    private val binding: OutputSettingViewBinding,
    private val layoutInflater: LayoutInflater
) {
    /**
     * These strings are both the dialog titles and the keys that showFormatDialog and its confirm
     * handler switch on, so each must stay distinct.
     */
    companion object {
        private const val OUTPUT_FORMAT = "导出格式"
        private const val BITRATE = "选择质量"
        private const val SAMPLE = "选择采样率"
        private const val CHANNEL = "选择声道数"
    }

    /**
     * Option adapters are built lazily from the format on the label when first opened, and
     * replaced when a different format is confirmed.
     */
    private var formatTypeAdapter: NewFormatDialogAdapter? = null
    private var bitrateTypeAdapter: NewFormatDialogAdapter? = null
    private var channelTypeAdapter: NewFormatDialogAdapter? = null
    private var sampleTypeAdapter: NewFormatDialogAdapter? = null
    private var formatDialog: AlertDialog? = null
    /**
     * Both are overwritten by setup() with the label's text before any dialog can open.
     */
    private var lastFormat: String = "MP3"
    private var lastConfirmedFormat: String = "MP3"

    fun setup() {
        // The null check loads format state and default values only on the first call, while
        // listeners are reattached on every call.
        if (formatTypeAdapter == null) {
            formatTypeAdapter = NewFormatDialogAdapter(activity)
            val fmt = binding.tvOutputFormat.text.toString()
            lastFormat = fmt
            lastConfirmedFormat = fmt
            resetOutputParams(fmt)
        }

        binding.sbVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags update the label, so a progress set in code leaves the displayed
                // volume unchanged.
                if (fromUser) {
                    binding.tvVolume.text = "$progress"
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.tvOutputFormat.setOnClickListener { showFormatDialog(OUTPUT_FORMAT) }
        binding.tvBitrate.setOnClickListener { showFormatDialog(BITRATE) }
        binding.tvSample.setOnClickListener { showFormatDialog(SAMPLE) }
        binding.tvChannel.setOnClickListener { showFormatDialog(CHANNEL) }
    }

    /**
     * The format gains a dot and is lowercased, so a label of MP3 gives .mp3, while the other
     * values are the label text as shown.
     */
    fun currentParams(): AudioOutputParams = AudioOutputParams(
        format = "." + binding.tvOutputFormat.text.toString().lowercase(),
        bitrate = binding.tvBitrate.text.toString(),
        sampleRate = binding.tvSample.text.toString(),
        channel = binding.tvChannel.text.toString(),
        volume = binding.tvVolume.text.toString()
    )

    fun dismiss() {
        formatDialog?.dismiss()
        formatDialog = null
    }

    /**
     * Sets each option label to the first entry listed for the format, or to an empty string when
     * the format has no entry or an empty list, and does nothing before setup().
     */
    private fun resetOutputParams(format: String) {
        val adapter = formatTypeAdapter ?: return
        binding.tvSample.text = adapter.getSampleValueMap()[format]?.firstOrNull() ?: ""
        binding.tvBitrate.text = adapter.getBitrateValueMap()[format]?.firstOrNull() ?: ""
        binding.tvChannel.text = adapter.getChannelValueMap()[format]?.firstOrNull() ?: ""
    }

    private fun showFormatDialog(titleName: String) {
        val adapter = formatTypeAdapter ?: return
        // A fresh view is inflated for each opening, so the item decoration added below never
        // stacks on an earlier one.
        val formatDialogView = layoutInflater.inflate(R.layout.bottom_sheet_dialog, null)
        val recyclerView = formatDialogView.findViewById<RecyclerView>(R.id.rv_format_type_list)
        val btnCancel = formatDialogView.findViewById<TextView>(R.id.btn_cancel)
        val btnCertain = formatDialogView.findViewById<TextView>(R.id.btn_certain)
        val titleView = formatDialogView.findViewById<TextView>(R.id.tv_title)
        val outputFormatValue = binding.tvOutputFormat.text.toString()

        // The format picker reuses the shared adapter, while the others reuse their cached adapter
        // or build one from the current format's list, and an unknown title opens nothing.
        val currentAdapter: NewFormatDialogAdapter = when (titleName) {
            OUTPUT_FORMAT -> { adapter.notifyPosition(outputFormatValue); adapter }
            BITRATE -> bitrateTypeAdapter ?: NewFormatDialogAdapter(activity, adapter.getBitrateValueMap()[outputFormatValue] ?: emptyList()).also { bitrateTypeAdapter = it }
            SAMPLE -> sampleTypeAdapter ?: NewFormatDialogAdapter(activity, adapter.getSampleValueMap()[outputFormatValue] ?: emptyList()).also { sampleTypeAdapter = it }
            CHANNEL -> channelTypeAdapter ?: NewFormatDialogAdapter(activity, adapter.getChannelValueMap()[outputFormatValue] ?: emptyList()).also { channelTypeAdapter = it }
            else -> return
        }

        // Each option picker receives its label's current text as the value to position on.
        when (titleName) {
            SAMPLE -> currentAdapter.notifyPosition(binding.tvSample.text.toString())
            BITRATE -> currentAdapter.notifyPosition(binding.tvBitrate.text.toString())
            CHANNEL -> currentAdapter.notifyPosition(binding.tvChannel.text.toString())
        }

        val gridLayoutManager = GridLayoutManager(activity, 3)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = currentAdapter
        recyclerView.addItemDecoration(SpaceItemDecoration(activity, 10, gridLayoutManager))

        // The format picker and lists of more than nine items, which is over three full rows,
        // switch to content height, so 12 entries make four wrapped rows, while smaller lists keep
        // the layout's height.
        if (titleName == OUTPUT_FORMAT || currentAdapter.itemCount > 9) {
            val lp: ViewGroup.LayoutParams = recyclerView.layoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            recyclerView.layoutParams = lp
        }

        titleView.text = titleName
        // It is shown as a full-width sheet at the bottom with a transparent background.
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setView(formatDialogView)
        dialog.show()
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.let { dw ->
            dw.attributes = dw.attributes?.apply { width = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        dialog.setCancelable(true)
        // The dialog is stored so that cancel, confirm and outside callers can close it through
        // dismiss().
        formatDialog = dialog

        btnCancel.setOnClickListener { dismiss() }
        btnCertain.setOnClickListener {
            when (titleName) {
                // Option picks are copied into their label, where currentParams() later reads
                // them.
                SAMPLE -> binding.tvSample.text = currentAdapter.getListTarget()
                BITRATE -> binding.tvBitrate.text = currentAdapter.getListTarget()
                CHANNEL -> binding.tvChannel.text = currentAdapter.getListTarget()
                OUTPUT_FORMAT -> {
                    val selectedFormat = adapter.getListTarget()
                    // Reconfirming the active format changes nothing, so manual sub-option picks
                    // survive reopening the format dialog.
                    if (lastConfirmedFormat != selectedFormat) {
                        lastConfirmedFormat = selectedFormat
                        binding.tvOutputFormat.text = selectedFormat
                        // Changing the format replaces the old bitrate, sample rate and channel
                        // choices with the new format's first entries.
                        resetOutputParams(selectedFormat)
                        // A new format invalidates the option lists, so rebuild their adapters
                        if (lastFormat != selectedFormat) {
                            bitrateTypeAdapter = NewFormatDialogAdapter(activity, adapter.getBitrateValueMap()[selectedFormat] ?: emptyList())
                            sampleTypeAdapter = NewFormatDialogAdapter(activity, adapter.getSampleValueMap()[selectedFormat] ?: emptyList())
                            channelTypeAdapter = NewFormatDialogAdapter(activity, adapter.getChannelValueMap()[selectedFormat] ?: emptyList())
                            lastFormat = selectedFormat
                        }
                    }
                }
            }
            // This runs for every title, including a format confirm that changed nothing.
            dismiss()
        }
    }
}
