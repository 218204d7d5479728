/*
 * Forwards a compound button's checked state to the showGuessedTerritoriesOnlyChangeListener of a
 * MapSetGameList.
 */
package app.gamelist.touch

import android.widget.CompoundButton
import com.dalsalor.drawtheflag.widget.gamelist.MapSetGameList

class GameListCheckListener(
    val gameList: MapSetGameList,
    val mode: Int
): CompoundButton.OnCheckedChangeListener
{
    override fun onCheckedChanged(checkBox: CompoundButton, checked: Boolean) {
        // Both mode branches act the same, and when the listener is null the change is dropped.
        when (mode) {
            0 -> {
                (MapSetGameList.DEFAULT_STATE)
                gameList.showGuessedTerritoriesOnlyChangeListener?.invoke(checked)
            }
            else -> {
                (MapSetGameList.DEFAULT_STATE)
                gameList.showGuessedTerritoriesOnlyChangeListener?.invoke(checked)
            }
        }
    }
}
