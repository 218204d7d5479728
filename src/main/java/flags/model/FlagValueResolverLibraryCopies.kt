// Library code that stood in FlagValueResolver.kt: copies of Play services (AppSet, Dynamite module
// versions) and of androidx.transition's ViewUtils internals, merged into that class by the
// build. Nothing in the app calls them; this file is left out of the build (see README.md).
package flags.model

import android.content.Context
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.os.Build
import android.os.Parcel
import android.util.Log
import android.view.View
import android.view.ViewParent
import app.data.game.UploadedSymbol
import app.design.Anchor
import app.design.ColorMode
import app.design.DesignElement
import app.design.DivisionType
import app.design.Emblem
import app.design.FlagPattern
import app.design.LineThickness
import app.design.MainDesign
import app.design.Orientation
import app.design.PaletteColor
import app.design.PatternStyle
import app.design.SizeOption
import app.design.SplitRatio
import app.design.SymbolType
import app.maps.MapSet
import app.util.PathUtils
import appset.AppSetCallback
import appset.AppSetClient
import appset.AppSetConstants
import appset.AppSetOptions
import appset.AppSetService
import compat.ViewCompatApi20
import compat.ViewCompatApi30
import darkmode.CodecTable
import dynamite.ModuleSelection
import dynamite.ModuleVersionReader
import dynamite.ModuleVersions
import lookup.NameDecoder
import remote.RemoteCall
import safeparcel.HeaderWriter
import tasks.TaskHolder
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.math.ceil

/**
 * mode picks selectVersion's rule: 4 and 5 each have their own branch, and every other value,
 * including the 11 and 15 that the secondary constructors pass, takes the default branch.
 */
class FlagValueResolverLibraryCopies(val mode: Int) {

  constructor(options: AppSetOptions) : this(11)

  /**
   * The SDK level picks the compat helper: 30 and up, 20 and up, or otherwise a resolver built
   * with mode 14.
   */
  constructor(view: View) : this(15) {
    val sdk = Build.VERSION.SDK_INT
    if (sdk >= 30) {
      ViewCompatApi30(view)
    } else if (sdk >= 20) {
      ViewCompatApi20(view)
    } else {
      FlagValueResolver(14)
    }
  }


  override fun accept(first: Any?, second: Any?) {
    // Both arguments are cast with as, so anything other than an AppSetClient and a TaskHolder
    // fails here with a ClassCastException before any parcel is taken.
    val client = first as AppSetClient
    val source = second as TaskHolder
    val service = client.service as AppSetService
    // Nothing but an exception is read from the reply, so the task holder is reached only through
    // this callback, which is sent to the service as a binder below.
    val callback = AppSetCallback(source)
    val data = Parcel.obtain()
    // The interface token and this parcel layout must match what the service side reads for
    // transaction code 1.
    data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
    val marker = AppSetConstants.VALUE
    // In the usual AIDL layout, this 1 says that a non-null parcelable follows.
    data.writeInt(1)
    // This writes an empty header-framed payload after the 1 written above.
    HeaderWriter.finishHeader(HeaderWriter.beginHeader(20293, data), data)
    data.writeStrongBinder(callback)
    val reply = Parcel.obtain()
    try {
      // Flags 0 make this a two-way call: the thread blocks until the service has filled the
      // reply.
      service.remote.transact(1, data, reply, 0)
      // This rethrows any exception that the remote side wrote into the reply; the finally block
      // recycles both parcels on success or failure.
      reply.readException()
    } finally {
      data.recycle()
      reply.recycle()
    }
  }

  /**
   * This and getLocalVersion hand straight to ModuleVersionReader; selectVersion reads a 0 from
   * either as meaning that copy of the module is absent.
   */
  override fun getRemoteVersion(context: Context, moduleName: String, checkAlternateApi: Boolean): Int {
    return ModuleVersionReader.readRemoteVersion(context, moduleName, checkAlternateApi)
  }

  override fun getLocalVersion(context: Context, moduleName: String): Int {
    return ModuleVersionReader.readLocalVersion(context, moduleName)
  }

