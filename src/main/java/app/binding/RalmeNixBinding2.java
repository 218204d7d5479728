/*
 * Gathers typed references to the views of one screen layout so that code driving the screen can
 * reach its image buttons, icons, text fields, grids and other containers through fields instead
 * of repeated ID lookups. The single constructor is the only way to build one. A caller that has
 * already located the views passes them in a fixed positional order, and the constructor copies
 * them into public final fields. Nothing here inflates a layout or searches for views, so the
 * caller owns finding the views and the hierarchy they live in. After construction the object has
 * no logic and no changing state.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

// android.annotation.NonNull: Kotlin only warns on it, and TextSelector passes the views a layout variant lacks as null.
import android.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.dalsalor.drawtheflag.widget.selectable.PositionSelectableView;
import com.dalsalor.drawtheflag.widget.selector.ColorSubselector;
import com.dalsalor.drawtheflag.widget.view.AllPositionsView;
import com.dalsalor.drawtheflag.widget.view.ColorView;
import com.dalsalor.drawtheflag.widget.view.SizeView;
import com.dalsalor.drawtheflag.widget.view.ThicknessView;

/**
 * Final class whose fields are all final, so a binding never changes which views it points to. To
 * point at a different view tree, build a new instance.
 */
public final class RalmeNixBinding2 {
  /**
   * The seven image buttons are typed as AppCompatImageButton, so callers get the AppCompat API on
   * them without casting.
   */
  @NonNull
  public final AppCompatImageButton imageButton1;

  @NonNull
  public final AppCompatImageButton imageButton2;

  @NonNull
  public final AppCompatImageButton imageButton3;

  @NonNull
  public final AppCompatImageButton imageButton4;

  @NonNull
  public final AppCompatImageButton imageButton5;

  @NonNull
  public final AppCompatImageButton imageButton6;

  @NonNull
  public final AppCompatImageButton imageButton7;

  /**
   * The two color views share a type, as do most groups below. The compiler therefore cannot catch
   * two same-typed arguments swapped at a call site, and only the numeric suffix tells them apart.
   */
  @NonNull
  public final ColorView colorView1;

  @NonNull
  public final ColorView colorView2;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ColorSubselector colorSubselector1;

  @NonNull
  public final ColorSubselector colorSubselector2;

  /**
   * The entered text lives in each EditText itself. The binding copies no text, so a read through
   * these fields always sees the view's current content.
   */
  @NonNull
  public final EditText editText1;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final EditText editText3;

  @NonNull
  public final EditText editText4;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final GridLayout gridLayout1;

  @NonNull
  public final GridLayout gridLayout2;

  @NonNull
  public final GridLayout gridLayout3;

  @NonNull
  public final GridLayout gridLayout4;

  @NonNull
  public final GridLayout gridLayout5;

  @NonNull
  public final AppCompatImageView iconView1;

  @NonNull
  public final AppCompatImageView iconView2;

  @NonNull
  public final AppCompatImageView iconView3;

  @NonNull
  public final AppCompatImageView iconView4;

  @NonNull
  public final AppCompatImageView iconView5;

  @NonNull
  public final AppCompatImageView iconView6;

  @NonNull
  public final AppCompatImageView iconView7;

  @NonNull
  public final AppCompatImageView iconView8;

  /**
   * Declared as plain ImageView, unlike the AppCompatImageView icons around it, so only the
   * framework ImageView API is available here without a cast.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatImageView iconView9;

  @NonNull
  public final AppCompatImageView iconView10;

  @NonNull
  public final AppCompatImageView iconView11;

  @NonNull
  public final AppCompatImageView iconView12;

  @NonNull
  public final AppCompatImageView iconView13;

  @NonNull
  public final AppCompatImageView iconView14;

  @NonNull
  public final AppCompatImageView iconView15;

  /**
   * From here on, grids and linear layouts alternate in declaration order. When inserting a
   * container, keep the constructor's parameter list in step with this order, because callers bind
   * views by position, not by name.
   */
  @NonNull
  public final GridLayout gridLayout6;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final GridLayout gridLayout7;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final GridLayout gridLayout8;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final GridLayout gridLayout9;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final GridLayout gridLayout10;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final GridLayout gridLayout11;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Custom view types are stored as their concrete classes, so callers can use those classes' own
   * methods without casting.
   */
  @NonNull
  public final AllPositionsView allPositionsView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SizeView sizeView;

  @NonNull
  public final ThicknessView thicknessView;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView7;

