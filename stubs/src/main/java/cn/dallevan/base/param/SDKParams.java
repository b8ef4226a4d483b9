package cn.dallevan.base.param;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game SDK framework's parameter map (its maker's, served by no registry).
 */
public class SDKParams {
    private final Map<String, Object> mValues = new HashMap<String, Object>();

    public SDKParams() {
    }

    public SDKParams(String key, Object value) {
        put(key, value);
    }

    public SDKParams put(String key, Object value) {
        mValues.put(key, value);
        return this;
    }

    /**
     * The value under key, or defaultValue where there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value = mValues.get(key);
        return value == null ? defaultValue : (T) value;
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
