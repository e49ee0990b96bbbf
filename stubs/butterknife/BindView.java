// Stand-in for ButterKnife 8.x's @BindView (the _ViewBinding classes in the sources are already generated).
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS) @Target(ElementType.FIELD)
public @interface BindView {
  int value();
}