  /**
   * The four alpha methods share the view tag 2131362823 as their only state: saveAlpha fills it,
   * clearSavedAlpha empties it, and the transition getter and setter divide or multiply by it.
   */
  fun clearSavedAlpha(view: View) {
    // The saved alpha is dropped only when the view is VISIBLE (0), so a hidden view keeps its
    // factor for a later restore.
    if (view.visibility == 0) {
      view.setTag(2131362823, null)
    }
  }

  fun getTransitionAlpha(view: View): Float {
    val saved = view.getTag(2131362823) as Float?
    if (saved != null) {
      // A saved value is treated as a scale factor: with saved 0.5 and current alpha 0.25, the
      // transition alpha reported is 0.5.
      return view.alpha / saved
    }
    return view.alpha
  }

  fun saveAlpha(view: View) {
    // The first saved value wins; later calls leave it in place until clearSavedAlpha runs on a
    // visible view.
    if (view.getTag(2131362823) == null) {
      view.setTag(2131362823, view.alpha)
    }
  }

  /**
   * Each branch fills a new ModuleSelection where selection 1 means remote, -1 local and 0
   * neither, and a version of 0 counts as absent; fields a branch doesn't set keep
   * ModuleSelection's own values, as mode 4 leaves localVersion unset when a remote module exists.
   */
  fun selectVersion(context: Context, moduleName: String, versions: ModuleVersions): ModuleSelection {
    when (mode) {
      4 -> {
        val result = ModuleSelection()
        result.remoteVersion = versions.getRemoteVersion(context, moduleName, true)
        // Mode 4 prefers the remote module and reads the local version only when no remote one
        // exists; selection is 1 for remote, -1 for local, and 0 if neither exists.
        if (result.remoteVersion != 0) {
          result.selection = 1
        } else {
          result.localVersion = versions.getLocalVersion(context, moduleName)
          if (result.localVersion != 0) {
            result.selection = -1
          }
        }
        return result
      }
      5 -> {
        val result = ModuleSelection()
        result.localVersion = versions.getLocalVersion(context, moduleName)
        val remote = versions.getRemoteVersion(context, moduleName, true)
        result.remoteVersion = remote
        val local = result.localVersion
        // Mode 5 reads both versions; the local one wins ties, so equal non-zero versions select
        // -1.
        if (local == 0 && remote == 0) {
          result.selection = 0
          return result
        }
        // Example: local 3 and remote 7 give 1; local 7 and remote 3 give -1; local 0 and remote 2
        // give 1.
        if (local >= remote) {
          result.selection = -1
        } else {
          result.selection = 1
        }
        return result
      }
      else -> {
        val result = ModuleSelection()
        val local = versions.getLocalVersion(context, moduleName)
        result.localVersion = local
        var compared = 0
        val remote: Int
        // With a local version present, the remote lookup is made with the alternate-API flag off;
        // with none, it is made with the flag on.
        if (local != 0) {
          remote = versions.getRemoteVersion(context, moduleName, false)
          result.remoteVersion = remote
        } else {
          remote = versions.getRemoteVersion(context, moduleName, true)
          result.remoteVersion = remote
        }
        val storedLocal = result.localVersion
        // When both are 0, the selection is 0; when only remote exists, compared stays 0, so any
        // non-zero remote gives selection 1.
        if (storedLocal == 0) {
          if (remote == 0) {
            result.selection = 0
            return result
          }
        } else {
          compared = storedLocal
        }
        // Example: local 4 and remote 6 give 1; local 6 and remote 6 give -1, as in mode 5.
        if (compared >= remote) {
          result.selection = -1
        } else {
          result.selection = 1
        }
        return result
      }
    }
  }

  fun applyFlag(flag: Boolean) {}

  fun applyOtherFlag(flag: Boolean) {}

