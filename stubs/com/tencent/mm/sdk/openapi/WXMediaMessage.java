// Stand-in for the WeChat SDK (not served by any registry): the shared message and its media object.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	/**
	 * An empty marker here, whereas the SDK's IMediaObject declares serialization and type methods
	 * that every media object must implement.
	 */
	public interface IMediaObject {
	}
}