  /**
   * Callers must supply the arguments in exactly this order. Long runs of parameters share a type;
   * for example, fifteen AppCompatImageView icons sit close together. Moving or inserting a
   * parameter therefore still compiles at call sites that were not updated, and silently shifts
   * views into the wrong fields.
   */
  public RalmeNixBinding2(@NonNull FlexboxLayout rootView,
      @NonNull AppCompatImageButton imageButton1, @NonNull AppCompatImageButton imageButton2,
      @NonNull AppCompatImageButton imageButton3, @NonNull AppCompatImageButton imageButton4,
      @NonNull AppCompatImageButton imageButton5, @NonNull AppCompatImageButton imageButton6,
      @NonNull AppCompatImageButton imageButton7, @NonNull ColorView colorView1,
      @NonNull ColorView colorView2, @NonNull ConstraintLayout constraintLayout1,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ColorSubselector colorSubselector1,
      @NonNull ColorSubselector colorSubselector2, @NonNull EditText editText1,
      @NonNull EditText editText2, @NonNull EditText editText3, @NonNull EditText editText4,
      @NonNull FlexboxLayout flexboxLayout, @NonNull GridLayout gridLayout1,
      @NonNull GridLayout gridLayout2, @NonNull GridLayout gridLayout3,
      @NonNull GridLayout gridLayout4, @NonNull GridLayout gridLayout5,
      @NonNull AppCompatImageView iconView1, @NonNull AppCompatImageView iconView2,
      @NonNull AppCompatImageView iconView3, @NonNull AppCompatImageView iconView4,
      @NonNull AppCompatImageView iconView5, @NonNull AppCompatImageView iconView6,
      @NonNull AppCompatImageView iconView7, @NonNull AppCompatImageView iconView8,
      @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull AppCompatImageView iconView9, @NonNull AppCompatImageView iconView10,
      @NonNull AppCompatImageView iconView11, @NonNull AppCompatImageView iconView12,
      @NonNull AppCompatImageView iconView13, @NonNull AppCompatImageView iconView14,
      @NonNull AppCompatImageView iconView15, @NonNull GridLayout gridLayout6,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull GridLayout gridLayout7, @NonNull LinearLayout linearLayout3,
      @NonNull GridLayout gridLayout8, @NonNull LinearLayout linearLayout4,
      @NonNull GridLayout gridLayout9, @NonNull LinearLayout linearLayout5,
      @NonNull GridLayout gridLayout10, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout linearLayout7, @NonNull GridLayout gridLayout11,
      @NonNull LinearLayout linearLayout8, @NonNull LinearLayout linearLayout9,
      @NonNull LinearLayout linearLayout10, @NonNull ProgressBar progressBar,
      @NonNull AllPositionsView allPositionsView, @NonNull PositionSelectableView positionSelectableView1,
      @NonNull PositionSelectableView positionSelectableView2,
      @NonNull PositionSelectableView positionSelectableView3,
      @NonNull PositionSelectableView positionSelectableView4,
      @NonNull PositionSelectableView positionSelectableView5,
      @NonNull PositionSelectableView positionSelectableView6,
      @NonNull PositionSelectableView positionSelectableView7,
      @NonNull PositionSelectableView positionSelectableView8,
      @NonNull PositionSelectableView positionSelectableView9, @NonNull RelativeLayout relativeLayout,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2,
      @NonNull SizeView sizeView, @NonNull AppCompatSeekBar seekBar, @NonNull Spinner spinner,
      @NonNull Spinner spinner2, @NonNull ThicknessView thicknessView,
      @NonNull TableLayout tableLayout, @NonNull TextView textView5, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView7,
      @NonNull TextView textView8) {
    // Every field is final, so Java requires each one to be assigned exactly once in this
    // constructor. Dropping one of these lines is a compile error rather than a null field at run
    // time, and the order of the assignments has no effect.
    this.imageButton1 = imageButton1;
    this.imageButton2 = imageButton2;
    this.imageButton3 = imageButton3;
    this.imageButton4 = imageButton4;
    this.imageButton5 = imageButton5;
    this.imageButton6 = imageButton6;
    this.imageButton7 = imageButton7;
    this.colorView1 = colorView1;
    this.colorView2 = colorView2;
    this.constraintLayout1 = constraintLayout1;
    this.constraintLayout2 = constraintLayout2;
    this.colorSubselector1 = colorSubselector1;
    this.colorSubselector2 = colorSubselector2;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.editText4 = editText4;
    this.flexboxLayout = flexboxLayout;
    this.gridLayout1 = gridLayout1;
    this.gridLayout2 = gridLayout2;
    this.gridLayout3 = gridLayout3;
    this.gridLayout4 = gridLayout4;
    this.gridLayout5 = gridLayout5;
    this.iconView1 = iconView1;
    this.iconView2 = iconView2;
    this.iconView3 = iconView3;
    this.iconView4 = iconView4;
    this.iconView5 = iconView5;
    this.iconView6 = iconView6;
    this.iconView7 = iconView7;
    this.iconView8 = iconView8;
    this.imageView = imageView;
    this.iconView9 = iconView9;
    this.iconView10 = iconView10;
    this.iconView11 = iconView11;
    this.iconView12 = iconView12;
    this.iconView13 = iconView13;
    this.iconView14 = iconView14;
    this.iconView15 = iconView15;
    this.gridLayout6 = gridLayout6;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.gridLayout7 = gridLayout7;
    this.linearLayout3 = linearLayout3;
    this.gridLayout8 = gridLayout8;
    this.linearLayout4 = linearLayout4;
    this.gridLayout9 = gridLayout9;
    this.linearLayout5 = linearLayout5;
    this.gridLayout10 = gridLayout10;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.gridLayout11 = gridLayout11;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.linearLayout10 = linearLayout10;
    this.progressBar = progressBar;
    this.allPositionsView = allPositionsView;
    this.relativeLayout = relativeLayout;
    this.recyclerView = recyclerView;
    this.sizeView = sizeView;
    this.thicknessView = thicknessView;
    this.tableLayout = tableLayout;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView7 = textView7;
  }

}
