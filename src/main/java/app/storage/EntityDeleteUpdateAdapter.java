/*
 * Gives Room the SQL text and the parameter binding for deleting or updating one row at a time in
 * nine tables: custom flags, custom symbols, custom texts, games, folders, players, previous
 * flags, symbol folders and uploaded symbols. A single class serves every table. The tableKind
 * fixed at construction chooses, in createQuery, which statement Room compiles, and in bind, which
 * entity class the object is cast to and how its fields fill the placeholders. Room asks
 * createQuery for the SQL and then calls bind for each entity before it runs the statement, so the
 * two switches must agree case by case on kind, column order and placeholder count. Delete kinds
 * bind only the id, while update kinds bind every column in SET order and then the id again for
 * the WHERE clause.
 */
package app.storage;

import app.callbacks.EntityMapper;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.threeten.bp.format.DateTimeFormatter;

import com.dalsalor.drawtheflag.dao.AppDatabase_Impl;

import java.util.List;
import java.util.Set;

/**
 * Apart from what the Room base class keeps, its only state is the final tableKind, so an instance
 * serves exactly one table and one operation for its whole life. Room's handle methods on the base
 * class run the statement once per entity and report how many rows changed, so an id with no
 * matching row leads to zero changed rows and no error.
 */
public final class EntityDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    // Even values delete by id, odd values update the whole row; the last one is the uploaded symbols update
    public final int tableKind;

    /**
     * The kind is stored without any range check, so any int is accepted. A value outside 0 to 15
     * reaches the default branch of both switches and acts as the uploaded-symbols update.
     */
    public EntityDeleteUpdateAdapter(AppDatabase_Impl database, int tableKind) {
        // The base class takes the database so that it can compile the text from createQuery into
        // a statement when Room first needs it.
        super(database);
        // This is the only write to the field, so createQuery and bind always see the same kind
        // for this instance.
        this.tableKind = tableKind;
    }

    /**
     * Room calls this to get the SQL that it compiles and then hands to bind, so each kind must
     * always return the same text, with its placeholders in the order that bind fills them.
     */
    @Override
    public final String createQuery() {
        // Kinds 0, 2, 4, 6, 8, 11, 13 and 15 delete. Kinds 1, 3, 5, 7, 9, 10, 12 and 14 update,
        // and so does any other value through default. Players have only an update kind, which is
        // why the pairing shifts after 10.
        switch (tableKind) {
            case 0:
                // A delete has exactly one placeholder, the primary key, and bind case 0 fills
                // only that.
                return "DELETE FROM `custom_flags` WHERE `id` = ?";
            case 1:
                // With OR ABORT, SQLite cancels just this statement on a constraint conflict,
                // undoes its changes and reports an error. There are 21 SET placeholders plus 1 in
                // WHERE, so bind case 1 fills positions 1 to 22.
                return "UPDATE OR ABORT `custom_flags` SET `id` = ?,`is_symbol_enabled` = ?,`main_design` = ?,`stripes_type` = ?,`stripe_count` = ?,`stripes_proportion` = ?,`stripe_colors` = ?,`stripes_border_color` = ?,`stripes_border_thickness` = ?,`front_shape` = ?,`front_shape_color` = ?,`front_shape_border_color` = ?,`front_shape_border_thickness` = ?,`back_shape` = ?,`back_shape_color` = ?,`back_shape_border_color` = ?,`back_shape_border_thickness` = ?,`symbol` = ?,`symbol_position` = ?,`symbol_color` = ?,`symbol_border_color` = ? WHERE `id` = ?";
            case 2:
                // One placeholder, filled from the custom symbol id in bind case 2.
                return "DELETE FROM `custom_symbols` WHERE `id` = ?";
            case 3:
                // There are 11 SET placeholders plus the WHERE id, so bind case 3 fills 12
                // positions.
                return "UPDATE OR ABORT `custom_symbols` SET `id` = ?,`custom_flag_id` = ?,`symbol` = ?,`symbol_position` = ?,`symbol_size` = ?,`symbol_rotation` = ?,`symbol_color` = ?,`symbol_secondary_color` = ?,`symbol_border_color` = ?,`symbol_border_thickness` = ?,`color_mode` = ? WHERE `id` = ?";
            case 4:
                // One placeholder, filled from the custom text id in bind case 4.
                return "DELETE FROM `custom_texts` WHERE `id` = ?";
            case 5:
                // There are 10 SET placeholders plus the WHERE id, so bind case 5 fills 11
                // positions.
                return "UPDATE OR ABORT `custom_texts` SET `id` = ?,`custom_flag_id` = ?,`contents` = ?,`font_family_name` = ?,`font_weight` = ?,`position` = ?,`size` = ?,`color` = ?,`border_color` = ?,`border_thickness` = ? WHERE `id` = ?";
            case 6:
                // One placeholder, filled from the game id in bind case 6.
                return "DELETE FROM `games` WHERE `id` = ?";
            case 7:
                // This is the widest statement: 33 SET placeholders plus the WHERE id, so bind
                // case 7 fills positions 1 to 34.
                return "UPDATE OR ABORT `games` SET `id` = ?,`custom_order` = ?,`player_id` = ?,`type` = ?,`continent_id` = ?,`country_id` = ?,`start_date` = ?,`end_date` = ?,`tries` = ?,`current_flag_id` = ?,`activated_hints` = ?,`free_hints` = ?,`flag_items_guessed` = ?,`wrong_main_designs` = ?,`wrong_stripes_types` = ?,`wrong_stripe_counts` = ?,`wrong_stripes_proportions` = ?,`wrong_stripe_colors` = ?,`wrong_stripes_border_colors` = ?,`wrong_front_shapes` = ?,`wrong_front_shape_colors` = ?,`wrong_front_shape_border_colors` = ?,`wrong_back_shapes` = ?,`wrong_back_shape_colors` = ?,`wrong_back_shape_border_colors` = ?,`wrong_symbols` = ?,`wrong_symbol_positions` = ?,`wrong_symbol_colors` = ?,`wrong_symbol_border_colors` = ?,`name` = ?,`map_set_id` = ?,`solve_time` = ?,`folder_id` = ? WHERE `id` = ?";
            case 8:
                // One placeholder, filled from the game folder id in bind case 8.
                return "DELETE FROM `folders` WHERE `id` = ?";
            case 9:
                // There are 5 SET placeholders plus the WHERE id, so bind case 9 fills 6
                // positions.
                return "UPDATE OR ABORT `folders` SET `id` = ?,`custom_order` = ?,`player_id` = ?,`name` = ?,`deleted` = ? WHERE `id` = ?";
            case 10:
                // No players delete exists in this class. There are 26 SET placeholders plus the
                // WHERE id, so bind case 10 fills 27 positions.
                return "UPDATE OR ABORT `players` SET `id` = ?,`created_date` = ?,`last_used_date` = ?,`unknown_country_game_id` = ?,`hint_coins` = ?,`hidden_helps` = ?,`days_used_free` = ?,`days_used_paid` = ?,`rewarded_ads_viewed` = ?,`show_guessed_countries_only` = ?,`show_semi_independent_countries` = ?,`dark_mode` = ?,`last_app_version` = ?,`language` = ?,`custom_flags_image_quality` = ?,`unlocked_play_map_ids` = ?,`unlocked_map_sets` = ?,`show_expanded_flags` = ?,`options` = ?,`expanded_flag_editor_sections` = ?,`move_destination_game_folder_id` = ?,`move_destination_symbol_folder_id` = ?,`map_set_view_mode` = ?,`territories_with_ongoing_games_on_map` = ?,`territories_with_finished_games_on_map` = ?,`display_all_countries` = ? WHERE `id` = ?";
            case 11:
                // One placeholder, filled from the public id field of the previous flag in bind
                // case 11.
                return "DELETE FROM `previous_flags` WHERE `id` = ?";
            case 12:
                // There are 4 SET placeholders plus the WHERE id, so bind case 12 fills 5
                // positions.
                return "UPDATE OR ABORT `previous_flags` SET `id` = ?,`game_id` = ?,`custom_flag_id` = ?,`try_number` = ? WHERE `id` = ?";
            case 13:
                // One placeholder, filled from the symbol folder id in bind case 13.
                return "DELETE FROM `symbol_folders` WHERE `id` = ?";
            case 14:
                // It has the same column layout as the folders update, and bind case 14 fills it
                // with the same six steps as case 9.
                return "UPDATE OR ABORT `symbol_folders` SET `id` = ?,`custom_order` = ?,`player_id` = ?,`name` = ?,`deleted` = ? WHERE `id` = ?";
            case 15:
                // One placeholder, filled from the uploaded symbol id in bind case 15.
                return "DELETE FROM `uploaded_symbols` WHERE `id` = ?";
            default:
                // Reached by kind 16 and by any value that no case above matches. There are 11 SET
                // placeholders plus the WHERE id, so the default bind branch fills 12 positions.
                return "UPDATE OR ABORT `uploaded_symbols` SET `id` = ?,`custom_order` = ?,`player_id` = ?,`name` = ?,`original_filename` = ?,`filename` = ?,`creation_date` = ?,`modification_date` = ?,`has_transparency` = ?,`folder_id` = ?,`deleted` = ? WHERE `id` = ?";
        }
    }

    /**
     * Fills the statement compiled from createQuery with the values of one entity. Placeholder
     * indices start at 1. Each case binds exactly as many values as its SQL has placeholders, in
     * SET order, and then returns, so no case falls into the next.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The entity is cast to the class that matches tableKind. An object of any other class
        // throws ClassCastException before anything is bound.
        switch (tableKind) {
            case 0:
                // A delete reads only the id. No other field of the flag is touched, so nulls
                // elsewhere in the object don't matter here.
                statement.bindLong(1, ((app.data.game.CustomFlag) entity).getFlagId());
                return;
            case 1:
                {
                    // The custom flag update. Positions 1 to 21 follow the SET column order, and
                    // position 22 is the WHERE id.
                    app.data.game.CustomFlag customFlag = (app.data.game.CustomFlag) entity;
                    statement.bindLong(1, customFlag.getFlagId());
                    // SQLite has no boolean type, so the flag is stored as the integer 1 or 0.
                    statement.bindLong(2, (long) (customFlag.getSymbolsEnabled() ? 1 : 0));
                    DateTimeFormatter converter = FlagConvertersKt.json;
                    app.design.MainDesign mainDesign = customFlag.getMainDesign();
                    Integer mainDesignCode;
                    // A missing main design becomes a null code, and the check below turns that
                    // into SQL NULL instead of dereferencing it. For example, a design whose code
                    // is 2 binds 2 at position 3.
                    if (mainDesign != null) {
                        mainDesignCode = mainDesign.code;
                    } else {
                        mainDesignCode = null;
                    }
                    if (mainDesignCode == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindLong(3, mainDesignCode.intValue());
                    }
                    // The same null-or-code pattern as above, here for position 4.
                    app.design.DivisionType divisionType = customFlag.getStripesType();
                    Integer divisionTypeCode;
                    if (divisionType != null) {
                        divisionTypeCode = divisionType.code;
                    } else {
                        divisionTypeCode = null;
                    }
                    if (divisionTypeCode == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindLong(4, divisionTypeCode.intValue());
                    }
                    // The stripe count is a primitive number, so there is no null case and it is
                    // bound as it is.
                    statement.bindLong(5, customFlag.getStripeCount());
                    // For this value the stored integer comes from getId() rather than from a code
                    // field. A missing proportion becomes NULL at position 6.
                    app.design.SplitRatio splitRatio = customFlag.getStripesProportion();
                    Integer splitRatioId;
                    if (splitRatio != null) {
                        splitRatioId = splitRatio.getId();
                    } else {
                        splitRatioId = null;
                    }
                    if (splitRatioId == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindLong(6, splitRatioId.intValue());
                    }
                    List stripeColors = customFlag.getStripeColors();
                    String stripeColorsText;
                    // The list is joined with ",", with no prefix or suffix. A limit of -1 means
                    // no limit, so the "..." marker never appears. EntityMapper(14) turns each
                    // element into its text. A three-element list gives "a,b,c", built from the
                    // mapper's outputs. An empty list stores "" rather than NULL, and only a null
                    // list stores NULL.
                    if (stripeColors != null) {
                        stripeColorsText = CollectionsKt.joinToString(stripeColors, ",", "", "", -1, "...", (Function1) new EntityMapper(14));
                    } else {
                        stripeColorsText = null;
                    }
                    if (stripeColorsText == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, stripeColorsText);
                    }
                    // colorToInt may return null, and that null is stored as SQL NULL at position
                    // 8. Otherwise its integer is bound.
                    Integer stripesBorderColorValue = FlagConvertersKt.colorToInt(customFlag.getStripesBorderColor());
                    if (stripesBorderColorValue == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindLong(8, stripesBorderColorValue.intValue());
                    }
                    // thicknessToInt follows the same nullable rule, here for position 9.
                    Integer stripesBorderThicknessValue = FlagConvertersKt.thicknessToInt(customFlag.getStripesBorderThickness());
                    if (stripesBorderThicknessValue == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindLong(9, stripesBorderThicknessValue.intValue());
                    }
                    // The front shape code goes to position 10, or NULL when there is no shape.
                    app.design.FlagPattern frontShape = customFlag.getFrontShape();
                    Integer frontShapeId;
                    if (frontShape != null) {
                        frontShapeId = frontShape.code;
                    } else {
                        frontShapeId = null;
                    }
                    if (frontShapeId == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindLong(10, frontShapeId.intValue());
                    }
                    // Positions 11 and 12 use the same nullable colour conversion as position 8.
                    Integer frontShapeColorValue = FlagConvertersKt.colorToInt(customFlag.getFrontShapeColor());
                    if (frontShapeColorValue == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindLong(11, frontShapeColorValue.intValue());
                    }
                    Integer frontShapeBorderColorValue = FlagConvertersKt.colorToInt(customFlag.getFrontShapeBorderColor());
                    if (frontShapeBorderColorValue == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindLong(12, frontShapeBorderColorValue.intValue());
                    }
                    // The same nullable thickness conversion as position 9, here for position 13.
                    Integer frontShapeBorderThicknessValue = FlagConvertersKt.thicknessToInt(customFlag.getFrontShapeBorderThickness());
                    if (frontShapeBorderThicknessValue == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindLong(13, frontShapeBorderThicknessValue.intValue());
                    }
                    // Positions 14 to 17 repeat the shape, colour, colour and thickness pattern of
                    // positions 10 to 13, this time for the back shape.
                    app.design.PatternStyle backShape = customFlag.getBackShape();
                    Integer backShapeId;
                    if (backShape != null) {
                        backShapeId = backShape.code;
                    } else {
                        backShapeId = null;
                    }
                    if (backShapeId == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindLong(14, backShapeId.intValue());
                    }
                    Integer backShapeColorValue = FlagConvertersKt.colorToInt(customFlag.getBackShapeColor());
                    if (backShapeColorValue == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindLong(15, backShapeColorValue.intValue());
                    }
                    Integer backShapeBorderColorValue = FlagConvertersKt.colorToInt(customFlag.getBackShapeBorderColor());
                    if (backShapeBorderColorValue == null) {
                        statement.bindNull(16);
                    } else {
                        statement.bindLong(16, backShapeBorderColorValue.intValue());
                    }
                    Integer backShapeBorderThicknessValue = FlagConvertersKt.thicknessToInt(customFlag.getBackShapeBorderThickness());
                    if (backShapeBorderThicknessValue == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindLong(17, backShapeBorderThicknessValue.intValue());
                    }
                    // The emblem code fills position 18, or NULL when getSymbolType returns null.
                    app.design.Emblem symbol = customFlag.getSymbolType();
                    Integer symbolCode;
                    if (symbol != null) {
                        symbolCode = symbol.code;
                    } else {
                        symbolCode = null;
                    }
                    if (symbolCode == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindLong(18, symbolCode.intValue());
                    }
                    // positionToInt yields an integer or null, and the null is stored as NULL at
                    // position 19.
                    Integer symbolPositionValue = FlagConvertersKt.positionToInt(customFlag.getSymbolAlignment());
                    if (symbolPositionValue == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindLong(19, symbolPositionValue.intValue());
                    }
                    // Positions 20 and 21 take the two colour getters in this order, each
                    // converted by colorToInt, with NULL when the conversion gives null.
                    Integer symbolColorValue = FlagConvertersKt.colorToInt(customFlag.getDefaultColor());
                    if (symbolColorValue == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindLong(20, symbolColorValue.intValue());
                    }
                    Integer symbolBorderColorValue = FlagConvertersKt.colorToInt(customFlag.getDefaultColorAlt());
                    if (symbolBorderColorValue == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindLong(21, symbolBorderColorValue.intValue());
                    }
                    // The WHERE id is the same value as position 1, so the row is found by its
                    // current id and the id column is rewritten with that same value.
                    statement.bindLong(22, customFlag.getFlagId());
                    return;
                }
            case 2:
                // A delete reads only the symbol id.
                statement.bindLong(1, ((app.data.game.CustomSymbol) entity).getId());
                return;
            case 3:
                {
                    // The custom symbol update. Positions 1 to 11 follow SET order, and position
                    // 12 is the WHERE id.
                    app.data.game.CustomSymbol customSymbol = (app.data.game.CustomSymbol) entity;
                    statement.bindLong(1, customSymbol.getId());
                    // The group id is primitive and is bound directly at position 2.
                    statement.bindLong(2, customSymbol.getGroupId());
                    DateTimeFormatter converter = FlagConvertersKt.json;
                    app.design.Emblem symbol = customSymbol.getType();
                    Integer symbolCode;
                    // A null emblem or a null code both end as NULL at position 3.
                    if (symbol != null) {
                        symbolCode = symbol.code;
                    } else {
                        symbolCode = null;
                    }
                    if (symbolCode == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindLong(3, symbolCode.intValue());
                    }
                    // Nullable position conversion for position 4.
                    Integer positionValue = FlagConvertersKt.positionToInt(customSymbol.getPosition());
                    if (positionValue == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindLong(4, positionValue.intValue());
                    }
                    app.design.SizeOption size = customSymbol.getSize();
                    Integer sizeId;
                    // Size is stored by its getId() value, with NULL when there is no size.
                    if (size != null) {
                        sizeId = size.getId();
                    } else {
                        sizeId = null;
                    }
                    if (sizeId == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindLong(5, sizeId.intValue());
                    }
                    app.design.Orientation rotation = customSymbol.getRotation();
                    Integer rotationId;
                    // Rotation is stored by its code, with NULL when there is no rotation.
                    if (rotation != null) {
                        rotationId = rotation.code;
                    } else {
                        rotationId = null;
                    }
                    if (rotationId == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindLong(6, rotationId.intValue());
                    }
                    // Positions 7, 8 and 9 take three colours, each through colorToInt, with a
                    // null result stored as NULL.
                    Integer colorValue = FlagConvertersKt.colorToInt(customSymbol.getColor());
                    if (colorValue == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindLong(7, colorValue.intValue());
                    }
                    Integer secondaryColorValue = FlagConvertersKt.colorToInt(customSymbol.getSecondaryColor());
                    if (secondaryColorValue == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindLong(8, secondaryColorValue.intValue());
                    }
                    Integer borderColorValue = FlagConvertersKt.colorToInt(customSymbol.getBorderColor());
                    if (borderColorValue == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindLong(9, borderColorValue.intValue());
                    }
                    // Nullable thickness for position 10.
                    Integer borderThicknessValue = FlagConvertersKt.thicknessToInt(customSymbol.getBorderThickness());
                    if (borderThicknessValue == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindLong(10, borderThicknessValue.intValue());
                    }
                    app.design.ColorMode colorMode = customSymbol.getColorMode();
                    Integer colorModeId;
                    // The colour mode code fills position 11, or NULL when there is no mode.
                    if (colorMode != null) {
                        colorModeId = colorMode.code;
                    } else {
                        colorModeId = null;
                    }
                    if (colorModeId == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindLong(11, colorModeId.intValue());
                    }
                    // WHERE id, equal to position 1.
                    statement.bindLong(12, customSymbol.getId());
                    return;
                }
            case 4:
                // A delete reads only the text id.
                statement.bindLong(1, ((app.data.game.CustomText) entity).getId());
                return;
            case 5:
                {
                    // The custom text update. Positions 1 to 10 follow SET order, and position 11
                    // is the WHERE id.
                    app.data.game.CustomText customText = (app.data.game.CustomText) entity;
                    statement.bindLong(1, customText.getId());
                    statement.bindLong(2, customText.getGroupId());
                    // Contents and font family name are bound with bindString and have no null
                    // branch, unlike the nullable columns further down.
                    statement.bindString(3, customText.getContents());
                    statement.bindString(4, customText.getFontFamilyName());
                    // The font size is a primitive and goes directly into position 5.
                    statement.bindLong(5, customText.getFontSize());
                    DateTimeFormatter converter = FlagConvertersKt.json;
                    // From here on, the text repeats the symbol's pattern: nullable position, size
                    // id, two colours and thickness for positions 6 to 10.
                    Integer positionValue = FlagConvertersKt.positionToInt(customText.getPosition());
                    if (positionValue == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindLong(6, positionValue.intValue());
                    }
                    app.design.SizeOption size = customText.getSize();
                    Integer sizeId;
                    if (size != null) {
                        sizeId = size.getId();
                    } else {
                        sizeId = null;
                    }
                    if (sizeId == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindLong(7, sizeId.intValue());
                    }
                    Integer colorValue = FlagConvertersKt.colorToInt(customText.getColor());
                    if (colorValue == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindLong(8, colorValue.intValue());
                    }
                    Integer borderColorValue = FlagConvertersKt.colorToInt(customText.getBorderColor());
                    if (borderColorValue == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindLong(9, borderColorValue.intValue());
                    }
                    Integer borderThicknessValue = FlagConvertersKt.thicknessToInt(customText.getBorderThickness());
                    if (borderThicknessValue == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindLong(10, borderThicknessValue.intValue());
                    }
                    // WHERE id, equal to position 1.
                    statement.bindLong(11, customText.getId());
                    return;
                }
            case 6:
                // A delete reads only the game id.
                statement.bindLong(1, ((app.data.game.Game) entity).getId());
                return;
            case 7:
                {
                    // The game update. Positions 1 to 33 follow SET order, and position 34 is the
                    // WHERE id.
                    app.data.game.Game game = (app.data.game.Game) entity;
                    statement.bindLong(1, game.getId());
                    // Positions 2 and 3 are primitive numbers, bound without null checks.
                    statement.bindLong(2, game.getOrder());
                    statement.bindLong(3, game.getSeed());
                    DateTimeFormatter converter = FlagConvertersKt.json;
                    app.data.game.GameType gameType = game.getType();
                    Integer gameTypeId;
                    // The game type code goes to position 4, or NULL when there is no type.
                    if (gameType != null) {
                        gameTypeId = gameType.code;
                    } else {
                        gameTypeId = null;
                    }
                    if (gameTypeId == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindLong(4, gameTypeId.intValue());
                    }
                    // Positions 5 and 6 are primitives bound as they are.
                    statement.bindLong(5, game.getCreatedAt());
                    statement.bindLong(6, game.getTerritoryId());
                    // fontToString returns a String or null, and the null is stored as NULL. The
                    // same applies to position 8 below.
                    String solution = FlagConvertersKt.fontToString(game.getSolution());
                    if (solution == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, solution);
                    }
                    String guess = FlagConvertersKt.fontToString(game.getGuess());
                    if (guess == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, guess);
                    }
                    // Positions 9 and 10 are primitive counters.
                    statement.bindLong(9, game.getTries());
                    statement.bindLong(10, game.getMoves());
                    // The hints collection goes to joinToString with no null check of its own. The
                    // result is a comma-joined string, "" for an empty collection. The solved
                    // hints below use the same mapper, EntityMapper(17), so both columns share one
                    // text format.
                    String hints = CollectionsKt.joinToString(game.getHints(), ",", "", "", -1, "...", (Function1) new EntityMapper(17));
                    if (hints == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, hints);
                    }
                    String solvedHints = CollectionsKt.joinToString(game.getSolvedHints(), ",", "", "", -1, "...", (Function1) new EntityMapper(17));
                    if (solvedHints == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, solvedHints);
                    }
                    List activeCategories = game.getActiveCategories();
                    String activeCategoriesText;
                    // Same join as the flag's stripe colours, using EntityMapper(11): a null list
                    // gives NULL, and an empty list gives "".
                    if (activeCategories != null) {
                        activeCategoriesText = CollectionsKt.joinToString(activeCategories, ",", "", "", -1, "...", (Function1) new EntityMapper(11));
                    } else {
                        activeCategoriesText = null;
                    }
                    if (activeCategoriesText == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindString(13, activeCategoriesText);
                    }
                    Set wrongMainDesigns = game.getWrongMainDesigns();
                    String wrongMainDesignsText;
                    // For a Set, the order of the joined text follows the set's own iteration
                    // order. For an ordered set, {A, B} joins as the mapped A, a comma, then the
                    // mapped B.
                    if (wrongMainDesigns != null) {
                        wrongMainDesignsText = CollectionsKt.joinToString(wrongMainDesigns, ",", "", "", -1, "...", (Function1) new EntityMapper(19));
                    } else {
                        wrongMainDesignsText = null;
                    }
                    if (wrongMainDesignsText == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindString(14, wrongMainDesignsText);
                    }
                    Set wrongStripeTypes = game.getWrongStripeTypes();
                    String wrongStripeTypesText;
                    // Same nullable join for position 15, with EntityMapper(22).
                    if (wrongStripeTypes != null) {
                        wrongStripeTypesText = CollectionsKt.joinToString(wrongStripeTypes, ",", "", "", -1, "...", (Function1) new EntityMapper(22));
                    } else {
                        wrongStripeTypesText = null;
                    }
                    if (wrongStripeTypesText == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindString(15, wrongStripeTypesText);
                    }
                    // joinInts builds the text for position 16, and a null result is stored as
                    // NULL.
                    String wrongStripeCountsText = FlagConvertersKt.joinInts(game.getWrongStripeCounts());
                    if (wrongStripeCountsText == null) {
                        statement.bindNull(16);
                    } else {
                        statement.bindString(16, wrongStripeCountsText);
                    }
                    Set wrongProportions = game.getWrongProportions();
                    String wrongProportionsText;
                    // Same nullable join for position 17, with EntityMapper(12).
                    if (wrongProportions != null) {
                        wrongProportionsText = CollectionsKt.joinToString(wrongProportions, ",", "", "", -1, "...", (Function1) new EntityMapper(12));
                    } else {
                        wrongProportionsText = null;
                    }
                    if (wrongProportionsText == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, wrongProportionsText);
                    }
                    // The result of joinIntColorPairs is bound straight into position 18, with no
                    // null branch.
                    statement.bindString(18, FlagConvertersKt.joinIntColorPairs(game.getWrongStripeColors()));
                    // joinColorList builds the text for position 19, and a null result is stored
                    // as NULL. Positions 21, 22, 24 and 25 follow the same rule.
                    String wrongStripesBorderColorsText = FlagConvertersKt.joinColorList(game.getWrongStripesBorderColors());
                    if (wrongStripesBorderColorsText == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, wrongStripesBorderColorsText);
                    }
                    Set wrongFrontShapes = game.getWrongFrontShapes();
                    String wrongFrontShapesText;
                    // Nullable set join for position 20, with EntityMapper(10).
                    if (wrongFrontShapes != null) {
                        wrongFrontShapesText = CollectionsKt.joinToString(wrongFrontShapes, ",", "", "", -1, "...", (Function1) new EntityMapper(10));
                    } else {
                        wrongFrontShapesText = null;
                    }
                    if (wrongFrontShapesText == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, wrongFrontShapesText);
                    }
                    String wrongFrontShapeColorsText = FlagConvertersKt.joinColorList(game.getWrongFrontShapeColors());
                    if (wrongFrontShapeColorsText == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, wrongFrontShapeColorsText);
                    }
                    String wrongFrontShapeBorderColorsText = FlagConvertersKt.joinColorList(game.getWrongFrontShapeBorderColors());
                    if (wrongFrontShapeBorderColorsText == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, wrongFrontShapeBorderColorsText);
                    }
                    Set wrongBackShapes = game.getWrongBackShapes();
                    String wrongBackShapesText;
                    // Nullable set join for position 23, with EntityMapper(23).
                    if (wrongBackShapes != null) {
                        wrongBackShapesText = CollectionsKt.joinToString(wrongBackShapes, ",", "", "", -1, "...", (Function1) new EntityMapper(23));
                    } else {
                        wrongBackShapesText = null;
                    }
                    if (wrongBackShapesText == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, wrongBackShapesText);
                    }
                    String wrongBackShapeColorsText = FlagConvertersKt.joinColorList(game.getWrongBackShapeColors());
                    if (wrongBackShapeColorsText == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, wrongBackShapeColorsText);
                    }
                    String wrongBackShapeBorderColorsText = FlagConvertersKt.joinColorList(game.getWrongBackShapeBorderColors());
                    if (wrongBackShapeBorderColorsText == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, wrongBackShapeBorderColorsText);
                    }
                    Set wrongSymbols = game.getWrongSymbols();
                    String wrongSymbolsText;
                    // Positions 26 and 27 use nullable set joins with EntityMapper(13) and
                    // EntityMapper(18).
                    if (wrongSymbols != null) {
                        wrongSymbolsText = CollectionsKt.joinToString(wrongSymbols, ",", "", "", -1, "...", (Function1) new EntityMapper(13));
                    } else {
                        wrongSymbolsText = null;
                    }
                    if (wrongSymbolsText == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, wrongSymbolsText);
                    }
                    Set wrongSymbolPositions = game.getWrongSymbolPositions();
                    String wrongSymbolPositionsText;
                    if (wrongSymbolPositions != null) {
                        wrongSymbolPositionsText = CollectionsKt.joinToString(wrongSymbolPositions, ",", "", "", -1, "...", (Function1) new EntityMapper(18));
                    } else {
                        wrongSymbolPositionsText = null;
                    }
                    if (wrongSymbolPositionsText == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, wrongSymbolPositionsText);
                    }
                    // Positions 28 and 29, like position 18, take the joinIntColorPairs text with
                    // no null branch.
                    statement.bindString(28, FlagConvertersKt.joinIntColorPairs(game.getWrongSymbolColors()));
                    statement.bindString(29, FlagConvertersKt.joinIntColorPairs(game.getWrongSymbolBorderColors()));
                    // The name is optional and becomes NULL when it is missing.
                    String gameName = game.getName();
                    if (gameName == null) {
                        statement.bindNull(30);
                    } else {
                        statement.bindString(30, gameName);
                    }
                    // Positions 31 to 33 are primitive numbers bound as they are.
                    statement.bindLong(31, game.getMapSetIndex());
                    statement.bindLong(32, game.getStartedAt());
                    statement.bindLong(33, game.getLastPlayedAt());
                    // WHERE id, equal to position 1.
                    statement.bindLong(34, game.getId());
                    return;
                }
            case 8:
                // A delete reads only the game folder id.
                statement.bindLong(1, ((app.data.game.GameFolder) entity).getId());
                return;
            case 9:
                {
                    // The variable is typed as the Folder base, so this body matches the symbol
                    // folder case 14 step for step. Only the cast target differs.
                    app.data.game.Folder folder = (app.data.game.GameFolder) entity;
                    statement.bindLong(1, folder.getId());
                    statement.bindLong(2, folder.getOrder());
                    // The player id and name are read as fields rather than getters. A null name
                    // becomes NULL at position 4.
                    statement.bindLong(3, folder.playerId);
                    String name = folder.name;
                    if (name == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, name);
                    }
                    // The deleted flag is stored as 1 or 0.
                    statement.bindLong(5, (long) (folder.deleted ? 1 : 0));
                    // WHERE id, equal to position 1.
                    statement.bindLong(6, folder.getId());
                    return;
                }
            case 10:
                {
                    // The player update. Positions 1 to 26 follow SET order, and position 27 is
                    // the WHERE id.
                    app.data.game.Player player = (app.data.game.Player) entity;
                    statement.bindLong(1, player.getId());
                    DateTimeFormatter converter = FlagConvertersKt.json;
                    // Positions 2 and 3 come from fontToString, and a null result is stored as
                    // NULL.
                    String firstName = FlagConvertersKt.fontToString(player.getFirstName());
                    if (firstName == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, firstName);
                    }
                    String lastName = FlagConvertersKt.fontToString(player.getLastName());
                    if (lastName == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, lastName);
                    }
                    // Positions 4 and 5 are primitives.
                    statement.bindLong(4, player.getGameTime());
                    statement.bindLong(5, player.getLevel());
                    List customSymbols = player.getCustomSymbols();
                    String customSymbolsText;
                    // Nullable list join for position 6, with EntityMapper(15). An empty list
                    // stores "".
                    if (customSymbols != null) {
                        customSymbolsText = CollectionsKt.joinToString(customSymbols, ",", "", "", -1, "...", (Function1) new EntityMapper(15));
                    } else {
                        customSymbolsText = null;
                    }
                    if (customSymbolsText == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, customSymbolsText);
                    }
                    // Positions 7 to 9 are primitive counters.
                    statement.bindLong(7, player.getWins());
                    statement.bindLong(8, player.getLosses());
                    statement.bindLong(9, player.getDraws());
                    // Positions 10 and 11 store booleans as 1 or 0.
                    statement.bindLong(10, (long) (player.getHasAvatar() ? 1 : 0));
                    statement.bindLong(11, (long) (player.isBanned() ? 1 : 0));
                    darkmode.CodecTable darkMode = player.getDarkMode();
                    String darkModeCode;
                    // This value is stored as text from its key field, not as an integer code. A
                    // missing object or a null key gives NULL.
                    if (darkMode != null) {
                        darkModeCode = darkMode.key;
                    } else {
                        darkModeCode = null;
                    }
                    if (darkModeCode == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, darkModeCode);
                    }
                    // The version string is bound with bindString and has no null branch.
                    statement.bindString(13, player.getVersion());
                    // The value at position 14 is optional and becomes NULL when it is missing.
                    String sessionToken = player.getSessionToken();
                    if (sessionToken == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindString(14, sessionToken);
                    }
                    app.data.game.ImageQuality rankInfo = player.getRankInfo();
                    Integer rankInfoId;
                    // Stored by its getId() value, with NULL when there is no object.
                    if (rankInfo != null) {
                        rankInfoId = rankInfo.getId();
                    } else {
                        rankInfoId = null;
                    }
                    if (rankInfoId == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindLong(15, rankInfoId.intValue());
                    }
                    // joinIntList builds the text for position 16, and a null result is stored as
                    // NULL.
                    String rankIdsText = FlagConvertersKt.joinIntList(player.getRankIds());
                    if (rankIdsText == null) {
                        statement.bindNull(16);
                    } else {
                        statement.bindString(16, rankIdsText);
                    }
                    List customNodes = player.getCustomNodes();
                    String customNodesText;
                    // Nullable list join for position 17, with EntityMapper(16).
                    if (customNodes != null) {
                        customNodesText = CollectionsKt.joinToString(customNodes, ",", "", "", -1, "...", (Function1) new EntityMapper(16));
                    } else {
                        customNodesText = null;
                    }
                    if (customNodesText == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, customNodesText);
                    }
                    // Boolean stored as 1 or 0 at position 18.
                    statement.bindLong(18, (long) (player.isSynced() ? 1 : 0));
                    app.data.game.BehaviorFlags settings = player.getSettings();
                    Integer settingsId;
                    // The settings value is stored by its getId() value, with NULL when there are
                    // no settings.
                    if (settings != null) {
                        settingsId = settings.getId();
                    } else {
                        settingsId = null;
                    }
                    if (settingsId == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindLong(19, settingsId.intValue());
                    }
                    Set achievements = player.getAchievements();
                    String achievementsText;
                    // Set join for position 20, with EntityMapper(9). The text order follows the
                    // set's iteration order.
                    if (achievements != null) {
                        achievementsText = CollectionsKt.joinToString(achievements, ",", "", "", -1, "...", (Function1) new EntityMapper(9));
                    } else {
                        achievementsText = null;
                    }
                    if (achievementsText == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, achievementsText);
                    }
                    // Positions 21 and 22 are primitives.
                    statement.bindLong(21, player.getCreatedAt());
                    statement.bindLong(22, player.getUpdatedAt());
                    app.data.game.MapSetViewMode mapSetViewMode = player.getMapSetViewMode();
                    String mapSetViewModeCode;
                    // Stored as text from its value field, with NULL when there is no mode or no
                    // value.
                    if (mapSetViewMode != null) {
                        mapSetViewModeCode = mapSetViewMode.value;
                    } else {
                        mapSetViewModeCode = null;
                    }
                    if (mapSetViewModeCode == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, mapSetViewModeCode);
                    }
                    // Positions 24 and 25 come from joinLongs, and a null result is stored as
                    // NULL.
                    String favoriteIdsText = FlagConvertersKt.joinLongs(player.getFavoriteIds());
                    if (favoriteIdsText == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, favoriteIdsText);
                    }
                    String hiddenIdsText = FlagConvertersKt.joinLongs(player.getHiddenIds());
                    if (hiddenIdsText == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, hiddenIdsText);
                    }
                    // Boolean at position 26, then the id again for WHERE at 27.
                    statement.bindLong(26, (long) (player.isNew() ? 1 : 0));
                    statement.bindLong(27, player.getId());
                    return;
                }
            case 11:
                // The previous flag exposes a public id field, which is read directly for the
                // delete.
                statement.bindLong(1, ((app.data.game.PreviousFlag) entity).id);
                return;
            case 12:
                {
                    // Every column of a previous flag is a primitive field, so this update has no
                    // null branches.
                    app.data.game.PreviousFlag previousFlag = (app.data.game.PreviousFlag) entity;
                    statement.bindLong(1, previousFlag.id);
                    statement.bindLong(2, previousFlag.gameId);
                    statement.bindLong(3, previousFlag.customFlagId);
                    statement.bindLong(4, previousFlag.tryNumber);
                    // WHERE id, equal to position 1.
                    statement.bindLong(5, previousFlag.id);
                    return;
                }
            case 13:
                // A delete reads only the symbol folder id.
                statement.bindLong(1, ((app.data.game.SymbolFolder) entity).getId());
                return;
            case 14:
                {
                    // Same steps as case 9 through the Folder type, only cast from the symbol
                    // folder class.
                    app.data.game.Folder folder = (app.data.game.SymbolFolder) entity;
                    statement.bindLong(1, folder.getId());
                    statement.bindLong(2, folder.getOrder());
                    statement.bindLong(3, folder.playerId);
                    String name = folder.name;
                    if (name == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, name);
                    }
                    statement.bindLong(5, (long) (folder.deleted ? 1 : 0));
                    // WHERE id, equal to position 1.
                    statement.bindLong(6, folder.getId());
                    return;
                }
            case 15:
                // A delete reads only the uploaded symbol id.
                statement.bindLong(1, ((app.data.game.UploadedSymbol) entity).getId());
                return;
            default:
                {
                    // The uploaded symbol update, also used for any unmatched kind. Positions 1 to
                    // 11 follow SET order, and position 12 is the WHERE id.
                    app.data.game.UploadedSymbol uploadedSymbol = (app.data.game.UploadedSymbol) entity;
                    statement.bindLong(1, uploadedSymbol.getId());
                    // The order and player id are read as public fields and bound as numbers.
                    statement.bindLong(2, uploadedSymbol.customOrder);
                    statement.bindLong(3, uploadedSymbol.playerId);
                    // The name and both file names are bound with bindString, with no null branch.
                    statement.bindString(4, uploadedSymbol.name);
                    statement.bindString(5, uploadedSymbol.originalFilename);
                    statement.bindString(6, uploadedSymbol.filename);
                    DateTimeFormatter converter = FlagConvertersKt.json;
                    // Both dates go through fontToString, and a null result is stored as NULL at
                    // position 7 or 8.
                    String creationDate = FlagConvertersKt.fontToString(uploadedSymbol.creationDate);
                    if (creationDate == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, creationDate);
                    }
                    String modificationDate = FlagConvertersKt.fontToString(uploadedSymbol.modificationDate);
                    if (modificationDate == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, modificationDate);
                    }
                    Boolean hasTransparency = uploadedSymbol.hasTransparency;
                    Integer hasTransparencyValue;
                    // A boxed Boolean gives three states: null becomes SQL NULL, true becomes 1
                    // and false becomes 0. A missing value therefore stays distinct from false.
                    if (hasTransparency == null) {
                        hasTransparencyValue = null;
                    } else {
                        hasTransparencyValue = hasTransparency.booleanValue() ? 1 : 0;
                    }
                    if (hasTransparencyValue == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindLong(9, hasTransparencyValue.intValue());
                    }
                    // The folder id and the deleted flag, stored as 1 or 0, fill positions 10 and
                    // 11.
                    statement.bindLong(10, uploadedSymbol.folderId);
                    statement.bindLong(11, (long) (uploadedSymbol.deleted ? 1 : 0));
                    // WHERE id, equal to position 1.
                    statement.bindLong(12, uploadedSymbol.getId());
                    return;
                }
        }
    }
}
