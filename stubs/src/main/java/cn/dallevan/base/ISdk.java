package cn.dallevan.base;

import cn.dallevan.base.adapter.IActivityLifeCycle;

/**
 * Stand-in for the game SDK framework's own adapter (its maker's, served by no registry). The host
 * hands it to a channel adapter as the parent; the channel wraps its lifecycle.
 */
public interface ISdk {
    IActivityLifeCycle lifeCycle();
}
