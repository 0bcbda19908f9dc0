package app.observe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A value that tells its observers, on the thread that changed it, each time it is set. */
public class Observable2 {
    public volatile Object value;
    private final List<BaseTask> observers = new CopyOnWriteArrayList<>();

    public Observable2() {
    }

    public Observable2(Object value) {
        this.value = value;
    }

    public void update(Object value) {
        this.value = value;
        for (BaseTask observer : observers) {
            observer.execute();
        }
    }

    public void observe(BaseTask observer) {
        observers.add(observer);
    }
}
