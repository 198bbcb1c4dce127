/*
 * Integer identifiers that JoyTaskFactory switches on to pick each task's handler.
 */
package core.task;

/**
 * 任务代码
 *
 */
public  class JoyTaskIdentify {
	 public static final int NETWORK_TASK_ID=1001;
	 public static final int NEW_NETWORK_TASK_ID = 1002;
	 public static final int NEW_NETWORK_PROGRESS_TASK_ID = 1003;
}
