package cn.dallevan.base.event;

/**
 * Stand-in for the game SDK framework's event publisher (its maker's, served by no registry). The
 * host hands one in; every event a channel adapter publishes goes to it.
 */
public interface IEventPublisher {
    void publish(int event, Object... args);
}
