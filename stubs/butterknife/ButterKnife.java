// Stand-in for ButterKnife (7.x and 8.x callers alike). bind() finds the generated X_ViewBinding
// (constructor (X target, View source), 8.x) or X$$ViewBinder (bind(Finder, X, Object source), 7.x)
// for the target's class or its nearest superclass that has one, and runs it.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ButterKnife {
  private ButterKnife() { }

  private static final String TAG = "ButterKnife";

  /** 7.x: the generated $$ViewBinder classes. */
  public interface ViewBinder<T> {
    void bind(Finder finder, T target, Object source);

    void unbind(T target);
  }

  /** An action that can be applied to a list of views. */
  public interface Action<T extends View> {
    void apply(T view, int index);
  }

  /** A setter that can apply a value to a list of views. */
  public interface Setter<T extends View, V> {
    void set(T view, V value, int index);
  }

  /** 7.x: where the views of a $$ViewBinder's source are looked up. */
  public enum Finder {
    VIEW {
      @Override protected View findView(Object source, int id) {
        return ((View) source).findViewById(id);
      }

      @Override public Context getContext(Object source) {
        return ((View) source).getContext();
      }

      @Override protected String getResourceEntryName(Object source, int id) {
        final View view = (View) source;
        if (view.isInEditMode()) return "<unavailable while editing>";
        return super.getResourceEntryName(source, id);
      }
    },
    ACTIVITY {
      @Override protected View findView(Object source, int id) {
        return ((Activity) source).findViewById(id);
      }

      @Override public Context getContext(Object source) {
        return (Activity) source;
      }
    },
    DIALOG {
      @Override protected View findView(Object source, int id) {
        return ((Dialog) source).findViewById(id);
      }

      @Override public Context getContext(Object source) {
        return ((Dialog) source).getContext();
      }
    };

    @SuppressWarnings("unchecked")
    public <T> T findRequiredView(Object source, int id, String who) {
      T view = findOptionalView(source, id, who);
      if (view == null) {
        String name = getResourceEntryName(source, id);
        throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
            + " was not found. If this view is optional add '@Nullable' annotation.");
      }
      return view;
    }

    @SuppressWarnings("unchecked")
    public <T> T findOptionalView(Object source, int id, String who) {
      View view = findView(source, id);
      return castView(view, id, who);
    }

    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
      return (T) view;
    }

    @SuppressWarnings("unchecked")
    public <T> T castParam(Object value, String from, int fromPosition, String to, int toPosition) {
      return (T) value;
    }

    protected String getResourceEntryName(Object source, int id) {
      try {
        return getContext(source).getResources().getResourceEntryName(id);
      } catch (RuntimeException e) {
        return String.valueOf(id);
      }
    }

    protected abstract View findView(Object source, int id);

    public abstract Context getContext(Object source);
  }

  private static final Map<Class<?>, Object> BINDERS = new LinkedHashMap<>();
  private static final Object NONE = new Object();
  /** 7.x targets bound through a $$ViewBinder, for unbind(target). */
  private static final Map<Object, ViewBinder<Object>> BOUND = new WeakHashMap<>();

  public static Unbinder bind(Activity target) {
    return bind(target, target.getWindow().getDecorView(), Finder.ACTIVITY, target);
  }

  public static Unbinder bind(View target) {
    return bind(target, target, Finder.VIEW, target);
  }

  public static Unbinder bind(Dialog target) {
    return bind(target, target.getWindow().getDecorView(), Finder.DIALOG, target);
  }

  public static Unbinder bind(Object target, View source) {
    return bind(target, source, Finder.VIEW, source);
  }

  public static Unbinder bind(Object target, Activity source) {
    return bind(target, source.getWindow().getDecorView(), Finder.ACTIVITY, source);
  }

  public static Unbinder bind(Object target, Dialog source) {
    return bind(target, source.getWindow().getDecorView(), Finder.DIALOG, source);
  }

  @SuppressWarnings("unchecked")
  private static Unbinder bind(final Object target, View sourceView, Finder finder, Object source) {
    Object binder = findBinder(target.getClass());
    if (binder == NONE) {
      // This stub logs every miss, while ButterKnife logs its lookups only after setDebug(true);
      // there is no debug switch here.
      Log.d(TAG, "No binder for " + target.getClass().getName());
      return Unbinder.EMPTY;
    }
    if (binder instanceof Constructor) {
      try {
        return (Unbinder) ((Constructor<?>) binder).newInstance(target, sourceView);
      } catch (IllegalAccessException | InstantiationException e) {
        throw new RuntimeException("Unable to invoke " + binder, e);
      } catch (InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) throw (RuntimeException) cause;
        if (cause instanceof Error) throw (Error) cause;
        throw new RuntimeException("Unable to create binding instance.", cause);
      }
    }
    final ViewBinder<Object> viewBinder = (ViewBinder<Object>) binder;
    viewBinder.bind(finder, target, source);
    synchronized (BOUND) {
      BOUND.put(target, viewBinder);
    }
    return new Unbinder() {
      @Override public void unbind() {
        ButterKnife.unbind(target);
      }
    };
  }

  /** 7.x: clears the views bound into target by its $$ViewBinder. */
  public static void unbind(Object target) {
    // In this stub only a target bound here through a $$ViewBinder gets unbound, since the binder
    // is taken from the weak map filled by bind; ButterKnife 7.x looks the binder up by the
    // target's class instead.
    ViewBinder<Object> viewBinder;
    synchronized (BOUND) {
      viewBinder = BOUND.remove(target);
    }
    if (viewBinder != null) viewBinder.unbind(target);
  }

  /** The _ViewBinding constructor or a $$ViewBinder instance for cls, or NONE. */
  private static synchronized Object findBinder(Class<?> cls) {
    Object binder = BINDERS.get(cls);
    if (binder != null) return binder;
    String name = cls.getName();
    if (name.startsWith("android.") || name.startsWith("java.")) return NONE;
    ClassLoader loader = cls.getClassLoader();
    try {
      Class<?> bindingClass = Class.forName(name + "_ViewBinding", true, loader);
      binder = bindingClass.getConstructor(cls, View.class);
    } catch (ClassNotFoundException e) {
      try {
        Class<?> binderClass = Class.forName(name + "$$ViewBinder", true, loader);
        binder = binderClass.getDeclaredConstructor().newInstance();
      } catch (ClassNotFoundException e2) {
        binder = cls.getSuperclass() == null ? NONE : findBinder(cls.getSuperclass());
      } catch (ReflectiveOperationException e2) {
        throw new RuntimeException("Unable to create view binder for " + name, e2);
      }
    } catch (NoSuchMethodException e) {
      throw new RuntimeException("Unable to find binding constructor for " + name, e);
    }
    BINDERS.put(cls, binder);
    return binder;
  }

  /** Applies action to each view in the list. */
  public static <T extends View> void apply(List<T> list, Action<? super T> action) {
    for (int i = 0, count = list.size(); i < count; i++) {
      action.apply(list.get(i), i);
    }
  }

  /** Sets value on each view in the list with setter. */
  public static <T extends View, V> void apply(List<T> list, Setter<? super T, V> setter, V value) {
    for (int i = 0, count = list.size(); i < count; i++) {
      setter.set(list.get(i), value, i);
    }
  }

  /** 7.x: findViewById, cast to what the caller wants. */
  @SuppressWarnings("unchecked")
  public static <T extends View> T findById(Activity activity, int id) {
    return (T) activity.findViewById(id);
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T findById(View view, int id) {
    return (T) view.findViewById(id);
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T findById(Dialog dialog, int id) {
    return (T) dialog.findViewById(id);
  }
}
