package cn.dallevan.base.adapter;

import android.app.Activity;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.event.BaseReceiver;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.log.LogHelper;
import cn.dallevan.base.param.SDKParams;

/**
 * Stand-in for the game SDK framework's channel adapter base (its maker's, served by no registry).
 * The host creates a channel with its own adapter as parent and an event publisher, then calls
 * init; results go back through publish.
 */
public abstract class BaseChannelAdapter {
    protected InitState mInitState = InitState.NO_INIT;
    protected ISdk mFTAdapter;
    private IEventPublisher mPublisher;

    public BaseChannelAdapter(ISdk parent, IEventPublisher publisher) {
        mFTAdapter = parent;
        mPublisher = publisher;
    }

    public void init(Activity activity, SDKParams params) {
        checkProtocol();
        doInit(activity, params);
    }

    /**
     * The framework's own init, which always succeeds here and hands over to the channel with
     * event 10001.
     */
    protected void doInit(Activity activity, SDKParams params) {
        LogHelper.i("BaseChannelAdapter", "framework init done: " + params);
        BaseReceiver.dispatch(10001, activity, params);
    }

    public void setRoleData(Activity activity, SDKParams params) {
        LogHelper.i("BaseChannelAdapter", "role data: " + params);
    }

    protected void publish(int event, Object... args) {
        mPublisher.publish(event, args);
    }

    public abstract void login(Activity activity, SDKParams sdkParams);

    public abstract void logout(Activity activity, SDKParams sdkParams);

    public abstract void exit(Activity activity, SDKParams sdkParams);

    public abstract void call(String method, Activity activity, SDKParams sdkParams);

    public abstract IActivityLifeCycle lifeCycle();

    public abstract void checkProtocol() throws IllegalArgumentException;
}
