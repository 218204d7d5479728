/*
 * Turns the dismissal of a picker or confirm dialog into an update of whatever opened it, with
 * kind choosing the branch and fixing what target and payload must be cast to. Most branches copy
 * one result from the payload into a field of a shape, stripes, symbol or text selector and then
 * call that selector's optional selectionChangeListener, so the listener always sees the new
 * value. The folder and uploaded-symbol branches instead hand the payload on to their activity,
 * and kind 0 starts a background task.
 */
package app.callbacks

import app.binding.*
import com.dalsalor.drawtheflag.widget.selector.*
import android.content.DialogInterface
import android.view.KeyEvent
import app.async.flow.LooperTaskRunner
import app.data.game.Folder
import app.data.game.UploadedSymbol
import app.design.DivisionType
import app.design.FlagPattern
import app.design.PatternStyle
import app.picker.AlertBuilder
import app.picker.ColorPickerDialog
import app.picker.DesignDialog
import app.picker.FlagColorDialog
import app.picker.FontResult
import app.picker.ItemPickerDialog
import app.picker.LanguageDialog
import app.picker.MapSetPickerDialog
import app.picker.PositionChooserDialog
import app.picker.ProportionResult
import app.picker.RotationChooserDialog
import app.picker.SizeResult
import app.picker.SymbolPickerDialog
import app.picker.ThicknessPickerDialog
import com.dalsalor.drawtheflag.activity.MainMenuActivity
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import com.dalsalor.drawtheflag.widget.gamelist.FolderList
import com.dalsalor.drawtheflag.widget.selector.BackShapeSelector
import com.dalsalor.drawtheflag.widget.selector.FrontShapeSelector
import com.dalsalor.drawtheflag.widget.selector.StripesSelector
import com.dalsalor.drawtheflag.widget.selector.SymbolSelector
import com.dalsalor.drawtheflag.widget.selector.TextSelector

/**
 * A kind paired with the wrong target or payload type fails with a ClassCastException at the cast;
 * any kind not listed below, including negative ones, reaches the TextSelector position branch.
 */
