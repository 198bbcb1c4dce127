/*
 * Eagerly built singleton implementing JoyFactory; the private constructor stops outside
 * construction, so callers share the instance from getInstance.
 */
package com.fenvitec.boluofan.support.core.factory;

import core.factory.JoyFactory;
import core.handler.JoyHandler;
import core.task.JoyTask;

public class TaskFactory implements JoyFactory{
    public static TaskFactory instance = new TaskFactory();
    private TaskFactory(){}
    public static TaskFactory getInstance(){
        return instance;
    }

    @Override
    public JoyHandler newTaskHandler(JoyTask task) {
        return null;
    }
}
