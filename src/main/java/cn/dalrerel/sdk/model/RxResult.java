package cn.dalrerel.sdk.model;

/**
 * A pair of results passed down an Rx chain.
 */
public class RxResult<T> {
    private T one;
    private Object two;

    public T getOne() {
        return one;
    }

    public void setOne(T one) {
        this.one = one;
    }

    public Object getTwo() {
        return two;
    }

    public void setTwo(Object two) {
        this.two = two;
    }
}
