package app.home;

/**
 * code defaults to -1, flag false and payload null.
 */
public class StateHolder {
    public Object payload = null;
    public boolean flag = false;
    public int code = -1;

    public StateHolder(int code) {
        this.code = code;
    }

    /**
     * A null flag argument throws when unboxed into flag.
     */
    public StateHolder(int code,Boolean flag) {
        this.code = code;
        this.flag = flag;
    }
}
