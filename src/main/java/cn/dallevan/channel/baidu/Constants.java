/*
 * Names the AndroidManifest meta-data keys for the app key, app id and screen orientation.
 */
package cn.dallevan.channel.baidu;

public interface Constants {
	/** 在AndroidManifest中配置的Key */
	interface Key {
		/** MetaData:appKey */
		public static final String APPKEY = "APPKEY";
		/** MetaData:appId */
		public static final String APPID = "APPID";
		/** 应用的横屏、竖屏属性 */
		public static final String SCREEN = "cn.dallevan.screenType";
	}
}
