/*
 * When the dialog is shown, onShow reads the layout through DialogFieldAccess and forwards it with
 * that dialog to AppDialogs.showAction.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.example.application.ViewUtils;

/** Show listener that passes its layout to the show action. */
public final class ShowLayoutListener implements DialogInterface.OnShowListener {

    public final LinearLayout layout;

    public ShowLayoutListener(LinearLayout layout) {
        this.layout = layout;
    }

    /**
     * The action runs only while ViewUtils.gateA is strictly positive.
     */
    public static void handleShow(Object layout, Object dialog) { if (ViewUtils.gateA() > 0) AppDialogs.showAction((LinearLayout) layout, (DialogInterface) dialog); }

    @Override
    public final void onShow(DialogInterface d) { handleShow(DialogFieldAccess.getShowListenerLayout(this), d); }
}
