/*
 * Maps a tag id byte to a new tag of the matching class, with default values. Any id outside 0 to
 * 5 gives a TagUnknown.
 */
package com.braronex.phoenix.cornu.tag;

public final class HeaderTagFactory {

	public HeaderTag create(byte type) {
		BaseHeaderTag tag = null;
		switch (type) {
		case HeaderTag.None:
			tag = new TagNone();
			break;
		case HeaderTag.Echo:
			tag = new TagEcho();
			break;
		case HeaderTag.CompressMethod:
			tag = new TagCompressMethod();
			break;
		case HeaderTag.TimeMillis:
			tag = new TagTimeMillis();
			break;
		case HeaderTag.KeepAlive:
			tag = new TagKeepAlive();
			break;
		case HeaderTag.BodyVersion:
			tag = new TagBodyVersion();
			break;
		default:
			// The type byte is not stored here, so id() and len() return 0 until setId and setLen
			// are called.
			tag = new TagUnknown();
			break;
		}
		return tag;
	}

}
