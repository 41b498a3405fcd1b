/*
 * Show listener that, when its dialog appears, passes the stored layout and that dialog to
 * AppDialogs.showLayoutAction, provided gateC is zero or below.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.LinearLayout;

public final class LayoutShowListener2 implements DialogInterface.OnShowListener {

    public final LinearLayout layout;

    public LayoutShowListener2(LinearLayout layout) {
        this.layout = layout;
    }

    public static void handleShowLayout(Object layout, Object dialog) { if (DecodeUtils.gateC() <= 0) AppDialogs.showLayoutAction((LinearLayout) layout, (DialogInterface) dialog); }

    @Override
    public final void onShow(DialogInterface dialog) { handleShowLayout(DialogFieldAccess.getLayoutShowListenerLayout(this), dialog); }
}
