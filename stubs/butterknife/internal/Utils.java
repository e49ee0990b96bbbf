// Stand-in for ButterKnife 8.x's butterknife.internal.Utils, as the _ViewBinding classes call it.
package butterknife.internal;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

public final class Utils {
  private Utils() { }

  /**
   * Gives a mutable ArrayList here, unlike ButterKnife, whose list of bound views cannot be
   * modified; null views are dropped in both.
   */
  @SafeVarargs
  public static <T> List<T> listOf(T... views) {
    List<T> list = new ArrayList<>(views.length);
    for (T view : views) {
      if (view != null) list.add(view);
    }
    return list;
  }

  public static View findRequiredView(View source, int id, String who) {
    View view = source.findViewById(id);
    if (view != null) return view;
    String name = getResourceEntryName(source, id);
    throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
        + " was not found. If this view is optional add '@Nullable' (fields) or '@Optional'"
        + " (methods) annotation.");
  }

  public static View findOptionalView(View source, int id, String who) {
    return source.findViewById(id);
  }

  public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
    View view = findRequiredView(source, id, who);
    return castView(view, id, who, cls);
  }

  public static <T> T findOptionalViewAsType(View source, int id, String who, Class<T> cls) {
    View view = source.findViewById(id);
    return castView(view, id, who, cls);
  }

  public static <T> T castView(View view, int id, String who, Class<T> cls) {
    try {
      return cls.cast(view);
    } catch (ClassCastException e) {
      String name = getResourceEntryName(view, id);
      throw new IllegalStateException("View '" + name + "' with ID " + id + " for " + who
          + " was of the wrong type. See cause for more info.", e);
    }
  }

  static String getResourceEntryName(View view, int id) {
    if (view.isInEditMode()) return "<unavailable while editing>";
    try {
      return view.getContext().getResources().getResourceEntryName(id);
    } catch (RuntimeException e) {
      return String.valueOf(id);
    }
  }
}
