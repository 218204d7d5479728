package picker

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import app.binding.LayoutResultBinding
import app.picker.ShareActionKind
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.InventedGameActivity
import kotlin.math.min
import app.design.PresetType
import app.design.SizeOption
import app.ui.util.VisibilityUtils

/**
 * Shows a dialog where the user picks a maximum size from a spinner and ticks a checkbox, then
 * either closes it or passes mode, size and checkbox state to the activity's onShareAction. The
 * fields may be set before or while the dialog shows: onCreate copies them into the views once
 * binding exists, and while showing their setters push changes into the views. A preview row's
 * visibility depends on sizeOption, maxSize and API level, and is recomputed on size changes and
 * on show.
 */
class DismissListener(private val activity: InventedGameActivity) : Dialog(activity) {
    var mode = ShareActionKind.DOWNLOAD_FLAG
    lateinit var binding: LayoutResultBinding
    /**
     * Views are touched only while showing, since binding is lateinit and set in onCreate; the
     * position check stops a loop when the spinner listener itself assigns maxSize.
     */
    var maxSize = 500
        set(value) {
            field = value
            if (isShowing)
                binding.spinner.takeIf {
                    indexOfSize(field) != binding.spinner.selectedItemPosition
                }?.run {
                    setSelection(indexOfSize(field))
                    updatePreviewVisibility()
                }
        }
    var checked = true
        set(value) {
            field = value
            if (isShowing)
                // Writes to the box only when it differs, so the checked-change listener's own
                // assignment does not feed back.
                binding.box.takeIf { field != it.isChecked }?.isChecked = field
        }
    var pendingUpdate = false
    var sizeOption: SizeOption = SizeOption.NONE

    /**
     * Falls back to the position of "500", then to 0, when the size is not in max_sizes, so a
     * later setSelection still gets a usable index.
     */
    fun indexOfSize(size: Int) =
        context.resources.getStringArray(R.array.max_sizes).let {
            it.indexOf(size.toString()).takeIf { matchIndex ->
                matchIndex != -1
            } ?: it.indexOf("500").takeIf { defIndex ->
                defIndex != -1
            } ?: 0
        }


    // The row is only shown below API 30 when a size is picked and the scaled size reaches 255
    fun updatePreviewVisibility() {
        val scale = sizeOption.run {
            if (getType() == PresetType.PREDEFINED)
                when (sizeOption) {
                    SizeOption.EXTRA_SMALL -> 0.075f
                    SizeOption.SMALL -> 0.1f
                    SizeOption.MEDIUM -> 0.15f
                    SizeOption.LARGE -> 0.25f
                    SizeOption.EXTRA_LARGE -> 0.4f
                    SizeOption.EXTRA_EXTRA_LARGE -> 0.6f
                    else -> .15f
                }
            else percent / 100
        }
        // Example: maxSize 500 with MEDIUM gives 500 × 0.15 = 75, which hides the row;
        // EXTRA_EXTRA_LARGE gives 300, which shows it on API below 30.
        binding.layout.visibility =
            VisibilityUtils.visibleIf(Build.VERSION.SDK_INT < 30 && sizeOption != SizeOption.NONE && maxSize * scale >= 255)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = LayoutInflater.from(context).inflate(R.layout.layout_result, null, false)
        binding = LayoutResultBinding.bind(root)
        setContentView(root)

        ArrayAdapter.createFromResource(context, R.array.max_size_labels, R.layout.text_rotation_horizontal)
            .also {
                it.setDropDownViewResource(R.layout.text_rotation_vertical)
                binding.spinner.adapter = it
            }

        // The views take their first state from the fields before any listener is attached.
        binding.spinner.setSelection(indexOfSize(maxSize))
        binding.box.isChecked = checked

        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // The same position indexes both the shown labels in max_size_labels and the
                // values in max_sizes, so the two arrays must stay in step.
                val yes = context.resources.getStringArray(R.array.max_sizes)[pos].toInt()
                maxSize = yes
                updatePreviewVisibility()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.box.setOnCheckedChangeListener { _, isChecked ->
            checked = isChecked
        }
        binding.button.setOnClickListener {
            dismiss()
        }
        binding.button1.setOnClickListener {
            // Sends the values as they are now; the dialog stays open.
            activity.onShareAction(mode, maxSize, checked)
        }
    }

    override fun show() {
        super.show()
        window?.let { w ->
            w.context.resources.displayMetrics.let { r ->

                val minDimension = min(r.widthPixels, r.heightPixels)
                // The width is 95% of the smaller screen side, so a 1080×1920 display gives 1026
                // px.
                window?.setLayout((minDimension * .95).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)

            }
        }
        binding.button1.text =
            if (mode == ShareActionKind.DOWNLOAD_FLAG) context.getText(R.string.downloadFlag) else context.getText(R.string.download_action_share)
        // Recomputed on each show, because sizeOption may have changed while the dialog was
        // hidden.
        updatePreviewVisibility()
        pendingUpdate = false
    }
}