class SelectorDismissListener(val target:KeyEvent.Callback,val payload:Any,val kind:Int):DialogInterface.OnDismissListener{
    override fun onDismiss(dialog:DialogInterface?){
        when(kind){
            // Only a confirmed dialog does anything: moves are marked in progress and the folder
            // list's move control is disabled before the task runs with the entered text,
            // reporting to callbacks 9 and 10 of the same activity.
            0->{val activity=target as FolderListActivity;val moveDialog=payload as AlertBuilder;if(moveDialog.confirmed){activity.moveInProgress=true;(activity.binding.folderList as FolderList).setFolderMoveEnabled(enabled=false);LooperTaskRunner(CallbackAdapter(activity,9),CallbackAdapter(activity,10)).execute(moveDialog.text)}}
            // No dialog is passed here, unlike the kind 0 branch of DialogDismissListener, which
            // passes its AlertBuilder.
            1->{(target as FolderListActivity).applyFolderChange(null,payload as Folder)}
            // setLanguage runs only when the chosen value differs from player.sessionToken; a null
            // choice against a non-null token sets the empty string.
            2->{val activity=target as MainMenuActivity;val language=(payload as LanguageDialog).selectedLanguage;if(language!=activity.player.sessionToken)activity.setLanguage(language.orEmpty())}
            // As in kind 1, null stands in for the dialog that DialogDismissListener would pass.
            3->{(target as UploadedSymbolsActivity).startItemMove(null,payload as UploadedSymbol)}
            // The selected item is cast to PatternStyle, so a picker holding another item type
            // throws here.
            4->{val selector=target as BackShapeSelector;selector.selectedBackShape=(payload as ItemPickerDialog).selectedItem as PatternStyle;selector.selectionChangeListener?.invoke()}
            5->{val selector=target as BackShapeSelector;selector.selectedBorderThickness=(payload as ThicknessPickerDialog).thickness;selector.selectionChangeListener?.invoke()}
            6->{val selector=target as FrontShapeSelector;selector.selectedFrontShape=(payload as FlagColorDialog).selectedItem as FlagPattern;selector.selectionChangeListener?.invoke()}
            7->{val selector=target as FrontShapeSelector;selector.selectedBorderThickness=(payload as ThicknessPickerDialog).thickness;selector.selectionChangeListener?.invoke()}
            // simple types and NONE are also remembered before being applied
            8->{val selector=target as StripesSelector;val type=(payload as MapSetPickerDialog).selectedItem as DivisionType;if(type.isSimple||type==DivisionType.NONE){selector.typeBeforeSwallowtail=type;selector.typeBeforeTiltedSwallowtail=type};selector.selectedStripesType=type;selector.selectionChangeListener?.invoke()}
            // The design is copied as the dialog holds it, with no null check, unlike the font
            // branch.
            9->{val selector=target as StripesSelector;selector.selectedMainDesign=(payload as DesignDialog).selectedDesign;selector.selectionChangeListener?.invoke()}
            10->{val selector=target as StripesSelector;selector.selectedStripesBorderColor=(payload as ColorPickerDialog).selectedColor;selector.selectionChangeListener?.invoke()}
            11->{val selector=target as StripesSelector;selector.selectedBorderThickness=(payload as ThicknessPickerDialog).thickness;selector.selectionChangeListener?.invoke()}
            12->{val selector=target as StripesSelector;selector.selectedStripesProportion=(payload as ProportionResult).selectedProportion;selector.selectionChangeListener?.invoke()}
            13->{val selector=target as SymbolSelector;selector.selectedRotation=(payload as RotationChooserDialog).rotation;selector.selectionChangeListener?.invoke()}
            14->{val selector=target as SymbolSelector;selector.selectedBorderThickness=(payload as ThicknessPickerDialog).thickness;selector.selectionChangeListener?.invoke()}
            15->{val selector=target as SymbolSelector;selector.selectedSize=(payload as SizeResult).size;selector.selectionChangeListener?.invoke()}
            // The filter, group and selected item are stored together so the selector keeps the
            // picker's last category and owner as well as the chosen type.
            16->{val selector=target as SymbolSelector;val symbolDialog=payload as SymbolPickerDialog;selector.selectedSymbolType=symbolDialog.filter;selector.lastCategory=symbolDialog.group;selector.lastSymbolOwner=symbolDialog.selectedItem;selector.selectionChangeListener?.invoke()}
            17->{val selector=target as SymbolSelector;selector.selectedPosition=(payload as PositionChooserDialog).position;selector.selectionChangeListener?.invoke()}
            18->{val selector=target as TextSelector;selector.selectedSize=(payload as SizeResult).size;selector.selectionChangeListener?.invoke()}
            // Font handling is the only branch that guards its assignments.
            19->{
                // autoUpdateControl is switched off while family and weight are set and then
                // restored, so updateFont runs at most once, and only if it was on before; a null
                // selectedFont gives an empty family name and weight 0.
                val selector=target as TextSelector;val font=payload as FontResult;val oldAutoUpdate=selector.autoUpdateControl;selector.autoUpdateControl=false;selector.selectedFontFamilyName=font.selectedFont?.familyName.orEmpty();selector.selectedFontWeight=font.selectedFont?.weight?:0;selector.autoUpdateControl=oldAutoUpdate;if(selector.autoUpdateControl)selector.updateFont();selector.selectionChangeListener?.invoke()
            }
            // The same thickness picker feeds four selector types, in kinds 5, 7, 11, 14 and here.
            20->{val selector=target as TextSelector;selector.selectedBorderThickness=(payload as ThicknessPickerDialog).thickness;selector.selectionChangeListener?.invoke()}
            else->{val selector=target as TextSelector;selector.selectedPosition=(payload as PositionChooserDialog).position;selector.selectionChangeListener?.invoke()}
        }
    }
}
