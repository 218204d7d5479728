package app.storage;

import app.callbacks.EntityMapper;
import app.collections.CollectionUtils;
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
import app.db.Database;
import app.db.InsertAdapter;
import app.design.ColorMode;
import app.design.DivisionType;
import app.design.Emblem;
import app.design.FlagPattern;
import app.design.MainDesign;
import app.design.Orientation;
import app.design.PatternStyle;
import app.design.SizeOption;
import app.design.SplitRatio;
import app.enums.EnumOrdinals;
import app.serialization.ConverterPair;
import app.settings.DarkModeSetting;
import app.sqlite.SqlStatement;
import app.workdb.DependencyEntity;
import app.workdb.PreferenceEntity;
import app.workdb.SystemIdInfoEntity;
import app.workdb.WorkNameEntity;
import app.workdb.WorkProgressEntity;
import app.workdb.WorkSpecEntity;
import app.workdb.WorkTagEntity;
import app.workstate.StateConverters;

import android.os.Build;

import androidx.datastore.preferences.protobuf.Z_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One insert adapter shared by sixteen tables, selected by tableIndex. createQuery returns that
 * table's INSERT, and bind fills its placeholders from an entity of the matching type. The entity
 * must be the type cast for the same index, or bind throws ClassCastException. Any index other
 * than 0 to 14 selects the WorkTag statement and binding.
 */
public final class CustomTextInsertAdapter extends InsertAdapter {
   // Selects the table whose insert statement and bindings this adapter uses.
   public final int tableIndex;

   /**
    * The index is stored once, and both createQuery and bind switch on it, so for one instance the
    * statement and its bindings always describe the same table.
    */
   public CustomTextInsertAdapter(Database database, int tableIndex) {
      super(database, 1);
      this.tableIndex = tableIndex;
   }

