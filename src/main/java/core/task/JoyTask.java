/*
 * A unit of work whose identifier selects its handler in JoyTaskFactory.
 */
package core.task;

public interface JoyTask <T>{
    public int getIdentify();
}
