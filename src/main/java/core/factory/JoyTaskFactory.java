/*
 * Eagerly created singleton that picks a handler from the task's identifier. Each of the two
 * network identifiers gets a fresh handler of the matching class on every call. Any other
 * identifier goes to the optional sub-factory, or yields null if none is set.
 */
package core.factory;

import core.handler.JoyHandler;
import core.handler.impl.NetworkTaskHandler;
import core.handler.impl.NewNetworkTaskHandler;
import core.task.JoyTask;
import core.task.JoyTaskIdentify;

public class JoyTaskFactory implements JoyFactory{
    public static JoyTaskFactory instance = new JoyTaskFactory();
    private JoyFactory subFactory;
    private JoyTaskFactory() {
    }
    public static JoyTaskFactory getInstance() {
        return instance;
    }
    public void setSubFactory(JoyFactory factory){
        subFactory=factory;
    }
    @Override
    public JoyHandler newTaskHandler(JoyTask joyTask) {
        JoyHandler joyHandler=null;
        // NEW_NETWORK_PROGRESS_TASK_ID has no case here, so those tasks rely on the sub-factory.
        switch (joyTask.getIdentify()){
            case JoyTaskIdentify.NETWORK_TASK_ID:
                joyHandler=new NetworkTaskHandler();
                break;
            case JoyTaskIdentify.NEW_NETWORK_TASK_ID:
                joyHandler=new NewNetworkTaskHandler();

                break;
            default:{
                if(subFactory!=null){
                    joyHandler=subFactory.newTaskHandler(joyTask);
                }
            }
        }
        return joyHandler;
    }
}
