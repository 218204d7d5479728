/*
 * Handles clicks on main menu views, with the branch chosen once by the integer action given at
 * construction rather than by the clicked view. Codes 0 and 1 change the visibility of panels in
 * the activity's binding, record help topics in the player's customSymbols collection, then pass a
 * follow-up to a LooperTaskRunner with a null argument. Codes 2 and 3, and every other value,
 * start another activity from the menu. The listener keeps no state of its own; it reads and
 * changes the activity's binding and player directly on every click.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import app.async.flow.LooperTaskRunner
import app.data.game.HelpTopic
import app.util.collections.addToCollection
import com.dalsalor.drawtheflag.activity.AboutActivity
import com.dalsalor.drawtheflag.activity.InventedGameListActivity
import com.dalsalor.drawtheflag.activity.MainMenuActivity
import com.dalsalor.drawtheflag.activity.MapSetSelectionActivity

/**
 * The action code decides everything: 0 and 1 dismiss panels, 2 and 3 open screens, and any other
 * value, for example 7 or -1, opens AboutActivity.
 */
class MainMenuClickListener(
    val activity: MainMenuActivity,
    val action: Int
): View.OnClickListener {
    /**
     * The clicked view v is never read, so the same instance behaves identically on any view it is
     * attached to, and a null view is harmless.
     */
    override fun onClick(v: View?) {
        when (action){
            0 -> {
                // Hide the "what's new" panel and mark every release note topic as shown
                activity.binding.whatsNewButton.root.visibility = View.GONE
                // Each topic is passed in its own addToCollection call against the same
                // customSymbols collection, so clicking again repeats every call.
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.NEW_STATES_IN_VERSION_1_2
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_1_3
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_2_0
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_2_1
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_3_0
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_4_0
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_5_0
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_6_0
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_7_0
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_8_0
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_9_0
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_10_0
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_11_0
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_12_0
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_13_0
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_14_0
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_15_0
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_16_0
                )
                addToCollection(
                    activity.player.customSymbols,
                    HelpTopic.WHATS_NEW_IN_VERSION_17_0
                )
                // Runs only after all release note topics are added to customSymbols, so the queued
                // task sees the panel already dismissed.
                LooperTaskRunner(
                    MethodReferenceAdapter(activity, 0),
                    EntityMapper(28)
                ).execute(null)
            }
            1 -> {
                // The fade-in runs from 200 ms to 450 ms after it starts, while the fade-out below
                // runs from 0 to 250 ms, so the two overlap for 50 ms.
                val show: Animation = AlphaAnimation(0.0f, 1.0f)
                show.interpolator = DecelerateInterpolator()
                show.startOffset = 200
                show.duration = 250
                // Passing false means the set does not share one interpolator, so each child
                // animation keeps the one set on it: decelerating for the fade-in, accelerating
                // for the fade-out.
                val anim1 = AnimationSet(false)
                anim1.addAnimation(show)

                val hide: Animation = AlphaAnimation(1.0f, 0.0f)
                hide.interpolator = AccelerateInterpolator()
                hide.duration = 250
                val anim2 = AnimationSet(false)
                anim2.addAnimation(hide)

                // The welcome message is replaced by the hider and its button, so each click in
                // this branch gives the same final visibility no matter what was shown before.
                activity.binding.welcomeMessage.visibility = View.GONE
                activity.binding.welcomeMessageHider.visibility = View.VISIBLE
                activity.binding.welcomeMessageHiderButton.visibility = View.VISIBLE

                activity.binding.welcomeMessage.animation = anim2
                // The same AnimationSet instance is given to both hider views, so they fade in
                // with the same timing.
                activity.binding.welcomeMessageHider.animation = anim1
                activity.binding.welcomeMessageHiderButton.animation = anim1
                // Unlike branch 0, this branch adds its topic with the collection's own add method
                // instead of addToCollection.
                activity.player.customSymbols.add(
                    HelpTopic.WELCOME_MESSAGE
                )
                LooperTaskRunner(
                    ActivityCallback(
                        activity,
                        29
                    ),
                    EntityMapper(28)
                ).execute(null)
            }
            2 -> {
                // startActivity is called without finishing the menu, so the menu activity stays
                // on the back stack beneath the new screen.
                activity.startActivity(Intent(activity, MapSetSelectionActivity::class.java))
            }
            3 -> {
                activity.startActivity(Intent(activity, InventedGameListActivity::class.java))
            }
            else -> {
                // This branch catches every action value other than 0 to 3, so an unexpected code
                // still opens a screen instead of doing nothing.
                activity.startActivity(Intent(activity, AboutActivity::class.java))
            }
        }
    }
}
