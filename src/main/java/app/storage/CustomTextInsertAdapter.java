/*
 * Converts app entities into rows for SQLite tables through Room's EntityInsertionAdapter. Room
 * asks createQuery for the SQL text and then calls bind with each entity before it runs the
 * insert. Both methods switch on the same tableIndex, so the column list of a query and the bind
 * positions of the matching case must stay in step. Enum-like values are stored by their code, id,
 * key or value. Colors, thicknesses, positions, dates and collections go through FlagConvertersKt
 * helpers or Kotlin's joinToString, becoming integers or comma-joined text.
 */
package app.storage;

import app.callbacks.EntityMapper;
import app.data.game.BehaviorFlags;
import app.data.game.CustomFlag;
import app.data.game.CustomSymbol;
import app.data.game.CustomText;
import app.data.game.Folder;
import app.data.game.Game;
import app.data.game.GameFolder;
import app.data.game.GameType;
import app.data.game.ImageQuality;
import app.data.game.MapSetViewMode;
import app.data.game.Player;
import app.data.game.PreviousFlag;
import app.data.game.SymbolFolder;
import app.data.game.UploadedSymbol;
import app.design.ColorMode;
import app.design.DivisionType;
import app.design.Emblem;
import app.design.FlagPattern;
import app.design.MainDesign;
import app.design.Orientation;
import app.design.PatternStyle;
import app.design.SizeOption;
import app.design.SplitRatio;
import darkmode.CodecTable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.threeten.bp.format.DateTimeFormatter;

import java.util.List;
import java.util.Set;

/**
 * One insert adapter shared by nine tables, selected by tableIndex. createQuery returns that
 * table's INSERT, and bind fills its placeholders from an entity of the matching type. The entity
 * must be the type cast for the same index, or bind throws ClassCastException. Any index other
 * than 0 to 7 selects the uploaded_symbols statement and binding.
 */
public final class CustomTextInsertAdapter extends EntityInsertionAdapter {
   // Selects the table whose insert statement and bindings this adapter uses.
   public final int tableIndex;

   /**
    * tableIndex is final and read by both createQuery and bind, so an instance serves a single
    * table for its whole life. The database is handed to Room's base class, which uses it to
    * compile and run the statement.
    */
   public CustomTextInsertAdapter(RoomDatabase database, int tableIndex) {
      super(database);
      this.tableIndex = tableIndex;
   }

