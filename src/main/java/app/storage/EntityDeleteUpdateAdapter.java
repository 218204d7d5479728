package app.storage;

import app.callbacks.ConstantCallback;

import com.dalsalor.drawtheflag.dao.AppDatabase_Impl;

import java.util.List;
import java.util.Set;

/**
 * Room-style adapter that turns one entity into the bound arguments of a single DELETE or UPDATE
 * statement. One instance serves one table and one statement shape, chosen by tableKind at
 * construction. The SQL from k() and the bindings in o() are selected by the same switch value.
 * The two must always be edited together, or arguments land in the wrong columns.
 */
public final class EntityDeleteUpdateAdapter extends u0.d {
    // Even values delete by id, odd values update the whole row; the last one is the uploaded symbols update
    public final int tableKind;

    /**
     * tableKind is stored as given and never range-checked. Any value outside 0..15 falls to the
     * default branch in both methods and is treated as the uploaded_symbols update. Passing an
     * unintended number therefore fails only when the entity cast in o() does not match.
     */
    public EntityDeleteUpdateAdapter(AppDatabase_Impl database, int tableKind) {
        // The database is handed to the superclass together with a fixed 0. Nothing here depends
        // on that second argument.
        super(database, 0);
        this.tableKind = tableKind;
    }

    /**
     * Returns the SQL text for this adapter's table kind. Kinds 0 to 9 alternate between
     * delete-by-id and full-row update. Kind 10 is an update of players with no matching delete.
     * Kinds 11 to 14 pair up again, 15 deletes uploaded_symbols, and every other value updates it.
     * In each UPDATE the last placeholder is the WHERE id, so the placeholder count is the column
     * count plus one.
     */
    @Override
    public final String k() {
        switch (tableKind) {
            case 0:
                // Deletes take exactly one argument, the row id, bound at index 1 in o().
                return "DELETE FROM `custom_flags` WHERE `id` = ?";
            case 1:
                // UPDATE OR ABORT makes SQLite abort this statement when a constraint such as a
                // unique or foreign key is violated. The changes it already made are rolled back,
                // and the failure reaches the caller as an exception. Here there are 21 SET
                // columns plus the WHERE id, so o() binds indices 1 through 22.
                return "UPDATE OR ABORT `custom_flags` SET `id` = ?,`is_symbol_enabled` = ?,`main_design` = ?,`stripes_type` = ?,`stripe_count` = ?,`stripes_proportion` = ?,`stripe_colors` = ?,`stripes_border_color` = ?,`stripes_border_thickness` = ?,`front_shape` = ?,`front_shape_color` = ?,`front_shape_border_color` = ?,`front_shape_border_thickness` = ?,`back_shape` = ?,`back_shape_color` = ?,`back_shape_border_color` = ?,`back_shape_border_thickness` = ?,`symbol` = ?,`symbol_position` = ?,`symbol_color` = ?,`symbol_border_color` = ? WHERE `id` = ?";
            case 2:
                return "DELETE FROM `custom_symbols` WHERE `id` = ?";
            case 3:
                // Has 11 SET columns plus the WHERE id, so o() binds indices 1 through 12.
                return "UPDATE OR ABORT `custom_symbols` SET `id` = ?,`custom_flag_id` = ?,`symbol` = ?,`symbol_position` = ?,`symbol_size` = ?,`symbol_rotation` = ?,`symbol_color` = ?,`symbol_secondary_color` = ?,`symbol_border_color` = ?,`symbol_border_thickness` = ?,`color_mode` = ? WHERE `id` = ?";
            case 4:
                return "DELETE FROM `custom_texts` WHERE `id` = ?";
            case 5:
                // Has 10 SET columns plus the WHERE id, so o() binds indices 1 through 11.
                return "UPDATE OR ABORT `custom_texts` SET `id` = ?,`custom_flag_id` = ?,`contents` = ?,`font_family_name` = ?,`font_weight` = ?,`position` = ?,`size` = ?,`color` = ?,`border_color` = ?,`border_thickness` = ? WHERE `id` = ?";
            case 6:
                return "DELETE FROM `games` WHERE `id` = ?";
            case 7:
                // Has 33 SET columns plus the WHERE id, so o() binds indices 1 through 34. Column
                // order here is the only link to the binding order in o(). Inserting a column
                // means shifting every later index by one.
                return "UPDATE OR ABORT `games` SET `id` = ?,`custom_order` = ?,`player_id` = ?,`type` = ?,`continent_id` = ?,`country_id` = ?,`start_date` = ?,`end_date` = ?,`tries` = ?,`current_flag_id` = ?,`activated_hints` = ?,`free_hints` = ?,`flag_items_guessed` = ?,`wrong_main_designs` = ?,`wrong_stripes_types` = ?,`wrong_stripe_counts` = ?,`wrong_stripes_proportions` = ?,`wrong_stripe_colors` = ?,`wrong_stripes_border_colors` = ?,`wrong_front_shapes` = ?,`wrong_front_shape_colors` = ?,`wrong_front_shape_border_colors` = ?,`wrong_back_shapes` = ?,`wrong_back_shape_colors` = ?,`wrong_back_shape_border_colors` = ?,`wrong_symbols` = ?,`wrong_symbol_positions` = ?,`wrong_symbol_colors` = ?,`wrong_symbol_border_colors` = ?,`name` = ?,`map_set_id` = ?,`solve_time` = ?,`folder_id` = ? WHERE `id` = ?";
            case 8:
                return "DELETE FROM `folders` WHERE `id` = ?";
            case 9:
                // Has 4 SET columns plus the WHERE id, giving 6 bindings. The symbol_folders
                // update below has the same shape and is bound by the same code pattern.
                return "UPDATE OR ABORT `folders` SET `id` = ?,`custom_order` = ?,`player_id` = ?,`name` = ?,`deleted` = ? WHERE `id` = ?";
            // This is the only table kind without a paired delete. From this point on, odd numbers
            // are deletes and even numbers are updates.
            case 10:
                // Has 26 SET columns plus the WHERE id, so o() binds indices 1 through 27.
                return "UPDATE OR ABORT `players` SET `id` = ?,`created_date` = ?,`last_used_date` = ?,`unknown_country_game_id` = ?,`hint_coins` = ?,`hidden_helps` = ?,`days_used_free` = ?,`days_used_paid` = ?,`rewarded_ads_viewed` = ?,`show_guessed_countries_only` = ?,`show_semi_independent_countries` = ?,`dark_mode` = ?,`last_app_version` = ?,`language` = ?,`custom_flags_image_quality` = ?,`unlocked_play_map_ids` = ?,`unlocked_map_sets` = ?,`show_expanded_flags` = ?,`options` = ?,`expanded_flag_editor_sections` = ?,`move_destination_game_folder_id` = ?,`move_destination_symbol_folder_id` = ?,`map_set_view_mode` = ?,`territories_with_ongoing_games_on_map` = ?,`territories_with_finished_games_on_map` = ?,`display_all_countries` = ? WHERE `id` = ?";
            case 11:
                return "DELETE FROM `previous_flags` WHERE `id` = ?";
            case 12:
                // Has 4 SET columns plus the WHERE id, so o() binds indices 1 through 5.
                return "UPDATE OR ABORT `previous_flags` SET `id` = ?,`game_id` = ?,`custom_flag_id` = ?,`try_number` = ? WHERE `id` = ?";
            case 13:
                return "DELETE FROM `symbol_folders` WHERE `id` = ?";
            case 14:
                return "UPDATE OR ABORT `symbol_folders` SET `id` = ?,`custom_order` = ?,`player_id` = ?,`name` = ?,`deleted` = ? WHERE `id` = ?";
            case 15:
                return "DELETE FROM `uploaded_symbols` WHERE `id` = ?";
            // The default catches 16 and also any unlisted value. It has 11 SET columns plus the
            // WHERE id, giving 12 bindings.
            default:
                return "UPDATE OR ABORT `uploaded_symbols` SET `id` = ?,`custom_order` = ?,`player_id` = ?,`name` = ?,`original_filename` = ?,`filename` = ?,`creation_date` = ?,`modification_date` = ?,`has_transparency` = ?,`folder_id` = ?,`deleted` = ? WHERE `id` = ?";
        }
    }

