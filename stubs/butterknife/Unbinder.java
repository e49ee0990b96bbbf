// Stand-in for ButterKnife 8.x's Unbinder.
package butterknife;

public interface Unbinder {
  void unbind();

  Unbinder EMPTY = new Unbinder() {
    @Override public void unbind() { }
  };
}
