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
import com.google.android.gms.common.internal.p_2
import com.google.android.gms.internal.measurement.e_2
import com.google.android.gms.internal.measurement.i_2
import com.google.android.gms.internal.measurement.o_2
import com.dalsalor.drawtheflag.dao.AppDatabase_Impl
import com.dalsalor.drawtheflag.data.flag.ItemPosition
import com.dalsalor.drawtheflag.data.flag.ItemSize
import java.util.Collections
import java.util.HashMap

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
     * In this form only reserved is set, and the other fields stay null.
     */
    constructor() {
        reserved = Collections.EMPTY_LIST
    }

    /**
     * Database form: owner is the database, handler inserts rows, and entries and reserved hold
     * the two change adapters.
     */
    constructor(database: AppDatabase_Impl) {
        owner = database
        handler = EntityInsertAdapter(database, 2)
        entries = EntityChangeAdapter(database, 4)
        reserved = EntityChangeAdapter(database, 5)
    }

    /**
     * Scope form: entries and reserved start empty, owner is the parent scope (null for the root),
     * and handler runs the statements.
     */
    constructor(parent: CustomTextDao?, evaluator: p_2?) {
        entries = HashMap<String, o_2>()
        reserved = HashMap<String, o_2>()
        owner = parent
        handler = evaluator
    }

    /**
     * View form: only the view fields are kept, and layout is not stored.
     */
    constructor(layout: LinearLayout, button: Button, frame: FrameLayout, list: RecyclerView, label: TextView) {
        owner = button
        handler = frame
        entries = list
        reserved = label
    }

    fun insertCustomText(customText: CustomText): Long {
        val database = owner as AppDatabase_Impl
        // Throws when called on the main thread, before any transaction is opened.
        database.assertNotMainThread()
        database.beginTransaction()
        val id: Long
        try {
            id = (handler as EntityInsertAdapter).insertAndReturnId(customText)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return id
    }

    fun getTextsByFlagId(groupId: Long): Array<CustomText?> {
        val query = RoomSQLiteQuery.h(1, "SELECT * FROM custom_texts WHERE custom_flag_id = ?")
        // Binds groupId to the single placeholder, index 1.
        query.bindLong(1, groupId)
        val database = owner as AppDatabase_Impl
        database.assertNotMainThread()
        val cursor: Cursor = database.query(query)
        val texts: Array<CustomText?>
        try {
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
            // Sized from the row count, so every slot is filled once the loop has read all rows.
            texts = arrayOfNulls(cursor.count)
            var index = 0
            while (cursor.moveToNext()) {
                val text = CustomText()
                text.id = cursor.getLong(idIndex)
                text.customFlagId = cursor.getLong(customFlagIdIndex)
                text.contents = cursor.getString(contentsIndex)
                text.fontFamilyName = cursor.getString(fontFamilyNameIndex)
                text.fontWeight = cursor.getInt(fontWeightIndex)
                // A null column becomes null here and is rejected below rather than read as 0.
                val positionValue: Int? = if (cursor.isNull(positionIndex)) null else cursor.getInt(positionIndex)
                val position = if (positionValue != null) ItemPosition.positionFromId(positionValue) else null
                if (position == null) {
                    // A null position, or an id that positionFromId maps to null, stops the whole
                    // read, and no partial array is returned.
                    throw IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemPosition', but it was NULL.")
                }
                text.position = position
                val sizeValue: Int? = if (cursor.isNull(sizeIndex)) null else cursor.getInt(sizeIndex)
                val size = if (sizeValue != null) ItemSize.sizeFromId(sizeValue) else null
                if (size == null) {
                    throw IllegalStateException("Expected NON-NULL 'com.dalsalor.drawtheflag.data.flag.ItemSize', but it was NULL.")
                }
                text.size = size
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
            // Closes the cursor and releases the query on both success and failure.
            cursor.close()
            query.release()
        }
        return texts
    }

    /**
     * The child shares this scope's evaluator and starts with empty entries and reserved maps, so
     * its names hide the same names in this scope.
     */
    fun createChild(): CustomTextDao = CustomTextDao(this, handler as p_2?)

    /** Evaluates each statement of [block] in order, stopping early on a control-flow result. */
    fun executeStatements(block: e_2): o_2? {
        // For an empty block nothing runs and the starting value o_2.c is returned.
        var result: o_2? = o_2.c
        val iterator = block.n()
        while (iterator.hasNext()) {
            val index = iterator.next() as Int
            result = (handler as p_2).u(this, block.d(index))
            // The i_2 result itself is returned, so the caller sees why the loop stopped.
            if (result is i_2) {
                break
            }
        }
        return result
    }

    fun evaluate(value: o_2?): o_2? = (handler as p_2).u(this, value)

    /** Looks [name] up in this scope and then in each parent scope. */
    fun lookup(name: String): o_2? {
        var scope: CustomTextDao = this
        while (true) {
            val values = scope.entries as HashMap<*, *>
            if (values.containsKey(name)) {
                return values[name] as o_2?
            }
            // Walks up through owner and ends at the root, whose owner is null.
            scope = scope.owner as CustomTextDao? ?: break
        }
        // Reached only when no scope in the chain has the name; a name stored in a scope is always
        // found first in the nearest scope.
        throw IllegalArgumentException("$name is not defined")
    }

    @Suppress("UNCHECKED_CAST")
    fun define(name: String, value: o_2?) {
        val values = entries as HashMap<String, o_2>
        // Names present in reserved are left unchanged, whatever the value.
        if (!(reserved as HashMap<*, *>).containsKey(name)) {
            // Passing null removes the name, so isDefined then reports false unless a parent scope
            // holds it.
            if (value == null) {
                values.remove(name)
                return
            }
            values[name] = value
        }
    }

    fun isDefined(name: String): Boolean {
        var scope: CustomTextDao = this
        while (true) {
            if ((scope.entries as HashMap<*, *>).containsKey(name)) {
                return true
            }
            scope = scope.owner as CustomTextDao? ?: break
        }
        return false
    }

    /** Writes [value] into the nearest scope that already defines [name], or into this one. */
    @Suppress("UNCHECKED_CAST")
    fun assign(name: String, value: o_2?) {
        var scope: CustomTextDao = this
        while (true) {
            val parent = scope.owner as CustomTextDao?
            if ((scope.entries as HashMap<*, *>).containsKey(name) || parent == null || !parent.isDefined(name)) {
                break
            }
            scope = parent
        }
        val values = scope.entries as HashMap<String, o_2>
        // A name held in reserved is never written or removed, so assigning to it does nothing.
        if (!(scope.reserved as HashMap<*, *>).containsKey(name)) {
            // A null value removes the name from the chosen scope instead of storing null, so a
            // later lookup falls through to a parent scope or throws.
            if (value == null) {
                values.remove(name)
                return
            }
            values[name] = value
        }
    }
}
