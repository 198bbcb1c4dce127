/*
 * Event carrying a video's description text inside VideoDesc.
 */
package com.fenvitec.boluofan.event;

public class VideoEvent {

	//视频描述
	public static class VideoDesc{
		public String desc;

		public VideoDesc(String desc) {
			super();
			this.desc = desc;
		}

	}
}
