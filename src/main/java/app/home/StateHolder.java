package app.home;

/**
 * code defaults to -1, flag false and payload null.
 */
public class StateHolder {
    public Object payload = null;
    public boolean flag = false;
    public int code = -1;

    public StateHolder(int paramInt) {
        this.code = paramInt;
    }

    /**
     * A null paramBoolean throws when unboxed into flag.
     */
    public StateHolder(int paramInt,Boolean paramBoolean) {
        this.code = paramInt;
        this.flag = paramBoolean;
    }
}