    /**
     * Binds the entity's fields to the statement returned by k(), in placeholder order. Indices
     * are 1-based. From how they are used here, e binds an integer, b binds a string and i binds
     * NULL. The entity must be of the class the branch casts to. Otherwise a ClassCastException is
     * thrown before anything is bound. Each update binds the row id twice: once for the SET id and
     * once for the WHERE, so the row's own id is written back unchanged.
     */
    @Override
    public final void o(z0.j_2 statement, Object entity) {
        switch (tableKind) {
            case 0:
                // A custom flag's key is flagId. This same value fills the WHERE placeholder in
                // the update branch.
                statement.e(1, ((app.data.game.CustomFlag) entity).flagId);
                return;
            case 1:
                {
                    app.data.game.CustomFlag customFlag = (app.data.game.CustomFlag) entity;
                    statement.e(1, customFlag.flagId);
                    // Booleans are stored as 1 or 0. For example, symbols enabled gives 1.
                    statement.e(2, (long) (customFlag.symbolsEnabled ? 1 : 0));
                    Z3.b_2 converter = FlagConvertersKt.json;
                    app.design.MainDesign mainDesign = customFlag.getMainDesign();
                    Integer mainDesignCode;
                    // Enum-like design values are stored by their numeric code. A missing value
                    // becomes SQL NULL rather than a default code, so the column must allow NULL.
                    if (mainDesign != null) {
                        mainDesignCode = mainDesign.code;
                    } else {
                        mainDesignCode = null;
                    }
                    if (mainDesignCode == null) {
                        statement.i(3);
                    } else {
                        statement.e(3, mainDesignCode.intValue());
                    }
                    app.design.DivisionType divisionType = customFlag.getStripesType();
                    Integer divisionTypeCode;
                    if (divisionType != null) {
                        divisionTypeCode = divisionType.code;
                    } else {
                        divisionTypeCode = null;
                    }
                    if (divisionTypeCode == null) {
                        statement.i(4);
                    } else {
                        statement.e(4, divisionTypeCode.intValue());
                    }
                    // Stripe count is bound directly with no null branch. A count of 0 is written
                    // as 0.
                    statement.e(5, customFlag.getStripeCount());
                    app.design.SplitRatio splitRatio = customFlag.getStripesProportion();
                    Integer splitRatioId;
                    if (splitRatio != null) {
                        splitRatioId = splitRatio.id;
                    } else {
                        splitRatioId = null;
                    }
                    if (splitRatioId == null) {
                        statement.i(6);
                    } else {
                        statement.e(6, splitRatioId.intValue());
                    }
                    List stripeColors = customFlag.getStripeColors();
                    String stripeColorsText;
                    // Stripe colours are joined into one comma-separated text. The list is null
                    // only when the field itself is null, and in that case the column gets NULL.
                    // Each element is mapped through the callback before joining. A list of three
                    // colours therefore becomes three mapped items separated by two commas.
                    if (stripeColors != null) {
                        stripeColorsText = t3.i_2.l0((Iterable) stripeColors, ",", null, null, new ConstantCallback(14), 30);
                    } else {
                        stripeColorsText = null;
                    }
                    if (stripeColorsText == null) {
                        statement.i(7);
                    } else {
                        statement.b(7, stripeColorsText);
                    }
                    // Colour and thickness converters may return null. Null is written as SQL
                    // NULL, and any other value is written as its int.
                    Integer stripesBorderColorValue = FlagConvertersKt.colorToInt(customFlag.getStripesBorderColor());
                    if (stripesBorderColorValue == null) {
                        statement.i(8);
                    } else {
                        statement.e(8, stripesBorderColorValue.intValue());
                    }
                    Integer stripesBorderThicknessValue = FlagConvertersKt.thicknessToInt(customFlag.stripesBorderThickness);
                    if (stripesBorderThicknessValue == null) {
                        statement.i(9);
                    } else {
                        statement.e(9, stripesBorderThicknessValue.intValue());
                    }
                    app.design.FlagPattern frontShape = customFlag.getFrontShape();
                    Integer frontShapeId;
                    if (frontShape != null) {
                        frontShapeId = frontShape.code;
                    } else {
                        frontShapeId = null;
                    }
                    if (frontShapeId == null) {
                        statement.i(10);
                    } else {
                        statement.e(10, frontShapeId.intValue());
                    }
                    Integer frontShapeColorValue = FlagConvertersKt.colorToInt(customFlag.getFrontShapeColor());
                    if (frontShapeColorValue == null) {
                        statement.i(11);
                    } else {
                        statement.e(11, frontShapeColorValue.intValue());
                    }
                    Integer frontShapeBorderColorValue = FlagConvertersKt.colorToInt(customFlag.getFrontShapeBorderColor());
                    if (frontShapeBorderColorValue == null) {
                        statement.i(12);
                    } else {
                        statement.e(12, frontShapeBorderColorValue.intValue());
                    }
                    Integer frontShapeBorderThicknessValue = FlagConvertersKt.thicknessToInt(customFlag.frontShapeBorderThickness);
                    if (frontShapeBorderThicknessValue == null) {
                        statement.i(13);
                    } else {
                        statement.e(13, frontShapeBorderThicknessValue.intValue());
                    }
                    app.design.PatternStyle backShape = customFlag.getBackShape();
                    Integer backShapeId;
                    if (backShape != null) {
                        backShapeId = backShape.code;
                    } else {
                        backShapeId = null;
                    }
                    if (backShapeId == null) {
                        statement.i(14);
                    } else {
                        statement.e(14, backShapeId.intValue());
                    }
                    Integer backShapeColorValue = FlagConvertersKt.colorToInt(customFlag.getBackShapeColor());
                    if (backShapeColorValue == null) {
                        statement.i(15);
                    } else {
                        statement.e(15, backShapeColorValue.intValue());
                    }
                    Integer backShapeBorderColorValue = FlagConvertersKt.colorToInt(customFlag.getBackShapeBorderColor());
                    if (backShapeBorderColorValue == null) {
                        statement.i(16);
                    } else {
                        statement.e(16, backShapeBorderColorValue.intValue());
                    }
                    Integer backShapeBorderThicknessValue = FlagConvertersKt.thicknessToInt(customFlag.backShapeBorderThickness);
                    if (backShapeBorderThicknessValue == null) {
                        statement.i(17);
                    } else {
                        statement.e(17, backShapeBorderThicknessValue.intValue());
                    }
                    // The symbol is read from the field directly, while other parts go through
                    // getters. Null follows the same NULL rule as the rest.
                    app.design.Emblem symbol = customFlag.symbol;
                    Integer symbolCode;
                    if (symbol != null) {
                        symbolCode = symbol.code;
                    } else {
                        symbolCode = null;
                    }
                    if (symbolCode == null) {
                        statement.i(18);
                    } else {
                        statement.e(18, symbolCode.intValue());
                    }
                    Integer symbolPositionValue = FlagConvertersKt.positionToInt(customFlag.symbolPosition);
                    if (symbolPositionValue == null) {
                        statement.i(19);
                    } else {
                        statement.e(19, symbolPositionValue.intValue());
                    }
                    Integer symbolColorValue = FlagConvertersKt.colorToInt(customFlag.symbolColor);
                    if (symbolColorValue == null) {
                        statement.i(20);
                    } else {
                        statement.e(20, symbolColorValue.intValue());
                    }
                    Integer symbolBorderColorValue = FlagConvertersKt.colorToInt(customFlag.symbolBorderColor);
                    if (symbolBorderColorValue == null) {
                        statement.i(21);
                    } else {
                        statement.e(21, symbolBorderColorValue.intValue());
                    }
                    // Index 22 is the WHERE id, so this must stay the last binding and must equal
                    // index 1.
                    statement.e(22, customFlag.flagId);
                    return;
                }
            case 2:
                statement.e(1, ((app.data.game.CustomSymbol) entity).id);
                return;
            case 3:
                {
                    app.data.game.CustomSymbol customSymbol = (app.data.game.CustomSymbol) entity;
                    statement.e(1, customSymbol.id);
                    // groupId goes into custom_flag_id, which ties this symbol to its owning flag
                    // row.
                    statement.e(2, customSymbol.groupId);
                    Z3.b_2 converter = FlagConvertersKt.json;
                    app.design.Emblem symbol = customSymbol.getSymbol();
                    Integer symbolCode;
                    if (symbol != null) {
                        symbolCode = symbol.code;
                    } else {
                        symbolCode = null;
                    }
                    if (symbolCode == null) {
                        statement.i(3);
                    } else {
                        statement.e(3, symbolCode.intValue());
                    }
                    Integer positionValue = FlagConvertersKt.positionToInt(customSymbol.getPosition());
                    if (positionValue == null) {
                        statement.i(4);
                    } else {
                        statement.e(4, positionValue.intValue());
                    }
                    // Size and rotation are stored by their id or code. Null becomes NULL.
                    app.design.SizeOption size = customSymbol.size;
                    Integer sizeId;
                    if (size != null) {
                        sizeId = size.id;
                    } else {
                        sizeId = null;
                    }
                    if (sizeId == null) {
                        statement.i(5);
                    } else {
                        statement.e(5, sizeId.intValue());
                    }
                    app.design.Orientation rotation = customSymbol.rotation;
                    Integer rotationId;
                    if (rotation != null) {
                        rotationId = rotation.code;
                    } else {
                        rotationId = null;
                    }
                    if (rotationId == null) {
                        statement.i(6);
                    } else {
                        statement.e(6, rotationId.intValue());
                    }
                    Integer colorValue = FlagConvertersKt.colorToInt(customSymbol.getColor());
                    if (colorValue == null) {
                        statement.i(7);
                    } else {
                        statement.e(7, colorValue.intValue());
                    }
                    Integer secondaryColorValue = FlagConvertersKt.colorToInt(customSymbol.secondaryColor);
                    if (secondaryColorValue == null) {
                        statement.i(8);
                    } else {
                        statement.e(8, secondaryColorValue.intValue());
                    }
                    Integer borderColorValue = FlagConvertersKt.colorToInt(customSymbol.getBorderColor());
                    if (borderColorValue == null) {
                        statement.i(9);
                    } else {
                        statement.e(9, borderColorValue.intValue());
                    }
                    Integer borderThicknessValue = FlagConvertersKt.thicknessToInt(customSymbol.borderThickness);
                    if (borderThicknessValue == null) {
                        statement.i(10);
                    } else {
                        statement.e(10, borderThicknessValue.intValue());
                    }
                    app.design.ColorMode colorMode = customSymbol.colorMode;
                    Integer colorModeId;
                    if (colorMode != null) {
                        colorModeId = colorMode.code;
                    } else {
                        colorModeId = null;
                    }
                    if (colorModeId == null) {
                        statement.i(11);
                    } else {
                        statement.e(11, colorModeId.intValue());
                    }
                    // The WHERE id is at index 12, matching the 11 SET columns in k().
                    statement.e(12, customSymbol.id);
                    return;
                }
            case 4:
                statement.e(1, ((app.data.game.CustomText) entity).id);
                return;
            case 5:
                {
                    app.data.game.CustomText customText = (app.data.game.CustomText) entity;
                    statement.e(1, customText.id);
                    statement.e(2, customText.groupId);
                    // Text and font family are bound as strings with no null branch.
                    statement.b(3, customText.text);
                    statement.b(4, customText.fontFamily);
                    statement.e(5, customText.fontWeight);
                    Z3.b_2 converter = FlagConvertersKt.json;
                    Integer positionValue = FlagConvertersKt.positionToInt(customText.position);
                    if (positionValue == null) {
                        statement.i(6);
                    } else {
                        statement.e(6, positionValue.intValue());
                    }
                    app.design.SizeOption size = customText.size;
                    Integer sizeId;
                    if (size != null) {
                        sizeId = size.id;
                    } else {
                        sizeId = null;
                    }
                    if (sizeId == null) {
                        statement.i(7);
                    } else {
                        statement.e(7, sizeId.intValue());
                    }
                    Integer colorValue = FlagConvertersKt.colorToInt(customText.color);
                    if (colorValue == null) {
                        statement.i(8);
                    } else {
                        statement.e(8, colorValue.intValue());
                    }
                    Integer borderColorValue = FlagConvertersKt.colorToInt(customText.borderColor);
                    if (borderColorValue == null) {
                        statement.i(9);
                    } else {
                        statement.e(9, borderColorValue.intValue());
                    }
                    Integer borderThicknessValue = FlagConvertersKt.thicknessToInt(customText.borderThickness);
                    if (borderThicknessValue == null) {
                        statement.i(10);
                    } else {
                        statement.e(10, borderThicknessValue.intValue());
                    }
                    // The WHERE id is at index 11.
                    statement.e(11, customText.id);
                    return;
                }
            case 6:
                statement.e(1, ((app.data.game.Game) entity).gameId);
                return;
            case 7:
                {
                    app.data.game.Game game = (app.data.game.Game) entity;
                    statement.e(1, game.gameId);
                    statement.e(2, game.order);
                    // seed is written into player_id. Indices follow the SQL column order, not the
                    // field names.
                    statement.e(3, game.seed);
                    Z3.b_2 converter = FlagConvertersKt.json;
                    app.data.game.GameType gameType = game.gameType;
                    Integer gameTypeId;
                    if (gameType != null) {
                        gameTypeId = gameType.code;
                    } else {
                        gameTypeId = null;
                    }
                    if (gameTypeId == null) {
                        statement.i(4);
                    } else {
                        statement.e(4, gameTypeId.intValue());
                    }
                    // createdAt fills continent_id and territoryId fills country_id, following the
                    // column order of the SQL.
                    statement.e(5, game.createdAt);
                    statement.e(6, game.territoryId);
                    // solution and guess are turned to strings by the same converter before
                    // binding. A null result is written as NULL.
                    String solution = FlagConvertersKt.fontToString(game.solution);
                    if (solution == null) {
                        statement.i(7);
                    } else {
                        statement.b(7, solution);
                    }
                    String guess = FlagConvertersKt.fontToString(game.guess);
                    if (guess == null) {
                        statement.i(8);
                    } else {
                        statement.b(8, guess);
                    }
                    statement.e(9, game.tries);
                    statement.e(10, game.moves);
                    // Hint lists are joined to text. A null result from the converter becomes
                    // NULL.
                    String hints = FlagConvertersKt.joinIntList(game.hints);
                    if (hints == null) {
                        statement.i(11);
                    } else {
                        statement.b(11, hints);
                    }
                    String solvedHints = FlagConvertersKt.joinIntList(game.solvedHints);
                    if (solvedHints == null) {
                        statement.i(12);
                    } else {
                        statement.b(12, solvedHints);
                    }
                    // activeCategories is a List, so joining keeps its order. The later wrong-*
                    // fields are Sets, so the order of their joined items is whatever the set's
                    // iteration order is.
                    List activeCategories = game.activeCategories;
                    String activeCategoriesText;
                    if (activeCategories != null) {
                        activeCategoriesText = t3.i_2.l0((Iterable) activeCategories, ",", null, null, new ConstantCallback(11), 30);
                    } else {
                        activeCategoriesText = null;
                    }
                    if (activeCategoriesText == null) {
                        statement.i(13);
                    } else {
                        statement.b(13, activeCategoriesText);
                    }
                    Set wrongMainDesigns = game.wrongMainDesigns;
                    String wrongMainDesignsText;
                    if (wrongMainDesigns != null) {
                        wrongMainDesignsText = t3.i_2.l0((Iterable) wrongMainDesigns, ",", null, null, new ConstantCallback(19), 30);
                    } else {
                        wrongMainDesignsText = null;
                    }
                    if (wrongMainDesignsText == null) {
                        statement.i(14);
                    } else {
                        statement.b(14, wrongMainDesignsText);
                    }
                    Set wrongStripeTypes = game.wrongStripeTypes;
                    String wrongStripeTypesText;
                    if (wrongStripeTypes != null) {
                        wrongStripeTypesText = t3.i_2.l0((Iterable) wrongStripeTypes, ",", null, null, new ConstantCallback(22), 30);
                    } else {
                        wrongStripeTypesText = null;
                    }
                    if (wrongStripeTypesText == null) {
                        statement.i(15);
                    } else {
                        statement.b(15, wrongStripeTypesText);
                    }
                    // Wrong stripe counts use a converter rather than the inline join. NULL is
                    // still written when it returns null.
                    String wrongStripeCountsText = FlagConvertersKt.joinIntegerSet(game.wrongStripeCounts);
                    if (wrongStripeCountsText == null) {
                        statement.i(16);
                    } else {
                        statement.b(16, wrongStripeCountsText);
                    }
                    Set wrongProportions = game.wrongProportions;
                    String wrongProportionsText;
                    if (wrongProportions != null) {
                        wrongProportionsText = t3.i_2.l0((Iterable) wrongProportions, ",", null, null, new ConstantCallback(12), 30);
                    } else {
                        wrongProportionsText = null;
                    }
                    if (wrongProportionsText == null) {
                        statement.i(17);
                    } else {
                        statement.b(17, wrongProportionsText);
                    }
                    // The colour-pair converters are bound straight as strings at indices 18, 28
                    // and 29, without the null check used for neighbouring columns.
                    statement.b(18, FlagConvertersKt.joinColorPairs(game.wrongStripeColors));
                    String wrongStripesBorderColorsText = FlagConvertersKt.joinItemTypes(game.wrongStripesBorderColors);
                    if (wrongStripesBorderColorsText == null) {
                        statement.i(19);
                    } else {
                        statement.b(19, wrongStripesBorderColorsText);
                    }
                    Set wrongFrontShapes = game.wrongFrontShapes;
                    String wrongFrontShapesText;
                    if (wrongFrontShapes != null) {
                        wrongFrontShapesText = t3.i_2.l0((Iterable) wrongFrontShapes, ",", null, null, new ConstantCallback(10), 30);
                    } else {
                        wrongFrontShapesText = null;
                    }
                    if (wrongFrontShapesText == null) {
                        statement.i(20);
                    } else {
                        statement.b(20, wrongFrontShapesText);
                    }
                    String wrongFrontShapeColorsText = FlagConvertersKt.joinItemTypes(game.wrongFrontShapeColors);
                    if (wrongFrontShapeColorsText == null) {
                        statement.i(21);
                    } else {
                        statement.b(21, wrongFrontShapeColorsText);
                    }
                    String wrongFrontShapeBorderColorsText = FlagConvertersKt.joinItemTypes(game.wrongFrontShapeBorderColors);
                    if (wrongFrontShapeBorderColorsText == null) {
                        statement.i(22);
                    } else {
                        statement.b(22, wrongFrontShapeBorderColorsText);
                    }
                    Set wrongBackShapes = game.wrongBackShapes;
                    String wrongBackShapesText;
                    if (wrongBackShapes != null) {
                        wrongBackShapesText = t3.i_2.l0((Iterable) wrongBackShapes, ",", null, null, new ConstantCallback(23), 30);
                    } else {
                        wrongBackShapesText = null;
                    }
                    if (wrongBackShapesText == null) {
                        statement.i(23);
                    } else {
                        statement.b(23, wrongBackShapesText);
                    }
                    String wrongBackShapeColorsText = FlagConvertersKt.joinItemTypes(game.wrongBackShapeColors);
                    if (wrongBackShapeColorsText == null) {
                        statement.i(24);
                    } else {
                        statement.b(24, wrongBackShapeColorsText);
                    }
                    String wrongBackShapeBorderColorsText = FlagConvertersKt.joinItemTypes(game.wrongBackShapeBorderColors);
                    if (wrongBackShapeBorderColorsText == null) {
                        statement.i(25);
                    } else {
                        statement.b(25, wrongBackShapeBorderColorsText);
                    }
                    Set wrongSymbols = game.wrongSymbols;
                    String wrongSymbolsText;
                    if (wrongSymbols != null) {
                        wrongSymbolsText = t3.i_2.l0((Iterable) wrongSymbols, ",", null, null, new ConstantCallback(13), 30);
                    } else {
                        wrongSymbolsText = null;
                    }
                    if (wrongSymbolsText == null) {
                        statement.i(26);
                    } else {
                        statement.b(26, wrongSymbolsText);
                    }
                    Set wrongSymbolPositions = game.wrongSymbolPositions;
                    String wrongSymbolPositionsText;
                    if (wrongSymbolPositions != null) {
                        wrongSymbolPositionsText = t3.i_2.l0((Iterable) wrongSymbolPositions, ",", null, null, new ConstantCallback(18), 30);
                    } else {
                        wrongSymbolPositionsText = null;
                    }
                    if (wrongSymbolPositionsText == null) {
                        statement.i(27);
                    } else {
                        statement.b(27, wrongSymbolPositionsText);
                    }
                    statement.b(28, FlagConvertersKt.joinColorPairs(game.wrongSymbolColors));
                    statement.b(29, FlagConvertersKt.joinColorPairs(game.wrongSymbolBorderColors));
                    String gameName = game.name;
                    if (gameName == null) {
                        statement.i(30);
                    } else {
                        statement.b(30, gameName);
                    }
                    // Indices 31 to 33 take mapSetIndex, startedAt and lastPlayedAt in that order.
                    // This matches map_set_id, solve_time and folder_id in the SQL.
                    statement.e(31, game.mapSetIndex);
                    statement.e(32, game.startedAt);
                    statement.e(33, game.lastPlayedAt);
                    // Index 34 is the WHERE id and must equal index 1.
                    statement.e(34, game.gameId);
                    return;
                }
            case 8:
                statement.e(1, ((app.data.game.GameFolder) entity).id);
                return;
            case 9:
                {
                    // Game and symbol folders both bind through the shared Folder view. Their SQL
                    // shape is identical: id, order, createdAt, name, deleted, then the id again.
                    app.data.game.Folder folder = (app.data.game.GameFolder) entity;
                    statement.e(1, folder.id);
                    statement.e(2, folder.order);
                    // createdAt is written into the player_id column.
                    statement.e(3, folder.createdAt);
                    String name = folder.name;
                    if (name == null) {
                        statement.i(4);
                    } else {
                        statement.b(4, name);
                    }
                    // deleted is stored as 1 or 0. The row is kept, and only this flag changes.
                    statement.e(5, (long) (folder.deleted ? 1 : 0));
                    statement.e(6, folder.id);
                    return;
                }
            case 10:
                {
                    // There are 27 bindings for the players update. Index 27 repeats the id.
                    app.data.game.Player player = (app.data.game.Player) entity;
                    statement.e(1, player.id);
                    Z3.b_2 converter = FlagConvertersKt.json;
                    // firstName and lastName fill created_date and last_used_date, each as a
                    // string or NULL.
                    String firstName = FlagConvertersKt.fontToString(player.firstName);
                    if (firstName == null) {
                        statement.i(2);
                    } else {
                        statement.b(2, firstName);
                    }
                    String lastName = FlagConvertersKt.fontToString(player.lastName);
                    if (lastName == null) {
                        statement.i(3);
                    } else {
                        statement.b(3, lastName);
                    }
                    statement.e(4, player.gameTime);
                    statement.e(5, player.level);
                    List customSymbols = player.customSymbols;
                    String customSymbolsText;
                    if (customSymbols != null) {
                        customSymbolsText = t3.i_2.l0((Iterable) customSymbols, ",", null, null, new ConstantCallback(15), 30);
                    } else {
                        customSymbolsText = null;
                    }
                    if (customSymbolsText == null) {
                        statement.i(6);
                    } else {
                        statement.b(6, customSymbolsText);
                    }
                    statement.e(7, player.wins);
                    statement.e(8, player.losses);
                    statement.e(9, player.draws);
                    statement.e(10, (long) (player.hasAvatar ? 1 : 0));
                    statement.e(11, (long) (player.isBanned ? 1 : 0));
                    // Dark mode and map set view mode are stored by a string code, not a number,
                    // so they bind with b. A null value becomes NULL.
                    darkmode.CodecTable darkMode = player.darkMode;
                    String darkModeCode;
                    if (darkMode != null) {
                        darkModeCode = darkMode.code;
                    } else {
                        darkModeCode = null;
                    }
                    if (darkModeCode == null) {
                        statement.i(12);
                    } else {
                        statement.b(12, darkModeCode);
                    }
                    // version is bound as a string with no null branch.
                    statement.b(13, player.version);
                    String sessionToken = player.sessionToken;
                    if (sessionToken == null) {
                        statement.i(14);
                    } else {
                        statement.b(14, sessionToken);
                    }
                    // rankInfo and settings are stored by their numeric id. A null object becomes
                    // NULL.
                    app.data.game.GameFolder2 rankInfo = player.rankInfo;
                    Integer rankInfoId;
                    if (rankInfo != null) {
                        rankInfoId = rankInfo.getId();
                    } else {
                        rankInfoId = null;
                    }
                    if (rankInfoId == null) {
                        statement.i(15);
                    } else {
                        statement.e(15, rankInfoId.intValue());
                    }
                    String rankIdsText = FlagConvertersKt.joinIntegers(player.rankIds);
                    if (rankIdsText == null) {
                        statement.i(16);
                    } else {
                        statement.b(16, rankIdsText);
                    }
                    List customNodes = player.customNodes;
                    String customNodesText;
                    if (customNodes != null) {
                        customNodesText = t3.i_2.l0((Iterable) customNodes, ",", null, null, new ConstantCallback(16), 30);
                    } else {
                        customNodesText = null;
                    }
                    if (customNodesText == null) {
                        statement.i(17);
                    } else {
                        statement.b(17, customNodesText);
                    }
                    statement.e(18, (long) (player.isSynced ? 1 : 0));
                    app.data.game.BehaviorFlags settings = player.settings;
                    Integer settingsId;
                    if (settings != null) {
                        settingsId = settings.getId();
                    } else {
                        settingsId = null;
                    }
                    if (settingsId == null) {
                        statement.i(19);
                    } else {
                        statement.e(19, settingsId.intValue());
                    }
                    Set achievements = player.achievements;
                    String achievementsText;
                    if (achievements != null) {
                        achievementsText = t3.i_2.l0((Iterable) achievements, ",", null, null, new ConstantCallback(9), 30);
                    } else {
                        achievementsText = null;
                    }
                    if (achievementsText == null) {
                        statement.i(20);
                    } else {
                        statement.b(20, achievementsText);
                    }
                    statement.e(21, player.createdAt);
                    statement.e(22, player.updatedAt);
                    app.data.game.MapSetViewMode mapSetViewMode = player.mapSetViewMode;
                    String mapSetViewModeCode;
                    if (mapSetViewMode != null) {
                        mapSetViewModeCode = mapSetViewMode.code;
                    } else {
                        mapSetViewModeCode = null;
                    }
                    if (mapSetViewModeCode == null) {
                        statement.i(23);
                    } else {
                        statement.b(23, mapSetViewModeCode);
                    }
                    // Favourite and hidden id collections go through the long-joining converter. A
                    // null result becomes NULL.
                    String favoriteIdsText = FlagConvertersKt.joinLongs(player.favoriteIds);
                    if (favoriteIdsText == null) {
                        statement.i(24);
                    } else {
                        statement.b(24, favoriteIdsText);
                    }
                    String hiddenIdsText = FlagConvertersKt.joinLongs(player.hiddenIds);
                    if (hiddenIdsText == null) {
                        statement.i(25);
                    } else {
                        statement.b(25, hiddenIdsText);
                    }
                    statement.e(26, (long) (player.isNew ? 1 : 0));
                    // Index 27 is the WHERE id and must equal index 1.
                    statement.e(27, player.id);
                    return;
                }
            case 11:
                statement.e(1, ((app.data.game.PreviousFlag) entity).id);
                return;
            case 12:
                {
                    app.data.game.PreviousFlag previousFlag = (app.data.game.PreviousFlag) entity;
                    statement.e(1, previousFlag.id);
                    statement.e(2, previousFlag.gameId);
                    statement.e(3, previousFlag.customFlagId);
                    statement.e(4, previousFlag.tryNumber);
                    // Index 5 repeats the id for the WHERE clause.
                    statement.e(5, previousFlag.id);
                    return;
                }
            case 13:
                statement.e(1, ((app.data.game.SymbolFolder) entity).id);
                return;
            case 14:
                {
                    app.data.game.Folder folder = (app.data.game.SymbolFolder) entity;
                    statement.e(1, folder.id);
                    statement.e(2, folder.order);
                    statement.e(3, folder.createdAt);
                    String name = folder.name;
                    if (name == null) {
                        statement.i(4);
                    } else {
                        statement.b(4, name);
                    }
                    statement.e(5, (long) (folder.deleted ? 1 : 0));
                    statement.e(6, folder.id);
                    return;
                }
            case 15:
                statement.e(1, ((app.data.game.UploadedSymbol) entity).id);
                return;
            default:
                {
                    app.data.game.UploadedSymbol uploadedSymbol = (app.data.game.UploadedSymbol) entity;
                    statement.e(1, uploadedSymbol.id);
                    statement.e(2, uploadedSymbol.customOrder);
                    statement.e(3, uploadedSymbol.playerId);
                    // name, originalFilename and filename are bound as strings with no null
                    // branch.
                    statement.b(4, uploadedSymbol.name);
                    statement.b(5, uploadedSymbol.originalFilename);
                    statement.b(6, uploadedSymbol.filename);
                    Z3.b_2 converter = FlagConvertersKt.json;
                    // Both dates are stored as text produced by the converter. Null becomes NULL.
                    String creationDate = FlagConvertersKt.fontToString(uploadedSymbol.creationDate);
                    if (creationDate == null) {
                        statement.i(7);
                    } else {
                        statement.b(7, creationDate);
                    }
                    String modificationDate = FlagConvertersKt.fontToString(uploadedSymbol.modificationDate);
                    if (modificationDate == null) {
                        statement.i(8);
                    } else {
                        statement.b(8, modificationDate);
                    }
                    // hasTransparency is a nullable Boolean, so it has three states: true is
                    // stored as 1, false as 0, and null as NULL.
                    Boolean hasTransparency = uploadedSymbol.hasTransparency;
                    Integer hasTransparencyValue;
                    if (hasTransparency == null) {
                        hasTransparencyValue = null;
                    } else {
                        hasTransparencyValue = hasTransparency.booleanValue() ? 1 : 0;
                    }
                    if (hasTransparencyValue == null) {
                        statement.i(9);
                    } else {
                        statement.e(9, hasTransparencyValue.intValue());
                    }
                    // folderId is bound as a plain number. There is no NULL case for it here.
                    statement.e(10, uploadedSymbol.folderId);
                    statement.e(11, (long) (uploadedSymbol.deleted ? 1 : 0));
                    // Index 12 is the WHERE id and must equal index 1.
                    statement.e(12, uploadedSymbol.id);
                    return;
                }
        }
    }
}