   /**
    * Returns a fixed SQL string for each index. Every id column is wrapped in nullif(?, 0), so an
    * entity whose id is 0 is sent as NULL and the table's own key rule supplies the id instead of
    * storing 0. Example: a CustomFlag with flagId 0 binds 0 at position 1, and nullif turns it
    * into NULL.
    */
   @Override
   public final String createQuery() {
      // The column order in each string is the placeholder order bind uses. Adding or moving a
      // column means renumbering every bind index after it in the matching case of bind. Every
      // table uses OR ABORT, so a key conflict fails the statement.
      switch (this.tableIndex) {
         // custom_flags has 21 placeholders, filled by positions 1 to 21 of bind case 0.
         case 0:
            return "INSERT OR ABORT INTO `custom_flags` (`id`,`is_symbol_enabled`,`main_design`,`stripes_type`,`stripe_count`,`stripes_proportion`,`stripe_colors`,`stripes_border_color`,`stripes_border_thickness`,`front_shape`,`front_shape_color`,`front_shape_border_color`,`front_shape_border_thickness`,`back_shape`,`back_shape_color`,`back_shape_border_color`,`back_shape_border_thickness`,`symbol`,`symbol_position`,`symbol_color`,`symbol_border_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         // custom_symbols has 11 placeholders, filled by bind case 1.
         case 1:
            return "INSERT OR ABORT INTO `custom_symbols` (`id`,`custom_flag_id`,`symbol`,`symbol_position`,`symbol_size`,`symbol_rotation`,`symbol_color`,`symbol_secondary_color`,`symbol_border_color`,`symbol_border_thickness`,`color_mode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
         // custom_texts has 10 placeholders, filled by bind case 2.
         case 2:
            return "INSERT OR ABORT INTO `custom_texts` (`id`,`custom_flag_id`,`contents`,`font_family_name`,`font_weight`,`position`,`size`,`color`,`border_color`,`border_thickness`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
         // games is the widest statement, with 33 placeholders filled by bind case 3. Several
         // wrong_* columns hold comma-joined text built in that case.
         case 3:
            return "INSERT OR ABORT INTO `games` (`id`,`custom_order`,`player_id`,`type`,`continent_id`,`country_id`,`start_date`,`end_date`,`tries`,`current_flag_id`,`activated_hints`,`free_hints`,`flag_items_guessed`,`wrong_main_designs`,`wrong_stripes_types`,`wrong_stripe_counts`,`wrong_stripes_proportions`,`wrong_stripe_colors`,`wrong_stripes_border_colors`,`wrong_front_shapes`,`wrong_front_shape_colors`,`wrong_front_shape_border_colors`,`wrong_back_shapes`,`wrong_back_shape_colors`,`wrong_back_shape_border_colors`,`wrong_symbols`,`wrong_symbol_positions`,`wrong_symbol_colors`,`wrong_symbol_border_colors`,`name`,`map_set_id`,`solve_time`,`folder_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         // folders and symbol_folders share the same five-column shape, so bind cases 4 and 7 are
         // written the same way.
         case 4:
            return "INSERT OR ABORT INTO `folders` (`id`,`custom_order`,`player_id`,`name`,`deleted`) VALUES (nullif(?, 0),?,?,?,?)";
         // players has 26 placeholders, filled by bind case 5.
         case 5:
            return "INSERT OR ABORT INTO `players` (`id`,`created_date`,`last_used_date`,`unknown_country_game_id`,`hint_coins`,`hidden_helps`,`days_used_free`,`days_used_paid`,`rewarded_ads_viewed`,`show_guessed_countries_only`,`show_semi_independent_countries`,`dark_mode`,`last_app_version`,`language`,`custom_flags_image_quality`,`unlocked_play_map_ids`,`unlocked_map_sets`,`show_expanded_flags`,`options`,`expanded_flag_editor_sections`,`move_destination_game_folder_id`,`move_destination_symbol_folder_id`,`map_set_view_mode`,`territories_with_ongoing_games_on_map`,`territories_with_finished_games_on_map`,`display_all_countries`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         // previous_flags has 4 integer placeholders, filled by bind case 6.
         case 6:
            return "INSERT OR ABORT INTO `previous_flags` (`id`,`game_id`,`custom_flag_id`,`try_number`) VALUES (nullif(?, 0),?,?,?)";
         case 7:
            return "INSERT OR ABORT INTO `symbol_folders` (`id`,`custom_order`,`player_id`,`name`,`deleted`) VALUES (nullif(?, 0),?,?,?,?)";
         // uploaded_symbols has 11 placeholders, filled by the default case of bind.
         default:
            return "INSERT OR ABORT INTO `uploaded_symbols` (`id`,`custom_order`,`player_id`,`name`,`original_filename`,`filename`,`creation_date`,`modification_date`,`has_transparency`,`folder_id`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }
   }

   /**
    * Binds placeholders 1 to n of the statement from createQuery for the same index. A null value
    * binds NULL rather than a default, and booleans are stored as 1 or 0.
    */
   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      // Each case casts the entity once and then binds the positions in ascending order. Each case
      // ends with a return, because the switch has no break statements.
      switch (this.tableIndex) {
         case 0: {
            // getFlagId fills the id column. The nullif in the query turns an id of 0 into NULL.
            CustomFlag customFlag = (CustomFlag)entity;
            statement.bindLong(1, customFlag.getFlagId());
            // getSymbolsEnabled fills is_symbol_enabled at position 2.
            int symbolsEnabledValue;
            if (customFlag.getSymbolsEnabled()) {
               symbolsEnabledValue = 1;
            } else {
               symbolsEnabledValue = 0;
            }

            statement.bindLong(2, (long)symbolsEnabledValue);
            DateTimeFormatter json = FlagConvertersKt.json;
            // The nullable-enum pattern starts here. A null MainDesign skips the code lookup and
            // leaves a null Integer, which then binds NULL at position 3 (main_design). Otherwise
            // its numeric code is stored. The same two steps, first compute a nullable Integer and
            // then pick bindNull or bindLong, repeat for every nullable column below.
            MainDesign mainDesign = customFlag.getMainDesign();
            Integer mainDesignCode;
            if (mainDesign != null) {
               mainDesignCode = mainDesign.code;
            } else {
               mainDesignCode = null;
            }

            if (mainDesignCode == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, mainDesignCode);
            }

            DivisionType stripesType = customFlag.getStripesType();
            Integer stripesTypeCode;
            if (stripesType != null) {
               stripesTypeCode = stripesType.code;
            } else {
               stripesTypeCode = null;
            }

            if (stripesTypeCode == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, stripesTypeCode);
            }

            // stripe_count is bound with bindLong and has no null branch, so this path never
            // writes NULL to it.
            statement.bindLong(5, customFlag.getStripeCount());
            // SplitRatio is stored through getId rather than a code field, and goes into
            // stripes_proportion at position 6.
            SplitRatio stripesProportion = customFlag.getStripesProportion();
            Integer stripesProportionId;
            if (stripesProportion != null) {
               stripesProportionId = stripesProportion.getId();
            } else {
               stripesProportionId = null;
            }

            if (stripesProportionId == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, stripesProportionId);
            }

