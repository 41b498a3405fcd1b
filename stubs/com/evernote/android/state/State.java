// Stand-in for the android-state library (not served by the registries reached here):
// marks a field that the generated $$StateSaver saves and restores.
package com.evernote.android.state;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
}
