package cn.dallevan.base.proguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the game SDK framework's keep mark (its maker's, served by no registry): the host
 * loads the marked class by name, so obfuscation leaves it.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KeepMe {
}