            // Stripe colors become one string. Each element is mapped to text by the EntityMapper
            // passed in, then joined with "," and no prefix or suffix. A limit of -1 means no
            // truncation, so the "..." marker is never added. Example: three colors mapped to a, b
            // and c give "a,b,c". An empty list gives an empty string, and only a null list gives
            // NULL.
            List stripeColors = customFlag.getStripeColors();
            String stripeColorsText;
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

            // colorToInt returns a nullable Integer, and null binds NULL at position 8
            // (stripes_border_color). The local converted is reused for every later converter
            // result, so each value is bound before the next assignment replaces it.
            Integer converted = FlagConvertersKt.colorToInt(customFlag.getStripesBorderColor());
            if (converted == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, converted);
            }

            // thicknessToInt produces stripes_border_thickness at position 9, with the same null
            // rule.
            converted = FlagConvertersKt.thicknessToInt(customFlag.getStripesBorderThickness());
            if (converted == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, converted);
            }

            // The front shape block uses positions 10 to 13: the FlagPattern code, then two
            // colors, then a thickness.
            FlagPattern frontShape = customFlag.getFrontShape();
            Integer frontShapeCode;
            if (frontShape != null) {
               frontShapeCode = frontShape.code;
            } else {
               frontShapeCode = null;
            }

            if (frontShapeCode == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, frontShapeCode);
            }

            converted = FlagConvertersKt.colorToInt(customFlag.getFrontShapeColor());
            if (converted == null) {
               statement.bindNull(11);
            } else {
               statement.bindLong(11, converted);
            }

            converted = FlagConvertersKt.colorToInt(customFlag.getFrontShapeBorderColor());
            if (converted == null) {
               statement.bindNull(12);
            } else {
               statement.bindLong(12, converted);
            }

            converted = FlagConvertersKt.thicknessToInt(customFlag.getFrontShapeBorderThickness());
            if (converted == null) {
               statement.bindNull(13);
            } else {
               statement.bindLong(13, converted);
            }

            // The back shape block mirrors the front shape block at positions 14 to 17, using
            // PatternStyle codes.
            PatternStyle backShape = customFlag.getBackShape();
            Integer backShapeCode;
            if (backShape != null) {
               backShapeCode = backShape.code;
            } else {
               backShapeCode = null;
            }

            if (backShapeCode == null) {
               statement.bindNull(14);
            } else {
               statement.bindLong(14, backShapeCode);
            }

            converted = FlagConvertersKt.colorToInt(customFlag.getBackShapeColor());
            if (converted == null) {
               statement.bindNull(15);
            } else {
               statement.bindLong(15, converted);
            }

            converted = FlagConvertersKt.colorToInt(customFlag.getBackShapeBorderColor());
            if (converted == null) {
               statement.bindNull(16);
            } else {
               statement.bindLong(16, converted);
            }

            converted = FlagConvertersKt.thicknessToInt(customFlag.getBackShapeBorderThickness());
            if (converted == null) {
               statement.bindNull(17);
            } else {
               statement.bindLong(17, converted);
            }

            // getSymbolType is stored by its Emblem code in the symbol column at position 18.
            Emblem symbol = customFlag.getSymbolType();
            Integer symbolCode;
            if (symbol != null) {
               symbolCode = symbol.code;
            } else {
               symbolCode = null;
            }

            if (symbolCode == null) {
               statement.bindNull(18);
            } else {
               statement.bindLong(18, symbolCode);
            }

            // positionToInt converts getSymbolAlignment into symbol_position at position 19.
            converted = FlagConvertersKt.positionToInt(customFlag.getSymbolAlignment());
            if (converted == null) {
               statement.bindNull(19);
            } else {
               statement.bindLong(19, converted);
            }

            // getDefaultColor fills symbol_color at position 20, and getDefaultColorAlt below
            // fills symbol_border_color at position 21.
            converted = FlagConvertersKt.colorToInt(customFlag.getDefaultColor());
            if (converted == null) {
               statement.bindNull(20);
            } else {
               statement.bindLong(20, converted);
            }

            converted = FlagConvertersKt.colorToInt(customFlag.getDefaultColorAlt());
            if (converted == null) {
               statement.bindNull(21);
            } else {
               statement.bindLong(21, converted);
            }

            // Without this return, control would fall into case 1 and cast the CustomFlag to
            // CustomSymbol.
            return;
         }
         case 1: {
            CustomSymbol customSymbol = (CustomSymbol)entity;
            // getId fills id and getGroupId fills custom_flag_id. Both are bound with bindLong and
            // have no null branch.
            statement.bindLong(1, customSymbol.getId());
            statement.bindLong(2, customSymbol.getGroupId());
            DateTimeFormatter json = FlagConvertersKt.json;
            // The Emblem code goes into symbol at position 3, and positionToInt below fills
            // symbol_position at position 4.
            Emblem symbol = customSymbol.getType();
            Integer symbolCode;
            if (symbol != null) {
               symbolCode = symbol.code;
            } else {
               symbolCode = null;
            }

            if (symbolCode == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, symbolCode);
            }

            Integer converted = FlagConvertersKt.positionToInt(customSymbol.getPosition());
            if (converted == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, converted);
            }

            // SizeOption is stored by getId in symbol_size at position 5, while Orientation below
            // is stored by its code in symbol_rotation at position 6.
            SizeOption symbolSize = customSymbol.getSize();
            Integer symbolSizeId;
            if (symbolSize != null) {
               symbolSizeId = symbolSize.getId();
            } else {
               symbolSizeId = null;
            }

            if (symbolSizeId == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, symbolSizeId);
            }

            Orientation symbolRotation = customSymbol.getRotation();
            Integer symbolRotationCode;
            if (symbolRotation != null) {
               symbolRotationCode = symbolRotation.code;
            } else {
               symbolRotationCode = null;
            }

            if (symbolRotationCode == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, symbolRotationCode);
            }

            // Three colors follow at positions 7 to 9 (color, secondary, border), each NULL when
            // colorToInt yields null.
            converted = FlagConvertersKt.colorToInt(customSymbol.getColor());
            if (converted == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, converted);
            }

            converted = FlagConvertersKt.colorToInt(customSymbol.getSecondaryColor());
            if (converted == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, converted);
            }

            converted = FlagConvertersKt.colorToInt(customSymbol.getBorderColor());
            if (converted == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, converted);
            }

            // Border thickness at position 10 is followed by the ColorMode code at position 11,
            // the last placeholder of custom_symbols.
            converted = FlagConvertersKt.thicknessToInt(customSymbol.getBorderThickness());
            if (converted == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, converted);
            }

            ColorMode colorMode = customSymbol.getColorMode();
            Integer colorModeCode;
            if (colorMode != null) {
               colorModeCode = colorMode.code;
            } else {
               colorModeCode = null;
            }

            if (colorModeCode == null) {
               statement.bindNull(11);
            } else {
               statement.bindLong(11, colorModeCode);
            }

            return;
         }
         case 2: {
            CustomText customText = (CustomText)entity;
            // contents and font_family_name are bound with bindString with no null branch.
            // getFontSize fills font_weight at position 5.
            statement.bindLong(1, customText.getId());
            statement.bindLong(2, customText.getGroupId());
            statement.bindString(3, customText.getContents());
            statement.bindString(4, customText.getFontFamilyName());
            statement.bindLong(5, customText.getFontSize());
            DateTimeFormatter json = FlagConvertersKt.json;
            // position, size, color, border_color and border_thickness fill positions 6 to 10
            // through the same converters and nullable-id pattern as the symbol case.
            Integer converted = FlagConvertersKt.positionToInt(customText.getPosition());
            if (converted == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, converted);
            }

            SizeOption size = customText.getSize();
            Integer sizeId;
            if (size != null) {
               sizeId = size.getId();
            } else {
               sizeId = null;
            }

            if (sizeId == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, sizeId);
            }

            converted = FlagConvertersKt.colorToInt(customText.getColor());
            if (converted == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, converted);
            }

            converted = FlagConvertersKt.colorToInt(customText.getBorderColor());
            if (converted == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, converted);
            }

            converted = FlagConvertersKt.thicknessToInt(customText.getBorderThickness());
            if (converted == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, converted);
            }

            return;
         }
         case 3: {
            Game game = (Game)entity;
            // The first three long values map in order: getId to id, getOrder to custom_order and
            // getSeed to player_id.
            statement.bindLong(1, game.getId());
            statement.bindLong(2, game.getOrder());
            statement.bindLong(3, game.getSeed());
            DateTimeFormatter json = FlagConvertersKt.json;
            // The GameType code fills type at position 4, or NULL when getType is null.
            GameType gameType = game.getType();
            Integer gameTypeCode;
            if (gameType != null) {
               gameTypeCode = gameType.code;
            } else {
               gameTypeCode = null;
            }

            if (gameTypeCode == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, gameTypeCode);
            }

            // getCreatedAt fills continent_id and getTerritoryId fills country_id.
            statement.bindLong(5, game.getCreatedAt());
            statement.bindLong(6, game.getTerritoryId());
            // fontToString turns getSolution into text for start_date at position 7, and getGuess
            // into text for end_date at position 8. A null result binds NULL.
            String text = FlagConvertersKt.fontToString(game.getSolution());
            if (text == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, text);
            }

            text = FlagConvertersKt.fontToString(game.getGuess());
            if (text == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, text);
            }

            // getTries fills tries and getMoves fills current_flag_id.
            statement.bindLong(9, game.getTries());
            statement.bindLong(10, game.getMoves());
            // getHints and getSolvedHints are joined with the same mapper into activated_hints and
            // free_hints. These two lists are passed to joinToString without a null branch.
            text = CollectionsKt.joinToString(game.getHints(), ",", "", "", -1, "...", (Function1) new EntityMapper(17));
            if (text == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, text);
            }

            text = CollectionsKt.joinToString(game.getSolvedHints(), ",", "", "", -1, "...", (Function1) new EntityMapper(17));
            if (text == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, text);
            }

            // getActiveCategories fills flag_items_guessed at position 13. A null list gives NULL,
            // while an empty list gives an empty string.
            List flagItemsGuessed = game.getActiveCategories();
            String joined;
            if (flagItemsGuessed != null) {
               joined = CollectionsKt.joinToString(flagItemsGuessed, ",", "", "", -1, "...", (Function1) new EntityMapper(11));
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, joined);
            }

            // The reused locals values and joined carry each wrong_* set through the join. A set
            // is joined in its own iteration order, so that order decides the stored text.
            Set values = game.getWrongMainDesigns();
            if (values != null) {
               joined = CollectionsKt.joinToString(values, ",", "", "", -1, "...", (Function1) new EntityMapper(19));
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, joined);
            }

            // Wrong stripe types fill wrong_stripes_types at position 15 with their own mapper.
            values = game.getWrongStripeTypes();
            if (values != null) {
               joined = CollectionsKt.joinToString(values, ",", "", "", -1, "...", (Function1) new EntityMapper(22));
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, joined);
            }

            // joinInts produces the wrong_stripe_counts text at position 16, and its null result
            // binds NULL.
            text = FlagConvertersKt.joinInts(game.getWrongStripeCounts());
            if (text == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, text);
            }

            // Wrong proportions fill wrong_stripes_proportions at position 17.
            values = game.getWrongProportions();
            if (values != null) {
               joined = CollectionsKt.joinToString(values, ",", "", "", -1, "...", (Function1) new EntityMapper(12));
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, joined);
            }

            // joinIntColorPairs output is bound with bindString directly, with no null branch,
            // into wrong_stripe_colors at position 18. Positions 28 and 29 below are handled the
            // same way.
            statement.bindString(18, FlagConvertersKt.joinIntColorPairs(game.getWrongStripeColors()));
            // joinColorList produces nullable text. It is used for wrong_stripes_border_colors
            // here and for the front and back shape color columns below.
            text = FlagConvertersKt.joinColorList(game.getWrongStripesBorderColors());
            if (text == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, text);
            }

            // Wrong front shapes fill position 20, and their colors and border colors fill
            // positions 21 and 22.
            values = game.getWrongFrontShapes();
            if (values != null) {
               joined = CollectionsKt.joinToString(values, ",", "", "", -1, "...", (Function1) new EntityMapper(10));
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, joined);
            }

            text = FlagConvertersKt.joinColorList(game.getWrongFrontShapeColors());
            if (text == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, text);
            }

            text = FlagConvertersKt.joinColorList(game.getWrongFrontShapeBorderColors());
            if (text == null) {
               statement.bindNull(22);
            } else {
               statement.bindString(22, text);
            }

            // Wrong back shapes fill position 23, and their colors and border colors fill
            // positions 24 and 25.
            values = game.getWrongBackShapes();
            if (values != null) {
               joined = CollectionsKt.joinToString(values, ",", "", "", -1, "...", (Function1) new EntityMapper(23));
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(23);
            } else {
               statement.bindString(23, joined);
            }

            text = FlagConvertersKt.joinColorList(game.getWrongBackShapeColors());
            if (text == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, text);
            }

            text = FlagConvertersKt.joinColorList(game.getWrongBackShapeBorderColors());
            if (text == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, text);
            }

            // Wrong symbols fill position 26, and wrong symbol positions fill position 27, each
            // with its own mapper.
            values = game.getWrongSymbols();
            if (values != null) {
               joined = CollectionsKt.joinToString(values, ",", "", "", -1, "...", (Function1) new EntityMapper(13));
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, joined);
            }

            values = game.getWrongSymbolPositions();
            if (values != null) {
               joined = CollectionsKt.joinToString(values, ",", "", "", -1, "...", (Function1) new EntityMapper(18));
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, joined);
            }

            statement.bindString(28, FlagConvertersKt.joinIntColorPairs(game.getWrongSymbolColors()));
            statement.bindString(29, FlagConvertersKt.joinIntColorPairs(game.getWrongSymbolBorderColors()));
            // name is the only plain nullable string in this case and fills position 30.
            String name = game.getName();
            if (name == null) {
               statement.bindNull(30);
            } else {
               statement.bindString(30, name);
            }

            // The last three longs map in order: getMapSetIndex to map_set_id, getStartedAt to
            // solve_time and getLastPlayedAt to folder_id.
            statement.bindLong(31, game.getMapSetIndex());
            statement.bindLong(32, game.getStartedAt());
            statement.bindLong(33, game.getLastPlayedAt());
            return;
         }
         case 4: {
            // The cast requires a GameFolder, but the fields are read through Folder, the same
            // type case 7 uses. That is why the two cases bind identical five-column rows.
            // playerId, name and deleted are read as fields, not through getters.
            Folder folder = (GameFolder)entity;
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
            return;
         }
         case 5: {
            // getId fills id at position 1. The following values map to the player columns in
            // query order.
            Player player = (Player)entity;
            statement.bindLong(1, player.getId());
            DateTimeFormatter json = FlagConvertersKt.json;
            // fontToString converts getFirstName into text for created_date, and getLastName into
            // text for last_used_date below.
            String text = FlagConvertersKt.fontToString(player.getFirstName());
            if (text == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, text);
            }

            text = FlagConvertersKt.fontToString(player.getLastName());
            if (text == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, text);
            }

            // getGameTime fills unknown_country_game_id and getLevel fills hint_coins.
            statement.bindLong(4, player.getGameTime());
            statement.bindLong(5, player.getLevel());
            // getCustomSymbols is joined into hidden_helps at position 6. A null list gives NULL.
            List hiddenHelps = player.getCustomSymbols();
            String joined;
            if (hiddenHelps != null) {
               joined = CollectionsKt.joinToString(hiddenHelps, ",", "", "", -1, "...", (Function1) new EntityMapper(15));
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, joined);
            }

            // getWins, getLosses and getDraws fill days_used_free, days_used_paid and
            // rewarded_ads_viewed at positions 7 to 9.
            statement.bindLong(7, player.getWins());
            statement.bindLong(8, player.getLosses());
            statement.bindLong(9, player.getDraws());
            // getHasAvatar fills show_guessed_countries_only at position 10, and isBanned below
            // fills show_semi_independent_countries at position 11.
            int guessedOnlyValue;
            if (player.getHasAvatar()) {
               guessedOnlyValue = 1;
            } else {
               guessedOnlyValue = 0;
            }

            statement.bindLong(10, (long)guessedOnlyValue);
            int semiIndependentValue;
            if (player.isBanned()) {
               semiIndependentValue = 1;
            } else {
               semiIndependentValue = 0;
            }

            statement.bindLong(11, (long)semiIndependentValue);
            // The dark mode value is stored as its string key, not as a number, so dark_mode holds
            // text.
            CodecTable darkMode = player.getDarkMode();
            String darkModeCode;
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

            // getVersion is bound with bindString and has no null branch, while getSessionToken
            // below fills language and may be NULL.
            statement.bindString(13, player.getVersion());
            String language = player.getSessionToken();
            if (language == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, language);
            }

            // ImageQuality is stored by getId in custom_flags_image_quality at position 15.
            ImageQuality imageQuality = player.getRankInfo();
            Integer imageQualityId;
            if (imageQuality != null) {
               imageQualityId = imageQuality.getId();
            } else {
               imageQualityId = null;
            }

            if (imageQualityId == null) {
               statement.bindNull(15);
            } else {
               statement.bindLong(15, imageQualityId);
            }

            // joinIntList turns getRankIds into the unlocked_play_map_ids text at position 16.
            text = FlagConvertersKt.joinIntList(player.getRankIds());
            if (text == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, text);
            }

            // getCustomNodes is joined into unlocked_map_sets at position 17.
            List unlockedMapSets = player.getCustomNodes();
            if (unlockedMapSets != null) {
               joined = CollectionsKt.joinToString(unlockedMapSets, ",", "", "", -1, "...", (Function1) new EntityMapper(16));
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, joined);
            }

            // isSynced fills show_expanded_flags, and getSettings below is stored by getId in
            // options at position 19.
            statement.bindLong(18, (long) (player.isSynced() ? 1 : 0));
            BehaviorFlags options = player.getSettings();
            Integer optionsId;
            if (options != null) {
               optionsId = options.getId();
            } else {
               optionsId = null;
            }

            if (optionsId == null) {
               statement.bindNull(19);
            } else {
               statement.bindLong(19, optionsId);
            }

            // getAchievements is joined into expanded_flag_editor_sections at position 20, in the
            // set's iteration order.
            Set editorSections = player.getAchievements();
            if (editorSections != null) {
               joined = CollectionsKt.joinToString(editorSections, ",", "", "", -1, "...", (Function1) new EntityMapper(9));
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, joined);
            }

            // getCreatedAt and getUpdatedAt fill the two move_destination folder id columns at
            // positions 21 and 22.
            statement.bindLong(21, player.getCreatedAt());
            statement.bindLong(22, player.getUpdatedAt());
            // MapSetViewMode is stored by its string value field, so map_set_view_mode holds text
            // or NULL.
            MapSetViewMode mapSetViewMode = player.getMapSetViewMode();
            String mapSetViewModeId;
            if (mapSetViewMode != null) {
               mapSetViewModeId = mapSetViewMode.value;
            } else {
               mapSetViewModeId = null;
            }

            if (mapSetViewModeId == null) {
               statement.bindNull(23);
            } else {
               statement.bindString(23, mapSetViewModeId);
            }

            // joinLongs builds the two territories_* texts at positions 24 and 25 from
            // getFavoriteIds and getHiddenIds.
            text = FlagConvertersKt.joinLongs(player.getFavoriteIds());
            if (text == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, text);
            }

            text = FlagConvertersKt.joinLongs(player.getHiddenIds());
            if (text == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, text);
            }

            // isNew fills display_all_countries, the last of the 26 placeholders.
            statement.bindLong(26, (long) (player.isNew() ? 1 : 0));
            return;
         }
         case 6: {
            // All four fields are read directly and bound with bindLong, so no column here can be
            // NULL except id 0, which nullif converts.
            PreviousFlag previousFlag = (PreviousFlag)entity;
            statement.bindLong(1, previousFlag.id);
            statement.bindLong(2, previousFlag.gameId);
            statement.bindLong(3, previousFlag.customFlagId);
            statement.bindLong(4, previousFlag.tryNumber);
            return;
         }
         case 7: {
            // This case matches case 4 except for the cast to SymbolFolder and the symbol_folders
            // target table.
            Folder folder = (SymbolFolder)entity;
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
            return;
         }
         default: {
            UploadedSymbol uploadedSymbol = (UploadedSymbol)entity;
            // customOrder, playerId, name, originalFilename and filename are read as fields. The
            // three strings are bound with bindString and have no null branch.
            statement.bindLong(1, uploadedSymbol.getId());
            statement.bindLong(2, uploadedSymbol.customOrder);
            statement.bindLong(3, uploadedSymbol.playerId);
            statement.bindString(4, uploadedSymbol.name);
            statement.bindString(5, uploadedSymbol.originalFilename);
            statement.bindString(6, uploadedSymbol.filename);
            DateTimeFormatter json = FlagConvertersKt.json;
            // fontToString converts creationDate and modificationDate into text at positions 7 and
            // 8, and a null result binds NULL.
            String text = FlagConvertersKt.fontToString(uploadedSymbol.creationDate);
            if (text == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, text);
            }

            text = FlagConvertersKt.fontToString(uploadedSymbol.modificationDate);
            if (text == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, text);
            }

            // hasTransparency is a boxed Boolean with three outcomes: null binds NULL, true binds
            // 1 and false binds 0.
            Boolean hasTransparency = uploadedSymbol.hasTransparency;
            Integer transparencyValue;
            if (hasTransparency == null) {
               transparencyValue = null;
            } else if (hasTransparency) {
               transparencyValue = 1;
            } else {
               transparencyValue = 0;
            }

            if (transparencyValue == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, transparencyValue);
            }

            // folderId and the deleted flag fill the final positions 10 and 11.
            statement.bindLong(10, uploadedSymbol.folderId);
            statement.bindLong(11, (long) (uploadedSymbol.deleted ? 1 : 0));
            return;
         }
      }
   }
}
