/*
 * Plain data holder pairing a named, numbered key with text and a timestamp.
 */
package com.duowan.voice.room.chat.view.viewholder;

class KeyValueRecord
{
	public String keyName = null;
	public long keyId = 0;
	public String valueText = null;
	public long updateTime = 0;

	public KeyValueRecord() {}
}
