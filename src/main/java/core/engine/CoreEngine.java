/*
 * Runs tasks in the background: the lazily created singleton asks the shared JoyTaskFactory for
 * each task's handler and queues that handler on a two-thread pool, so at most two tasks run at
 * once. Tasks with no handler are dropped silently. setJoyFactory adds a fallback factory for
 * other identifiers, and it must be called before such tasks are submitted.
 */
package core.engine;

import core.factory.JoyFactory;
import core.factory.JoyTaskFactory;
import core.handler.JoyHandler;
import core.task.JoyTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CoreEngine implements JoyHandler{
    private static final int POOL_NUMBS = 2;
    private ExecutorService threadPool;
    private static volatile CoreEngine coreEngine;
    private static final Object lockObj = new Object();
    private JoyTaskFactory joyTaskFactory;
    public static CoreEngine getInstance(){
        // Double-checked locking: the volatile field lets other threads see only a fully
        // constructed instance.
        if(coreEngine==null){
            synchronized (lockObj){
                if(coreEngine==null){
                    coreEngine=new CoreEngine();
                }
            }
        }
        return coreEngine;
    }
    public void setJoyFactory(JoyFactory joyFactory){
        joyTaskFactory.setSubFactory(joyFactory);
    }
    private CoreEngine(){
        threadPool = Executors.newFixedThreadPool(POOL_NUMBS);
        joyTaskFactory = JoyTaskFactory.getInstance();
    }
    @Override
    public void handlerTask(final  JoyTask task) {
        final JoyHandler handler=joyTaskFactory.newTaskHandler(task);
        if(handler==null){
            return;
        }
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                handler.handlerTask(task);
            }
        });
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }
}
