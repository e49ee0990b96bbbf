// Stand-in for ButterKnife's @OnTextChanged.
package butterknife;

import android.view.View;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS) @Target(ElementType.METHOD)
public @interface OnTextChanged {
  int[] value() default { View.NO_ID };

  Callback callback() default Callback.TEXT_CHANGED;

  enum Callback {
    TEXT_CHANGED, BEFORE_TEXT_CHANGED, AFTER_TEXT_CHANGED
  }
}
