/*
 * Click listener that stores a name and an Activity, fetches both back through ViewUtils accessors
 * on each click and hands them with the clicked view to AppDialogs.ChangeFont, only when
 * ViewBindings.flowKey() is positive.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;

// 实现 OnClick : 交给 AppDialogs.ChangeFont 处理
public final class NamedActivityClickListener implements View.OnClickListener {
    public final String name;
    public final Activity activity;

    public NamedActivityClickListener(String n, Activity a) {
        this.name = n;
        this.activity = a;
    }

    // 仅当流程校验值为正时转发
    public static void dispatchClick(Object n, Object a, Object view) {
        if (ViewBindings.flowKey() > 0) {
            AppDialogs.ChangeFont((String) n, (Activity) a, (View) view);
        }
    }

    @Override
    public void onClick(View view) {
        dispatchClick(ViewUtils.namedListenerName(this), ViewUtils.namedListenerActivity(this), view);
    }

}
