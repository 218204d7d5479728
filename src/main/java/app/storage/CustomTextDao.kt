/*
 * Reads and writes custom text rows through a Room database, with each write in its own
 * transaction and each call refused on the main thread. The database constructor fills the four
 * untyped fields: owner holds the database, handler holds the insert adapter, entries holds the
 * adapter used by deleteCustomText and reserved holds the one used by updateCustomText. The DAO
 * methods cast those fields back, so they work only on an instance built with the database
 * constructor. Reads turn each row into a CustomText, converting stored ints to typed values with
 * the shared converter functions, and they fail on NULL in those columns.
 */
package app.storage

import android.database.Cursor
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.data.game.CustomText
import com.dalsalor.drawtheflag.dao.AppDatabase_Impl
import flags.model.FlagValueResolver
import java.util.Collections

class CustomTextDao {
    @JvmField
    var reserved: Any? = null

    @JvmField
    var entries: Any? = null

    @JvmField
    var owner: Any? = null

    @JvmField
    var handler: Any? = null

    /**
     * Leaves owner and handler null and sets reserved to an empty list, so the casts in every DAO
     * method fail on an instance built this way.
     */
    constructor() {
        reserved = Collections.EMPTY_LIST
    }

    /**
     * All three adapters are bound to the same database, so their writes run inside the
     * transactions this class opens on owner.
     */
    constructor(database: AppDatabase_Impl) {
        owner = database
        handler = CustomTextInsertAdapter(database, 2)
        entries = EntityDeleteUpdateAdapter(database, 4)
        reserved = EntityDeleteUpdateAdapter(database, 5)
    }

    /**
     * Puts the views into the same untyped fields and does not keep layout; the DAO casts fail on
     * such an instance as well.
     */
    constructor(layout: LinearLayout, button: Button, frame: FrameLayout, list: RecyclerView, label: TextView) {
        owner = button
        handler = frame
        entries = list
        reserved = label
    }

    /**
     * Returns the row id that the insert adapter reports. If the insert throws,
     * setTransactionSuccessful is skipped, so endTransaction in the finally block rolls the
     * transaction back and the exception propagates.
     */
    fun insertCustomText(customText: CustomText): Long {
        val database = owner as AppDatabase_Impl
        // Throws unless the database allows main-thread queries, so callers must run this off the
        // main thread.
        database.assertNotMainThread()
        database.beginTransaction()
        val id: Long
        try {
            id = (handler as CustomTextInsertAdapter).insertAndReturnId(customText)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return id
    }

    /**
     * Uses the same transaction pattern as insertCustomText, with the adapter kept in reserved.
     */
    fun updateCustomText(customText: CustomText) {
        val database = owner as AppDatabase_Impl
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            (reserved as EntityDeleteUpdateAdapter).handle(customText)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Deletes through the adapter kept in entries, under the same transaction pattern.
     */
    fun deleteCustomText(customText: CustomText) {
        val database = owner as AppDatabase_Impl
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            (entries as EntityDeleteUpdateAdapter).handle(customText)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns every row whose custom_flag_id equals groupId, in cursor order; an id that matches
     * no row gives an empty array.
     */
    fun getTextsByFlagId(groupId: Long): Array<CustomText?> {
        // The argument count 1 matches the single placeholder, and bindLong indices start at 1.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM custom_texts WHERE custom_flag_id = ?", 1)
        query.bindLong(1, groupId)
        val database = owner as AppDatabase_Impl
        database.assertNotMainThread()
        val cursor: Cursor = database.query(query)
        val texts: Array<CustomText?>
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws IllegalArgumentException before any row is read.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val customFlagIdIndex = getColumnIndexOrThrow(cursor, "custom_flag_id")
            val contentsIndex = getColumnIndexOrThrow(cursor, "contents")
            val fontFamilyNameIndex = getColumnIndexOrThrow(cursor, "font_family_name")
            val fontWeightIndex = getColumnIndexOrThrow(cursor, "font_weight")
            val positionIndex = getColumnIndexOrThrow(cursor, "position")
            val sizeIndex = getColumnIndexOrThrow(cursor, "size")
            val colorIndex = getColumnIndexOrThrow(cursor, "color")
            val borderColorIndex = getColumnIndexOrThrow(cursor, "border_color")
            val borderThicknessIndex = getColumnIndexOrThrow(cursor, "border_thickness")
            // The array is sized from the row count, so each row fills one slot in order: for 3
            // rows, index runs 0, 1 and 2.
            texts = arrayOfNulls(cursor.count)
            var index = 0
            while (cursor.moveToNext()) {
                val text = CustomText()
                text.id = cursor.getLong(idIndex)
                text.groupId = cursor.getLong(customFlagIdIndex)
                text.contents = cursor.getString(contentsIndex)
                text.fontFamilyName = cursor.getString(fontFamilyNameIndex)
                text.fontSize = cursor.getInt(fontWeightIndex)
                // A NULL position column skips the resolver and leaves position null. The
                // exception below then aborts the whole read instead of returning a partial array.
                val positionValue: Int? = if (cursor.isNull(positionIndex)) null else cursor.getInt(positionIndex)
                val position = if (positionValue != null) FlagValueResolver.positionFromId(positionValue) else null
                if (position == null) {
                    throw IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemPosition', but it was NULL.")
                }
                text.position = position
                val sizeValue: Int? = if (cursor.isNull(sizeIndex)) null else cursor.getInt(sizeIndex)
                val size = if (sizeValue != null) FlagValueResolver.itemSizeFromId(sizeValue) else null
                if (size == null) {
                    throw IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemSize', but it was NULL.")
                }
                text.size = size
                // toColor returns null for a NULL column without calling the resolver, so the
                // check below is what rejects NULL colors.
                val color = (if (cursor.isNull(colorIndex)) null else cursor.getInt(colorIndex)).toColor()
                if (color == null) {
                    throw IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.")
                }
                text.color = color
                val borderColor = (if (cursor.isNull(borderColorIndex)) null else cursor.getInt(borderColorIndex)).toColor()
                if (borderColor == null) {
                    throw IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemColor', but it was NULL.")
                }
                text.borderColor = borderColor
                // NULL thickness is handled the same way through toThickness.
                val borderThickness =
                    (if (cursor.isNull(borderThicknessIndex)) null else cursor.getInt(borderThicknessIndex)).toThickness()
                if (borderThickness == null) {
                    throw IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemThickness', but it was NULL.")
                }
                text.borderThickness = borderThickness
                texts[index] = text
                index++
            }
        } finally {
            // Runs even when a row throws. The cursor is closed and the query goes back to Room's
            // pool, after which it must not be used again.
            cursor.close()
            query.release()
        }
        return texts
    }
}
