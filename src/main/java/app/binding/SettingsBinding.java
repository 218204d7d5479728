/*
 * Holds the views of a settings screen, supplied by the caller through one of two constructors.
 * One takes a ScrollView root with layout containers; the other takes a LinearLayout root with
 * buttons, radio buttons and a spinner. Both fill the same fields, so most fields are typed as
 * plain View. Neither constructor keeps the root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;

import com.dalsalor.drawtheflag.widget.HelpPanel;

public final class SettingsBinding {
    public final AppCompatImageView logoView;
    /**
     * Typed as View so that one constructor can store a ConstraintLayout here and the other a
     * Button. Callers must cast before using widget-specific methods.
     */
    public final View primaryButton;
    public final View secondaryButton;
    public final View iconView;
    public final View radioFirst, radioSecond, regionSpinner;
    public final TextView titleText, statusText, subtitleText, hintText;

    /**
     * The weekend text is stored as hintText. The rootView parameter is not stored.
     */
    public SettingsBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout primary, @NonNull GridLayout secondary, @NonNull HelpPanel icon, @NonNull AppCompatImageView logo, @NonNull LinearLayout radio1, @NonNull View radio2, @NonNull View spinnerRegion, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView weekend, @NonNull TextView status) {
        primaryButton = primary;
        secondaryButton = secondary;
        iconView = icon;
        logoView = logo;
        radioFirst = radio1;
        radioSecond = radio2;
        regionSpinner = spinnerRegion;
        titleText = title;
        subtitleText = subtitle;
        hintText = weekend;
        statusText = status;
    }
    /**
     * Fills the same fields as the constructor above, but takes specific widget types. The
     * rootLayout parameter is likewise not stored.
     */
    public SettingsBinding(@NonNull LinearLayout rootLayout, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull AppCompatImageView logoView, @NonNull AppCompatImageView iconView, @NonNull RadioButton radioFirst, @NonNull RadioButton radioSecond, @NonNull Spinner regionSpinner, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView hintText, @NonNull TextView statusText) {
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.logoView = logoView;
        this.iconView = iconView;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.regionSpinner = regionSpinner;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.statusText = statusText;
    }
}
