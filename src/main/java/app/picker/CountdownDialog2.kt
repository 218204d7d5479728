/*
 * Builds and runs a dialog that tells the player which territories own a flag and can then count a
 * score up step by step. The caller sets the public fields and then calls show(); onCreate runs
 * inside the first super.show(), so the binding exists before show() fills in the views. show()
 * picks a random title, builds a message and a styled owner list from ownersList, and fills one or
 * two horizontal flag lists. When total is positive, it posts countUp() to the main-thread
 * handler, and countUp() posts itself again until count reaches total.
 */
package app.picker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.async.flow.TerritorySpannableString
import app.binding.CountdownDialog2Binding
import app.util.EnumParser
import app.world.MapSet
import app.world.Territory
import app.ui.adapter.FlagListAdapter2
import com.dalsalor.drawtheflag.R
import lang.grammar.PluralCategory

/**
 * Dialog shown after a right answer. It names the owners of the flag and, when [total] is positive,
 * animates the counter from zero up to [total] while the total text climbs to [start].
 */
class CountdownDialog2(context: Context) : Dialog(context) {
    private lateinit var binding: CountdownDialog2Binding
    /**
     * Bound to the main looper so that the delayed countUp() steps run on the UI thread, where
     * they can touch the views.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Current step of the animation; show() resets it to zero before the first post, so showing
     * the dialog again restarts the count from 1.
     */
    private var count = 0
    var start = 0
    var total = 0
    var flag: GuessedFlagKind = GuessedFlagKind.TERRITORY_FLAG_GUESSED
    /**
     * Must be non-empty before show(), because the message and the loop's first-owner checks call
     * first(), which throws on an empty list.
     */
    var ownersList = emptyList<Territory>()
    /**
     * Starts as the same empty list; the alternate owner section appears only when this is
     * non-empty and flag is UNKNOWN_FLAG_GUESSED.
     */
    var ownersListAlt = ownersList
    var territory: MapSet = MapSet.UNDEFINED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater = LayoutInflater.from(context)
        binding = CountdownDialog2Binding.bind(inflater.inflate(R.layout.countdown_dialog_2, null, false))
        val view = binding.root
        val lp = window?.attributes
        setContentView(view)
        // Changes the attributes object that was fetched from the window before the content was
        // set.
        lp?.windowAnimations = R.style.NoAnimationDialog
        binding.ownersRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.ownersAltRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.button.setOnClickListener { dismiss() }
    }

    // Adds one to the counter and schedules the next step until the counter reaches the total.
    private fun countUp() {
        val value = ++count
        binding.counter.text = value.toString()
        binding.counter.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop))
        // The total text trails the counter by start - total. For example, with start 10 and total
        // 3, the steps show 8, 9 and 10 while the counter shows 1, 2 and 3.
        binding.totalText.text = (start - total + count).toString()
        if (count < total) {
            handler.postDelayed(Runnable { countUp() }, 350L)
        }
    }

    override fun show() {
        super.show()
        run {
            // Each value from 1 to 4 maps to its own string; the else branch is only there to make
            // the when exhaustive.
            binding.title.setText(
                when ((1..4).random()) {
                    1 -> context.getString(R.string.all_try_again)
                    2 -> context.getString(R.string.all_no)
                    3 -> context.getString(R.string.all_nope)
                    4 -> context.getString(R.string.all_wrong)
                    else -> context.getString(R.string.all_try_again)
                }
            )
            binding.message.setText(
                when (flag) {
                    GuessedFlagKind.UNKNOWN_FLAG_GUESSED -> context.getString(
                        when (territory) {
                            MapSet.HISTORICAL -> R.string.all_incorrect_map_2_value
                            else -> R.string.all_incorrect_map_1_value
                        },
                        when (ownersList.size > 1 && context.resources.configuration.locale.language.lowercase() == "fr") {
                            true -> ""
                            else -> EnumParser.getEntityLabelGendered(ownersList.first(), 2, ownersList.size > 1, context.resources).trim()
                        }
                    )
                    else -> context.getString(R.string.all_incorrect_flag_2_value, EnumParser.getEntityLabelGendered(ownersList.first(), 1, false, context.resources).trim())
                }
            )
            // The note text is never set here, so its visibility depends on whatever text it
            // already holds.
            binding.note.setVisibility(if (!binding.note.text.isBlank()) View.VISIBLE else View.GONE)
            // Distinct titles feed both flag lists and decide the text style below: one distinct
            // title gives bold, more than one gives medium.
            val list = ownersList.map { it.title }.distinct()
            val spannableBuilder = SpannableStringBuilder()
            ownersList.forEachIndexed { index, territory ->
                val territoryValue = when {
                    // The order of these branches matters. A French multi-owner case wins first,
                    // then the first owner gets a person label, and then the Portuguese
                    // gender-suffix branch applies to the later owners.
                    flag == GuessedFlagKind.UNKNOWN_FLAG_GUESSED && ownersList.size > 1 && EnumParser.isFrench(context.resources) ->
                        EnumParser.getEntityGenderString(territory, 2, context.resources)
                    flag == GuessedFlagKind.UNKNOWN_FLAG_GUESSED && index == 0 ->
                        EnumParser.getPersonLabelWord(territory, 2, ownersList.size > 1, context.resources)
                    flag == GuessedFlagKind.UNKNOWN_FLAG_GUESSED && !EnumParser.isNotPortuguese(context.resources) -> {
                        val gender = territory.gender
                        // Whether the shared suffix set is used is decided once, from the first
                        // owner's gender, and applied to every later owner.
                        val sharesInflection = EnumParser.shouldUseGermanForm(context.resources, 2, ownersList.first().gender)
                        val resources = context.resources
                        if (sharesInflection) {
                            // In shared mode only ordinals 1, 6, 9 and 13 give a suffix; every
                            // other ordinal gives an empty string.
                            when (gender.ordinal) {
                                1 -> resources.getString(R.string.gender_suffix_1_shared)
                                6 -> resources.getString(R.string.gender_suffix_6_shared)
                                9 -> resources.getString(R.string.gender_suffix_9_shared)
                                13 -> resources.getString(R.string.gender_suffix_13_shared)
                                else -> ""
                            }
                        } else {
                            when (gender.ordinal) {
                                // Ordinals 0 and 12 give no suffix, and ordinals 9 and 10 share
                                // one suffix string. Any ordinal not listed throws
                                // NoWhenBranchMatchedException.
                                0, 12 -> ""
                                1 -> resources.getString(R.string.gender_suffix_1)
                                2 -> resources.getString(R.string.gender_suffix_2)
                                3 -> resources.getString(R.string.gender_suffix_3)
                                4 -> resources.getString(R.string.gender_suffix_4)
                                5 -> resources.getString(R.string.gender_suffix_5)
                                6 -> resources.getString(R.string.gender_suffix_6)
                                7 -> resources.getString(R.string.gender_suffix_7)
                                8 -> resources.getString(R.string.gender_suffix_8)
                                9, 10 -> resources.getString(R.string.gender_suffix_9)
                                11 -> resources.getString(R.string.gender_suffix_11)
                                13 -> resources.getString(R.string.gender_suffix_13)
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }

                    flag == GuessedFlagKind.UNKNOWN_FLAG_GUESSED -> ""
                    else -> EnumParser.getPersonLabelWord(territory, 1, false, context.resources)
                }
                val ownerValue = when {
                    flag == GuessedFlagKind.UNKNOWN_FLAG_GUESSED -> EnumParser.getLocalizedName(territory, 2, context.resources)
                    else -> EnumParser.getLocalizedName(territory, 1, context.resources)
                }
                val labelValue = territory.branch
                spannableBuilder.append(
                    TerritorySpannableString(territoryValue, ownerValue, labelValue, context.theme)
                )
                // This places separators between owners. With three owners, index 0 adds a comma,
                // index 1 adds the localized "and", and index 2 adds nothing. With two owners,
                // only "and" is added; with one owner, nothing is added.
                if (index == ownersList.size - 2) {
                    spannableBuilder.append(" " + context.getString(R.string.all_and) + " ")
                } else if (index < ownersList.size - 2) {
                    spannableBuilder.append(", ")
                }
            }
            binding.ownersText.setText(spannableBuilder)
            when {
                list.size == 1 -> TextViewCompat.setTextAppearance(binding.ownersText, R.style.TextAppearance_MediumBold)
                else -> TextViewCompat.setTextAppearance(binding.ownersText, R.style.TextAppearance_MediumMedium)
            }
            // The map set comes from the first owner and falls back to UNDEFINED if there is none;
            // both flag lists use this value.
            val mapSet = ownersList.firstOrNull()?.map?.mapSet ?: MapSet.UNDEFINED
            binding.ownersRecycler.adapter = FlagListAdapter2(mapSet, list, 1)
            when {
                flag == GuessedFlagKind.UNKNOWN_FLAG_GUESSED && ownersListAlt.isNotEmpty() -> {
                    val listAlt = ownersListAlt.map { it.title }.distinct()
                    binding.ownersAltRecycler.adapter = FlagListAdapter2(mapSet, listAlt, 0)
                    binding.ownersAltRecycler.setVisibility(View.VISIBLE)
                    val label = EnumParser.getGendersMultipleString(ownersListAlt, 2, context.resources)
                    when {
                        // One alternate owner selects the singular template and more than one
                        // selects the plural. Historical map sets use a template without a map set
                        // title; the others insert the title with the THIS or THESE plural
                        // category.
                        ownersListAlt.size == 1 -> binding.ownersLabel.text = when (mapSet) {
                            MapSet.HISTORICAL -> context.getString(R.string.all_is_owner_2_value, label)
                            else -> context.getString(
                                R.string.all_is_owner_1_value,
                                label,
                                EnumParser.getMapSetTitle(mapSet, PluralCategory.THIS, context.resources)
                            )
                        }

                        else -> binding.ownersLabel.text = when (mapSet) {
                            MapSet.HISTORICAL -> context.getString(R.string.all_share_owner_2_value, label)
                            else -> context.getString(
                                R.string.all_share_owner_1_value,
                                label,
                                EnumParser.getMapSetTitle(mapSet, PluralCategory.THESE, context.resources)
                            )
                        }
                    }
                    binding.ownersLabel.setVisibility(View.VISIBLE)
                }

                else -> {
                    // These views are hidden explicitly, so a dialog shown again does not keep the
                    // alternate list from an earlier show().
                    binding.ownersAltRecycler.setVisibility(View.GONE)
                    binding.ownersLabel.setVisibility(View.GONE)
                }
            }
            // Both containers are shown only when total is positive, which matches the condition
            // that starts the count animation below.
            binding.container.setVisibility(if (total > 0) View.VISIBLE else View.GONE)
            binding.altContainer.setVisibility(if (total > 0) View.VISIBLE else View.GONE)
        }
        if (total > 0) {
            count = 0
            // The first step waits 400 ms, and every later step in countUp() waits 350 ms.
            handler.postDelayed(Runnable { countUp() }, 400L)
        }
    }
}
