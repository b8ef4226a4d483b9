package cn.dallevan.base.utils;

/**
 * Stand-in for the game SDK framework's string helpers (its maker's, served by no registry).
 */
public class StringUtil {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
