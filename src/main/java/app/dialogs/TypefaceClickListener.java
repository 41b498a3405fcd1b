/*
 * Click listener carrying an Activity and two Typeface values. onClick reads them back through
 * AppBindings and ListenerBindings accessors and passes them with the view to
 * AppDialogs.applyTypeface, only when ViewUtils.flowKey() is negative.
 */
package app.dialogs;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import com.example.application.AppBindings;

import net.typeblog.socks.util.ListenerBindings;

// 带两个 Typeface 的 OnClick，点击后交给 AppDialogs.applyTypeface 处理
public final class TypefaceClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Typeface typeface;
    public final Typeface typeface2;

    public TypefaceClickListener(Activity act, Typeface type, Typeface type2) {
        this.typeface = type;
        this.activity = act;
        this.typeface2 = type2;
    }

    // 仅当流程校验值为负时转发
    public static void dispatchClick(Object act, Object type, Object type2, Object view) {
        if (ViewUtils.flowKey() < 0) {
            AppDialogs.applyTypeface((Activity) act, (Typeface) type, (Typeface) type2, (View) view);
        }
    }

    @Override
    public void onClick(View view) {
        // dispatchClick casts its arguments by position to Activity, Typeface, Typeface, so
        // swapping the two typeface accessors would still compile and run but swap their roles.
        dispatchClick(AppBindings.typefaceListenerActivity(this), AppBindings.typefaceListenerTypeface(this),
                ListenerBindings.typefaceListenerSecondTypeface(this), view);
    }

}
