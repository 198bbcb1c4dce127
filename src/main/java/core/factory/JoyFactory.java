/*
 * Maps a task to its handler; a null result means no handler fits.
 */
package core.factory;

import core.handler.JoyHandler;
import core.task.JoyTask;

public interface JoyFactory {
    public JoyHandler newTaskHandler(JoyTask task);
}