   @Override
   public final String createQuery() {
      // The column order in each string is the placeholder order bind uses. Adding or moving a
      // column means renumbering every bind index after it in the matching case of bind. Tables 0
      // to 8 use OR ABORT, so a key conflict fails the statement. Dependency, WorkName, WorkSpec
      // and WorkTag use OR IGNORE, so a conflicting row is skipped and the existing row kept.
      // Preference, SystemIdInfo and WorkProgress use OR REPLACE, so the existing row is deleted
      // and the new one written.
      switch (this.tableIndex) {
         case 0:
            // nullif(?, 0) turns an id of 0 into NULL, which for an integer primary key makes
            // SQLite choose a new rowid. Any other id is stored as given and aborts on a clash.
            // The same holds for every app table through index 8.
            return "INSERT OR ABORT INTO `custom_flags` (`id`,`is_symbol_enabled`,`main_design`,`stripes_type`,`stripe_count`,`stripes_proportion`,`stripe_colors`,`stripes_border_color`,`stripes_border_thickness`,`front_shape`,`front_shape_color`,`front_shape_border_color`,`front_shape_border_thickness`,`back_shape`,`back_shape_color`,`back_shape_border_color`,`back_shape_border_thickness`,`symbol`,`symbol_position`,`symbol_color`,`symbol_border_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         case 1:
            return "INSERT OR ABORT INTO `custom_symbols` (`id`,`custom_flag_id`,`symbol`,`symbol_position`,`symbol_size`,`symbol_rotation`,`symbol_color`,`symbol_secondary_color`,`symbol_border_color`,`symbol_border_thickness`,`color_mode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
         case 2:
            return "INSERT OR ABORT INTO `custom_texts` (`id`,`custom_flag_id`,`contents`,`font_family_name`,`font_weight`,`position`,`size`,`color`,`border_color`,`border_thickness`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
         case 3:
            // Thirty-three placeholders, filled 1 to 33 by case 3 of bind in exactly this column
            // order.
            return "INSERT OR ABORT INTO `games` (`id`,`custom_order`,`player_id`,`type`,`continent_id`,`country_id`,`start_date`,`end_date`,`tries`,`current_flag_id`,`activated_hints`,`free_hints`,`flag_items_guessed`,`wrong_main_designs`,`wrong_stripes_types`,`wrong_stripe_counts`,`wrong_stripes_proportions`,`wrong_stripe_colors`,`wrong_stripes_border_colors`,`wrong_front_shapes`,`wrong_front_shape_colors`,`wrong_front_shape_border_colors`,`wrong_back_shapes`,`wrong_back_shape_colors`,`wrong_back_shape_border_colors`,`wrong_symbols`,`wrong_symbol_positions`,`wrong_symbol_colors`,`wrong_symbol_border_colors`,`name`,`map_set_id`,`solve_time`,`folder_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         case 4:
            return "INSERT OR ABORT INTO `folders` (`id`,`custom_order`,`player_id`,`name`,`deleted`) VALUES (nullif(?, 0),?,?,?,?)";
         case 5:
            // Twenty-six placeholders, filled 1 to 26 by case 5 of bind.
            return "INSERT OR ABORT INTO `players` (`id`,`created_date`,`last_used_date`,`unknown_country_game_id`,`hint_coins`,`hidden_helps`,`days_used_free`,`days_used_paid`,`rewarded_ads_viewed`,`show_guessed_countries_only`,`show_semi_independent_countries`,`dark_mode`,`last_app_version`,`language`,`custom_flags_image_quality`,`unlocked_play_map_ids`,`unlocked_map_sets`,`show_expanded_flags`,`options`,`expanded_flag_editor_sections`,`move_destination_game_folder_id`,`move_destination_symbol_folder_id`,`map_set_view_mode`,`territories_with_ongoing_games_on_map`,`territories_with_finished_games_on_map`,`display_all_countries`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         case 6:
            return "INSERT OR ABORT INTO `previous_flags` (`id`,`game_id`,`custom_flag_id`,`try_number`) VALUES (nullif(?, 0),?,?,?)";
         case 7:
            return "INSERT OR ABORT INTO `symbol_folders` (`id`,`custom_order`,`player_id`,`name`,`deleted`) VALUES (nullif(?, 0),?,?,?,?)";
         case 8:
            return "INSERT OR ABORT INTO `uploaded_symbols` (`id`,`custom_order`,`player_id`,`name`,`original_filename`,`filename`,`creation_date`,`modification_date`,`has_transparency`,`folder_id`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
         case 9:
            return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
         case 10:
            return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
         case 11:
            return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`system_id`) VALUES (?,?)";
         case 12:
            return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
         case 13:
            return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
         case 14:
            // No nullif here: the string id is bound as is, and a NULL id goes in as NULL.
            return "INSERT OR IGNORE INTO `WorkSpec` (`id`,`state`,`worker_class_name`,`input_merger_class_name`,`input`,`output`,`initial_delay`,`interval_duration`,`flex_duration`,`run_attempt_count`,`backoff_policy`,`backoff_delay_duration`,`period_start_time`,`minimum_retention_duration`,`schedule_requested_at`,`run_in_foreground`,`out_of_quota_policy`,`required_network_type`,`requires_charging`,`requires_device_idle`,`requires_battery_not_low`,`requires_storage_not_low`,`trigger_content_update_delay`,`trigger_max_content_delay`,`content_uri_triggers`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         default:
            // Reached for index 15 and for any index outside 0 to 14.
            return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
      }
   }

   /**
    * Binds placeholders 1 to n of the statement from createQuery for the same index. A null value
    * binds NULL rather than a default, and booleans are stored as 1 or 0. An unmapped WorkSpec
    * policy or network type throws IllegalArgumentException partway through, leaving later
    * placeholders of that row unbound.
    */
   @Override
   public final void bind(SqlStatement statement, Object entity) {
      switch (this.tableIndex) {
         case 0: {
            CustomFlag customFlag = (CustomFlag)entity;
            // Goes through nullif, so a flag with id 0 is given a new id on insert.
            statement.bindLong(1, customFlag.flagId);
            int symbolsEnabledValue;
            if (customFlag.symbolsEnabled) {
               symbolsEnabledValue = 1;
            } else {
               symbolsEnabledValue = 0;
            }

            statement.bindLong(2, (long)symbolsEnabledValue);
            ConverterPair json = FlagConvertersKt.json;
            // Enums are stored by their code field, so the stored number follows that field and a
            // null enum is stored as NULL, not as some default code.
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

            statement.bindLong(5, customFlag.getStripeCount());
            SplitRatio stripesProportion = customFlag.getStripesProportion();
            Integer stripesProportionId;
            if (stripesProportion != null) {
               stripesProportionId = stripesProportion.id;
            } else {
               stripesProportionId = null;
            }

            if (stripesProportionId == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, stripesProportionId);
            }

            // The list is joined with commas after each element passes through the EntityMapper. A
            // null list stores NULL.
            List stripeColors = customFlag.getStripeColors();
            String stripeColorsText;
            if (stripeColors != null) {
               stripeColorsText = CollectionUtils.joinToString(stripeColors, ",", null, null, new EntityMapper(14), 30);
            } else {
               stripeColorsText = null;
            }

            if (stripeColorsText == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, stripeColorsText);
            }

            // converted is reused for every nullable int column below. Each value is tested right
            // after its own conversion, so a stale value from the previous column is never bound.
            Integer converted = FlagConvertersKt.colorToInt(customFlag.getStripesBorderColor());
            if (converted == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, converted);
            }

            converted = FlagConvertersKt.thicknessToInt(customFlag.stripesBorderThickness);
            if (converted == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, converted);
            }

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

            converted = FlagConvertersKt.thicknessToInt(customFlag.frontShapeBorderThickness);
            if (converted == null) {
               statement.bindNull(13);
            } else {
               statement.bindLong(13, converted);
            }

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

            converted = FlagConvertersKt.thicknessToInt(customFlag.backShapeBorderThickness);
            if (converted == null) {
               statement.bindNull(17);
            } else {
               statement.bindLong(17, converted);
            }

            Emblem symbol = customFlag.symbol;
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

            converted = FlagConvertersKt.positionToInt(customFlag.symbolPosition);
            if (converted == null) {
               statement.bindNull(19);
            } else {
               statement.bindLong(19, converted);
            }

            converted = FlagConvertersKt.colorToInt(customFlag.symbolColor);
            if (converted == null) {
               statement.bindNull(20);
            } else {
               statement.bindLong(20, converted);
            }

            converted = FlagConvertersKt.colorToInt(customFlag.symbolBorderColor);
            if (converted == null) {
               statement.bindNull(21);
            } else {
               statement.bindLong(21, converted);
            }

            return;
         }
         case 1: {
            CustomSymbol customSymbol = (CustomSymbol)entity;
            // The id goes through nullif, so 0 requests a new id.
            statement.bindLong(1, customSymbol.id);
            // groupId fills the custom_flag_id column.
            statement.bindLong(2, customSymbol.groupId);
            ConverterPair json = FlagConvertersKt.json;
            Emblem symbol = customSymbol.getSymbol();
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

            SizeOption symbolSize = customSymbol.symbolSize;
            Integer symbolSizeId;
            if (symbolSize != null) {
               symbolSizeId = symbolSize.id;
            } else {
               symbolSizeId = null;
            }

            if (symbolSizeId == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, symbolSizeId);
            }

            Orientation symbolRotation = customSymbol.symbolRotation;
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

            converted = FlagConvertersKt.colorToInt(customSymbol.getColor());
            if (converted == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, converted);
            }

            converted = FlagConvertersKt.colorToInt(customSymbol.symbolSecondaryColor);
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

            converted = FlagConvertersKt.thicknessToInt(customSymbol.symbolBorderThickness);
            if (converted == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, converted);
            }

            ColorMode colorMode = customSymbol.colorMode;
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
            statement.bindLong(1, customText.id);
            // groupId fills custom_flag_id. Unlike the columns below, contents and font family are
            // bound without a null branch, so they are expected to be non-null.
            statement.bindLong(2, customText.groupId);
            statement.bindString(3, customText.contents);
            statement.bindString(4, customText.fontFamilyName);
            statement.bindLong(5, customText.fontWeight);
            ConverterPair json = FlagConvertersKt.json;
            Integer converted = FlagConvertersKt.positionToInt(customText.position);
            if (converted == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, converted);
            }

            SizeOption size = customText.size;
            Integer sizeId;
            if (size != null) {
               sizeId = size.id;
            } else {
               sizeId = null;
            }

            if (sizeId == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, sizeId);
            }

            converted = FlagConvertersKt.colorToInt(customText.color);
            if (converted == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, converted);
            }

            converted = FlagConvertersKt.colorToInt(customText.borderColor);
            if (converted == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, converted);
            }

            converted = FlagConvertersKt.thicknessToInt(customText.borderThickness);
            if (converted == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, converted);
            }

            return;
         }
         case 3: {
            Game game = (Game)entity;
            // gameId goes through nullif, so a game with id 0 gets a new id.
            statement.bindLong(1, game.gameId);
            statement.bindLong(2, game.order);
            statement.bindLong(3, game.playerId);
            ConverterPair json = FlagConvertersKt.json;
            GameType gameType = game.gameType;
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

            statement.bindLong(5, game.continentId);
            // territoryId fills the country_id column.
            statement.bindLong(6, game.territoryId);
            String text = FlagConvertersKt.dateToString(game.startDate);
            if (text == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, text);
            }

            text = FlagConvertersKt.dateToString(game.endDate);
            if (text == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, text);
            }

            statement.bindLong(9, game.tries);
            statement.bindLong(10, game.currentFlagId);
            // hints fills activated_hints. A null result from the join stores NULL.
            text = FlagConvertersKt.joinIntList(game.hints);
            if (text == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, text);
            }

            text = FlagConvertersKt.joinIntList(game.freeHints);
            if (text == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, text);
            }

            List flagItemsGuessed = game.flagItemsGuessed;
            String joined;
            if (flagItemsGuessed != null) {
               joined = CollectionUtils.joinToString(flagItemsGuessed, ",", null, null, new EntityMapper(11), 30);
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, joined);
            }

            Set values = game.wrongMainDesigns;
            if (values != null) {
               joined = CollectionUtils.joinToString(values, ",", null, null, new EntityMapper(19), 30);
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, joined);
            }

            // wrongStripeTypes fills wrong_stripes_types.
            values = game.wrongStripeTypes;
            if (values != null) {
               joined = CollectionUtils.joinToString(values, ",", null, null, new EntityMapper(22), 30);
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, joined);
            }

            text = FlagConvertersKt.joinIntegerSet(game.wrongStripeCounts);
            if (text == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, text);
            }

            // wrongProportions fills wrong_stripes_proportions.
            values = game.wrongProportions;
            if (values != null) {
               joined = CollectionUtils.joinToString(values, ",", null, null, new EntityMapper(12), 30);
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, joined);
            }

            // The color-pair join is bound with no null branch, here and for columns 28 and 29.
            statement.bindString(18, FlagConvertersKt.joinColorPairs(game.wrongStripeColors));
            text = FlagConvertersKt.joinItemTypes(game.wrongStripesBorderColors);
            if (text == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, text);
            }

            values = game.wrongFrontShapes;
            if (values != null) {
               joined = CollectionUtils.joinToString(values, ",", null, null, new EntityMapper(10), 30);
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, joined);
            }

            text = FlagConvertersKt.joinItemTypes(game.wrongFrontShapeColors);
            if (text == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, text);
            }

            text = FlagConvertersKt.joinItemTypes(game.wrongFrontShapeBorderColors);
            if (text == null) {
               statement.bindNull(22);
            } else {
               statement.bindString(22, text);
            }

            values = game.wrongBackShapes;
            if (values != null) {
               joined = CollectionUtils.joinToString(values, ",", null, null, new EntityMapper(23), 30);
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(23);
            } else {
               statement.bindString(23, joined);
            }

            text = FlagConvertersKt.joinItemTypes(game.wrongBackShapeColors);
            if (text == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, text);
            }

            text = FlagConvertersKt.joinItemTypes(game.wrongBackShapeBorderColors);
            if (text == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, text);
            }

            values = game.wrongSymbols;
            if (values != null) {
               joined = CollectionUtils.joinToString(values, ",", null, null, new EntityMapper(13), 30);
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, joined);
            }

            values = game.wrongSymbolPositions;
            if (values != null) {
               joined = CollectionUtils.joinToString(values, ",", null, null, new EntityMapper(18), 30);
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, joined);
            }

            statement.bindString(28, FlagConvertersKt.joinColorPairs(game.wrongSymbolColors));
            statement.bindString(29, FlagConvertersKt.joinColorPairs(game.wrongSymbolBorderColors));
            String name = game.name;
            if (name == null) {
               statement.bindNull(30);
            } else {
               statement.bindString(30, name);
            }

            statement.bindLong(31, game.mapSetId);
            statement.bindLong(32, game.solveTime);
            statement.bindLong(33, game.folderId);
            return;
         }
         case 4: {
            // The cast fixes index 4 to GameFolder, so passing a SymbolFolder here throws
            // ClassCastException. The body is otherwise identical to case 7, since both share the
            // Folder fields.
            Folder folder = (GameFolder)entity;
            statement.bindLong(1, folder.id);
            statement.bindLong(2, folder.order);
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
            Player player = (Player)entity;
            statement.bindLong(1, player.id);
            ConverterPair json = FlagConvertersKt.json;
            String text = FlagConvertersKt.dateToString(player.createdDate);
            if (text == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, text);
            }

            text = FlagConvertersKt.dateToString(player.lastUsedDate);
            if (text == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, text);
            }

            statement.bindLong(4, player.unknownCountryGameId);
            statement.bindLong(5, player.hintCoins);
            List hiddenHelps = player.hiddenHelps;
            String joined;
            if (hiddenHelps != null) {
               joined = CollectionUtils.joinToString(hiddenHelps, ",", null, null, new EntityMapper(15), 30);
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, joined);
            }

            statement.bindLong(7, player.daysUsedFree);
            statement.bindLong(8, player.daysUsedPaid);
            statement.bindLong(9, player.rewardedAdsViewed);
            int guessedOnlyValue;
            if (player.showGuessedCountriesOnly) {
               guessedOnlyValue = 1;
            } else {
               guessedOnlyValue = 0;
            }

            statement.bindLong(10, (long)guessedOnlyValue);
            int semiIndependentValue;
            if (player.showSemiIndependentCountries) {
               semiIndependentValue = 1;
            } else {
               semiIndependentValue = 0;
            }

            statement.bindLong(11, (long)semiIndependentValue);
            DarkModeSetting darkMode = player.darkMode;
            String darkModeCode;
            if (darkMode != null) {
               darkModeCode = darkMode.code;
            } else {
               darkModeCode = null;
            }

            if (darkModeCode == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, darkModeCode);
            }

            // Bound without a null branch, unlike the language column that follows.
            statement.bindString(13, player.lastAppVersion);
            String language = player.language;
            if (language == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, language);
            }

            ImageQuality imageQuality = player.customFlagsImageQuality;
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

            text = FlagConvertersKt.joinIntegers(player.unlockedPlayMapIds);
            if (text == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, text);
            }

            List unlockedMapSets = player.unlockedMapSets;
            if (unlockedMapSets != null) {
               joined = CollectionUtils.joinToString(unlockedMapSets, ",", null, null, new EntityMapper(16), 30);
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, joined);
            }

            // Booleans from here on are converted inline to 1 or 0.
            statement.bindLong(18, (long) (player.showExpandedFlags ? 1 : 0));
            BehaviorFlags options = player.options;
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

            Set editorSections = player.expandedRalmeNixSections;
            if (editorSections != null) {
               joined = CollectionUtils.joinToString(editorSections, ",", null, null, new EntityMapper(9), 30);
            } else {
               joined = null;
            }

            if (joined == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, joined);
            }

            statement.bindLong(21, player.moveDestinationGameFolderId);
            statement.bindLong(22, player.moveDestinationSymbolFolderId);
            MapSetViewMode mapSetViewMode = player.mapSetViewMode;
            String mapSetViewModeId;
            if (mapSetViewMode != null) {
               mapSetViewModeId = mapSetViewMode.id;
            } else {
               mapSetViewModeId = null;
            }

            if (mapSetViewModeId == null) {
               statement.bindNull(23);
            } else {
               statement.bindString(23, mapSetViewModeId);
            }

            text = FlagConvertersKt.joinLongs(player.territoriesWithOngoingGamesOnMap);
            if (text == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, text);
            }

            text = FlagConvertersKt.joinLongs(player.territoriesWithFinishedGamesOnMap);
            if (text == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, text);
            }

            statement.bindLong(26, (long) (player.displayAllCountries ? 1 : 0));
            return;
         }
         case 6: {
            PreviousFlag previousFlag = (PreviousFlag)entity;
            statement.bindLong(1, previousFlag.id);
            statement.bindLong(2, previousFlag.gameId);
            statement.bindLong(3, previousFlag.customFlagId);
            statement.bindLong(4, previousFlag.tryNumber);
            return;
         }
         case 7: {
            // The cast fixes index 7 to SymbolFolder. The remaining bindings match case 4 column
            // for column.
            Folder folder = (SymbolFolder)entity;
            statement.bindLong(1, folder.id);
            statement.bindLong(2, folder.order);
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
         case 8: {
            UploadedSymbol uploadedSymbol = (UploadedSymbol)entity;
            statement.bindLong(1, uploadedSymbol.id);
            statement.bindLong(2, uploadedSymbol.order);
            statement.bindLong(3, uploadedSymbol.playerId);
            statement.bindString(4, uploadedSymbol.name);
            statement.bindString(5, uploadedSymbol.originalFilename);
            statement.bindString(6, uploadedSymbol.filename);
            ConverterPair json = FlagConvertersKt.json;
            String text = FlagConvertersKt.dateToString(uploadedSymbol.creationDate);
            if (text == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, text);
            }

            text = FlagConvertersKt.dateToString(uploadedSymbol.modificationDate);
            if (text == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, text);
            }

            // Three states are kept: null stores NULL, true stores 1 and false stores 0.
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

            statement.bindLong(10, uploadedSymbol.folderId);
            statement.bindLong(11, (long) (uploadedSymbol.deleted ? 1 : 0));
            return;
         }
         case 9: {
            DependencyEntity dependency = (DependencyEntity)entity;
            String value = dependency.workSpecId;
            if (value == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value);
            }

            value = dependency.prerequisiteId;
            if (value == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value);
            }

            return;
         }
         case 10: {
            PreferenceEntity preference = (PreferenceEntity)entity;
            // The key is bound without a null branch.
            statement.bindString(1, preference.key);
            statement.bindLong(2, preference.longValue);
            return;
         }
         case 11: {
            SystemIdInfoEntity systemIdInfo = (SystemIdInfoEntity)entity;
            String workSpecId = systemIdInfo.workSpecId;
            if (workSpecId == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, workSpecId);
            }

            statement.bindLong(2, systemIdInfo.systemId);
            return;
         }
         case 12: {
            WorkNameEntity workName = (WorkNameEntity)entity;
            // The name column is always bound as null here.
            statement.bindNull(1);
            String workSpecId = workName.workSpecId;
            if (workSpecId == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, workSpecId);
            }

            return;
         }
         case 13: {
            WorkProgressEntity workProgress = (WorkProgressEntity)entity;
            String workSpecId = workProgress.workSpecId;
            if (workSpecId == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, workSpecId);
            }

            byte[] progressBytes = androidx.work.g.b(workProgress.progress);
            if (progressBytes == null) {
               statement.bindNull(2);
            } else {
               statement.bindBlob(2, progressBytes);
            }

            return;
         }
         case 14: {
            WorkSpecEntity workSpec = (WorkSpecEntity)entity;
            String value = workSpec.id;
            if (value == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value);
            }

            statement.bindLong(2, StateConverters.stateToInt(workSpec.state));
            value = workSpec.workerClassName;
            if (value == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value);
            }

            value = workSpec.inputMergerClassName;
            if (value == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value);
            }

            byte[] dataBytes = androidx.work.g.b(workSpec.input);
            if (dataBytes == null) {
               statement.bindNull(5);
            } else {
               statement.bindBlob(5, dataBytes);
            }

            dataBytes = androidx.work.g.b(workSpec.output);
            if (dataBytes == null) {
               statement.bindNull(6);
            } else {
               statement.bindBlob(6, dataBytes);
            }

            statement.bindLong(7, workSpec.initialDelay);
            statement.bindLong(8, workSpec.intervalDuration);
            statement.bindLong(9, workSpec.flexDuration);
            statement.bindLong(10, workSpec.runAttemptCount);
            // Only ordinals 0 and 1 map to a stored value, 0 or 1 respectively. Any other ordinal
            // throws before column 11 is bound. The message names EXPONENTIAL for raw value 1,
            // LINEAR for 2 and "null" otherwise.
            int backoffPolicy = workSpec.backoffPolicy;
            int ordinal = EnumOrdinals.ordinalOf(backoffPolicy);
            int backoffValue;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  throw new IllegalArgumentException("Could not convert " + (backoffPolicy != 1 ? (backoffPolicy == 2 ? "LINEAR" : "null") : "EXPONENTIAL") + " to int");
               }

               backoffValue = 1;
            } else {
               backoffValue = 0;
            }

            statement.bindLong(11, backoffValue);
            statement.bindLong(12, workSpec.backoffDelayDuration);
            statement.bindLong(13, workSpec.periodStartTime);
            statement.bindLong(14, workSpec.minimumRetentionDuration);
            statement.bindLong(15, workSpec.scheduleRequestedAt);
            int foregroundValue;
            if (workSpec.runInForeground) {
               foregroundValue = 1;
            } else {
               foregroundValue = 0;
            }

            statement.bindLong(16, (long)foregroundValue);
            // The same two-value mapping as the backoff policy. The message names
            // RUN_AS_NON_EXPEDITED_WORK_REQUEST for raw value 1, DROP_WORK_REQUEST for 2 and
            // "null" otherwise.
            int outOfQuotaPolicy = workSpec.outOfQuotaPolicy;
            ordinal = EnumOrdinals.ordinalOf(outOfQuotaPolicy);
            int outOfQuotaValue;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  throw new IllegalArgumentException("Could not convert " + (outOfQuotaPolicy != 1 ? (outOfQuotaPolicy == 2 ? "DROP_WORK_REQUEST" : "null") : "RUN_AS_NON_EXPEDITED_WORK_REQUEST") + " to int");
               }

               outOfQuotaValue = 1;
            } else {
               outOfQuotaValue = 0;
            }

            statement.bindLong(17, outOfQuotaValue);
            // With no constraints object, columns 18 to 25 are all bound NULL in the else branch.
            // Both branches must cover the same eight columns.
            androidx.work.c_2 constraints = workSpec.constraints;
            if (constraints != null) {
               int networkType = constraints.a;
               // Ordinals 0 to 4 map straight to stored values 0 to 4; for example, ordinal 3
               // stores 3. Anything past that throws unless the raw type is 6.
               ordinal = EnumOrdinals.ordinalOf(networkType);
               int networkValue;
               if (ordinal != 0) {
                  if (ordinal != 1) {
                     if (ordinal != 2) {
                        if (ordinal != 3) {
                           if (ordinal != 4) {
                              // Network type 6 is only accepted on API 30 and above.
                              if (Build.VERSION.SDK_INT >= 30 && networkType == 6) {
                                 networkValue = 5;
                              } else {
                                 throw new IllegalArgumentException("Could not convert " + Z_2.x(networkType) + " to int");
                              }
                           } else {
                              networkValue = 4;
                           }
                        } else {
                           networkValue = 3;
                        }
                     } else {
                        networkValue = 2;
                     }
                  } else {
                     networkValue = 1;
                  }
               } else {
                  networkValue = 0;
               }

               statement.bindLong(18, networkValue);
               // b, c, d and e fill requires_charging, requires_device_idle,
               // requires_battery_not_low and requires_storage_not_low, in that order, as 1 or 0.
               statement.bindLong(19, (long) (constraints.b ? 1 : 0));
               statement.bindLong(20, (long) (constraints.c ? 1 : 0));
               statement.bindLong(21, (long) (constraints.d ? 1 : 0));
               statement.bindLong(22, (long) (constraints.e ? 1 : 0));
               // f and g fill trigger_content_update_delay and trigger_max_content_delay.
               statement.bindLong(23, constraints.f);
               statement.bindLong(24, constraints.g);
               androidx.work.e_2 contentUriTriggers = constraints.h;
               HashSet<androidx.work.d> triggers = contentUriTriggers.a;
               byte[] triggerBytes;
               // An empty trigger set stores NULL, not an empty blob.
               if (triggers.size() == 0) {
                  triggerBytes = null;
               } else {
                  // Serialized as the trigger count followed by each trigger's URI and flag.
                  ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                  ObjectOutputStream objectStream = null;
                  try {
                     objectStream = new ObjectOutputStream(byteStream);
                     objectStream.writeInt(triggers.size());
                     // Entries follow the HashSet's iteration order, which is unspecified. Equal
                     // sets can therefore produce blobs with entries in different orders.
                     for (androidx.work.d trigger : triggers) {
                        // writeUTF throws UTFDataFormatException for a string longer than 65535
                        // encoded bytes. That exception is caught below.
                        objectStream.writeUTF(trigger.a.toString());
                        objectStream.writeBoolean(trigger.b);
                     }
                  } catch (IOException e) {
                     // The exception is only printed. The blob then holds whatever was written
                     // before the failure, and it is still bound.
                     e.printStackTrace();
                  } finally {
                     // Closing the object stream flushes its buffered data into byteStream. The
                     // bytes are read only after this finally block, so they include everything
                     // written.
                     if (objectStream != null) {
                        try {
                           objectStream.close();
                        } catch (IOException e) {
                           e.printStackTrace();
                        }
                     }

                     try {
                        // Closing a ByteArrayOutputStream has no effect, so toByteArray still
                        // returns the full contents afterwards.
                        byteStream.close();
                     } catch (IOException e) {
                        e.printStackTrace();
                     }
                  }

                  // For one trigger, the bytes are the stream header, the int 1, that trigger's
                  // UTF string and its boolean.
                  triggerBytes = byteStream.toByteArray();
               }

               if (triggerBytes == null) {
                  statement.bindNull(25);
               } else {
                  statement.bindBlob(25, triggerBytes);
               }
            } else {
               statement.bindNull(18);
               statement.bindNull(19);
               statement.bindNull(20);
               statement.bindNull(21);
               statement.bindNull(22);
               statement.bindNull(23);
               statement.bindNull(24);
               statement.bindNull(25);
            }

            return;
         }
         default: {
            WorkTagEntity workTag = (WorkTagEntity)entity;
            String value = workTag.tag;
            if (value == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value);
            }

            value = workTag.workSpecId;
            if (value == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value);
            }

            return;
         }
      }
   }
}