  fun setFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
    // The reflective lookup runs once per process; after a failure the method stays null and later
    // calls do nothing.
    if (!setFrameLookedUp) {
      try {
        // setFrame is found by its four int parameters (left, top, right, bottom) and made
        // accessible because it is not public on View.
        val method = View::class.java.getDeclaredMethod("setFrame", Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE)
        setFrameMethod = method
        method.isAccessible = true
      } catch (e: NoSuchMethodException) {
        Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e)
      }
      setFrameLookedUp = true
    }
    val method = setFrameMethod
    if (method != null) {
      try {
        // An IllegalAccessException is swallowed and the frame stays unchanged, while an exception
        // thrown inside setFrame is rethrown with its cause unwrapped.
        method.invoke(view, left, top, right, bottom)
      } catch (e: IllegalAccessException) {
      } catch (e: InvocationTargetException) {
        throw RuntimeException(e.cause)
      }
    }
  }

  fun setTransitionAlpha(view: View, alpha: Float) {
    val saved = view.getTag(2131362823) as Float?
    if (saved != null) {
      // The requested alpha is multiplied by the saved factor, so saved 0.5 with alpha 0.8 sets
      // 0.4, the inverse of getTransitionAlpha.
      view.alpha = saved * alpha
      return
    }
    view.alpha = alpha
  }

  fun setVisibilityFlags(view: View, visibility: Int) {
    // The field lookup is cached the same way as setFrame; when the field is missing, visibility
    // changes are silently skipped.
    if (!viewFlagsLookedUp) {
      try {
        // mViewFlags is a non-public field of View; its visibility bits are the mask 0xc, matching
        // View.INVISIBLE (4) and View.GONE (8), with VISIBLE as 0.
        val field = View::class.java.getDeclaredField("mViewFlags")
        viewFlagsField = field
        field.isAccessible = true
      } catch (e: NoSuchFieldException) {
        Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
      }
      viewFlagsLookedUp = true
    }
    val field = viewFlagsField
    if (field != null) {
      try {
        // Example: flags 0x1C with visibility 4 give 0x10 | 0x4 = 0x14, and bits outside the mask
        // are kept. The field is written directly, so View.setVisibility is never called.
        val flags = field.getInt(view)
        // Replace only the two visibility bits of the view flags
        viewFlagsField!!.setInt(view, visibility or (flags and 0xc.inv()))
      } catch (e: IllegalAccessException) {
      }
    }
  }

  /**
   * Parents are processed first so their translations are applied outermost; each ancestor's
   * scroll is subtracted before the child's own offset and matrix are applied.
   */
  fun preTransformMatrix(view: View, matrix: Matrix) {
    // The caller's matrix is extended, not reset: starting from identity, it ends up mapping
    // points in this view's own coordinates into the space its outermost View ancestor is laid out
    // in.
    val parent: ViewParent? = view.parent
    if (parent is View) {
      preTransformMatrix(parent, matrix)
      matrix.preTranslate(-parent.scrollX.toFloat(), -parent.scrollY.toFloat())
    }
    // Example: a view at left 10, top 20 inside a parent scrolled down by 5 maps its point (0, 0)
    // to (10, 15) in the parent's coordinates, before the parent's own transform.
    matrix.preTranslate(view.left.toFloat(), view.top.toFloat())
    val mtx = view.matrix
    if (!mtx.isIdentity) {
      matrix.preConcat(mtx)
    }
  }

  /**
   * This mirrors preTransformMatrix in inverse order; a view matrix that cannot be inverted is
   * skipped, not applied.
   */
  fun postTransformMatrix(view: View, matrix: Matrix) {
    val parent: ViewParent? = view.parent
    if (parent is View) {
      postTransformMatrix(parent, matrix)
      matrix.postTranslate(parent.scrollX.toFloat(), parent.scrollY.toFloat())
    }
    // Example: with the view at left 10, top 20 and the parent scrolled down by 5, the parent
    // point (10, 15) maps back to (0, 0).
    matrix.postTranslate(-view.left.toFloat(), -view.top.toFloat())
    val mtx = view.matrix
    if (!mtx.isIdentity) {
      val inverse = Matrix()
      if (mtx.invert(inverse)) {
        matrix.postConcat(inverse)
      }
    }
  }


    /**
     * The View.setFrame method found by the first lookup, or null before that lookup or after it
     * failed.
     */
    @JvmField
    var setFrameMethod: Method? = null
    /**
     * True once the setFrame lookup has been tried, whether or not it found the method.
     */
    @JvmField
    var setFrameLookedUp = false
    /**
     * The mViewFlags field found by the first lookup, or null.
     */
    @JvmField
    var viewFlagsField: Field? = null
    /**
     * True once the mViewFlags lookup has been tried, found or not.
     */
    @JvmField
    var viewFlagsLookedUp = false
    @JvmField
    var instance: FlagValueResolver? = null


}
