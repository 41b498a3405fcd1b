/*
 * Checked-change listener that forwards the stored SharedPreferences, the toggled button and its
 * new state to AppDialogs.checkAction whenever gateC is zero or below; otherwise the change is
 * ignored.
 */
package app.dialogs;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public final class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SharedPreferences preferences;

    public PreferenceCheckListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void handleCheck(Object prefs, Object toggle, boolean checked) { if (DecodeUtils.gateC() <= 0) AppDialogs.checkAction((SharedPreferences) prefs, (CompoundButton) toggle, checked); }

    @Override
    public final void onCheckedChanged(CompoundButton toggle, boolean checked) {
        handleCheck(ViewUtils2.getCheckPreferences(this), toggle, checked);
    }
}
