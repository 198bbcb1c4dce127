/*
 * Processes one task; CoreEngine implements this and runs factory-made handlers on its threads.
 */
package core.handler;

import core.task.JoyTask;

public interface JoyHandler {
    public void handlerTask(JoyTask task);
}
