package app.callbacks

import android.app.Dialog
import android.content.DialogInterface
import app.async.flow.LooperTaskRunner
import app.data.game.Folder
import app.data.game.UploadedSymbol
import app.picker.AlertBuilder
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import com.dalsalor.drawtheflag.widget.gamelist.FolderList

class DialogDismissListener(val owner:BaseActivity,val dialog:Dialog,val payload:Any,val kind:Int):DialogInterface.OnDismissListener{
    override fun onDismiss(dialog:DialogInterface?){
        when(kind){
            0->(owner as FolderListActivity).applyFolderChange(this.dialog as AlertBuilder,payload as Folder)
            // The old name is kept in renamedFolderOldName before the folder is renamed in place, so the
            // callbacks 11 and 12 can tell the old name from the new.
            1->{val activity=owner as FolderListActivity;val moveDialog=this.dialog as AlertBuilder;val folder=payload as Folder;if(moveDialog.confirmed){activity.moveInProgress=true;(activity.binding.folderList as FolderList).setFolderMoveEnabled(enabled=false);activity.renamedFolderOldName=folder.name;folder.name=moveDialog.text;activity.renamedFolder=folder;LooperTaskRunner(CallbackAdapter(activity,11),CallbackAdapter(activity,12)).execute(folder)}}
            else->(owner as UploadedSymbolsActivity).startItemMove(this.dialog as AlertBuilder,payload as UploadedSymbol)
        }
    }
}
